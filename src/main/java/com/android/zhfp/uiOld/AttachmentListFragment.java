/*
 * Shows the attachments of the record passed in its arguments, and loads them only once the
 * fragment's view exists and the page is visible. getMessage builds a request from the record's
 * ID. getShareInfoList runs it on a background thread and joins each row's description and file
 * path into two semicolon-separated strings, which reach the handler as message 4 and feed
 * MyAdapter. Tapping a row opens the local copy under GUIDE_PATH, or first downloads it with
 * downFile. The download's outcome comes back through message, either as a toast or, on success,
 * as a message 2 that opens the file.
 */
package com.android.zhfp.uiOld;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhfp.ui.R;
import com.android.zhfp.view.CustomProgressDialog;
import com.lorroza.cus.client.pub.entity.PubDataList;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;
import com.lorroza.cus.client.pub.util.CommUtil;
import com.lorroza.cus.client.pub.util.OpenFile;
import com.lorroza.cus.client.pub.util.XmlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AttachmentListFragment extends Fragment {
	private ListView list;
	private MyAdapter adapter;
    private List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
	private CustomProgressDialog Dialog = null;
	/**
	 * Download folder. Each attachment is stored here under its server path with every slash
	 * removed, and the same name is used to check whether a copy is already present.
	 */
	private static String GUIDE_PATH = Environment.getExternalStorageDirectory() + File.separator + "zhfp" + File.separator + "zhfpupload";
	private String[] parts_name;
	private String[] parts_path;
    /**
     * These two flags gate getMessage, so it runs from whichever of onCreateView or
     * setUserVisibleHint comes second.
     */
    private boolean isPrepared;  
    private boolean isVisible; 
	/**
	 * Puts the record map in the arguments bundle under "data", which getMessage later reads back
	 * for its ID. The cast needs the map to be Serializable at runtime.
	 */
	public static Fragment instance(Map<String, Object> mapData){
		AttachmentListFragment fragment  = new AttachmentListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data",(Serializable)mapData);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.attachment_list,null);
		list = (ListView) view.findViewById(R.id.list);
		isPrepared = true; 
		// If the page became visible before the view existed, the load was put off and starts
		// here.
		if (isVisible) {
			getMessage();
		}
		return view;
	}
	/**
	 * Dispatches on arg1: 2 opens the downloaded file at list position arg2, 3 shows msg.obj as a
	 * toast, and 4 delivers the loaded attachment strings. It runs on the Looper of the thread
	 * that constructed the fragment.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 2:
				int position = msg.arg2;
				// Must give the same name the download was saved under. For example, "dir/x.doc"
				// becomes "dirx.doc".
				String savename = parts_path[position].replace("/", "").replace("\\", "");
				File f = new File(GUIDE_PATH + "/" +savename);
				if (f.exists()) {
					// startActivity throws when no installed app can handle the intent, and the
					// catch turns that into a toast instead of a crash.
					try {
						Intent intent = OpenFile.openFile(f.getAbsolutePath());
						startActivity(intent);
					} catch (Exception e) {
						Toast toast = Toast.makeText(getActivity(),
								"请检查是否安装打开文件的工具！ ", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} else {
					Toast toast = Toast.makeText(getActivity(), "文件不存在 ",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				break;
			case 3:
				String flag = (String) msg.obj;
				Toast toast = Toast.makeText(getActivity(), flag,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			case 4:
				if (Dialog!=null) {
					Dialog.dismiss();
				}
				String[] str = (String[]) msg.obj;
				if (str[0].equals("01")) {
					
				}else if (str[0].equals("02")) {
					
				}else {
					// Entry i of parts_name pairs with entry i of parts_path. For example, "A;B"
					// and "x.pdf;y.doc" give two rows.
					parts_name = str[0].split(";");
					parts_path = str[1].split(";");
					adapter = new MyAdapter(getActivity(), parts_name, parts_path);
					list.setVisibility(View.VISIBLE);
					list.setAdapter(adapter);
				}
				break;
			}
		}
	};
	/**
	 * Runs on a new thread because the service call blocks. Element 0 of the result holds "01" for
	 * a null or non-"00" response and "02" for null or empty data; otherwise it holds the joined
	 * descriptions. Element 1 holds the joined file paths with the "images/attachment/" prefix
	 * stripped.
	 */
	private void getShareInfoList(final String reqxml) {
		new Thread() {
			public void run() {
				String[] attach = new String[2];
				PubCommonServiceImpl impl = new PubCommonServiceImpl();
				PubDataList planInfo1 = impl.loadDataList(reqxml);
				if (planInfo1 == null || !"00".equals(planInfo1.getCode())) {
					attach[0] = "01";
				} else if (planInfo1.getData() == null) {
					attach[0] = "02";
				} else if (planInfo1.getData().size() > 0) {
					for (int i = 0; i < planInfo1.getData().size(); i++) {
						if (i==0) {
							attach[0] = (String) ((Map) planInfo1.getData().get(i)).get("ANNXDESC");
							attach[1] = ((String) ((Map) planInfo1.getData().get(i)).get("file")).replace("images/attachment/", "");
						}else {
							attach[0] = attach[0] +";"+((Map) planInfo1.getData().get(i)).get("ANNXDESC");
							attach[1] = attach[1] +";"+((String) ((Map) planInfo1.getData().get(i)).get("file")).replace("images/attachment/", "");
						}
					}
				}else {
					attach[0] = "02";
				}
				Message msg = handler.obtainMessage();
				msg.obj = attach;
				msg.arg1 = 4;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	/**
	 * Shows the dialog the caller has just assigned, so Dialog must be non-null before this call.
	 * A new thread then streams the response into GUIDE_PATH/name in 2048-byte chunks, creating
	 * the folder if needed. On success it reports the position so the handler opens the file;
	 * either exception deletes the partial file.
	 */
	void downFile(final String url, final String name,final int position) {
		Dialog.show();
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				System.out.println(url);
				File destDir = new File(GUIDE_PATH);
				if (!destDir.exists()) {
					destDir.mkdirs();
				}
				File file = new File(GUIDE_PATH, name);
				System.out.println("file==" + file);
				InputStream is = null;
				FileOutputStream os = null;
				try {
					HttpResponse response = client.execute(get);
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					System.out.println("length==" + length);
					is = entity.getContent();

					if (is != null) {
						os = new FileOutputStream(file);
						byte[] buf = new byte[2048];
						int ch = -1;
						int count = 0;
						while ((ch = is.read(buf)) != -1) {
							os.write(buf, 0, ch);
							count += ch;
						}
						os.flush();
						os.close();
						message(name + "文件下载成功",position);
					}
				} catch (ClientProtocolException e) {
					// Failures pass -1, so the handler shows this text as a toast.
					message("网络异常",-1);
					CommUtil.deleteFile(file);
					e.printStackTrace();
				} catch (IOException e) {
					message("sdcard不存在或数据读写异常",-1);
					CommUtil.deleteFile(file);
					e.printStackTrace();
				} finally {
					try {
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						if (os != null) {
							os.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					client.getConnectionManager().shutdown();
				}
			};
		}.start();
	}
	/**
	 * Posts to the handler so the dialog is dismissed on the handler's thread, then queues a
	 * second message. Position -1 becomes a type-3 toast of flag; any other position becomes a
	 * type-2 open request, and flag goes unused there.
	 */
	void message(final String flag,final int position) {

		handler.post(new Runnable() {
			public void run() {
				if (Dialog != null) {
					Dialog.dismiss();
				}
				Message msg = handler.obtainMessage();
				msg.obj = flag;
				if (position==-1) {
					msg.arg1 = 3;
				}else{
					msg.arg1 = 2;
					msg.arg2 = position;
				}
				handler.sendMessage(msg);
			}
		});
	}
	/**
	 * Binds two parallel arrays: item0 supplies the row count and item1 the server paths, so item1
	 * needs at least as many entries as item0.
	 */
	class MyAdapter extends BaseAdapter {
		private Context context;
		private String item0[];
		private String item1[];
		ViewHodler holder = null;
		public MyAdapter(Context context, String item0[], String item1[]) {
			this.context = context;
			this.item0 = item0;
			this.item1 = item1;
		}

		@Override
		public int getCount() {
			return item0.length;
		}

		@Override
		public Object getItem(int position) {
			return item0[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.attachment_list_item,
						null);
				holder = new ViewHodler();
				holder.item = (TextView) convertView.findViewById(R.id.item);
				holder.relative = (RelativeLayout) convertView
						.findViewById(R.id.relative);
				holder.download = (TextView) convertView
						.findViewById(R.id.download);
				holder.remark = (TextView) convertView.findViewById(R.id.remark);
				holder.view = convertView.findViewById(R.id.view);
				convertView.setTag(holder);
			} else {
				holder = (ViewHodler) convertView.getTag();
			}
			// The title is a fixed label plus the 1-based position and the path's extension. For
			// example, position 0 with "dir/plan.pdf" ends in "1.pdf". A path without a dot has
			// lastIndexOf return -1, so substring(0) keeps the whole path as the type.
			int index = item1[position].lastIndexOf(".");
			String name1 = "帮扶方案";
			String type = item1[position].substring(index + 1);
			holder.item.setText(name1 + (position+1) + "." + type);
			// A new listener is set on every bind, so a recycled row acts on its current position.
			holder.relative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String savename = item1[position].replace("\\", "").replace("/", "");
					File f = new File(GUIDE_PATH + "/" + savename);
					if (f.exists()) {
						String file_time = item0[position];
						Intent intent = OpenFile.openFile(f.getAbsolutePath());
						startActivity(intent);
					}else {
						Dialog = CustomProgressDialog.createDialog(getActivity());
						// Backslashes become forward slashes in the stored array before the URL is
						// built. savename was taken before this line and stays free of slashes.
						item1[position] = item1[position].replace("\\", "/");
						String url;
						// A path that already contains the attachment folder is appended to the
						// base as it is; any other path gets the folder inserted first.
						if (item1[position].indexOf("images/attachment/")>-1) {
							url = "http://files.example/" + item1[position];
						}else {
							url = "http://files.example/images/attachment/" + item1[position];
						}
						downFile(url, savename, position);
					}
				}
			});
			return convertView;
		}

		class ViewHodler {
			TextView item;
			RelativeLayout relative;
			TextView download;
			TextView remark;
			View view;
		}
	}
	/**
	 * Uses the record's ID, or an empty string when the ID is absent. It shows the progress dialog
	 * that handler message 4 later dismisses, and passes getShareInfoList the attachment-list SQL
	 * key with that ID, converted by XmlUtil.obj2JSON.
	 */
	public void getMessage() {
		Map<String, Object> map = (Map<String, Object>) getArguments().getSerializable("data");
		String s = map.get("ID") == null ? "" : (String) map.get("ID");
		Dialog = CustomProgressDialog.createDialog(getActivity());
		Dialog.show();
        Map<String, Object> resMap = new HashMap<String, Object>();
        resMap.put("sqlType", "sql");
        resMap.put("sqlKey", "sql_fp_attachment_list");
        resMap.put("in_id", s);
        getShareInfoList(XmlUtil.obj2JSON(resMap));
	}
	/**
	 * This can arrive before onCreateView, which is why isPrepared is checked. Each time the page
	 * becomes visible after its view exists, the list reloads; becoming hidden only clears the
	 * flag.
	 */
	@Override  
	  public void setUserVisibleHint(boolean isVisibleToUser) {  
	    super.setUserVisibleHint(isVisibleToUser);  
	    if(this.getUserVisibleHint()) {     
	      isVisible = true;  
	      if(isVisible && isPrepared) {  
	    	getMessage();
	      }  
	    } else {  
	      isVisible = false;  
	    }  
	  }  
}
