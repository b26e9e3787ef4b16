/*
 * Home screen that shows a banner carousel, a grid of menu entries and two article lists, all
 * filled from presenter callbacks. init registers for bus events, starts the version-check
 * service, prepares the image cache folder and the download dialog, then asks UserInfoPresenter
 * for the stored user and FirstScPresenter for the merged home data. dbUserInfos, menuInfos and
 * mergeInitTaskMap fill the shared lists menu, imageViews, listTitle, listFc and listSc, which the
 * adapters and the banner read when they draw. Download progress arrives as VersionCheckingPercent
 * events and ends by launching the package installer. Returning with RESULT_OK from login,
 * settings or an article reloads the menu or the lists.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.event.VersionCheckingPercent;
import com.android.fpvis.presenter.FirstScPresenter;
import com.android.fpvis.presenter.UserInfoPresenter;
import com.android.fpvis.view.FirstScView;
import com.android.fpvis.view.UserInfoView;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.zhfp.adapter.ImageAdapter;
import com.android.zhfp.service.VersionCheckService;
import com.android.zhfp.view.CustomDialog;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyDialog;
import com.android.zhfp.view.MyListViewForScorllView;
import com.bumptech.glide.Glide;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.entity.PubDataList;
import com.lorroza.cus.client.pub.entity.UserInfo;
import com.lorroza.cus.client.pub.util.AdapterUtil;
import com.lorroza.cus.client.pub.util.Config;
import com.lorroza.cus.client.pub.util.ImageLoader;
import com.lorroza.cus.client.pub.util.Log;
import com.lorroza.cus.client.pub.view.MyGridView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页功能菜单页面
 */

public class FirstScActivity extends BaseActivity implements FirstScView, UserInfoView, MyDialog.Receive {

    @Bind(R.id.menu_name)
    TextView menuName;
    @Bind(R.id.setting_btn)
    Button settingBtn;
    @Bind(R.id.title_view)
    RelativeLayout titleView;
    @Bind(R.id.item)
    TextView item;
    @Bind(R.id.iv_top_pinkuncun_fragment)
    Banner mBanner;
    @Bind(R.id.message_view)
    FrameLayout messageView;
    @Bind(R.id.gridview)
    MyGridView gridview;
    @Bind(R.id.lina)
    LinearLayout lina;
    @Bind(R.id.more_btn)
    ImageButton moreBtn;
    @Bind(R.id.list_view_fc)
    MyListViewForScorllView listViewFc;
    @Bind(R.id.more_sc_btn)
    ImageButton moreScBtn;
    @Bind(R.id.list_view_sc)
    MyListViewForScorllView listViewSc;
    @Bind(R.id.sc_view)
    ScrollView scView;
    @Bind(R.id.main)
    ImageView main;
    @Bind(R.id.main_txt)
    TextView mainTxt;
    @Bind(R.id.left)
    RelativeLayout left;
    @Bind(R.id.find)
    ImageView find;
    @Bind(R.id.find_text)
    TextView findText;
    @Bind(R.id.right)
    RelativeLayout right;



