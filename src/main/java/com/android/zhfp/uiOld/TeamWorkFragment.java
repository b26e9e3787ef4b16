/*
 * Shows a paged, searchable list of work teams and lets the user filter it by a name keyword, a
 * region chosen from a two-level picker, and a year chosen from a wheel dialog. On creation it
 * reads the saved default year and role, then chains two lookups: the year list is fetched first,
 * and only when it succeeds is the region list fetched and the region picker built. List pages are
 * requested through getWorkTeam, and the reply arrives on handler, where the echoed request type
 * decides whether rows replace or extend data. Filters live in the fields regionId and yearStr,
 * which every list request reads.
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
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhfp.ui.R;
import com.android.zhfp.view.CustomProgressDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.entity.PubDataList;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;
import com.lorroza.cus.client.pub.util.Log;
import com.lorroza.cus.client.pub.util.XmlUtil;
import com.lorroza.cus.client.pub.view.XListView;
import com.lee.wheel.adapter.VillageTeamWorkAdapter;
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
 * Implements the list's pull callbacks so that refresh and load-more gestures drive the page
 * counter.
 */
public class TeamWorkFragment extends BaseLazyFragment implements XListView.IXListViewListener {

    private View view;

    private XListView listView;
    private LinearLayout mMSearch_container;
    private LinearLayout mSearch_tO_bottom;
    RelativeLayout village_vw;
    RelativeLayout time_vw;
    EditText editText_key;
    TextView village_tv, search_tv;
    private ImageButton searchbtn;
    private VillageTeamWorkAdapter myAdapter;
    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> villageData = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> timeData = new ArrayList<Map<String, Object>>();
    /**
     * Toggle counter for the search panel: even values show it, odd values hide it; it starts at
     * 1, so the first tap shows the panel.
     */
    private int index = 1;
    Handler mHandler;
    /**
     * One-based page requested next; it is reset to 1 by search, refresh and initView, and raised
     * only by onLoadMore.
     */
    int pageNo = 1;
    int pageRecordNum = 5;
    /**
     * Total row count reported by the server; compared with pageNo * pageRecordNum to decide
     * whether more pages exist.
     */
    int totalNum = 0;
    /**
     * Single progress dialog, created on first request and reused by every later request; each
     * response path dismisses it.
     */
    CustomProgressDialog Dialog = null;
    /**
     * Gates showToastNow; it stays false until a search button is pressed, so messages from the
     * first automatic loads are not shown.
     */
    Boolean isshow = false;

