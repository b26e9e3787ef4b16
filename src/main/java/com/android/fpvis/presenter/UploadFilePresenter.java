/*
 * Uploads a list of file chunks one after another. cutFileUploaddetail resets the index and draws
 * a chunk name. doObserver then runs getFunc on an IO thread to copy the file, read one chunk,
 * Base64-encode it and send it with its metadata, and it handles the returned code on the main
 * thread. Success advances pos and calls loopUpload until the last index, while "99" and "04"
 * results retry the same chunk under separate counters. addListener must come first, since every
 * callback uses uploadFileView.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.view.UploadFileView;
import com.android.hjx.rxjava.presenter.BasePresenter;
import com.android.zhfp.entity.Picture;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;
import com.lorroza.cus.client.pub.util.FileAccessI;
import com.lorroza.cus.client.pub.util.JsonTool;
import com.lorroza.cus.client.pub.util.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadFilePresenter implements BasePresenter {
	UploadFileView uploadFileView;

	public UploadFilePresenter(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public void test() {

	}

	@Override
	public void common() {

	}

	public UploadFilePresenter addListener(UploadFileView uploadFileView) {
		this.uploadFileView = uploadFileView;
		return this;
	}

	/**
	 * message must hold at least one entry, because index 0 is read at once; an empty list throws
	 * before any upload starts.
	 */
	public void cutFileUploaddetail(final List<Picture> message, String id) {
		pos = 0;
		String fileType = message.get(0).getExt();
		String filePath = message.get(0).getPicturePath();
		String vedioFileName = message.get(0).getPicturename();
		long startpos = message.get(0).getStartPos();
		String islast = message.get(0).getIslast();
		String times = message.get(0).getSize();
		uuid = UUID.randomUUID().toString();
		doObserver(message, id, fileType, filePath, vedioFileName, startpos, islast, times, uuid);

	}


	//循环分段上传
	int failueNum = 0;

	// 计数器 判断第几张图片

	int pos = 0;
	/**
	 * Num and failueNum persist across uploads; cutFileUploaddetail resets pos, which
	 * indexes message and must be 0 at the start of a new list.
	 */
	int Num = 0;
	// The name under which every chunk of the file being sent goes; a new one is drawn for each file.
	String uuid;
	Context ctx;

	/**
	 * Reads the entry at the current pos and sends it under the field uuid, which the success path
	 * replaces after a file's last chunk.
	 */
	void loopUpload(final List<Picture> message, String id) {
		String fileType = message.get(pos).getExt();
		String filePath = message.get(pos).getPicturePath();
		String vedioFileName = message.get(pos).getPicturename();
		long startpos = message.get(pos).getStartPos();
		String islast = message.get(pos).getIslast();
		String times = message.get(pos).getSize();
		doObserver(message, id, fileType, filePath, vedioFileName, startpos, islast, times, uuid);
	}

	void doObserver(final List<Picture> message, final String id, String fileType, String filePath, String vedioFileName, long startpos, String islast, String times, String uuid) {
		// The empty string is only a trigger, and the mapped function ignores it. Because
		// subscribeOn(mainThread) follows doOnSubscribe, showProgress runs on the main thread
		// while map still runs on the IO scheduler.
		Observable.just("")
				.map(getFunc(fileType, filePath, vedioFileName, id, pos, startpos, islast, times, uuid))
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						uploadFileView.showProgress();
					}
				}) // 在请求等待的时候，显示loading
				.subscribeOn(AndroidSchedulers.mainThread()) // 指定主线程
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<String>() {
					@Override
					public void call(String item) {
						// addAll copies references only, so setState on messageCopy's entries
						// changes the same Picture objects held by message.
						List<Picture> messageCopy = new ArrayList<>();
						messageCopy.addAll(message);
						if ("99".equals(item) || "04".equals(item)) {
							if ("04".equals(item)) {
								// Num allows three retries of "04", and the fourth such result
								// reports "01". A retry happens only while some entry still has
								// state "0".
								if (Num < 3) {
									Num++;
									/**图片上传失败次数<3  再次上传*/
									for (int i = 0; i < messageCopy.size(); i++) {
										if ("0".equals(messageCopy.get(i).getState())) {
											loopUpload(message, id);
											return;
										}
									}
								} else {
									uploadFileView.hideProgress();
									uploadFileView.uploadFileResult("01", "当前网络不稳定,数据传输失败");
								}
							} else {
								// failueNum counts consecutive "99" results: the first two retry
								// the same chunk, and the third reports "01". Any success resets
								// it to 0.
								failueNum++;
								if (failueNum > 2) {
									//失败超过两次后停止上传
									uploadFileView.hideProgress();
									uploadFileView.uploadFileResult("01", "当前网络不稳定,数据传输失败");
								} else {
									loopUpload(message, id);
								}
							}
						} else {
							// Shows the integer percent of chunks done; for example, with 4
							// entries, pos 1 gives (1+1)*100/4 = 50%.
							uploadFileView.changeProgress("已上传" + (pos + 1) * 100 / message.size() + "%");
							//清除错误次数
							failueNum = 0;
							// After a file's last chunk, the retry count is cleared and a fresh
							// name is drawn for the next file. Every entry that shares this
							// picture name is marked state "1".
							if ("1".equals(message.get(pos).getIslast())) {
								Num = 0;
								UploadFilePresenter.this.uuid = UUID.randomUUID().toString();
								for (int i = 0; i < messageCopy.size(); i++) {
									if (messageCopy.get(i).getPicturename().equals(messageCopy.get(pos).getPicturename())) {
										messageCopy.get(i).setState("1");
									}
								}
							}
							int length = message.size();
							// Only the final index ends the run with "00"; otherwise pos moves on
							// and the next chunk is sent from this main-thread callback.
							if (pos == length - 1) {
								for (int i = 0; i < messageCopy.size(); i++) {
									if ("1".equals(messageCopy.get(pos).getState()) && "1".equals(messageCopy.get(pos).getIslast())) {
										File file = new File(messageCopy.get(pos).getPicturePath());
									}
								}

								uploadFileView.hideProgress();
								uploadFileView.uploadFileResult("00", "数据上报成功！");
							} else {
								// 递归上传
								pos++;
								loopUpload(message, id);
							}
						}
					}
				}, actionThrowable);
	}

	/**
	 * Returns the work for one chunk. Its result is the service's reply string, or "99" when
	 * startpos is at or past the copy's length or when any exception occurs.
	 */
	Func1<String, String> getFunc(final String fileType, final String filePath, final String vedioFileName, final String id, int pos, final long startpos, final String islast, final String times, final String uuid) {
		return new Func1<String, String>() {
			@Override
			public String call(String value) {
				String s1 = "";
				File f2 = null;
				try {
					// Each chunk copies the file to a sibling named by the file's UUID plus the
					// original extension; a path without a dot throws and the chunk returns "99".
					File f1 = new File(filePath);
					String filePathTp = filePath.substring(0, filePath.lastIndexOf("/") + 1)
							+ uuid
							+ filePath.substring(filePath.lastIndexOf("."));
					String vedioFileNameTp = uuid
							+ filePath.substring(filePath.lastIndexOf("."));
					f2 = new File(filePathTp);
					f2.createNewFile();
					copyFileUsingFileStreams(f1, f2);
					// 之后读取的是复制出的文件
					FileAccessI fileAccessI1 = new FileAccessI(filePathTp,
							0L);
					Long lenth = fileAccessI1.getFileLength();// 文件长度
					long nRead;
					if (startpos < lenth) {
						Calendar calendar = Calendar.getInstance(Locale.CHINA);
						int year = calendar.get(Calendar.YEAR);
						// Calendar.MONTH is zero-based, so 1 is added: January is 1 in the path.
						int month = calendar.get(Calendar.MONTH) + 1;
						int date = calendar.get(Calendar.DATE);
						String MD5Str = null;
						FileAccessI.Detail detail;
						// The caller's islast only chooses which read method is used; the islast
						// sent to the server is recomputed below from the bytes read.
						if ("0".equals(islast)) {

							detail = fileAccessI1.getContent(startpos);
							nRead = detail.length;
						} else {
							// 文件最后一段数据
							detail = fileAccessI1
									.getContent_last(startpos);
							nRead = detail.length;

						}
						fileAccessI1.close();
						Map<String, Object> resMap = new HashMap<String, Object>();
						resMap.put("FileName", vedioFileNameTp);
						resMap.put("VEDIO", new String(Base64.encodeBase64(detail.b)));
						resMap.put("start", startpos);
						resMap.put("ext", fileType);
						// 读到文件末尾时附带整个文件的MD5
						if ((startpos + nRead) >= lenth) {
							resMap.put("islast", "1");
							MD5Str = MD5.getFileMD5String(new File(filePathTp));
							resMap.put("MD5Str", MD5Str);
						} else {
							resMap.put("islast", "0");
							resMap.put("MD5Str", MD5Str);
						}
						resMap.put("TIMES", times);
						resMap.put("OPTTYPE", "W");
						// Month and day are not zero-padded, so month 3 gives the segment "/3/".
						String imagepath = "/images/attachment/" + year + "/" + month
								+ "/" + date;
						// path动态获取
						resMap.put("path", imagepath);
						resMap.put("UPLOADID", id);
						resMap.put("sqlType", "sql");
						resMap.put("sqlKey", "sql_upload_picorvideo_client");
						String xml = JsonTool.maptojson(resMap);

						// The returned string becomes the item handled in doObserver, where any
						// value other than "99" and "04" counts as success.
						s1 = new PubCommonServiceImpl().updateInfoAttachment_MD5(xml);
					} else {
						fileAccessI1.close();
						s1 = "99";
					}
					return s1;
				} catch (Exception e) {
					e.printStackTrace();
					return "99";
				} finally {
					// The temporary copy is deleted on every path, so each chunk copies the whole
					// file again.
					if (f2 != null) {
						f2.delete();
					}
				}
			}
		};
	}


	private static void copyFileUsingFileStreams(File source, File dest)
			throws IOException {
		InputStream input = null;
		OutputStream output = null;
		try {
			input = new FileInputStream(source);
			output = new FileOutputStream(dest);
			byte[] buf = new byte[1024];
			int bytesRead;
			// read returns -1 at end of stream, which ends the loop; data moves in 1024-byte
			// blocks.
			while ((bytesRead = input.read(buf)) > 0) {
				output.write(buf, 0, bytesRead);
			}
		} finally {
			// The nested finally closes output even if closing input throws.
			try {
				if (input != null) {
					input.close();
				}
			} finally {
				if (output != null) {
					output.close();
				}
			}
		}
	}

	/**
	 * Errors that escape the stream end the run with netWorkError and leave pos and the counters
	 * as they are.
	 */
	Action1<Throwable> actionThrowable = new Action1<Throwable>() {
		@Override
		public void call(Throwable throwable) {
			throwable.getStackTrace();
			uploadFileView.netWorkError();
		}
	};

}
