/*
 * Shows a paginated, filterable list of poor villages from a remote query service, with household
 * and person totals above the list. On view creation it reads the default year and role tag from
 * shared preferences. It then chains two lookups: the year options (handler, what 2) trigger the
 * region lookup (handler2, what 3), which builds the two-level region picker. Every list search
 * goes through initData, which sends region, year, keyword, the poor flag and the current page.
 * Page 1 replaces adapterList through handler case 0, and later pages append to it through case 1.
 * Tapping a row opens the detail activity with that row's map.
 */
package com.android.zhfp.uiOld;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhfp.ui.R;
import com.android.zhfp.view.CustomProgressDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.entity.PubDataList;
import com.lorroza.cus.client.pub.entity.UserInfo;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;
import com.lorroza.cus.client.pub.util.AdapterUtil;
import com.lorroza.cus.client.pub.util.DatabaseHelper;
import com.lorroza.cus.client.pub.util.Log;
import com.lorroza.cus.client.pub.util.XmlUtil;
import com.lorroza.cus.client.pub.view.XListView;
import com.lorroza.cus.client.pub.view.XListView.IXListViewListener;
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
 * Acts as its own radio-group, list-item and XListView listener, so one instance handles tab
 * switches, row taps and load-more requests.
 */
public class PinKunCunFragment extends BaseLazyFragment implements
        OnCheckedChangeListener, OnItemClickListener, IXListViewListener {
    private View view;
    private RadioGroup radiogroup;
    private EditText editText_key;
    private ImageButton searchbtn;
    private XListView listView = null;
    private Context ctx;
    private DatabaseHelper db;
    /**
     * Tap counter for the search-panel toggle. It starts at 1, so the first tap makes it 2 (even)
     * and shows the panel, and the next makes it 3 (odd) and hides it.
     */
    private int index = 1;
    private LinearLayout mSearch_to_bottom;
    private View mMSearch_container;
    private RelativeLayout mVillage_vw;
    private RelativeLayout mTime_vw;
    private Button mSearch_all;
    private TextView mTime_tv;
    private TextView mVillage_tv;
    private String mDefult_year;
    /**
     * Read from the ROLE_TAG preference with default 0; the value 2 blocks the region picker and
     * shows a toast instead.
     */
    private int mRole_tag;
    private UserInfo user;
    CustomProgressDialog dialog;
    /**
     * Sent as isPoor; the radio group sets it to 1 for tab_mid and to 0 for any other tab.
     */
    private int ispoor = 1;
    /**
     * One-based page sent as QPAGENO. Page 1 routes the response to handler case 0 (replace list),
     * and any later page routes it to case 1 (append).
     */
    private int pageNo = 1;
    /**
     * Page size sent as QPAGERECORDNUM; it is also the threshold the handler compares totalCount
     * against to enable load-more.
     */
    private int pagerecordNum = 5;
    /**
     * Sent as region_id; it is empty when no region is chosen, after the picker's cancel, or after
     * the search panel is hidden.
     */
    String regionId = "";
    private boolean isPrepared;
    /**
     * Only page-1 responses update this; case 1 compares pageNo * pagerecordNum against it to
     * detect the last page.
     */
    private long totalCount = 0;
    private TextView mPoor_window;
    private TextView mPoor_num;
    /**
     * Year filter sent with each query. It starts as the stored default year, is changed by the
     * year wheel, and becomes empty after that wheel's cancel.
     */
    String qYear;
    TextView village_tv;
    String qState;
    /**
     * VALUE/TEXT rows the wheel dialog shows and matches against when in_type is "1".
     */
    List<Map<String, Object>> villageData = new ArrayList<>();
    TextView search_tv;
    /**
     * VALUE/TEXT year options, replaced by handler case 2 and used by the wheel dialog when
     * in_type is "2".
     */
    List<Map<String, Object>> timeData = new ArrayList<>();
    /**
     * The single list backing Poor_List_Adapter; it is cleared and refilled in place, so the
     * adapter keeps seeing the same reference.
     */
    private List<Map<String, Object>> adapterList = new ArrayList<>();
    /**
     * Second picker column: one CityBean list per region, in the same order as mCitiData.
     */
    List<List<CityBean>> mVillageData = new ArrayList<>();
    Poor_List_Adapter mAdapter;
    List<CityBean> mCitiData;
    /**
     * Stays null until region data arrives in handler2, which is why the region click checks for
     * null.
     */
    OptionsPickerView mCityPicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.poorvillage, null);
        initView();
        // YEAR_CODE defaults to an empty string, so qYear and the year label are empty when no
        // year was stored.
        SharedPreferences pref = getContext().getSharedPreferences("user_option", Context.MODE_PRIVATE);
        mDefult_year = pref.getString("YEAR_CODE", "");
        mRole_tag = getContext().getSharedPreferences("user_option", Context.MODE_PRIVATE).getInt("ROLE_TAG", 0);
        regionId = "";
        qYear = mDefult_year;
        search_tv.setText(qYear);
        // Starts the year-then-region lookup chain only; the first list query comes from LazyLoad.
        getTimeInfo();
        initEvent();
        return view;
    }

    /**
     * 初始化
     */
    private void initView() {
        // ctx must be set before the progress dialog is created from it.
        ctx = getActivity();
        dialog = CustomProgressDialog.createDialog(ctx);
        radiogroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        editText_key = (EditText) view.findViewById(R.id.editText_key);
        searchbtn = (ImageButton) view.findViewById(R.id.searchbtn);
        listView = (XListView) view.findViewById(R.id.poorvillagelists);
        // Resetting the adapter and page makes a recreated view build a fresh adapter for its new
        // list view on the next page-1 response.
        mAdapter = null;
        pageNo = 1;
        mSearch_to_bottom = (LinearLayout) view
                .findViewById(R.id.search_to_bottom);
        mMSearch_container = view.findViewById(R.id.search_container);
        mVillage_vw = (RelativeLayout) view.findViewById(R.id.village_vw);
        mTime_vw = (RelativeLayout) view.findViewById(R.id.time_vw);
        mSearch_all = (Button) view.findViewById(R.id.search_all);
        mPoor_num = (TextView) view.findViewById(R.id.poor_num);
        mPoor_window = (TextView) view.findViewById(R.id.poor_window);
        mTime_tv = (TextView) view.findViewById(R.id.search_tv);
        mVillage_tv = (TextView) view.findViewById(R.id.village_tv);
        village_tv = (TextView) view.findViewById(R.id.village_tv);
        search_tv = (TextView) view.findViewById(R.id.search_tv);
        listView.setPullLoadEnable(true);
        // Pull-to-refresh is off because onRefresh does nothing; only load-more paging is used.
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
    }

    /**
     * 事件处理
     */
    private void initEvent() {
        radiogroup.setOnCheckedChangeListener(this);
        searchbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to page 1 sends the response to handler case 0, which replaces the
                // list instead of appending to it.
                pageNo = 1;
                initData();
            }
        });
        listView.setOnItemClickListener(this);
        mSearch_to_bottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                index++;
                // Even counts show the search panel, and odd counts hide it.
                if (index % 2 == 0) {
                    mMSearch_container.setVisibility(View.VISIBLE);
                } else {
                    mMSearch_container.setVisibility(View.GONE);
                    // Hiding the panel resets the region and year filters to their defaults but
                    // does not re-query, so the list keeps its last results until the next search.
                    regionId = "";
                    qYear = mDefult_year;
                    village_tv.setText("");
                    search_tv.setText(qYear);
                }
            }
        });
        mVillage_vw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With ROLE_TAG 2 the picker never opens; otherwise it opens only once region data
                // has built it.
                if (mRole_tag == 2) {
                    showToastNow("\u8be5\u8d26\u6237\u672a\u5f00\u901a\u6b64\u529f\u80fd!");
                } else if (mCityPicker != null) {
                    mCityPicker.show();
                }
            }
        });
        mTime_vw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode "2" makes ShowPickDialog act as the year wheel backed by timeData.
                ShowPickDialog("2");
            }
        });
        mSearch_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                pageNo = 1;
                initData();
            }
        });
    }

    /**
     * Must run only after mCitiData and mVillageData are both filled, which handler2 case 3
     * guarantees before calling it.
     */
    private void initCityPickerView() {
        //条件选择器
        mCityPicker = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {

            private String mName;
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes the region column, and options2 indexes the entry inside that
                // region's list.
                CityBean tx = mVillageData.get(options1).get(options2);
                String mName = mCitiData.get(options1).getPickerViewText().toString();
                // When the chosen entry's name equals the escaped sentinel string, the label shows
                // the parent region's name instead. regionId is still taken from the chosen entry
                // in either case.
                if (tx.getName().equals("\u5168\u90e8")) {
                    village_tv.setText(mName);
                } else {
                    village_tv.setText(tx.getName());
                }
                regionId = tx.getId();
            }
        })
                .setTitleText("区划选择")
                .setContentTextSize(18)//设置滚轮文字大小
                .setDividerColor(Color.GRAY)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.RED)
                .setTitleColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .build();
        // Two-level linkage: choosing a region in column one swaps column two to that region's
        // list in mVillageData.
        mCityPicker.setPicker(mCitiData, mVillageData);

        // The picker's cancel button is replaced so that cancelling also clears the region label
        // and the region filter before closing.
        mCityPicker.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                village_tv.setText("");
                regionId = "";
                mCityPicker.dismiss();
            }
        });
    }

    /**
     * Receives list results (what 0 for page 1, what 1 for later pages) and the year lookup (what
     * 2). Every payload is cast to PubData or PubDataList and treated as a success only when its
     * code is "00".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    PubData pubdata = (PubData) msg.obj;
                    if ("00".equals(pubdata.getCode())) {
                        // TOTALCOUNT is parsed as an int from its string form and stored in a
                        // long.
                        totalCount = Integer.parseInt(pubdata.getData().get("TOTALCOUNT").toString());
                        String poor_window;
                        // Missing POORS or POORS_NUM values are shown as "0" in the summary
                        // instead of being left blank.
                        if (((String) pubdata.getData().get("POORS")) == null) {
                            poor_window = "0";
                        } else {
                            poor_window = ((String) pubdata.getData().get("POORS"));
                        }
                        mPoor_window.setText(poor_window + "户");
                        String poors_num;
                        if (((String) pubdata.getData().get("POORS_NUM")) == null) {
                            poors_num = "0";
                        } else {
                            poors_num = ((String) pubdata.getData().get("POORS_NUM"));
                        }
                        mPoor_num.setText(poors_num + "人");
                        // Replaces the contents of the shared list in place, so an existing
                        // adapter only needs notifyDataSetChanged.
                        adapterList.clear();
                        adapterList.addAll(
                                (List<Map<String, Object>>) pubdata.getData().get(
                                        "LIST"));
                        // Example with pagerecordNum 5: a TOTALCOUNT of 5 disables load-more
                        // because everything fits on page 1, while 6 enables it.
                        if (totalCount > pagerecordNum) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                        // The adapter is created once, on the first successful response, and
                        // reused after that.
                        if (mAdapter == null) {
                            mAdapter = new Poor_List_Adapter(ctx, adapterList);
                            listView.setAdapter(mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();

                    } else {
                        // A failed page-1 query empties the list and disables paging, so stale
                        // rows from an earlier filter are not left on screen.
                        if (!adapterList.isEmpty()) {
                            adapterList.clear();
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        listView.setPullLoadEnable(false);
                        showToastNow("没有贫困村列表！");
                    }
                    break;
                case 1:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    PubData pubdata2 = (PubData) msg.obj;
                    if ("00".equals(pubdata2.getCode())) {
                        // Later pages append to the rows already shown instead of replacing them.
                        adapterList.addAll((List<Map<String, Object>>) pubdata2.getData().get("LIST"));
                        if (mAdapter == null) {
                            mAdapter = new Poor_List_Adapter(ctx, adapterList);
                            listView.setAdapter(mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();
                        // Scrolls to the last row, which is the last one from the page just added.
                        listView.setSelection(adapterList.size() - 1);

                        // Example: totalCount 12 and page size 5 means page 2 (10 rows) keeps
                        // load-more on, and page 3 (15 ≥ 12) turns it off.
                        if ((pageNo * pagerecordNum) >= totalCount) {
                            listView.setPullLoadEnable(false);
                        }
                    } else {
                        // A failed later page is treated as the end of the list.
                        listView.setPullLoadEnable(false);
                        showToastNow("已经是最后一页！ ");
                    }
                    break;
                // On success the progress dialog is left open, because getVillageInfo continues
                // the chain and handler2 case 3 dismisses it. Only the empty and failure branches
                // dismiss it here.
                case 2:
                    PubDataList pubData = (PubDataList) msg.obj;
                    if ("00".equals(pubData.getCode())) {
                        List<Map<String, Object>> maplist = pubData.getData();
                        if (maplist == null || maplist.size() <= 0) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            showToastNow("获取查询年份为空！");
                        } else {
                            timeData.clear();
                            timeData.addAll(maplist);
                            getVillageInfo();
                        }
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        showToastNow("获取查询年份网络通讯失败！");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Handles only the region lookup (what 3) and always dismisses the progress dialog that
     * getTimeInfo opened.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    PubDataList pubData = (PubDataList) msg.obj;
                    if ("00".equals(pubData.getCode())) {
                        List<Map<String, Object>> maplist = pubData.getData();
                        if (maplist == null || maplist.size() <= 0) {
                            showToastNow("获取查询区域为空！");
                        } else {
                            // mCitiData gets a new list while mVillageData is cleared in place;
                            // both are rebuilt in matching order, one entry per returned row.
                            mCitiData = new ArrayList<>();
                            mVillageData.clear();
                            for (int i = 0; i < maplist.size(); i++) {
                                Map<String, Object> map = maplist.get(i);
                                // The first-column id is just the row index as a string, such as
                                // "0", "1" and so on, not a server region id.
                                mCitiData.add(new CityBean(i + "", map.get("REGION_NAME").toString()));

                                // 每项格式为 "id#名称"，以逗号分隔
                                String[] ss = map.get("REGION_INFOS").toString().split(",");
                                List<CityBean> citys = new ArrayList<>();
                                for (String s : ss) {
                                    // Splits each entry at its first '#', so "12#Name" gives id
                                    // "12" and name "Name". Every entry must contain '#' or
                                    // substring throws.
                                    CityBean cb = new CityBean(s.substring(0, s.indexOf("#")), s.substring(s.indexOf("#") + 1));
                                    citys.add(cb);
                                }

                                mVillageData.add(citys);
                            }
                            // Builds a new picker over the fresh lists each time region data
                            // arrives.
                            initCityPickerView();
                        }
                    } else {
                        showToastNow("获取查询区域份网络通讯失败！");
                    }
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * 初始化数据
     */
    private void initData() {
        // Shown here and dismissed in handler case 0 or 1 when the response arrives.
        dialog.show();
        String key;
        // An empty field sends an empty keyword for village.
        if (editText_key.length() > 0) {
            key = editText_key.getText().toString();
        } else {
            key = "";
        }

        Map<String, Object> resMap = new HashMap<>();
        // Filters travel as strings; the page number and page size travel as ints.
        resMap.put("region_id", this.regionId);

        resMap.put("sqlType", "proc");
        resMap.put("isPoor", "" + this.ispoor);
        resMap.put("village", key);
        resMap.put("year", "" + this.qYear);
        resMap.put("sqlKey", "FP_POWER_CLIENT.QUERY_LIST_POOR_VILLAGE");
        resMap.put("QPAGENO", pageNo);
        resMap.put("QPAGERECORDNUM", pagerecordNum);
        Log.e("贫困村----->", "resMap" + XmlUtil.obj2JSON(resMap));
        // The page number alone decides whether the result replaces the list (what 0) or appends
        // to it (what 1).
        if (pageNo == 1) {
            new PubCommonServiceImpl().loadData(resMap, handler, 0);
        } else {
            new PubCommonServiceImpl().loadData(resMap, handler, 1);
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        //无刷新
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The page is incremented before the request, so pageNo is above 1 and the result goes to
        // handler case 1.
        this.pageNo++;
        initData();
        // The footer is stopped right after the request is sent; handler case 1 later decides
        // whether load-more stays enabled.
        onLoad();
    }

    /**
     * 关闭加载
     */
    public void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    protected void LazyLoad() {
        // Queries only when both the created-view and visibility flags from BaseLazyFragment are
        // set.
        if (!isCreateView || !isVisible) {
            return;
        }

        initData();
    }

    /**
     * 单击事件
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any tab other than tab_mid means isPoor 0. Both branches restart at page 1 so the new
        // result replaces the list.
        if (checkedId == R.id.tab_mid) {
            ispoor = 1;
            pageNo = 1;
        } else {
            ispoor = 0;
            pageNo = 1;
        }
        initData();
    }

    void getTimeInfo() {
        // Recreates the progress dialog if it is absent, so the dialog is guaranteed to exist
        // before show.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
        Map<String, Object> req2 = new HashMap<>();
        req2.put("Q_ATTR_CODE", "QUERY_YEAR_ATTR");
        req2.put("sqlType", "sql");
        req2.put("sqlKey", "sql_get_attr_info");
        // Result arrives in handler as what 2, which on success calls getVillageInfo.
        new PubCommonServiceImpl().loadDataList(req2, handler, 2);
    }

    void getVillageInfo() {
        Map<String, Object> req = new HashMap<>();
        req.put("sqlType", "sql");
        req.put("sqlKey", "sql_get_com_area");
        // Result goes to handler2 as what 3, which builds the region picker.
        new PubCommonServiceImpl().loadDataList(req, handler2, 3);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(getActivity(), PinKunDetailActivity.class);
        // List positions are offset by one from adapterList: the first data row arrives as
        // position 1 and maps to index 0.
        Map<String, Object> map = adapterList.get(position - 1);
        intent.putExtra("data", (Serializable) adapterList.get(position - 1));
        startActivity(intent);

    }

    void showToastNow(String message) {
        // A short toast centred on screen.
        Toast toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Holds the VALUE string of the wheel row last reported by onItemSelected; the confirm button
     * matches it against the backing list.
     */
    String tmp_type;

    /**
     * Builds a bottom-anchored wheel dialog. in_type "1" picks from villageData into regionId and
     * village_tv, and "2" picks from timeData into qYear and search_tv. Any other value shows an
     * empty wheel that sets nothing.
     */
    void ShowPickDialog(final String in_type) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.apply_popwindow, null);
        final Dialog dialog = new Dialog(getActivity(),
                R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height pushes the dialog window to the bottom of the screen.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // Outside touches do not close it; only confirm, cancel or the outer layout do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.layout);
        TextView title = (TextView) view.findViewById(R.id.title);
        if ("1".equals(in_type)) {
            title.setText("请选择乡镇");
        } else if ("2".equals(in_type)) {
            title.setText("请选择年份");
        }
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button add = (Button) view.findViewById(R.id.btn_search);

        ImageView view1 = (ImageView) view.findViewById(R.id.next);
        LinearLayout layout = (LinearLayout) view
                .findViewById(R.id.wheel_signal);

        final WheelView mWheel3 = (WheelView) view.findViewById(R.id.wheel_03);

        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if ("1".equals(in_type)) {
                    // Takes the first row whose VALUE string equals tmp_type. If none matches, the
                    // filter and label stay as they were.
                    for (int i = 0; i < villageData.size(); i++) {
                        String tmp = villageData.get(i).get("VALUE") + "";
                        if (tmp_type.equals(tmp)) {
                            village_tv.setText(villageData.get(i).get("TEXT")
                                    + "");
                            regionId = "" + villageData.get(i).get("VALUE");
                            break;
                        }
                    }
                } else if ("2".equals(in_type)) {
                    for (int i = 0; i < timeData.size(); i++) {
                        String tmp = timeData.get(i).get("VALUE") + "";
                        if (tmp_type.equals(tmp)) {
                            search_tv.setText(timeData.get(i).get("TEXT") + "");
                            qYear = "" + timeData.get(i).get("VALUE");
                            break;
                        }
                    }
                }
                dialog.cancel();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears the chosen filter, so a later search sends an empty region or an
                // empty year.
                if ("1".equals(in_type)) {
                    village_tv.setText("");
                    regionId = "";
                } else if ("2".equals(in_type)) {
                    search_tv.setText("");
                    qYear = "";
                }
                dialog.cancel();
            }
        });

        // Both modes share one wheel and only swap the list it reads from.
        if ("1".equals(in_type)) {

            mWheel3.setAdapter(new NumberAdapter(villageData));
        } else if ("2".equals(in_type)) {
            mWheel3.setAdapter(new NumberAdapter(timeData));
        }
        mWheel3.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view,
                                       int position, long id) {
                if ("1".equals(in_type)) {
                    tmp_type = "" + villageData.get(position).get("VALUE");

                } else if ("2".equals(in_type)) {
                    tmp_type = "" + timeData.get(position).get("VALUE");
                }
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> parent) {
            }
        });
        mWheel3.setSelection(0);
        // Tapping the outer layout closes the dialog without changing any filter.
        layout1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
    }

    /**
     * Wheel adapter that renders the TEXT of each VALUE/TEXT map as a centred text row.
     */
    class NumberAdapter extends BaseAdapter {

        private List<Map<String, Object>> mData;
        int mHeight = 50;

        public NumberAdapter(List<Map<String, Object>> list) {
            mData = list;
            // Converts 50 dp to pixels; for example, density 2.0 gives a row height of 100 px.
            mHeight = (int) (mHeight * getResources().getDisplayMetrics().density);
        }

        @Override
        public int getCount() {
            if (mData != null && !mData.isEmpty()) {
                return mData.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int arg0) {
            // Returns null because the wheel listener reads rows straight from the backing lists.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String s;
            TextView txt = null;
            // Styling is applied only to new views; recycled views keep the style they were
            // created with.
            if (convertView == null) {
                convertView = new TextView(getActivity());
                convertView.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, mHeight));
                txt = (TextView) convertView;
                txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                txt.setTextColor(Color.BLACK);
                txt.setGravity(Gravity.CENTER);
            }
            if (mData.size() == 0) {
                if (txt == null) txt = (TextView) convertView;
                txt.setText("");
            } else {
                // A null TEXT is shown as an empty row.
                s = (mData.get(position).get("TEXT") == null) ? ""
                        : (String) mData.get(position).get("TEXT");
                if (txt == null) txt = (TextView) convertView;
                txt.setText(s);
            }
            return convertView;
        }
    }

    /**
     * Renders one village row from a map in adapterList, which it holds by reference and never
     * copies.
     */
    class Poor_List_Adapter extends BaseAdapter {
        private Context context;
        private List<Map<String, Object>> data;

        public Poor_List_Adapter(Context context,
                                 List<Map<String, Object>> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            // Counts the shared list directly, so clearing or appending in the handler changes
            // what is shown after notifyDataSetChanged.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is passed in; otherwise the old row is
            // refilled.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.poorvillage_item, null);
            }
            ImageView image = AdapterUtil.get(convertView, R.id.image_poor);
            TextView villagename = AdapterUtil.get(convertView, R.id.villagename);
            TextView total_window_num = AdapterUtil.get(convertView, R.id.total_window_num);
            TextView total_people_num = AdapterUtil.get(convertView, R.id.total_people_num);
            TextView poor_window_num = AdapterUtil.get(convertView, R.id.poor_window_num);
            TextView poor_people_num = AdapterUtil.get(convertView, R.id.poor_people_num);
            TextView village_add = AdapterUtil.get(convertView, R.id.village_address);
            String village_address = ((String) data.get(position).get("VILLAGE_ADDR")) == null ? ""
                    : (String) data.get(position).get("VILLAGE_ADDR");
            String village_name = ((String) data.get(position).get("VILLAGE_NAME")) == null ? ""
                    : (String) data.get(position).get("VILLAGE_NAME");
            // Counts arrive as Double and are cut down to ints for display, so 12.0 shows as 12; a
            // missing value shows as 0.
            Double family_num = ((Double) data.get(position).get("FAMILY_NUM")) == null ? 0.0
                    : (Double) data.get(position).get("FAMILY_NUM");
            double familyD = family_num;
            int familyI = (int) familyD;
            Double person_num = ((Double) data.get(position).get("PERSON_NUM")) == null ? 0.0
                    : (Double) data.get(position).get("PERSON_NUM");
            double person_num_D = person_num;
            int person_num_I = (int) person_num_D;
            Double pfm_count = ((Double) data.get(position).get("PFM_COUNT")) == null ? 0.0
                    : (Double) data.get(position).get("PFM_COUNT");
            double pfm_countD = pfm_count;
            int pfm_countI = (int) pfm_countD;
            Double pf_count = ((Double) data.get(position).get("PF_COUNT")) == null ? 0.0
                    : (Double) data.get(position).get("PF_COUNT");
            double pf_countD = pf_count;
            int pf_countI = (int) pf_countD;
            String s = (String) data.get(position).get("PATH") == null ? ""
                    : (String) data.get(position).get("PATH");
            Log.e("---------1", s);
            // The image URL is a fixed prefix plus PATH, so an empty PATH requests the bare
            // prefix. A placeholder drawable shows while it loads, and the image is centre-cropped
            // into the row.
            Glide.with(context).load("http://images.example/" + s).placeholder(R.drawable.image_loading).centerCrop().into(image);
            poor_window_num.setText(pf_countI + "");
            villagename.setText(village_name);
            total_window_num.setText(familyI + "");
            total_people_num.setText(person_num_I + "");
            poor_people_num.setText(pfm_countI + "");
            village_add.setText(village_address);
            return convertView;

        }
    }
}
