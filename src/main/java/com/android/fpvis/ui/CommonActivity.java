/*
 * Base activity that sets up an untitled full-screen window and leaves the layout, view setup and
 * data setup to subclasses. It keeps one reusable toast, one progress spinner and one message
 * dialog. commitDocumentData turns local picture paths into entries of the shared message list on
 * a worker thread and starts the upload call for entry 0. mRootHandler then handles each what-66
 * result: it moves to the next entry, retries, or gives up, and after the last entry it deletes
 * finished files and calls clearData. The fields message, mMyLoadPicUtil and mProjectid are
 * written by commitDocumentData and read by the handler, so commitDocumentData must run before any
 * result arrives.
 */
package com.android.fpvis.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.fpvis.R;
import com.android.fpvis.util.CommonUpLoadDocUtil;
import com.android.zhfp.view.CustomProgressDialog;
import com.lorroza.cus.client.pub.entity.extend.Picture;
import com.lorroza.cus.client.pub.util.CommUtil;
import com.lorroza.cus.client.pub.util.Config;
import com.lorroza.cus.client.pub.util.CustomDialog;
import com.lorroza.cus.client.pub.util.DatabaseHelper;
import com.lorroza.cus.client.pub.util.PhotoViewList;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 所有activity基类
 */

public abstract class CommonActivity extends AppCompatActivity {
    /**
     * Created on the first showToast call and reused after that, so repeated calls change the text
     * of one toast instead of queuing several.
     */
    private Toast mToast;
    private CustomProgressDialog customProgressDialog;
    private CustomDialog mCustomDialog;
    private CommonUpLoadDocUtil mMyLoadPicUtil;
    private String mProjectid;
    /**
     * This is the caller's list, not a copy. commitDocumentData clears and fills it, and the
     * handler treats a result's arg1 as an index into it.
     */
    private List<Picture> message;
    /**
     * Counts consecutive "99" results and is reset by any other result. The third consecutive "99"
     * closes the dialog.
     */
    protected int failueNum = 0;
    /**
     * Counts "04" retries. It is reset when an entry whose islast is "1" succeeds, so it limits
     * retries within one picture's entries.
     */
    protected int Num = 0;
    protected ArrayList<String> zipUrlList = new ArrayList<String>();

    public CommonActivity() {
        super();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // initView runs before initData, so subclasses can use views found in initView when
        // loading data.
        initView();
        initData();


    }

    /**
     * 绑定layout
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化单个view的操作, 常用于findView,bindEvent等操作
     */
    protected abstract void initView();

    /**
     * 初始化数据的操作
     */
    protected abstract void initData();


    /**
     * 清除页面数据信息用
     */
    protected abstract void clearData();

    /**
     * The cast is unchecked. A wrong T fails with ClassCastException where the result is assigned,
     * and an id not in the layout gives null.
     */
    protected <T extends View> T bindViewId(@IdRes int resId) {
        return (T) findViewById(resId);
    }

    /**
     * 底部提示
     */

    protected void showToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    /**
     * 以圆形进度条形式显示
     */
    protected void showCustomDialog() {
        if (customProgressDialog == null) {
            customProgressDialog = CustomProgressDialog.createDialog(this);
        }
        customProgressDialog.show();
    }

    protected void dissCustomDialog() {
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
    }