    /**
     * Set in init and used by the adapters, presenters and banner loader; it is null until init
     * runs.
     */
    Context ctx;
    /**
     * Computed once when the class loads; init creates this folder if needed and hands it to
     * ImageLoader as its cache directory.
     */
    static String GUIDE_PATH=Environment.getExternalStorageDirectory()+ File.separator+"fpvis"+File.separator+"fpvisUpload";
    /**
     * Banner image URLs, kept index-aligned with listTitle and images because all three are built
     * from the same 00 data in one loop.
     */
    List<String> imageViews = new ArrayList<>();
    ImageAdapter adapter;
    ImageLoader asyncImageLoader;
    FirstScPresenter firstScPresenter;
    /**
     * Grid menu entries; both dbUserInfos and printGridView append to it, so it must be cleared
     * before a reload or entries repeat.
     */
    List<Map<String,Object>> menu = new ArrayList<>();
    /**
     * Created lazily by showProgress and reused, so hideProgress and netWorkError can dismiss it
     * only once it exists.
     */
    CustomProgressDialog dialog = null;
    /**
     * Download progress dialog, built once in init and shown or dismissed by
     * receiveVersionCheckingPercent.
     */
    CustomDialog dowmTipDlg;
    /**
     * The message text view inside dowmTipDlg, cached so progress updates don't search the dialog
     * layout each time.
     */
    TextView message;
    List<String> listTitle = new ArrayList<>();
    /**
     * Raw banner records; the banner click handler reads title, content and ID from it by the
     * clicked position.
     */
    List<Map<String, Object>> images;
    ListFcAdapter listFcAdapter;
    /**
     * Rows for listViewFc; mergeInitTaskMap replaces it with a new list while ListFcAdapter reads
     * this field on every call, so it always sees the current list.
     */
    List<Map<String, Object>> listFc = new ArrayList<>();
    ListScAdapter listScAdapter;
    /**
     * Rows for listViewSc, swapped and read the same way as listFc.
     */
    List<Map<String, Object>> listSc = new ArrayList<>();
    String filepath;
    /**
     * Time of the last back press that showed the exit hint; 0 means none yet.
     */
    long    exitTime = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.first_sc;
    }

    /**
     * The order matters: the folder must exist before ImageLoader is built on it, and message must
     * be set before any progress event can update it.
     */
    @Override
    protected void init() {
        ctx = getContext();
        EventBus.getDefault().register(this);
        Intent service=new Intent(ctx,VersionCheckService.class);
        startService(service);
        File file = new File(GUIDE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        asyncImageLoader = new ImageLoader(ctx, GUIDE_PATH, R.drawable.img_demo, false, false);
        dowmTipDlg = new CustomDialog(this);
        // The view is looked up in the dialog's own layout, not the activity's, so it can be found
        // before the dialog is ever shown.
        message = (TextView)dowmTipDlg.findViewById(R.id.message);
        message.setText("正在下载...");
        // addListener returns the presenter, so it can be created and wired in one line; the
        // answer comes back through dbUserInfos.
        UserInfoPresenter userInfoPresenter = new UserInfoPresenter(ctx).addListener(this);
        userInfoPresenter.getUserInfo();
        // Kept in a field because onActivityResult and dbUserInfos call it again for reloads and
        // menu fetches.
        firstScPresenter = new FirstScPresenter(ctx).addListener(this);
        firstScPresenter.mergeInitTask();
        // position indexes images, so a click relies on images matching the images given to the
        // banner in initBanner.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent i = new Intent(ctx,WebBrowserActivity.class);
                String title   = images.get(position).get("MESSAGE_ITEM") == null ? "" : images.get(position).get("MESSAGE_ITEM").toString();
                String content = images.get(position).get("MESSAGE_CONTENT") == null ? "" : images.get(position).get("MESSAGE_CONTENT").toString();
                i.putExtra("title", title);
                i.putExtra("url", content);
                i.putExtra("id", images.get(position).get("ID") == null ? "" : images.get(position).get("ID").toString());
                // Request code 2 makes onActivityResult reload both article lists when the browser
                // returns RESULT_OK.
                startActivityForResult(i,2);
            }
        });
    }

    /**
     * Since exitTime starts at 0, the first back press always gives the hint. For example, a press
     * at time t shows the hint and records t; a second press by t+2000 ms finishes and exits,
     * while one after that shows the hint again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK//判断是否按回退键，如果是则按下一次再按一次推出程序
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onStart() {
        // Auto-play is started here and stopped in onStop, so the carousel only turns while the
        // screen is visible.
        super.onStart();
        mBanner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    @Override
    protected void onResume() {
        // init already registered, so the isRegistered guard avoids a second register call, which
        // EventBus rejects for a subscriber that is already registered.
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters only if still registered; onPause normally has done it already.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 网络异常
     */
    @Override
    public void netWorkError() {
        // The dialog may never have been created if no request showed progress.
        if (dialog != null) {
            dialog.dismiss();
        }
        Toast("网络请求出错！");
    }

    /**
     * 隐藏进度
     */
    @Override
    public void hideProgress() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 显示进度
     */
    @Override
    public void showProgress() {
        // One dialog instance is reused for all requests instead of a new one per call.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    /**
     * 合并录入信息:初始化首页信息-加工合成 00:轮播图片信息,01：产业扶贫资讯发布,02：公告公示资讯发布
     * @param pubDataListMap
     */
    @Override
    public void mergeInitTaskMap(Map<String,PubDataList> pubDataListMap) {
        if (pubDataListMap != null) {
            PubDataList pubData00 = pubDataListMap.get("00");
            PubDataList pubData01 = pubDataListMap.get("01");
            PubDataList pubData02 = pubDataListMap.get("02");
            if (pubData00 != null) {
                if ("00".equals(pubData00.getCode())) {
                    // Clearing first makes a reload replace the banner entries instead of
                    // appending to them.
                    imageViews.clear();
                    listTitle.clear();
                    images = pubData00.getData();
                    for (int i = 0; i < pubData00.getData().size(); i++) {
                        String path = (String) (pubData00.getData().get(i).get("PATH"));
                        // Marks each banner record with STATE 1, the same value the list adapters
                        // treat as a network image.
                        pubData00.getData().get(i).put("STATE", "1");
                        String title = (String) (pubData00.getData().get(i).get("MESSAGE_ITEM"));
                        imageViews.add("http://files.example/"+path);
                        Log.e("首页",path);
                        listTitle.add(title);
                    }
                    // For an empty data list the banner still starts, with no images.
                    initBanner();
                }else{
                    Toast("初始化轮播图片信息失败！");
                }
            }
            if (pubData01 != null) {
                // For 01 and 02 an empty or null data list counts as "no items" and only shows a
                // toast; the previous rows stay on screen.
                if ("00".equals(pubData01.getCode())&& pubData01.getData()!=null&& pubData01.getData().size()>0) {
                    listFc = pubData01.getData();
                    // The adapter is made and attached only once; later loads just notify it,
                    // because it reads the replaced listFc field directly.
                    if (listFcAdapter == null) {
                        listFcAdapter = new ListFcAdapter(ctx);
                        listViewFc.setAdapter(listFcAdapter);
                    } else {
                        listFcAdapter.notifyDataSetChanged();
                    }
                }else{
                    Toast("暂无产业扶贫资讯发布！");
                }
            }
            if (pubData02 != null) {
                if ("00".equals(pubData02.getCode())&& pubData02.getData()!=null&& pubData02.getData().size()>0) {
                    listSc = pubData02.getData();
                    if (listScAdapter == null) {
                        listScAdapter = new ListScAdapter(ctx);
                        listViewSc.setAdapter(listScAdapter);
                    } else {
                        listScAdapter.notifyDataSetChanged();
                    }
                }else{
                    Toast("暂无公告公示资讯发布！");
                }
            }
        } else {
            Toast("初始化首页信息失败！");
        }
    }

    @Override
    public void imageInfos(PubDataList pubData) {

    }

    @Override
    public void fpInfos(PubDataList pubData) {
    }

    @Override
    public void fpPolicy(PubDataList pubData) {
    }

    /**
     * 录入菜单信息
     * @param pubData
     */
    @Override
    public void menuInfos(PubData pubData) {
        if (pubData != null) {
            String code = pubData.getCode();
            if ("00".equals(code)) {
                if (pubData.getData() != null) {
                    List<Map<String, Object>> menu_tmp = (List<Map<String, Object>>) pubData.getData().get("OMENULIST");
                    printGridView("0", menu_tmp);
                }
            }
        }
    }

    /**
     * EventBus方式接收版本检测下载apk安装包进度事件；完成和失败事件为粘性事件，暂停时错过的在恢复时收到
     * @param msgEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveVersionCheckingPercent(VersionCheckingPercent msgEvent) {
        // The event is sticky, so it is removed right away; otherwise every re-registration in
        // onResume would deliver the same event again.
        EventBus.getDefault().removeStickyEvent(msgEvent);
        if(!msgEvent.isFisished()){
            int percent = msgEvent.getPercent();
            // A percent of 199 is handled as a failed download: the dialog closes and a failure
            // toast is shown instead of a progress value.
            if(percent == 199){
                dowmTipDlg.dismiss();
                Toast("下载安装包失败！");
            }else{
                // The first progress event shows the dialog; later events only update its text.
                if (!dowmTipDlg.isShowing()) dowmTipDlg.show();
                message.setText("已下载"+percent+"%");
            }
        }else{
            message.setText("下载完成");
            dowmTipDlg.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package file is expected at the storage root, named from the PINYIN config value
            // plus .apk; the ACTION_VIEW intent with the package MIME type hands it to the system
            // installer.
            intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), Config.getConfigInfo(getApplicationContext(),"PINYIN")+".apk")), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    /**
     * 录入用户信息
     * @param userInfo
     */
    @Override
    public void dbUserInfos(UserInfo userInfo) {
        // The button label records the login state: onClick reads it later to choose between the
        // settings screen and the login screen.
        if(userInfo!=null){
            settingBtn.setText("设置");
            firstScPresenter.getUserMenuInfos();
        }else{
            settingBtn.setText("登录");
            // Without a user, three fixed entries are appended; only the last one carries a state
            // extra (001), which the grid click passes on.
            Map<String, Object> itemzxfp = new HashMap<String, Object>();
            itemzxfp.put("ICON", "zxfp");
            itemzxfp.put("NAME", "政策资讯");
            itemzxfp.put("ACTNAME", "com.android.fpvis.ui.FpDynamicActivity");
            menu.add(itemzxfp);
            Map<String, Object> itemjrpk = new HashMap<String, Object>();
            itemjrpk.put("ICON", "jpxm");
            itemjrpk.put("NAME", "热点关注");
            itemjrpk.put("ACTNAME", "com.android.fpvis.ui.FpDynamicActivity");
            menu.add(itemjrpk);
            Map<String, Object> itemxfzs = new HashMap<String, Object>();
            itemxfzs.put("ICON", "fpyw");
            itemxfzs.put("NAME", "爱心扶贫");
            itemxfzs.put("ACTNAME", "com.android.fpvis.ui.NewLoveHelpActivity");
            itemxfzs.put("state","001");
            menu.add(itemxfzs);
            // Mode 1 skips merging, so the grid shows only what menu already holds.
            printGridView("1", null);
        }
    }

    /**
     * 初始化轮播图
     *
     */
    void initBanner(){
        // Images, titles and the loader must all be set before start, which builds the pages from
        // them.
        mBanner.setImageLoader(new MyImageLoader());
        mBanner.setImages(imageViews);
        mBanner.setBannerTitles(listTitle);
        // Pages turn every 3000 ms while auto-play runs.
        mBanner.setDelayTime(3000);
        mBanner.setBannerStyle(5);
        mBanner.start();
    }

    /**
     * 展示gridview
     * @param in_type
     * @param menu_tmp
     */
    void printGridView(String in_type,List<Map<String, Object>>menu_tmp){
        // In mode 0 an entry is kept only if Config.getActivityName accepts the class name from
        // its last dot on, dot included; for example com.android.fpvis.ui.FpDynamicActivity is
        // checked as .FpDynamicActivity.
        if("0".equals(in_type)){
            int len = menu_tmp.size();
            for (int i = 0; i < len; i++) {
                String activityname = (String) menu_tmp.get(i).get("ACTNAME");
                boolean flag = Config.getActivityName(this, activityname.substring(activityname.lastIndexOf(".")));
                if (flag) {
                    menu.add(menu_tmp.get(i));
                }
            }
        }
        // A new adapter is built on every call, over the same menu list.
        adapter = new ImageAdapter(this, menu);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Launches the entry's ACTNAME inside this app's own package; entries without a
                // state key pass a null state extra.
                String activityname = (String) menu.get(position).get("ACTNAME");
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), activityname);
                intent.putExtra("title", (String) menu.get(position).get("NAME"));
                intent.putExtra("state", (String) menu.get(position).get("state"));
                startActivity(intent);
            }
        });
    }

    /**
     * 下载确认框
     * @param versiondesc
     */
    void isUpdate(String versiondesc) {
        // The dialog reports the user's choice back through recClick, with the title as its
        // dialogName.
        MyDialog dialog = new MyDialog(getActivity(),R.style.Theme_dialog, "应用更新", versiondesc+"\n您需要更新新版本吗？", "确定更新", "取消更新", null);
        dialog.setCallfuc(this);
        dialog.show();
    }

    /**
     * Rows for the 02 list; getItem returns null, so rows are built from listSc by position
     * instead.
     */
    class ListScAdapter extends BaseAdapter {
        Context ctx;

        public ListScAdapter(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, so the list view draws nothing before data
            // arrives.
            if (listSc == null || listSc.isEmpty()) {
                return 0;
            } else {
                return listSc.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater li = LayoutInflater.from(ctx);
            // Reuses a recycled row when one is given and inflates only when there is none.
            if (convertView == null) {
                convertView = li.inflate(R.layout.first_sc_item, parent, false);
            }
            LinearLayout item_vw = AdapterUtil.get(convertView, R.id.item_vw);
            ImageView item_iv = AdapterUtil.get(convertView, R.id.item_iv);
            TextView title_tv = AdapterUtil.get(convertView, R.id.title_tv);
            TextView read_sum_tv = AdapterUtil.get(convertView, R.id.read_sum_tv);
            TextView create_date_tv = AdapterUtil.get(convertView, R.id.create_date_tv);

            // A missing PATH becomes the string 0; it only matters when STATE is 1.
            String path               = listSc.get(position).get("PATH") == null ? "0" : (String)listSc.get(position).get("PATH");
            String state              = listSc.get(position).get("STATE") == null ? "0" : listSc.get(position).get("STATE").toString().trim();
            // Clears whatever image a recycled row still shows before the state chooses what to
            // draw.
            item_iv.setImageDrawable(null);
            // STATE 0 or missing shows the loading placeholder, 1 loads PATH from the network, 2 a
            // video placeholder and 3 an audio placeholder; any other value leaves the image
            // empty.
            if ("0".equals(state)) {
                item_iv.setVisibility(View.VISIBLE);
                item_iv.setBackgroundResource(R.drawable.image_loading);
            } else if ("1".equals(state)) {
                item_iv.setVisibility(View.VISIBLE);
                asyncImageLoader.DisplayImage("http://files.example/" + path, item_iv, FirstScActivity.this);
            } else if ("2".equals(state)) {
                item_iv.setVisibility(View.VISIBLE);
                item_iv.setBackgroundResource(R.drawable.video_default);
            } else if ("3".equals(state)) {
                item_iv.setVisibility(View.VISIBLE);
                item_iv.setBackgroundResource(R.drawable.voice_default);
            }

            String title   = listSc.get(position).get("MESSAGE_ITEM") == null ? "" : listSc.get(position).get("MESSAGE_ITEM").toString();
            String content = listSc.get(position).get("MESSAGE_CONTENT") == null ? "" : listSc.get(position).get("MESSAGE_CONTENT").toString();
            String time    = listSc.get(position).get("DATE_TIME") == null ? "" : listSc.get(position).get("DATE_TIME").toString();
            // BROWSE_TIMES is read as a Double and cut to an int, so 12.0 displays as 12; a
            // missing value shows 0.
            String sum     = listSc.get(position).get("BROWSE_TIMES") == null ? "0" : "" + ((Double) listSc.get(position).get("BROWSE_TIMES")).intValue();
            title_tv.setText(title);
            create_date_tv.setText(" " + time);
            read_sum_tv.setText(" 阅读数:" + sum);
            // The position is stored on the row because recycled rows change position; the click
            // reads it back instead of capturing it.
            item_vw.setTag(position);
            item_vw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ctx,WebBrowserActivity.class);
                    if(v.getTag()!=null){
                        int ta = Integer.valueOf(v.getTag()+"");
                        // Checks the position against the current list, which may have been
                        // cleared or replaced since the row was drawn; if it is out of range the
                        // browser still opens, but with no extras.
                        if(listSc!=null&&listSc.size()-1>=ta){
                            String title   = listSc.get(ta).get("MESSAGE_ITEM") == null ? "" : listSc.get(ta).get("MESSAGE_ITEM").toString();
                            String content = listSc.get(ta).get("MESSAGE_CONTENT") == null ? "" : listSc.get(ta).get("MESSAGE_CONTENT").toString();
                            i.putExtra("title", title);
                            i.putExtra("url", content);
                            i.putExtra("id", listSc.get(ta).get("ID") == null ? "" : listSc.get(ta).get("ID").toString());
                        }
                    }
                   // Request code 2, as with banner clicks, reloads both lists on RESULT_OK.
                   startActivityForResult(i,2);
                }
            });
            return convertView;
        }
    }

    /**
     * Mirrors ListScAdapter but reads listFc; both use the same row layout and STATE rules.
     */
    class ListFcAdapter extends BaseAdapter {
        Context ctx;

        public ListFcAdapter(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        public int getCount() {
            // Zero rows until mergeInitTaskMap has stored a non-empty 01 list.
            if (listFc == null || listFc.isEmpty()) {
                return 0;
            } else {
                return listFc.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater li = LayoutInflater.from(ctx);
            if (convertView == null) {
                convertView = li.inflate(R.layout.first_sc_item, parent, false);
            }
            LinearLayout item_vw = AdapterUtil.get(convertView, R.id.item_vw);
            ImageView item_iv = AdapterUtil.get(convertView, R.id.item_iv);
            TextView title_tv = AdapterUtil.get(convertView, R.id.title_tv);
            TextView read_sum_tv = AdapterUtil.get(convertView, R.id.read_sum_tv);
            TextView create_date_tv = AdapterUtil.get(convertView, R.id.create_date_tv);

            String path               = listFc.get(position).get("PATH") == null ? "0" : (String)listFc.get(position).get("PATH");
            // A missing STATE counts as 0, so such rows show the loading placeholder.
            String state              = listFc.get(position).get("STATE") == null ? "0" : listFc.get(position).get("STATE").toString().trim();
            item_iv.setImageDrawable(null);
            if ("0".equals(state)) {
                item_iv.setVisibility(View.VISIBLE);
                item_iv.setBackgroundResource(R.drawable.image_loading);
            } else if ("1".equals(state)) {
                item_iv.setVisibility(View.VISIBLE);
                asyncImageLoader.DisplayImage("http://files.example/" + path, item_iv, FirstScActivity.this);
            } else if ("2".equals(state)) {
                item_iv.setVisibility(View.VISIBLE);
                item_iv.setBackgroundResource(R.drawable.video_default);
            } else if ("3".equals(state)) {
                item_iv.setVisibility(View.VISIBLE);
                item_iv.setBackgroundResource(R.drawable.voice_default);
            }

            String title   = listFc.get(position).get("MESSAGE_ITEM") == null ? "" : listFc.get(position).get("MESSAGE_ITEM").toString();
            String content = listFc.get(position).get("MESSAGE_CONTENT") == null ? "" : listFc.get(position).get("MESSAGE_CONTENT").toString();
            String time    = listFc.get(position).get("DATE_TIME") == null ? "" : listFc.get(position).get("DATE_TIME").toString();
            // Same Double-to-int step as ListScAdapter: 7.0 becomes 7 and a missing value becomes
            // 0.
            String sum     = listFc.get(position).get("BROWSE_TIMES") == null ? "0" : "" + ((Double) listFc.get(position).get("BROWSE_TIMES")).intValue();
            title_tv.setText(title);
            create_date_tv.setText(" " + time);
            read_sum_tv.setText(" 阅读数:" + sum);
            item_vw.setTag(position);
            item_vw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ctx,WebBrowserActivity.class);
                    if(v.getTag()!=null){
                        int ta = Integer.valueOf(v.getTag()+"");
                        // The same range check as ListScAdapter, guarding against listFc changing
                        // after the row was drawn.
                        if(listFc!=null&&listFc.size()-1>=ta){
                            String title   = listFc.get(ta).get("MESSAGE_ITEM") == null ? "" : listFc.get(ta).get("MESSAGE_ITEM").toString();
                            String content = listFc.get(ta).get("MESSAGE_CONTENT") == null ? "" : listFc.get(ta).get("MESSAGE_CONTENT").toString();
                            i.putExtra("title", title);
                            i.putExtra("url", content);
                            i.putExtra("id", listFc.get(ta).get("ID") == null ? "" : listFc.get(ta).get("ID").toString());
                        }
                    }
                   // Opens the browser with or without extras and reloads the lists on RESULT_OK.
                   startActivityForResult(i,2);
                }
            });
            return convertView;

        }
    }

    /**
     * 自定义轮播图片加载器
     */
    class MyImageLoader extends com.youth.banner.loader.ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is one of the URL strings from imageViews; Glide loads it into the banner
            // page's image view using the activity context.
            Glide.with(FirstScActivity.this.ctx).load(path).into(imageView);
        }
    }

    @Override
    public void recClick(String dialogName, int index, Map<String,Object> msg) {
        if("应用更新".equals(dialogName)) {
           if(index==0){
            }
        }
    }

    /**
     * Request codes: 0 is the settings screen, 1 is login and 2 is an article or banner page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 0:
                // A RESULT_OK from settings closes the home screen.
                if(resultCode==RESULT_OK){
                    finish();
                }
                break;
            case 1:
                if(resultCode==RESULT_OK){
                    // menu is cleared first because getUserMenuInfos leads to printGridView, which
                    // appends; without this the logged-out entries would remain alongside the
                    // user's menu.
                    if(!menu.isEmpty()){
                        menu.clear();
                    }
                    settingBtn.setText("设置");
                    firstScPresenter.getUserMenuInfos();
                }
                break;
            case 2:
                if(resultCode==RESULT_OK){
                    // The lists are emptied and the adapters notified before the reload, so the
                    // old rows disappear until mergeInitTaskMap supplies new ones.
                    listFc.clear();
                    listSc.clear();
                    if (listFcAdapter != null) {
                        listFcAdapter.notifyDataSetChanged();
                    }
                    if (listScAdapter != null) {
                        listScAdapter.notifyDataSetChanged();
                    }
                    firstScPresenter.mergeInitTask();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The same method is wired as the click listener of all three buttons, which it tells apart by
     * view id.
     */
    @OnClick({R.id.more_btn, R.id.more_sc_btn,R.id.setting_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both more buttons open FpDynamicActivity and differ only in the title extra.
            case R.id.more_btn:{
                Map<String,String> map = new HashMap<String, String>();
                map.put("title","政策资讯");
                startActivityByIntent(ctx,FpDynamicActivity.class,false,map);
            } break;
            case R.id.more_sc_btn:{
                Map<String,String> map = new HashMap<String, String>();
                map.put("title","热点关注");
                startActivityByIntent(ctx,FpDynamicActivity.class,false,map);
            }break;
            case R.id.setting_btn:{
                Map<String,String> map = new HashMap<String, String>();
                map.put("type", "1");
                // The label set in dbUserInfos or onActivityResult picks the target: settings with
                // request code 0 when logged in, otherwise the login screen with code 1.
                if("设置".equals(settingBtn.getText().toString())){
                    startActivityForesultByIntent(ctx,SetingListActivity.class,false,map,0);
                }else{
                    startActivityForesultByIntent(ctx,Loading.class,false,map,1);
                }
            } break;
        }
    }

}
