/*
 * Account settings screen with a title, an icon beside a list item, and a slip switch whose state
 * is stored as "islogin" in the "user_option" preferences through SPUtil. init reads the stored
 * flag, with a default of false, to set the switch, then registers this activity as its listener
 * under the name "2". OnChanged writes each new state back. Tapping item1 opens
 * UserPwdEidtActivity_New for a result with request code 0, and an OK result closes this screen
 * too, as does the back button.
 */
package com.android.fpvis.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.utils.SPUtil;
import com.android.zhfp.view.SlipButton;

public class AccountMessageActivity extends BaseActivity implements SlipButton.OnChangedListener {
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.tv_list_item)
    TextView tvListItem;
    @Bind(R.id.slipbtn)
    SlipButton slipbtn;
    @Bind(R.id.item)
    RelativeLayout item;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.tv_list_item1)
    TextView tvListItem1;
    @Bind(R.id.iv_image_item)
    ImageView ivImageItem;
    @Bind(R.id.item1)
    RelativeLayout item1;

    @Override
    protected int getLayoutId() {
        return R.layout.account;
    }

    @Override
    protected void init() {
        titleText.setText("账户管理");
        Drawable drawable = getResources().getDrawable(R.drawable.u);
        // setCompoundDrawables draws only within the drawable's bounds, and 0,0,50,50 fixes the
        // icon at 50x50 whatever its own size.
        drawable.setBounds(0, 0, 50, 50);
        tvListItem1.setCompoundDrawables(drawable, null, null, null);
        // SPUtil.get returns Object, so the false default also sets the type the cast relies on.
        Boolean islogin = (Boolean) SPUtil.get(getContext(), "user_option", "islogin", false);
        if (islogin == true) {
            slipbtn.setCheck(true);
        } else {
            slipbtn.setCheck(false);
        }
        // OnChanged checks for the name "2" to recognise this switch.
        slipbtn.SetOnChangedListener("2", this);

    }

    @Override
    public void OnChanged(String strName, boolean CheckState) {
        // Events under any other name are ignored and nothing is saved for them.
        if (strName.equals("2")) {
            if (CheckState == true) {
                SPUtil.put(getContext(), "user_option", "islogin", true);
            } else {
                SPUtil.put(getContext(), "user_option", "islogin", false);
            }
        }
    }

    @OnClick({R.id.btn_back, R.id.item1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.item1:
                // Request code 0 matches the only case handled in onActivityResult.
                startActivityForesultByIntent(getContext(), UserPwdEidtActivity_New.class, false, null, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Any other result, such as a cancel, leaves this screen open.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }
}
