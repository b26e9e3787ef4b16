/*
 * Shows a banner carousel of pictures with titles above a paged XListView of message rows, both
 * filled from PublicCommonServiceImpl.loadDataList replies that arrive on one Handler. Loading
 * runs in a fixed order: onViewCreated requests the banner rows (what 2), and that reply builds
 * the banner and then requests the first list page (what 0). Pull-to-load-more and refresh post
 * delayed requests (what 1) tagged with their type. The handler, the adapter and the click
 * listeners share storeListData, current and total, and a reply code of "00" means success.
 * Tapping a banner picture or a row opens PovertyMessageDetailActivity with that row's map.
 */
package com.android.zhfp.uiOld;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhfp.ui.R;
import com.android.zhfp.view.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.lorroza.cus.client.pub.entity.PubDataList;
import com.lorroza.cus.client.pub.service.PublicCommonServiceImpl;
import com.lorroza.cus.client.pub.util.ImageLoader;
import com.lorroza.cus.client.pub.util.Log;
import com.lorroza.cus.client.pub.view.XListView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the XListView listener, so the list's pull gestures call back into onRefresh and
 * onLoadMore.
 */
public class PovertyMessageFragment extends Fragment implements XListView.IXListViewListener {
    public PovertyMessageFragment() {
    }

    /**
     * Folder on external storage that the adapter's ImageLoader is given for the row thumbnails.
     */
    static String GUIDE_PATH = Environment.getExternalStorageDirectory() + File.separator + "zhfp" + File.separator + "zhfpupload";
    View mView; /*view的实例*/

    Banner mBanner;
    Handler mHandler;
    CustomProgressDialog Dialog;
    XListView listView = null; /*消息列表*/
    List_Adapter adapter;  /*消息列表适配器*/
    Context ctx; /*基本环境*/


    /**
     * current is the 1-based page last requested, total is the page count from the latest
     * first-page reply, and pageRecord is rows per page, so each request asks for 3 rows.
     */
    int current = 1;
    int total = 1;
    int pageRecord = 3;
    EditText editText_key;
    /**
     * state comes from the arguments and is sent as in_type on every request, so it selects which
     * message category both the banner and the list load.
     */
    String state;
    String title;


    /**
     * Raw banner rows kept in the same order as listImages, so a banner click position indexes
     * straight into this list.
     */
    List<Map<String, Object>> images;
    /**
     * Backing data for the adapter; the handler mutates it in place and then notifies the adapter,
     * so the instance is never replaced.
     */
    List<Map<String, Object>> storeListData = new ArrayList<>(); /*消息列表参数*/

