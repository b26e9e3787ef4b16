/*
 * Shows a paged list of households fetched from a shared data service, filtered by year, region, a
 * name key and a state flag. It also shows household and person totals for the current filter.
 * onCreateView reads the default year and role from preferences and requests the year options;
 * handler case 2 stores them and chains getVillageInfo, whose reply in handler2 builds a two-level
 * region picker. initData sends a query for pageNo: page 1 replies to handler case 0, which
 * replaces adapterList and the totals, while later pages reply to case 1, which appends. The
 * filter fields qYear, qState and regionId are set by the radio group, the pickers and the search
 * panel, and each search resets pageNo to 1.
 */
package com.android.zhfp.uiOld;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhfp.ui.R;
import com.android.zhfp.view.CustomProgressDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.entity.PubDataList;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;
import com.lorroza.cus.client.pub.util.AdapterUtil;
import com.lorroza.cus.client.pub.util.ImageLoader;
import com.lorroza.cus.client.pub.view.XListView;
import com.lee.wheel.model.CityBean;
import com.lee.wheel.widget.TosAdapterView;
import com.lee.wheel.widget.TosGallery;
import com.lee.wheel.widget.WheelView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 贫困户
 *
 */
public class PinKunHuFragment extends BaseLazyFragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener{
    /**
     * Root layout inflated in onCreateView; initView finds every widget in it, so it must be
     * inflated first.
     */
    private View view;
    Context ctx;
    /**
     * Progress dialog shared by the list query and the year and region loads; ShowPickDialog
     * declares a local dialog with the same name that hides this one.
     */
    CustomProgressDialog dialog;

    XListView listView = null;
    RadioGroup radiogroup;
    EditText editText_key;

    ImageButton searchbtn;

    /**
     * pageNo is 1-based: 1 makes initData reply on message 0 (replace the list), and any higher
     * page replies on message 1 (append); pageNum is the page size sent as QPAGERECORDNUM.
     */
    int pageNo = 1;
    int pageNum = 5;
    /**
     * Total record count from TOTALCOUNT in the first-page reply; it decides whether pull-to-load
     * stays enabled.
     */
    int total = 0;

    MyAdapter myAdapter;
    /**
     * Rows from the server, one map per household; both handlers change it and MyAdapter reads it
     * directly.
     */
    List<Map<String, Object>> adapterList = new ArrayList<Map<String, Object>>();
    ImageLoader asyncImageLoader;

    /**
     * Local folder on external storage that is passed to the ImageLoader.
     */
    static String GUIDE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "lafp" + File.separator + "lafpupload";

    private LinearLayout mSearch_to_bottom;
    private View mMMSearch_container;
    /**
     * Click counter for the search panel: it starts at 1 and each click adds one, so the first
     * click (2, even) shows the panel and the second (3, odd) hides it and resets the filters.
     */
    private int index = 1;
    TextView total_tv;
    TextView un_total_tv;

    /**
     * Option lists for the wheel dialog, as maps holding VALUE and TEXT; timeData is filled from
     * the year attribute reply.
     */
    List<Map<String, Object>> villageData = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> timeData = new ArrayList<Map<String, Object>>();


    TextView village_tv;
    TextView search_tv;
    RelativeLayout village_vw;
    RelativeLayout time_vw;
    Button search_all;
    /**
     * Query parameters QYEAR and QSTATE; qState is "0" or "1" depending on the checked tab.
     */
    String qYear;
    String qState;

    private String mDefult_year;
    /**
     * Role flag from preferences; the value 2 blocks the region picker.
     */
    private int mRole_tag;

    /**
     * Totals from the first-page reply: totFc and totSc are households (TOTAL_FA, TOTAL_FA_POOR),
     * and totalFc and totalSc are persons (TOTAL_FAMI, TOTAL_FAMI_POOR).
     */
    int totalFc = 0;
    int totalSc = 0;
    int totFc = 0;
    int totSc = 0;
    TextView un_total_txt;


