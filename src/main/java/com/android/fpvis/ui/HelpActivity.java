/*
 * Shows the about screen: a fixed title, the app version read through Config.getVerName and a back
 * button that closes the activity.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.zhfp.view.MyDialog;
import com.lorroza.cus.client.pub.util.Config;

import java.util.Map;

public class HelpActivity extends BaseActivity implements MyDialog.Receive {
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.version_text)
    TextView versionText;
    @Bind(R.id.layout01)
    LinearLayout layout01;

    @Override
    protected int getLayoutId() {
        return R.layout.help;
    }

    @Override
    protected void init() {
        titleText.setText("关于我们");
        // INVISIBLE rather than GONE, so the hidden button still keeps its space in the layout.
        btnNext.setVisibility(View.INVISIBLE);
        versionText.setText("V " + Config.getVerName(this));
    }


    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public void recClick(String name, int type, Map<String, Object> msg) {

    }

}
