package com.lorroza.cus.client.pub.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.android.fpvis.R;

/**
 * 进度提示框：显示一行提示文字（id 为 message 的 TextView）。
 */
public class CustomDialog extends Dialog {
    private TextView message;

    public CustomDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customdialog);
        message = (TextView) findViewById(R.id.message);
    }

    /**
     * 设置提示文字
     */
    public void setMessage(String msg) {
        message.setText(msg);
    }
}
