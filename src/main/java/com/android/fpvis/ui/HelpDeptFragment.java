/*
 * Shows a paged, searchable list of log records for one id, year and village passed in through the
 * arguments map. A search tap, the first lazy load, pull-to-refresh and load-more all call
 * HelpDeptPresenter.searchData with the keyword, a start and end date with the dashes removed, the
 * page number and a key naming the request. receivePubDataMap reads results keyed by those same
 * strings and uses the request key to decide whether returned rows replace, append to or go in
 * front of storeListData. Before merging, each row gets an is_visi flag, and List_Adapter uses it
 * to draw a date header only above the first row of each day. pageNo, total and storeListData are
 * shared between the request methods and that callback.
 */
package com.android.fpvis.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import com.android.fpvis.presenter.HelpDeptPresenter;
import com.android.hjx.rxjava.activity.BaseLazyLoadFragement;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CalendarPickerView;
import com.android.zhfp.view.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.lorroza.cus.client.pub.util.AdapterUtil;
import com.lorroza.cus.client.pub.util.DateStr;
import com.lorroza.cus.client.pub.view.XListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * BaseDataView supplies the presenter callbacks (data, progress, network error), and
 * IXListViewListener supplies the pull-to-refresh and load-more gestures of the list.
 */
public class HelpDeptFragment extends BaseLazyLoadFragement implements BaseDataView, XListView.IXListViewListener {

    /**
     * Each key is passed as the last argument of searchData and is looked up again in the result
     * map and compared with the request's rxKey, so the request side and the response side must
     * use the same string.
     */
    static final String SEARCH_TIME_KEY = "searchTime";
    static final String ON_LOAD_MORE_KEY = "onLoadMore";
    static final String ON_REFRESH_KEY = "onRefresh";
    /**
     * Filled in init from the arguments map; an absent entry becomes an empty string and is still
     * sent to the presenter.
     */
    String id;

    @Bind(R.id.editText_key)
    EditText editTextKey;
    @Bind(R.id.searchbtn)
    ImageButton searchbtn;
    @Bind(R.id.searchlinear)
    RelativeLayout searchlinear;
    @Bind(R.id.next)
    ImageButton next;
    @Bind(R.id.start_time_key)
    EditText startTimeKey;
    @Bind(R.id.start_time_search)
    ImageButton startTimeSearch;
    @Bind(R.id.start_relative)
    RelativeLayout startRelative;
    @Bind(R.id.end_time_key)
    EditText endTimeKey;
    @Bind(R.id.end_time_search)
    ImageButton endTimeSearch;
    @Bind(R.id.end_relative)
    RelativeLayout endRelative;
    @Bind(R.id.time_search)
    Button timeSearch;
    @Bind(R.id.time_linear)
    LinearLayout timeLinear;
    @Bind(R.id.sharelists)
    XListView sharelists;
    @Bind(R.id.relativeLayout_left)
    RelativeLayout relativeLayoutLeft;

    /**
     * Created on the first showProgress call and reused after that; hideProgress and netWorkError
     * only dismiss it.
     */
    CustomProgressDialog dialog;
    HelpDeptPresenter helpdeptPresenter;

    String qyear;
    String qvillageid;

    /**
     * Defaults built from qyear in init; search_data and geneItems fall back to them only when the
     * date EditTexts are null.
     */
    String start_time;
    String end_time;
    /**
     * One picker and one dialog serve both date fields. Each touch installs a new date listener,
     * so a selection is written to the field that was touched last.
     */
    CalendarPickerView dialogView;
    AlertDialog theDialog;
    /**
     * Both start at the current time; init moves them one year ahead and two years back to form
     * the picker's selectable range.
     */
    Calendar nextYear = Calendar.getInstance();
    Calendar lastYear = Calendar.getInstance();

    /**
     * Puts the map into the arguments bundle under "data", where init reads it back; the cast
     * throws ClassCastException if the map passed in is not Serializable.
     */
    public static Fragment instance(Map<String, Object> map_data) {

        HelpDeptFragment frag = new HelpDeptFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", (Serializable) map_data);
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.helpinfofragment;

    }

    /**
     * Rows shown by the adapter. A searchTime response replaces this reference, while load-more
     * and refresh change the same list object in place.
     */
    List<Map<String, Object>> storeListData = new ArrayList<Map<String, Object>>();

    /**
     * One-based page index. onLoadMore raises it before requesting, netWorkError lowers it again,
     * and a search or refresh puts it back to 1.
     */
    int pageNo = 1;

