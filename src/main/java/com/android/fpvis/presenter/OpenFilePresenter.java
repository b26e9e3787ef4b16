/*
 * Opens a server file in an external app, first downloading it into a fixed folder on external
 * storage when no local copy exists. openFile chooses between the cached path and the download
 * path. downFile does the blocking HTTP fetch on an IO thread, and openFileNew starts the viewing
 * intent on the main thread. addListener must run before openFile, since progress, results and
 * errors are all sent to that view.
 */
package com.android.fpvis.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.android.fpvis.view.OpenFileView;
import com.android.hjx.rxjava.presenter.BasePresenter;
import com.lorroza.cus.client.pub.util.CommUtil;
import com.lorroza.cus.client.pub.util.NetworkTool;
import com.lorroza.cus.client.pub.util.OpenFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OpenFilePresenter implements BasePresenter {
	OpenFileView openFileView;

	/**
	 * Error handler for the download chain: prints the trace and tells the view about a network
	 * error.
	 */
	Action1<Throwable> actionThrowable = new Action1<Throwable>() {

		@Override
		public void call(Throwable arg0) {
			arg0.printStackTrace();
			arg0.getStackTrace();
			openFileView.netWorkError();
		}
	};
	Context ctx;
	/**
	 * Shared by every instance; ends with a separator so a bare file name can be appended
	 * directly.
	 */
	static String path = Environment.getExternalStorageDirectory() + File.separator + "fpvis" + File.separator
			+ "fpvisdownload" + File.separator;

	public OpenFilePresenter(Context ctx) {
		this.ctx = ctx;
	}

	public OpenFilePresenter addListener(OpenFileView openFileView) {
		this.openFileView = openFileView;
		return this;
	}

	@Override
	public void test() {

	}

	@Override
	public void common() {

	}

	public void openFile(final String pathNet, final String name) {
		// Slashes and backslashes are stripped so the file lands directly in the download folder;
		// "a/b.pdf" becomes "ab.pdf".
		String nameSc = name.replace("\\", "").replace("/", "");
		File f = new File(path + nameSc);
		
		if (f.exists()) {
			Observable.just(nameSc).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
				@Override
				public void call(String arg0) {
					openFileNew(arg0);
				}
			});
			return;
		} else {
			// Backslashes in the server path become forward slashes before it is appended to the
			// fixed base URL.
			String pathsc = pathNet.replace("\\", "/");
			List<String> list = new ArrayList<>();
			list.add(pathsc);
			list.add(nameSc);
			Observable.just(list)
					.map(new Func1<List<String>, String[]>() {
						@Override
						public String[] call(List<String> arg0) {
							String res = downFile("http://files.example/" + arg0.get(0), arg0.get(1));
							String[] ss = { res, arg0.get(1) };
							return ss;
						}
					}).subscribeOn(Schedulers.io())

					.doOnSubscribe(new Action0() {
						@Override
						public void call() {
							openFileView.showProgress();
						}
					}).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<String[]>() {
						@Override
						public void call(String[] arg0) {
							// The message is reported even when empty; the open that follows does
							// nothing if the download left no file.
							openFileView.openFileResult(arg0[0]);
							openFileView.hideProgress();
							openFileNew(arg0[1]);
						}
					}, actionThrowable);
		}

	}

	/**
	 * Does nothing when the file is absent; any exception from building or starting the intent
	 * becomes a prompt to install a suitable viewer.
	 */
	void openFileNew(String filePath) {
		String savename = filePath.replace("\\", "").replace("/", "");
		File f = new File(path + savename);
		if (f.exists()) {
			try {
				Intent intent = OpenFile.openFile(f.getAbsolutePath());
				ctx.startActivity(intent);
			} catch (Exception e) {
				openFileView.openFileResult("请检查是否安装打开文件的工具！");
			}
		}
	}

	/**
	 * Blocks its thread and returns a success message, an error message, or "" when there is no
	 * body or the check fails.
	 */
	String downFile(String url, String name) {
		String res = "";
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		// 下载目录需要提前创建
		File destDir = new File(path);
		if (!destDir.exists())
			destDir.mkdirs();
		File file = new File(path, name);
		InputStream is = null;
		FileOutputStream fileOutputStream = null;
		try {
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();

			is = entity.getContent();
			if (is != null) {
				fileOutputStream = new FileOutputStream(file);
				byte[] buf = new byte[2048];
				int ch = -1;
				int count = 0;
				while ((ch = is.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, ch);
					count += ch;
				}

				// A negative length skips the size check; otherwise integer division needs count
				// between length and just under twice it, so length 1000 passes count 1000 but not
				// 999. A failed check deletes the file.
				if ((length < 0 || count / length == 1) && file.isFile()
						&& !"01".equals(NetworkTool.isUserable_URL(url))) {
					res = name + "文件下载成功";
				} else {
					CommUtil.deleteFile(file);
				}
			}

			if (fileOutputStream != null) {
				fileOutputStream.flush();
				fileOutputStream.close();

			}

		} catch (ClientProtocolException e) {
			res = "网络异常";
			e.printStackTrace();
		} catch (IOException e) {
			// The file is deleted so a partial copy is not later taken as cached by openFile.
			res = "sdcard不存在或数据读写异常";
			e.printStackTrace();
			file.delete();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Runs on every path, releasing the client's connections.
			client.getConnectionManager().shutdown();
		}

		return res;
	}
}
