package com.android.zhfp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.android.zhfp.ui.R;

/**
 * 类名：CustomProgressDialog
 * 类描述：网络请求时的加载框
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customprogressdialog);
        setCanceledOnTouchOutside(false);
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }
}
