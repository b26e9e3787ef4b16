package com.android.zhfp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.zhfp.ui.R;

import java.util.Map;

/**
 * 类名：MyDialog
 * 类描述：两个按钮的提示框。点确定回调 recClick(标题, 0, msg)，点取消回调 recClick(标题, 1, msg)，
 * 调用者按标题区分是哪个对话框。内容传 "type" 时改为输入框，确定时把输入的文字放进 msg 的 "edit"
 */
public class MyDialog extends Dialog {

    /** 按钮点击的回调 */
    public interface Receive {
        void recClick(String name, int type, Map<String, Object> msg);
    }

    private Receive callfuc;
    private final String title;
    private final Map<String, Object> msg;
    private final EditText edit;
    private final boolean inputMode;

    public MyDialog(Context context, int theme, String title, String message,
                    String okText, String cancelText, Map<String, Object> msg) {
        super(context, theme);
        this.title = title;
        this.msg = msg;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mydialog);
        // 必须点按钮作答，返回键不关闭
        setCancelable(false);

        ((TextView) findViewById(R.id.mydialog_title)).setText(title);
        TextView messageView = (TextView) findViewById(R.id.mydialog_message);
        edit = (EditText) findViewById(R.id.mydialog_edit);
        inputMode = "type".equals(message);
        if (inputMode) {
            messageView.setVisibility(View.GONE);
            edit.setVisibility(View.VISIBLE);
        } else {
            messageView.setText(message);
        }

        Button ok = (Button) findViewById(R.id.mydialog_ok);
        Button cancel = (Button) findViewById(R.id.mydialog_cancel);
        ok.setText(okText);
        cancel.setText(cancelText);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputMode) {
                    MyDialog.this.msg.put("edit", edit.getText().toString());
                }
                dismiss();
                callfuc.recClick(MyDialog.this.title, 0, MyDialog.this.msg);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callfuc.recClick(MyDialog.this.title, 1, MyDialog.this.msg);
            }
        });
    }

    public void setCallfuc(Receive callfuc) {
        this.callfuc = callfuc;
    }
}
