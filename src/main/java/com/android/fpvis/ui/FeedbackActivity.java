/*
 * Feedback screen. init fills in the fixed title, intro text and input hint and hides btnNext. The
 * back button closes the screen, and submit sends non-empty text through a new FeedbackPresenter
 * under the key feedback. feedbackUploadResult thanks the user and closes the screen when the
 * reply holds an entry for that key, and reports failure otherwise. The progress callbacks share
 * one dialog that is created on first use.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.R;
import com.android.fpvis.presenter.FeedbackPresenter;
import com.android.fpvis.view.FeedbackView;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.PubData;
import com.android.zhfp.view.CustomProgressDialog;

import java.util.Map;

public class FeedbackActivity extends BaseActivity implements FeedbackView {

    @Bind(R.id.submitbtn)
    Button submitbtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.version_text)
    TextView versionText;
    @Bind(R.id.edit)
    EditText edit;
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;


    @Override
    protected int getLayoutId() {
        return R.layout.feedback;
    }

    @Override
    protected void init() {
        titleText.setText("意见反馈");
        versionText.setText("欢迎提需求或建议，我们的进步离不开您的反馈！");
        btnNext.setVisibility(View.INVISIBLE);
        edit.setHint("写点什么吧！");
    }

    @OnClick({R.id.btn_back, R.id.submitbtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.submitbtn: //点击提交
                // Only exactly empty text is rejected, so text made only of whitespace is still
                // sent.
                if (edit.getText().toString().equals("")) {
                    Toast("请填写需要反馈的内容！");
                }else{
                    // A new presenter is built for each submit. KEY_1 ties this request to the
                    // entry that feedbackUploadResult reads back.
                    new FeedbackPresenter(getActivity(),this).common().feedbackUpload(KEY_1,edit.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    final String KEY_1 = "feedback";

    @Override
    public void feedbackUploadResult(Map<String, PubData> pubDataMap) {
        // Success depends only on the entry being non-null; nothing inside it is checked.
        PubData pd = pubDataMap.get(KEY_1);
        if (pd == null) {
            Toast("意见反馈上报失败!");
        }else{
            Toast("很抱歉给您带来不便,我们将尽快根据您的意见进行改善!");
            this.finish();
        }
    }

    /**
     * Created on the first showProgress and then reused. netWorkError and hideProgress dismiss it
     * only if it exists.
     */
    CustomProgressDialog dialog = null;

    @Override
    public void netWorkError() {
        if (dialog != null) {
            dialog.dismiss();
        }
        Toast("网络请求出错！");
    }

    @Override
    public void hideProgress() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }
}
