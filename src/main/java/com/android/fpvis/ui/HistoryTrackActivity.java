/*
 * Shows a paged list of one employee's past location records and lets the user filter them by a
 * start date picked in a dialog. init reads identifiers from the launching intent and asks the
 * presenter for page 1 under KEY_1. Later requests, from the filter or from pulling to load more,
 * go under KEY_2. Replies arrive in receivePubDataMap, which fills or extends mTraceinfolist,
 * marks runs of records sharing a LOCATIONDATE through generateExtraInfos, and turns pull-to-load
 * on or off by comparing the total count with the rows fetched so far. The page counter current is
 * shared by both loaders, and netWorkError rolls it back after a failed load-more.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.adapter.HistoryTrackAdapter;
import com.android.fpvis.presenter.HistoryTrackPresenter2;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.lorroza.cus.client.pub.view.XListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the presenter's data view, which receives results and progress calls, and as the
 * list's pull listener for onRefresh and onLoadMore.
 */
public class HistoryTrackActivity extends BaseActivity implements BaseDataView, XListView.IXListViewListener {

    @Bind(R.id.btn_back)
    Button mBtnBack;
    @Bind(R.id.title_text)
    TextView mTitleText;
    @Bind(R.id.btn_next)
    Button mBtnNext;
    @Bind(R.id.history_track_listview)
    XListView mHistoryTrackListview;
    private HistoryTrackPresenter2 mPresenter2;
    private HistoryTrackAdapter mAdapter;
    /**
     * Start date for filtered requests in yyyyMMdd form. It stays null until a date is picked, and
     * onLoadMore sends whatever it holds.
     */
    private String time_Begin;
    /**
     * Built lazily on the first filter click and reused afterwards.
     */
    private TimePickerView timePicker = null;
    private String mEmploeeID;
    private String mTel;
    /**
     * Rows currently listed; each map gets isTop and isBootom marks from generateExtraInfos.
     */
    private List<Map<String, Object>> mTraceinfolist;
    /**
     * Result keys: KEY_1 tags the first load, KEY_2 tags filtered and load-more requests, and
     * receivePubDataMap branches on which key is present in the reply.
     */
    private static final String KEY_1 = "getData";
    private static final String KEY_2 = "searchData";

