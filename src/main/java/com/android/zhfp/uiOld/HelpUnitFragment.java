/*
 * Shows a paged list of records from a stored-procedure query, with an optional filter panel for a
 * name keyword, a region and a year. On view creation the fragment reads a default year and a role
 * tag from the "user_option" preferences. It then chains two lookups: getAttrInfo fetches year
 * options, its success path calls getVillageInfo, and that handler builds the two-level region
 * data and the region picker. getWorkTeam sends every list query with the current page and
 * filters, and handler message 0 replaces or appends rows and decides whether more pages can load.
 */
package com.android.zhfp.uiOld;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhfp.ui.R;
import com.android.zhfp.view.CustomProgressDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.entity.PubDataList;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;
import com.lorroza.cus.client.pub.view.XListView;
import com.lee.wheel.adapter.HelpUnitAdapter;
import com.lee.wheel.model.CityBean;
import com.lee.wheel.widget.TosAdapterView;
import com.lee.wheel.widget.TosGallery;
import com.lee.wheel.widget.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the list's refresh and load-more callbacks, and both of them go through getWorkTeam,
 * so every page request shares one path and one result handler.
 */
public class HelpUnitFragment extends BaseLazyFragment implements XListView.IXListViewListener {

    private XListView listView;
    /**
     * Rows shown by the list adapter. The adapter is built on this same list object, so rows are
     * cleared and refilled in place rather than the list being replaced.
     */
    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    /**
     * Entries for the type "1" wheel in ShowPickDialog; each map is read for its TEXT key (shown)
     * and its VALUE key (stored as the region filter).
     */
    List<Map<String, Object>> villageData = new ArrayList<Map<String, Object>>();
    /**
     * Year options; TEXT is displayed and VALUE becomes yearStr, sent as QYEAR.
     */
    List<Map<String, Object>> timeData = new ArrayList<Map<String, Object>>();
    private HelpUnitAdapter myAdapter;
    private View view;
    /**
     * Toggle counter for the filter panel. It starts at 1, so the first tap on the search bar
     * makes it even and opens the panel.
     */
    private int index = 1;

