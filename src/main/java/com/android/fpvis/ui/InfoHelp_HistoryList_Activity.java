/*
 * Shows a paged, searchable list of log records, filtered by a keyword and a start/end date range
 * and fetched through a presenter. init sets up the widgets, one shared date-picker dialog and the
 * presenter, then runs the first search. The presenter answers through receivePubDataListMap with
 * a map keyed by request tag, and the reply is either merged into storeListData or replaces it.
 * The inner adapter reads storeListData directly. current holds the page last requested and total
 * holds the page count the server reported. Both search buttons clear the list and reset current
 * to 1 before searching, so results from a new search never mix with old ones.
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

import com.android.fpvis.R;
import com.android.fpvis.presenter.InfoHelpHistoryListPresenter2;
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
 * BaseDataView receives presenter replies and progress callbacks. IXListViewListener makes the
 * list's pull gestures call onRefresh and onLoadMore.
 */
public class InfoHelp_HistoryList_Activity extends BaseActivity implements BaseDataView, XListView.IXListViewListener {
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
     * The start and end date fields share this one dialog and picker. Each touch installs a fresh
     * date listener, so the picked date goes to the field that was touched.
     */
    AlertDialog theDialog;
    CalendarPickerView dialogView;
    /**
     * Created lazily by showProgress and reused on later calls.
     */
    CustomProgressDialog dialog = null;
    /**
     * These tags must match the literal strings passed to the presenter in search_data, onRefresh
     * and onLoadMore, because the reply map is keyed by them.
     */
    static final String KEY_1 = "searchData";
    static final String KEY_2 = "onRefresh";
    static final String KEY_3 = "onLoadMore";
    /**
     * Moved one year forward and back in init, which limits the picker to one year on either side
     * of today.
     */
    Calendar nextYear = Calendar.getInstance();
    Calendar lastYear = Calendar.getInstance();
    /**
     * Both fields start with the same DateStr.dayStr() value, so the first search covers a single
     * day.
     */
    String start_time = DateStr.dayStr(), end_time=DateStr.dayStr();
    /**
     * Folder on external storage handed to each adapter's ImageLoader. Being static, it is
     * computed once when the class loads.
     */
    static String GUIDE_PATH = Environment.getExternalStorageDirectory() + File.separator
            + "fpvis" + File.separator + "fpvisupload";

    @Override
    protected int getLayoutId() {
        return R.layout.infodelivery_historylist;
    }

