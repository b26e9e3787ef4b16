/*
 * Builds the settings screen: after the current user is looked up, it fills a vertical container
 * with one table of menu rows and, only when a user was found, a second table holding the logout
 * row. Each row's label picks its icon, its trailing widget and its click action; most actions
 * either open another screen or raise a MyDialog whose answer comes back through recClick, told
 * apart by the dialog title. A version check reports to handler, which stores the newer version's
 * name, code and path in fields that startDownload reads once the update dialog is confirmed. The
 * location switch keeps its state in preferences under net_loc.
 */
package com.android.fpvis.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.R;
import com.android.fpvis.presenter.UserInfoPresenter;
import com.android.fpvis.presenter.VersionCheckingPresenter;
import com.android.fpvis.view.UserInfoView;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.utils.SPUtil;
import com.android.hjx.rxupgrade.UpgradeInit;
import com.android.hjx.rxupgrade.bean.PubData;
import com.android.hjx.rxupgrade.service.UpgradeService;
import com.android.zhfp.view.CustomDialog;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyDialog;
import com.android.zhfp.view.SlipButton;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.Utils;
import com.lorroza.cus.client.pub.entity.UserInfo;
import com.lorroza.cus.client.pub.util.CommUtil;
import com.lorroza.cus.client.pub.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own user-info view, dialog callback and switch listener, so every dialog and the
 * location switch report back into this instance.
 */
public class SetingListActivity extends BaseActivity implements UserInfoView, MyDialog.Receive, SlipButton.OnChangedListener {
    final String TAG = getActivity().getClass().getSimpleName();

