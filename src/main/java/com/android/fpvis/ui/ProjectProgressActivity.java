/*
 * Shows a paged list of projects that can be filtered by keyword, by a three-level project type
 * and by year. init creates two presenters and asks for type and year options. When the type tree
 * arrives, the type picker is built and the first page is requested. Query results come back in
 * receivePubDataMap under KEY_1, which replaces the list, or KEY_2, which appends to it. Filter
 * controls only change projectType, qYear or the keyword, and take effect at the next search.
 * Tapping a row opens an add or detail-list screen, and returning from it reloads from page one.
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

import com.android.fpvis.presenter.ProjectProgressPresenter;
import com.android.fpvis.presenter.ProjectTypeAndYearPresenter;
import com.android.fpvis.view.ProjectTypeAndYearView;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.lorroza.cus.client.pub.util.AdapterUtil;
import com.lorroza.cus.client.pub.util.DateStr;
import com.lorroza.cus.client.pub.util.ImageLoader;
import com.lorroza.cus.client.pub.view.XListView;
import com.lee.wheel.model.ProjectTypeBean;
import com.lee.wheel.widget.TosAdapterView;
import com.lee.wheel.widget.TosGallery;
import com.lee.wheel.widget.WheelView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 项目跟踪
 */
public class ProjectProgressActivity extends BaseActivity implements BaseDataView, ProjectTypeAndYearView, XListView.IXListViewListener {

