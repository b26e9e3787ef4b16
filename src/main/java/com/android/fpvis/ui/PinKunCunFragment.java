/*
 * Shows a paged list of villages fetched through a presenter, with a search panel for keyword,
 * region and year, and two radio tabs that switch the ispoor flag. initData asks the presenter for
 * the region and year option lists and for one page of villages. The first page comes back under
 * KEY_3 and replaces adapterList; later pages come back under KEY_4 and are appended to it. Region
 * rows feed a two-level OptionsPickerView and year rows feed a wheel dialog, and what the user
 * picks there sets regionId and qYear for the next query. pageNo, totalCount and adapterList are
 * shared between the load-more path and the response handler, so pageNo must be reset to 1 before
 * any new search.
 */
package com.android.fpvis.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.IdRes;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.presenter.PinKunCunFragPresenter;
import com.android.hjx.rxjava.activity.BaseLazyLoadFragement;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.utils.SPUtil;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.lorroza.cus.client.pub.util.AdapterUtil;
import com.lorroza.cus.client.pub.util.Log;
import com.lorroza.cus.client.pub.view.XListView;
import com.lee.wheel.model.CityBean;
import com.lee.wheel.widget.TosAdapterView;
import com.lee.wheel.widget.TosGallery;
import com.lee.wheel.widget.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fragment registers itself as the listener for the radio tabs, for list item clicks and for
 * the list's pull-to-load-more events.
 */
