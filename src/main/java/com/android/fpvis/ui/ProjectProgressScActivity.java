/*
 * Shows a paged list of project progress records that can be filtered by keyword, project type and
 * year, and opens another screen when a row is tapped. init sets the year filter to the value from
 * DateStr and asks the type/year presenter for the filter options. When the type callbacks arrive
 * they send the first list query through initData. initData tags page 1 with KEY_1 and any later
 * page with KEY_2, and receivePubDataMap uses that tag to replace or extend adapterList, which
 * MyAdapter reads directly. The filters live in fields (projectType, qYear) that the pickers and
 * dialogs change before the next search, and returning from a child screen reloads page 1.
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

import com.android.fpvis.R;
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
import com.bumptech.glide.Glide;
import com.lorroza.cus.client.pub.util.AdapterUtil;
import com.lorroza.cus.client.pub.util.DateStr;
import com.lorroza.cus.client.pub.util.FormatUtil;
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

public class ProjectProgressScActivity extends BaseActivity implements BaseDataView, ProjectTypeAndYearView, XListView.IXListViewListener {

    /**
     * These fields are filled by ProjectProgressScActivity$$ViewBinder and set back to null by its
     * unbind, so they can be used only between those two calls.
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

    /**
     * Built only in initCityPickerView, which runs when projectTypeInfos is called; until then it
     * stays null.
     */
    OptionsPickerView mProjectTypePicker;
    /**
     * projectType is sent unchanged as the type filter, and every clearing path resets it to an
     * empty string. tmp_proj holds the type label under the wheel until the dialog's confirm
     * button commits it.
     */
    String projectType = "", tmp_proj;
    ProjectProgressPresenter projectProgressPresenter;
    ProjectTypeAndYearPresenter projectTypeAndYearPresenter;
    List<ProjectTypeBean> beanList_1;
    List<List<ProjectTypeBean>> beanList_2;
    List<List<List<ProjectTypeBean>>> beanList_3;
    List<String> yearList;
    /**
     * qYear is the year sent with each query. mDefult_year keeps the startup year so that closing
     * the filter panel can restore it. tmp_type holds the year under the wheel until confirm.
     */
    String qYear, mDefult_year, tmp_type;
    /**
     * pageNo counts from 1, pageNum is the page size and total is the last TOTALCOUNT received.
     * For example, with total 12 the pages run 1 to 3, and after page 3 the check 3*5=15 >= 12
     * turns off load-more.
     */
    int pageNo = 1, pageNum = 5, total = 0;
    List<String> typeList;
    CustomProgressDialog dialog;

    /**
     * The list is changed in place and never replaced, because MyAdapter reads this same list on
     * every getCount and getView.
     */
    List<Map<String, Object>> adapterList = new ArrayList<>();
    MyAdapter myAdapter;
    /**
     * Maps type code to type label. typeList holds the labels in this map's iteration order, and
     * the confirm handler maps a chosen label back to its code by searching the map.
     */
    Map<String, String> typeMap;
    /**
     * Request tags that come back as keys of the result map, so receivePubDataMap can tell a fresh
     * first page (replace the list) from a later page (append to it).
     */
    final static String KEY_1 = "query_list_init";
    final static String KEY_2 = "query_list_more";

    @Override
    protected int getLayoutId() {
        return R.layout.project_progress;
    }

    @Override
    protected void init() {
        titleText.setText("项目跟踪");
        typeTv.setText("类型");
        // Load-more starts out on; it is turned on or off again after every response, based on the
        // count.
        projectApprovalList.setPullLoadEnable(true);
        projectApprovalList.setPullRefreshEnable(false);
        projectApprovalList.setXListViewListener(this);

        // Kept in mDefult_year as well as qYear, so the search_to_bottom toggle can restore the
        // year after a user changes it.
        mDefult_year = DateStr.yyyyStr();
        qYear = mDefult_year;
        searchTv.setText(qYear);

        // The presenter is given this activity as its view, so results, progress and errors come
        // back through receivePubDataMap, showProgress, hideProgress and netWorkError.
        projectProgressPresenter = new ProjectProgressPresenter(getContext(), this).common();
        projectTypeAndYearPresenter = new ProjectTypeAndYearPresenter().addListenter(this);
        projectTypeAndYearPresenter.common();
        // The list is not queried here. The first initData call happens in projectTypeInfosSc or
        // projectTypeInfos once the options arrive, so if no options ever arrive the list stays
        // empty.
        projectTypeAndYearPresenter.getProjAndYearInfosSc();

    }

    /**
     * Builds a query from the current filters; an empty search box sends an empty keyword. For
     * example, after two load-more calls pageNo is 3, so the request is tagged KEY_2 and its rows
     * are appended.
     */
    void initData() {
        String key = "";
        if (searchEt.length() > 0) {
            key = searchEt.getText().toString();
        }

        if (pageNo == 1)
            projectProgressPresenter.queryList(key, projectType, qYear, pageNo, pageNum, KEY_1);
        else projectProgressPresenter.queryList(key, projectType, qYear, pageNo, pageNum, KEY_2);
    }

    /**
     * Stored for the year wheel. It stays null until this callback runs, and ShowPickDialog("2")
     * reads it.
     */
    @Override
    public void yearAttrs(List<String> yearList) {
        this.yearList = yearList;
    }

    @Override
    public void projectTypeInfos(List<ProjectTypeBean> beanList_1, List<List<ProjectTypeBean>> beanList_2, List<List<List<ProjectTypeBean>>> beanList_3) {
        this.beanList_1 = beanList_1;
        this.beanList_2 = beanList_2;
        this.beanList_3 = beanList_3;
        initCityPickerView();

        initData();
    }

    @Override
    public void projectTypeInfosSc(Map<String, String> type) {

        typeMap = type;
        typeList = new ArrayList<>();
        // Labels are collected in the map's iteration order, so wheel position n matches the nth
        // entry that the map yields.
        for (Map.Entry<String, String> entry : type.entrySet()) {
            typeList.add(entry.getValue());
        }

        initData();

    }

    @SuppressWarnings("unchecked")
    @Override
    public void receivePubDataMap(Map<String, PubData> map) {

        Boolean hasInit = map.containsKey(KEY_1);
        Boolean hasMore = map.containsKey(KEY_2);

        if (hasInit) {
            PubData initPubData = map.get(KEY_1);
            if ("00".equals(initPubData.getCode())) {

                // Clearing before addAll makes a page-1 result replace the old rows instead of
                // being added to them.
                adapterList.clear();//清空列表
                adapterList.addAll((List<Map<String, Object>>) initPubData.getData().get("LIST"));
                total = Integer.parseInt(initPubData.getData().get("TOTALCOUNT").toString());
                if (total == 0) Toast("没有查到符合条件的项目！");
                // Load-more stays on only when there is more than one page. With pageNum 5, a
                // total of 5 turns it off and a total of 6 leaves it on.
                if (total > pageNum) projectApprovalList.setPullLoadEnable(true);
                else projectApprovalList.setPullLoadEnable(false);

                // The adapter is created once and then set on the list again after every
                // first-page load, so the list redraws from the new rows.
                if (myAdapter == null) myAdapter = new MyAdapter(getContext());
                projectApprovalList.setAdapter(myAdapter);

            } else {
                if (!adapterList.isEmpty()) adapterList.clear();
                if (myAdapter != null) myAdapter.notifyDataSetChanged();
                projectApprovalList.setPullLoadEnable(false);
                Toast("没有信息发布列表哦！ ");
            }
        }

        if (hasMore) {

            PubData morePubData = map.get(KEY_2);

            if ("00".equals(morePubData.getCode())) {

                // Later pages are appended after the rows already shown; total is refreshed from
                // the same response.
                adapterList.addAll((List<Map<String, Object>>) morePubData.getData().get("LIST"));

                //当前列表总数
                total = Integer.parseInt(morePubData.getData().get("TOTALCOUNT").toString());
                if (total == 0) Toast("已经是最后一页！ ");

                if (myAdapter == null) {
                    myAdapter = new MyAdapter(getContext());
                    projectApprovalList.setAdapter(myAdapter);
                }

                myAdapter.notifyDataSetChanged();
                //跳到列表底部
                projectApprovalList.setSelection(adapterList.size() - 1);

                //停止监听，已到列表结尾
                if (pageNo * pageNum >= total) projectApprovalList.setPullLoadEnable(false);
            } else {
                projectApprovalList.setPullLoadEnable(false);
                Toast("已经是最后一页！ ");
            }
        }

        // Shown only when the result map carries neither request tag.
        if (!hasInit && !hasMore) Toast("获取贫困户信息异常！");
    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> map) {

    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {

    }

    @Override
    public void netWorkError() {
        if (dialog != null) dialog.dismiss();
        Toast("网络请求出错！");
    }

    @Override
    public void hideProgress() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void showProgress() {
        // The progress dialog is created on first use and reused after that. It is a different
        // object from the local Dialog built in ShowPickDialog.
        if (dialog == null) dialog = CustomProgressDialog.createDialog(getActivity());
        dialog.show();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // pageNo is increased before initData runs, so the request is tagged KEY_2 and its rows
        // are appended.
        pageNo++;
        initData();
        // The footer spinner stops as soon as the request is sent, not when its response arrives.
        onLoad();
    }

    void onLoad() {
        projectApprovalList.stopRefresh();
        projectApprovalList.stopLoadMore();
        projectApprovalList.setRefreshTime("刚刚");
    }


    /**
     * Built once when the class loads, from the external storage directory plus two folder names.
     * MyAdapter passes it to ImageLoader.
     */
    static String GUIDE_PATH = Environment.getExternalStorageDirectory() + File.separator
            + "fpvis" + File.separator + "fpvisupload";

    @OnClick({R.id.btn_back, R.id.search_btn, R.id.search_to_bottom, R.id.village_vw, R.id.search_all, R.id.time_vw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.search_btn:
                // Both search buttons reset to page 1, so the response comes back under KEY_1 and
                // replaces the list.
                pageNo = 1;
                initData();
                break;
            case R.id.search_to_bottom:
                // Closing the filter panel resets the type to empty and the year to mDefult_year
                // but sends no query; the next search uses those reset values.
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
            case R.id.village_vw:

                ShowPickDialog("1");
                break;

            case R.id.search_all:
                pageNo = 1;
                initData();
                break;
            case R.id.time_vw:

                ShowPickDialog("2");
                break;
        }
    }

    /**
     * Builds the three-level type picker over beanList_1, beanList_2 and beanList_3, so those
     * lists must already be set. The label falls back from the third-level name to the
     * second-level name and then the first-level name, while projectType always comes from the
     * third-level bean's id. For example, if the third-level name is empty and the second-level
     * name is X, the label shows X but the code is the third-level id.
     */
    void initCityPickerView() {
        mProjectTypePicker = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                ProjectTypeBean tx = beanList_3.get(options1).get(options2).get(options3);
                //如果无二级选项 则赋值一级选项
                String mName = beanList_2.get(options1).get(options2).getPickerViewText().toString();
                String mName2 = beanList_1.get(options1).getPickerViewText().toString();

                if (tx.getName().equals(""))
                    if (mName.equals(""))
                        villageTv.setText(mName2);
                    else
                        villageTv.setText(mName);

                else
                    villageTv.setText(tx.getName());

                projectType = tx.getId();
            }
        }).setTitleText("类型选择")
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

        mProjectTypePicker.setPicker(beanList_1, beanList_2, beanList_3);//三级选择器

        // Replaces the picker's own cancel behavior: cancelling clears the type filter as well as
        // closing the picker.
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
     * Builds a new bottom dialog with one wheel on every call. in_type "1" lists type labels and
     * "2" lists years; any other value sets neither a title nor a wheel adapter.
     */
    void ShowPickDialog(final String in_type) {

        final View view = getActivity().getLayoutInflater().inflate(R.layout.apply_popwindow, null);

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // Touches outside the window are ignored; the layoutRoot click listener at the end is what
        // closes the dialog on a tap in its root area.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        LinearLayout layoutRoot = (LinearLayout) view.findViewById(R.id.layout);

        TextView title = (TextView) view.findViewById(R.id.title);
        if ("1".equals(in_type))
            title.setText("请选择项目类型");
        else if ("2".equals(in_type))
            title.setText("请选择年份");
        /**
         * 获取按钮控件
         */
        Button add = (Button) view.findViewById(R.id.btn_search);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        ImageView nextView = (ImageView) view.findViewById(R.id.next);
        LinearLayout wheelSignal = (LinearLayout) view.findViewById(R.id.wheel_signal);
        final WheelView mWheel3 = (WheelView) view.findViewById(R.id.wheel_03);

        /**
         * 添加按钮的点击事件
         */
        add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Confirm only commits the choice to the filter fields and sends no query. For
                // types, the first map entry whose label equals tmp_proj provides the code, so if
                // two codes share a label the first one in iteration order wins.
                if ("1".equals(in_type)) {

                    //遍历代码编号
                    for (Map.Entry<String, String> entry : typeMap.entrySet()) {

                        if (tmp_proj.equals(entry.getValue())) {
                            villageTv.setText(entry.getValue());
                            projectType = entry.getKey();
                            break;
                        }
                    }

                } else if ("2".equals(in_type)) {

                    //遍历年份
                    for (int i = 0; i < yearList.size(); i++) {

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

        /**
         * 取消按钮添加点击事件
         */
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling clears the filter rather than keeping the old value. A cancelled year
                // leaves qYear empty, whereas closing the filter panel restores mDefult_year.
                if ("1".equals(in_type)) {
                    villageTv.setText("");
                    projectType = "";
                } else if ("2".equals(in_type)) {
                    searchTv.setText("");
                    qYear = "";
                }
                dialog.cancel();
            }
        });
        // If typeList or yearList is still null, NumberAdapter reports zero items and the wheel is
        // empty.
        if ("1".equals(in_type))
            mWheel3.setAdapter(new NumberAdapter(typeList));
        else if ("2".equals(in_type))
            mWheel3.setAdapter(new NumberAdapter(yearList));

        mWheel3.setOnItemSelectedListener(
                new TosAdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {

                        if ("1".equals(in_type)) {
                            // The wheel position is turned into a label here, and the confirm
                            // button reads the stored label later.
                            tmp_proj = typeList.get(position).toString();
                        } else if ("2".equals(in_type)) {
                            tmp_type = yearList.get(position).toString();
                        }


                    }

                    @Override
                    public void onNothingSelected(TosAdapterView<?> parent) {
                    }
                }

        );
        mWheel3.setSelection(0);

        layoutRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Request 0 (the add screen) reloads only when its result is RESULT_OK; request 1 (the list
     * screen) reloads on any result. Clearing the rows and notifying first removes stale rows
     * before the page-1 response arrives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 0:
                if (resultCode == RESULT_OK) {

                    if (!adapterList.isEmpty()) adapterList.clear();
                    if (myAdapter != null) myAdapter.notifyDataSetChanged();
                    pageNo = 1;
                    total = 0;
                    initData();
                }
                break;
            case 1:
                if (!adapterList.isEmpty()) adapterList.clear();
                if (myAdapter != null) myAdapter.notifyDataSetChanged();
                pageNo = 1;
                total = 0;
                initData();
                break;
        }

    }

    /**
     * Draws each wheel entry as a centered TextView. The row height is 50 dp converted to pixels;
     * for example, at density 2.0 it is 100 px.
     */
    class NumberAdapter extends BaseAdapter {
        private List<String> mData;
        int mHeight = 50;

        public NumberAdapter(List<String> list) {

            mData = list;

            mHeight = (int) (mHeight * getResources().getDisplayMetrics().density);
        }

        @Override
        public int getCount() {
            // A null list and an empty list both give zero items, so the wheel can be given a list
            // that has not arrived yet.
            return mData == null || mData.isEmpty() ? 0 : mData.size();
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
            if (convertView == null) {
                // Only newly created views get their layout and text styling; recycled views keep
                // what they were given at creation.
                convertView = new TextView(getActivity());
                convertView.setLayoutParams(new TosGallery.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
                txtView = (TextView) convertView;
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                txtView.setTextColor(Color.BLACK);
                txtView.setGravity(Gravity.CENTER);
            }
            if (mData.size() == 0) {
                txtView = txtView == null ? (TextView) convertView : txtView;
                txtView.setText("");
            } else {
                // A null entry is shown as empty text instead of causing an exception.
                String s = mData.get(position) == null ? "" : (mData.get(position).toString());
                txtView = txtView == null ? (TextView) convertView : txtView;
                txtView.setText(s);
            }

            return convertView;
        }
    }


    /**
     * Renders each map in adapterList as one row, reading the MC, APZJ, USER_NAME, CREATE_DATE,
     * PATH, DETAIL_SUM and ZJBFQK keys. Missing values get defaults, and tapping a row starts a
     * screen that depends on DETAIL_SUM.
     */
    class MyAdapter extends BaseAdapter {

        Context ctx = null;
        ImageLoader asyncImageLoader;

        public MyAdapter(Context ctx) {
            this.ctx = ctx;
            asyncImageLoader = new ImageLoader(ProjectProgressScActivity.this, GUIDE_PATH, R.drawable.image_loading, false, false);
        }

        @Override
        public int getCount() {
            // Reads the activity's list live, so notifyDataSetChanged after changes in
            // receivePubDataMap is enough to refresh the rows.
            return ProjectProgressScActivity.this.adapterList != null ?
                    ProjectProgressScActivity.this.adapterList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            LayoutInflater li = LayoutInflater.from(ctx);

            // Reuses a recycled row when one is given and inflates a new one only when it is not.
            if (view == null) view = li.inflate(R.layout.project_progress_item, parent, false);

            RelativeLayout item = AdapterUtil.get(view, R.id.item);
            ImageView item_iv = AdapterUtil.get(view, R.id.item_iv);
            TextView username_tv = AdapterUtil.get(view, R.id.username_tv);
            TextView user_type_tv = AdapterUtil.get(view, R.id.user_type_tv);
            TextView user_reason_tv = AdapterUtil.get(view, R.id.user_reason_tv);
            TextView addr_tv = AdapterUtil.get(view, R.id.addr_tv);
            TextView desc_tv = AdapterUtil.get(view, R.id.desc_tv);


            String mc = "";
            if (ProjectProgressScActivity.this.adapterList.get(position).
                    get("MC") == null) mc = "";
            else mc = (String) ProjectProgressScActivity.this.adapterList.get(position).
                    get("MC");


            // Parsed from toString, so the value may be a number or a numeric string; anything
            // else throws NumberFormatException. The result then goes through FormatUtil with 2
            // decimals.
            double apzj = 0;
            if (ProjectProgressScActivity.this.adapterList.get(position).
                    get("APZJ") == null) apzj = 0;
            else
                apzj = Double.parseDouble(ProjectProgressScActivity.this.adapterList.get(position).
                        get("APZJ").toString());

            double apzjDou = FormatUtil.doubleRetainedDecimal(apzj, 2);


            // A missing USER_NAME or CREATE_DATE becomes a single space, not an empty
            // string. A missing PATH becomes an empty string.
            String userName = "";
            if (ProjectProgressScActivity.this.adapterList.get(position).
                    get("USER_NAME") == null) userName = " ";
            else userName = (String) ProjectProgressScActivity.this.adapterList.get(position).
                    get("USER_NAME");

            String createDate = "";
            if (ProjectProgressScActivity.this.adapterList.get(position).
                    get("CREATE_DATE") == null) createDate = " ";
            else createDate = (String) ProjectProgressScActivity.this.adapterList.get(position).
                    get("CREATE_DATE");


            String path = "";
            if (ProjectProgressScActivity.this.adapterList.get(position).
                    get("PATH") == null) path = "";
            else path = (String) ProjectProgressScActivity.this.adapterList.get(position).
                    get("PATH");

            double detailSum = 0;
            if (ProjectProgressScActivity.this.adapterList.get(position).
                    get("DETAIL_SUM") == null) detailSum = 0;
            else {
                detailSum = Double.parseDouble(ProjectProgressScActivity.this.adapterList.get(position).
                        get("DETAIL_SUM").toString());
            }
            // Truncated toward zero, so a DETAIL_SUM of 0.5 counts as 0 and sends the tap to the
            // add screen.
            final int detailSumInt = (int) detailSum;

            //保留两位小数
            double zjbfqkDou = 0.00d;
            if (ProjectProgressScActivity.this.adapterList.get(position).
                    get("ZJBFQK") == null) zjbfqkDou = 0;
            else zjbfqkDou = Double.parseDouble(ProjectProgressScActivity.this.adapterList.get(position).
                    get("ZJBFQK").toString());
            zjbfqkDou = FormatUtil.doubleRetainedDecimal(zjbfqkDou, 2);


            if (!"".equals(path)) {
                // The regex "\\\\" matches a single backslash, so a stored path like a\b.jpg
                // becomes a/b.jpg before it is appended to the image host.
                path = path.replaceAll("\\\\", "/");

                Glide.with(BaseActivity.getContext())
                        .load("http://img.example/" + path)
                        .placeholder(R.drawable.image_loading)
                        .centerCrop()
                        .into(item_iv);
            } else {
                // Clearing Glide on this ImageView cancels any load still pending from the row
                // this view showed before recycling, so that image cannot arrive late over the
                // placeholder.
                Glide.clear(item_iv);
                item_iv.setImageResource(R.drawable.image_loading);
            }

            username_tv.setText(mc);
            user_type_tv.setText(userName);
            user_reason_tv.setText(createDate);
            // Concatenating with an empty string uses Double's toString, so a value of 1234.5 is
            // shown as 1234.5 with no trailing zero.
            addr_tv.setText(apzjDou + "");
            desc_tv.setText(zjbfqkDou + "");

            // The position is stored on the view and read back in the click handler, so the
            // handler opens the row this view is currently bound to.
            item.setTag(position);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int pos = Integer.parseInt(view.getTag().toString());

                    // A row with no detail count opens ProjectProgressAddActivity under request 0;
                    // any other row opens ProjectProgressListActivity under request 1. Both pass
                    // the row's map as "data", and onActivityResult reloads the list based on that
                    // request code.
                    if (detailSumInt == 0) {
                        Intent intent = new Intent(MyAdapter.this.ctx, ProjectProgressAddActivity.class);
                        intent.putExtra("data", (Serializable) ProjectProgressScActivity.this.adapterList.get(pos));
                        ProjectProgressScActivity.this.startActivityForResult(intent, 0);
                    } else {
                        Intent intent = new Intent(MyAdapter.this.ctx, ProjectProgressListActivity.class);
                        intent.putExtra("data", (Serializable) ProjectProgressScActivity.this.adapterList.get(pos));
                        ProjectProgressScActivity.this.startActivityForResult(intent, 1);
                    }
                }
            });

            return view;
        }
    }
}
