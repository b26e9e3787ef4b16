package com.android.zhfp.view;

import android.app.Activity;

/**
 * 类名：CustomDialog
 * 类描述：上传、下载时的提示框，调用者通过 R.id.message 改写提示文字；
 * 与 com.lorroza.cus.client.pub.util.CustomDialog 是同一个对话框
 */
public class CustomDialog extends com.lorroza.cus.client.pub.util.CustomDialog {

    public CustomDialog(Activity activity) {
        super(activity);
    }
}
