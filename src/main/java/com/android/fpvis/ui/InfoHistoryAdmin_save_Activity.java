/*
 * Shows a paged, searchable list of submitted assistance log entries, with optional filters by
 * region, year and keyword. init reads the default year and role from SPUtil, hands the region and
 * year option keys to InfoHistoryAdminPresenter, and issues the first list query. Results come
 * back through the BaseDataView callbacks, tagged with the string keys so that each response
 * reaches its handler. A first-page result replaces storeListData, while later pages loaded by
 * pull-up are appended. List_Adapter renders storeListData directly and shows a date header only
 * on rows that start a new date. The pickers and dialogs only change the filter fields, and
 * initData reads those fields at each query.
 */
package com.android.fpvis.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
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

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.presenter.InfoHistoryAdminPresenter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.utils.SPUtil;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.lorroza.cus.client.pub.util.AdapterUtil;
import com.lorroza.cus.client.pub.util.ImageLoader;
import com.lorroza.cus.client.pub.view.XListView;
import com.lee.wheel.model.CityBean;
import com.lee.wheel.widget.TosAdapterView;
import com.lee.wheel.widget.TosGallery;
import com.lee.wheel.widget.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InfoHistoryAdmin_save_Activity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener, BaseDataView {

    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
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
    @Bind(R.id.top_line)
    View topLine;
    @Bind(R.id.search_container)
    LinearLayout searchContainer;
    @Bind(R.id.poorvillagelists)
    XListView poorvillagelists;
    @Bind(R.id.relativeLayout_left)
    RelativeLayout relativeLayoutLeft;
    @Bind(R.id.layout_left)
    LinearLayout layoutLeft;


    /**
     * These are the request keys. KEY_1 tags a first-page query, KEY_2 any later page, and KEY_3
     * and KEY_4 the region and year option lists. The callbacks branch on these same strings.
     */
    static final String KEY_1 = "listInit";
    static final String KEY_2 = "onLoadMore";
    static final String KEY_3 = "getArea";
    static final String KEY_4 = "getYear";

    /**
     * These filter values are sent with every list query. regionId stays null until a region is
     * picked or cleared, and qYear starts as the stored default year.
     */
    String regionId, qYear, qState;     //查询
    /**
     * tmp_type holds the VALUE of the entry the wheel in ShowPickDialog last selected. The
     * dialog's confirm button looks this value up in the option list.
     */
    String mDefult_year, tmp_type;
    /**
     * Role read from SPUtil at init. A value of 2 blocks the region picker in onClick.
     */
    int mRole_tag;
    /**
     * pageNo is 1-based and pageNum is the page size, so pageNo * pageNum is the number of rows
     * covered once the current page arrives. total is the server's TOTALCOUNT, taken from the
     * first page.
     */
    int pageNo = 1;
    int pageNum = 5;
    int total = 0;
    /**
     * Cache directory on external storage, handed to ImageLoader for attachment images.
     */
    static String GUIDE_PATH = Environment.getExternalStorageDirectory() + File.separator
            + "fpvis" + File.separator + "fpvisupload";
    /**
     * Backing list for List_Adapter. The adapter reads this field on every call, so both replacing
     * it and appending to it take effect after a refresh.
     */
    List<Map<String, Object>> storeListData = new ArrayList<Map<String, Object>>();
    List_Adapter adapter = null;

    List<CityBean> mCitiData;

    /**
     * Stays null until the region data arrives, so tapping the region row before then does
     * nothing.
     */
    OptionsPickerView mCityPicker;
    /**
     * Options for the wheel dialog. villageData backs type "1" and timeData backs type "2", and
     * each entry is read through its VALUE and TEXT keys.
     */
    List<Map<String, Object>> villageData = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> timeData = new ArrayList<Map<String, Object>>();
    /**
     * Indexed in parallel with mCitiData: entry i holds the sub-regions of the i-th region, and
     * the two-level picker relies on that alignment.
     */
    List<List<CityBean>> mVillageData = new ArrayList<>();

    InfoHistoryAdminPresenter infoHistoryAdminPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.info_history_admin;
    }

    @Override
    protected void init() {
        titleText.setText("帮扶日志管理");
        poorvillagelists.setPullLoadEnable(true);
        poorvillagelists.setPullRefreshEnable(false);
        poorvillagelists.setXListViewListener(this);

        mDefult_year = (String) SPUtil.get(getContext(), "user_option", "YEAR_CODE", "");
        mRole_tag = (int) SPUtil.get(getContext(), "user_option", "ROLE_TAG", 0);

        infoHistoryAdminPresenter = new InfoHistoryAdminPresenter(getContext(), this).common();
        // receiveGenericParadigm branches on the same two keys passed here.
        infoHistoryAdminPresenter.mergeInitTask(KEY_3,KEY_4);

        qYear = mDefult_year;
        searchTv.setText(qYear);
        initData();
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> pubDataMap) {
        Boolean queryView = pubDataMap.containsKey(KEY_1);
        Boolean loadMore = pubDataMap.containsKey(KEY_2);
        if (queryView) {
            //查询列表
            PubData pubData = pubDataMap.get(KEY_1);
            if ("00".equals(pubData.getCode())) {
                if (pubData.getData() != null && pubData.getData().size() > 0) {
                    List<Map<String, Object>> in = (List<Map<String, Object>>) pubData.getData().get("LIST");
                    String qTime = "";
                    String time;
                    if (in != null && in.size() > 0) {
                        // Each row gets an is_visi flag. The first ten characters of CREATE_TIME,
                        // the date part, are compared with those of the last date seen. The flag
                        // is "0" when the date changes and "1" when it repeats, so only the first
                        // row of each date shows a header: rows dated A, A, B get 0, 1, 0. A
                        // missing or short CREATE_TIME falls back to one fixed date, so such rows
                        // group together.
                        for (Map<String, Object> m : in) {
                            if (m.get("CREATE_TIME") == null) {
                                time = "";
                            } else {
                                time = m.get("CREATE_TIME").toString();
                            }
                            if (time != null && time.length() > 10) {
                                time = time.substring(0, 10);
                            } else {
                                time = "2017-01-01";
                            }
                            if ("".equals(qTime)) {
                                m.put("is_visi", "0");
                                qTime = time;
                            } else {
                                if (time.equals(qTime)) {
                                    m.put("is_visi", "1");
                                } else {
                                    m.put("is_visi", "0");
                                    qTime = time;
                                }
                            }
                        }
                    } else {
                        Toast("没有已经提交的帮扶日志！");
                    }
                }
                // Pull-up loading stays on only while the total exceeds the rows already covered.
                // With TOTALCOUNT 12 and pageNum 5, page 1 gives 12 > 5, so loading stays enabled.
                total = Integer.parseInt(pubData.getData().get("TOTALCOUNT").toString());
                poorvillagelists.setPullLoadEnable(total > pageNo * pageNum);
                storeListData = (List<Map<String, Object>>) pubData.getData().get("LIST");
                // Each successful first page gets a fresh adapter over the replaced list.
                adapter = new List_Adapter(this.getActivity());
                poorvillagelists.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                // On failure the old rows are cleared, so a failed search does not leave earlier
                // results on screen.
                poorvillagelists.setPullLoadEnable(false);
                storeListData.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Toast("没有已经提交的帮扶日志！");
            }
        }

        if (loadMore) {
            //查询列表
            PubData pubData = pubDataMap.get(KEY_2);
            // rxKey is read back from the request parameters carried on the response. Rows are
            // appended only when it equals KEY_2.
            String rxType = (String) pubData.getSendMap().get("rxKey");
            if ("00".equals(pubData.getCode())) {
                // Later pages are flagged the same way, but qTime restarts empty on every page.
                // The first row of each page therefore shows its header even when it continues the
                // previous page's date.
                String qTime = "";
                String time;
                if ("00".equals(pubData.getCode())) {
                    if (pubData.getData() != null && pubData.getData().size() > 0) {
                        List<Map<String, Object>> in = (List<Map<String, Object>>) pubData.getData().get("LIST");
                        if (in != null && in.size() > 0) {
                            for (Map<String, Object> m : (List<Map<String, Object>>) pubData.getData().get("LIST")) {
                                if (m.get("CREATE_TIME") == null) {
                                    time = "";
                                } else {
                                    time = m.get("CREATE_TIME").toString();
                                }
                                if (time != null && time.length() > 10) {
                                    time = time.substring(0, 10);
                                } else {
                                    time = "2017-01-01";
                                }
                                if ("".equals(qTime)) {
                                    m.put("is_visi", "0");
                                    qTime = time;
                                } else {
                                    if (time.equals(qTime)) {
                                        m.put("is_visi", "1");
                                    } else {
                                        m.put("is_visi", "0");
                                        qTime = time;
                                    }
                                }
                            }
                        } else {
                            Toast("已经是最后一页！ ");
                        }
                    }
                    // The rows are appended and the list scrolls to the last one. Loading is
                    // switched off once pageNo * pageNum reaches total: with total 12, page 3
                    // gives 15 >= 12.
                    if (rxType.equals(KEY_2)) {
                        List<Map<String, Object>> more = (List<Map<String, Object>>) pubData.getData().get("LIST");
                        if (more != null) {
                            storeListData.addAll(more);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            // This branch runs when no first page has been displayed yet, so the
                            // appended rows are shown through a new adapter.
                            adapter = new List_Adapter(this.getActivity());
                            poorvillagelists.setAdapter(adapter);
                        }
                        poorvillagelists.setSelection(storeListData.size() - 1);
                        if (pageNo * pageNum >= total) {
                            poorvillagelists.setPullLoadEnable(false);
                        }
                    }
                }
            } else {
                // A failed later page is treated as the end of the list.
                if (rxType.equals(KEY_2)) {
                    poorvillagelists.setPullLoadEnable(false);
                    Toast("已经是最后一页！ ");
                }
            }
        }

        if (!queryView && !loadMore) {
            Toast("获取帮扶日志信息异常！");
        }
    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> pubDataListMap) {

    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {
        String key = genericParadigm.getKey();
        if (KEY_3.equals(key)) {
            PubDataList pubDataList = (PubDataList)genericParadigm.getValue();
            if ("00".equals(pubDataList.getCode())) {
                List<Map<String, Object>> maplist = pubDataList.getData();
                if (maplist != null && maplist.size() > 0) {
                    mCitiData = new ArrayList<>();
                    for (int i = 0; i < maplist.size(); i++) {
                        Map<String, Object> map = maplist.get(i);
                        // Each region's ID is its list index. REGION_INFOS is a comma-separated
                        // list of id#name pairs, which become sub-regions: "11#East,12#West"
                        // yields IDs 11 and 12 named East and West.
                        mCitiData.add(new CityBean("" + i, map.get("REGION_NAME").toString()));
                        String[] ss = map.get("REGION_INFOS").toString().split(",");
                        List<CityBean> citys = new ArrayList<>();
                        for (String s : ss) {
                            CityBean cb = new CityBean(s.substring(0, s.indexOf("#")), s.substring(s.indexOf("#") + 1));
                            citys.add(cb);
                        }
                        mVillageData.add(citys);
                    }
                    // The picker is built only after both lists are filled, because setPicker
                    // pairs them by index.
                    initCityPickerView();
                } else {
                    Toast("获取查询区域为空！");
                }
            } else {
                Toast("获取查询区域份网络通讯失败！");
            }
        }

        if (KEY_4.equals(key)){
            PubDataList pubData = (PubDataList)genericParadigm.getValue();
            if ("00".equals(pubData.getCode())) {
                List<Map<String, Object>> maplist = pubData.getData();
                if (maplist != null && maplist.size() > 0) {
                    // Year entries are appended to timeData, which the year wheel dialog reads
                    // directly.
                    timeData.addAll(maplist);
                } else {
                    Toast("获取查询年份为空！");
                }
            } else {
                Toast("获取查询年份网络通讯失败！");
            }
        }
    }

    @Override
    public void netWorkError() {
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
    /**
     * Created on the first showProgress and reused after that.
     */
    CustomProgressDialog dialog;
    @Override
    public void showProgress() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    @OnClick({R.id.btn_back, R.id.searchbtn, R.id.village_vw, R.id.time_vw, R.id.search_all, R.id.search_to_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.search_all:
                pageNo = 1;
                initData();
                break;
            case R.id.search_to_bottom:
                // index starts at 1, so the first tap makes it 2 and shows the filter panel. The
                // next tap hides the panel and resets the region, the year and their labels, so
                // hidden filters no longer apply to the next search.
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
            case R.id.searchbtn:
                pageNo = 1;
                initData();
                break;
            case R.id.time_vw:
                ShowPickDialog("2");
                break;
            case R.id.village_vw:
                // Role 2 may not pick regions. For other roles the picker opens only once the
                // region data has built it.
                if (mRole_tag == 2) {
                    Toast("该账户未开通此功能!");
                } else {
                    if (mCityPicker != null)
                        mCityPicker.show();
                }
                break;
            default:
                break;
        }
    }
    int index = 1;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page is advanced before querying, so initData sends it under KEY_2. onLoad then
        // stops the footer animation right away, without waiting for the response.
        pageNo++;
        initData();
        onLoad();
    }

    void onLoad() {
        poorvillagelists.stopRefresh();
        poorvillagelists.stopLoadMore();
        poorvillagelists.setRefreshTime("刚刚");
    }

    void initData() {
        // Reads the keyword box and the current filters. Page 1 is sent under KEY_1, so its
        // response replaces the list; any later page is sent under KEY_2, so it is appended.
        String qVillage = "";
        if (editTextKey.length() > 0)
            qVillage = editTextKey.getText().toString();
        if (pageNo == 1) {
            infoHistoryAdminPresenter.getInfoHistoryAdminList(qYear, qVillage, regionId, pageNo, pageNum, KEY_1);
        } else {
            infoHistoryAdminPresenter.getInfoHistoryAdminList(qYear, qVillage, regionId, pageNo, pageNum, KEY_2);
        }
    }

    /**
     * 城市查询
     */
    void initCityPickerView() {
        // Options are resolved by index into mCitiData and mVillageData. When the chosen
        // sub-region is named 全部, the label shows the parent region's name instead, but regionId
        // still takes that entry's ID from REGION_INFOS. The first region and its second
        // sub-region are selected by default.
        mCityPicker = new OptionsPickerView.Builder(this.getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                CityBean tx = mVillageData.get(options1).get(options2);
                String mName = mCitiData.get(options1).getPickerViewText().toString();
                if (tx.getName().equals("全部")) {
                    villageTv.setText(mName);
                } else {
                    villageTv.setText(tx.getName());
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
                .isCenterLabel(false)
                .setLabels("", "", "")//设置显示标签
                .build();
        mCityPicker.setPicker(mCitiData, mVillageData);//二级选择器
        // The cancel button is rebound so that it clears the region filter as well as closing the
        // picker.
        mCityPicker.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                villageTv.setText("");
                regionId = "";
                mCityPicker.dismiss();
            }
        });
    }

    void ShowPickDialog(String in_type) {
        // Builds a bottom dialog with one wheel: in_type "1" picks from villageData and "2" from
        // timeData. The wheel's selection listener stores the current VALUE in tmp_type, and
        // confirm looks that value up in the same list to set the label and the filter.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.apply_popwindow, null);

        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);

        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 点击外围不解散
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.layout);
        TextView title = (TextView) view.findViewById(R.id.title);
        if ("1".equals(in_type)) {
            title.setText("请选择乡镇");
        } else if ("2".equals(in_type)) {
            title.setText("请选择年份");
        }
        final Button add = (Button) view.findViewById(R.id.btn_search);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        ImageView next = (ImageView) view.findViewById(R.id.next);

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.wheel_signal);
        final WheelView mWheel3 = (WheelView) view.findViewById(R.id.wheel_03);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if ("1".equals(in_type)) {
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
                        // If tmp_type matches no entry, neither the label nor the filter changes,
                        // and the dialog just closes.
                        if (tmp_type.equals(tmp)) {
                            searchTv.setText(timeData.get(i).get("TEXT") + "");
                            qYear = timeData.get(i).get("VALUE") + "";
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
                // Cancel clears that filter. An empty qYear is then sent with the next query.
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
        // 初始化控件 样式
        if ("1".equals(in_type)) {
            mWheel3.setAdapter(new NumberAdapter(villageData));
        } else if ("2".equals(in_type)) {
            mWheel3.setAdapter(new NumberAdapter(timeData));
        }
        //设置滚动事件
        mWheel3.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TosAdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                if ("1".equals(in_type)) {
                    tmp_type = villageData.get(arg2).get("VALUE") + "";
                } else if ("2".equals(in_type)) {
                    tmp_type = timeData.get(arg2).get("VALUE") + "";
                }
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> arg0) {
            }
        });
        // Moves the wheel to the first entry. tmp_type is set only when the selection listener
        // fires for it.
        mWheel3.setSelection(0);
        // Tapping the outer layout closes the dialog, even though touches outside the window do
        // not.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
    }

    /**
     * Supplies wheel rows from a list of maps and shows each entry's TEXT. Entries are identified
     * only by position, so getItem and getItemId carry no data.
     */
    class NumberAdapter extends BaseAdapter {

        private List<Map<String, Object>> mData;
        int mHeight = 50;

        public NumberAdapter(List<Map<String, Object>> list) {
            mData = list;
            float density = getResources().getDisplayMetrics().density;
            // The row height is 50 dp converted to pixels, for example 100 px at density 2.0. The
            // result is truncated to an int.
            mHeight *= density;
        }

        @Override
        public int getCount() {
            if (mData == null || mData.isEmpty())
                return 0;
            return mData.size();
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
            // New rows are styled once. Recycled rows keep that style and only get new text.
            if (convertView == null) {
                convertView = new TextView(getActivity());
                convertView.setLayoutParams(new TosGallery.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        mHeight));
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
                // A missing TEXT shows as an empty row.
                String s = mData.get(position).get("TEXT") == null ? ""
                        : (String) mData
                        .get(position).get("TEXT");

                if (txtView == null) {
                    txtView = (TextView) convertView;
                }
                txtView.setText(s);
            }
            return convertView;
        }

    }

    /**
     * Renders storeListData rows by position. Every call reads the activity's current list.
     */
    class List_Adapter extends BaseAdapter {

        private Context context;

        private String TAG = "Message_List_Adapter";
        ImageLoader asyncImageLoader;

        public List_Adapter(Context context) {
            this.context = context;
            asyncImageLoader = new ImageLoader(InfoHistoryAdmin_save_Activity.this, GUIDE_PATH,
                    R.drawable.image_loading, false,
                    false);
        }

        @Override
        public int getCount() {
            return storeListData.size();
        }

        @Override
        public List<Map<String, Object>> getItem(int position) {
            // Returns a one-element view over the backing list at that position, not a copy.
            return storeListData.subList(position, position + 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.povertymessage_item_sc,
                        parent, false);
            }

            LinearLayout date_vw = (LinearLayout) AdapterUtil.get(convertView,
                    R.id.date_vw);
            LinearLayout main_vw = (LinearLayout) AdapterUtil.get(convertView,
                    R.id.main_vw);
            TextView date_tv = (TextView) AdapterUtil.get(convertView,
                    R.id.date_tv);
            TextView user_tv = (TextView) AdapterUtil.get(convertView,
                    R.id.user_tv);
            TextView obj_tv = (TextView) AdapterUtil.get(convertView,
                    R.id.obj_tv);
            TextView analy_pf_tv = (TextView) AdapterUtil.get(convertView,
                    R.id.analy_pf_tv);
            TextView analy_tv = (TextView) AdapterUtil.get(convertView,
                    R.id.analy_tv);
            ImageView file_iv = (ImageView) AdapterUtil.get(convertView,
                    R.id.file_iv);
            // STATE picks the attachment icon. "0" or a missing value shows a placeholder, "1"
            // loads the image named by PATH through ImageLoader, and "2" and "3" show fixed icons.
            // Any other value leaves a recycled row's icon as it was.
            String path = "";
            if (storeListData.get(position).get("PATH") == null) {
                path = "0";
            } else {
                path = (String) storeListData.get(position).get("PATH");
            }
            String state = "";
            if (storeListData.get(position).get("STATE") == null) {
                state = "0";
            } else {
                state = storeListData.get(position).get("STATE").toString()
                        .trim();
            }
            if ("0".equals(state)) {
                file_iv.setVisibility(View.VISIBLE);
                file_iv.setBackgroundResource(R.drawable.wu);
            } else if ("1".equals(state)) {
                file_iv.setVisibility(View.VISIBLE);
                asyncImageLoader.DisplayImage(
                        "http://files.example/" + path,
                        file_iv, InfoHistoryAdmin_save_Activity.this);
            } else if ("2".equals(state)) {
                file_iv.setVisibility(View.VISIBLE);
                file_iv.setBackgroundResource(R.drawable.mov);
            } else if ("3".equals(state)) {
                file_iv.setVisibility(View.VISIBLE);
                file_iv.setBackgroundResource(R.drawable.voice_sc);
            }

            String title = "";
            if (storeListData.get(position).get("INFO_TITLE") == null) {
                title = "";
            } else {
                title = storeListData.get(position).get("INFO_TITLE")
                        .toString();
            }

            String content = "";
            if (storeListData.get(position).get("MESSAGE_CONTENT") == null) {
                content = "";
            } else {
                content = storeListData.get(position).get("MESSAGE_CONTENT")
                        .toString();
            }

            String time = "";
            if (storeListData.get(position).get("CREATE_TIME") == null) {
                time = "";
            } else {
                time = storeListData.get(position).get("CREATE_TIME")
                        .toString();
            }
            // Only the date part, the first ten characters, is shown.
            if (time != null && time.length() > 10) {
                time = time.substring(0, 10);
            }

            String employeename = "";
            if (storeListData.get(position).get("EMPLOYEENAME") == null) {
                employeename = "";
            } else {
                employeename = storeListData.get(position)
                        .get("EMPLOYEENAME").toString();
            }

            String personnames = "";
            if (storeListData.get(position).get("PERSONNAMES") == null) {
                personnames = "";
            } else {
                personnames = storeListData.get(position).get("PERSONNAMES")
                        .toString();
            }

            date_tv.setText(time);
            analy_pf_tv.setText(title);
            analy_tv.setText(content);
            user_tv.setText(employeename);
            obj_tv.setText(personnames);
            String flag = "";
            if (storeListData.get(position).get("is_visi") == null) {
                flag = "";
            } else {
                flag = storeListData.get(position).get("is_visi").toString();
            }
            // Only rows flagged "0" by receivePubDataMap show the date header. A missing flag
            // hides it.
            if ("0".equals(flag)) {
                date_vw.setVisibility(View.VISIBLE);
            } else {
                date_vw.setVisibility(View.GONE);
            }

            // The position is kept in the tag because the listener is rebuilt on every bind. The
            // click reads it back and opens InfoHistoryActivity with that row's fields. The casts
            // expect LATITUDE and LONGITUDE as Double and the other fields as String.
            main_vw.setTag(position);
            main_vw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    Intent i = new Intent(BaseActivity.getActivity(),
                            InfoHistoryActivity.class);
                    i.putExtra("title",
                            (String) storeListData.get(pos).get("INFO_TITLE"));
                    i.putExtra(
                            "content",
                            (String) storeListData.get(pos).get(
                                    "MESSAGE_CONTENT"));
                    i.putExtra(
                            "type",
                            (String) storeListData.get(pos).get(
                                    "ATTR_VALUE_NAME"));
                    i.putExtra("persons",
                            (String) storeListData.get(pos).get("PERSONNAMES"));
                    i.putExtra("infoId", (String) storeListData.get(pos).get("ID"));
                    i.putExtra("time", (String) storeListData.get(pos).get("CREATE_TIME"));
                    i.putExtra("employeename", (String) storeListData.get(pos).get("EMPLOYEENAME"));
                    i.putExtra("lat", (Double) storeListData.get(pos).get("LATITUDE"));
                    i.putExtra("lon", (Double) storeListData.get(pos).get("LONGITUDE"));
                    i.putExtra("addr", (String) storeListData.get(pos).get("LOC_DESC"));
                    startActivity(i);
                }
            });
            return convertView;
        }
    }
}
