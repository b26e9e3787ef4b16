/*
 * Turns a Throwable into a request map that describes it. The map holds the class, the first stack
 * frame from the listed package prefixes, the full stack text with causes, user and company ids, a
 * timestamp, device and OS info and the app version. saveException then sends the map as JSON
 * through PubCommonServiceImpl.updateData. When the result is null or "99" and an SD card exists,
 * it appends the JSON to a local file instead. The map is cleared afterwards on both the success
 * and the failure path.
 */
package com.lorroza.cus.client.pub.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.entity.UserInfo;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ExceptionUtil {
	private static final String TAG = "ExceptionUtil";
	private Context mContext;
	private DateFormat formatter = new SimpleDateFormat("");

	public ExceptionUtil(Context context) {
		mContext = context;
	}

	/**
	 * Collection runs before saving because saveCrashInfo2File needs the finished map.
	 */
	public void saveException(Throwable ex) {
		Map<String,Object> mapParam = getExceptionInfo(ex);
		saveCrashInfo2File(ex,mapParam);
	}

	private Map<String,Object> getExceptionInfo(Throwable ex) {
		Map<String,Object> mapParam = new HashMap<String,Object>();
		try {
			mapParam.put("sqlKey", "sys_save_exception_info_sql");
			mapParam.put("sqlType", "proc");
			mapParam.put("","CLIENT_NO_SQL");
			// 根据API接口配置参数
			mapParam.put("QEXCEPTION_HAPPEND_FROM", "200");
			mapParam.put("QEXCEPTION_PHONE_TYPE", Config.getDeviceType());
			mapParam.put("QOS_VERSION", Config.getOsVersion());

			mapParam.put("QEXCEPTION_CLASS", ex.getClass().getName());

			// 查找程序中出错的代码在那一行
			StackTraceElement[] trace = ex.getStackTrace();
			// Stops at the first frame from the top of the stack whose class name contains a
			// listed prefix; when no frame matches, the three QEXCEPTION_HAPPEN keys are left out.
			for (int i = 0; i < trace.length; i++) {
				StackTraceElement stackTrace = trace[i];
				String className = stackTrace.getClassName();
				if (className.indexOf("com.android.orderlier") != -1
						|| className
								.indexOf("com.android.orderlier0") != -1
						|| className
								.indexOf("com.android.logistics") != -1
						|| className
								.indexOf("com.android.orderliers") != -1) {
					mapParam.put("QEXCEPTION_HAPPEND_CLASS", stackTrace
							.getFileName());
					mapParam.put("QEXCEPTION_HAPPEND_METHOD",
							stackTrace.getMethodName());
					mapParam.put("QEXCEPTION_HAPPEN_LINENUMBER",
							stackTrace.getLineNumber());
					break;
				}
			}

			Writer writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			ex.printStackTrace(printWriter);
			// After the main trace, each cause in the chain is printed in order into the same
			// writer, giving one combined text.
			Throwable cause = ex.getCause();
			while (cause != null) {
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			}
			printWriter.close();
			String result = writer.toString();
			mapParam.put("QEXCEPTION_DETAIL_INFO", result);

			DatabaseHelper sqlutil = new DatabaseHelper(mContext);
			UserInfo user = sqlutil.getUserInfo();
			if(user!=null){
				mapParam.put("QUSER_ID",user.getUserId());
				mapParam.put("QCOMPANY_ID",user.getCompId());
			}else{
				// With no stored user, both the user id and the company id fall back to the IMSI,
				// or to "" when it is null or empty.
				String userId = CommUtil.getIMSI(mContext);
				if(userId==null||"".equals(userId))
					userId = "";
				String companyId = CommUtil.getIMSI(mContext);
				if(companyId==null||"".equals(companyId))
					companyId = "";
				mapParam.put("QUSER_ID",userId);
				mapParam.put("QCOMPANY_ID",companyId);
			}

			mapParam.put("QCREATEDATETIME", formatter
					.format(new Date()));
			// 收集设备参数信息
			collectDeviceInfo(mContext,mapParam);
			return mapParam;
		} catch (Exception e) {
			e.printStackTrace();
			android.util.Log.i(TAG, "");
		}
		return mapParam;
	}

	private void collectDeviceInfo(Context ctx,Map<String,Object> mapParam) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// The version is "" when the package has no versionName, so the key is always
				// present once the lookup succeeds.
				mapParam.put("QEXCEPTION_VERSION_NUMBER", pi.versionName == null ? ""
						: pi.versionName);
			}else{
				mapParam.put("QEXCEPTION_VERSION_NUMBER", "");
			}
		} catch (PackageManager.NameNotFoundException e) {
			android.util.Log.e(TAG,
					"an error occured when collect package info", e);
		}
	}

	private void saveCrashInfo2File(Throwable ex,Map<String,Object> mapParam)  {

		try {
			String reqxml = JsonTool.maptojson(mapParam);
			PubData pubdata = new PubCommonServiceImpl().updateData(reqxml);
			// The local file is written only when the request result is null or has code "99";
			// other codes count as delivered.
			if(pubdata==null||"99".equals(pubdata.getCode())){
				// 日记本地存储
				if(CommUtil.isExsitSdCard()){
					String dir = Environment.getExternalStorageDirectory()+"/wqsa/exceptionHandler";
					String filePath = Environment.getExternalStorageDirectory()+"/wqsa/exceptionHandler/exceptionInfo.txt";
					//如果存在SD卡则将日志写入到SD卡中
					File exceptionInfoDir = new File(dir);
					if (!exceptionInfoDir.exists())
				        exceptionInfoDir.mkdirs();// 目录不存在则创建
					File exceptionFile = new File(filePath);
					BufferedWriter out ;
					// An existing file is opened in append mode; each record ends with ";" and no
					// newline, so ";" separates the records.
					if(exceptionFile.exists()){
						out=  new BufferedWriter(
								new OutputStreamWriter(new FileOutputStream(
										exceptionFile, true)));
					}else
						out = new BufferedWriter(new OutputStreamWriter(
								new FileOutputStream(exceptionFile)));

					out.write(reqxml+";");
					out.flush();
					out.close();
				}				
			}
			// The map is cleared on both paths so the caller's map does not keep the collected
			// details.
			mapParam.clear();
		} catch (Exception e) {
			e.printStackTrace();
			mapParam.clear();
			android.util.Log.e(TAG, "");
		}
	}
}
