/*
 * Shows a paged list of records that can be filtered by keyword and by a start and end date, and
 * opens a detail screen for a tapped record. init sets up the widgets and a calendar dialog shared
 * by both date fields, then search_data asks the presenter for page current. The presenter answers
 * through receivePubDataListMap with the searchData, onRefresh or onLoadMore key; that method
 * flags where each day begins and merges the rows into storeListData. storeListData, current and
 * total are shared by the click handlers, the pull callbacks and List_Adapter, which renders
 * directly from storeListData. Search results are appended, so a new search must clear
 * storeListData and reset current to 1 first.
 */
package com.android.fpvis.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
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

import com.android.fpvis.presenter.InfoHelpHistoryListPresenter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CalendarPickerView;
import com.android.zhfp.view.CustomProgressDialog;
import com.lorroza.cus.client.pub.util.AdapterUtil;
import com.lorroza.cus.client.pub.util.DateStr;
import com.lorroza.cus.client.pub.util.ImageLoader;
import com.lorroza.cus.client.pub.view.XListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Serves both as the presenter's BaseDataView callback target and as the XListView's pull
 * listener.
 */
public class InfoHistoryAdminActivity extends BaseActivity implements BaseDataView, XListView.IXListViewListener {

    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.editText_key)
    EditText editTextKey;
    @Bind(R.id.searchbtn)
    ImageButton searchbtn;
    @Bind(R.id.searchlinear)
    LinearLayout searchlinear;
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
     * Each key is passed to the presenter with a request and comes back as a key of the map given
     * to receivePubDataListMap, where it selects how rows are merged.
     */
    static final String KEY_1 = "searchData";
    static final String KEY_2 = "onRefresh";
    static final String KEY_3 = "onLoadMore";

    /**
     * Created on the first showProgress and reused afterwards; hideProgress and netWorkError
     * dismiss it only once it exists.
     */
    CustomProgressDialog dialog = null;

    /**
     * One calendar view and one dialog serve both date fields. Each tap reinstalls the date
     * listener, so the field tapped last receives the selection.
     */
    CalendarPickerView dialogView;
    AlertDialog theDialog;

    /**
     * Both start as now; init moves them one year forward and one year back to bound the dates the
     * calendar offers.
     */
    Calendar nextYear = Calendar.getInstance();
    Calendar lastYear = Calendar.getInstance();

    InfoHelpHistoryListPresenter infoHelpHistoryListPresenter;

    /**
     * Both default to DateStr.dayStr() and only seed the two date fields in init; later requests
     * read the fields, not these strings.
     */
    String start_time = DateStr.dayStr();
    String end_time = DateStr.dayStr();

    /**
     * Rows shown by the list. The adapter reads this list directly, so each change must be
     * followed by notifyDataSetChanged.
     */
    List<Map<String, Object>> storeListData = new ArrayList<Map<String, Object>>();
    /**
     * current is the 1-based page last requested. total is the page count from the last searchData
     * reply, and load-more compares current against it.
     */
    int current = 1;
    int total = 1;

    /**
     * Local folder given to ImageLoader for attachment thumbnails, built once from external
     * storage.
     */
    static String GUIDE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "fpvis" + File.separator + "fpvisupload";
    List_Adapter adapter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.infodelivery_historylist;
    }

    @Override
    protected void init() {
        //初始化日历控件
        nextYear.add(Calendar.YEAR, 1);
        // Calendar range is one year either side of today, e.g. a launch in March 2018 allows
        // March 2017 to March 2019.
        lastYear.add(Calendar.YEAR, -1);

        titleText.setText("帮扶日志管理");
        // The right-hand title button is hidden but keeps its space, because it is INVISIBLE
        // rather than GONE.
        btnNext.setVisibility(View.INVISIBLE);
        startTimeKey.setText(start_time);
        endTimeKey.setText(end_time);
        sharelists.setXListViewListener(this);
        sharelists.setPullLoadEnable(true);
        // Only pull-up load-more starts enabled; receivePubDataListMap switches it on or off
        // depending on the page count.
        sharelists.setPullRefreshEnable(false);

        infoHelpHistoryListPresenter = new InfoHelpHistoryListPresenter(getContext(), this).common();
        // The calendar starts on today's date, and theDialog wraps it so both date fields can show
        // it.
        dialogView = (CalendarPickerView) getLayoutInflater().inflate(R.layout.dialogs, null, false);
        dialogView.init(lastYear.getTime(), nextYear.getTime())
                .withSelectedDate(new Date());
        theDialog = new AlertDialog.Builder(this).setView(dialogView).create();

        startTimeKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_UP, so one tap opens the dialog once. Returning false lets
                // the EditText handle the touch as it normally would.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    theDialog.show();
                    //日历默认选择时间
                    dialogView.selectDate(DateStr.yyyy_mm_dd2Str(startTimeKey.getText().toString()), false);
                    // Reinstalled on every tap because the end-date field installs its own
                    // listener on the same shared view.
                    dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {

                        @Override
                        public void onDateUnselected(Date date) {

                        }

                        @Override
                        public void onDateSelected(Date date) {
                            theDialog.dismiss();
                            // Dates compare as yyyy-MM-dd strings, whose text order matches
                            // calendar order; for example, 2018-03-05 is greater than 2018-02-28.
                            // A start after the end is rejected with a toast, and the field keeps
                            // its old value.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            String dateStr = formatter.format(date);
                            if (dateStr.compareTo(endTimeKey.getText().toString().trim()) > 0) {
                                Toast("开始时间不能大于结束时间！ ");
                            } else {
                                startTimeKey.setText(dateStr);
                            }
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
                    //日历默认选择时间
                    dialogView.selectDate(DateStr.yyyy_mm_dd2Str(endTimeKey.getText().toString()), false);
                    dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {

                        @Override
                        public void onDateUnselected(Date date) {

                        }

                        @Override
                        public void onDateSelected(Date date) {
                            theDialog.dismiss();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            String dateStr = formatter.format(date);
                            // Mirror check for the end field: an end earlier than the start is
                            // rejected, and the field is left unchanged.
                            if (dateStr.compareTo(startTimeKey.getText().toString().trim()) < 0) {
                                Toast("结束时间不能小于开始时间！ ");
                            } else {
                                endTimeKey.setText(dateStr);
                            }
                        }
                    });
                }
                return false;
            }
        });
        // First load uses current = 1 and today's date in both fields.
        search_data();
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> pubDataMap) {

    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> pubDataListMap) {
        // A reply map can hold any of the three keys. The searchData branch runs first and the
        // refresh/load-more branch second, so a map holding both runs both.
        Boolean f0 = pubDataListMap.containsKey(KEY_1);
        Boolean f1 = pubDataListMap.containsKey(KEY_2);
        Boolean f2 = pubDataListMap.containsKey(KEY_3);

        if (f0) {
            PubDataList pubdata = pubDataListMap.get(KEY_1);
            // Code 00 is the success case; any other code empties the list in the else branch.
            if ("00".equals(pubdata.getCode())) {
                if (pubdata.getData() != null && pubdata.getData().size() > 0) {
                    String dateStr = "";
                    String time = "";
                    // Groups rows by day. The first row, and any row whose day differs from the
                    // row before it, gets is_visi 0 so its date header shows; a row on the same
                    // day gets 1. For days A, A, B the flags are 0, 1, 0. The day is the first 10
                    // characters of CREATE_TIME, and a missing or short value counts as
                    // 2017-01-01. Grouping restarts with each reply, so the first row of every
                    // page is flagged 0.
                    for (Map<String, Object> inn : pubdata.getData()) {
                        if (inn.get("CREATE_TIME") == null) {
                            time = "";
                        } else {
                            time = inn.get("CREATE_TIME").toString();
                        }
                        if (time != null && time.length() > 10) {
                            time = time.substring(0, 10);
                        } else {
                            time = "2017-01-01";
                        }
                        if ("".equals(dateStr)) {
                            inn.put("is_visi", "0");
                            dateStr = time;
                            continue;
                        }
                        if (time.equals(dateStr)) {
                            inn.put("is_visi", "1");
                        } else {
                            inn.put("is_visi", "0");
                            dateStr = time;
                        }
                    }
                }
                // pageCount arrives as a string; when it is 1, pull-up load-more is switched off.
                total = Integer.parseInt(pubdata.getPage().getPageCount());
                if (total == 1)
                    sharelists.setPullLoadEnable(false);
                else
                    sharelists.setPullLoadEnable(true);

                // Rows are appended, not replaced; onClick clears storeListData before starting a
                // new search.
                if (pubdata.getData() != null)
                    storeListData.addAll(pubdata.getData());
                // The adapter is created on the first non-empty or empty success and only notified
                // after that.
                if (adapter == null) {
                    adapter = new List_Adapter(this);
                    sharelists.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // On a non-success code, the list is emptied and load-more is disabled before the
                // toast.
                sharelists.setPullLoadEnable(false);
                storeListData.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Toast("没有已经提交的帮扶日志！ ");
            }
        }

        if (f1 || f2) {
            PubDataList pubdatalist;
            if (f1)
                pubdatalist = pubDataListMap.get(KEY_2);
            else
                pubdatalist = pubDataListMap.get(KEY_3);

            // The rxKey stored in the request's sent map is compared with the key values to choose
            // between appending and prepending.
            String type = (String) pubdatalist.getSendMap().get("rxKey");
            if ("00".equals(pubdatalist.getCode())) {
                if (pubdatalist.getData() != null && pubdatalist.getData().size() > 0) {
                    String dateStr = "";
                    String time = "";
                    for (Map<String, Object> inn : pubdatalist.getData()) {
                        if (inn.get("CREATE_TIME") == null) {
                            time = "";
                        } else {
                            time = inn.get("CREATE_TIME").toString();
                        }
                        if (time != null && time.length() > 10) {
                            time = time.substring(0, 10);
                        } else {
                            time = "2017-01-01";
                        }
                        if ("".equals(dateStr)) {
                            inn.put("is_visi", "0");
                            dateStr = time;
                            continue;
                        }
                        if (time.equals(dateStr)) {
                            inn.put("is_visi", "1");
                        } else {
                            inn.put("is_visi", "0");
                            dateStr = time;
                        }
                    }
                }
                // Load-more appends the new rows and scrolls to the last row. Loading stays
                // enabled only while current is below total; for example, current 3 and total 3
                // turns it off.
                if (type.equals("onLoadMore")) {
                    if (pubdatalist.getData() != null)
                        storeListData.addAll(pubdatalist.getData());
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    else {
                        adapter = new List_Adapter(this);
                        sharelists.setAdapter(adapter);
                    }
                    sharelists.setSelection(storeListData.size() - 1);
                    if (current >= total)
                        sharelists.setPullLoadEnable(false);
                    else
                        sharelists.setPullLoadEnable(true);
                } else if (type.equals("onRefresh")) {
                    // Refresh places the new rows before the existing ones by way of a temporary
                    // list; for example, existing [a, b] plus reply [c] gives [c, a, b], then the
                    // list scrolls to the top.
                    List<Map<String, Object>> storeListData_tmp = new ArrayList<Map<String, Object>>();
                    if (pubdatalist.getData() != null)
                        storeListData_tmp.addAll(pubdatalist.getData());
                    storeListData_tmp.addAll(storeListData);
                    if (storeListData != null)
                        storeListData.clear();
                    storeListData.addAll(storeListData_tmp);
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    else {
                        adapter = new List_Adapter(this);
                        sharelists.setAdapter(adapter);
                    }
                    sharelists.setSelection(0);
                }
            } else {
                // A failed load-more is treated as having passed the last page, so pulling up is
                // disabled.
                if (type.equals("onLoadMore")) {
                    sharelists.setPullLoadEnable(false);
                    Toast("已经是最后一页！ ");
                } else if (type.equals("onRefresh")) {

                }
            }
        }
    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {

    }

    @Override
    public void netWorkError() {
        // Closes the progress dialog if it was ever shown, then reports the error with a toast.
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
        // The dialog is built once on first use and shown again on later calls.
        if (dialog == null)
            dialog = CustomProgressDialog.createDialog(getActivity());
        dialog.show();
    }

    @OnClick({R.id.btn_back, R.id.searchbtn, R.id.next, R.id.time_search})
    public void onClick(View view) {
        // searchbtn and time_search run the same reset-and-search steps; both read the keyword and
        // both date fields.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.searchbtn:
                //查询
                storeListData.clear();
                // The page resets to 1 and the adapter is notified before the new request, so the
                // old rows vanish at once.
                current = 1;
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                search_data();
                break;
            case R.id.next:
                // next toggles the date-range panel between VISIBLE and GONE.
                if (timeLinear.getVisibility() == View.VISIBLE) {
                    timeLinear.setVisibility(View.GONE);
                } else {
                    timeLinear.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.time_search:
                storeListData.clear();
                current = 1;
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                search_data();
                break;
        }
    }

    /**
     * Requests page current (not page 1) with the onRefresh key. onLoad then stops the pull
     * indicators at once instead of waiting for the reply.
     */
    public void onRefresh() {
        sharelists.setPullRefreshEnable(true);
        // Dashes are stripped from the dates, so 2018-03-05 is sent as 20180305.
        infoHelpHistoryListPresenter.geneItems(editTextKey.getText().toString().trim(),
                startTimeKey.getText().toString().trim().replaceAll("-", ""),
                endTimeKey.getText().toString().trim().replaceAll("-", ""),
                current, KEY_2);
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so the reply for page current + 1 is appended.
        current = current + 1;
        infoHelpHistoryListPresenter.geneItems(editTextKey.getText().toString().trim(),
                startTimeKey.getText().toString().trim().replaceAll("-", ""),
                endTimeKey.getText().toString().trim().replaceAll("-", ""),
                current, KEY_3);
        onLoad();
    }

    /**
     * Ends both pull animations and sets the refresh-time label on the list header.
     */
    void onLoad() {
        sharelists.stopRefresh();
        sharelists.stopLoadMore();
        sharelists.setRefreshTime("刚刚");
    }

    /**
     * Initial and button searches go through the presenter's searchData method with the searchData
     * key, while pulls use geneItems; replies reach receivePubDataListMap.
     */
    void search_data() {
        //查询
        infoHelpHistoryListPresenter.searchData(editTextKey.getText().toString().trim(),
                startTimeKey.getText().toString().trim().replaceAll("-", ""),
                endTimeKey.getText().toString().trim().replaceAll("-", ""),
                current, KEY_1);
    }

    /**
     * Renders rows straight from the activity's storeListData, so it reflects any change to that
     * list as soon as it is notified.
     */
    class List_Adapter extends BaseAdapter {
        @SuppressWarnings("unused")
        private String TAG = "Message_List_Adapter";
        private Context context;
        private ImageLoader asyncImageLoader;

        public List_Adapter(Context context) {
            this.context = context;
            // Attachment images are cached under GUIDE_PATH and show the image_loading drawable
            // while they load.
            asyncImageLoader = new ImageLoader(InfoHistoryAdminActivity.this, GUIDE_PATH,
                    R.drawable.image_loading, false, false);
        }

        @Override
        public int getCount() {
            return storeListData.size();
        }

        @Override
        public List<Map<String, Object>> getItem(int position) {
            // Returns the row wrapped in a one-element immutable list rather than the map itself.
            return Collections.singletonList(storeListData.get(position));
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, so ids shift when refresh prepends rows.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            if (convertView == null) {
                // Inflates only when no recycled view is offered; children are looked up again
                // through AdapterUtil.get on every call.
                convertView = inflater.inflate(R.layout.povertymessage_item_sc, parent, false);
            }
            LinearLayout date_vw = AdapterUtil.get(convertView, R.id.date_vw);
            LinearLayout main_vw = AdapterUtil.get(convertView, R.id.main_vw);
            TextView date_tv = AdapterUtil.get(convertView, R.id.date_tv);//时间，日期
            TextView user_tv = AdapterUtil.get(convertView, R.id.user_tv);//人员
            TextView obj_tv = AdapterUtil.get(convertView, R.id.obj_tv);//帮扶对象
            TextView analy_pf_tv = AdapterUtil.get(convertView, R.id.analy_pf_tv);//情况分析或帮扶方案
            TextView analy_tv = AdapterUtil.get(convertView, R.id.analy_tv);//帮扶措施和效果
            ImageView file_iv = AdapterUtil.get(convertView, R.id.file_iv);//附件

            String pathNode = "0";//图片路径
            String typeNode = "0";//附件类型
            // A missing PATH or STATE falls back to "0", so a row without STATE shows the
            // no-attachment icon.
            if (storeListData.get(position).get("PATH") == null) {
                pathNode = "0";
            } else {
                pathNode = (String) storeListData.get(position).get("PATH");
            }
            //附件类型，0：无附件 1：图片 2：视频 3：录音
            if (storeListData.get(position).get("STATE") == null) {
                typeNode = "0";
            } else {
                typeNode = storeListData.get(position).get("STATE").toString().trim();
            }
            if ("0".equals(typeNode)) {
                file_iv.setVisibility(View.VISIBLE);
                file_iv.setBackgroundResource(R.drawable.wu);
            } else if ("1".equals(typeNode)) {
                file_iv.setVisibility(View.VISIBLE);
                // For image attachments, PATH is appended to a fixed base address and loaded
                // asynchronously into file_iv.
                asyncImageLoader.DisplayImage("http://files.example/" + pathNode, file_iv, InfoHistoryAdminActivity.this);
            } else if ("2".equals(typeNode)) {
                file_iv.setVisibility(View.VISIBLE);
                file_iv.setBackgroundResource(R.drawable.mov);
            } else if ("3".equals(typeNode)) {
                file_iv.setVisibility(View.VISIBLE);
                file_iv.setBackgroundResource(R.drawable.voice_sc);
            }

            String infoTitle = "";//标题
            if (storeListData.get(position).get("INFO_TITLE") == null) {
                infoTitle = "";
            } else {
                infoTitle = storeListData.get(position).get("INFO_TITLE").toString();
            }

            String msgContent = "";//内容
            if (storeListData.get(position).get("MESSAGE_CONTENT") == null) {
                msgContent = "";
            } else {
                msgContent = storeListData.get(position).get("MESSAGE_CONTENT").toString();
            }

            String createTime = "";//创建时间
            if (storeListData.get(position).get("CREATE_TIME") == null) {
                createTime = "";
            } else {
                createTime = storeListData.get(position).get("CREATE_TIME").toString();
            }

            // Only the date part is shown; for example, a CREATE_TIME of 2018-03-05 10:20:00
            // displays as 2018-03-05.
            if (createTime != null && createTime.length() > 10) {
                createTime = createTime.substring(0, 10);
            }

            String employeeName = "";//人员
            if (storeListData.get(position).get("EMPLOYEENAME") == null) {
                employeeName = "";
            } else {
                employeeName = storeListData.get(position).get("EMPLOYEENAME").toString();
            }

            String personNames = "";//帮扶对象
            if (storeListData.get(position).get("PERSONNAMES") == null) {
                personNames = "";
            } else {
                personNames = storeListData.get(position).get("PERSONNAMES").toString();
            }
            date_tv.setText(createTime);
            analy_pf_tv.setText(infoTitle);
            analy_tv.setText(msgContent);
            user_tv.setText(employeeName);
            obj_tv.setText(personNames);

            String isVisi = "";//是否显示日期
            if (storeListData.get(position).get("is_visi") == null) {
                isVisi = "";
            } else {
                isVisi = storeListData.get(position).get("is_visi").toString();
            }
            // is_visi 0 shows the day header. A value of 1, or a missing flag, hides it.
            if ("0".equals(isVisi)) {
                date_vw.setVisibility(View.VISIBLE);
            } else {
                date_vw.setVisibility(View.GONE);
            }
            //跳转详情页面
            main_vw.setTag(position);
            main_vw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras cast the stored values to String for the text fields and to
                    // Double for the coordinates, so a value of another type would throw
                    // ClassCastException. A missing key passes null.
                    int pos = Integer.parseInt(v.getTag().toString());
                    Intent i = new Intent(InfoHistoryAdminActivity.this, InfoHistoryActivity.class);
                    i.putExtra("title", (String) storeListData.get(pos).get("INFO_TITLE"));
                    i.putExtra("content", (String) storeListData.get(pos).get("MESSAGE_CONTENT"));
                    i.putExtra("type", (String) storeListData.get(pos).get("ATTR_VALUE_NAME"));
                    i.putExtra("persons", (String) storeListData.get(pos).get("PERSONNAMES"));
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
