/*
 * Shows a paged list of records fetched from a remote stored procedure, with a collapsible search
 * panel that filters by name, region and year. On creation it reads a default year and a role flag
 * from shared preferences, binds views, then asks for the year options. A successful year reply
 * starts the region request, and that reply builds the two-level region picker. Each list request
 * carries a type ("init", "refresh" or "loadMore") that comes back in the reply, so the handler
 * knows whether to replace or append rows. The fields regionId and yearStr hold the current filter
 * and are shared by the pickers, the panel toggle and the request builder.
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
import com.lee.wheel.adapter.HelpEachOtherAdapter;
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
 * Receives pull-to-load callbacks from the XListView through IXListViewListener.
 */
public class HelpEachOtherFragment extends BaseLazyFragment implements XListView.IXListViewListener {
    private View view;
    private XListView listView;
    private HelpEachOtherAdapter myAdapter;
    /**
     * Backing list handed to the adapter by reference, so it is always changed in place (clear,
     * addAll) and never reassigned.
     */
    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> villageData = new ArrayList<Map<String, Object>>();
    /**
     * Filled from the year-options reply and shown by the year wheel; each entry is read by its
     * "VALUE" and "TEXT" keys.
     */
    List<Map<String, Object>> timeData = new ArrayList<Map<String, Object>>();
    /**
     * Parity drives the search panel, and because it starts at 1 the first tap makes it 2 and
     * shows the panel.
     */
    private int index = 1;    //奇数隐藏，偶数显示
    private LinearLayout mSearch_to_bottom, mSearch_container;
    RelativeLayout village_vw, time_vw;
    EditText editText_key;    //姓名
    TextView village_tv, search_tv;
    private ImageButton searchbtn;
    Button search_all;
    Handler mHandler;
    /**
     * pageNo is 1-based, pageRecordNum is the page size sent to the server, and totalNum comes
     * from the reply's TOTALCOUNT.
     */
    int pageNo = 1;
    int pageRecordNum = 5;
    int totalNum = 0;
    /**
     * One progress dialog, created lazily and shared by every request; the handlers dismiss it.
     */
    CustomProgressDialog Dialog = null;
    /**
     * Read from preferences, defaulting to 0; the value 2 blocks the region picker.
     */
    private int mRole_tag;

