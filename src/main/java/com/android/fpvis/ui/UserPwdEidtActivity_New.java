/*
 * Lets the signed-in user change the password. The phone field is filled from stored user info and
 * locked, and the form is validated from the confirm button or the Enter key. A confirmation
 * dialog then calls back into recClick, which sends the request through the edit presenter. The
 * reply arrives in receivePubDataMap under the updatePwd key: success writes the new password to
 * the local database and closes the screen, while a wrong old password counts toward a limit of
 * five tries. The progress dialog field is shared by showProgress, hideProgress and netWorkError.
 */
package com.android.fpvis.ui;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.presenter.UserInfoPresenter;
import com.android.fpvis.presenter.UserPwdEditPresenter;
import com.android.fpvis.view.UserInfoView;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyDialog;
import com.lorroza.cus.client.pub.entity.UserInfo;
import com.lorroza.cus.client.pub.util.DatabaseHelper;

import java.util.Map;

//修改密码标准输入输入层

public class UserPwdEidtActivity_New extends BaseActivity implements MyDialog.Receive, BaseDataView, UserInfoView {

    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.terminalCode)
    EditText terminalCode;
    @Bind(R.id.layout01)
    LinearLayout layout01;
    @Bind(R.id.oldPassword)
    EditText oldPassword;
    @Bind(R.id.layout02)
    LinearLayout layout02;
    @Bind(R.id.newPassword)
    EditText newPassword;
    @Bind(R.id.layout03)
    LinearLayout layout03;
    @Bind(R.id.loginbtn)
    Button loginbtn;


    /**
     * Snapshots of the three fields taken at the last validation. The local database update after
     * success uses these snapshots, while recClick reads the fields again when sending.
     */
    String telphoneStr;
    String telphoneOldStr;//上一次的电话号码
    String oldPasswordStr;
    String newPasswrodStr;
    /**
     * Key under which the update request is sent and under which its reply is looked up in
     * receivePubDataMap.
     */
    final  String keyUpdatePwd="updatePwd";
    /**
     * Progress dialog created in showProgress the first time it is needed and reused for later
     * requests; it is null until then.
     */
    CustomProgressDialog dialog=null;
    /**
     * Counts replies that report a wrong old password. Nothing resets it while the activity lives,
     * and reaching 5 closes the screen.
     */
    int inputNum=0;//原密码输入的次数

    DatabaseHelper dbhelper=null;

	@Override
	protected int getLayoutId() {
		return R.layout.editpwd_lib;
	}


	@Override
	protected void init() {
		titleText.setText("密码修改");
		btnNext.setText("保存");
		btnNext.setVisibility(View.INVISIBLE);

        // Asks for the stored user. The result is delivered to dbUserInfos, which fills and locks
        // the phone field.
        new UserInfoPresenter(getContext()).addListener(this).getUserInfo();



		Drawable drawable = getResources().getDrawable(R.drawable.h);
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
		// first or the icon has zero size.
		drawable.setBounds(0, 0, 52, 36);
		terminalCode .setCompoundDrawables(drawable, null, null, null);

		// One lock drawable instance serves both password fields, so they share these bounds.
		Drawable lock=getResources().getDrawable(R.drawable.lock_new);
		lock.setBounds(0, 0, 48, 42);

		oldPassword.setCompoundDrawables(lock, null, null, null);
		newPassword.setCompoundDrawables(lock, null, null, null);
		newPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_NULL with ACTION_UP matches the Enter key being released, so the form is
				// validated once per keypress rather than on both key down and key up.
				if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_UP) {



					telphoneStr = terminalCode.getText().toString();
					oldPasswordStr = oldPassword.getText().toString();
					newPasswrodStr = newPassword.getText().toString();
					// Runs the same checks in the same order as the confirm button: phone, then
					// old password, then new password. Only the first empty field is reported.
					if (telphoneStr.length() == 0) {
						Toast("手机号不能为空！");
					} else if ("".equals(oldPasswordStr)) {
						Toast("原密码不能为空！");
					} else if ("".equals(newPasswrodStr)) {
						Toast("新密码不能为空！");
					} else {
						final MyDialog dialog = new MyDialog(getActivity(), R.style.Theme_dialog,
								"密码修改", "你确定修改密码吗？","确定", "取消",null);
						dialog.setCallfuc(UserPwdEidtActivity_New.this);
						dialog.show();
					}
				}
				// Returning true consumes every editor action, including ones that did not match
				// above.
				return true;
			}
		});
        dbhelper=new DatabaseHelper(getContext());
	}


    /**
     * 回调
     *
     * @param title
     * @param id
     * @param map
     */
    @Override
    public void recClick(String title, int id, Map<String, Object> map) {
        // Only the change-password dialog with id 0 sends the request; other titles or ids are
        // ignored.
        if ("密码修改".equals(title) && id==0){
            new UserPwdEditPresenter(getContext(),this).common()
                    .updatePwd(terminalCode.getText().toString(),oldPassword.getText().toString(),newPassword.getText().toString(),keyUpdatePwd);

        }
    }

    @OnClick({R.id.btn_back,R.id.loginbtn})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
            case R.id.loginbtn:
			telphoneStr = terminalCode.getText().toString();
			oldPasswordStr = oldPassword.getText().toString();
			newPasswrodStr = newPassword.getText().toString();
			if (telphoneStr.length() == 0) {
				Toast("手机号不能为空！");
			} else if ("".equals(oldPasswordStr)) {
				Toast("原密码不能为空！");
			} else if ("".equals(newPasswrodStr)) {
				Toast("新密码不能为空！");
			} else {
				final MyDialog dialog = new MyDialog(this, R.style.Theme_dialog,
						"密码修改", "你确定修改密码吗？","确定", "取消",null);
				dialog.setCallfuc(this);
				dialog.show();

			}
			
			break;
		default:
			break;
		}
	}



    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        // A missing entry for the key is treated as a network failure.
        PubData pd=map.get(keyUpdatePwd);
        if (pd==null){
            Toast("网络异常！");

        }
        else if ("0".equals((String) pd.getData().get("Qcode"))){
            // A Qcode of "0" is handled as a wrong old password. Try 1 and try 2 show a retry
            // message. Try 3 says 2 chances remain and try 4 says 1 remains. Try 5 shows no
            // message and closes the screen.
            inputNum++;
            if (inputNum<3)
                this.Toast("原密码错误,请重新输入！");
            else if (inputNum>=3 && inputNum<5)
                this.Toast("原密码错误,您还有"+(5-inputNum)+"次机会");
            if (inputNum==5)this.finish();

        }
        else {
            // Any other Qcode counts as success, and the locally stored password is replaced using
            // the snapshots taken at validation.
            dbhelper.updateUserPwd(telphoneStr, newPasswrodStr);
            Toast("修改密码成功");
            // -1 equals Activity.RESULT_OK, which tells the caller the password changed.
            setResult(-1);
            finish();

        }
    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> map) {

    }

    @Override
    public void receiveGenericParadigm(GenericParadigm mode) {

    }

    @Override
    public void netWorkError() {
        // The null check covers an error that arrives before showProgress has ever run.
        if (dialog!=null)  dialog.dismiss();
        Toast("网络请求出错！");
    }

    @Override
    public void hideProgress() {
        if (dialog!=null)dialog.dismiss();
    }

    @Override
    public void showProgress() {
        if (dialog==null)
            dialog=CustomProgressDialog.createDialog(getActivity());
        dialog.show();
    }

    @Override
    public void dbUserInfos(UserInfo userInfo) {
        // With no stored user, the phone field stays empty and editable.
        if (userInfo!=null){
            this.telphoneOldStr = userInfo.getTelphone();
            terminalCode.setText(telphoneOldStr);
            terminalCode.setEnabled(false);
        }

    }
}