    /**
     * One-based page number sent as QPAGENO; every new search or refresh resets it to 1.
     */
    int pageNo = 1;
    /**
     * Rows per page, sent as QPAGERECORDNUM and used with TOTALCOUNT to decide whether load-more
     * stays enabled.
     */
    int pageRecordNum = 5;
    private LinearLayout mSearch_to_bottom;
    private LinearLayout mSearch_container;
    EditText editText_key;
    /**
     * Region filter; null and "" both go out as an empty QREGIONID.
     */
    String regionId;
    String yearStr;
    List<CityBean> mCitiData;
    /**
     * Second-level lists parallel to mCitiData: entry i holds the sub-regions of first-level entry
     * i, so the picker's (options1, options2) index it directly.
     */
    List<List<CityBean>> mVillageData = new ArrayList<>();
    TextView village_tv;
    TextView search_tv;
    RelativeLayout village_vw;
    RelativeLayout time_vw;
    Button search_all;
    private ImageButton searchbtn;
    /**
     * Shared progress dialog, created by whichever request runs first and reused by all later
     * ones.
     */
    CustomProgressDialog Dialog = null;
    /**
     * Receives service results: what 0 carries a page of list rows as PubData, what 1 carries the
     * year options as PubDataList.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (Dialog != null && Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    PubData pubData = (PubData) msg.obj;
                    // The type stored in the response's send map decides the merge: "init" and
                    // "refresh" replace the rows, any other value, such as "loadMore", appends.
                    String type = pubData.getSendMap().get("type").toString();
                    if ("00".equals(pubData.getCode())) {
                        List<Map<String, Object>> maplist = (List<Map<String, Object>>) pubData.getData().get(
                                "LIST");
                        if ("refresh".equals(type)) {
                            data.clear();
                        } else if ("init".equals(type)) {
                            data.clear();
                        }
                        if (maplist != null && maplist.size() > 0) {

                            data.addAll(maplist);
                            // The first non-empty result creates the adapter; later ones only
                            // notify it, because it already reads the shared data list.
                            if (myAdapter == null) {
                                myAdapter = new HelpUnitAdapter(getActivity(), data);
                                listView.setAdapter(myAdapter);
                            } else {
                                myAdapter.notifyDataSetChanged();
                            }
                            // TOTALCOUNT is the total across all pages, not the size of this page.
                            totalNum = Integer.valueOf(pubData.getData().get("TOTALCOUNT").toString());
                            if (totalNum <= pageRecordNum) {
                                listView.setPullLoadEnable(false);
                                listView.setSelection(0);
                            }
                            // Example with 12 total rows and 5 per page: page 1 covers 5 and page
                            // 2 covers 10, both below 12, so load-more stays on; page 3 covers 15,
                            // so it turns off. Either way the list jumps to the last loaded row.
                            if (totalNum <= pageNo * pageRecordNum) {
                                listView.setPullLoadEnable(false);
                                listView.setSelection(data.size() - 1);
                            } else {
                                listView.setPullLoadEnable(true);
                                listView.setSelection(data.size() - 1);
                            }
                        } else {

                            // An empty page clears all rows, even on load-more, and drops the
                            // adapter so the next non-empty result builds a fresh one.
                            if (data != null) {
                                data.clear();
                            }
                            if (myAdapter != null) {
                                myAdapter.notifyDataSetChanged();
                                myAdapter = null;
                            }

                            listView.setPullLoadEnable(false);

                            // Appears only after isshow has been set by a search button.
                            showToastNow("帮扶单位数据为空！");
                        }

                    } else {
                        if (data != null) {
                            data.clear();
                        }
                        if (myAdapter != null) {
                            myAdapter.notifyDataSetChanged();
                            myAdapter = null;

                        }

                        listView.setPullLoadEnable(false);

                        showToastNow("帮扶单位网络通讯失败！");
                    }
                    break;
                case 1:
                    PubDataList pubDataList = (PubDataList) msg.obj;
                    if ("00".equals(pubDataList.getCode())) {
                        List<Map<String, Object>> maplist = pubDataList.getData();
                        if (maplist != null && maplist.size() > 0) {
                            // Years replace those in timeData, which backs the year wheel in
                            // ShowPickDialog.
                            timeData.clear();
                            timeData.addAll(maplist);
                            // The progress dialog is left open on success; cityHandler dismisses
                            // it once region data arrives, so it covers both lookups.
                            getVillageInfo();
                        } else {
                            // The chain stops here, so the dialog must be closed in this branch.
                            if (Dialog != null && Dialog.isShowing()) {
                                Dialog.dismiss();
                            }

                            showToastNow("获取查询年份为空！");
                        }
                    } else {
                        if (Dialog != null && Dialog.isShowing()) {
                            Dialog.dismiss();
                        }

                        showToastNow("获取查询年份网络通讯失败！");
                    }
                    break;
            }
        }
    };
    int totalNum = 0;
    /**
     * Main-thread handler used only to delay paging work; created in initData.
     */
    Handler mHandler;
    private String mDefult_year;
    /**
     * Role tag 2 blocks the region picker; the preference defaults to 0 when absent.
     */
    private int mRole_tag;

    /**
     * Factory that stores msg in the arguments under the "msg" key.
     */
    public static Fragment instance(String msg) {
        Fragment fragment = new HelpUnitFragment();
        Bundle bundle = new Bundle();
        // 将字符串内容打包到Bundle对象里
        bundle.putString("msg", msg);
        // 调用这个Fragment的setArguments()设置Bundle
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_help_unit, null);
        // Empty when the preference is missing; it becomes the initial and the reset value of the
        // year filter.
        mDefult_year = getContext().getSharedPreferences("user_option", Context.MODE_PRIVATE).getString("YEAR_CODE", "");
        mRole_tag = getContext().getSharedPreferences("user_option", Context.MODE_PRIVATE).getInt("ROLE_TAG", 0);
        // Views must be looked up before initData writes search_tv and before initEvent attaches
        // listeners; getAttrInfo starts the asynchronous year-then-region chain.
        initView();
        initData();
        getAttrInfo();
        initEvent();

