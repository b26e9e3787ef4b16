/*
 * Uploads a list of file chunks to the server one at a time and reports progress and the final
 * outcome to an UploadFileView. cutFileUploaddetail starts at index 0, and each chunk goes through
 * doObserver. In doObserver, getFunc reads the chunk, sends it on an io thread and returns a
 * result code. The main-thread subscriber then retries the same chunk, moves pos forward, or ends
 * with a "00" or "01" result. The index pos and the two retry counters are instance fields shared
 * by every call, so addListener must run before an upload starts, because every callback
 * dereferences uploadFileView.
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

public class UploadFilePresenter2 implements BasePresenter {
    UploadFileView uploadFileView;
    Context ctx;

    /**
     * Counts consecutive "99" results. It is reset to 0 after each successful chunk, and on the
     * third consecutive failure the upload is abandoned.
     */
    int failueNum=0;
    /**
     * Index into the chunk list of the chunk currently being sent. It is shared by doObserver,
     * loopUpload and the subscriber.
     */
    int pos=0;
    /**
     * Counts "04" results. It is cleared only when a chunk flagged islast "1" succeeds, so it
     * accumulates across the chunks of one file.
     */
    int Num=0;

    public UploadFilePresenter2(Context ctx){
        this.ctx=ctx;
    }

    @Override
    public void test() {

    }

    @Override
    public void common() {

    }

    public UploadFilePresenter2 addListener(UploadFileView uploadFileView){
        this.uploadFileView=uploadFileView;
        return this;
    }

    /**
     * Handles an error that escapes the map step or the subscriber by reporting netWorkError to
     * the view.
     */
    Action1<Throwable> actionThrowable=new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.getStackTrace();
            uploadFileView.netWorkError();
        }
    };

    /**
     * Entry point for an upload. It takes the parameters of element 0, so an empty list throws
     * IndexOutOfBoundsException here. It resets pos but leaves failueNum and Num as they are.
     */
    public void cutFileUploaddetail(List<Picture> message, String id) {
        String fileType = message.get(0).getExt();
        String filePath = message.get(0).getPicturePath();
        String vedioFileName = message.get(0).getPicturename();
        long startpos=message.get(0).getStartPos();
        String islast=message.get(0).getIslast();
        String times=message.get(0).getSize();
        String uuid= UUID.randomUUID().toString();

        pos=0;
        doObserver(message,id,fileType,filePath,vedioFileName, startpos,islast,times,uuid);
    }

    /**
     * Re-reads the chunk at the current pos and sends it. It is used both to retry the same chunk
     * and to continue with the next one after pos++.
     */
    void loopUpload(final List<Picture> message, String id){
        String fileType = message.get(pos).getExt();
        String filePath = message.get(pos).getPicturePath();
        String vedioFileName = message.get(pos).getPicturename();
        long startpos=message.get(pos).getStartPos();
        String islast=message.get(pos).getIslast();
        String times=message.get(pos).getSize();
        String uuid= UUID.randomUUID().toString();
        doObserver(message, id, fileType, filePath, vedioFileName, startpos, islast, times, uuid);
    }

    /**
     * Runs one chunk upload: getFunc does the work on an io thread, showProgress runs on the main
     * thread at subscription, and the result code is handled on the main thread, where it may
     * schedule the next call recursively.
     */
    void doObserver(final List<Picture> message, final String id, String fileType, String filePath, String vedioFileName, long startpos, String islast, String times, String uuid) {
        Observable.just("")
                .map(getFunc(fileType,filePath,vedioFileName,id,pos,startpos,islast,times,uuid))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        uploadFileView.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The copy holds the same Picture references, so setState calls made
                        // through it change the caller's objects too.
                        List<Picture> messageCopy = new ArrayList<Picture>();
                        messageCopy.addAll(message);
                        // "99" (any read, send or exception failure) and "04" are the two codes
                        // retried. Any other string counts as success.
                        if ("99".equals(s)||"04".equals(s)){
                            if("04".equals(s)){
                                // Up to three "04" results are retried, and only while some
                                // picture still has state "0". If none does, the method returns
                                // with no further callback to the view.
                                if (Num < 3) {
                                    Num++;
                                    for (int i = 0; i < messageCopy.size(); i++) {
                                        if ("0".equals(messageCopy.get(i).getState())) {
                                            loopUpload(message, id);
                                            return;
                                        }
                                    }
                                    return;
                                }
                                uploadFileView.hideProgress();
                                uploadFileView.uploadFileResult("01","当前网络不稳定,数据传输失败");
                                return;
                            }
                            // With "99" the same chunk is resent. For example, three failures in a
                            // row take failueNum to 3, and the upload is abandoned.
                            failueNum++;
                            if(failueNum>2){
                                uploadFileView.hideProgress();
                                uploadFileView.uploadFileResult("01","当前网络不稳定,数据传输失败");
                                return;
                            }
                            loopUpload(message, id);
                            return;
                        }
                        // The percentage is integer division on chunks completed. For example, pos
                        // 1 of 4 chunks gives 2*100/4, shown as "50%".
                        uploadFileView.changeProgress("已上传" + (pos+1) * 100 / (message.size()) + "%");
                        failueNum = 0;
                        // When a file's final chunk succeeds, every entry with the same picture
                        // name is marked state "1". That stops the "04" retry search from finding
                        // that file again.
                        if ("1".equals(message.get(pos).getIslast())) {
                            Num = 0;
                            for (int i = 0; i < messageCopy.size(); i++) {
                                if (messageCopy.get(i).getPicturename().equals(messageCopy.get(pos).getPicturename())) {
                                    messageCopy.get(i).setState("1");
                                }
                            }
                        }
                        int length = message.size();
                        // Only after the last index succeeds does the view get success. Otherwise
                        // pos advances and the next chunk is sent.
                        if (pos == length - 1) {
                            for (int i = 0; i < messageCopy.size(); i++) {
                                if ("1".equals(messageCopy.get(pos).getState()) && "1".equals(messageCopy.get(pos).getIslast())) {
                                    new File(messageCopy.get(pos).getPicturePath());
                                }
                            }
                            uploadFileView.hideProgress();
                            uploadFileView.uploadFileResult("00","数据上报成功！");
                        } else {
                            pos++;
                            loopUpload(message, id);
                        }
                    }
                },actionThrowable);
    }

    /**
     * Builds the io-thread step that reads one chunk starting at startpos, wraps it in a JSON
     * request and returns the server's reply string, or "99" on any failure.
     */
    Func1<String,String> getFunc(final String fileType, final String filePath, final String vedioFileName, final String id, final int pos, final long startpos, final String islast, final String times, final String uuid){
        return new Func1<String, String>() {
            @Override
            public String call(String s) {
                String result = null;
                try {
                    FileAccessI fai = new FileAccessI(filePath, 0L);
                    Long length = fai.getFileLength();
                    long nStart = startpos;
                    FileAccessI.Detail temp;
                    // A start offset at or past the file length sends nothing and returns "99",
                    // which the subscriber then retries.
                    if (nStart < length) {
                        Calendar c = Calendar.getInstance(Locale.CHINA);
                        int tempYear = c.get(Calendar.YEAR);
                        int tempMonth = c.get(Calendar.MONTH) + 1;
                        int tempDay = c.get(Calendar.DAY_OF_MONTH);
                        // The chunk's own islast flag chooses the read method only. The islast
                        // value sent to the server is computed from the bytes actually read.
                        if ("0".equals(islast)) {
                            temp = fai.getContent(nStart);
                        } else {
                            temp = fai.getContent_last(nStart);
                        }
                        fai.close();
                        long nRead = temp.length;
                        Map<String, Object> resMap = new HashMap<String, Object>();
                        resMap.put("FileName", vedioFileName);//文件名
                        // The chunk's bytes are Base64-encoded so they can travel inside the JSON
                        // string.
                        resMap.put("VEDIO", new String(Base64.encodeBase64(temp.b)));
                        resMap.put("start", nStart);
                        resMap.put("ext", fileType);
                        String md5 = null;
                        // The chunk is the final one when start plus bytes read reaches the file
                        // length. Only then is the MD5 of the whole file computed and sent.
                        // Otherwise MD5Str is sent as null.
                        if ((nStart + nRead) >= length) {
                            resMap.put("islast", "1");
                            md5 = MD5.getFileMD5String(new File(filePath));
                            resMap.put("MD5Str", md5);
                        } else {
                            resMap.put("islast", "0");
                            resMap.put("MD5Str", md5);
                        }
                        resMap.put("TIMES", times);
                        resMap.put("OPTTYPE", "W");
                        // The server path comes from today's date with an unpadded, 1-based month,
                        // so the 5th of March gives "/images/attachment/<year>/3/5".
                        String imagepath = "/images/attachment/" + tempYear + "/" + tempMonth + "/" + tempDay;
                        resMap.put("path", imagepath);
                        resMap.put("UPLOADID", id);
                        resMap.put("sqlType", "sql");
                        resMap.put("sqlKey", "sql_upload_picorvideo_client");
                        String json = JsonTool.maptojson(resMap);
                        result = new PubCommonServiceImpl().updateInfoAttachment_MD5(json);
                    } else {
                        fai.close();
                        result = "99";
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    try {
                        result = "99";
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        result = "99";
                    }
                }

                return result;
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
            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }
        } finally {
            input.close();
            output.close();
        }
    }
}