    List<String> listImages = new ArrayList<>();
    List<String> listTitle = new ArrayList<>();
    ImageButton searchbtn;

    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * creates the fragment; every service reply is routed here by its what code.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (Dialog != null) {
                        if (Dialog.isShowing()) {
                            Dialog.dismiss();
                        }
                    }
                    PubDataList pubdata = (PubDataList) msg.obj;
                    // First-page reply: the list is replaced, not appended, and load-more is
                    // switched on only when there is more than one page.
                    if ("00".equals(pubdata.getCode())) {
                        // Example: a page count of "4" gives total 4, so pull-to-load stays
                        // enabled until current reaches 4.
                        total = Integer.parseInt(pubdata.getPage().getPageCount());
                        if (total == 1) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        storeListData.clear();
                        storeListData.addAll(pubdata.getData());
                        if (adapter == null) {
                            adapter = new List_Adapter(ctx);
                            listView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        listView.setPullLoadEnable(false);
                        if (storeListData != null) {
                            storeListData.clear();
                        }

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        showToastNow("没有信息发布列表哦！");
                    }
                    break;
                case 1:
                    if (Dialog != null) {
                        Dialog.dismiss();
                    }
                    PubDataList pubdatalist = (PubDataList) msg.obj;
                    // Branches on the "type" entry of the sent map, which geneItems sets to
                    // onLoadMore or onRefresh.
                    String type = (String) pubdatalist.getSendMap().get("type");
                    if ("00".equals(pubdatalist.getCode())) {
                        if (type.equals("onLoadMore")) {
                            storeListData.addAll(pubdatalist.getData());
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter = new List_Adapter(ctx);
                                listView.setAdapter(adapter);
                            }
                            // Scrolls to the last row so the newly appended page is in view.
                            listView.setSelection(storeListData.size() - 1);
                            // current was already incremented by onLoadMore, so with total 3 the
                            // third page is the last and load-more is disabled after it arrives.
                            if (current >= total) {
                                listView.setPullLoadEnable(false);
                            } else {
                                listView.setPullLoadEnable(true);
                            }
                        } else if (type.equals("onRefresh")) {
                            //	新数据排在已有数据之前
                            List<Map<String, Object>> storeListData_tmp = new ArrayList<Map<String, Object>>();
                            storeListData_tmp.addAll(pubdatalist.getData());
                            storeListData_tmp.addAll(storeListData);
                            if (storeListData != null) {
                                storeListData.clear();
                            }
                            storeListData.addAll(storeListData_tmp);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter = new List_Adapter(ctx);
                                listView.setAdapter(adapter);
                            }
                            // 回到顶部
                            listView.setSelection(0);
                        }
                    } else {
                        // A failed load-more is treated as the end of the data; a failed refresh
                        // changes nothing.
                        if (type.equals("onLoadMore")) {
                            listView.setPullLoadEnable(false);
                            showToastNow("已经是最后一页！");
                        } else if (type.equals("onRefresh")) {

                        }
                    }
                    break;
                // Banner reply; images, listImages and listTitle are only replaced when the reply
                // succeeds with at least one row.
                case 2: /*领导信息图片*/
                    if (Dialog != null) {
                        Dialog.dismiss();
                    }
                    PubDataList publist = (PubDataList) msg.obj;
                    if (publist != null) {
                        if ("00".equals(publist.getCode())) {
                            if (publist.getData() != null) {
                                if (publist.getData().size() > 0) {
                                    images = publist.getData();
                                    listImages.clear();
                                    listTitle.clear();
                                    for (int i = 0; i < publist.getData().size(); i++) {
                                        // Each row's PATH is appended to the server base to form
                                        // the picture URL, and MESSAGE_ITEM becomes its caption,
                                        // keeping the two lists index-aligned.
                                        String url = (String) ((Map<String, Object>) publist.getData().get(i)).get("PATH");
                                        String title = (String) ((Map<String, Object>) publist.getData().get(i)).get("MESSAGE_ITEM");
                                        // listImages and listTitle are cleared first, so each
                                        // successful reply replaces the banner entries already
                                        // present.
                                        listImages.add("http://server.example/" + url);
                                        listTitle.add(title);
                                    }
                                    initBanner();
                                }
                            }
                        }
                    }
                    // Called whatever the banner reply was, so the message list always loads after
                    // the banner request finishes.
                    initListView();
                    break;
            }
        }
    };

    /**
     * Preferred way to create the fragment: onViewCreated reads state and title back from these
     * arguments.
     */
    public static Fragment instance(String state, String title) {
        PovertyMessageFragment frag = new PovertyMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        bundle.putString("title", title);
        frag.setArguments(bundle);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ctx = getActivity();
        // Only finds views here; listeners and data loading wait for onViewCreated, once the views
        // exist.
        mView = inflater.inflate(R.layout.poverty_message_fragment, null);
        editText_key = (EditText) mView.findViewById(R.id.editText_key);
        listView = (XListView) mView.findViewById(R.id.sharelists);
        mBanner = (Banner) mView.findViewById(R.id.banner_view);
        searchbtn = (ImageButton) mView.findViewById(R.id.searchbtn);
        return mView;
    }

    /**
     * The banner click reads images by position, so it relies on a successful banner reply having
     * set images first.
     */
    private void initEvent() {
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Log.e("00------>领導窗", "" + images.get(position));
                Intent intent = new Intent();
                intent.setClass(ctx, PovertyMessageDetailActivity.class);
                intent.putExtra("data", (Serializable) images.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Falls back to "001" and a default title when the arguments lack these keys.
        state = bundle.getString("state", "001");
        title = bundle.getString("title", "标题");
        mHandler = new Handler();
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        // Pull-to-refresh starts disabled; only load-more gestures reach the listener at first.
        listView.setPullRefreshEnable(false);
        // The dialog is made once and reused, since imagesSearch and initListView call isShowing
        // on it without a null check.
        if (Dialog == null) {
            Dialog = CustomProgressDialog.createDialog(ctx);
        }
        imagesSearch();
        initEvent();
        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search restarts paging from page 1 with the current keyword.
                current = 1;
                total = 1;
                initListView();
            }
        });
    }

    /**
     * Carousel autoplay follows the fragment's visible lifetime: it starts here and stops in
     * onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        mBanner.stopAutoPlay();
    }

    /**
     * 初始化广播图
     */
    void initBanner() {
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        mBanner.setImages(listImages);
        mBanner.setBannerTitles(listTitle);
        //设置轮播时间
        mBanner.setDelayTime(3000);
        //设置轮播样式
        mBanner.setBannerStyle(5);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    /**
     * Requests the banner rows; the reply comes back as what 2 and then triggers the first list
     * load.
     */
    void imagesSearch() {
        if (!Dialog.isShowing()) {
            Dialog.show();
        }
        Map<String, Object> resMap1 = new HashMap<>();
        resMap1.put("sqlType", "sql");
        resMap1.put("in_type", state);
        resMap1.put("COM_ID", "20160202154016663526100079545859");
        resMap1.put("sqlKey", "sql_main_fp_message_client_type");
        new PublicCommonServiceImpl().loadDataList(resMap1, handler, 2);
    }

    /**
     * 获取信息数据
     */
    void initListView() {
        if (!Dialog.isShowing()) {
            Dialog.show();
        }
        Map<String, Object> resMap = new HashMap<String, Object>();
        resMap.put("in_type", state);
        // An empty search box sends an empty key.
        resMap.put("key", (editText_key.length() > 0) ? editText_key.getText().toString() : "");
        resMap.put("sqlType", "sql");
        resMap.put("sqlKey", "sql_fp_message_list_client");
        Map<String, Object> resMap1 = new HashMap<String, Object>();
        resMap1.put("currentPage", current);
        resMap1.put("pageRecordCount", pageRecord);
        resMap.put("page", resMap1);
        new PublicCommonServiceImpl().loadDataList(resMap, handler, 0);
    }

    /**
     * Ends both pull animations and stamps the refresh time label.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * After a 2000 ms delay, asks for page current again and puts the reply ahead of the existing
     * rows.
     */
    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setPullRefreshEnable(true);
                geneItems("onRefresh");
                onLoad();
            }
        }, 2000);
    }

    /**
     * After a 2000 ms delay, moves to the next page before requesting it, so the reply for what 1
     * appends page current.
     */
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                current++;
                geneItems("onLoadMore");
                onLoad();
            }
        }, 2000);
    }

    /**
     * 按类型（onLoadMore / onRefresh）请求消息列表数据
     *
     * @param type 请求类型，随请求一起回传
     */
    private void geneItems(String type) {

        Map<String, Object> resMap = new HashMap<String, Object>();
        resMap.put("in_type", state);
        resMap.put("key", (editText_key.length() > 0) ? editText_key.getText().toString() : "");
        resMap.put("USER_ID", "");
        resMap.put("COM_ID", "");
        resMap.put("DEP_ID", "");
        resMap.put("sqlType", "sql");
        resMap.put("sqlKey", "sql_fp_message_list_client");
        Map<String, Object> resMap1 = new HashMap<String, Object>();
        resMap1.put("currentPage", current);
        resMap1.put("pageRecordCount", pageRecord);
        resMap.put("page", resMap1);
        if (type.equals("onLoadMore")) {

        } else if (type.equals("onRefresh")) {

        }
        resMap.put("type", type);
        new PublicCommonServiceImpl().loadDataList(resMap, handler, 1);
    }

    /**
     * Renders storeListData rows; it reads the fragment's list directly, so the handler only has
     * to notify it after changing the data.
     */
    class List_Adapter extends BaseAdapter {
        @SuppressWarnings("unused")
        private String TAG = "Message_List_Adapter";

        private Context context;
        private ImageLoader asyncImageLoader; /*异步图片加载*/

        public List_Adapter(Context context) {
            this.context = context;
            // Uses the fragment's ctx rather than the constructor argument for the loader.
            asyncImageLoader = new ImageLoader(ctx, GUIDE_PATH, R.drawable.image_loading, false, false);
        }

        @Override
        public int getCount() {
            return storeListData.size();
        }

        @Override
        public List<Map<String, Object>> getItem(int arg0) {
            // Wraps the single row in a one-element list to match the declared return type.
            return Collections.singletonList(storeListData.get(arg0));
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }


        @SuppressWarnings({"deprecation", "unchecked"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);

            ViewHolder vh;
            // Reuses recycled rows through ViewHolder, so every field below is set again on each
            // call.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.povertymessage_item_tc, null);
                vh.image = (ImageView) convertView.findViewById(R.id.image);
                vh.title = (TextView) convertView.findViewById(R.id.title);
                vh.time = (TextView) convertView.findViewById(R.id.time);
                vh.background = (LinearLayout) convertView.findViewById(R.id.item);
                vh.read_sum_tv = (TextView) convertView.findViewById(R.id.read_sum_tv);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // A missing PATH or STATE defaults to "0", which shows the loading placeholder.
            String path = (storeListData.get(position).get("PATH") == null) ? "0" : (String) storeListData.get(position).get("PATH");
            // STATE picks the thumbnail: "1" loads the picture from PATH, "0", "2" and "3" show
            // fixed drawables, and any other value leaves the recycled row's image as it was.
            String state = (storeListData.get(position).get("STATE") == null) ? "0" : storeListData.get(position).get("STATE").toString().trim();
            if ("0".equals(state)) {
                vh.image.setVisibility(View.VISIBLE);
                vh.image.setImageDrawable(null);
                vh.image.setBackgroundResource(R.drawable.image_loading);
            } else if ("1".equals(state)) {
                vh.image.setVisibility(View.VISIBLE);
                asyncImageLoader.DisplayImage("http://server.example/" + path, vh.image, getActivity());
            } else if ("2".equals(state)) {
                vh.image.setVisibility(View.VISIBLE);
                vh.image.setImageDrawable(null);
                vh.image.setBackgroundResource(R.drawable.video_default);
            } else if ("3".equals(state)) {
                vh.image.setVisibility(View.VISIBLE);
                vh.image.setImageDrawable(null);
                vh.image.setBackgroundResource(R.drawable.voice_default);
            }

            String title = (storeListData.get(position).get("MESSAGE_ITEM") == null) ? "" : storeListData.get(position).get(
                    "MESSAGE_ITEM").toString();
            String content = (storeListData.get(position).get("MESSAGE_CONTENT") == null) ? "" : storeListData.get(position).get(
                    "MESSAGE_CONTENT").toString();
            String time = (storeListData.get(position).get("DATE_TIME") == null) ? "" : storeListData.get(position).get("DATE_TIME").toString();
            // BROWSE_TIMES must be a Double; for example 12.0 is cast to 12 and shown as "12", and
            // a missing value shows "0".
            String read_sum = (storeListData.get(position).get("BROWSE_TIMES") == null) ? "0" : (int) (double) (Double) storeListData.get(position).get(
                    "BROWSE_TIMES") + "";

            vh.title.setText(title);

            // Drawables are loaded and sized anew for each row.
            Drawable homeview = getResources().getDrawable(R.drawable.home_view);
            Drawable homeclock = getResources().getDrawable(R.drawable.home_clock);
            // 这一步必须要做,否则不会显示.
            homeview.setBounds(0, 0, homeview.getMinimumWidth(), homeview.getMinimumHeight());
            homeclock.setBounds(0, 0, homeclock.getMinimumWidth(), homeclock.getMinimumHeight());
            vh.time.setCompoundDrawables(homeclock, null, null, null);
            vh.read_sum_tv.setCompoundDrawables(homeview, null, null, null);

            vh.time.setText(time + "   ");
            vh.read_sum_tv.setText(" 阅读数:" + read_sum);

            // The row's position is stored in the tag so the shared click code knows which map to
            // open.
            vh.background.setTag(position);
            vh.background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read back from the tag at click time, so it matches the row
                    // the view currently shows.
                    int pos = Integer.parseInt(v.getTag().toString());
                    Intent i = new Intent(ctx, PovertyMessageDetailActivity.class);
                    i.putExtra("data", (Serializable) storeListData.get(pos));
                    startActivity(i);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            ImageView image;
            TextView title;
            TextView time;
            TextView read_sum_tv;
            LinearLayout background;
        }

    }

    //    自定义广播图
    class GlideImageLoader extends com.youth.banner.loader.ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            if (!getActivity().isFinishing()) {
                Glide.with(context).load(path).into(imageView);
            }
        }
    }

    /**
     * Shows a short toast centred on the screen.
     */
    void showToastNow(String message) {
        Toast toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
