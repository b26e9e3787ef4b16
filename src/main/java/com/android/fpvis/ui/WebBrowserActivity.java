/*
 * Shows the page named by the intent's "url" extra in a WebView under the "title" extra, and on
 * each creation asks WebBrowserPresenter to update the read count for the "id" extra. Both the
 * title-bar back button and the hardware back key set result -1 and finish. Every BaseDataView
 * callback is empty, so whatever the read-count request returns has no effect on the screen.
 */
package com.android.fpvis.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.android.fpvis.presenter.WebBrowserPresenter;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.Map;

public class WebBrowserActivity extends Activity implements BaseDataView {

    private View mMidview;
    private Button back, next_page;
    private TextView title_tv;
    private WebView webview; // 通过<webview
    // android:id="@+id/webView" />获取
    private String url;
    private String title;
    private String id;
    WebBrowserPresenter webBrowserPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");
        setContentView(R.layout.displayweb);
        mMidview = findViewById(R.id.title_view);
        // 标题
        title_tv = (TextView) mMidview.findViewById(R.id.title_text);
        // The next button is hidden, and only back is wired up.
        next_page = (Button) mMidview.findViewById(R.id.btn_next);
        back = (Button) mMidview.findViewById(R.id.btn_back);
        next_page.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // -1 is the value of Activity.RESULT_OK, so the caller sees success whichever way
                // the page is left.
                WebBrowserActivity.this.setResult(-1);
                WebBrowserActivity.this.finish();
            }
        });
        title_tv.setText(title);
        webview = (WebView) findViewById(R.id.webView);
        // Wide viewport together with overview mode scales the page to fit the screen width;
        // JavaScript and pinch zoom are turned on.
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setSupportZoom(true);

        // A null url leaves the WebView blank, yet the read-count update below is still sent.
        if (url != null) { // 如果url存在，则打开浏览器
            openBrowser();
        }
        webBrowserPresenter = new WebBrowserPresenter(this, this).common();
        // id is passed as read from the intent, so it is null when the extra is absent.
        webBrowserPresenter.updateReadCount(id, "read_incre");
    }

    public void openBrowser() {
        // Loading empty HTML first clears any earlier content before the real URL loads.
        webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webview.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is handled here and consumed by returning true, so
        // super never sees it; every other key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            WebBrowserActivity.this.setResult(-1);
            this.finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Results of the read-count update are deliberately ignored, as are network errors and
     * progress events below.
     */
    @Override
    public void receivePubDataMap(Map<String, PubData> map) {

    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> map) {

    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {

    }

    @Override
    public void netWorkError() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress() {

    }
}