    /**
     * Filled by the generated ViewBinder before init runs; each id must exist in
     * R.layout.project_progress.
     */
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_search)
    Button btnSearch;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.search_btn)
    ImageButton searchBtn;
    @Bind(R.id.search_linear)
    LinearLayout searchLinear;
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
    @Bind(R.id.project_approval_list)
    XListView projectApprovalList;
    @Bind(R.id.relativeLayout_left)
    RelativeLayout relativeLayoutLeft;
    @Bind(R.id.layout_left)
    LinearLayout layoutLeft;
    @Bind(R.id.type_tv)
    TextView typeTv;

    ProjectProgressPresenter projectProgressPresenter;
    ProjectTypeAndYearPresenter projectTypeAndYearPresenter;

    /**
     * Created lazily on the first showProgress and reused for every request after that.
     */
    CustomProgressDialog dialog;
    /**
     * Local cache directory on external storage, handed to the row image loader.
     */
    static String GUIDE_PATH = Environment.getExternalStorageDirectory() + File.separator + "fpvis" + File.separator
            + "fpvisupload";
    MyAdapter myAdapter;
    /**
     * Result keys: KEY_1 marks a first-page query whose result replaces adapterList, and KEY_2
     * marks a later page whose result is appended.
     */
    static final String KEY_1 = "query_list_init";
    static final String KEY_2 = "query_list_more";

    /**
     * Parallel trees for the picker: beanList_2.get(i) holds the children of beanList_1 item i,
     * and beanList_3.get(i).get(j) holds the children of that second-level item j.
     */
    OptionsPickerView mProjectTypePicker;
    List<ProjectTypeBean> beanList_1;
    List<List<ProjectTypeBean>> beanList_2;
    List<List<List<ProjectTypeBean>>> beanList_3;

    /**
     * yearList feeds the year wheel. tmp_type holds the year last shown under the wheel and is
     * committed only on confirm.
     */
    List<String> yearList;
    String tmp_type;

    /**
     * Empty until a type is picked, and reset to empty when the picker is cancelled or the search
     * panel is closed.
     */
    String projectType = "";
    String qYear;
    String mDefult_year;
    /**
     * pageNo is 1-based and advanced by load-more, pageNum is the page size, and total is the
     * server's TOTALCOUNT from the last successful result.
     */
    int pageNo = 1;
    int pageNum = 5;
    int total = 0;

    /**
     * Single backing list for MyAdapter. Each map is one project row read by the keys MC, YSZJE,
     * USER_NAME, CREATE_DATE, PATH and DETAIL_SUM.
     */
    List<Map<String, Object>> adapterList = new ArrayList<Map<String, Object>>();

    @Override
    protected int getLayoutId() {
        return R.layout.project_progress;
    }

    @Override
    protected void init() {
        titleText.setText("项目跟踪");
        typeTv.setText("类型");
        // Only load-more paging is used, which is why onRefresh is empty. receivePubDataMap turns
        // load-more off once the last page is reached.
        projectApprovalList.setPullLoadEnable(true);
        projectApprovalList.setPullRefreshEnable(false);
        projectApprovalList.setXListViewListener(this);

        // Kept as the default year so that closing the search panel can restore it.
        mDefult_year = DateStr.yyyyStr();
        qYear = mDefult_year;
        searchTv.setText(mDefult_year);

        // 创建presenter
        projectProgressPresenter = new ProjectProgressPresenter(getContext(), this).common();

        // getProjAndYearInfos answers through yearAttrs and projectTypeInfos. The first list query
        // is deferred until the type tree has arrived.
        projectTypeAndYearPresenter = new ProjectTypeAndYearPresenter().addListenter(this);
        projectTypeAndYearPresenter.common();
        projectTypeAndYearPresenter.getProjAndYearInfos();
    }

    /**
     * Sends the current filters to the presenter and lets pageNo choose the result key. For
     * example, pageNo 1 gives KEY_1, and after two load-mores pageNo 3 gives KEY_2.
     */
    void initData() {
        String key;
        // length() is the length of the edit text, so an empty box sends an empty keyword.
        if (searchEt.length() > 0) {
            key = searchEt.getText().toString();
        } else {
            key = "";
        }
        if (pageNo == 1) {
            projectProgressPresenter.queryList(key, projectType, qYear, pageNo, pageNum,
                    KEY_1);
        } else {
            projectProgressPresenter.queryList(key, projectType, qYear, pageNo, pageNum,
                    KEY_2);
        }

    }

    @Override
    public void yearAttrs(List<String> yearList) {
        this.yearList = yearList;
    }

    // 项目属性及项目信息
    @Override
    public void projectTypeInfos(List<ProjectTypeBean> beanList_1,
            List<List<ProjectTypeBean>> beanList_2,
            List<List<List<ProjectTypeBean>>> beanList_3) {
        // Picker and first query both depend on these lists, so they are stored before
        // initCityPickerView and initData run.
        this.beanList_1 = beanList_1;
        this.beanList_2 = beanList_2;
        this.beanList_3 = beanList_3;
        initCityPickerView();
        initData();
    }

    @Override
    public void projectTypeInfosSc(Map<String, String> type) {

    }

    /**
     * Either key, or both, may be present. Each one updates adapterList and the load-more state
     * independently.
     */
    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        Boolean flag1 = map.containsKey(KEY_1);
        Boolean flag2 = map.containsKey(KEY_2);

        if (flag1) {
            PubData pubdata = (PubData) map.get(KEY_1);
            // The code "00" is treated as success. Any other code on a first page clears the list
            // and disables paging.
            if ("00".equals(pubdata.getCode())) {
                adapterList.clear();
                adapterList.addAll((List<Map<String, Object>>) pubdata.getData().get("LIST"));
                // TOTALCOUNT is parsed as an integer and decides whether more pages exist.
                total = Integer.parseInt(pubdata.getData().get("TOTALCOUNT").toString());
                if(total==0){
                    Toast("没有查到符合条件的项目！");
                }
                // For example, total 12 with pageNum 5 leaves load-more on, while total 5 turns it
                // off because one page already holds everything.
                if (total > pageNum) {
                    projectApprovalList.setPullLoadEnable(true);
                } else {
                    projectApprovalList.setPullLoadEnable(false);
                }
                if (myAdapter == null) {
                    myAdapter = new MyAdapter(getContext());
                }
                // The adapter is set again on every first page, which redraws the list from the
                // top for a new search.
                projectApprovalList.setAdapter(myAdapter);
            } else {
                if (!adapterList.isEmpty()) {
                    adapterList.clear();
                }
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
                projectApprovalList.setPullLoadEnable(false);
                Toast("没有信息发布列表哦！ ");
            }
        }
        if (flag2) {
            PubData pubdataMore = (PubData) map.get(KEY_2);
            if ("00".equals(pubdataMore.getCode())) {

                // Appends the next page to the rows already shown instead of replacing them.
                adapterList.addAll((List<Map<String, Object>>) pubdataMore.getData().get("LIST"));
                total = Integer.parseInt(pubdataMore.getData().get("TOTALCOUNT").toString());
                if(total==0){
                    Toast("已经是最后一页！ ");
                }
                if (myAdapter == null) {
                    myAdapter = new MyAdapter(getContext());
                    projectApprovalList.setAdapter(myAdapter);
                }
                myAdapter.notifyDataSetChanged();
                // Scrolls to the last row, the end of the newly appended page.
                projectApprovalList.setSelection(adapterList.size() - 1);
                // For example, pageNo 3 with pageNum 5 covers 15 rows, and with total 12 that is
                // the last page, so load-more is switched off.
                if (pageNo * pageNum >= total) {
                    projectApprovalList.setPullLoadEnable(false);
                }

            } else {
                projectApprovalList.setPullLoadEnable(false);
                Toast("已经是最后一页！ ");
            }
        }
        // Neither key present means the map held no list result at all.
        if (!flag1&&!flag2) {
            Toast("获取贫困户信息异常！");
        }
    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> map) {

    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {

    }

    /**
     * A failed load-more is rolled back one page so the next pull asks for the same page again.
     * Page 1 is never decremented.
     */
    @Override
    public void netWorkError() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (pageNo > 1) {
            pageNo--;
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
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * pageNo is raised before initData so the request uses KEY_2. onLoad then stops the footer
     * animation.
     */
    @Override
    public void onLoadMore() {
        pageNo++;
        initData();
        onLoad();
    }

    void onLoad() {
        projectApprovalList.stopRefresh();
        projectApprovalList.stopLoadMore();
        projectApprovalList.setRefreshTime("刚刚");
    }


    /**
     * Single handler for all bound buttons, dispatched by view id.
     */
    @OnClick({R.id.search_all,R.id.btn_back, R.id.search_btn, R.id.search_to_bottom, R.id.village_vw, R.id.time_vw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.search_all:
                // Both search buttons restart at page 1, so the result arrives as KEY_1 and
                // replaces the list.
                pageNo = 1;
                initData();
                break;
            case R.id.search_btn:
                pageNo = 1;
                initData();
                break;
            case R.id.search_to_bottom:
                // Closing the panel restores the default filters but does not query. The reset
                // values apply at the next search.
                int vi = searchContainer.getVisibility();
                if (vi == View.VISIBLE) {
                    searchContainer.setVisibility(View.GONE);
                    projectType = "";
                    qYear = mDefult_year;
                    villageTv.setText("");
                    searchTv.setText(qYear);
                } else {
                    searchContainer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.time_vw:
                // "2" puts ShowPickDialog in year mode.
                ShowPickDialog("2");
                break;
            case R.id.village_vw:
                // The picker stays null until projectTypeInfos arrives, so taps before that do
                // nothing.
                if (mProjectTypePicker != null) {
                    mProjectTypePicker.show();
                }
                break;

        }
    }

    /**
     * Builds the three-level type picker. The label shown is the deepest non-empty name: an empty
     * level-3 name falls back to level 2, and an empty level 2 falls back to level 1. projectType
     * always takes the level-3 id, whatever label is shown.
     */
    void initCityPickerView() {
        mProjectTypePicker = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                ProjectTypeBean tx = beanList_3.get(options1).get(options2).get(options3);
                String mName = beanList_2.get(options1).get(options2).getPickerViewText().toString();
                String mName2 = beanList_1.get(options1).getPickerViewText().toString();
                if (tx.getName().equals("")) {
                    if (mName.equals("")) {
                        villageTv.setText(mName2);
                    } else {
                        villageTv.setText(mName);
                    }
                } else {
                    villageTv.setText(tx.getName());
                }

                projectType = tx.getId();
            }
        })
                .setTitleText("类型选择")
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
        // The three lists must be the parallel trees described at the fields, or the option
        // indexes above would point at the wrong entries.
        mProjectTypePicker.setPicker(beanList_1, beanList_2, beanList_3);

        // The cancel button is rewired to clear the type filter as well as dismiss the picker.
        mProjectTypePicker.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                villageTv.setText("");
                projectType = "";
                mProjectTypePicker.dismiss();
            }
        });
    }

    /**
     * Opens a bottom sheet with a single wheel. Only in_type "2", years, fills the wheel and
     * commits a choice; other values just show the sheet.
     */
    void ShowPickDialog(String in_type) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.apply_popwindow, null);

        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the screen height pushes the dialog against the bottom edge.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        LinearLayout outsideLayout = (LinearLayout) view.findViewById(R.id.layout);
        TextView title = (TextView) view.findViewById(R.id.title);

        if ("1".equals(in_type)) {

        } else if ("2".equals(in_type)) {
            title.setText("请选择年份");
        }
        Button add = (Button) view.findViewById(R.id.btn_search);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        ImageView nextView = (ImageView) view.findViewById(R.id.next);

        LinearLayout wheelSignalLayout = (LinearLayout) view.findViewById(R.id.wheel_signal);
        WheelView mWheel3 = (WheelView) view.findViewById(R.id.wheel_03);

        // Confirm sets the year only if tmp_type matches an entry in yearList. It updates qYear
        // and the label but does not run a query.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if ("1".equals(in_type)) {

                } else if ("2".equals(in_type)) {
                    for (int i = 0; yearList != null && i < yearList.size(); i++) {
                        String tmp = yearList.get(i).toString();
                        if (tmp_type.equals(tmp)) {
                            searchTv.setText(tmp);
                            qYear = tmp;
                            break;
                        }
                    }
                }
                dialog.cancel();
            }
        });

        // Cancel in year mode clears the year filter to an empty qYear.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if ("1".equals(in_type)) {

                } else if ("2".equals(in_type)) {
                    searchTv.setText("");
                    qYear = "";
                }
                dialog.cancel();
            }
        });

        if ("1".equals(in_type)) {

        } else if ("2".equals(in_type)) {
            mWheel3.setAdapter(new NumberAdapter(yearList));
        }
        mWheel3.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position,
                    long id) {
                if ("1".equals(in_type)) {

                } else if ("2".equals(in_type)) {
                    // Records the wheel position as the pending year.
                    tmp_type = yearList.get(position).toString();
                }
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> parent) {

            }
        });
        // Starts the wheel on the first year in the list.
        mWheel3.setSelection(0);

        // A tap on the outer layout closes the sheet without changing any filter.
        outsideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
    }

    /**
     * Request 0 comes from the add screen and reloads only on RESULT_OK. Request 1 comes from the
     * detail list and reloads on any result. Each reload empties the list, resets paging and
     * fetches page 1 again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    if (!adapterList.isEmpty()) {
                        adapterList.clear();
                    }
                    if (myAdapter != null) {
                        myAdapter.notifyDataSetChanged();
                    }
                    pageNo = 1;
                    total = 0;
                    initData();
                }
                break;

            case 1:
                if (!adapterList.isEmpty()) {
                    adapterList.clear();
                }
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
                pageNo = 1;
                total = 0;
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * Wheel adapter that renders each year string as a centred TextView row.
     */
    class NumberAdapter extends BaseAdapter {
        private List<String> mData;
        /**
         * Row height of 50 dp, converted to pixels in the constructor. For example, at density 2.0
         * it becomes 100 px.
         */
        int mHeight = 50;

        public NumberAdapter(List<String> list) {
            this.mData = list;
            mHeight = (int) (mHeight
                    * getResources().getDisplayMetrics().density);
        }

        @Override
        public int getCount() {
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

        /**
         * A new TextView is styled only when no view is recycled. A recycled row keeps its styling
         * and only gets new text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView txtView = null;
            if (convertView == null) {
                convertView = new TextView(BaseActivity.getActivity());
                convertView.setLayoutParams(new TosGallery.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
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
                String s = (mData.get(position) == null) ? "" : mData
                        .get(position).toString();
                if (txtView == null) {
                    txtView = (TextView) convertView;
                }
                txtView.setText(s);
            }
            return convertView;
        }

    }

    /**
     * Binds one row of adapterList to R.layout.project_progress_item and routes taps to the next
     * screen.
     */
    class MyAdapter extends BaseAdapter {
        Context ctx;
        ImageLoader asyncImageLoader;

        public MyAdapter(Context ctx) {
            this.ctx = ctx;
            asyncImageLoader = new ImageLoader(ProjectProgressActivity.this, GUIDE_PATH,
                    R.drawable.image_loading, false, false);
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

        /**
         * Missing map values fall back to defaults: an empty string or a single space for text,
         * and 0 for numbers.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater li = LayoutInflater.from(ctx);
            if (convertView == null) {
                convertView = li.inflate(R.layout.project_progress_item, parent, false);
            }

            RelativeLayout item = AdapterUtil.get(convertView, R.id.item);
            ImageView item_iv = AdapterUtil.get(convertView, R.id.item_iv);
            TextView username_tv = AdapterUtil.get(convertView, R.id.username_tv);
            TextView user_type_tv = AdapterUtil.get(convertView, R.id.user_type_tv);
            TextView user_reason_tv = AdapterUtil.get(convertView, R.id.user_reason_tv);
            TextView addr_tv = AdapterUtil.get(convertView, R.id.addr_tv);
            String mc = (adapterList.get(position).get("MC") == null) ? "" : (String) adapterList.get(position).get("MC");
            // YSZJE is parsed as a double and truncated, so "1234.9" is shown as 1234.
            int ysz = (int) ((adapterList.get(position).get("YSZJE") == null) ? 0 : Double.parseDouble(adapterList.get(position).get("YSZJE").toString()));
            String userName = ((String) ((adapterList.get(position).get("USER_NAME") == null) ? " " : adapterList.get(position).get("USER_NAME"))).toString();
            String createDate = ((String) ((adapterList.get(position).get("CREATE_DATE") == null) ? " " : adapterList.get(position).get("CREATE_DATE"))).toString();
            String path = ((String) ((adapterList.get(position).get("PATH") == null) ? " " : adapterList.get(position).get("PATH"))).toString();
            // DETAIL_SUM decides where a tap leads: 0 opens the add screen, and anything else
            // opens the detail list.
            final int detailSumInt = (int) ((adapterList.get(position).get("DETAIL_SUM") == null) ? 0 : Double.parseDouble(adapterList.get(position).get("DETAIL_SUM").toString()));

            // A missing PATH defaults to " ", which trims to empty, so the placeholder image is
            // shown instead.
            if (!"".equals(path.trim())) {
                asyncImageLoader.DisplayImage("http://images.example/" + path, item_iv, ProjectProgressActivity.this);
            } else {
                item_iv.setImageResource(R.drawable.image_loading);
            }

            username_tv.setText(mc);
            user_type_tv.setText(userName);
            user_reason_tv.setText(createDate);
            addr_tv.setText(ysz + "");
            // The position is stored in the tag and read back on click, so the handler opens the
            // row this view currently shows.
            item.setTag(position);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    Intent intent;
                    // The request code tells onActivityResult which screen returned: 0 for add, 1
                    // for the list.
                    if (detailSumInt == 0) {
                        intent = new Intent(ctx, ProjectProgressAddActivity.class);
                        intent.putExtra("data", (Serializable) adapterList.get(pos));
                        startActivityForResult(intent, 0);
                    } else {
                        intent = new Intent(ctx, ProjectProgressListActivity.class);
                        intent.putExtra("data", (Serializable) adapterList.get(pos));
                        startActivityForResult(intent, 1);
                    }
                }
            });

            return convertView;
        }
    }
}