    /**
     * Two-level region picker, built only after the region reply arrives, so it stays null until
     * then.
     */
    OptionsPickerView mCityPicker;
    List<CityBean> mCitiData;
    /**
     * Second picker level: entry i holds the sub-regions of mCitiData entry i, so both lists must
     * keep the same order and size.
     */
    List<List<CityBean>> mVillageData = new ArrayList<List<CityBean>>();
    /**
     * Selected sub-region id sent as QREGION; it is "" when no region is chosen.
     */
    String regionId;
    private ImageView mSearch_village;
    private ListView mPopuwindow_listview;
    private List<Map<String, Object>> mWindowdata;
    /**
     * Main reply handler: message 0 carries a first page, 1 a further page, 2 the year options.
     */
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }


                    PubData pubData = (PubData) msg.obj;
                    if ("00".equals(pubData.getCode())) {
                        // A missing key counts as 0, but any non-numeric value makes
                        // Integer.parseInt throw NumberFormatException.
                        total = Integer.parseInt(pubData.getData().get("TOTALCOUNT") == null ? "0"
                                : pubData.getData().get("TOTALCOUNT").toString());

                        totFc = Integer.parseInt(pubData.getData().get("TOTAL_FA") == null ? "0"
                                : pubData.getData().get("TOTAL_FA").toString());

                        totSc = Integer.parseInt(pubData.getData().get("TOTAL_FA_POOR") == null ? "0"
                                : pubData.getData().get("TOTAL_FA_POOR").toString());

                        totalFc = Integer.parseInt(pubData.getData().get("TOTAL_FAMI") == null ? "0"
                                : pubData.getData().get("TOTAL_FAMI").toString());
                        totalSc = Integer.parseInt(pubData.getData().get("TOTAL_FAMI_POOR") == null ? "0"
                                : pubData.getData().get("TOTAL_FAMI_POOR").toString());
                        total_tv.setText(totFc + "户/"
                                + totalFc + "人");
                        // The state is read back from the send map of the reply rather than from
                        // qState, so the label matches the query that produced these totals even
                        // if the tab changed since.
                        String qstat = pubData.getSendMap().get("QSTATE").toString();
                        // State 0 shows the poor counts directly; state 1 shows totals minus poor,
                        // e.g. 120 households with 30 poor shows 90 households.
                        if ("0".equals(qstat)) {
                            un_total_tv.setText(totSc + "户/"
                                    + totalSc + "人");
                        }else if ("1".equals(qstat)) {
                            un_total_tv.setText((totFc-totSc) + "户/"
                                    + (totalFc-totalSc) + "人");
                        }


                        // A first page replaces the whole list, so a new search does not keep rows
                        // from the previous filter.
                        adapterList.clear();
                        adapterList.addAll((List<Map<String, Object>>) pubData.getData().get("LIST"));

                        // Pull-to-load is enabled only when there is more than one page, e.g.
                        // total 12 > 5 enables it, while total 5 disables it.
                        if (total > pageNum) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }

                        // initView sets myAdapter to null, so the first successful reply creates
                        // and attaches the adapter.
                        if(myAdapter == null) {
                            myAdapter = new MyAdapter(ctx);
                            listView.setAdapter(myAdapter);
                        }
                        myAdapter.notifyDataSetChanged();

                    } else {
                        // Any code other than "00" empties the list and turns off paging, so stale
                        // rows are not shown under a failed filter.
                        if(!adapterList.isEmpty()){
                            adapterList.clear();
                        }
                        if(myAdapter != null){
                            myAdapter.notifyDataSetChanged();
                        }

                        listView.setPullLoadEnable(false);
                        showToastNow("没有信息发布列表哦！ ");
                    }

                    break;
                // 上拉加载
                case 1:
                    // Unlike case 0, the dialog is dismissed here without checking whether it is
                    // showing.
                    if (dialog != null){
                        dialog.dismiss();
                    }
                    PubData pubData_add = (PubData) msg.obj;

                    if ("00".equals(pubData_add.getCode())) {
                        // Later pages are appended to the rows already loaded.
                        adapterList
                                .addAll((List<Map<String, Object>>) pubData_add.getData().get("LIST"));
                        if(myAdapter == null) {
                            myAdapter = new MyAdapter(ctx);
                            listView.setAdapter(myAdapter);
                        }
                        myAdapter.notifyDataSetChanged();
                        // Jumps to the last row, which is the end of the page just added.
                        listView.setSelection(adapterList.size() - 1);

                        // 已加载页数覆盖全部记录时，数据全部加载完毕，不用显示正在加载的进度条
                        if (pageNo * pageNum >= total) {
                            // E.g. pageNo 3 with pageNum 5 covers 15 rows, which is at least a
                            // total of 12, so loading stops.
                            listView.setPullLoadEnable(false);
                        }

                    } else {
                        // onLoadMore has already incremented pageNo before this reply, and it is
                        // not rolled back here.
                        listView.setPullLoadEnable(false);
                        showToastNow("已经是最后一页！ ");
                    }
                    break;
                case 2:

                    // Reply to getAttrInfo: the list of selectable years.
                    PubDataList pubDataList = (PubDataList) msg.obj;

                    if ("00".equals(pubDataList.getCode())) {
                        List<Map<String, Object>> maplist = pubDataList.getData();
                        if(maplist != null && maplist.size()>0)
                        {
                            timeData.clear();
                            timeData.addAll(maplist);
                            // The region load is chained only after years arrive; the dialog stays
                            // up and handler2 dismisses it.
                            getVillageInfo();
                        }else
                        {
                            if (dialog != null && dialog.isShowing()){
                                dialog.dismiss();
                            }
                            showToastNow("获取查询年份为空！");
                        }
                    }else
                    {
                        if (dialog != null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                        showToastNow("获取查询年份网络通讯失败！");
                    }

                    break;
            }
        };
    };
    /**
     * Separate handler for the region reply (message 3) sent by getVillageInfo.
     */
    Handler handler2 = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:

                    if (dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }

                    PubDataList pubDataList = (PubDataList) msg.obj;

                    if ("00".equals(pubDataList.getCode())) {
                        List<Map<String, Object>> maplist = pubDataList.getData();
                        if(maplist != null && maplist.size()>0)
                        {
                            // First-level ids are the loop index as a string; mVillageData is
                            // cleared in place so its indexes line up with the new mCitiData.
                            mCitiData = new ArrayList<CityBean>();
                            mVillageData.clear();
                            for (int i = 0; i <maplist.size();i++){
                                Map<String, Object> map = maplist.get(i);
                                mCitiData.add(new CityBean(i+"",map.get("REGION_NAME").toString()));

                                // REGION_INFOS 形如 "id#名称,id#名称"
                                String[] ss= map.get("REGION_INFOS").toString().split(",");
                                List<CityBean> citys = new ArrayList<CityBean>();
                                for (String s : ss) {
                                    // Splits at the first '#', e.g. "12#东村" gives id "12" and name
                                    // "东村"; an entry without '#' makes indexOf return -1 and
                                    // substring throw.
                                    CityBean cb = new CityBean(s.substring(0, s.indexOf("#")), s.substring(s.indexOf("#")+1));
                                    citys.add(cb);
                                }
                                mVillageData.add(citys);
                            }
                            // The picker is built only once region data exists; before that the
                            // region click does nothing because mCityPicker is null.
                            initCityPickerView();
                        }else
                        {
                            showToastNow("获取查询区域为空！");
                        }
                    }else
                    {
                        showToastNow("获取查询区域份网络通讯失败！");
                    }

                    break;
            }
        };
    };
    /**
     * VALUE of the item currently under the wheel, written by onItemSelected and compared against
     * the options when the dialog is confirmed.
     */
    String tmp_type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.pinkunhu_fragment, null);
        initView();
        // 获取当前用户默认查询年份
        mDefult_year = getContext().getSharedPreferences("user_option", Context.MODE_PRIVATE).getString("YEAR_CODE", "");
        // getAttrInfo and initEvent come after these reads because initEvent copies mDefult_year
        // into qYear.
        mRole_tag = getContext().getSharedPreferences("user_option", Context.MODE_PRIVATE).getInt("ROLE_TAG", 0);
        getAttrInfo();

        // initEvent sets qState to "0" and regionId to "", so these defaults are in place before
        // LazyLoad first calls initData.
        initEvent();
        return view;
    }

    private void initCityPickerView() {
        // The select callback takes the sub-region at options2 under region options1; options3 is
        // unused with two levels.
        mCityPicker = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                CityBean tx = mVillageData.get(options1).get(options2);
                String mName = mCitiData.get(options1).getPickerViewText().toString();
                //选中"全部"时显示上级区域名称
                if (tx.getName().equals("全部")){
                    village_tv.setText(mName);
                }else
                {
                    village_tv.setText(tx.getName());
                }



                // regionId takes the sub-region id even for the "全部" entry, so the query is sent
                // with that entry's id.
                regionId = tx.getId();



            }
        }).setTitleText("区划选择").setContentTextSize(18)//设置滚轮文字大小
                .setDividerColor(Color.GRAY)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.RED)
                .setTitleColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")//设置选择的三级单位
                .build();


        // The first level is the region names; the second is mVillageData, indexed by the chosen
        // first level.
        mCityPicker.setPicker(mCitiData, mVillageData);//二级选择器
        // Replaces the picker's cancel action so that cancelling also clears the region filter
        // before dismissing.
        mCityPicker.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                village_tv.setText("");
                regionId = "";
                mCityPicker.dismiss();
            }
        });
    }

    /**
     * Binds widgets and resets paging; pageNo 1 and a null adapter make the next reply build a
     * fresh adapter.
     */
    private void initView() {
        ctx = getActivity();
        radiogroup  = (RadioGroup) view.findViewById(R.id.radiogroup);
        editText_key = (EditText) view.findViewById(R.id.editText_key);
        searchbtn = (ImageButton) view.findViewById(R.id.searchbtn);
        listView = (XListView) view.findViewById(R.id.poorvillagelists);
        myAdapter = null;
        pageNo = 1;
        listView.setPullLoadEnable(true);
        // Pull-to-refresh is disabled, which is why onRefresh is empty; only pull-to-load triggers
        // requests.
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        mSearch_to_bottom = (LinearLayout) view.findViewById(R.id.search_to_bottom);
        mSearch_village = (ImageView) view.findViewById(R.id.search_village);
        mMMSearch_container = view.findViewById(R.id.search_container);
        village_vw = (RelativeLayout) view.findViewById(R.id.village_vw);
        time_vw = (RelativeLayout) view.findViewById(R.id.time_vw);

        village_tv = (TextView) view.findViewById(R.id.village_tv);
        search_tv = (TextView) view.findViewById(R.id.search_tv);
        search_all = (Button) view.findViewById(R.id.search_all);
        un_total_txt = (TextView) view.findViewById(R.id.un_total_txt);



        // The progress dialog and image loader both use the host activity as their context.
        dialog = CustomProgressDialog.createDialog(ctx);
        asyncImageLoader = new ImageLoader(ctx, GUIDE_PATH,
                R.drawable.img_demo, false, false);



    }

    @Override
    protected void LazyLoad() {
        // The flags come from BaseLazyFragment; the query runs only once the view exists and the
        // fragment is visible.
        if (!isCreateView || !isVisible) {
            return;
        }
        initData();
    }

    void initData() {
        // Shows the progress dialog; the handler for this page's reply message dismisses it.
        dialog.show();
        String key = "";
        // An empty key field sends "" as QUSERNAME.
        if (editText_key.length() > 0) {
            key = editText_key.getText().toString();
        }

        Map<String, Object> resMap = new HashMap<String, Object>();

        resMap.put("QYEAR", qYear);
        resMap.put("QUSERNAME", key);
        resMap.put("QREGION", regionId);
        resMap.put("QSTATE", qState);
        resMap.put("QPAGENO", pageNo);
        resMap.put("QPAGERECORDNUM", pageNum);


        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "proc_user_poor_family_sc");

        // Page 1 is routed to message 0 (replace), later pages to message 1 (append).
        if (pageNo == 1) {
            PubCommonServiceImpl service = new PubCommonServiceImpl();
            service.loadData(resMap, handler, 0);
        } else {
            PubCommonServiceImpl service = new PubCommonServiceImpl();
            service.loadData(resMap, handler, 1);
        }

    }

    private void initEvent() {

        mSearch_to_bottom.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Each click flips the panel's visibility, based on the parity of index.
                index ++ ;
                if (index%2==0) {
                    mMMSearch_container.setVisibility(View.VISIBLE);
                }else
                {
                    mMMSearch_container.setVisibility(View.GONE);
                    // Hiding the panel restores the default year and clears the region, but does
                    // not run a new query.
                    regionId ="";
                    qYear = mDefult_year;
                    village_tv.setText("");
                    search_tv.setText(qYear);

                }
            }
        });


        radiogroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each tab sets the state and its label; any other id keeps the old
                        // qState, and the query still reruns from page 1.
                        if (checkedId == R.id.tab_mid) {
                            qState = "0";
                            un_total_txt.setText("未脱贫");
                        } else if (checkedId == R.id.tab_right) {
                            qState = "1";
                            un_total_txt.setText("已脱贫");
                        }
                        pageNo =1;
                        initData();
                    }
                });




        searchbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both the search icon and the search-all button rerun the current filter from
                // page 1.
                pageNo =1;
                initData();
            }
        });

        search_all.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pageNo =1;
                initData();
            }
        });

        qState = "0";
        regionId = "";
        qYear = mDefult_year;
        search_tv.setText(qYear);
        village_vw.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Role 2 is refused; other roles open the picker only if the region data has
                // loaded.
                if (mRole_tag == 2){
                    showToastNow("该账户未开通此功能!");
                }else
                {
                    if (mCityPicker !=null)
                    mCityPicker.show();
                }
            }
        });

        time_vw.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // "2" selects year mode in the wheel dialog.
                ShowPickDialog("2");
            }
        });
    }

    /**
     * Starts the startup chain: years, then regions; the dialog is created here if needed because
     * this can run before anything else shows it.
     */
    void getAttrInfo(){
        if (dialog == null){

            dialog = CustomProgressDialog.createDialog(getActivity());
        }

        dialog.show();

        Map<String, Object> req = new HashMap<String, Object>();
        // Asks for the attribute list coded QUERY_YEAR_ATTR; the reply comes to handler as message
        // 2.
        req.put("Q_ATTR_CODE", "QUERY_YEAR_ATTR");

        req.put("sqlType", "sql");
        req.put("sqlKey", "sql_get_attr_info");

        PubCommonServiceImpl service = new PubCommonServiceImpl();
        service.loadDataList(req, handler, 2);

    }

    /**
     * Requests the region list; the reply goes to handler2 as message 3, where the REGION_NAME and
     * REGION_INFOS fields are parsed.
     */
    void getVillageInfo(){

        Map<String, Object> req = new HashMap<String, Object>();
        req.put("sqlType", "sql");
        req.put("sqlKey", "sql_get_com_area");

        PubCommonServiceImpl service = new PubCommonServiceImpl();
        service.loadDataList(req, handler2, 3);

    }

    /**
     * Left empty because pull-to-refresh is turned off in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Advances the page before building the request; onLoad then stops the footer spinner
        // right away, not when the reply arrives.
        pageNo += 1;
        initData();
        onLoad();
    }

    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * Renders adapterList rows; it reads the outer list directly, so changes show after
     * notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {
        Context ctx;

        public MyAdapter(Context ctx) {
            this.ctx = ctx;
        }

        public int getCount() {
            return adapterList != null ? adapterList.size() : 0;
        }

        /**
         * Returns null; click handling reads rows from adapterList by position instead.
         */
        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        public View getView(final int position, View convertView, ViewGroup arg2) {
            LayoutInflater li = LayoutInflater.from(ctx);
            // Inflates only when no recycled row is given; AdapterUtil.get then looks up the child
            // views.
            if (convertView == null) {
                convertView = li.inflate(R.layout.poor_person_item, arg2,false);
            }
            RelativeLayout item = (RelativeLayout) AdapterUtil.get(convertView, R.id.item);
            ImageView item_iv = (ImageView) AdapterUtil.get(convertView, R.id.item_iv);
            TextView username_tv = (TextView) AdapterUtil.get(convertView, R.id.username_tv);
            TextView user_type_tv = (TextView) AdapterUtil.get(convertView, R.id.user_type_tv);
            TextView user_reason_tv = (TextView) AdapterUtil.get(convertView, R.id.user_reason_tv);
            TextView addr_tv = (TextView) AdapterUtil.get(convertView, R.id.addr_tv);


            String name;
            String codes;
            String path;
            String addr;
            String pkhsx;
            String zpyy;


            {
                // Missing name or code becomes "", while other missing fields become a single
                // space, so PATH " " trims to "" and skips the image load.
                name = adapterList.get(position).get("HZXM") == null ? ""
                        : (String) adapterList.get(position).get("HZXM");

                codes = adapterList.get(position).get("TERMINAL_CODE") == null ? ""
                        : (String) adapterList.get(position).get("TERMINAL_CODE");

                zpyy = adapterList.get(position).get("ZPYY") == null ? " "
                        : (String) adapterList.get(position).get("ZPYY");

                pkhsx = adapterList.get(position).get("PKHSX") == null ? " "
                        : (String) adapterList.get(position).get("PKHSX");

                addr = adapterList.get(position).get("JTDZ") == null ? " "
                        : (String) adapterList.get(position).get("JTDZ");

                path = adapterList.get(position).get("PATH") == null ? " "
                        : (String) adapterList.get(position).get("PATH");
            }

            if(!"".equals(path.trim())){
                // A relative PATH is appended to a fixed server base URL, and Glide loads it
                // center-cropped into the row image.
                String url = "http://fp-server.example/" +path;
                Glide.with(ctx)
                        .load(url)
                        .centerCrop()
                        .into(item_iv);
            }

            username_tv.setText(name);

            user_type_tv.setText(pkhsx);
            user_reason_tv.setText(zpyy);
            addr_tv.setText(addr);
            // The position is stored on the row so the shared click listener can find the row's
            // map.
            item.setTag(position);
            item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    Intent intent = new Intent(ctx, 
                            PoorFamilyScActivity.class);
                    // The cast requires each row map to implement Serializable, since the whole
                    // map is passed to the detail screen.
                    intent.putExtra("data", (Serializable) (adapterList.get(pos)));

                    startActivity(intent);
                }
            });

            return convertView;
        }
    }
    /**
     * Empty; row clicks are handled by the listener set on each row in getView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
           }

    /**
     * Shows a short toast centered on the screen, using the activity context from initView.
     */
    void showToastNow(String message) {
        Toast toast;
        toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Shows a bottom sheet with a single wheel: in_type "1" lists villageData and "2" lists
     * timeData; confirming copies the wheeled item's TEXT and VALUE into the matching filter.
     */
    void ShowPickDialog(final String in_type) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.apply_popwindow, null);
        // 请求窗口修饰
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置窗口动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Placing y at the display height, with MATCH_PARENT width, anchors the sheet at the
        // bottom across the full width.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 点击外围不解散
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.layout);

        TextView title = (TextView) view.findViewById(R.id.title);
        if ("1".equals(in_type)){
            title.setText("请选择乡镇");
        }else  if ("2".equals(in_type)){
            title.setText("请选择年份");
        }


        Button add = (Button) view.findViewById(R.id.btn_search);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        ImageView view1 = (ImageView) view.findViewById(R.id.next);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.wheel_signal);
        final WheelView mWheel3 = (WheelView) view.findViewById(R.id.wheel_03);

        add.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Finds the option whose VALUE equals tmp_type; if none matches, the filter stays
                // unchanged and the dialog still closes.
                if ("1".equals(in_type)){
                    for (int i=0;i<villageData.size();i++){
                        String tmp = ""+villageData.get(i).get("VALUE");
                        if (tmp_type.equals(tmp)){
                            village_tv.setText("" + villageData.get(i).get("TEXT"));
                            regionId = "" + villageData.get(i).get("VALUE");
                            break;
                        }
                    }
                }
                else if ("2".equals(in_type)){
                    for (int i=0;i<timeData.size();i++){
                        String tmp = ""+timeData.get(i).get("VALUE");
                        if (tmp_type.equals(tmp)){
                            search_tv.setText("" + timeData.get(i).get("TEXT"));
                            qYear = "" + timeData.get(i).get("VALUE");
                            break;
                        }
                    }
                }
                dialog.cancel();
            }
        });

        // Cancel clears the filter for this mode instead of keeping the previous choice.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ("1".equals(in_type)){
                    village_tv.setText("");
                    regionId = "";
                }else  if ("2".equals(in_type)){
                    search_tv.setText("");
                    qYear= "";
                }
                dialog.cancel();
            }

        });

        // The wheel adapter wraps the same list that the confirm and selection handlers index by
        // position.
        if ("1".equals(in_type)){

            mWheel3.setAdapter(new NumberAdapter(villageData));

        }else if ("2".equals(in_type)){

            mWheel3.setAdapter(new NumberAdapter(timeData));
        }

        mWheel3.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                if ("1".equals(in_type)){

                    tmp_type =""+villageData.get(position).get("VALUE");

                }else if ("2".equals(in_type)){
                    tmp_type =""+timeData.get(position).get("VALUE");
                }
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> parent) {

            }
        });


        // The selection is set after the listener is attached, so choosing the first item can
        // reach tmp_type.
        mWheel3.setSelection(0);

        // Tapping the sheet's outer layout closes it without changing any filter.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


    }

    /**
     * Wheel rows: one centered text line per option map, showing its TEXT.
     */
    class NumberAdapter extends BaseAdapter {
        private List<Map<String, Object>> mData;
        /**
         * 50 dp converted to pixels; the compound assignment truncates to int, e.g. density 1.5
         * gives 75 and density 3.0 gives 150.
         */
        int mHeight = 50;

        public NumberAdapter(List<Map<String, Object>> list) {
            mData = list;

            /** 根据不同手机分辨率设置每行高度 **/
            mHeight *= getResources().getDisplayMetrics().density;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows.
            return mData != null && !mData.isEmpty() ? mData.size() : 0;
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
            // A new TextView is styled only when no recycled view is given; otherwise the recycled
            // view is cast and only its text is replaced.
            if (convertView == null) {

                convertView = new TextView(getActivity());
                convertView.setLayoutParams(new TosGallery.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
                txtView = (TextView) convertView;
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
                txtView.setTextColor(Color.BLACK);
                txtView.setGravity(Gravity.CENTER);
            }

            if (mData.size() == 0) {
                if (txtView == null) {
                    txtView = (TextView) convertView;
                }
                txtView.setText("");
            } else {
                // A missing TEXT shows as an empty row.
                String s = mData.get(position).get("TEXT") == null ? "" : (String) mData
                        .get(position).get("TEXT");
                if (txtView == null) {
                    txtView = (TextView) convertView;
                }
                txtView.setText(s);


            }

            return convertView;
        }

    }
}
