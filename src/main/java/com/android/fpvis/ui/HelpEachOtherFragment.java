/*
 * Shows a paged list of records fetched through HelpEachOtherPresenter, with filters for a
 * keyword, a region chosen in a two-level picker and a year chosen in a wheel dialog. init reads
 * the default year and role from SPUtil, wires the list and creates the presenter; LazyLoad then
 * sends the first "init" request once the view exists and is visible. Each request goes through
 * getMemberFamily, which sends the current yearStr, keyword, regionId and pageNo. Results come
 * back asynchronously: list pages through receivePubDataMap, and the year and region option lists
 * through receiveGenericParadigm, which fill timeData and build the region picker. The fields
 * data, pageNo and the filter values are shared by the click, scroll and callback methods.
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

import com.android.fpvis.presenter.HelpEachOtherPresenter;
import com.android.hjx.rxjava.activity.BaseLazyLoadFragement;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.utils.SPUtil;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.lorroza.cus.client.pub.view.XListView;
import com.lee.wheel.adapter.HelpEachOtherAdapter;
import com.lee.wheel.model.CityBean;
import com.lee.wheel.widget.TosAdapterView;
import com.lee.wheel.widget.TosGallery;
import com.lee.wheel.widget.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HelpEachOtherFragment extends BaseLazyLoadFragement implements BaseDataView,XListView.IXListViewListener {
    /**
     * The first two keys tag the option lists handled in receiveGenericParadigm; the last three
     * name request kinds, but requests and responses use the equal string literals directly.
     */
    static final String KEY_1="getYear";
    static final String KEY_2="getArea";
    static final String KEY_3="init";
    static final String KEY_4="loadMore";
    static final String KEY_5="refresh";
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
    HelpEachOtherAdapter myAdapter;
    CustomProgressDialog dialog;
    HelpEachOtherPresenter helpEachOtherPresenter;
    /**
     * Backing list shared with the adapter: init and refresh responses clear it, loadMore
     * responses append to it, and item clicks index into it.
     */
    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    /**
     * Current filters sent with every request; the pickers, the dialog and the panel toggle
     * overwrite them.
     */
    String yearStr, regionId;
    /**
     * tmp_type holds the VALUE of the row the wheel last reported as selected, and is read when
     * the dialog's search button is pressed.
     */
    String mDefult_year,tmp_type;
    int mRole_tag;
    List<Map<String,Object>> timeData = new ArrayList<>();
    List<Map<String,Object>> villageData = new ArrayList<>();
    List<CityBean> mCitiData;
    List<List<CityBean>> mVillageData = new ArrayList<>();
    /**区划联动选择弹框*/
    OptionsPickerView mCityPicker;
    Boolean isshow = false;
    /**
     * pageNo is the 1-based page sent with the next request, pageNum the page size, and totalNum
     * the total taken from the last non-empty page.
     */
    int pageNo = 1, pageNum = 5, totalNum = 0;
    /**
     * Toggle counter for the search panel: starting at 1, the first tap makes it 2 (even) and
     * shows the panel, the next tap makes it 3 and hides it.
     */
    int index=1;
    /**
     * Puts value under "msg" in the arguments; no code in this class reads it back.
     */
    public static Fragment instance(String value) {
        Fragment fragment = new HelpEachOtherFragment();
        Bundle args = new Bundle();
        args.putString("msg", value);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_eachother;
    }

    @Override
    protected void init() {
        // Stored defaults: an empty year string and role tag 0 when nothing has been saved.
        mDefult_year = (String) SPUtil.get(getContext(), "user_option", "YEAR_CODE","");
        mRole_tag =  (int) SPUtil.get(getContext(), "user_option", "ROLE_TAG",0);
        // Pull-to-load starts on and pull-to-refresh off; onRefresh turns refresh on later.
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(false);
        listview.setXListViewListener(this);
        // Clearing the adapter makes the first non-empty response build a new one and attach it to
        // the list.
        myAdapter = null;
        pageNo = 1;
        regionId = "";
        yearStr = mDefult_year;
        searchTv.setText(yearStr);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), HelpEachOtherDetailActivity.class);
                // The click position is shifted down by one before indexing data, so position 1
                // opens data element 0.
                intent.putExtra("data", (Serializable) data.get(position-1));
                intent.putExtra("flag", "结对帮扶");
                startActivity(intent);
            }
        });
        // Created last, after the list listeners are in place, because responses update the list.
        helpEachOtherPresenter = new HelpEachOtherPresenter(getContext(), this).common();
    }

    @Override
    protected void LazyLoad() {
        // Loads only when both flags are set, so a fragment that is not yet created or not on
        // screen sends nothing.
        if (isCreateView&&isVisible) {
            getMemberFamily("init");
        }
    }
    @Override
    public void receivePubDataMap(Map<String, PubData> pubDataMap) {
        // When several keys are present, init wins over loadMore, and loadMore over refresh.
        Boolean hasInit = pubDataMap.containsKey("init");
        Boolean hasLoadMore = pubDataMap.containsKey("loadMore");
        Boolean hasRefresh = pubDataMap.containsKey("refresh");
        if(hasInit ||hasLoadMore ||hasRefresh ){
            PubData pd;
            if(hasInit){
                pd = pubDataMap.get("init");
            }else if(hasLoadMore){
                pd = pubDataMap.get("loadMore");
            }else{
                pd = pubDataMap.get("refresh");
            }
            // The request kind is read back from the request's send map under "rxKey" and decides
            // whether the old rows are dropped.
            String type = pd.getSendMap().get("rxKey").toString();
            // Only code "00" lets the LIST rows be used; any other code empties the list as in the
            // empty-page case.
            if("00".equals(pd.getCode())){
                List<Map<String,Object>> maplist = (List<Map<String, Object>>) pd.getData().get("LIST");
                if("refresh".equals(type)){
                    this.data.clear();
                }else if("init".equals(type)){
                    this.data.clear();
                }
                if(maplist!=null&&maplist.size()>0){
                    this.data.addAll(maplist);
                    if(myAdapter==null){
                        myAdapter = new HelpEachOtherAdapter(getActivity(), data);
                        listview.setAdapter(myAdapter);
                    }else{
                        myAdapter.notifyDataSetChanged();
                    }
                    // Example with pageNum 5 and a total of 12: after page 1, 12 > 5 keeps loading
                    // on; after page 3, 12 <= 15 turns it off. Either way the final selection is
                    // the last row.
                    totalNum = Integer.valueOf(pd.getData().get("TOTALCOUNT").toString());
                    if (totalNum <= pageNum) {
                        listview.setPullLoadEnable(false);
                        listview.setSelection(0);
                    }
                    if (totalNum <= pageNo * pageNum) {
                        listview.setPullLoadEnable(false);
                        listview.setSelection(data.size() - 1);
                    } else {
                        listview.setPullLoadEnable(true);
                        listview.setSelection(data.size() - 1);
                    }
                }else{
                    // An empty loadMore page keeps the rows already shown; an empty init or
                    // refresh page clears them.
                    if(data!=null && !"loadMore".equals(type)){
                        data.clear();
                    }
                    if(myAdapter!=null){
                        myAdapter.notifyDataSetChanged();
                        // Dropping the adapter makes the next non-empty response create and attach
                        // a fresh one.
                        myAdapter = null;
                    }
                    listview.setPullLoadEnable(false);
                    Toast("结对帮扶数据为空！");
                }
            }else {
                if(data!=null && !"loadMore".equals(type)){
                    data.clear();
                }
                if(myAdapter!=null){
                    myAdapter.notifyDataSetChanged();
                    myAdapter = null;
                }
                listview.setPullLoadEnable(false);
                Toast("结对帮扶网络通讯失败！");
            }
        }
        // Reached only when the map carries none of the three request kinds.
        if(!hasInit && !hasLoadMore && !hasRefresh){
            Toast("获取结对帮扶信息异常！");
        }
    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> pubDataListMap) {

    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {
        String key = genericParadigm.getKey();
        if(KEY_1.equals(key)){
            PubDataList pd = (PubDataList) genericParadigm.getValue();
            if("00".equals(pd.getCode())){
                List<Map<String,Object>> maplist = pd.getData();
                if(maplist!=null && maplist.size()>0){
                    // Each delivery of this key replaces the years of an earlier one.
                    timeData.clear();
                    timeData.addAll(maplist);
                }else{
                    Toast("获取查询年份为空！");
                }
            }else {
                Toast("获取查询年份网络通讯失败！");
            }
        }
        if(KEY_2.equals(key)){
            PubDataList pd = (PubDataList) genericParadigm.getValue();
            if("00".equals(pd.getCode())){
                List<Map<String,Object>> maplist = pd.getData();
                if(maplist!=null && maplist.size()>0){
                    // Example row: REGION_NAME "A" and REGION_INFOS "1#X,2#Y" become a first-level
                    // entry with id "0" (its index) and a second-level list of (1,X) and (2,Y).
                    // Each comma-separated part must contain "#", or substring throws.
                    mCitiData = new ArrayList<>();
                    mVillageData.clear();
                    for (int i = 0; i < maplist.size(); i++) {
                        Map<String, Object> map = maplist.get(i);
                        mCitiData.add(new CityBean(i+"", map.get("REGION_NAME").toString()));
                        String[] ss = map.get("REGION_INFOS").toString().split(",");
                        List<CityBean> citys = new ArrayList<>();
                        for (String s : ss) {
                            CityBean cb = new CityBean(s.substring(0,
                                    s.indexOf("#")), s.substring(s.indexOf("#") + 1));
                            citys.add(cb);
                        }
                        mVillageData.add(citys);
                    }
                    // The picker is rebuilt from the new lists every time this key arrives.
                    initCityPickerView();
                }else{
                    Toast("获取查询区域为空！");
                }
            }else {
                Toast("获取查询区域份网络通讯失败！");
            }
        }
    }

    @Override
    public void netWorkError() {
        // Rolls pageNo back so a failed loadMore is requested again next time; it never goes below
        // 1.
        if (dialog != null)
            dialog.dismiss();
        if (pageNo > 1) {
            pageNo = pageNo - 1;
        }
        Toast("网络请求出错！");
    }

    @Override
    public void hideProgress() {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void showProgress() {
        // The progress dialog is created on first use and then reused.
        if (dialog == null)
            dialog = CustomProgressDialog.createDialog(getActivity());
        dialog.show();
    }
    @Override
    public void onRefresh() {
        pageNo = 1;
        // onLoad runs right after the request is sent, so the pull indicators stop without waiting
        // for the response.
        listview.setPullRefreshEnable(true);
        getMemberFamily("refresh");
        onLoad();
    }
    @Override
    public void onLoadMore() {
        // pageNo is raised before the request; netWorkError undoes the increment if the call
        // fails.
        pageNo++;
        getMemberFamily("loadMore");
        onLoad();
    }
    void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime("刚刚");
    }
    @OnClick({R.id.search_to_bottom,R.id.village_vw,R.id.time_vw,R.id.searchbtn,R.id.search_all})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.search_to_bottom:
                // Hiding the panel resets the filters: the region to null and the year to the
                // stored default.
                index++;
                if (index%2==0) {
                    searchContainer.setVisibility(View.VISIBLE);
                }else{
                    searchContainer.setVisibility(View.GONE);
                    regionId = null;
                    yearStr = mDefult_year;
                    villageTv.setText("");
                    searchTv.setText(yearStr);
                }
                break;
            case R.id.village_vw:
                // Role tag 2 is refused here; otherwise the picker opens only once region data has
                // arrived and built it.
                if(mRole_tag==2){
                    Toast("该账户未开通此功能!");
                }else{
                    if (mCityPicker != null) {
                        mCityPicker.show();
                    }
                }
                break;
            case R.id.time_vw:
                ShowPickDialog("2");
                break;
            case R.id.searchbtn:
                // The search button and the search-all button do the same thing: restart at page 1
                // with "init", whose response replaces the list.
                isshow = true;
                pageNo=1;
                getMemberFamily("init");
                break;
            case R.id.search_all:
                isshow = true;
                pageNo=1;
                getMemberFamily("init");
                break;
        }
    }
    /**
     * Builds the two-level picker from mCitiData and mVillageData, which must have matching sizes
     * and indices. The cancel button is replaced so that cancelling also clears the region filter.
     */
    void initCityPickerView() {
        mCityPicker = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            private String mName;

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 picks the first-level entry and options2 the entry in its list; a
                // second-level name equal to "全部" shows the first-level name instead, while
                // regionId always takes the second-level id.
                CityBean tx = mVillageData.get(options1).get(options2);
                String mName = mCitiData.get(options1).getPickerViewText().toString();
                if (tx.getName().equals("全部")) {
                    villageTv.setText(mName);
                } else {
                    villageTv.setText(tx.getName());
                }
                regionId = tx.getId();
            }
        }).setTitleText("区划选择").setContentTextSize(18).setDividerColor(Color.GRAY)
                .setSelectOptions(0, 1).setBgColor(Color.WHITE).setTitleBgColor(0xFFFF0000)
                .setTitleColor(Color.WHITE).setCancelColor(Color.WHITE).setSubmitColor(Color.WHITE)
                .setTextColorCenter(Color.BLACK).isCenterLabel(false).setLabels("", "", "").build();
        mCityPicker.setPicker(mCitiData, mVillageData);
        mCityPicker.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                villageTv.setText("");
                regionId = "";
                mCityPicker.dismiss();
            }
        });
    }
    void getMemberFamily(String actionType) {
        // Requests the option lists under the keys that receiveGenericParadigm handles, every time
        // a page is fetched.
        helpEachOtherPresenter.mergeInitTask(KEY_2, KEY_1);
        String key = "";
        // An empty box sends an empty keyword rather than no keyword.
        if (editTextKey.length() > 0) {
            key = editTextKey.getText().toString();
        }
        helpEachOtherPresenter.getMemberFamily(yearStr, key, regionId, pageNo, pageNum, actionType);

    }
    /**
     * Opens a bottom-anchored wheel dialog: in_type "1" lists villageData, "2" lists timeData. The
     * wheel's selection is stored in tmp_type; search copies the matching row's TEXT and VALUE
     * into the filter, cancel clears that filter to an empty string, and tapping the root layout
     * closes the dialog with the filter unchanged.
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
        // Setting y to the display height pushes the window to the bottom of the screen.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 点击外围不解散
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LinearLayout root_layout = (LinearLayout) view.findViewById(R.id.layout);
        TextView title = (TextView) view.findViewById(R.id.title);
        if ("1".equals(in_type)) {
            title.setText("请选择乡镇");
        } else if ("2".equals(in_type)) {
            title.setText("请选择年份");
        }
        Button cancel_btn = (Button) view.findViewById(R.id.btn_cancel);
        Button search_btn = (Button) view.findViewById(R.id.btn_search);
        ImageView next_img = (ImageView) view.findViewById(R.id.next);
        LinearLayout wheel_signal = (LinearLayout) view.findViewById(R.id.wheel_signal);
        WheelView mWheel3 = (WheelView) view.findViewById(R.id.wheel_03);

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(in_type)) {
                    // Linear search for the row whose VALUE matches the wheel selection; if no row
                    // matches, the filter stays as it was.
                    for (int i = 0; i < villageData.size(); i++) {
                        String tmp = villageData.get(i).get("VALUE") + "";
                        if (tmp_type.equals(tmp)) {
                            villageTv.setText(villageData.get(i).get("TEXT") + "");
                            regionId = villageData.get(i).get("VALUE") + "";
                            break;
                        }
                    }
                } else if ("2".equals(in_type)) {
                    for (int i = 0; i < timeData.size(); i++) {
                        String tmp = timeData.get(i).get("VALUE") + "";
                        if (tmp_type.equals(tmp)) {
                            searchTv.setText(timeData.get(i).get("TEXT") + "");
                            yearStr = timeData.get(i).get("VALUE") + "";
                            break;
                        }
                    }
                }
                dialog.cancel();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        }else if("2".equals(in_type)){
            mWheel3.setAdapter(new NumberAdapter(timeData));
        }

        // Records only the selected VALUE; the filter is updated when the search button is
        // pressed.
        mWheel3.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            public void onItemSelected(TosAdapterView<?> parent, View v, int position, long id) {
                if ("1".equals(in_type)) {
                    tmp_type = villageData.get(position).get("VALUE") + "";
                } else if ("2".equals(in_type)) {
                    tmp_type = timeData.get(position).get("VALUE") + "";
                }

            }
            public void onNothingSelected(TosAdapterView<?> parent) {
            }
        });
        mWheel3.setSelection(0);
        root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
    /**
     * Wheel adapter that shows each row's TEXT in a centred, black, 20dp TextView of fixed height.
     * getItem and getItemId return placeholders, so callers read rows from the shared lists by
     * position.
     */
    class NumberAdapter extends BaseAdapter {
        int mHeight = 50;
        private List<Map<String, Object>> mData;
        public NumberAdapter(List<Map<String, Object>> data) {
            mData = data;
            // Converts 50dp to pixels, for example 100 px at a density of 2.0.
            mHeight = (int) (mHeight * getResources().getDisplayMetrics().density);
        }
        public int getCount() {
            // A null or empty list gives 0 rows.
            return (null == mData || mData.isEmpty()) ? 0 : mData.size();
        }
        public Object getItem(int position) {
            return null;
        }
        public long getItemId(int position) {
            return 0;
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView txtView = null;
            // New rows are styled once; recycled views are reused as they are and only get new
            // text.
            if (convertView == null) {
                convertView =new TextView(getActivity());
                convertView.setLayoutParams(new TosGallery.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
                txtView = (TextView) convertView;
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                txtView.setTextColor(Color.BLACK);
                txtView.setGravity(Gravity.CENTER);
            }
            String s = "";
            if (mData.size() == 0) {
                if (null == txtView) {
                    txtView = (TextView) convertView;
                }
                txtView.setText(s);
            } else {
                // A missing TEXT shows as an empty string; a non-null value must be a String for
                // the cast.
                s = null == mData.get(position).get("TEXT")?"":(String) mData.get(position).get("TEXT");
                if (null == txtView) {
                    txtView = (TextView) convertView;
                }
                txtView.setText(s);
            }
            return convertView;
        }
    }
}