        return view;
    }

    /**
     * Stays null until region data has been parsed, and until then taps on the region row do
     * nothing.
     */
    OptionsPickerView mCityPicker;
    /**
     * VALUE of the wheel item last selected in ShowPickDialog, compared with VALUE when the dialog
     * is confirmed.
     */
    String tmp_type;

    /**
     * Needs mCitiData and mVillageData already filled and of matching length, since the picker
     * indexes one by the other.
     */
    private void initCityPickerView() {
        mCityPicker = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                CityBean tx = mVillageData.get(options1).get(options2);
                String mName = mCitiData.get(options1).getPickerViewText().toString();
                // An entry named "全部" stands for the whole first-level region, so the label shows
                // that region's name, yet regionId still takes the entry's own id.
                if (tx.getName().equals("全部")) {
                    village_tv.setText(mName);
                } else {
                    village_tv.setText(tx.getName());
                }
                regionId = tx.getId();
            }
        }).setTitleText("区划选择")
                .setContentTextSize(18)
                .setDividerColor(Color.GRAY)
                .setSelectOptions(0, 1)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.RED)
                .setTitleColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .build();
        mCityPicker.setPicker(mCitiData, mVillageData);
        // Cancel is rebound so it clears the region filter instead of only closing the picker.
        mCityPicker.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                village_tv.setText("");
                regionId = "";
                mCityPicker.dismiss();
            }
        });
    }

    private void initView() {
        listView = (XListView) view.findViewById(R.id.listview);
        // Reset so that a recreated view builds a new adapter on its first result and starts from
        // page 1.
        myAdapter = null;
        pageNo = 1;
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        //搜索框
        mSearch_to_bottom = (LinearLayout) view.findViewById(R.id.search_to_bottom);
        mSearch_container = (LinearLayout) view.findViewById(R.id.search_container);
        village_vw = (RelativeLayout) view.findViewById(R.id.village_vw);
        time_vw = (RelativeLayout) view.findViewById(R.id.time_vw);
        editText_key = (EditText) view.findViewById(R.id.editText_key);
        village_tv = (TextView) view.findViewById(R.id.village_tv);
        search_tv = (TextView) view.findViewById(R.id.search_tv);
        searchbtn = (ImageButton) view.findViewById(R.id.searchbtn);
        search_all = (Button) view.findViewById(R.id.search_all);
    }

    private void initData() {
        mHandler = new Handler();
        yearStr = mDefult_year;
        search_tv.setText(yearStr);
    }

    private void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), HelpUnitDetailActivity.class);
                // List position is shifted down by one, so row position 1 maps to data index 0;
                // the row map is passed as the "data" extra.
                intent.putExtra("data", (Serializable) data.get(position - 1));
                startActivity(intent);
            }
        });

        mSearch_to_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index++;
                // Even counts open the panel and odd counts close it.
                if (index % 2 == 0) {
                    mSearch_container.setVisibility(View.VISIBLE);

                } else {
                    mSearch_container.setVisibility(View.GONE);
                    // Closing restores default filters but sends no new query; the next search
                    // uses them.
                    regionId = null;
                    yearStr = mDefult_year;
                    village_tv.setText("");
                    search_tv.setText(yearStr);
                }
            }
        });

        village_vw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRole_tag == 2) {
                    showToastNow("该账户未开通此功能!");
                } else {
                    if (mCityPicker != null) {
                        mCityPicker.show();
                    }
                }
            }
        });
        time_vw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPickDialog("2");
            }
        });

        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // From here on, result toasts are shown, since isshow stays true.
                isshow = true;
                pageNo = 1;
                // Page is reset first so the "init" result replaces rows from page 1.
                getWorkTeam("init");
            }
        });

        search_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isshow = true;
                pageNo = 1;
                getWorkTeam("init");
            }
        });
    }

    @Override
    protected void LazyLoad() {
        // Loads the first page only when both inherited flags hold, that is once the view exists
        // and the fragment is visible.
        if (isCreateView && isVisible) {
            getWorkTeam("init");
        }
    }

    /**
     * Builds the list query from the current keyword, region, year and page; type is echoed back
     * so handler case 0 knows whether to replace or append.
     */
    void getWorkTeam(String type) {
        if (Dialog == null) {
            Dialog = CustomProgressDialog.createDialog(getActivity());
        }
        // Shown on every call, including delayed paging; handler case 0 dismisses it.
        Dialog.show();
        Map<String, Object> req = new HashMap<String, Object>();
        req.put("QHELPINGDEPTNAME",
                editText_key.getText() != null ? editText_key.getText().toString() : "");
        req.put("QREGIONID",
                regionId != null ? regionId : "");
        req.put("QYEAR",
                yearStr != null ? yearStr : "");
        req.put("QPAGENO",
                pageNo);
        req.put("QPAGERECORDNUM",
                pageRecordNum);
        req.put("sqlType", "proc");
        req.put("sqlKey", "FP_POWER_CLIENT.FP_HELPING_DEPT_LIST");
        req.put("type", type);
        PubCommonServiceImpl pubCommonServiceImpl = new PubCommonServiceImpl();
        pubCommonServiceImpl.loadData(req, handler, 0);
    }

    /**
     * Requests the year options; the reply reaches handler as what 1, which then starts the region
     * lookup.
     */
    void getAttrInfo() {
        if (Dialog == null) {
            Dialog = CustomProgressDialog.createDialog(getActivity());
        }
        Dialog.show();
        Map<String, Object> attrReq = new HashMap<String, Object>();
        attrReq.put("Q_ATTR_CODE",
                "QUERY_YEAR_ATTR");
        attrReq.put("sqlType", "sql");
        attrReq.put("sqlKey", "sql_get_attr_info");
        PubCommonServiceImpl pubCommonServiceImpl = new PubCommonServiceImpl();
        pubCommonServiceImpl.loadDataList(attrReq, handler, 1);
    }

    /**
     * Turns the region reply (what 3) into the two picker levels and builds mCityPicker.
     */
    Handler cityHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    if (Dialog != null && Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    PubDataList cityPubDataList = (PubDataList) msg.obj;
                    if ("00".equals(cityPubDataList.getCode())) {
                        List<Map<String, Object>> cityList = cityPubDataList.getData();
                        if (cityList != null && cityList.size() > 0) {
                            //请求成功
                            mCitiData = new ArrayList<>();
                            mVillageData = new ArrayList<>();
                            for (int i = 0; i < cityList.size(); i++) {
                                Map<String, Object> map = cityList.get(i);
                                // First-level id is the loop index as a string; the name comes
                                // from REGION_NAME.
                                mCitiData.add(new CityBean("" + i, map.get("REGION_NAME").toString()));
                                // REGION_INFOS is comma-separated "id#name" pairs, for example
                                // "a#X,b#Y" gives (a, X) and (b, Y). Each piece is split at its
                                // first '#', so every piece must contain one.
                                String[] ss = map.get("REGION_INFOS").toString().split(",");
                                List<CityBean> citys = new ArrayList<>();
                                for (String s : ss) {
                                    CityBean cb = new CityBean(s.substring(0, s.indexOf("#")),
                                            s.substring(s.indexOf("#") + 1));
                                    citys.add(cb);
                                }
                                mVillageData.add(citys);
                            }
                            initCityPickerView();
                        } else {
                            showToastNow("获取查询区域为空！");
                        }
                    } else {
                        showToastNow("获取查询区域份网络通讯失败！");
                    }
                    break;
            }
        }

    };

    /**
     * Region lookup; the reply is sent to cityHandler as what 3.
     */
    void getVillageInfo() {
        Map<String, Object> req = new HashMap<String, Object>();
        req.put("sqlType", "sql");
        req.put("sqlKey", "sql_get_com_area");
        PubCommonServiceImpl pubCommonServiceImpl = new PubCommonServiceImpl();
        pubCommonServiceImpl.loadDataList(req, cityHandler, 3);
    }

    /**
     * Ends both the pull-down and load-more animations and labels the refresh time "刚刚".
     */
    void onLoad() {

        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * 继承XListView.IXListViewListener需要重写的方法和这里的代码示例
     */
    @Override
    public void onLoadMore() {

        // After a two-second delay, advances the page and requests it as "loadMore" so rows
        // append; onLoad runs as soon as the request is sent.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                pageNo++;
                getWorkTeam("loadMore");
                onLoad();

            }
        }, 2000);
    }

    @Override
    public void onRefresh() {
        // After a two-second delay, restarts from page 1 with type "refresh" so the rows are
        // replaced.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                listView.setPullRefreshEnable(true);
                getWorkTeam("refresh");
                onLoad();
            }
        }, 2000);
    }

    /**
     * Opens a full-width dialog with a wheel: in_type "1" lists villageData, "2" lists timeData,
     * and any other value leaves the title and wheel unset.
     */
    void ShowPickDialog(final String in_type) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.apply_popwindow, null);
        final Dialog dialog = new Dialog(getActivity(),
                R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 点击外围不解散
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.layout);
        TextView title = (TextView) view.findViewById(R.id.title);
        if ("1".equals(in_type)) {
            title.setText("请选择乡镇");
        } else if ("2".equals(in_type)) {
            title.setText("请选择年份");
        }

        Button add = (Button) view.findViewById(R.id.btn_search);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        ImageView nextView = (ImageView) view.findViewById(R.id.next);
        LinearLayout layout = (LinearLayout) view
                .findViewById(R.id.wheel_signal);
        WheelView wheel = (WheelView) view.findViewById(R.id.wheel_03);

        // Confirm scans for the first entry whose VALUE equals tmp_type, then copies its TEXT to
        // the label and its VALUE to the filter; with no match, nothing changes.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if ("1".equals(in_type)) {
                    for (int i = 0; i < villageData.size(); i++) {
                        String tmp = villageData.get(i).get("VALUE") + "";
                        if (tmp_type.equals(tmp)) {
                            village_tv.setText(villageData.get(i).get("TEXT") + "");
                            regionId = villageData.get(i).get("VALUE") + "";
                            break;
                        }
                    }
                } else if ("2".equals(in_type)) {
                    for (int i = 0; i < timeData.size(); i++) {
                        String tmp = timeData.get(i).get("VALUE") + "";
                        if (tmp_type.equals(tmp)) {
                            search_tv.setText(timeData.get(i).get("TEXT") + "");
                            yearStr = timeData.get(i).get("VALUE") + "";
                            break;
                        }
                    }
                }

                dialog.cancel();
            }
        });

        // Cancel clears the filter to "", which getWorkTeam sends the same way as no filter.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(in_type)) {
                    village_tv.setText("");
                    regionId = "";
                } else if ("2".equals(in_type)) {
                    search_tv.setText("");
                    yearStr = "";
                }
                dialog.cancel();
            }
        });
        if ("1".equals(in_type)) {
            wheel.setAdapter(new NumberAdapter(villageData));
        } else if ("2".equals(in_type)) {
            wheel.setAdapter(new NumberAdapter(timeData));
        }

        // Appending "" makes a missing VALUE the text "null".
        wheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view,
                                       int position, long id) {
                if ("1".equals(in_type)) {
                    tmp_type = villageData.get(position).get("VALUE") + "";
                } else if ("2".equals(in_type)) {
                    tmp_type = timeData.get(position).get("VALUE") + "";
                }
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> parent) {
            }
        });

        // Starts the wheel on the first entry.
        wheel.setSelection(0);

        // Tapping the root layout closes the dialog with no change to the filters.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();

            }
        });
    }

    /**
     * Wheel adapter that shows the TEXT of each map; it keeps the list it was given, not a copy.
     */
    class NumberAdapter extends BaseAdapter {
        private List<Map<String, Object>> mData;
        int mHeight = 50;

        public NumberAdapter(List<Map<String, Object>> list) {
            this.mData = list;
            // 50 dp converted to pixels; at density 2.0 the row height is 100 px.
            mHeight = (int) (mHeight * getResources().getDisplayMetrics().density);
        }

        @Override
        public int getCount() {
            return (mData == null || mData.isEmpty()) ? 0 : mData.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView txtView = null;
            // txtView is set only for a newly made view; a recycled convertView is cast below.
            if (convertView == null) {
                convertView = new TextView(getActivity());
                convertView.setLayoutParams(new TosGallery.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, mHeight));
                txtView = (TextView) convertView;
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                txtView.setTextColor(Color.BLACK);
                txtView.setGravity(Gravity.CENTER);
            }

            if (mData.size() == 0) {
                if (txtView == null) {
                    txtView = (TextView) convertView;
                }
                txtView.setText("");
            } else {
                // A missing TEXT is shown as an empty row.
                String s = (mData.get(position).get("TEXT") == null) ? ""
                        : (String) mData.get(position).get("TEXT");
                if (txtView == null) {
                    txtView = (TextView) convertView;
                }
                txtView.setText(s);
            }
            return convertView;
        }
    }

    /**
     * Gates every toast; false until a search button is pressed, so automatic loads fail or come
     * back empty without a message.
     */
    Boolean isshow = false;

    void showToastNow(String message) {
        if (isshow) {
            Toast toast = Toast.makeText(getActivity(), message,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