    /*
 * 根据传入的message显示dialog
 */
    protected void showProgressDialog(String msg) {
        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog(CommonActivity.this);
        }
        mCustomDialog.setMessage(msg);
        mCustomDialog.show();
    }

    /**
     * 关闭dialog
     */
    protected void dissProgressDialog() {
        if (mCustomDialog != null && mCustomDialog.isShowing()) {
            mCustomDialog.dismiss();
        }

    }


    /**
     * 返回文件时间
     *
     * @param date
     * @return
     */
    protected String getTime(Date date) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
        // uses the default locale and time zone and pads month and day to two digits.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Returns quietly when the path list is empty. Otherwise it shows the dialog and does the
     * conversion and the first upload call off the UI thread.
     */
    protected void commitDocumentData(final CommonUpLoadDocUtil mMyLoadPicUtil, final ArrayList<String> mPicListFromLocal, final String mProjectid, final List<Picture> message, final DatabaseHelper mDbHelper, final String desc) {
        // These fields are stored before validation, so mRootHandler reads whatever the latest
        // call passed, even if that call fails the check below.
        this.message = message;
        this.mMyLoadPicUtil = mMyLoadPicUtil;
        this.mProjectid = mProjectid;
        // With missing arguments the method shows a toast and starts nothing. An empty path list
        // passes this check but does nothing at the size test.
        if (mMyLoadPicUtil == null || mPicListFromLocal == null || TextUtils.isEmpty(mProjectid)) {
            showToast("参数错误,图片上传错误!");
            return;
        }
        Log.e("图片路径大小---->", "" + mPicListFromLocal.size());
        if (mPicListFromLocal.size() > 0) {
            showProgressDialog("上传附件中，请稍候...");
            // Both lists are cleared on the calling thread before the worker adds to them, so
            // earlier entries and paths do not carry over.
            zipUrlList.clear();
            message.clear();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Config.FILEPATH is passed as the directory argument to either PhotoViewList
                    // helper.
                    File takePhotoDir = new File(Config.FILEPATH);
                    for (int i = 0; i < mPicListFromLocal.size(); i++) {
                        Uri originalUri = Uri.fromFile(new File(mPicListFromLocal.get(i)));
                        String zipUrl;
                        // A non-null, non-empty desc selects the helper that takes desc. Otherwise
                        // the plain helper is used. Each returned path is kept in order.
                        if (desc != null && !"".equals(desc)) {
                            zipUrl = PhotoViewList.onActivityResult_LocWater(originalUri, mDbHelper, takePhotoDir,
                                    CommonUpLoadDocUtil.mActivity,desc);
                        } else {
                            zipUrl = PhotoViewList.onActivityResult_Loc(originalUri, mDbHelper, takePhotoDir,
                                    CommonUpLoadDocUtil.mActivity);
                        }
                        zipUrlList.add(zipUrl);
                    }

                    for (int j = 0; j < zipUrlList.size(); j++) {
                        // Each path is given a random UUID name ending in ".png", type "png", and
                        // "0" for the last two arguments.
                        mMyLoadPicUtil.saveToList(message, zipUrlList.get(j), UUID.randomUUID().toString() + ".png", "png", "0", "0");
                    }
                    // Only entry 0 is started here, with index 0. The handler starts each later
                    // entry after the previous one's result.
                    mMyLoadPicUtil.cutFileUploaddetail(message.get(0).getExt(), message.get(0).getPicturePath(), message.get(0).getPicturename(), mProjectid, 0, message.get(0).getStartPos(), message.get(0).getIslast(), message.get(0).getSize());
                }
            }).start();
        }
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity.
     */
    @SuppressLint("HandlerLeak")
    protected Handler mRootHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // obj carries a result code string and arg1 carries the index of the entry that
                // result is for.
                case 66: // 文件上传结果
                    String item = (String) msg.obj;
                    int pos = msg.arg1;
                    Log.e("图片长度---", "" + message.size());
                    // "99" and "04" are the two failure codes. Any other string counts as success
                    // for entry pos.
                    if ("99".equals(item) || "04".equals(item)) {
                        if ("04".equals(item)) {
                            // Num values 0, 1 and 2 allow three retries, and a fourth "04" gives
                            // up. A retry restarts at the first entry whose state is still "0",
                            // not at pos. For example, with entries 0 and 1 marked "1", entry 2 is
                            // sent again.
                            if (Num < 3) {
                                Num++;
                                for (int i = 0; i < message.size(); i++) {
                                    if ("0".equals(message.get(i).getState())) {
                                        mMyLoadPicUtil.cutFileUploaddetail(message.get(i).getExt(), message.get(i).getPicturePath(), message.get(i).getPicturename(), mProjectid, i, message.get(i).getStartPos(), message.get(i).getIslast(), message.get(i).getSize());
                                        break;
                                    }
                                }
                            } else {
                                // Gives up: the dialog closes and a toast is shown. message and
                                // zipUrlList are left unchanged.
                                dissProgressDialog();
                                HashMap<String, String> hashMap_ = new HashMap<>();
                                hashMap_.put("delete", "delete");
                                showToast("上传附件失败！");
                            }
                        } else {
                            // A "99" sends nothing again and only counts. With failueNum going 1,
                            // 2, 3, the third result closes the dialog.
                            failueNum++;
                            if (failueNum > 2) {
                                dissProgressDialog();
                                HashMap<String, String> hashMap_ = new HashMap<>();
                                hashMap_.put("delete", "delete");
                                showToast("上传附件失败");
                            }
                        }
                    } else {
                        if (message != null && (message.size() != 0)) {
                            // Integer percent of entries done. For example, pos 1 of 4 entries
                            // gives 2*100/4 = 50%. The existing dialog's text is updated in place.
                            showProgressDialog("已上传" + (pos + 1) * 100 / message.size() + "%");
                        }
                        failueNum = 0;
                        // An entry whose islast is "1" finishes its picture. Every entry with the
                        // same picture name is marked state "1", so the "04" retry skips them and
                        // the final cleanup deletes their file.
                        if ("1".equals((message.get(pos).getIslast()))) {
                            Num = 0;
                            for (int i = 0; i < message.size(); i++) {
                                if (message.get(i).getPicturename().equals(message.get(pos).getPicturename())) {
                                    message.get(i).setState("1");
                                }
                            }
                        }
                        int length = message.size();
                        Log.e("messgesize>>>>>>>", "" + message.size());
                        Log.e("pos>>>>>>>>>>>>>>", "" + pos);
                        // Success on the last index ends the upload. Otherwise entry pos + 1 is
                        // started, so entries are sent strictly one after another.
                        if (pos == length - 1) {
                            dissProgressDialog();
                            showToast("附件上报成功！");
                            //将sd卡删除
                            for (int i = 0; i < message.size(); i++) {
                                // Only files of entries that are both marked done and the last
                                // piece are deleted.
                                if ("1".equals((message.get(i).getState())) && "1".equals((message.get(i).getIslast()))) {
                                    File img = new File(message.get(i).getPicturePath());
                                    CommUtil.delete(img);
                                }
                            }
                            message.clear();
                            zipUrlList.clear();
                            // After the lists are emptied, the subclass is told to reset its
                            // screen.
                            clearData();
                        } else {
                            mMyLoadPicUtil.cutFileUploaddetail(message.get(pos + 1).getExt(), message.get(pos + 1).getPicturePath(), message.get(pos + 1).getPicturename(), mProjectid, pos + 1, message.get(pos + 1).getStartPos(), message.get(pos + 1).getIslast(), message.get(pos + 1).getSize());
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * onCreate does not call this, so a subclass must call it itself. The translucentStatusBar and
     * setStatusBarColor hooks choose between a transparent bar and a colored bar.
     */
    protected void initSystemBarTint() {
        Window window = getWindow();
        //判断是否透明状态栏
        if (translucentStatusBar()) {
            // On Lollipop and later, the layout flags let content draw behind a transparent status
            // bar. On KitKat only the translucent flag is added, and older versions are left
            // unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                //设置状态栏颜色为透明
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //透明状态栏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else {
            // The colored bar is applied only on Lollipop and later. Earlier versions keep the
            // default bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色
                window.setStatusBarColor(setStatusBarColor());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            }
        }
    }


    /**
     * 是否状态栏透明
     *
     * @return true 透明 false 不透明，默认
     */
    protected boolean translucentStatusBar() {
        // Defaults to a colored, non-transparent bar. Subclasses override this to get a
        // transparent one.
        return false;
    }

    /**
     * Override hook. By default it returns the theme's colorPrimary.
     */
    protected int setStatusBarColor() {
        return getColorPrimary();
    }

    /**
     * 获取主题色
     */
    public int getColorPrimary() {
        TypedValue typedValue = new TypedValue();
        // Passing true follows attribute references, so data holds the final resolved value.
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }
}
