/*
 * Downloads one file over HTTP on an RxJava io thread and reports progress through EventBus
 * VersionCheckingPercent events rather than through a view. downloadFile wraps the blocking work
 * in a Func1 mapped over the URL, which streams the response body into path/name. Along the way it
 * posts percent events while the size is known, then a completion event carrying pos and type.
 * When an exception is caught, it posts an event with value 199 instead. test() and common() are
 * empty, so nothing needs selecting before use.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.event.VersionCheckingPercent;
import com.android.hjx.rxjava.presenter.BasePresenter;
import com.android.hjx.rxjava.utils.LogUtils;
import com.lorroza.cus.client.pub.util.ExceptionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownloadFilePresenter implements BasePresenter{
    final String TAG = DownloadFilePresenter.class.getSimpleName();
    Context ctx;
    public DownloadFilePresenter(Context ctx){
        this.ctx=ctx;
    }
    @Override
    public void test() {

    }
    @Override
    public void common() {
    }

    /**
     * pos and type play no part in the request; they are only attached to the completion event as
     * additionalFc and additionalSc.
     */
    public void downloadFile(final String url, final String path, final String name, final int pos, final int type) {

        try{
            Func1<String, String> func = new Func1<String, String>() {
                @Override
                public String call(String url) {
                    LogUtils.w(TAG,"HttpClient down start");
                    HttpClient client = new DefaultHttpClient();
                    HttpGet get = new HttpGet(url);
                    HttpResponse response;
                    InputStream is = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        response = client.execute(get);
                        int statusCode = response.getStatusLine().getStatusCode();
                        // A non-2xx status is turned into an IOException, so it takes the same
                        // failure path as network errors and the response body is not written to
                        // the file.
                        if (statusCode < 200 || statusCode >= 300) {
                            throw new IOException("HTTP status " + statusCode);
                        }
                        HttpEntity entity = response.getEntity();
                        is = entity.getContent();
                        // getContentLength is negative when the server sends no length; the
                        // fileSize > 0 check below then skips every progress event.
                        long fileSize = entity.getContentLength();
                        if(null != is){
                            int ii ;
                            File destDir = new File(path);
                            // Creates missing directories on the path. An existing file with the
                            // same name is overwritten, because FileOutputStream opens it without
                            // append.
                            if(!destDir.exists())destDir.mkdirs();

                            File file = new File(path, name);
                            fileOutputStream = new FileOutputStream(file);
                            byte[] buf = new byte[1024];
                            int downLoadFileSize = 0;
                            int ch = 0;
                            while ((ch = is.read(buf)) != -1) {
                                fileOutputStream.write(buf, 0, ch);
                                downLoadFileSize += ch;
                                if (fileSize > 0) {
                                    // Multiplying by 100L makes the product a long, so it does not
                                    // overflow int before the division; for example, 524288 of
                                    // 1048576 bytes gives 50. One event is posted per read of up
                                    // to 1024 bytes, so the same percent can be posted many times.
                                    ii = (int) (downLoadFileSize * 100L / fileSize);
                                    EventBus.getDefault().post(new VersionCheckingPercent(ii, false));
                                }
                            }
                        }
                        fileOutputStream.flush();
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        // Completion (100, true) is posted only after the output stream has been
                        // flushed and closed.
                        VersionCheckingPercent vc =new VersionCheckingPercent(100,true);
                        vc.setAdditionalFc(pos);
                        vc.setAdditionalSc(type);
                        EventBus.getDefault().post(vc);
                        LogUtils.w(TAG,"HttpClient down finish");
                    } catch (ClientProtocolException e) {
                        new ExceptionUtil(ctx).saveException(e);
                        e.printStackTrace();
                        // Failures are posted as 199 with false, which is outside the 0 to 100
                        // range of progress events.
                        EventBus.getDefault().post(new VersionCheckingPercent(199, false));
                    } catch (IOException e) {
                        ExceptionUtil expUtil = new ExceptionUtil(ctx);
                        expUtil.saveException(e);
                        e.printStackTrace();
                        EventBus.getDefault().post(new VersionCheckingPercent(199, false));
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
                    }


                    // Returned whether or not the download succeeded; the outcome is reported only
                    // through the EventBus events.
                    return "finish";
                }
            };
            // The returned string is ignored; all reporting happens through EventBus.
            Action1<String> action1 = new Action1<String>() {
                @Override
                public void call(String s) {
                }
            };

            // Receives exceptions that func does not catch, such as runtime exceptions, and
            // reports them with the same 199 event.
            Action1<Throwable> onError = new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    EventBus.getDefault().post(new VersionCheckingPercent(199, false));
                }
            };

            // map runs on Schedulers.io(). Only action1 and onError run on the main thread.
            Observable.just(url).map(func).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(action1, onError);


        }catch (Exception e){
            // Only exceptions thrown while building or subscribing the chain reach here. Download
            // errors happen later on the io thread.
            e.printStackTrace();
        }


    }


}