    private PubData mPubData;
    private PubData mPubData2;
    private CustomProgressDialog dialog = null;
    /**
     * True only between onLoadMore sending a request and its reply or failure, so netWorkError
     * knows whether to roll the page back.
     */
    private boolean mLoadingMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_track;
    }

    @Override
    protected void init() {
        // The launching intent must carry a serializable map under "Data"; if it is absent, the
        // lookups below throw.
        Map<String, Object> data = (Map<String, Object>) getIntent().getSerializableExtra("Data");
        mEmploeeID = (String) data.get("ROWV0");
        mTel = (String) data.get("ROWV2");
        // Pull-to-load stays off until the first reply shows that more rows exist than the pages
        // fetched so far hold.
        mHistoryTrackListview.setPullLoadEnable(false);
        mHistoryTrackListview.setPullRefreshEnable(false);
        mHistoryTrackListview.setXListViewListener(this);
        mTitleText.setText("历史轨迹");
        mBtnNext.setVisibility(View.VISIBLE);
        mBtnNext.setText("筛选");
        mPresenter2 = new HistoryTrackPresenter2(getContext(), this);
        mPresenter2.common();
        // First page with an empty date, tagged KEY_1 so that the reply builds the adapter.
        mPresenter2.getData(current, pageRecordNum, "", mEmploeeID, KEY_1);
    }

    @Override
    public void netWorkError() {
        if (dialog != null)
            dialog.dismiss();
        // Undoes the page advance made in onLoadMore, so the next pull asks for the same page
        // again.
        if (mLoadingMore) {
            current = current - 1;
            mLoadingMore = false;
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
        // One dialog is created and then reused for every request.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        dialog.show();
    }

    @OnClick({R.id.btn_back, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                // Builds the picker only on first use; timePicker is non-null afterwards, so
                // show() always has a picker to open.
                showTimePicker();
                timePicker.show();
                break;
        }
    }

    private void showTimePicker() {
        // 因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();//当前日期
        Calendar startDate = Calendar.getInstance();
        startDate.set(2017, 2, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 4, 1);

        // The select listener and the custom layout below are attached only once, when the picker
        // is first built.
        if (timePicker == null) {
            //时间选择器 ，自定义布局
            timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // getTime gives yyyy-MM-dd, and dropping the dashes yields yyyyMMdd for the
                    // request.
                    time_Begin = getTime(date).isEmpty() ? "" : getTime(date).replaceAll("-", "");
                }
            }).setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                            final TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                            ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                            tv_finish.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // returnData hands the chosen date to onTimeSelect, so
                                    // time_Begin is set before getData reads it below.
                                    timePicker.returnData();
                                    timePicker.dismiss();
                                    // Filtering runs only after the first page has created the
                                    // adapter. The old rows are cleared and paging restarts at
                                    // page 1, so the KEY_2 reply fills an empty list instead of
                                    // extending the old one.
                                    if (mAdapter != null) {
                                        mTraceinfolist.clear();
                                        mAdapter.notifyDataSetChanged();
                                        current = 1;
                                        mPresenter2.getData(current, pageRecordNum, time_Begin, mEmploeeID, KEY_2);
                                    }
                                }
                            });
                            ivCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    timePicker.dismiss();
                                }
                            });

                        }
                    })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isCenterLabel(false)
                    .setDividerColor(getActivity().getResources().getColor(R.color.lafp_red))
                    .build();
        }
    }

    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> pubDataMap) {
        // Any reply ends a load-more in progress, so a later network error will not roll the page
        // back a second time.
        mLoadingMore = false;
        Boolean flag = pubDataMap.containsKey(KEY_1);
        Boolean flag2 = pubDataMap.containsKey(KEY_2);
        if (flag) {
            mPubData = pubDataMap.get(KEY_1);
            // Code "00" with a LIST present counts as success. Code "00" with no data or no LIST
            // shows the no-results toast, and any other code is passed over silently.
            if ("00".equals(mPubData.getCode()) && mPubData.getData() != null && mPubData.getData().get("LIST") != null) {
                if (mPubData.getData() != null && mPubData.getData().size() > 0) {
                    // A missing TOTALCOUNT counts as zero, which turns pull-to-load off.
                    totalcount = mPubData.getData().get("TOTALCOUNT") == null ? 0 : Integer.valueOf(mPubData.getData().get("TOTALCOUNT").toString());
                    List<Map<String, Object>> mDataList = (List<Map<String, Object>>) mPubData.getData().get("LIST");
                    mTraceinfolist = generateExtraInfos(mDataList);
                    // More pages exist only while the total exceeds the rows fetched so far. With
                    // 8 rows per page and a total of 20, page 2 covers 16 and leaves loading on,
                    // while page 3 covers 24 and turns it off.
                    if (totalcount <= pageRecordNum * current) {
                        mHistoryTrackListview.setPullLoadEnable(false);
                    } else {
                        mHistoryTrackListview.setPullLoadEnable(true);
                    }
                    // The adapter is built only once and then kept, but setAdapter below is still
                    // called on every KEY_1 reply.
                    if (mAdapter == null) {
                        mAdapter = new HistoryTrackAdapter(mTraceinfolist, getContext());
                    }
                    mHistoryTrackListview.setAdapter(mAdapter);
                }
            } else if ("00".equals(mPubData.getCode()) && (mPubData.getData() == null || mPubData.getData().get("LIST") == null)) {
                Toast("没有查到相关信息");
            }
        }
        if (flag2) {
            mPubData2 = pubDataMap.get(KEY_2);
            if ("00".equals(mPubData2.getCode()) && mPubData2.getData() != null && mPubData2.getData().get("LIST") != null) {
                if (mPubData2.getData() != null && mPubData2.getData().size() > 0) {
                    // A KEY_2 reply is applied only once the adapter exists, that is, after a
                    // successful KEY_1 reply.
                    if (mAdapter != null) {
                        totalcount = mPubData2.getData().get("TOTALCOUNT") == null ? 0 : Integer.valueOf(mPubData2.getData().get("TOTALCOUNT").toString());
                        // New rows are appended and the marks are recomputed over the whole list,
                        // so a run of equal dates that spans two pages is marked as one run.
                        mTraceinfolist.addAll((List<Map<String, Object>>) mPubData2.getData().get("LIST"));
                        mTraceinfolist = generateExtraInfos(mTraceinfolist);
                        if (totalcount <= pageRecordNum * current) {
                            mHistoryTrackListview.setPullLoadEnable(false);
                        } else {
                            mHistoryTrackListview.setPullLoadEnable(true);
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if ("00".equals(mPubData2.getCode()) && (mPubData2.getData() == null || mPubData2.getData().get("LIST") == null)) {
                Toast("没有查到相关信息");
            }
        } else if (!flag && !flag2) {
            Toast("网络通讯失败!");
        }
    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> pubDataListMap) {
    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {

    }

    @Override
    public void onRefresh() {
    }

    /**
     * Page number starting at 1; onLoadMore raises it, and the filter resets it to 1.
     */
    int current = 1;
    /**
     * Rows requested per page, also used in the more-pages test.
     */
    int pageRecordNum = 8;
    /**
     * Total row count reported by the last successful reply.
     */
    int totalcount;

    @Override
    public void onLoadMore() {
        // The page number moves forward before the request and is moved back if the request fails
        // on the network.
        current = current + 1;
        mLoadingMore = true;
        geneItems("onLoadMore");
        // The list's loading footer is stopped right after the request is sent, without waiting
        // for the reply.
        onLoad();
    }

    /**
     * Only "onLoadMore" sends a request, reusing the current filter date under KEY_2; "onRefresh"
     * does nothing.
     */
    void geneItems(String value) {
        if (value.equals("onLoadMore")) {
            mPresenter2.getData(current, pageRecordNum, time_Begin, mEmploeeID, KEY_2);
        } else if (value.equals("onRefresh")) {

        }
    }

    void onLoad() {
        mHistoryTrackListview.stopRefresh();
        mHistoryTrackListview.stopLoadMore();
        mHistoryTrackListview.setRefreshTime("刚刚");
    }

    /**
     * Marks in place the first and last row of each run of consecutive rows with the same
     * LOCATIONDATE. For dates A, A, B it sets isTop/isBootom to 1/0, 0/1 and 1/1. A single row
     * gets 1/1, and null or empty input is returned unchanged. Every row must have a LOCATIONDATE,
     * because toString is called on it.
     */
    List<Map<String, Object>> generateExtraInfos(List<Map<String, Object>> data) {
        if (data != null && data.size() == 1) {
            Map<String, Object> map = data.get(0);
            map.put("isTop", "1");
            map.put("isBootom", "1");
        } else if (data != null && data.size() > 1) {
            String str_tmp = "";
            String str_tmp2 = "";
            for (int i = 0; i < data.size(); i++) {
                Map<String, Object> map = data.get(i);
                String str = data.get(i).get("LOCATIONDATE").toString();
                // The last row compares its date against an empty string, so a non-empty date
                // closes its run with isBootom 1.
                if ((i + 1) < data.size()) {
                    str_tmp2 = data.get(i + 1).get("LOCATIONDATE").toString();
                } else {
                    str_tmp2 = "";
                }
                // str_tmp holds the date of the current run and starts empty, so the first row
                // opens a run.
                if ("".equals(str_tmp)) {
                    str_tmp = str;
                    map.put("isTop", "1");
                    if (str.equals(str_tmp2)) {
                        map.put("isBootom", "0");
                    } else {
                        map.put("isBootom", "1");
                    }
                } else {
                    // The row has the same date as the current run, so it continues that run and
                    // is not a top.
                    if (str_tmp.equals(str)) {
                        map.put("isTop", "0");
                        if (str.equals(str_tmp2)) {
                            map.put("isBootom", "0");
                        } else {
                            map.put("isBootom", "1");
                        }
                    } else {
                        // A new date starts a fresh run, and this row becomes its top.
                        str_tmp = str;
                        map.put("isTop", "1");
                        if (str.equals(str_tmp2)) {
                            map.put("isBootom", "0");
                        } else {
                            map.put("isBootom", "1");
                        }
                    }
                }
            }
        }
        return data;
    }
}