    /**
     * The array is static, and showTable may overwrite its first element with the user name, so
     * the row builder and click handler, which compare against MSG_1[0] when they run, follow
     * whatever label is current, including for later instances of this screen.
     */
    static final String[] MSG_1 = {"密码修改", "版本检测", "关于我们", "意见反馈", "允许网络定位", "清理安装包"};
    static final String[] MSG_2 = {"退出登录"};
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.account_info)
    TextView accountInfo;
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    /**
     * Holds the table from the latest getTable call, so after showTable builds both tables it
     * refers to the logout table.
     */
    TableLayout tableLayout;

    /**
     * Shared by both tables; showTable creates it before calling getTable, which reads it.
     */
    LinearLayout.LayoutParams layoutParams;
    TextView message;

    UserInfoPresenter userInfoPresenter;
    UserInfo userInfo;
    CustomDialog dowmTipDlg;
    String filepath;
    /**
     * A value of 0 shows the new flag on the first row; the default of 1 keeps it hidden.
     */
    int newversions = 1;
    String activityNames = "";
    /**
     * Shown while a version check runs and cancelled by handler when the result arrives.
     */
    ProgressDialog progressDialog = null;
    /**
     * Created on the first showProgress and reused afterwards, so it stays null until then.
     */
    CustomProgressDialog dialog = null;
    /**
     * These three are set by handler from a newer version entry and read by startDownload once the
     * update dialog is confirmed.
     */
    private String versionName;
    private String versionCode;
    private String filePath;

    @Override
    protected int getLayoutId() {
        return R.layout.setting;
    }


    @Override
    protected void init() {
        Intent intent = getIntent();
        newversions = intent.getIntExtra("newversions", 1);
        // A missing extra becomes an empty string; the value is only logged.
        activityNames = intent.getStringExtra("activityNames") == null ? "" : "" + intent.getStringExtra("activityNames");
        Log.d(TAG, "菜单对应的类名" + activityNames);
        titleText.setText("系统设置");
        btnNext.setVisibility(View.INVISIBLE);
        dowmTipDlg = new CustomDialog(this);
        message = (TextView) dowmTipDlg.findViewById(R.id.message);
        message.setText("正在下载...");
        Drawable acconut = getResources().getDrawable(R.drawable.u);
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first,
        // here to a fixed 140 by 140 square.
        acconut.setBounds(0, 0, 140, 140);
        accountInfo.setCompoundDrawables(null, acconut, null, null);
        userInfoPresenter = new UserInfoPresenter(getContext()).addListener(this);
        // The menu is not built in init; dbUserInfos, the UserInfoView callback, is the method
        // that calls showTable.
        userInfoPresenter.getUserInfo();

    }


    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public void dbUserInfos(UserInfo userInfo) {
        // A null user leaves userInfo null, which drops the logout table and turns the first row
        // into a login prompt.
        if (userInfo != null) {
            this.userInfo = userInfo;
            String telphone = userInfo.getTelphone();
            if (!TextUtils.isEmpty(telphone)) {
                accountInfo.setText(telphone);
            }
        }
        // Runs whether or not a user was found; each call appends new tables to llMain.
        showTable();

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
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }


    void showTable() {
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = 40;

        // Example: with type "1" and a loaded user, the user name replaces the password label, and
        // clicking that row opens the account screen.
        String type = getIntent().getStringExtra("type");
        if ("1".equals(type) && userInfo != null) {
            MSG_1[0] = userInfo.getUserName();
        } else {
            // Resets the default label, because the static array may still hold a name from an
            // earlier pass.
            MSG_1[0] = "密码修改";
        }

        llMain.addView(getTable(MSG_1));
        if (userInfo != null) {
            // The logout table gets the bottom margin of 40 through the shared layoutParams.
            llMain.addView(getTable(MSG_2), layoutParams);
        }

    }

    /**
     * Builds one table with one row per label, each row wrapping the view from getView; stretching
     * all columns lets each single-cell row span the full width.
     */
    TableLayout getTable(String[] array) {
        tableLayout = new TableLayout(this);
        // 操作指定控件
        tableLayout.setLayoutParams(layoutParams);
        // 设置列宽相同
        tableLayout.setStretchAllColumns(true);
        View view;
        for (int i = 0; i < array.length; i++) {
            TableRow tableRow = new TableRow(this);
            view = getView(array[i], i, array.length
            );
            // 把内容给添加入表格中
            tableRow.addView(view);
            //把表格添加到TableLayout中
            tableLayout.addView(tableRow);
        }
        return tableLayout;
    }

    /**
     * Inflates one row and configures it from its label and position: the divider lines, the icon,
     * an arrow image or a switch, and a click listener that dispatches on the label. The row is
     * wrapped in a vertical LinearLayout before being returned.
     */
    public View getView(final String msg, int current_Id, int totle_Num) {

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.settingitem_lib2, null);
        view.setFocusable(true);
        view.setClickable(true);
        View line1 = view.findViewById(R.id.line1);
        View line2 = view.findViewById(R.id.line2);
        TextView textView = (TextView) view.findViewById(R.id.tv_list_item);
        ImageView iv_left = (ImageView) view.findViewById(R.id.imageView_left);
        SlipButton button = (SlipButton) view.findViewById(R.id.slipbtn);
        ImageView image = (ImageView) view.findViewById(R.id.iv_image_item);
        TextView newflag_text = (TextView) view.findViewById(R.id.new_flag);
        // Every row shows line1, and only the last row also shows line2; in the six-row table only
        // index 5 does.
        if (current_Id < totle_Num - 1) {
            line1.setVisibility(View.VISIBLE);//绘制线段，分隔不同的排，用于美化
            line2.setVisibility(View.GONE);//绘制线段，分隔不同行，用于美化
        } else {
            line1.setVisibility(View.VISIBLE);//绘制线段，分隔不同的排，用于美化
            line2.setVisibility(View.VISIBLE);//绘制线段，分隔不同行，用于美化
        }

        // Matches against MSG_1[0] as it is now, so a user name placed there by showTable gets
        // this treatment.
        if (msg.equals(MSG_1[0])) {
            if (newversions == 0) {
                newflag_text.setVisibility(View.VISIBLE);
            } else {
                newflag_text.setVisibility(View.GONE);
            }
            button.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);

        } else {

            button.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
        }
        if (msg.equals(MSG_1[1])) {
            iv_left.setBackgroundResource(R.drawable.jc);//软件更新
        }

        if (msg.equals(MSG_1[0])) {
            iv_left.setBackgroundResource(R.drawable.lock_new);
        }

        if (msg.equals(MSG_1[2])) {
            iv_left.setBackgroundResource(R.drawable.user);
        }

        if (msg.equals(MSG_2[0])) {
            iv_left.setBackgroundResource(R.drawable.about);
        }
        if (msg.equals(MSG_1[3])) {
            iv_left.setBackgroundResource(R.drawable.write);
        }

        // The location row swaps the arrow image for a switch whose initial state comes from the
        // stored net_loc flag, false if it was never saved.
        if (msg.equals(MSG_1[4])) {
            image.setVisibility(View.INVISIBLE);
            iv_left.setBackgroundResource(R.drawable.redpoint_s);//开启网络定位配置文件
            button.setVisibility(View.VISIBLE);
            view.setFocusable(false);
            view.setClickable(false);

            boolean flag = (Boolean) SPUtil.get(getContext(), "net_loc", Boolean.valueOf(false));
            if (flag) {
                button.setCheck(true);
            } else {
                button.setCheck(false);
            }

            // The name "0" is what OnChanged checks to recognise this switch.
            button.SetOnChangedListener("0", this);//设置按钮监听

        }

        if (msg.equals(MSG_1[5])) {
            iv_left.setBackgroundResource(R.drawable.zyyytj_s);
        }
        textView.setText(msg);
        // The label is compared with the arrays at click time, not when the row is built.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The progress dialog stays open until handler cancels it; a loaded user's name
                // goes with the check, and without a user the check is made without one.
                if (msg.equals(MSG_1[1])) {

                    progressDialog = ProgressDialog.show(SetingListActivity.this,
                            "提示", "正在检测版本！");
                    if (userInfo != null) {
                        getSignedUpgrade(userInfo.getUserName());
                    } else {
                        UpgradeInit.checkUpgrade(handler, 0);
                    }
                }

                // Without a user this row asks to log in, and recClick handles the answer under
                // the title 登录提示.
                if (msg.equals(MSG_1[0])) {
                    if (userInfo != null) {
                        startActivityByIntent(getContext(), AccountMessageActivity.class, false);
                    } else {
                        MyDialog dialog = new MyDialog(BaseActivity.getActivity(),
                                R.style.Theme_dialog, "登录提示", "您还未登录,是否登录?", "是", "否", null);
                        dialog.setCallfuc(SetingListActivity.this);
                        // Sets the window type of the login prompt to TYPE_APPLICATION.
                        dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_APPLICATION));
                        dialog.show();

                    }

                } else if (msg.equals(MSG_1[2])) {
                    // The help screen receives newversions as a string extra.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("newversions", newversions + "");
                    startActivityByIntent(getContext(), HelpActivity.class, false, map);
                } else if (msg.equals(MSG_2[0])) {
                    // The title 温馨提示 is what recClick matches to run the logout.
                    MyDialog dialog = new MyDialog(SetingListActivity.this,
                            R.style.Theme_dialog, "温馨提示", "你确定要退出精准扶贫吗？", "确定", "取消", null);
                    dialog.setCallfuc(SetingListActivity.this);
                    dialog.show();
                } else if (msg.equals(MSG_1[3])) {
                    startActivityByIntent(getContext(), FeedbackActivity.class, false);
                }

                else if (msg.equals(MSG_1[5])) {
                    // A confirmed answer makes recClick delete the download directory.
                    MyDialog dialog = new MyDialog(SetingListActivity.this,
                            R.style.Theme_dialog, "清理安装包", "你确定要清理已下载安装包吗？", "确定", "取消", null);
                    dialog.setCallfuc(SetingListActivity.this);
                    dialog.show();
                }
            }
        });
        linearLayout.addView(view);

        return linearLayout;
    }


    @Override
    public void recClick(String name, int choice_num, Map<String, Object> hashMap) {
        if ("应用更新".equals(name)) {
            if (choice_num == 0) {
                if (choice_num == 0) {
                    startDownload(this.versionName, this.versionCode, this.filePath);
                }
            }
        } else if ("温馨提示".equals(name)) {
            if (choice_num == 0) {
                // Logging out first switches GPS off when it is on, then asks the presenter to
                // delete the user with "0".
                if (CommUtil.isOpenGPS(getApplicationContext())) {

                    CommUtil.toggleGPS(getApplicationContext());

                }

                userInfoPresenter.deleteUser("0");
                //删除userinfo表
                setResult(-1);
                // The preceding setResult(-1) reports RESULT_OK to the opening activity before
                // this screen closes.
                finish();
            }
        } else if ("登录提示".equals(name)) {
            if (choice_num == 0) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type","2");
                // Opens the Loading screen with type "2" in its extras.
                startActivityByIntent(getContext(), Loading.class, true,map);//跳转到登录界面
            }
        }else if("清理安装包".equals(name)){
            //删除安装包
            if(choice_num==0){
                // Deletes the download directory rxUpgrade/<app name> under external storage, where UpgradeService saves.
                File file = new File(UpgradeInit.DOWNLOAD_DIR + AppUtils.getAppName() + File.separator);
                // The success toast follows the deleteFile call regardless of its outcome.
                CommUtil.deleteFile(file);
                Toast("安装包清理成功！");
            }

        }


    }


    /**
     * The title 应用更新 routes the answer to recClick's update branch, which starts the download with
     * the fields handler has just set.
     */
    void isUpdate(String versiondesc) {
        MyDialog dialog = new MyDialog(getActivity(), R.style.Theme_dialog, "应用更新", versiondesc + "\n您需要更新新版本吗？", "确定更新", "取消更新", null);
        dialog.setCallfuc(SetingListActivity.this);
        dialog.show();
    }

    @Override
    public void OnChanged(String strName, boolean CheckState) {
        if (strName.equals("0")) {
            if (CheckState) {
                SPUtil.put(getContext(), "net_loc", Boolean.valueOf(true));
            } else {
                SPUtil.put(getContext(), "net_loc", Boolean.valueOf(false));
            }
        }
    }


    /**
     * Handles version-check results; only messages with arg1 0 are acted on, and obj is read as a
     * PubData whose code "00" marks success and whose data map holds a LIST of version entries.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 0:
                    // The progress dialog from the row click is closed first, whatever the result.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    PubData pubData = (PubData) msg.obj;
                    if (pubData != null && "00".equals(pubData.getCode())) {
                        List<Map<String, Object>> mapList = (List<Map<String, Object>>) pubData.getData().get("LIST");
                        if (EmptyUtils.isNotEmpty(mapList)) {
                            // Every key read here must be present in the entry, as toString is
                            // called on each value.
                            for (Map<String, Object> mapInn : mapList) {
                                String versionNameIn = mapInn.get("VERSION_NAME").toString();
                                mapInn.get("AUTO_DOWNLOAD").toString();
                                mapInn.get("IS_INTRANET").toString();
                                String versionDesc = mapInn.get("VERSION_DESC").toString();
                                mapInn.get("BACKUPS_PATH").toString();
                                String versionCodeIn = mapInn.get("VERSION_CODE").toString();
                                String filePathIn = mapInn.get("FILE_PATH").toString();
                                // The two values are compared part by part as version numbers. Each
                                // list entry that is newer prompts its own dialog and overwrites the
                                // stored fields, so the last such entry is the one a confirmed
                                // download uses.
                                if (VersionCheckingPresenter.compareVersion(versionCodeIn, AppUtils.getAppVersionName()) > 0) {
                                    SetingListActivity.this.versionName = versionNameIn;
                                    SetingListActivity.this.versionCode = versionCodeIn;
                                    SetingListActivity.this.filePath = filePathIn;
                                    SetingListActivity.this.isUpdate(versionDesc);
                                } else {
                                    // Each entry that is not newer than the installed version
                                    // shows this toast, so a list with several entries can show
                                    // several messages.
                                    Toast.makeText(SetingListActivity.this, "您已经是最新版本！", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            Toast.makeText(SetingListActivity.this, "版本检测信息为空", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(SetingListActivity.this, "版本检测异常", Toast.LENGTH_LONG).show();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passes the user name with the check and hands over handler to receive the result.
     */
    private void getSignedUpgrade(String userid) {
        UpgradeInit.checkUpgrade(userid, handler, 0);
    }


    /**
     * Starts UpgradeService with the file path as apkUrl, the version name as the notification
     * title, and the version code, using the application-wide context from Utils.
     */
    private void startDownload(String versionName, String versionCode, String filePath) {
        Intent intent = new Intent(Utils.getContext(), UpgradeService.class);
        intent.putExtra("apkUrl",
                filePath);
        intent.putExtra("notifiTitle", versionName);
        intent.putExtra("versionCode", versionCode);
        startService(intent);
    }
}
