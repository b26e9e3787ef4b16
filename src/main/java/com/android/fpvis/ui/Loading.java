/*
 * Login screen that checks the network before deciding whether to sign in automatically or show
 * the login form. init binds the views, stops single spaces from being typed into both fields,
 * wires the controls to LoginPresenter and then starts the network check. The presenter answers
 * through netWorkInfos, and a "00" there leads to a login whose outcome arrives in loginInfo.
 * showProgress and hideProgress share one progress dialog that is created on first use.
 * loginPresenter is assigned near the end of init, so the listeners only reach it on clicks that
 * come after init returns.
 */
package com.android.fpvis.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.fpvis.presenter.LoginPresenter;
import com.android.fpvis.view.LoginView;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.zhfp.view.CustomProgressDialog;

/**
 * 登陆认证加载
 */
public class Loading extends BaseActivity implements LoginView{

    TextView findpwd_text;
    EditText phone_edit;
    EditText pwd_edit;
    Button login_btn;
    CheckBox islogin_check;
    LinearLayout bg_layout;
    LinearLayout content_layout;

    InputFilter filter;
    LoginPresenter loginPresenter;
    CustomProgressDialog dialog = null;
    Context ctx;
    String url;
    String type;
    String phoneStr;
    String passwordStr;

    @Override
    public void netWorkInfos(String result) { //网络检查情况
        // Result codes from the network check: "00" triggers a login with no arguments, "01" and
        // "02" just reveal the form, and "99" retries. Any other string is treated as a user name,
        // put into phone_edit, and the form is shown.
        if ("00".equals(result)) { //网络通畅时
            loginPresenter.login();

        } else if ("01".equals(result)) {
            content_layout.setVisibility(View.VISIBLE);

        } else if ("02".equals(result)) {
            content_layout.setVisibility(View.VISIBLE);

        } else if ("99".equals(result)) { //网络异常！！！
            // connect_count starts at 0, so up to three extra checks run before the alert appears;
            // its only button closes the screen.
            if (connect_count < 3) {
                connect_count++;
                loginPresenter.checkNetWork(url,true);
            } else { //弹出提示框，提醒！！
                AlertDialog dialog = new AlertDialog.Builder(ctx)
                        .setTitle("网络链接状况")
                        .setMessage("网络链接不正常，请您检查是否开启网络!")
                        .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .create();
                dialog.show();
            }
        } else {
            phone_edit.setText(result);
            content_layout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void loginInfo(String result) { //登陆结果
        // On "00" the caller gets RESULT_OK and this screen closes. "02" leaves for
        // FirstScActivity without revealing the form.
        if ("00".equals(result)) { //登陆成功
            setResult(RESULT_OK);
            finish();
        } else if ("01".equals(result)) { //用户名或者密码错误
            Toast("用户名或密码错误!");
            content_layout.setVisibility(View.VISIBLE);

        } else if ("02".equals(result)) { //修改密码
            Toast("需要修改密码了！");
            startActivityByIntent(ctx, FirstScActivity.class, true);

        } else if ("99".equals(result)) {
            Toast("网络通讯异常,请与管理员联系！");
            content_layout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Counts network-check retries that ended in "99"; it is compared against 3 in netWorkInfos.
     */
    int connect_count;

    @Override
    protected int getLayoutId() {
        return R.layout.loading;
    }

    @Override
    protected void init() {
        ctx = getContext();
        findpwd_text = (TextView) findViewById(R.id.findpwd_text);
        phone_edit = (EditText) findViewById(R.id.phone_edit);
        pwd_edit = (EditText) findViewById(R.id.pwd_edit);
        login_btn = (Button) findViewById(R.id.login_btn);
        islogin_check = (CheckBox) findViewById(R.id.islogin_check);
        bg_layout = (LinearLayout) findViewById(R.id.bg_layout);
        content_layout = (LinearLayout) findViewById(R.id.content_layout);
        url = "http://app.example/";
        type = getIntent().getStringExtra("type");
        // Returning "" drops the inserted text and null keeps it, so only an insertion that is
        // exactly one space is rejected; pasted text such as "a b" passes.
        filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = " "; // 过滤空格
                return source.equals(speChat) ? "" : null;
            }

        };
        phone_edit.setFilters(new InputFilter[]{filter});
        pwd_edit.setFilters(new InputFilter[]{filter});

        findpwd_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneStr = phone_edit.getText().toString();
                passwordStr = pwd_edit.getText().toString();
                // Checks run in order, so an empty name is reported before an empty password and
                // login is only called when both are non-empty.
                if ("".equals(phoneStr)) {
                    Toast("用户名不能为空！");
                } else if ("".equals(passwordStr)) {
                    Toast("密码不能为空！");
                } else {
                    loginPresenter.login(phoneStr, passwordStr);
                }
            }
        });
        islogin_check.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                loginPresenter.changeIsLoginCheck(isChecked);
            }
        });
        // Registers this activity as the LoginView callback before the first check is sent, so its
        // result has somewhere to go.
        loginPresenter = new LoginPresenter(ctx).addListener(this);
        loginPresenter.checkNetWork(url,true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // The back key is always consumed. type "1" opens FirstScActivity and "2" opens
        // SetingListActivity; any other type does nothing. All other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("1".equals(type)) {
                startActivityByIntent(ctx, FirstScActivity.class, true);
            } else if ("2".equals(type)) {
                startActivityByIntent(ctx, SetingListActivity.class, true);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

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
        // The dialog is built once and reused; the dismiss calls above are skipped while it is
        // still null.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

}