public class PinKunCunFragment extends BaseLazyLoadFragement implements BaseDataView, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    @Bind(R.id.top_line)
    View topLine;
    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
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
    @Bind(R.id.search_container)
    LinearLayout searchContainer;
    @Bind(R.id.tab_mid)
    RadioButton tabMid;
    @Bind(R.id.tab_right)
    RadioButton tabRight;
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(R.id.poor_window)
    TextView poorWindow;
    @Bind(R.id.poor_num)
    TextView poorNum;
    @Bind(R.id.poorvillagelists)
    XListView poorvillagelists;
    @Bind(R.id.relativeLayout_left)
    RelativeLayout relativeLayoutLeft;
    @Bind(R.id.layout_left)
    LinearLayout layoutLeft;
    /**
     * Year rows with TEXT and VALUE keys. receiveGenericParadigm fills this list and the wheel
     * dialog reads it.
     */
    List<Map<String, Object>> timeData = new ArrayList<>();
    List<Map<String, Object>> villageData = new ArrayList<>();
    /**
     * Holds the VALUE of the row last selected on the wheel; the dialog's confirm button matches
     * it against the rows.
     */
    String tmp_type;
    /**
     * @des:城市选择器
     */
    OptionsPickerView mCityPicker;
    int mRole_tag;
    String mDefult_year;
    /**
     * The two lists line up by index: mVillageData.get(i) holds the children of mCitiData.get(i).
     */
    List<CityBean> mCitiData;
    List<List<CityBean>> mVillageData = new ArrayList<>();
    String regionId, qYear;
    String qState;
    /**
     * 1 while tab_mid is checked and 0 otherwise; the value is passed straight into the village
     * query.
     */
    int ispoor = 1;
    /**
     * @des:index用于控制点击后搜索栏的展现或消失；
     */
    int index = 1;
    /**
     * pageNo counts from 1 and pageNum is the page size. For example, with totalCount 12 the pages
     * are 1 to 3, and after page 3 the product 15 is at least 12, so load-more is switched off.
     */
    int pageNo = 1;
    int pageNum=5;
    long totalCount = 0;
    /**
     * The adapter keeps this same list reference, so the list is changed in place with clear and
     * addAll and never replaced.
     */
    List<Map<String, Object>> adapterList = new ArrayList<>();
    CustomProgressDialog dialog;
    Poor_List_Adapter mAdapter;
    PinKunCunFragPresenter pinKunCunFragPresenter;
    /**
     * KEY_3 tags a first-page result, which replaces the list; KEY_4 tags a later page, which is
     * appended.
     */
    static final String KEY_3 = "getPinKunCun";
    static final String KEY_4 = "refreshPinKunCun";
    /**
     *@des:获取查询年份数据的key
     */
    static final String KEY_1 = "getYear";
    /**
     *@des  :获取查询区域数据的key
     */
    static final String KEY_2 = "getArea";

    @Override
    protected int getLayoutId() {
        return R.layout.poorvillage;
    }


    @Override
    protected void init() {
        // Only load-more is enabled, which is why onRefresh is left empty.
        poorvillagelists.setPullLoadEnable(true);
        poorvillagelists.setPullRefreshEnable(false);
        poorvillagelists.setXListViewListener(this);
        // Clearing the adapter makes the first successful response create a new one and attach it
        // to the list.
        mAdapter = null;
        pageNo = 1;
        /**
         * @des:获取登陆后，系统默认展现的（当前）年份
         */
        mDefult_year = (String) SPUtil.get(getContext(), "user_option", "YEAR_CODE", "");
        /**
         * @des:用来获取用户的登陆角色，来进行角色限制（比如某些角色登陆后系统不开放调阅搜索功能等...）
         */
        mRole_tag = (int) SPUtil.get(getContext(), "user_option", "ROLE_TAG", 0);
        /**
         * @des: 登陆以后，“查询条件”模块中的区域默认为"全部",查询条件中年份默认为“当前年”
         */
        regionId = "";
        qYear = mDefult_year;
        // Puts the default year into the year field so the UI matches qYear before any pick.
        searchTv.setText(qYear);
        radiogroup.setOnCheckedChangeListener(this);
        poorvillagelists.setOnItemClickListener(this);
        pinKunCunFragPresenter = new PinKunCunFragPresenter(getContext(), this).common();
    }

    @Override
    protected void LazyLoad() {
        // Both flags come from the lazy-load base class, so data loads only once the view exists
        // and the fragment is actually visible.
        if (isCreateView && isVisible) {
            initData();
        }
    }


    @Override
    public void receivePubDataMap(Map<String, PubData> map) {

        // One map may carry the first-page result, the next-page result, or both, so each key is
        // checked on its own.
        Boolean flag1 = map.containsKey(KEY_3);
        Boolean flag2 = map.containsKey(KEY_4);
        if (flag1) {
            PubData pubdata = map.get(KEY_3);
            if ("00".equals(pubdata.getCode())) {
                // TOTALCOUNT must print as plain integer text, because it goes through toString
                // and then parseInt.
                totalCount = Integer.parseInt(pubdata.getData().get("TOTALCOUNT").toString());
                // A missing POORS or POORS_NUM value is shown as 0.
                String poor_window = (String) pubdata.getData().get("POORS")==null?"0":(String) pubdata.getData().get("POORS");
                poorWindow.setText(poor_window+"户");
                String poors_num = (String) pubdata.getData().get("POORS_NUM")==null?"0":(String) pubdata.getData().get("POORS_NUM");
                poorNum.setText(poors_num+"人");
                adapterList.clear();
                adapterList.addAll((List<Map<String, Object>>) pubdata.getData().get("LIST"));
                // More pages exist only if the total is larger than one page. A total of 5
                // disables load-more; a total of 6 enables it.
                if (totalCount > pageNum) {
                    poorvillagelists.setPullLoadEnable(true);
                } else {
                    poorvillagelists.setPullLoadEnable(false);
                }
                // The adapter is built on the first successful response and reused after that;
                // notifyDataSetChanged then redraws from the shared list.
                if (mAdapter == null) {
                    mAdapter = new Poor_List_Adapter(getContext(), adapterList);
                    poorvillagelists.setAdapter(mAdapter);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                if (!adapterList.isEmpty()) {
                    adapterList.clear();
                }
                if(mAdapter!=null){
                    mAdapter.notifyDataSetChanged();
                }
                poorvillagelists.setPullLoadEnable(false);
                Toast("没有贫困村列表！");
            }
        }

        //上拉加载更多后返回的数据
        if (flag2) {
            PubData pubdata2 = map.get(KEY_4);
            if ("00".equals(pubdata2.getCode())) {
                adapterList.addAll((List<Map<String, Object>>) pubdata2.getData().get("LIST"));
                if (mAdapter == null) {
                    mAdapter = new Poor_List_Adapter(getContext(), adapterList);
                    poorvillagelists.setAdapter(mAdapter);
                }
                mAdapter.notifyDataSetChanged();
                // Jumps the list to the last row once the new page has been appended.
                poorvillagelists.setSelection(adapterList.size() - 1);

                // With totalCount 12 and pageNum 5, page 3 gives 15, which is at least 12, so no
                // further page is offered.
                if (pageNo * pageNum >= totalCount) {
                    poorvillagelists.setPullLoadEnable(false);
                }
            } else {
                // A failed next page turns load-more off. pageNo keeps its incremented value until
                // the next search resets it.
                poorvillagelists.setPullLoadEnable(false);
                Toast("已经是最后一页！ ");
            }
        }
        if(!flag1&&!flag2){
            Toast("获取贫困村信息异常！");
        }
    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> map) {


    }

    /**
     * 1.区域数据
     * 2.查询年份数据
     */
    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {
        String key = genericParadigm.getKey();
        // KEY_1 carries the year rows. Each successful answer replaces the rows in timeData.
        if (KEY_1.equals(key)) {
            PubDataList pubData1 = (PubDataList) genericParadigm.getValue();
            if ("00".equals(pubData1.getCode())) {
                List<Map<String, Object>> maplist = pubData1.getData();
                if (maplist != null && maplist.size() > 0) {
                    timeData.clear();
                    timeData.addAll(maplist);
                } else {
                    Toast("获取查询年份为空！");
                }
            } else {
                Toast("获取查询年份网络通讯失败！");
            }
        }
        // KEY_2 carries the region rows, which are turned into the two-level data for the region
        // picker.
        if (KEY_2.equals(key)) {
            PubDataList pubData2 = (PubDataList) genericParadigm.getValue();
            if ("00".equals(pubData2.getCode())) {
                List<Map<String, Object>> maplist = pubData2.getData();
                if (maplist != null && maplist.size() > 0) {

                    // Both lists are rebuilt from scratch and the picker is created again, so
                    // repeated answers do not stack entries.
                    mCitiData = new ArrayList<CityBean>();
                    mVillageData = new ArrayList<>();
                    for (int i = 0; i < maplist.size(); i++) {
                        Map<String, Object> map = maplist.get(i);
                        // First-level ids are just the list index as text; only second-level ids
                        // end up in regionId.
                        CityBean cb = new CityBean("" + i, map.get("REGION_NAME").toString());
                        mCitiData.add(cb);
                        // REGION_INFOS is a comma-separated list of id#name entries, each split at
                        // its first '#'. For example, 12#Town gives id 12 and name Town. An entry
                        // with no '#' would make substring throw.
                        String[] ss = map.get("REGION_INFOS").toString().split(",");
                        List<CityBean> citys = new ArrayList<CityBean>();
                        for (String s : ss) {
                            cb = new CityBean(s.substring(0, s.indexOf("#")), s.substring(s.indexOf("#") + 1));
                            citys.add(cb);
                        }
                        mVillageData.add(citys);
                    }
                    initCityPickerView();  //初始化二级联动控件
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
        //网络请求错误。
        if (dialog != null)
            dialog.dismiss();
        Toast("网络请求出错！");
    }

    @Override
    public void hideProgress() {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void showProgress() {
        // The progress dialog is created once and shown again on later calls.
        if (dialog == null)
            dialog = CustomProgressDialog.createDialog(getActivity());
        dialog.show();
    }


    @Override
    public void onRefresh() {
        //下拉刷新
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Moving past page 1 makes initData tag the request KEY_4, so its result is appended to
        // the list.
        pageNo++;
        initData();
        // Stops the list's loading indicator right after the request is issued.
        onLoad();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row at position 1 opens adapterList[0]. The row map is sent as a Serializable extra,
        // and the cast throws if the runtime map type is not serializable.
        Intent intent = new Intent(getActivity(), PinKunDetailActivity.class);
        Map<String,Object> map =adapterList.get(position-1);
        intent.putExtra("data",(Serializable)adapterList.get(position-1));
        startActivity(intent);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any checked id other than tab_mid sets ispoor to 0. Both branches restart at page 1 so
        // the new result replaces the list.
        if (checkedId == R.id.tab_mid) {
            ispoor = 1;
            pageNo=1;
        } else {
            ispoor = 0;
            pageNo=1;
        }
        initData();
    }


    @OnClick({R.id.search_to_bottom, R.id.search_all, R.id.village_vw, R.id.time_vw, R.id.searchbtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_to_bottom:
                // index starts at 1. The first tap makes it 2 (even) and shows the panel; the next
                // tap makes it 3 (odd), hides the panel and restores region and year to their
                // defaults.
                index++;
                if (index % 2 == 0) {
                    searchContainer.setVisibility(View.VISIBLE);
                } else {
                    searchContainer.setVisibility(View.GONE);
                    regionId="";
                    qYear=mDefult_year;
                    villageTv.setText("");
                    searchTv.setText(qYear);
                }
                break;
            case R.id.search_all:
                //查询
                pageNo=1;
                initData();
                break;
            case R.id.village_vw:
                // A role tag of 2 blocks the region picker. The picker also stays null until
                // region rows arrive, and a tap before that does nothing.
                if (mRole_tag == 2) {
                    Toast("该账户未开通此功能!");
                } else {
                    if (mCityPicker != null)
                        mCityPicker.show();
                }
                break;
            case R.id.time_vw:
                // Type "2" makes the wheel dialog work on the year rows in timeData.
                ShowPickDialog("2");
                break;
            case R.id.searchbtn:
                //查询
                pageNo=1;
                initData();
                break;
            default:
                break;
        }
    }


    void initCityPickerView() {
        mCityPicker = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            private String mName;

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                CityBean tx = mVillageData.get(options1).get(options2);
                String mName = mCitiData.get(options1).getPickerViewText().toString();
                // When the chosen child is the entry named 全部, the label shows the parent's name,
                // but regionId is still taken from the child.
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
        // Gives the picker both lists; they must line up by index, as built in
        // receiveGenericParadigm.
        mCityPicker.setPicker(mCitiData, mVillageData);//二级选择器
        //添加"全部"按钮事件
        mCityPicker.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker's cancel button is reused to clear the region, so the next query
                // covers every region.
                villageTv.setText("");
                regionId = "";
                mCityPicker.dismiss();
            }
        });
    }


    void initData() {
        // The region and year option lists are requested again on every query, before the village
        // page itself.
        pinKunCunFragPresenter.mergeInitTask(KEY_2,KEY_1);
        String key="";
        // An empty keyword box sends an empty key.
        if(editTextKey.length()>0){
           key=editTextKey.getText().toString();
        }
        // Page 1 asks for a KEY_3 result that replaces the list; any later page asks for a KEY_4
        // result that is appended.
        if (pageNo == 1) {
            pinKunCunFragPresenter.getPinKunCun(qYear, key, regionId, ispoor, pageNo, pageNum, KEY_3);
        } else {
            pinKunCunFragPresenter.getPinKunCun(qYear, key, regionId, ispoor, pageNo, pageNum, KEY_4);
        }
    }

    void onLoad() {
        // Stops both the refresh and the load-more indicators, then resets the list's "last
        // refreshed" text.
        poorvillagelists.stopRefresh();
        poorvillagelists.stopLoadMore();
        poorvillagelists.setRefreshTime("刚刚");

    }

    /**
     * Reads rows straight from the list it was given, which is the fragment's shared adapterList.
     */
    class Poor_List_Adapter extends BaseAdapter {
        private Context context;
        private List<Map<String, Object>> data;

        public Poor_List_Adapter(Context context, List<Map<String, Object>> data) {
            super();
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row, which is why onItemClick reads row
            // data from adapterList instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, and every field is set again below so no text is left
            // over from an earlier row.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.poorvillage_item, null);
            }
            ImageView image = AdapterUtil.get(convertView, R.id.image_poor);
            TextView villagename = AdapterUtil.get(convertView, R.id.villagename);
            TextView total_window_num = AdapterUtil.get(convertView, R.id.total_window_num);
            TextView total_people_num = AdapterUtil.get(convertView, R.id.total_people_num);
            TextView poor_window_num = AdapterUtil.get(convertView, R.id.poor_window_num);
            TextView poor_people_num = AdapterUtil.get(convertView, R.id.poor_people_num);
            TextView village_add = AdapterUtil.get(convertView, R.id.village_address);
            String village_address =data.get(position).get("VILLAGE_ADDR")==null?"":(String) data.get(position).get("VILLAGE_ADDR");
            String village_name = data.get(position).get("VILLAGE_NAME")==null?"":(String)  data.get(position).get("VILLAGE_NAME");
            // The count fields must arrive as Double, or the cast throws; a missing value counts
            // as 0. intValue cuts off the fraction, so 12.0 is shown as 12.
            Double family_num = data.get(position).get("FAMILY_NUM")==null?0.0:( Double) data.get(position).get("FAMILY_NUM");
            int familyI = family_num.intValue();
            Double person_num = data.get(position).get("PERSON_NUM")==null?0.0:(Double) data.get(position).get("PERSON_NUM");
            int person_num_I = person_num.intValue();
            Double pfm_count = data.get(position).get("PFM_COUNT")==null?0.0:(Double) data.get(position).get("PFM_COUNT");
            int pfm_countI= pfm_count.intValue();
            Double pf_count =data.get(position).get("PF_COUNT")==null?0.0: (Double) data.get(position).get("PF_COUNT");
            int pf_countI = pf_count.intValue();
            // PATH is appended to a fixed image base address; if PATH is missing, only the base
            // address is loaded.
            String s=data.get(position).get("PATH")==null?"":(String) data.get(position).get("PATH");
            Log.e("---------1",s);
            // Glide shows the loading drawable until the image arrives, then center-crops it into
            // the row.
            Glide.with(context)
                    .load("http://images.example/"+s)
                    .placeholder(R.drawable.image_loading)
                    .centerCrop()
                    .into(image);
            // The poor household count comes from PF_COUNT and the poor person count from
            // PFM_COUNT.
            poor_window_num.setText( pf_countI+ "");
            villagename.setText(village_name);
            total_window_num.setText(familyI + "");
            total_people_num.setText(person_num_I + "");
            poor_people_num.setText(pfm_countI + "");
            village_add.setText(village_address);

            return convertView;
        }
    }

    //=======================================================滚轮===============================================================////
    void ShowPickDialog(final String in_type) {
        // 加载布局：
        View view = (View) getActivity().getLayoutInflater().inflate(R.layout.apply_popwindow, null);
        // 定义Dialog布局和参数
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        // The dialog content fills the width and wraps its height.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The y offset is set to the display height, and the width below is set to match the
        // parent.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围不解散
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown first and its buttons and wheel are wired up afterwards.
        dialog.show();

        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.layout);
        TextView title = (TextView) view.findViewById(R.id.title);
        // in_type "1" selects the region rows and "2" selects the year rows, for the title, the
        // buttons and the wheel data alike.
        if ("1".equals(in_type)) {
            title.setText("请选择乡镇");
        } else if ("2".equals(in_type)) {
            title.setText("请选择年份");
        }
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button add = (Button) view.findViewById(R.id.btn_search);
        ImageView view1=(ImageView)view.findViewById(R.id.next);

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.wheel_signal);
        WheelView mWheel3 = (WheelView) view.findViewById(R.id.wheel_03);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the row whose VALUE equals tmp_type and copies its TEXT to the label and
                // its VALUE to the query field. If no row matches, nothing changes and the dialog
                // still closes.
                if ("1".equals(in_type)) {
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
                            qYear = "" + timeData.get(i).get("VALUE");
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
                // Unlike hiding the search panel, which restores the default year, cancel here
                // leaves the year empty.
                if ("1".equals(in_type)) {
                    villageTv.setText("");
                    regionId = "";
                } else if ("2".equals(in_type)) {
                    searchTv.setText("");
                    qYear = "";
                }
                dialog.cancel();
            }
        });

        // 按类型为滚轮设置数据源
        if ("1".equals(in_type)) {
            // The wheel shows each row's TEXT through NumberAdapter.
            mWheel3.setAdapter(new NumberAdapter(villageData));
        } else if ("2".equals(in_type)) {
            mWheel3.setAdapter(new NumberAdapter(timeData));
        }
        // Every wheel movement records the selected row's VALUE in tmp_type for the confirm
        // button.
        mWheel3.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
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
        // Starts the wheel on the first row.
        mWheel3.setSelection(0);
        // Tapping the outer layout closes the dialog without changing the selection.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * 滚轮的自定义适配器，显示数据中的TEXT
     */
    class NumberAdapter extends BaseAdapter {
        private List<Map<String, Object>> mData;
        int mHeight = 50;

        public NumberAdapter(List<Map<String, Object>> list) {
            mData = list;
            // The 50 dp row height is turned into pixels; a density of 2.0 gives 100 px.
            mHeight = (int) (mHeight * getResources().getDisplayMetrics().density);
        }

        @Override
        public int getCount() {
            // A null or empty list gives no rows.
            return (mData != null && !mData.isEmpty()) ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView txtView = null;
            // Styling is applied only when a TextView is first created; a reused view keeps the
            // style it already has.
            if (convertView == null) {
                convertView = new TextView(getActivity());
                convertView.setLayoutParams(new TosGallery.LayoutParams(TosGallery.LayoutParams.MATCH_PARENT, mHeight));
                txtView = (TextView) convertView;
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                txtView.setTextColor(Color.BLACK);
                txtView.setGravity(Gravity.CENTER);
            }

            // With no rows the cell is blanked instead of indexing into an empty list.
            if (mData.size() == 0) {
                if (txtView == null)
                    txtView = (TextView) convertView;
                txtView.setText("");
            } else {
                // TEXT must be a String, or the cast throws; a missing TEXT shows as blank.
                String s = mData.get(position).get("TEXT") == null ? "" : (String) mData.get(position).get("TEXT");
                if (txtView == null)
                    txtView = (TextView) convertView;
                txtView.setText(s);
            }

            return convertView;
        }

    }
}