    private String mDefult_year;
    private int mRole_tag;
    Button search_all;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment__teamwork, null);
        // The saved default year seeds the year filter, and the saved role decides in initEvent
        // whether the region picker may open.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("user_option",
                Context.MODE_PRIVATE);
        mDefult_year = sharedPreferences.getString("YEAR_CODE", "");
        mRole_tag = sharedPreferences.getInt("ROLE_TAG", 0);

        // initView must run before initData and initEvent because both use the views it looks up;
        // getAttrInfo starts the year-then-region lookup chain.
        initView();
        initData();
        getAttrInfo();
        initEvent();

        return view;
    }

    @Override
    protected void LazyLoad() {
        // Loads only once the view exists and the fragment is visible, using the two flags this
        // method checks, so the first page is not requested for a hidden fragment.
        if (!isCreateView || !isVisible) {
            return;
        }
        getWorkTeam("init");
    }


    /**
     * Top-level regions for the picker; each entry's id is its position in the server list as a
     * string.
     */
    List<CityBean> mCitiData;
    /**
     * Second-level entries, parallel to mCitiData: index i holds the sub-regions of
     * mCitiData.get(i), which is the shape setPicker needs.
     */
    List<List<CityBean>> mVillageData = new ArrayList<List<CityBean>>();

    OptionsPickerView mCityPicker;
    /**
     * Region filter sent as QREGIONID; null and the empty string both mean no region filter.
     */
    String regionId;

    /**
     * Builds the two-level region picker from mCitiData and mVillageData; it is only called after
     * the region lookup succeeds, so mCityPicker stays null until then.
     */
    private void initCityPickerView() {

        // 创建Picker，设置监听
        mCityPicker = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                CityBean tx = mVillageData.get(options1).get(options2);
                String mName = mCitiData.get(options1).getPickerViewText().toString();
                // When the chosen sub-region is the "all" entry, the parent region's name is shown
                // instead, but the id stored is still that of the chosen entry.
                if (tx.getName().equals("全部")) {
                    village_tv.setText(mName);
                } else {
                    village_tv.setText(tx.getName());
                }
                regionId = tx.getId();
            }
        })
                .setTitleText("区划选择")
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
        View vw = mCityPicker.findViewById(R.id.btnCancel);
        // Replaces the picker's cancel behaviour so that cancelling also clears the region filter
        // rather than keeping the last choice.
        vw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                village_tv.setText("");
                regionId = "";
                mCityPicker.dismiss();//在此处取消按钮，dismiss
            }
        });
    }

    private void initView() {
        // Clearing the adapter makes the next non-empty response create and attach a fresh
        // adapter.
        myAdapter = null;
        pageNo = 1;
        listView = (XListView) view.findViewById(R.id.listview);
        // Only pull-up loading is enabled at first; onRefresh turns pull refresh on.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        mMSearch_container = (LinearLayout) view.findViewById(R.id.search_container);
        mSearch_tO_bottom = (LinearLayout) view.findViewById(R.id.search_to_bottom);
        village_vw = (RelativeLayout) view.findViewById(R.id.village_vw);
        time_vw = (RelativeLayout) view.findViewById(R.id.time_vw);

        editText_key = (EditText) view.findViewById(R.id.editText_key);
        village_tv = (TextView) view.findViewById(R.id.village_tv);
        search_tv = (TextView) view.findViewById(R.id.search_tv);
        searchbtn = (ImageButton) view.findViewById(R.id.searchbtn);
        search_all = (Button) view.findViewById(R.id.search_all);
    }

    private void initEvent() {
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),
                        VillageWorkDetailActivity.class);
                // The list position is one ahead of the index in data, so position - 1 is used;
                // the chosen row's map is passed whole to the detail screen.
                intent.putExtra("data",
                        (Serializable) data.get(position - 1));
                startActivity(intent);
            }
        });

        mSearch_tO_bottom.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                index++;
                // Example: index goes 1 to 2 on the first tap, which is even, so the panel opens;
                // the next tap makes it 3, which closes the panel and resets the filters.
                if (index % 2 == 0) {
                    mMSearch_container.setVisibility(View.VISIBLE);
                } else {
                    mMSearch_container.setVisibility(View.GONE);
                    // Hiding the panel restores the default filters, clearing the region and
                    // returning the year to the saved default, so a hidden panel never leaves
                    // stale filters applied.
                    regionId = null;
                    yearStr = mDefult_year;
                    village_tv.setText("");
                    search_tv.setText(yearStr);
                }
            }
        });

        village_vw.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Role 2 is refused the region filter; for other roles the picker opens only once
                // region data has arrived and built it.
                if (mRole_tag == 2) {
                    showToastNow("该账户未开通此功能!");
                } else {
                    if (mCityPicker != null) {
                        mCityPicker.show();
                    }
                }
            }
        });
        time_vw.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	ShowPickDialog("2");
            }
        });

        searchbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A search turns toasts on and restarts from page 1 with type "init", so the
                // handler clears the old rows before adding new ones.
                isshow = true;
                pageNo = 1;
                getWorkTeam("init");
            }
        });
        search_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Runs exactly the same request as the search icon, using whatever filters are
                // currently set.
                isshow = true;
                pageNo = 1;
                getWorkTeam("init");
            }
        });
    }

    private void initData() {
        mHandler = new Handler();


        // The year filter starts as the saved default year, possibly an empty string, and the
        // label shows it.
        yearStr = mDefult_year;
        search_tv.setText(yearStr);
    }

    String yearStr;
    /**
     * Value of the item currently highlighted in the year or region wheel; the dialog's confirm
     * button matches it against the list's VALUE entries.
     */
    String tmp_type;

    /**
     * Requests one page of work teams using the current keyword, region, year and page. The type
     * ("init", "refresh" or "loadMore") is sent with the request and read back from the response's
     * send map, which is how the handler knows whether to replace or append.
     */
    void getWorkTeam(String type) {
        if (Dialog == null) {
            Dialog = CustomProgressDialog.createDialog(getActivity());
        }
        Dialog.show();
        Map<String, Object> req = new HashMap<String, Object>();
        req.put("QWORKTEAMNAME", editText_key.getText() != null ? editText_key.getText().toString() : "");
        // Null filters are sent as empty strings, so a cleared region and an unset region produce
        // the same request.
        req.put("QREGIONID", regionId != null ? regionId : "");
        req.put("QYEAR", yearStr != null ? yearStr : "");
        req.put("QPAGENO", pageNo);
        req.put("QPAGERECORDNUM", pageRecordNum);
        req.put("sqlType", "proc");
        req.put("sqlKey", "FP_POWER_CLIENT.FP_WORKTEAM_LIST");
        req.put("type", type);
        // The reply is posted to handler with what = 0.
        new PubCommonServiceImpl().loadData(req, handler, 0);
        Log.e("!!!!!!!!!2222----->", "resMap" + XmlUtil.obj2JSON(req));
    }

    /**
     * Fetches the selectable years; the reply arrives on handler with what = 1, and success there
     * triggers the region lookup.
     */
    void getAttrInfo() {
        if (Dialog == null) {
            Dialog = CustomProgressDialog.createDialog(getActivity());
        }
        Dialog.show();
        Map<String, Object> req2 = new HashMap<String, Object>();
        req2.put("Q_ATTR_CODE", "QUERY_YEAR_ATTR");
        req2.put("sqlType", "sql");
        req2.put("sqlKey", "sql_get_attr_info");
        // The dialog shown here is left open on success, because getVillageInfo's reply closes it,
        // so one spinner covers both lookups.
        new PubCommonServiceImpl().loadDataList(req2, handler, 1);
    }

    /**
     * Fetches the region tree; the reply arrives on handler2 with what = 3, which builds the
     * picker.
     */
    void getVillageInfo() {
        Map<String, Object> req = new HashMap<String, Object>();
        req.put("sqlType", "sql");
        req.put("sqlKey", "sql_get_com_area");
        new PubCommonServiceImpl().loadDataList(req, handler2, 3);
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Page response: success is code "00"; "init" and "refresh" clear data first,
                // while "loadMore" keeps it and appends.
                case 0:
                    if (Dialog != null && Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    PubData pubData = (PubData) msg.obj;
                    String type = pubData.getSendMap().get("type").toString();
                    if ("00".equals(pubData.getCode())) {
                        List<Map<String, Object>> maplist = (List<Map<String, Object>>) pubData.getData().get("LIST");
                        if ("refresh".equals(type)) {
                            data.clear();
                        } else if ("init".equals(type)) {
                            data.clear();
                        }
                        // Adds the page, then updates paging; the adapter keeps a reference to
                        // data, so notifyDataSetChanged is enough after the first page.
                        if (maplist != null && maplist.size() > 0) {
                            data.addAll(maplist);
                            if (myAdapter == null) {
                                myAdapter = new VillageTeamWorkAdapter(getActivity(), data);
                                listView.setAdapter(myAdapter);
                            } else {
                                myAdapter.notifyDataSetChanged();
                            }
                            totalNum = Integer.valueOf(pubData.getData().get("TOTALCOUNT").toString());
                            if (totalNum <= pageRecordNum) {
                                listView.setPullLoadEnable(false);
                                listView.setSelection(0);
                            }
                            // Example with TOTALCOUNT 12 and 5 rows per page: page 1 (5 < 12) and
                            // page 2 (10 < 12) keep load-more on, while page 3 (15 >= 12) turns it
                            // off.
                            if (totalNum <= (pageNo * pageRecordNum)) {
                                listView.setPullLoadEnable(false);
                                listView.setSelection(data.size() - 1);
                            } else {
                                listView.setPullLoadEnable(true);
                                listView.setSelection(data.size() - 1);
                            }
                        } else { // 数据为空
                            // An empty page clears every row, including rows from earlier pages,
                            // and drops the adapter so the next result attaches a new one.
                            if (data != null) {
                                data.clear();
                            }
                            if (myAdapter != null) {
                                myAdapter.notifyDataSetChanged();
                                myAdapter = null;
                            }
                            listView.setPullLoadEnable(false);
                            showToastNow("驻村工作队数据为空！");
                        }
                    } else {
                        // Any non-"00" code is treated like an empty result, with the list emptied
                        // and load-more disabled.
                        if (data != null) {
                            data.clear();
                        }
                        if (myAdapter != null) {
                            myAdapter.notifyDataSetChanged();
                            myAdapter = null;
                        }
                        listView.setPullLoadEnable(false);
                        showToastNow("驻村工作队网络通讯失败！");
                    }
                    break;
                case 1:
                    PubDataList pubData1 = (PubDataList) msg.obj;
                    // On success the wheel's year list is replaced and the region lookup starts;
                    // on empty or failed replies the chain stops here and the dialog is closed.
                    if ("00".equals(pubData1.getCode())) {
                        List<Map<String, Object>> maplist = (List<Map<String, Object>>) pubData1.getData();
                        if (maplist != null && maplist.size() > 0) {
                            // Years replace those in timeData, which the year wheel in
                            // ShowPickDialog reads.
                            timeData.clear();
                            timeData.addAll(maplist);
                            getVillageInfo();
                        } else { // 数据为空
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

        ;
    };
    Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    // Closes the spinner kept open from the year lookup.
                    if (Dialog != null && Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    PubDataList pubData2 = (PubDataList) msg.obj;
                    if ("00".equals(pubData2.getCode())) {
                        List<Map<String, Object>> maplist2 = (List<Map<String, Object>>) pubData2.getData();
                        // Rebuilds both picker levels from scratch. Each row gives REGION_NAME for
                        // the top level and REGION_INFOS, a comma-separated list of id#name pairs,
                        // for its children.
                        if (maplist2 != null && maplist2.size() > 0) {
                            mCitiData = new ArrayList<CityBean>();
                            mVillageData.clear();
                            // 初始化城市数据
                            for (int i = 0; i < maplist2.size(); i++) {
                                Map<String, Object> map = maplist2.get(i);
                                mCitiData.add(new CityBean("" + i, map.get("REGION_NAME").toString()));
                                String[] ss = map.get("REGION_INFOS").toString().split(",");
                                List<CityBean> citys = new ArrayList<CityBean>();
                                CityBean cb;
                                for (String s : ss) {
                                    // Splits at the first '#': "11#North" gives id "11" and name
                                    // "North"; each pair must contain '#', or substring is given
                                    // an end index of -1 and throws.
                                    cb = new CityBean(s.substring(0, s.indexOf("#")), s.substring(s.indexOf("#") + 1));
                                    citys.add(cb);
                                }
                                mVillageData.add(citys);
                            }
                            // The picker is rebuilt only after both lists are complete and aligned
                            // by index.
                            initCityPickerView();
                        } else { // 数据为空
                            showToastNow("获取查询区域为空！");
                        }
                    } else {
                        showToastNow("获取查询区域份网络通讯失败！");
                    }
                    break;
            }
        }

        ;
    };

    /**
     * Ends the list's pull animations; callers invoke it right after sending a request, not when
     * the reply arrives.
     */
    void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onLoadMore() {
        // After a 2-second delay, moves to the next page and asks for it with type "loadMore" so
        // the rows are appended.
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
        // After a 2-second delay, returns to page 1 and reloads with type "refresh", which
        // replaces all rows.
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
     * Creates the fragment with the given text stored under the "msg" argument key.
     */
    public static Fragment instance(String msg) {
        Fragment fragment = new TeamWorkFragment();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        fragment.setArguments(args);
        return fragment;
    }

    //    ------创建dialog------------
    void ShowPickDialog(final String in_type) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.apply_popwindow, null);
        final Dialog dialog = new Dialog(getActivity(),
                R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The window's y offset is set to the display height, and width is set to match the
        // parent.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = LayoutParams.MATCH_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // Touching outside does not close the dialog, but tapping the layout root does (see the
        // end of this method).
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.layout);
        TextView title = (TextView) view.findViewById(R.id.title);
        if ("1".equals(in_type)) {
            title.setText("请选择乡镇");
        } else if ("2".equals(in_type)) {
            title.setText("请选择年份");
        }
        Button add = (Button) view.findViewById(R.id.btn_search);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        ImageView view1 = (ImageView) view.findViewById(R.id.next);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.wheel_signal);
        WheelView mWheel3 = (WheelView) view.findViewById(R.id.wheel_03);

        add.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Finds the first entry whose VALUE, as a string, equals tmp_type; if none
                // matches, the label and filter stay as they were.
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
                            // The stored year is the entry's VALUE, while the label shows its
                            // TEXT.
                            yearStr = timeData.get(i).get("VALUE") + "";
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
                // Cancel clears the filter to an empty string, which getWorkTeam sends the same
                // way as no filter.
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
            mWheel3.setAdapter(new NumberAdapter(villageData));
        } else if ("2".equals(in_type)) {
            mWheel3.setAdapter(new NumberAdapter(timeData));
        }

        mWheel3.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(
                    TosAdapterView<?> parent,
                    View view,
                    int position,
                    long id) {
                if ("1".equals(in_type)) {
                    // Values are turned into strings with + "", so a null VALUE becomes "null".
                    tmp_type = villageData.get(position).get("VALUE") + "";
                } else if ("2".equals(in_type)) {
                    tmp_type = timeData.get(position).get("VALUE") + "";
                }
            }

            @Override
            public void onNothingSelected(
                    TosAdapterView<?> parent) {

            }
        });

        // Selecting the first row on open is meant to set tmp_type before the user scrolls.
        mWheel3.setSelection(0);

        // Tapping the root layout closes the dialog without applying or clearing anything.
        layout1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
    }


    /**
     * Wheel adapter that shows the TEXT of each map in the list it holds; it keeps the caller's
     * list, not a copy.
     */
    class NumberAdapter extends BaseAdapter {
        int mHeight = 50;
        private List<Map<String, Object>> mData;

        public NumberAdapter(List<Map<String, Object>> data) {
            this.mData = data;
            // Converts 50 dp to pixels; for example, a density of 2.0 gives rows 100 px high.
            mHeight = (int) (mHeight * getResources().getDisplayMetrics().density);
        }

        @Override
        public int getCount() {
            // A null or empty list yields zero rows.
            if (mData == null || mData.isEmpty()) {
                return 0;
            }
            return mData.size();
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
            // New text views are styled only when created; reused views keep the size, colour and
            // centring they were given then.
            if (convertView == null) {
                convertView = new TextView(getActivity());
                convertView.setLayoutParams(new TosGallery.LayoutParams(-1, mHeight));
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
                // A missing TEXT shows as an empty row; a non-null TEXT is cast to String.
                String s = mData.get(position).get("TEXT") == null ? "" : (String) mData.get(position).get("TEXT");
                if (txtView == null) {
                    txtView = (TextView) convertView;
                }
                txtView.setText(s);
            }
            return convertView;
        }
    }

    /**
     * Shows a centred short toast only after a search button has set isshow; before that, messages
     * are dropped.
     */
    void showToastNow(String message) {
        if (isshow){
            Toast toast = Toast.makeText(getActivity(),
                    message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