    @Override
    protected void init() {
        // Must run before dialogView.init below, which reads these two bounds.
        nextYear.add(Calendar.YEAR, 1);
        lastYear.add(Calendar.YEAR, -1);
        titleText.setText("帮扶日志列表");

        // INVISIBLE hides the button but keeps its space in the title bar.
        btnNext.setVisibility(View.INVISIBLE);
        startTimeKey.setText(start_time);
        endTimeKey.setText(end_time);

        sharelists.setXListViewListener(this);
        // Load-more starts enabled and pull-to-refresh disabled. onRefresh enables refresh when it
        // is called.
        sharelists.setPullLoadEnable(true);
        sharelists.setPullRefreshEnable(false);
        // Must be assigned before search_data at the end of init, which calls through this
        // presenter.
        infoHelpHistoryListPresenter2 = new InfoHelpHistoryListPresenter2(getContext(), this).common();

        // Inflated without a parent; the AlertDialog below becomes its container.
        dialogView = (CalendarPickerView) getLayoutInflater().inflate(R.layout.dialogs, null, false);
        // Selectable range is lastYear to nextYear, with today preselected.
        dialogView.init(lastYear.getTime(), nextYear.getTime())
                .withSelectedDate(new Date());
        theDialog = new AlertDialog.Builder(InfoHelp_HistoryList_Activity.this)
                .setView(dialogView)
                .create();
        startTimeKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reacting only to ACTION_UP opens the dialog once per tap instead of on both
                // press and release. Returning false still lets the EditText handle the event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    theDialog.show();
                    // Moves the picker to the date already in the field, parsed by DateStr.
                    dialogView.selectDate(DateStr.yyyy_mm_dd2Str(startTimeKey.getText().toString()), false);
                    dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(Date date) {
                            theDialog.dismiss();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            String dateString = formatter.format(date);
                            // Zero-padded yyyy-MM-dd strings sort as text in the same order as
                            // dates, because year, then month, then day are compared digit by
                            // digit. A start later than the end is refused with a toast, and the
                            // field keeps its old value.
                            if (dateString.compareTo(endTimeKey.getText().toString().trim()) > 0) {
                                Toast("开始时间不能大于结束时间！ ");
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
                            // Mirror of the start check: an end earlier than the start is refused,
                            // and an equal date is accepted.
                            if (dateString.compareTo(startTimeKey.getText().toString().trim()) < 0) {
                                Toast("结束时间不能小于开始时间！ ");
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
        // The first search uses page 1 and the default one-day range.
        search_data();
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> pubDataMap) {

    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> pubDataListMap) {
        // A reply may carry any of the three keys. searchData is handled first, then refresh or
        // load-more.
        Boolean flag1 = pubDataListMap.containsKey(KEY_1);
        Boolean flag2 = pubDataListMap.containsKey(KEY_2);
        Boolean flag3 = pubDataListMap.containsKey(KEY_3);
        if (flag1) {
            PubDataList pubdata = pubDataListMap.get(KEY_1);
            // "00" is the success code. Any other code empties the list.
            if ("00".equals(pubdata.getCode())) {
                if (pubdata.getData() != null && pubdata.getData().size() > 0) {
                    String time_tem = "";
                    String time_s = "";
                    // Sets is_visi on each record: "0" for the first record of each run of equal
                    // days and "1" for the records after it on the same day. The adapter shows a
                    // date header only for "0". Example: days A, A, B, A give 0, 1, 0, 0, because
                    // only the previous record's day is compared.
                    for (Map<String, Object> inn : pubdata.getData()) {
                        time_s = inn.get("CREATE_TIME") == null ? "" : inn.get("CREATE_TIME").toString();
                        // The first ten characters are the day part. Values of ten characters or
                        // fewer, including empty ones, become a fixed fallback day.
                        time_s = (time_s != null && time_s.length() > 10) ? time_s.substring(0, 10) : "2017-01-01";
                        if ("".equals(time_tem)) {
                            inn.put("is_visi", "0");
                            time_tem = time_s;
                        } else {
                            if (time_s.equals(time_tem)) {
                                inn.put("is_visi", "1");
                            } else {
                                inn.put("is_visi", "0");
                                time_tem = time_s;
                            }
                        }
                    }
                }
                // Page count sent by the server. Integer.parseInt throws NumberFormatException if
                // it is not numeric.
                total = Integer.parseInt(pubdata.getPage().getPageCount());
                if (total == 1) {
                    sharelists.setPullLoadEnable(false);
                } else {
                    sharelists.setPullLoadEnable(true);
                }
                if (pubdata.getData() != null) {
                    // Appends rather than replaces. The search buttons clear storeListData before
                    // requesting, so this fills an empty list.
                    storeListData.addAll(pubdata.getData());
                }
                // The adapter is created and attached once; later replies only notify it.
                if (adapter == null) {
                    adapter = new List_Adapter(this);
                    sharelists.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An error reply disables load-more, empties the list and shows a toast.
                sharelists.setPullLoadEnable(false);
                storeListData.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Toast("没有已经提交的帮扶日志！ ");
            }
        }
        if (flag2 || flag3) {
            PubDataList pubdata = null;
            if (flag2) {
                pubdata = pubDataListMap.get(KEY_2);
            } else {
                pubdata = pubDataListMap.get(KEY_3);
            }
            // The merge mode comes from the request's sendMap "rxKey" value, not from which map
            // key was present.
            String type = (String) pubdata.getSendMap().get("rxKey");
            if ("00".equals(pubdata.getCode())) {
                if (pubdata.getData() != null && pubdata.getData().size() > 0) {

                    String time_tem = "";
                    String time_s = "";
                    // Same day grouping as above, but only within this page. The first record of
                    // each new page always gets "0", even if its day equals the last record
                    // already shown.
                    for (Map<String, Object> inn : pubdata.getData()) {
                        time_s = inn.get("CREATE_TIME") == null ? "" : inn.get("CREATE_TIME").toString();
                        time_s = (time_s != null && time_s.length() > 10) ? time_s.substring(0, 10) : "2017-01-01";
                        if ("".equals(time_tem)) {
                            inn.put("is_visi", "0");
                            time_tem = time_s;
                        } else {
                            if (time_s.equals(time_tem)) {
                                inn.put("is_visi", "1");
                            } else {
                                inn.put("is_visi", "0");
                                time_tem = time_s;
                            }
                        }
                    }
                }

                // Load-more appends the page and scrolls to the last record.
                if (type.equals("onLoadMore")) {
                    if (pubdata.getData() != null) {
                        storeListData.addAll(pubdata.getData());
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new List_Adapter(this);
                        sharelists.setAdapter(adapter);
                    }
                    sharelists.setSelection(storeListData.size() - 1);
                    // current was incremented in onLoadMore before the request. Example: with
                    // total 3, after two load-mores current is 3 and load-more is turned off.
                    if (current >= total) {
                        sharelists.setPullLoadEnable(false);
                    } else {
                        sharelists.setPullLoadEnable(true);
                    }
                } else if (type.equals("onRefresh")) {
                    // Refresh puts the new records in front of the existing ones. It builds a
                    // temporary list, then refills storeListData in place so the field keeps the
                    // same list object.
                    List<Map<String, Object>> storeListData_tmp = new ArrayList<Map<String, Object>>();
                    if (pubdata.getData() != null) {
                        storeListData_tmp.addAll(pubdata.getData());
                    }
                    storeListData_tmp.addAll(storeListData);
                    if (storeListData != null) {
                        storeListData.clear();
                    }
                    storeListData.addAll(storeListData_tmp);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new List_Adapter(this);
                        sharelists.setAdapter(adapter);
                    }
                    // Scrolls back to the top, where the new records now sit.
                    sharelists.setSelection(0);
                }
            } else {
                // A failed load-more reply is treated as the end of the pages.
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
        // Dismissed only if showProgress has already created it.
        if (dialog != null) {
            dialog.dismiss();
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
            // Built once and reused for later requests.
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    @Override
    public void onRefresh() {
        sharelists.setPullRefreshEnable(true);
        // Dates are sent without hyphens (yyyyMMdd) and the keyword is trimmed, the same as in
        // search_data.
        infoHelpHistoryListPresenter2.geneItems(editTextKey.getText().toString().trim(), startTimeKey.getText().toString().trim().replaceAll("-", ""),
                endTimeKey.getText().toString().trim().replaceAll("-", ""), current, "onRefresh");
        // Called right after the request is sent, not when the reply arrives, so the list's header
        // and footer spinners stop at once.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. An error reply turns load-more off instead of
        // moving current back.
        current += 1;
        infoHelpHistoryListPresenter2.geneItems(editTextKey.getText().toString().trim(), startTimeKey.getText().toString().trim().replaceAll("-", ""),
                endTimeKey.getText().toString().trim().replaceAll("-", ""), current, "onLoadMore");
        onLoad();
    }

    /**
     * Reads the activity's storeListData on every call and keeps no copy, so callers must call
     * notifyDataSetChanged after changing the list.
     */
    class List_Adapter extends BaseAdapter {
        private Context context;

        private String TAG = "Message_List_Adapter";
        private ImageLoader asyncImageLoader;

        public List_Adapter(Context c) {
            this.context = c;
            // One ImageLoader per adapter, using GUIDE_PATH and a loading placeholder image.
            asyncImageLoader = new ImageLoader(InfoHelp_HistoryList_Activity.this, GUIDE_PATH, R.drawable.image_loading, false, false);
        }

        @Override
        public int getCount() {
            return storeListData.size();
        }

        @Override
        public List<Map<String, Object>> getItem(int position) {
            // Wraps the record in a one-element immutable list.
            return Collections.singletonList(storeListData.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater mInflater = LayoutInflater.from(context);
            // A recycled row is reused as it is; only a new row is inflated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.povertymessage_item_sc, parent, false);
            }
            LinearLayout date_vw = AdapterUtil.get(convertView, R.id.date_vw);
            LinearLayout main_vw = AdapterUtil.get(convertView, R.id.main_vw);
            TextView date_tv = AdapterUtil.get(convertView, R.id.date_tv);
            TextView user_tv = AdapterUtil.get(convertView, R.id.user_tv);
            TextView obj_tv = AdapterUtil.get(convertView, R.id.obj_tv);

            TextView analy_pf_tv = AdapterUtil.get(convertView, R.id.analy_pf_tv);
            TextView analy_tv = AdapterUtil.get(convertView, R.id.analy_tv);
            ImageView file_iv = AdapterUtil.get(convertView, R.id.file_iv);
            String state = "";
            // A missing PATH becomes "0", and a missing STATE becomes "0", which shows the
            // placeholder icon.
            String path = storeListData.get(position).get("PATH") == null ? "0" : (String) storeListData.get(position).get("PATH");
            state = storeListData.get(position).get("STATE") == null ? "0" : (String) storeListData.get(position).get("STATE").toString().trim();
            // Clears the image left by a recycled row. STATE 1 loads the image named by PATH,
            // while 0, 2 and 3 set fixed background icons.
            file_iv.setImageDrawable(null);
            if ("0".equals(state)) {
                file_iv.setVisibility(View.VISIBLE);
                file_iv.setBackgroundResource(R.drawable.wu);
            } else if ("1".equals(state)) {
                file_iv.setVisibility(View.VISIBLE);
                asyncImageLoader.DisplayImage("http://images.example/" + path, file_iv, InfoHelp_HistoryList_Activity.this);
            } else if ("2".equals(state)) {
                file_iv.setVisibility(View.VISIBLE);
                file_iv.setBackgroundResource(R.drawable.mov);
            } else if ("3".equals(state)) {
                file_iv.setVisibility(View.VISIBLE);
                file_iv.setBackgroundResource(R.drawable.voice_sc);
            }

            String analysis_title = "", analyse_content = "", analyse_time = "", creator = "", attendPersonnames = "";

            analysis_title = storeListData.get(position).get("INFO_TITLE") == null ? "" : storeListData.get(position).get("INFO_TITLE").toString();
            analyse_content = storeListData.get(position).get("MESSAGE_CONTENT") == null ? "" : storeListData.get(position).get("MESSAGE_CONTENT").toString();
            analyse_time = storeListData.get(position).get("CREATE_TIME") == null ? "" : storeListData.get(position).get("CREATE_TIME").toString();
            // The shown date is the first ten characters when longer. Unlike the grouping code,
            // shorter values are shown unchanged.
            analyse_time = (analyse_time != null && analyse_time.length() > 10) ? analyse_time.substring(0, 10) : analyse_time;
            creator = storeListData.get(position).get("EMPLOYEENAME") == null ? "" : storeListData.get(position).get("EMPLOYEENAME").toString();
            attendPersonnames = storeListData.get(position).get("PERSONNAMES") == null ? "" : storeListData.get(position).get("PERSONNAMES").toString();

            date_tv.setText(analyse_time);
            analy_pf_tv.setText(analysis_title);
            analy_tv.setText(analyse_content);
            user_tv.setText(creator);
            obj_tv.setText(attendPersonnames);

            String tiems_v = "";
            tiems_v = storeListData.get(position).get("is_visi") == null ? "" : storeListData.get(position).get("is_visi").toString();
            // A missing is_visi hides the header, as "1" does.
            if ("0".equals(tiems_v)) {
                date_vw.setVisibility(View.VISIBLE);
            } else {
                date_vw.setVisibility(View.GONE);
            }

            // The row's current position is stored in the tag and read back at click time, so a
            // recycled row opens the record it now shows.
            main_vw.setTag(position);
            main_vw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos_in = Integer.parseInt(v.getTag().toString());
                    //通过传递本地数据获取信息
                    Intent i = new Intent(InfoHelp_HistoryList_Activity.this, InfoHistoryActivity.class);
                    // The String and Double casts need values of exactly those types. Any other
                    // type throws ClassCastException, while null passes through.
                    i.putExtra("title", (String) storeListData.get(pos_in).get("INFO_TITLE"));
                    i.putExtra("content", (String) storeListData.get(pos_in).get("MESSAGE_CONTENT"));
                    i.putExtra("type", (String) storeListData.get(pos_in).get("ATTR_VALUE_NAME"));
                    i.putExtra("persons", (String) storeListData.get(pos_in).get("PERSONNAMES"));
                    i.putExtra("infoId", (String) storeListData.get(pos_in).get("ID"));
                    i.putExtra("time", (String) storeListData.get(pos_in).get("CREATE_TIME"));
                    i.putExtra("employeename", (String) storeListData.get(pos_in).get("EMPLOYEENAME"));
                    //地址
                    i.putExtra("lat", (Double) storeListData.get(pos_in).get("LATITUDE"));
                    i.putExtra("lon", (Double) storeListData.get(pos_in).get("LONGITUDE"));
                    i.putExtra("addr", (String) storeListData.get(pos_in).get("LOC_DESC"));
                    startActivity(i);
                }
            });
            return convertView;
        }
    }

    /**
     * Stops both the refresh and load-more animations and updates the refresh label.
     */
    void onLoad() {
        sharelists.stopRefresh();
        sharelists.stopLoadMore();
        sharelists.setRefreshTime("刚刚");
    }

    /**
     * The four ids match the views the binder wires to this method.
     */
    @OnClick({R.id.btn_back, R.id.searchbtn, R.id.next, R.id.time_search})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.btn_back: {
                finish();
                break;
            }
            case R.id.searchbtn: {
                // Clears the list and resets to page 1 so the searchData reply fills an empty
                // list. The list is notified first so no old rows stay on screen.
                storeListData.clear();
                current = 1;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                search_data();
                break;
            }
            case R.id.next:
                // Shows or hides the date-range panel.
                if (timeLinear.getVisibility() == View.VISIBLE) {
                    timeLinear.setVisibility(View.GONE);
                } else {
                    timeLinear.setVisibility(View.VISIBLE);
                }
                break;
            // Same reset as keyword search. Both send the keyword and the date range together.
            case R.id.time_search: {
                storeListData.clear();
                current = 1;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                search_data();
                break;
            }
        }
    }

    void search_data() {
        // The tag "searchData" equals KEY_1, which sends the reply to the replace-and-append
        // branch.
        infoHelpHistoryListPresenter2.searchData(editTextKey.getText().toString().trim(), startTimeKey.getText().toString().trim().replaceAll("-", ""),
                endTimeKey.getText().toString().trim().replaceAll("-", ""), current, "searchData");
    }

    /**
     * current is the page last requested, counting from 1. total is the page count from the last
     * successful search reply.
     */
    int current = 1;
    int total = 1;
    /**
     * Null until the first successful reply creates it.
     */
    List_Adapter adapter;

    InfoHelpHistoryListPresenter2 infoHelpHistoryListPresenter2;
    /**
     * Changed only in place and never reassigned. The adapter reads it on every call.
     */
    List<Map<String, Object>> storeListData = new ArrayList<Map<String, Object>>();
}