    /**
     * Rows per page. For example, with a total of 20, page 3 covers 3 * 8 = 24 rows, which is at
     * least 20, so pulling for more is turned off after that page.
     */
    int pageRecordNum = 8;

    /**
     * TOTALCOUNT from the latest searchTime or load-more response, compared against pageNo *
     * pageRecordNum.
     */
    int total = 0;

    List_Adapter adapter = null;

    /**
     * Moves the calendar bounds before the picker is initialised with them. The fragment must be
     * created through instance, because getArguments has to hold the "data" map.
     */
    @Override
    protected void init() {
        nextYear.add(Calendar.YEAR, 1);
        lastYear.add(Calendar.YEAR, -2);
        // Unchecked cast: values read below as ID, YEAR_STR and VILLAGE_ID are cast to String, so
        // a value of another type throws ClassCastException here.
        Map<String, Object> map_data = (Map<String, Object>) getArguments().getSerializable("data");

        id = map_data.get("ID") == null ? "" : (String) map_data.get("ID");
        qyear = map_data.get("YEAR_STR") == null ? "" : (String) map_data.get("YEAR_STR");

        qvillageid = map_data.get("VILLAGE_ID") == null ? "" : (String) map_data.get("VILLAGE_ID");


        start_time = qyear + "-01-01";

        startTimeKey.setText(start_time);

        end_time = qyear + "-12-31";

        endTimeKey.setText(end_time);

        // Load-more is on from the start and pull-to-refresh is off; onLoadMore and onRefresh are
        // called back on this fragment.
        sharelists.setXListViewListener(this);
        sharelists.setPullLoadEnable(true);
        sharelists.setPullRefreshEnable(false);

        // The presenter gets this fragment as its BaseDataView. The object returned by common() is
        // the one that search_data and geneItems call.
        helpdeptPresenter = new HelpDeptPresenter(getContext(), this).common();


        dialogView = (CalendarPickerView) getActivity().getLayoutInflater().inflate(R.layout.dialogs, null, false);
        // The picker spans lastYear to nextYear and starts with today selected; the touch handlers
        // then move the selection to the field's current date.
        dialogView.init(lastYear.getTime(), nextYear.getTime()).withSelectedDate(new Date());

        theDialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();


        // Opens the picker when the finger lifts. Returning false leaves the touch to the
        // EditText's own handling as well.
        startTimeKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    theDialog.show();
                    // Preselects the date currently shown in the field, parsed by DateStr from its
                    // yyyy-MM-dd text.
                    dialogView.selectDate(DateStr.yyyy_mm_dd2Str(startTimeKey.getText().toString()), false);
                    dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(Date date) {
                            theDialog.dismiss();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            String dateString = formatter.format(date);
                            // Dates in yyyy-MM-dd text sort the same way as the days they name, so
                            // a plain string comparison works. A start later than the current end
                            // is refused with a toast and the field keeps its old value.
                            if (dateString.compareTo(endTimeKey.getText().toString().trim()) > 0) {
                                Toast("开始时间不能大于结束时间！");
                            } else {
                                startTimeKey.setText(dateString);
                            }
                        }

                        @Override
                        public void onDateUnselected(Date date) {

                        }
                    });
                }
                return false;
            }
        });
        endTimeKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    theDialog.show();
                    dialogView.selectDate(DateStr.yyyy_mm_dd2Str(endTimeKey.getText().toString()), false);
                    dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(Date date) {
                            theDialog.dismiss();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            String dateString = formatter.format(date);
                            // Mirror of the start check: an end earlier than the current start is
                            // refused and the field keeps its old value.
                            if (dateString.compareTo(startTimeKey.getText().toString().trim()) < 0) {
                                Toast("结束时间不能小于开始时间！");
                            } else {
                                endTimeKey.setText(dateString);
                            }
                        }

                        @Override
                        public void onDateUnselected(Date date) {

                        }
                    });
                }
                return false;
            }
        });

    }

    /**
     * Handles each of the three keys that is present in the map; a map holding none of them ends
     * in the error toast at the bottom.
     */
    @Override
    public void receivePubDataMap(Map<String, PubData> pubDataListMap) {
        //根据key获取值
        Boolean resultMapAndromeda_searchTime = pubDataListMap.containsKey(SEARCH_TIME_KEY);
        Boolean resultMapAndromeda_onLoadMore = pubDataListMap.containsKey(ON_LOAD_MORE_KEY);
        Boolean resultMapAndromeda_onRefresh = pubDataListMap.containsKey(ON_REFRESH_KEY);

        if (resultMapAndromeda_searchTime) {
            PubData pubData_searchTime = pubDataListMap.get(SEARCH_TIME_KEY);
            if ("00".equals(pubData_searchTime.getCode())) {
                if (pubData_searchTime.getData() != null && pubData_searchTime.getData().size() > 0) {
                    String date = "";
                    String date_conFlag = "";
                    // Example: rows whose CREATE_TIME starts with days A, A, B get is_visi "0",
                    // "1", "0", so only the first row of each day shows a header. A null time, or
                    // one no longer than ten characters, is grouped under the fixed fallback date.
                    for (Map<String, Object> inn : (List<Map<String, Object>>) pubData_searchTime.getData().get("LIST")) {
                        if (inn.get("CREATE_TIME") == null) {
                            date_conFlag = "";
                        } else {
                            date_conFlag = inn.get("CREATE_TIME").toString();
                        }
                        if (date_conFlag != null && date_conFlag.length() > 10) {
                            date_conFlag = date_conFlag.substring(0, 10);  //截取时间
                        } else {
                            date_conFlag = "2017-01-01";
                        }
                        if ("".equals(date)) {
                            inn.put("is_visi", "0");
                            date = date_conFlag;
                        } else {
                            if (date_conFlag.equals(date)) {
                                inn.put("is_visi", "1");
                            } else {
                                inn.put("is_visi", "0");
                                date = date_conFlag;
                            }
                        }
                    }
                }
                // Example: a total of 5 on page 1 gives 5 <= 8, so load-more is turned off right
                // away because everything already fits on the first page.
                total = Integer.parseInt(pubData_searchTime.getData().get("TOTALCOUNT").toString());  //获取返回结果中的总记录数
                if (total == 0) {
                    Toast("没有已经提交的帮扶日志！");
                } else {
                    if (total <= (pageNo * pageRecordNum)) {
                        sharelists.setPullLoadEnable(false);
                    }

                    // Takes the response's LIST as the new backing list and sets a fresh adapter.
                    // The adapter reads storeListData through the fragment field, so later
                    // in-place changes show up after notifyDataSetChanged.
                    storeListData = (List<Map<String, Object>>) pubData_searchTime.getData().get("LIST");
                    adapter = new List_Adapter(getActivity());
                    sharelists.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A code other than "00" empties the list and stops load-more until the next
                // search turns it back on.
                sharelists.setPullLoadEnable(false);
                storeListData.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Toast("没有已经提交的帮扶日志！");
            }
        }

        if (resultMapAndromeda_onLoadMore || resultMapAndromeda_onRefresh) {
            PubData pubData_onloadmore;
            if (resultMapAndromeda_onLoadMore) {
                pubData_onloadmore = pubDataListMap.get(ON_LOAD_MORE_KEY);
            } else {
                pubData_onloadmore = pubDataListMap.get(ON_REFRESH_KEY);
            }
            // The merge is chosen by the rxKey stored in the request's send map, which for these
            // requests is the actionType passed to searchData.
            String actionType = (String) pubData_onloadmore.getSendMap().get("rxKey");
            if ("00".equals(pubData_onloadmore.getCode())) {
                if ("00".equals(pubData_onloadmore.getCode())) {
                    if (pubData_onloadmore.getData() != null && pubData_onloadmore.getData().size() > 0) {
                        String date = "";
                        // For load-more, grouping carries on from the date of the last row already
                        // shown, so a new page whose first row falls on that same day gets is_visi
                        // "1" and no repeated header. Refresh starts with an empty date, so its
                        // first row always gets a header.
                        if (ON_LOAD_MORE_KEY.equals(actionType) && storeListData.size() > 0) {
                            Object lastTime = storeListData.get(storeListData.size() - 1).get("CREATE_TIME");
                            date = lastTime != null && lastTime.toString().length() > 10 ? lastTime.toString().substring(0, 10) : "2017-01-01";
                        }
                        String date_conFlag = "";
                        for (Map<String, Object> inn : (List<Map<String, Object>>) pubData_onloadmore.getData().get("LIST")) {
                            if (inn.get("CREATE_TIME") == null) {
                                date_conFlag = "";
                            } else {
                                date_conFlag = inn.get("CREATE_TIME").toString();
                            }
                            if (date_conFlag != null && date_conFlag.length() > 10) {
                                date_conFlag = date_conFlag.substring(0, 10);  //截取时间
                            } else {
                                date_conFlag = "2017-01-01";
                            }
                            if ("".equals(date)) {
                                inn.put("is_visi", "0");
                                date = date_conFlag;
                            } else {
                                if (date_conFlag.equals(date)) {
                                    inn.put("is_visi", "1");
                                } else {
                                    inn.put("is_visi", "0");
                                    date = date_conFlag;
                                }
                            }
                        }
                    }

                    // A TOTALCOUNT of 0 on a load-more response is taken to mean there are no more
                    // pages.
                    if (actionType.equals(ON_LOAD_MORE_KEY)) {
                        total = Integer.parseInt(pubData_onloadmore.getData().get("TOTALCOUNT").toString());
                        if (total == 0) {
                            Toast("已经是最后一页！");
                        } else {
                            storeListData.addAll((List<Map<String, Object>>) pubData_onloadmore.getData().get("LIST"));
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter = new List_Adapter(getActivity());
                                sharelists.setAdapter(adapter);
                            }
                            // Scrolls to the last row so the newly added page is in view.
                            sharelists.setSelection(storeListData.size() - 1);
                            // pageNo has already been raised by onLoadMore, so this is the count
                            // of rows up to and including this page. For example, page 2 covers 16
                            // rows, and a total of 16 turns load-more off.
                            if ((pageNo) * (pageRecordNum) >= total) {   //这里判断是为了前面有一个pageNo++操作
                                sharelists.setPullLoadEnable(false);
                            }
                        }
                    } else if (actionType.equals(ON_REFRESH_KEY)) {
                        // Builds the new page-1 rows followed by the old rows, then copies them
                        // back into the same list object, so an adapter already bound to the list
                        // does not need to be replaced.
                        List<Map<String, Object>> storeListData_tmp = new ArrayList<Map<String, Object>>();
                        storeListData_tmp.addAll((List<Map<String, Object>>) pubData_onloadmore.getData().get("LIST"));
                        storeListData_tmp.addAll(storeListData);
                        if (storeListData != null) {
                            storeListData.clear();
                        }
                        storeListData.addAll(storeListData_tmp);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter = new List_Adapter(getActivity());
                            sharelists.setAdapter(adapter);
                        }
                        sharelists.setSelection(0);
                    }
                }
            } else {
                // A failed load-more turns pulling off and says it is the last page; a failed
                // refresh changes nothing.
                if (actionType.equals(ON_LOAD_MORE_KEY)) {
                    sharelists.setPullLoadEnable(false);
                    Toast("已经是最后一页！ ");
                } else if (actionType.equals(ON_REFRESH_KEY)) {
                }
            }
        }

        if (resultMapAndromeda_searchTime || resultMapAndromeda_onLoadMore || resultMapAndromeda_onRefresh)
        {}
        else
        {
            Toast("获取帮扶日志信息异常！");
        }
    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> pubDataListMap) {}

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {}

    /**
     * Dismisses the progress dialog if one was created, then shows a network error toast.
     */
    @Override
    public void netWorkError() {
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

    /**
     * Creates the dialog only once and shows the same instance on each request.
     */
    @Override
    public void showProgress() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    /**
     * geneItems puts pageNo back to 1 for this key. onLoad stops the pull indicators right after
     * the request is sent, not when its result arrives.
     */
    @Override
    public void onRefresh() {
        sharelists.setPullRefreshEnable(true);
        geneItems(ON_REFRESH_KEY);
        onLoad();
    }

    /**
     * The page number is raised before the request; the load-more branch of receivePubDataMap
     * relies on that raised value when it decides whether more pages remain.
     */
    @Override
    public void onLoadMore() {
        pageNo++;
        geneItems(ON_LOAD_MORE_KEY);
        onLoad();
    }

    /**
     * "next" toggles the date filter row, where 0 is the value of View.VISIBLE. Both search
     * buttons clear the rows, go back to page 1 and turn load-more back on before searching, so
     * the searchTime response starts a new list.
     */
    @OnClick({R.id.next,R.id.searchbtn,R.id.time_search})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.next:
                if (timeLinear.getVisibility() == 0) {
                    timeLinear.setVisibility(View.GONE);
                } else {
                    timeLinear.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.searchbtn:
                storeListData.clear();
                pageNo = 1;
                sharelists.setPullLoadEnable(true);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                search_data();
                break;
            case R.id.time_search:
                storeListData.clear();
                pageNo = 1;
                sharelists.setPullLoadEnable(true);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                search_data();
                break;
        }
    }


    /**
     * Runs the first search only once the view exists and the fragment is visible, using the
     * isCreateView and isVisible flags from BaseLazyLoadFragement.
     */
    @Override
    protected void LazyLoad() {
        if (isCreateView && isVisible) {
            search_data();
        }
    }

    /**
     * Stops both pull indicators and sets the refresh time label; it is called right after each
     * pull request is sent.
     */
    void onLoad() {
        sharelists.stopRefresh();
        sharelists.stopLoadMore();
        sharelists.setRefreshTime("刚刚");
    }

    /**
     * Sends the trimmed keyword and both dates with the dashes removed, so a field showing
     * yyyy-MM-dd is sent as yyyyMMdd. It always uses SEARCH_TIME_KEY and the current pageNo, which
     * the callers set to 1.
     */
    void search_data() {
        helpdeptPresenter.searchData(qyear, id, qvillageid,editTextKey == null ? "" : editTextKey.getText().toString().trim(),startTimeKey == null ? start_time.replaceAll("-", "") : startTimeKey.getText().toString().trim().replaceAll("-", ""),endTimeKey == null ? end_time.replaceAll("-", "") : endTimeKey.getText().toString().trim().replaceAll("-", ""), pageNo, pageRecordNum, SEARCH_TIME_KEY);
    }


    /**
     * Only ON_REFRESH_KEY puts pageNo back to 1; ON_LOAD_MORE_KEY keeps the page onLoadMore has
     * just raised. The other arguments are built the same way as in search_data.
     */
    void geneItems(String actionType) {

        if (!actionType.equals(ON_LOAD_MORE_KEY) && actionType.equals(ON_REFRESH_KEY)) {
            pageNo = 1;
        }
        helpdeptPresenter.searchData(qyear, id, qvillageid, editTextKey == null ? "" : editTextKey.getText().toString().trim(),startTimeKey == null ? start_time.replaceAll("-", "") : startTimeKey.getText().toString().trim().replaceAll("-", ""),endTimeKey == null ? end_time.replaceAll("-", "") : endTimeKey.getText().toString().trim().replaceAll("-", ""), pageNo, pageRecordNum, actionType);
    }

    /**
     * Inner class, so every call reads the fragment's current storeListData and sees both
     * replacement of the list and changes made in place.
     */
    class List_Adapter extends BaseAdapter {

        private String TAG = "Message_List_Adapter";
        private Context context;

        public List_Adapter(Context context) {
            this.context = context;

        }

        public int getCount() {

            return (storeListData.size());
        }

        /**
         * Wraps the row map in a one-element list that cannot be changed.
         */
        public List<Map<String, Object>> getItem(int position) {

            return Collections.singletonList(storeListData.get(position));
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is passed in, so every view setting below must overwrite
         * whatever the previous row left behind.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(context);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.povertymessage_item_sc, parent, false);
            }

            LinearLayout date_vw = (LinearLayout) AdapterUtil.get(convertView, R.id.date_vw);
            LinearLayout main_vw = (LinearLayout) AdapterUtil.get(convertView, R.id.main_vw);
            TextView date_tv = (TextView) AdapterUtil.get(convertView, R.id.date_tv);
            TextView user_tv = (TextView) AdapterUtil.get(convertView, R.id.user_tv);
            TextView obj_tv = (TextView) AdapterUtil.get(convertView, R.id.obj_tv);
            TextView analy_pf_tv = (TextView) AdapterUtil.get(convertView, R.id.analy_pf_tv);
            TextView analy_tv = (TextView) AdapterUtil.get(convertView, R.id.analy_tv);
            ImageView file_iv = (ImageView) AdapterUtil.get(convertView, R.id.file_iv);


            String path = "0";
            // Both start as "0" and stay "0" when PATH or STATE is missing, so a row without STATE
            // takes the "0" icon branch.
            String DOCINDEX = "0";
            if (storeListData.get(position).get("PATH") == null) {
                path = "0";
            } else {
                path = (String) storeListData.get(position).get("PATH");
            }

            if (storeListData.get(position).get("STATE") == null) {
                DOCINDEX = "0";
            } else {
                DOCINDEX = storeListData.get(position).get("STATE").toString().trim();
            }

            // A recycled row may still have an image load running or the previous row's image or
            // background, so all three are cleared before the new icon is chosen.
            Glide.clear(file_iv);
            file_iv.setImageDrawable(null);
            file_iv.setBackgroundResource(0);
            // STATE "0" and "1" to "3" each pick an icon, and "1" loads the PATH image through
            // Glide with a loading placeholder. Any other value leaves the cleared image and
            // whatever visibility the recycled view had.
            if ("0".equals(DOCINDEX)) {
                file_iv.setVisibility(View.VISIBLE);
                file_iv.setBackgroundResource(R.drawable.wu);
            } else if ("1".equals(DOCINDEX)) {
                file_iv.setVisibility(View.VISIBLE);
                Glide.with(context).load("http://media.example/" + path).placeholder(R.drawable.image_loading).into(file_iv);
            } else if ("2".equals(DOCINDEX)) {
                file_iv.setVisibility(View.VISIBLE);
                file_iv.setBackgroundResource(R.drawable.mov);
            } else if ("3".equals(DOCINDEX)) {
                file_iv.setVisibility(View.VISIBLE);
                file_iv.setBackgroundResource(R.drawable.voice_sc);
            }

            String time;
            String content;
            String employeename;
            String title = "";
            String personnames;

            if (storeListData.get(position).get("INFO_TITLE") == null) {
                title = "";
            } else {
                title = storeListData.get(position).get("INFO_TITLE").toString();
            }

            if (storeListData.get(position).get("MESSAGE_CONTENT") == null) {
                content = "";
            } else {
                content = storeListData.get(position).get("MESSAGE_CONTENT").toString();
            }

            if (storeListData.get(position).get("CREATE_TIME") == null) {
                time = "";
            } else {
                time = storeListData.get(position).get("CREATE_TIME").toString();
            }

            // Keeps only the first ten characters, the yyyy-MM-dd date, for display.
            if (time != null && time.length() > 10) {
                time = time.substring(0, 10);  //截取时间
            }

            if (storeListData.get(position).get("EMPLOYEENAME") == null) {
                employeename = "";
            } else {
                employeename = storeListData.get(position).get("EMPLOYEENAME").toString();
            }

            if (storeListData.get(position).get("PERSONNAMES") == null) {
                personnames = "";
            } else {
                personnames = storeListData.get(position).get("PERSONNAMES").toString();
            }


            date_tv.setText(time);

            analy_pf_tv.setText(title);

            analy_tv.setText(content);

            user_tv.setText(employeename);

            obj_tv.setText(personnames);


            String is_visi = "";


            if (storeListData.get(position).get("is_visi") == null) {
                is_visi = "";
            } else {
                is_visi = storeListData.get(position).get("is_visi").toString();
            }


            // is_visi "0" marks the first row of a day and shows the date header; "1" or a missing
            // flag hides it.
            if ("0".equals(is_visi)) {
                date_vw.setVisibility(View.VISIBLE);
            } else {
                date_vw.setVisibility(View.GONE);
            }

            // The position is read back from the tag when the row is clicked, so the click opens
            // the row this view is showing at that moment.
            main_vw.setTag(position);
            main_vw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's fields to InfoHistoryActivity. The values are cast to
                    // String or Double, so a field holding another type throws ClassCastException
                    // when the row is tapped.
                    int pos = Integer.parseInt(v.getTag().toString());

                    Intent intent_his = new Intent(getActivity(), InfoHistoryActivity.class);

                    intent_his.putExtra("title", (String) storeListData.get(pos).get("INFO_TITLE"));//日志标题
                    intent_his.putExtra("content", (String) storeListData.get(pos).get("MESSAGE_CONTENT"));//日志内容
                    intent_his.putExtra("type", (String) storeListData.get(pos).get("ATTR_VALUE_NAME"));//日志类型
                    intent_his.putExtra("persons", (String) storeListData.get(pos).get("PERSONNAMES"));//帮扶人
                    intent_his.putExtra("infoId", (String) storeListData.get(pos).get("ID"));//日志Id 主键
                    intent_his.putExtra("time", (String) storeListData.get(pos).get("CREATE_TIME"));   //时间
                    intent_his.putExtra("employeename", (String) storeListData.get(pos).get("EMPLOYEENAME"));// 发布人
                    intent_his.putExtra("lat", (Double) storeListData.get(pos).get("LATITUDE"));// 定位坐标纬度
                    intent_his.putExtra("lon", (Double) storeListData.get(pos).get("LONGITUDE"));// 定位坐标经度
                    intent_his.putExtra("addr", (String) storeListData.get(pos).get("LOC_DESC"));// 定位地址  发布的位置
                    startActivity(intent_his);
                }
            });

            return (convertView);
        }
    }

}