    /**
     * Builds a new fragment and stores msg in its arguments under the key "msg".
     */
    public static Fragment instance(String msg) {
        HelpEachOtherFragment fragment = new HelpEachOtherFragment();//建立传值的实例
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Preferences must be read before initData, which copies mDefult_year into yearStr, and
     * initView must run before initData because initData writes into search_tv.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_help_eachother, null);// 关联布局文件
        mDefult_year = getContext().getSharedPreferences("user_option", Context.MODE_PRIVATE).getString("YEAR_CODE", "");
        mRole_tag = getContext().getSharedPreferences("user_option", Context.MODE_PRIVATE).getInt("ROLE_TAG", 0);
        initView();
        initData();
        getAttrInfo();
        initEvent();
        return view;
    }

    /**
     * 初始化区域滑动选择器
     */
    OptionsPickerView mCityPicker;
    List<CityBean> mCitiData;
    /**
     * Index-aligned with mCitiData: mVillageData.get(i) holds the child entries of
     * mCitiData.get(i).
     */
    List<List<CityBean>> mVillageData = new ArrayList<List<CityBean>>();

    /**
     * Needs both mCitiData and mVillageData filled, so it is only called from handler2; until then
     * mCityPicker stays null and taps on the region row do nothing.
     */
    private void initCityPickerView() {
        //条件选择器，加载自定义数据
        mCityPicker = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes the parent list and options2 indexes that parent's children.
                CityBean tx = mVillageData.get(options1).get(options2);
                String mName = mCitiData.get(options1).getPickerViewText().toString();
                // A child named "全部" stands for the whole parent: the label shows the parent's
                // name, while regionId still takes that child's id.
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
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .build();


        mCityPicker.setPicker(mCitiData, mVillageData);
        // Replaces the default cancel action so that cancelling also clears the region filter, not
        // just the dialog.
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
        // Resets the adapter and paging so a recreated view starts from page 1; pull-down refresh
        // starts off and load-more starts on.
        myAdapter = null;
        pageNo = 1;
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        mSearch_to_bottom = view.findViewById(R.id.search_to_bottom);
        mSearch_container = view.findViewById(R.id.search_container);
        village_vw = view.findViewById(R.id.village_vw);
        time_vw = view.findViewById(R.id.time_vw);
        editText_key = view.findViewById(R.id.editText_key);
        village_tv = view.findViewById(R.id.village_tv);
        search_tv = view.findViewById(R.id.search_tv);
        searchbtn = view.findViewById(R.id.searchbtn);
        search_all = view.findViewById(R.id.search_all);
    }

    private String mDefult_year;
    String tmp_type;

    /**
     * The year filter starts at the default year from preferences, or "" if none was stored.
     */
    private void initData() {
        mHandler = new Handler();
        yearStr = mDefult_year;
        search_tv.setText(yearStr);
    }

    private void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
                Intent intent = new Intent(getActivity(), HelpEachOtherDetailActivity.class);
                // The click position is shifted by one, so row i maps to data index i-1; this
                // assumes one header row sits before the data rows.
                intent.putExtra("data", (Serializable) data.get(i - 1));
                intent.putExtra("flag", "结对帮扶");
                startActivity(intent);
            }
        });
        mSearch_to_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the panel (odd count) resets region and year to their defaults but
                // leaves the name text, so a later search still filters by it.
                index++;
                if (index % 2 == 0) {
                    mSearch_container.setVisibility(View.VISIBLE);
                } else {
                    mSearch_container.setVisibility(View.GONE);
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
                // Role 2 gets a toast instead of the picker, and the toast appears only once
                // isshow is true.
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
                // Type "2" opens the wheel dialog over the year options.
                ShowPickDialog("2");
            }
        });
        searchbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Sets isshow, so toasts appear from now on; empty-result toasts from the first
                // lazy load stay hidden until a search is made.
                isshow = true;
                pageNo = 1;
                getMemberFamily("init");
            }
        });
        // Does the same as searchbtn: a fresh page-1 query using whatever filters are set now.
        search_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                isshow = true;
                pageNo = 1;
                getMemberFamily("init");
            }
        });

    }

    @Override
    protected void LazyLoad() {
        // The two flags come from the base class, and the first page is requested only when the
        // view exists and is visible.
        if (!isCreateView || !isVisible) {
            return;
        }
        getMemberFamily("init");
    }

    String yearStr;
    String regionId;
    Boolean isshow = false;

    //获取结对帮扶列表数据
    void getMemberFamily(String type) {
        if (Dialog == null) Dialog = CustomProgressDialog.createDialog(getActivity());
        Dialog.show();
        Map<String, Object> req = new HashMap<String, Object>();
        req.put("QNAME", editText_key.getText() != null ? editText_key.getText().toString() : "");
        req.put("QREGIONID", regionId != null ? regionId : "");
        req.put("QYEAR", yearStr != null ? yearStr : "");
        req.put("QPAGENO", pageNo);
        req.put("QPAGERECORDNUM", pageRecordNum);
        req.put("sqlType", "proc");
        req.put("sqlKey", "FP_POWER_CLIENT.FP_MEMBER_FAMILY_LIST");
        req.put("type", type);
        PubCommonServiceImpl loginImpl = new PubCommonServiceImpl();
        loginImpl.loadData(req, handler, 0);
    }

    // 获取帮扶年度、
    void getAttrInfo() {
        if (Dialog == null) Dialog = CustomProgressDialog.createDialog(getActivity());
        Dialog.show();
        Map<String, Object> req2 = new HashMap<String, Object>();
        req2.put("Q_ATTR_CODE", "QUERY_YEAR_ATTR");
        req2.put("sqlType", "sql");
        req2.put("sqlKey", "sql_get_attr_info");
        PubCommonServiceImpl loginImpl2 = new PubCommonServiceImpl();
        loginImpl2.loadDataList(req2, handler, 1);
    }

    // 获取村信息
    void getVillageInfo() {
        Map<String, Object> req3 = new HashMap<String, Object>();
        req3.put("sqlType", "sql");
        req3.put("sqlKey", "sql_get_com_area");
        PubCommonServiceImpl loginImpl3 = new PubCommonServiceImpl();
        loginImpl3.loadDataList(req3, handler2, 3);

    }

    /**
     * Handles replies for the list (what 0) and the year options (what 1), delivered on the thread
     * that created this handler.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (Dialog != null && Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    PubData pubData = (PubData) msg.obj;
                    // Throws if the echoed request has no "type", which getMemberFamily always
                    // sets.
                    String type = pubData.getSendMap().get("type").toString();
                    if ("00".equals(pubData.getCode())) {
                        List<Map<String, Object>> maplist = (List<Map<String, Object>>) pubData.getData().get("LIST");
                        // "refresh" and "init" replace the rows, while "loadMore" keeps them and
                        // appends the new page.
                        if ("refresh".equals(type)) {
                            data.clear();
                        } else if ("init".equals(type)) {
                            data.clear();
                        }
                        if (maplist != null && maplist.size() > 0) {
                            data.addAll(maplist);
                            // The adapter is built once, and later pages only notify it; the
                            // failure paths set it back to null so the next success builds a new
                            // one.
                            if (myAdapter == null) {
                                myAdapter = new HelpEachOtherAdapter(getActivity(), data);
                                listView.setAdapter(myAdapter);
                            } else {
                                myAdapter.notifyDataSetChanged();
                            }
                            totalNum = Integer.valueOf(pubData.getData().get("TOTALCOUNT").toString()).intValue();

                            // Example with pageRecordNum 5 and TOTALCOUNT 12: page 1 gives 12 > 5,
                            // so load-more stays on; page 3 gives 12 <= 15, so it turns off. When
                            // the total fits one page, the second test also matches and the
                            // selection ends on the last row.
                            if (totalNum <= pageRecordNum) {
                                listView.setPullLoadEnable(false);
                                listView.setSelection(0);
                            }


                            if (totalNum <= pageNo * pageRecordNum) {
                                listView.setPullLoadEnable(false);
                                listView.setSelection(data.size() - 1);
                            } else {
                                listView.setPullLoadEnable(true);
                                listView.setSelection(data.size() - 1);
                            }
                        } else {
                            // Any empty reply, including one for a later page, clears every row
                            // already shown and turns load-more off.
                            if (data != null) {
                                data.clear();
                            }
                            if (myAdapter != null) {
                                myAdapter.notifyDataSetChanged();
                                myAdapter = null;
                            }
                            listView.setPullLoadEnable(false);
                            showToastNow("结对帮扶数据为空！");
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
                        showToastNow("结对帮扶网络通讯失败！");
                    }
                    break;
                case 1:
                    // With a non-empty year list the dialog stays open and the region request is
                    // chained; an empty list or an error dismisses the dialog.
                    PubDataList pubData1 = (PubDataList) msg.obj;
                    if ("00".equals(pubData1.getCode())) {
                        List<Map<String, Object>> maplist = pubData1.getData();
                        if (maplist != null && maplist.size() > 0) {
                            timeData.clear();
                            timeData.addAll(maplist);
                            getVillageInfo();
                        } else {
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
    /**
     * Separate handler for the region reply (what 3), which turns the flat rows into the picker's
     * two levels.
     */
    Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    if (Dialog != null && Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    PubDataList pubData2 = (PubDataList) msg.obj;
                    if ("00".equals(pubData2.getCode())) {
                        List<Map<String, Object>> maplist = pubData2.getData();

                        if (maplist != null && maplist.size() > 0) {
                            // Each row gives a parent whose id is its index, plus children parsed
                            // from REGION_INFOS as comma-separated "id#name" pairs. For example,
                            // "101#A,102#B" gives (101, A) and (102, B). A pair with no '#' makes
                            // indexOf return -1, and substring then throws
                            // StringIndexOutOfBoundsException.
                            mCitiData = new ArrayList<CityBean>();
                            mVillageData.clear();
                            for (int i = 0; i < maplist.size(); i++) {
                                Map<String, Object> map = maplist.get(i);
                                mCitiData.add(new CityBean(i + "", map.get("REGION_NAME").toString()));
                                String[] ss = map.get("REGION_INFOS").toString().split(",");
                                List<CityBean> citys = new ArrayList<CityBean>();
                                for (String s : ss) {
                                    CityBean cb = new CityBean(s.substring(0, s.indexOf("#")), s.substring(s.indexOf("#") + 1));
                                    citys.add(cb);
                                }
                                mVillageData.add(citys);
                            }
                            // Rebuilds the picker each time a region reply succeeds, so it always
                            // reflects the latest lists.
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
     * Stops both XListView indicators and sets the refresh label. It runs right after the request
     * is sent, not when the reply arrives.
     */
    void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo += 1;
                getMemberFamily("loadMore");
                onLoad();

            }
        }, 2000);
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                listView.setPullRefreshEnable(true);
                getMemberFamily("refresh");
                onLoad();

            }
        }, 2000);
    }

    /**
     * Opens a bottom dialog holding one wheel. Type "1" lists villageData and type "2" lists
     * timeData. The wheel's choice is held in tmp_type and applied only on confirm, by matching it
     * against each entry's VALUE.
     */
    void ShowPickDialog(String in_type) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.apply_popwindow, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the screen height places the dialog at the bottom edge.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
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

        WheelView mWheel3;
        mWheel3 = (WheelView) view.findViewById(R.id.wheel_03);

        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Values are turned into strings with + "", so a missing VALUE becomes "null". The
                // first entry that matches sets the label and the filter, and if none matches both
                // are left unchanged.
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
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancel clears the chosen filter to "", which getMemberFamily sends as an empty
                // value.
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

        // Only records the chosen VALUE in tmp_type; nothing is applied until the confirm button
        // is pressed.
        mWheel3.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view,
                                       final int position, long id) {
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
        // The wheel starts on the first entry.
        mWheel3.setSelection(0);
        // A tap on the dialog's outer layout closes it without changing any filter.
        layout1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
    }

    /**
     * Shows nothing until isshow has been set by a search button, which keeps the first background
     * load quiet.
     */
    void showToastNow(String message) {
        if (isshow) {
            Toast toast = Toast.makeText(getActivity(), message,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    /**
     * Wheel adapter that shows each entry's "TEXT" in a centred black row of fixed height.
     */
    class NumberAdapter extends BaseAdapter {
        int mHeight = 50;
        private List<Map<String, Object>> mData;

        public NumberAdapter(List<Map<String, Object>> list) {
            this.mData = list;
            // Converts 50 dp to pixels, so a density of 2.0 gives rows 100 px high.
            mHeight = (int) (mHeight * getResources().getDisplayMetrics().density);
        }

        @Override
        public int getCount() {
            return mData == null || mData.isEmpty() ? 0 : mData.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns null, so the wheel listener reads the outer lists directly by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView txtView = null;
            // Size, colour and gravity are set only when a view is first created; a reused view
            // keeps them and is only cast and given new text.
            if (convertView == null) {
                convertView = new TextView(getActivity());
                convertView.setLayoutParams(new TosGallery.LayoutParams(
                        TosGallery.LayoutParams.MATCH_PARENT, mHeight));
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
                // A null TEXT is shown as an empty row.
                final String s = mData.get(position).get("TEXT") == null ? "" : (String) mData.get(position).get("TEXT");

                if (txtView == null) {
                    txtView = (TextView) convertView;
                }
                txtView.setText(s + "");
            }
            return convertView;
        }

    }
}
