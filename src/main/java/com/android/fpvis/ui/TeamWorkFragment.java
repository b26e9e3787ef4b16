/*
 * Shows a paged list of village work-team records with year, region and keyword filters, and opens
 * a detail screen for a tapped row. init reads the saved default year and role, wires the list,
 * and asks TeamWorkPresenter for the year and area option lists. Those lists come back through
 * receiveGenericParadigm, which fills timeData and builds the region picker. Each list request
 * goes through getWorkTeam, which sends the current yearStr, keyword, regionId, pageNo and pageNum
 * tagged with an action type. receivePubDataMap reads that type back to decide whether to replace
 * or append rows in data, the list shared with the adapter, and onLoadMore and netWorkError move
 * pageNo forward and back.
 */
package com.android.fpvis.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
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

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.R;
import com.android.fpvis.presenter.TeamWorkPresenter;
import com.android.hjx.rxjava.activity.BaseLazyLoadFragement;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.utils.SPUtil;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.lorroza.cus.client.pub.view.XListView;
import com.lee.wheel.adapter.VillageTeamWorkAdapter;
import com.lee.wheel.model.CityBean;
import com.lee.wheel.widget.TosAdapterView;
import com.lee.wheel.widget.TosGallery;
import com.lee.wheel.widget.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeamWorkFragment extends BaseLazyLoadFragement implements BaseDataView, XListView.IXListViewListener {
    /**
     * Keys that tag presenter requests and replies: KEY_1 for years, KEY_2 for areas, KEY_3 for
     * the work-team page; the receive methods dispatch on them.
     */
    static final String KEY_1 = "getYear";
    static final String KEY_2 = "getArea";
    static final String KEY_3 = "getWorkTeam";
    @Bind(R.id.editText_key)
    EditText editTextKey;
    @Bind(R.id.searchbtn)
    ImageButton searchbtn;
    @Bind(R.id.searchlinear)
    LinearLayout searchlinear;
    @Bind(R.id.search_to_bottom)
    LinearLayout searchToBottom;
    @Bind(R.id.village_tv)
    TextView villageTv;
    @Bind(R.id.search_village)
    ImageView searchVillage;
    @Bind(R.id.village_vw)
    RelativeLayout villageVw;
    @Bind(R.id.search_tv)
    TextView searchTv;
    @Bind(R.id.search_time)
    ImageView searchTime;
    @Bind(R.id.time_vw)
    RelativeLayout timeVw;
    @Bind(R.id.search_all)
    Button searchAll;
    @Bind(R.id.top_line)
    View topLine;
    @Bind(R.id.search_container)
    LinearLayout searchContainer;
    @Bind(R.id.listview)
    XListView listview;

    TeamWorkPresenter teamWorkPresenter;
    VillageTeamWorkAdapter myAdapter;
    /**
     * Rows shown by the list; the adapter is built over this same list, so it is cleared and
     * refilled in place rather than replaced.
     */
    List<Map<String, Object>> data = new ArrayList<>();
    List<Map<String, Object>> timeData = new ArrayList<>();
    List<Map<String, Object>> villageData = new ArrayList<>();
    /**
     * Region picker data: first-level regions here and, at the same index in mVillageData, their
     * second-level entries; both are rebuilt together on each area reply.
     */
    List<CityBean> mCitiData;
    List<List<CityBean>> mVillageData = new ArrayList<>();
    /**
     * pageNo is the 1-based page being requested, pageNum the page size sent with every request,
     * and totalNum the TOTALCOUNT from the last non-empty reply.
     */
    int pageNo = 1;
    int pageNum = 5;
    int totalNum = 0;
    CustomProgressDialog dialog;
    Boolean isshow = false;
    String regionId;
    String yearStr;
    String mDefult_year;

    int mRole_tag;
    /**
     * Click counter for the filter panel toggle; it starts at 1, and even values mean the panel is
     * shown.
     */
    int index = 1;
    String tmp_type;
    OptionsPickerView mCityPicker;

    public static Fragment instance(String msg) {
        TeamWorkFragment mfragment = new TeamWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        mfragment.setArguments(bundle);
        return mfragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment__teamwork;
    }

    @Override
    protected void init() {
        // Both values come from the user_option preferences, defaulting to an empty year and role
        // 0; the year seeds yearStr and is restored whenever the filter panel is closed.
        mDefult_year = (String) SPUtil.get(getContext(), "user_option", "YEAR_CODE", "");
        mRole_tag = (Integer) SPUtil.get(getContext(), "user_option", "ROLE_TAG", Integer.valueOf(0));
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(false);

        listview.setXListViewListener(this);
        myAdapter = null;
        // Resets paging and filters, so a re-run of init starts from page 1 with no region and the
        // default year.
        pageNo = 1;
        regionId = "";
        yearStr = mDefult_year;
        searchTv.setText(yearStr);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), VillageWorkDetailActivity.class);
                // Subtracts one from the clicked position before indexing data, so list position 1
                // opens the first row; the row map is passed as a Serializable extra.
                intent.putExtra("data", (Serializable) data.get(position - 1));
                startActivity(intent);
            }
        });
        teamWorkPresenter = new TeamWorkPresenter(getContext(),this).common();
        // Requests the area and year option lists, whose replies arrive in receiveGenericParadigm;
        // the team list itself is first requested from LazyLoad.
        teamWorkPresenter.mergeInitTask(KEY_2, KEY_1);
    }

    @Override
    protected void LazyLoad() {
        // Fetches only once both inherited flags hold, so the first page loads when the view
        // exists and the fragment is visible.
        if (isCreateView && isVisible) {
            getWorkTeam("init");
        }
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        // A reply without KEY_3 only shows the error toast at the end and leaves data and paging
        // untouched.
        Boolean hasWorkTeam = map.containsKey(KEY_3);
        if (hasWorkTeam) {
            PubData pubData = map.get(KEY_3);
            // Compared against the action strings that getWorkTeam's callers pass: init and
            // refresh replace the rows, while loadMore appends.
            String type = pubData.getSendMap().get("type").toString();
            if ("00".equals(pubData.getCode())) {
                List<Map<String, Object>> maplist = (List<Map<String, Object>>) pubData.getData().get("LIST");
                if ("refresh".equals(type)) {
                    data.clear();
                } else if ("init".equals(type)) {
                    data.clear();
                }
                // An empty page clears everything shown unless the type is "loadMore", so an empty
                // load-more result keeps the rows already loaded.
                if (maplist != null && maplist.size() > 0) {
                    data.addAll(maplist);
                    if (myAdapter == null) {
                        myAdapter = new VillageTeamWorkAdapter(getActivity(), data);
                        listview.setAdapter(myAdapter);
                    } else {
                        myAdapter.notifyDataSetChanged();
                    }
                    //总数据条数
                    totalNum = Integer.valueOf(pubData.getData().get("TOTALCOUNT").toString());
                    // Worked example with pageNum 5: a TOTALCOUNT of 3 turns load-more off here,
                    // but the next check still runs and moves the selection to the last row.
                    if (totalNum <= pageNum) {
                        listview.setPullLoadEnable(false);
                        listview.setSelection(0);
                    }
                    // Load-more stays on while there are more rows than the pages fetched so far
                    // cover: with TOTALCOUNT 12, page 2 covers 10 so it stays on, and page 3
                    // covers 15 so it turns off.
                    if (totalNum <= pageNo * pageNum) {
                        listview.setPullLoadEnable(false);
                        listview.setSelection(data.size() - 1);
                    } else {
                        listview.setPullLoadEnable(true);
                        listview.setSelection(data.size() - 1);
                    }
                }else{
                    if (data != null && !"loadMore".equals(type)) {
                        data.clear();
                    }
                    if (myAdapter != null) {
                        myAdapter.notifyDataSetChanged();
                        // Dropping the adapter makes the next non-empty reply build and attach a
                        // fresh one.
                        myAdapter = null;
                    }
                    listview.setPullLoadEnable(false);
                    Toast("驻村工作队数据为空！");
                }
            } else {
                // On a failed reply, a loadMore keeps its rows while other types clear them, the
                // same as the empty-page case.
                if (data != null && !"loadMore".equals(type)) {
                    data.clear();
                }
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                    myAdapter = null;
                }
                listview.setPullLoadEnable(false);
                Toast("驻村工作队网络通讯失败！");
            }
        }
        if(!hasWorkTeam){
            Toast("获取驻村工作队信息异常！");
        }
    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> map) {

    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {
        String key = genericParadigm.getKey();
        // Year options replace timeData only when the reply code is 00 and the list is non-empty;
        // otherwise the earlier years stay and a toast is shown.
        if (KEY_1.equals(key)) {
            PubDataList yearData = (PubDataList) genericParadigm.getValue();
            if ("00".equals(yearData.getCode())) {
                List<Map<String, Object>> maplist = yearData.getData();
                if (maplist != null && maplist.size() > 0) {
                    // Each delivery of this key replaces the years of an earlier one.
                    timeData.clear();
                    timeData.addAll(maplist);
                } else {
                    Toast("获取查询年份为空！");
                }

            } else {
                Toast("获取查询年份网络通讯失败！");
            }
        }
        if (KEY_2.equals(key)) {
            PubDataList areaData = (PubDataList) genericParadigm.getValue();
            if ("00".equals(areaData.getCode())) {
                List<Map<String, Object>> areaList = areaData.getData();
                if (areaList != null && areaList.size() > 0) {
                    // A fresh first-level list and a cleared second-level list keep their indexes
                    // aligned, which onOptionsSelect relies on.
                    mCitiData = new ArrayList<>();
                    mVillageData.clear();
                    for (int i = 0; i < areaList.size(); i++) {
                        Map<String, Object> map = areaList.get(i);
                        // First-level ids are just the row index as text, such as 0, 1, 2; only
                        // second-level ids are ever stored in regionId.
                        mCitiData.add(new CityBean("" + i, map.get("REGION_NAME").toString()));

                        // 每项格式为 "id#name"，以逗号分隔
                        String[] regionInfos = map.get("REGION_INFOS").toString().split(",");

                        List<CityBean> citys = new ArrayList<CityBean>();
                        for (String info : regionInfos) {
                            // Splits at the first '#': an entry 12#Town gives id 12 and name Town.
                            // Every entry must contain '#', because indexOf returning -1 makes
                            // substring(0, -1) throw.
                            CityBean cityBean = new CityBean(info.substring(0, info.indexOf("#")), info.substring(info.indexOf("#") + 1));
                            citys.add(cityBean);
                        }
                        mVillageData.add(citys);
                    }
                    // Rebuilds the picker after every non-empty area reply, so it shows the new
                    // lists.
                    initCityPickerView();
                } else {
                    Toast("获取查询区域为空！");
                }
            } else {
                Toast("获取查询区域份网络通讯失败！");
            }
        }

    }

    @Override
    public void netWorkError() {
        // Besides hiding the progress dialog, this undoes the page step that onLoadMore made, so
        // the next load-more asks for the same page again; page 1 is never decremented.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (pageNo > 1) {
            pageNo = pageNo - 1;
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
        // The dialog is created once and reused on later calls.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1; the reply's refresh type clears data before adding the new
        // rows.
        pageNo = 1;
        listview.setPullRefreshEnable(true);
        getWorkTeam("refresh");
        // onLoad runs right after the request is issued, so the header and footer indicators stop
        // without waiting for the reply.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Advances before requesting, so pageNo names the page being fetched; netWorkError undoes
        // this on failure.
        pageNo = pageNo + 1;
        getWorkTeam("loadMore");
        onLoad();
    }

    void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime("刚刚");
    }

    @OnClick({R.id.search_all, R.id.search_to_bottom, R.id.searchbtn, R.id.time_vw, R.id.village_vw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_all:
                isshow = true;
                pageNo = 1;
                getWorkTeam("init");
                break;
            case R.id.search_to_bottom:
                // index starts at 1, so the first click makes it 2 and shows the panel. The next
                // click makes it 3, hides the panel and resets the region to null and the year to
                // the default, without refetching.
                index++;
                if (index % 2 == 0) {
                    searchContainer.setVisibility(View.VISIBLE);
                } else {
                    searchContainer.setVisibility(View.GONE);
                    regionId = null;
                    yearStr = mDefult_year;
                    villageTv.setText("");
                    searchTv.setText(yearStr);
                }
                break;
            case R.id.searchbtn:
                isshow = true;
                pageNo = 1;
                getWorkTeam("init");
                break;
            case R.id.time_vw:
                // Only the year picker is opened from here; the region is chosen through
                // mCityPicker.
                ShowPickDialog("2");
                break;
            case R.id.village_vw:
                // Role 2 cannot pick a region; for other roles the picker opens only once an area
                // reply has built it.
                if (mRole_tag == 2) {
                    Toast("该账户未开通此功能!");
                } else {
                    if (mCityPicker != null) {
                        mCityPicker.show();
                    }
                }
                break;
        }

    }

    void initCityPickerView() {
        // Builds a two-level picker over mCitiData and mVillageData, preselecting index 1 within
        // the first region. A selection only updates villageTv and regionId; the list is refetched
        // by the search buttons.
        mCityPicker = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            private String mName;

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                CityBean tx = mVillageData.get(options1).get(options2);
                String mName = mCitiData.get(options1).getPickerViewText().toString();
                // An entry named 全部 shows its parent region's name instead, but regionId still
                // takes that entry's own id.
                if (tx.getName().equals("全部")) {
                    villageTv.setText(mName);
                } else {
                    villageTv.setText(tx.getName());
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

        // Cancelling clears the chosen region as well as dismissing the picker.
        mCityPicker.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                villageTv.setText("");
                regionId = "";
                mCityPicker.dismiss();
            }
        });

    }

    void getWorkTeam(String actionType) {
        String key;
        // An empty field sends an empty keyword; the yearStr, regionId and page fields set
        // elsewhere go with every request.
        if (editTextKey.length() > 0) {
            key = editTextKey.getText().toString();
        } else {
            key = "";
        }
        teamWorkPresenter.getWorkTeam(yearStr, key,regionId, pageNo, pageNum,actionType,KEY_3);
    }

    /**
     * in_type 1 shows villageData and 2 shows timeData; the wheel's current choice is held in
     * tmp_type and is only applied on confirm.
     */
    void ShowPickDialog(final String in_type) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.apply_popwindow, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
        LinearLayout overlayLayout = (LinearLayout) view.findViewById(R.id.layout);
        TextView title = (TextView) view.findViewById(R.id.title);
        if ("1".equals(in_type)) {
            title.setText("请选择乡镇");
        } else if ("2".equals(in_type)) {
            title.setText("请选择年份");
        }
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button add = (Button) view.findViewById(R.id.btn_search);
        ImageView nextView = (ImageView) view.findViewById(R.id.next);
        LinearLayout wheelSignalLayout = (LinearLayout) view.findViewById(R.id.wheel_signal);
        WheelView mWheel3 = (WheelView) view.findViewById(R.id.wheel_03);

        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if ("1".equals(in_type)) {
                    // Looks up the entry whose VALUE equals tmp_type; the first match sets both
                    // the shown TEXT and the query field, and no match leaves them unchanged.
                    for (int i = 0; i < villageData.size(); i++) {
                        String tmp = "" + villageData.get(i).get("VALUE");
                        if (tmp_type.equals(tmp)) {
                            villageTv.setText("" + villageData.get(i).get("TEXT"));
                            regionId = "" + villageData.get(i).get("VALUE");
                            break;
                        }
                    }

                } else if ("2".equals(in_type)) {
                    for (int i = 0; i < timeData.size(); i++) {
                        String tmp = "" + timeData.get(i).get("VALUE");
                        if (tmp_type.equals(tmp)) {
                            searchTv.setText("" + timeData.get(i).get("TEXT"));
                            yearStr = "" + timeData.get(i).get("VALUE");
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
                // Cancel clears the field, so for years the next request goes out with an empty
                // yearStr rather than the default.
                if ("1".equals(in_type)) {
                    villageTv.setText("");
                    regionId = "";
                } else if ("2".equals(in_type)) {
                    searchTv.setText("");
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
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                if ("1".equals(in_type)) {

                    // Each selection stores VALUE as text, so a null VALUE becomes the string
                    // "null" through concatenation.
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

        // Tapping the surrounding layout closes the dialog without changing the selection.
        overlayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
    }


    /**
     * Feeds the wheel one centred text row per map, labelled by its TEXT entry.
     */
    class NumberAdapter extends BaseAdapter {
        private List<Map<String, Object>> mData;
        int mHeight = 50;

        public NumberAdapter(List<Map<String, Object>> list) {
            mData = list;
            float scale = getResources().getDisplayMetrics().density;
            // Converts 50 dp to pixels; at density 2.0 each row is 100 px tall.
            mHeight = (int) (mHeight * scale);
        }

        @Override
        public int getCount() {
            // A null list and an empty list both give zero rows.
            return (mData != null && !mData.isEmpty()) ? mData.size() : 0;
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
            TextView tv = null;
            // Styling happens only for new views; a recycled view keeps its earlier size, colour
            // and gravity.
            if (convertView == null) {
                convertView = new TextView(getActivity());
                convertView.setLayoutParams(new TosGallery.LayoutParams(TosGallery.LayoutParams.MATCH_PARENT, mHeight));
                tv = (TextView) convertView;
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                tv.setTextColor(Color.BLACK);
                tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            }

            if (mData.size() == 0) {
                if (tv == null) {
                    tv = (TextView) convertView;
                }
                tv.setText("");

            } else {
                // A missing TEXT shows as an empty row; a TEXT that is not a String fails the
                // cast.
                String text = (mData.get(position).get("TEXT") == null) ? "" : (String) mData.get(position).get("TEXT");
                if (tv == null) {
                    tv = (TextView) convertView;
                }
                tv.setText(text);

            }

            return convertView;
        }
    }

}
