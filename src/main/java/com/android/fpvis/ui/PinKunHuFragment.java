/*
 * Shows a paged, filterable list of poor-household records with summary counts, fed by a presenter
 * that answers through the BaseDataView callbacks. init loads the saved default year and role,
 * then asks the presenter for the area and year options together. receiveGenericParadigm counts
 * both replies in ss and starts the first search once it has two. initData sends the year,
 * keyword, region and state filters; page 1 goes out under KEY_3 and replaces the list, later
 * pages go out under KEY_4 and append to it. The filters qYear, regionId and qState are set by the
 * radio group, the region picker and the year wheel dialog, and take effect on the next search.
 */
package com.android.fpvis.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.android.fpvis.R;
import com.android.fpvis.presenter.PinKunHuFragPresenter;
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
 * 贫困户民情
 */

public class PinKunHuFragment extends BaseLazyLoadFragement implements
        XListView.IXListViewListener, AdapterView.OnItemClickListener, BaseDataView {

    /**
     * Request keys that also mark the replies: KEY_1 and KEY_2 come back through
     * receiveGenericParadigm, KEY_3 and KEY_4 through receivePubDataMap.
     */
    final static String KEY_1 = "getYear";
    final static String KEY_2 = "getArea";
    final static String KEY_3 = "getUserPoorFamily";
    final static String KEY_4 = "refreshUserPoorFamily";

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
    /**
     * Year and town options for the wheel dialog, each a map with VALUE and TEXT. Each year reply
     * replaces the rows in timeData.
     */
    List<Map<String, Object>> villageData = new ArrayList<>();
    List<Map<String, Object>> timeData = new ArrayList<>();
    @Bind(R.id.tab_mid)
    RadioButton tabMid;
    @Bind(R.id.tab_right)
    RadioButton tabRight;
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(R.id.poorvillagelists)
    XListView poorvillagelists;
    @Bind(R.id.relativeLayout_left)
    RelativeLayout relativeLayoutLeft;
    @Bind(R.id.layout_left)
    LinearLayout layoutLeft;
    @Bind(R.id.total_fc)
    TextView totalFc;
    @Bind(R.id.total_sc)
    TextView totalSc;
    @Bind(R.id.total_tc)
    TextView totalTc;
    @Bind(R.id.un_total_txt)
    TextView unTotalTxt;
    @Bind(R.id.total_foc)
    TextView totalFoc;

    //选择乡镇
    List<List<CityBean>> mVillageData = new ArrayList<>();
    /**
     * First level of the region picker, one CityBean per area row with the row index as its id;
     * mVillageData holds that row's second-level entries at the same index.
     */
    List<CityBean> mCitiData;
    OptionsPickerView mCityPicker;

    /**
     * Parity toggle for the search panel; starting at 1, the first tap makes it 2, which shows the
     * panel.
     */
    int index = 1;
    /**
     * pageNo is 1-based, pageNum is the page size sent to the server, and total is TOTALCOUNT from
     * the most recent successful first-page reply.
     */
    int pageNo = 1;
    int pageNum = 5;
    int total = 0;

    /**
     * Current search filters: qState is "0" for tab_mid and "1" for tab_right, and an empty
     * regionId sends no region.
     */
    String qYear;
    String regionId;
    String qState;

    /**
     * Saved default year, put back into qYear whenever the search panel is closed.
     */
    String mDefult_year;
    PinKunHuFragPresenter pinKunHuFragPresenter;
    /**
     * Backing list read by MyAdapter: a first-page reply replaces its contents and later pages are
     * appended.
     */
    List<Map<String, Object>> adapterList = new ArrayList<Map<String, Object>>();

    @Override
    protected int getLayoutId() {
        return R.layout.pinkunhu_fragment;
    }

    @Override
    protected void init() {
        poorvillagelists.setPullLoadEnable(true);
        poorvillagelists.setPullRefreshEnable(false);
        poorvillagelists.setXListViewListener(this);
        // Dropping the adapter makes the next reply create a new one and attach it to the list
        // again.
        myAdapter = null;
        pageNo = 1;

        // The defaults "" and 0 are used when nothing is stored; the casts assume the stored
        // values have these types.
        mDefult_year = (String) SPUtil.get(getContext(), "user_option", "YEAR_CODE", "");
        mRole_tag = (int) SPUtil.get(getContext(), "user_option", "ROLE_TAG", 0);
        pinKunHuFragPresenter = new PinKunHuFragPresenter(getContext(), this).common();
        // Both option requests go out together; the search itself waits until
        // receiveGenericParadigm has counted both replies.
        pinKunHuFragPresenter.mergeInitTask(KEY_2, KEY_1);
        qState = "0";
        regionId = "";
        qYear = mDefult_year;
        searchTv.setText(qYear);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.tab_mid) {
                    qState = "0";
                } else if (checkedId == R.id.tab_right) {
                    qState = "1";
                }
                // Any change of tab restarts from page 1, so the reply comes under KEY_3 and
                // replaces the list.
                pageNo = 1;
                initData();
            }
        });
    }

    @Override
    protected void LazyLoad() {
        if (!isCreateView || !isVisible) {
            return;
        } else {

        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Raising pageNo makes initData send KEY_4, so the reply is appended; netWorkError lowers
        // it again if the request fails.
        pageNo++;
        initData();
        // Stops the footer's loading state right after the request is sent, without waiting for
        // the reply.
        onLoad();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Role read from preferences; the value 2 blocks the region picker in onClick.
     */
    int mRole_tag;

    /**
     * One map may hold a first-page reply, a later-page reply or both, and each is handled on its
     * own; a map with neither key only shows an error toast.
     */
    @Override
    public void receivePubDataMap(Map<String, PubData> data) {
        Boolean pkh111 = data.containsKey(KEY_3);
        Boolean pkh222 = data.containsKey(KEY_4);
        if (pkh111) {
            PubData obj1 = data.get(KEY_3);
            // "00" is treated as success for every reply handled in this class.
            if ("00".equals(obj1.getCode())) {
                List<Map<String, Object>> countList = (List<Map<String, Object>>) obj1.getData().get("COUNTLIST");

                if (countList != null && countList.size() > 0) {

                    // Every row writes the same four TextViews, so only the last row's values
                    // remain on screen; a missing field shows its "0户/0人" placeholder.
                    for (final Map<String, Object> map : countList) {
                        String ndjs = "0户/0人";
                        String ytp = "0户/0人";
                        String wtp = "0户/0人";
                        String fp = "0户/0人";
                        if (map.get("NDJS") != null) {
                            ndjs = map.get("NDJS").toString();
                        }

                        if (map.get("YTP") != null) {
                            ytp = map.get("YTP").toString();
                        }
                        if (map.get("WTP") != null) {
                            wtp = map.get("WTP").toString();
                        }

                        if (map.get("FP") != null) {
                            fp = map.get("FP").toString();
                        }
                        totalFc.setText(ndjs);
                        totalSc.setText(ytp);
                        totalTc.setText(wtp);
                        totalFoc.setText(fp);
                    }
                } else {
                    System.out.println("COUNTLIST is null");
                }

                // A missing TOTALCOUNT counts as 0; a present value must parse as an int, e.g.
                // "12" gives 12.
                total = Integer.parseInt(obj1.getData().get("TOTALCOUNT") == null ? "0" : obj1.getData().get("TOTALCOUNT").toString());

                adapterList.clear();
                // LIST must be present on success, since addAll on a null list throws
                // NullPointerException.
                adapterList.addAll((List<Map<String, Object>>) obj1.getData().get("LIST"));
                // E.g. total 12 with pageNum 5 enables pulling for more; total 5 fits on one page
                // and disables it.
                if (total > pageNum) {
                    poorvillagelists.setPullLoadEnable(true);//设置可以加载更多
                } else {
                    poorvillagelists.setPullLoadEnable(false);
                }
                // The adapter is created and attached once; later replies only notify it, because
                // it reads adapterList directly.
                if (myAdapter == null) {
                    myAdapter = new MyAdapter(getContext());
                    poorvillagelists.setAdapter(myAdapter);
                }
                myAdapter.notifyDataSetChanged();
            } else {
                // A failed first page empties the list, so rows from an earlier search are not
                // left on screen.
                if (!adapterList.isEmpty()) {
                    adapterList.clear();
                }
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
                poorvillagelists.setPullLoadEnable(false);
                Toast("没有信息发布列表哦！ ");
            }
        }
        if (pkh222) {
            PubData obj2 = data.get(KEY_4);
            if ("00".equals(obj2.getCode())) {

                adapterList.addAll((List<Map<String, Object>>) obj2.getData().get("LIST"));
                if (myAdapter == null) {
                    myAdapter = new MyAdapter(getContext());
                    poorvillagelists.setAdapter(myAdapter);
                }
                myAdapter.notifyDataSetChanged();
                // Scrolls to the last row, which is the last row of the page just appended.
                poorvillagelists.setSelection(adapterList.size() - 1);
                // E.g. with total 12: after page 2, 2*5=10 < 12 keeps loading enabled; after page
                // 3, 15 >= 12 turns it off.
                if (pageNo * pageNum >= total) {
                    poorvillagelists.setPullLoadEnable(false);//设置不能加载更多
                }
            } else {
                poorvillagelists.setPullLoadEnable(false);//设置不能加载更多
                Toast("已经是最后一页！ ");

            }
        }
        if (!pkh111 && !pkh222) {
            Toast("获取贫困户信息异常！");
        }
    }


    @Override
    public void receivePubDataListMap(Map<String, PubDataList> data) {
    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {
        // Each option reply adds one to ss, whether it succeeded or failed, so the first search
        // runs even when one option request failed.
        String key = genericParadigm.getKey();

        //查询参数单独处理
        if (KEY_1.equals(key)) {
            ss += 1;
            PubDataList obj1 = (PubDataList) genericParadigm.getValue();
            if ("00".equals(obj1.getCode())) {
                List<Map<String, Object>> maplist = obj1.getData();
                if (maplist != null && maplist.size() > 0) {
                    timeData.clear();
                    // The year rows replace the old ones, so the wheel dialog always lists the
                    // latest reply.
                    timeData.addAll(maplist);
                } else {
                    Toast("获取查询年份为空！");
                }
            } else {
                Toast("获取查询年份网络通讯失败！");
            }
        }
        if (KEY_2.equals(key)) {
            ss += 1;
            PubDataList obj2 = (PubDataList) genericParadigm.getValue();
            if ("00".equals(obj2.getCode())) {
                List<Map<String, Object>> maplist = obj2.getData();
                if (maplist != null && maplist.size() > 0) {
                    mCitiData = new ArrayList<>();
                    mVillageData.clear();
                    for (int i = 0; i < maplist.size(); i++) {
                        Map<String, Object> map = maplist.get(i);
                        // The first-level id is the row index as a string, e.g. "0" for the first
                        // area; only second-level ids become regionId.
                        mCitiData.add(new CityBean(i + "", map.get("REGION_NAME").toString()));
                        // REGION_INFOS is a comma-separated list of "id#name" entries; this local
                        // ss hides the field counter only inside this loop.
                        String[] ss = map.get("REGION_INFOS").toString().split(",");
                        List<CityBean> citys = new ArrayList<>();
                        for (String s : ss) {
                            // Splits at the first '#': text before it is the id, text after it is
                            // the name; an entry without '#' makes indexOf return -1 and substring
                            // throw.
                            CityBean cb = new CityBean(s.substring(0, s.indexOf("#")), s.substring(s.indexOf("#") + 1));
                            citys.add(cb);
                        }
                        mVillageData.add(citys);
                    }
                    // The picker is rebuilt from the new lists; until this first runs, mCityPicker
                    // stays null.
                    initCityPickerView();
                } else {
                    Toast("获取查询区域为空！");
                }
            } else {
                Toast("获取查询区域份网络通讯失败！");
            }
        }
        // E.g. the year reply makes ss 1 and the area reply makes it 2, which starts the search;
        // resetting to 0 lets a later pair of replies start it again.
        if (ss == 2) {
            initData();
            ss = 0;
        }
    }

    @Override
    public void netWorkError() {
        // Closes the progress dialog, which would otherwise stay on screen after a failed request.
        if (dialog != null) {
            dialog.dismiss();
        }
        Toast("网络请求出错！");
        // A failed later page is requested again on the next pull.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void hideProgress() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        // One progress dialog is created on first use and reused for every later request.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();

    }

    CustomProgressDialog dialog;

    @OnClick({R.id.search_all, R.id.search_to_bottom, R.id.village_vw, R.id.time_vw, R.id.searchbtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_to_bottom:
                // Odd values hide the panel and reset its filters: e.g. 1 to 2 shows it, 2 to 3
                // hides it and restores the default year with no region.
                index++;
                if (index % 2 == 0) {
                    searchContainer.setVisibility(View.VISIBLE);
                } else {
                    searchContainer.setVisibility(View.GONE);
                    regionId = "";
                    qYear = mDefult_year;
                    villageTv.setText("");
                    searchTv.setText(qYear);
                }
                break;
            case R.id.village_vw:
                // Until the area reply has built mCityPicker, taps on the region field do nothing.
                if (mRole_tag == 2) {
                    Toast("该账户未开通此功能!");
                } else {
                    if (mCityPicker != null) {
                        mCityPicker.show();
                    }
                }
                break;
            case R.id.time_vw:
                // "2" opens the wheel dialog in year mode, listing timeData.
                ShowPickDialog("2");
                break;
            case R.id.search_all:
                // Both search buttons restart from page 1 so the reply replaces the list.
                pageNo = 1;
                initData();
                break;
            case R.id.searchbtn:
                pageNo = 1;
                initData();
                break;

        }
    }


    //搜索
    void initData() {
        String markname = "";
        // An empty text field sends an empty keyword.
        if (editTextKey.length() > 0) {
            markname = editTextKey.getText().toString();
        }
        // The page number decides the reply key, so the answer either replaces the list (KEY_3) or
        // is appended to it (KEY_4).
        if (pageNo == 1) {
            pinKunHuFragPresenter.getUserPoorFamily(qYear, markname, regionId, qState, pageNo, pageNum, KEY_3);
        } else {
            pinKunHuFragPresenter.getUserPoorFamily(qYear, markname, regionId, qState, pageNo, pageNum, KEY_4);
        }
    }

    //选择乡镇
    void initCityPickerView() {
        mCityPicker = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 picks the area and options2 the entry inside it; when that entry's name
                // is "全部", the area's name is shown instead, but regionId still takes the entry's
                // id.
                CityBean tx = mVillageData.get(options1).get(options2);
                String mName = mCitiData.get(options1).getPickerViewText().toString();;
                if(tx.getName().equals("全部")){
                    villageTv.setText(mName);
                }else{
                    villageTv.setText(tx.getName());
                }
                regionId = tx.getId();
            }
        }).setTitleText("区划选择").setContentTextSize(18)
                .setDividerColor(0xFF888888).setSelectOptions(0, 1).setBgColor(0xFFFFFFFF).setTitleBgColor(0xFFFF0000)
                .setTitleColor(0xFFFFFFFF).setCancelColor(0xFFFFFFFF).setSubmitColor(0xFFFFFFFF).setTextColorCenter(0xFF000000)
                .isCenterLabel(false).setLabels("", "", "").build();
        // The two lists must line up by index, since the picker looks up
        // mVillageData.get(options1) for the area chosen in mCitiData.
        mCityPicker.setPicker(mCitiData, mVillageData);
        // The picker's cancel button is replaced so that cancelling also clears the region filter
        // and its label.
        mCityPicker.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                villageTv.setText("");
                regionId = "";
                mCityPicker.dismiss();
            }
        });

    }

    /**
     * VALUE of the wheel row last reported as selected, kept as a string; confirm looks up the
     * matching row by it.
     */
    String tmp_type;

    /**
     * in_type "1" lists villageData and sets the region; "2" lists timeData and sets the year;
     * both modes share one layout and one wheel.
     */
    void ShowPickDialog(final String in_type) {

        View view = getActivity().getLayoutInflater().inflate(R.layout.apply_popwindow, null);
        final Dialog dialog = new android.app.Dialog(getActivity(), R.style.transparentFrameWindowStyle); //dialog
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        LinearLayout layoutFrame = (LinearLayout) view.findViewById(R.id.layout);
        TextView title = (TextView) view.findViewById(R.id.title);
        if ("1".equals(in_type)) {
            title.setText("请选择乡镇");
        } else if ("2".equals(in_type)) {
            title.setText("请选择年份");
        }

        Button add = (Button) view.findViewById(R.id.btn_search);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        ImageView nextView = (ImageView) view.findViewById(R.id.next);
        LinearLayout wheelSignalLayout = (LinearLayout) view.findViewById(R.id.wheel_signal);

        final WheelView mWheel3 = (WheelView) view.findViewById(R.id.wheel_03);

        // Confirm finds the first row whose VALUE string equals tmp_type and copies its TEXT and
        // VALUE into the label and filter; with no match nothing changes. tmp_type must already be
        // set by the wheel's listener.
        add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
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

        // Cancel clears the filter to "", so in year mode the next search sends an empty year.
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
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


        if ("1".equals(in_type)) {
            mWheel3.setAdapter(new NumberAdapter(villageData));
        } else if ("2".equals(in_type)) {
            mWheel3.setAdapter(new NumberAdapter(timeData));
        }
        // Stores the selected row's VALUE so confirm can find that row again.
        mWheel3.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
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

        // A tap on the outer frame closes the dialog and keeps the filters unchanged.
        layoutFrame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }

    /**
     * Wheel adapter that shows each map's TEXT; rows are 50 dp high, converted to pixels, e.g. 100
     * px at density 2.
     */
    class NumberAdapter extends BaseAdapter {

        private List<Map<String, Object>> mData;
        int mHeight = 50;

        public NumberAdapter(List<Map<String, Object>> list) {
            mData = list;
            mHeight = (int) (mHeight * getResources().getDisplayMetrics().density);
        }

        @Override
        public int getCount() {
            // A null or empty list gives a wheel with no rows.
            if (mData != null && !mData.isEmpty()) {
                return mData.size();
            } else {
                return 0;
            }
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

            // Style is set only on new TextViews; recycled views keep the style they were given
            // when created.
            if (convertView == null) {

                convertView = new TextView(getActivity());
                convertView
                        .setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));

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
                // A missing TEXT shows as blank; a present TEXT must be a String for this cast.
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
     * 停止刷新,停止加载,格式化时间
     */
    void onLoad() {
        // Ends both the refresh and the load-more state, then sets the refresh time label to the
        // literal "刚刚".
        poorvillagelists.stopRefresh();
        poorvillagelists.stopLoadMore();
        poorvillagelists.setRefreshTime("刚刚");
    }

    MyAdapter myAdapter;
    /**
     * Count of option replies received since the last search started from them; two starts the
     * search and resets the count.
     */
    int ss = 0;

    /**
     * Row adapter reading adapterList directly, so notifyDataSetChanged after any change to that
     * list updates the list view.
     */
    class MyAdapter extends BaseAdapter {

        Context ctx;

        public MyAdapter(Context cxt) {
            this.ctx = cxt;
        }

        @Override
        public int getCount() {
            return adapterList != null ? adapterList.size() : 0;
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
                convertView = li.inflate(R.layout.poor_person_item, parent, false);
            }

            RelativeLayout item = AdapterUtil.get(convertView, R.id.item);
            ImageView item_iv = AdapterUtil.get(convertView, R.id.item_iv);
            TextView username_tv = AdapterUtil.get(convertView, R.id.username_tv);
            TextView user_type_tv = AdapterUtil.get(convertView, R.id.user_type_tv);
            TextView user_reason_tv = AdapterUtil.get(convertView, R.id.user_reason_tv);
            TextView addr_tv = AdapterUtil.get(convertView, R.id.addr_tv);

            String name = "";
            String user_type = "";
            String reason_tv = "";
            String addr_txt = "";
            String img_tv = "";
            // A missing field shows as "" for the name and " " for the other text fields.
            if (adapterList.get(position).get("HZXM") == null) {
                name = "";
            } else {
                name = (String) adapterList.get(position).get("HZXM");
            }
            if (adapterList.get(position).get("TERMINAL_CODE") != null) {
                user_type = (String) adapterList.get(position).get("TERMINAL_CODE");
            }
            if (adapterList.get(position).get("ZPYY") == null) {
                reason_tv = " ";
            } else {
                reason_tv = (String) adapterList.get(position).get("ZPYY");
            }
            if (adapterList.get(position).get("PKHSX") == null) {
                addr_txt = " ";
            } else {
                addr_txt = (String) adapterList.get(position).get("PKHSX");
            }
            if (adapterList.get(position).get("JTDZ") == null) {
                img_tv = " ";
            } else {
                img_tv = (String) adapterList.get(position).get("JTDZ");
            }

            // PATH
            String img_url = " ";
            // A missing PATH becomes "", which selects the branch below that clears the image.
            if (adapterList.get(position).get("PATH") == null) {
                img_url = "";
            } else {
                img_url = (String) adapterList.get(position).get("PATH");
            }
            // PATH is appended to a fixed base address and loaded center-cropped; with no PATH,
            // Glide.clear stops any load on the reused view so it does not show a previous row's
            // picture.
            if (!"".equals(img_url)) {
                Glide.with(ctx).load("http://images.example/" + img_url).centerCrop().into(item_iv);
            } else {
                Glide.clear(item_iv);
            }

            // username_tv gets HZXM, user_type_tv gets PKHSX, user_reason_tv gets ZPYY and addr_tv
            // gets JTDZ.
            username_tv.setText(name);
            user_type_tv.setText(addr_txt);
            user_reason_tv.setText(reason_tv);
            addr_tv.setText(img_tv);

            // The position is stored as the tag, so the one listener reads which row was tapped
            // even after the view is reused.
            item.setTag(position);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    Intent intent = new Intent(ctx, PoorFamilyScActivity.class);
                    // The row's map is passed as the "data" extra, so the map object itself must
                    // be Serializable or this cast throws.
                    intent.putExtra("data", (Serializable) adapterList.get(pos));
                    startActivity(intent);
                }
            });
            return convertView;

        }


    }
}
