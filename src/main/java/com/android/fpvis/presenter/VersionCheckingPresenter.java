/*
 * Checks for a newer app version and downloads the new package, reporting to a VersionCheckingView
 * and EventBus. getVersionCheckingResult fetches an XML descriptor, parses it with getUpdataInfo
 * and compares versions with compareVersion. It then delivers a map holding code, desc and url on
 * the main thread. getVersionCheckingPercent streams the package to external storage on an io
 * thread, posting percentage events, and returns nothing to the view. addListener must run first,
 * because the check's callbacks use versionCheckingView.
 */
package com.android.fpvis.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Xml;

import com.android.fpvis.event.VersionCheckingPercent;
import com.android.fpvis.view.VersionCheckingView;
import com.android.hjx.rxjava.presenter.BasePresenter;
import com.android.hjx.rxjava.utils.LogUtils;
import com.lorroza.cus.client.pub.entity.UpdataInfo;
import com.lorroza.cus.client.pub.util.Config;
import com.lorroza.cus.client.pub.util.ExceptionUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParser;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VersionCheckingPresenter implements BasePresenter{
    VersionCheckingView versionCheckingView;
    Context ctx;

    final String TAG = VersionCheckingPresenter.class.getSimpleName();

    /**
     * Handles an error that escapes the check's map or subscriber by reporting netWorkError.
     */
    Action1<Throwable> actionThrowable=new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.getStackTrace();
            versionCheckingView.netWorkError();
        }
    };


    public VersionCheckingPresenter(Context ctx){
        this.ctx=ctx;
    }

    @Override
    public void test() {

    }

    @Override
    public void common() {

    }

    public VersionCheckingPresenter addListener(VersionCheckingView versionCheckingView){
        this.versionCheckingView=versionCheckingView;
        return this;
    }

    /**
     * The result map always holds code, desc and url. Code "00" means a newer version is
     * available, with its description and download url. Code "01" covers up to date and every
     * failure, and desc tells them apart.
     */
    public void getVersionCheckingResult(){
        Func1<String,Map<String,String>> func1=new Func1<String, Map<String,String>>(){
            @Override
            public Map<String,String> call(String s) {
                Map<String,String> res=new HashMap<String,String>();
                HttpURLConnection conn=null;
                InputStream is=null;
                try{
                    URL url=new URL("http://updates.example/update.xml");
                    conn=(HttpURLConnection)url.openConnection();
                    // The connect timeout is 5000 ms. No read timeout is set.
                    conn.setConnectTimeout(5000);
                    is=conn.getInputStream();
                    UpdataInfo info=getUpdataInfo(is);
                    PackageManager packageManager=ctx.getPackageManager();
                    PackageInfo packInfo=packageManager.getPackageInfo(ctx.getPackageName(),0);
                    // A positive comparison means the remote version is greater. For example,
                    // remote "1.10" against local "1.9" gives 1, so an update is offered.
                    if(compareVersion(info.getVersion(),packInfo.versionName)>0){
                        res.put("code","00");
                        res.put("desc",info.getDescription());
                        res.put("url",info.getUrl());
                    }
                    else{
                        res.put("code","01");
                        res.put("desc","您已是最新版本！");
                        res.put("url","");
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    res.put("code","01");
                    res.put("desc","检测最新版本出错！");
                    res.put("url","");
                } catch (IOException e) {
                    e.printStackTrace();
                    res.put("code","01");
                    res.put("desc","检测最新版本出错！");
                    res.put("url","");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    res.put("code","01");
                    res.put("desc","解析本地版本出错！");
                    res.put("url","");
                } catch(Exception e){
                    e.printStackTrace();
                    res.put("code","01");
                    res.put("desc","版本检测异常！");
                    res.put("url","");
                } finally {
                    closeQuietly(is);
                    if(conn!=null){
                        conn.disconnect();
                    }
                }
                return res;
            }
        };

        // Runs on the main thread. It hides the progress indicator and then passes the map to the
        // view.
        Action1<Map<String,String>> action1=new Action1<Map<String,String>>() {
            @Override
            public void call(Map<String,String> res) {
                versionCheckingView.hideProgress();
                versionCheckingView.versionCheckingResult(res);
            }
        };

        Observable.just("").map(func1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1,actionThrowable);
    }

    /**
     * Progress goes out through EventBus rather than the view. Normal posts carry percentages
     * while downloading, a sticky (100, true) marks completion, and a sticky (199, false) marks
     * failure.
     */
    public void getVersionCheckingPercent(final String url){
        Func1<String, String> func = new Func1<String, String>() {
            @Override
            public String call(String url) {
                LogUtils.w(TAG, "HttpClient down start");
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                InputStream is = null;
                FileOutputStream fileOutputStream = null;

                try {
                    HttpResponse response = client.execute(get);
                    int statusCode = response.getStatusLine().getStatusCode();
                    // Any status outside 2xx is turned into an IOException, so it takes the
                    // failure path instead of saving an error body as the package.
                    if (statusCode < 200 || statusCode >= 300) {
                        throw new IOException("HTTP status " + statusCode);
                    }
                    HttpEntity entity = response.getEntity();

                    is = entity.getContent();
                    long fileSize = 0;
                    // HttpEntity reports a negative length when the size is unknown, and the
                    // fileSize > 0 check below then suppresses percentage events.
                    fileSize = entity.getContentLength();

                    if (is != null) {
                        // The package is written to the external storage root, named after the
                        // configured PINYIN value plus ".apk". An existing file with that name is
                        // overwritten.
                        File file = new File(
                                Environment.getExternalStorageDirectory(),
                                Config.getConfigInfo(ctx, "PINYIN")
                                        + ".apk");
                        fileOutputStream = new FileOutputStream(file);
                        byte[] buf = new byte[1024];
                        long downLoadFileSize = 0;
                        int numread;

                        while ((numread = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, numread);
                            downLoadFileSize += numread;
                            // Percent is bytes so far times 100 divided by total. For example, 512
                            // of 2048 bytes posts 25. The multiplication is done in long to avoid
                            // int overflow.
                            if (fileSize > 0) {
                                EventBus.getDefault().post(new VersionCheckingPercent((int) ((downLoadFileSize * 100) / fileSize), false));
                            }
                        }
                        fileOutputStream.flush();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }

                    // Sticky, so a subscriber registering after the download ends still receives
                    // the completion event.
                    EventBus.getDefault().postSticky(new VersionCheckingPercent(100,true));
                    LogUtils.w(TAG, "HttpClient down finish");
                } catch (ClientProtocolException e) {
                    ExceptionUtil expUtil = new ExceptionUtil(ctx);
                    expUtil.saveException(e);
                    e.printStackTrace();
                    // 199 is posted as a failure marker that cannot be mistaken for a real
                    // percentage.
                    EventBus.getDefault().postSticky(new VersionCheckingPercent(199, false));
                } catch (IOException e) {
                    ExceptionUtil expUtil = new ExceptionUtil(ctx);
                    expUtil.saveException(e);
                    e.printStackTrace();
                    EventBus.getDefault().postSticky(new VersionCheckingPercent(199, false));
                } finally {
                    closeQuietly(is);
                    closeQuietly(fileOutputStream);
                    // Shuts down the HttpClient's connection manager on every path, after closing
                    // both streams.
                    client.getConnectionManager().shutdown();
                }
                return "";
            }
        };

        // Subscribes with no callbacks, so the returned "" is discarded and only the EventBus
        // posts report the outcome.
        Observable.just(url).map(func)
                .subscribeOn(Schedulers.io())
                .subscribe();

    }

    /**
     * Closes a stream that may be null, printing rather than rethrowing a close failure, so
     * cleanup in finally cannot mask the original result.
     */
    private static void closeQuietly(Closeable c){
        if(c!=null){
            try{
                c.close();
            }catch(IOException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares dot-separated versions part by part and returns -1, 0 or 1 for numeric parts.
     * Missing parts count as "0", so "1.0" equals "1".
     */
    public static int compareVersion(String a, String b){
        String[] pa=a.split("\\.");
        String[] pb=b.split("\\.");
        int n=Math.max(pa.length,pb.length);
        for(int i=0;i<n;i++){
            String x=i<pa.length?pa[i].trim():"0";
            String y=i<pb.length?pb[i].trim():"0";
            int c;
            try{
                long lx=Long.parseLong(x);
                long ly=Long.parseLong(y);
                c=lx<ly?-1:(lx>ly?1:0);
            }catch(NumberFormatException e){
                // A part that is not a valid long falls back to string comparison, which may
                // return any sign-carrying int. For example, "2a" against "10" is positive because
                // '2' sorts after '1'.
                c=x.compareTo(y);
            }
            if(c!=0){
                return c;
            }
        }
        return 0;
    }

    /**
     * Walks the XML events and copies the text of any version, url, description or upgrade element
     * into the result. Tags not listed are ignored, and fields stay unset if their tags are
     * missing.
     */
    UpdataInfo getUpdataInfo(InputStream is) throws Exception{
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "utf-8");
        int type = parser.getEventType();
        UpdataInfo info = new UpdataInfo();
        while(type != XmlPullParser.END_DOCUMENT ){
            switch (type) {
                case XmlPullParser.START_TAG:
                    if("version".equals(parser.getName())){
                        // nextText moves the parser to the element's end tag, and the
                        // parser.next() at the bottom of the loop then continues after it.
                        info.setVersion(parser.nextText());
                    }else if ("url".equals(parser.getName())){
                        info.setUrl(parser.nextText());
                    }else if ("description".equals(parser.getName())){
                        info.setDescription(parser.nextText());
                    }else if ("upgrade".equals(parser.getName())){
                        info.setUpgrade(parser.nextText());
                    }
                    break;
            }
            type = parser.next();
        }
        return info;
    }
}
