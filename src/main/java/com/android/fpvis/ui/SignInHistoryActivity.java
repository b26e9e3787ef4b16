/*
 * Shows a sign-in history in three tabbed lists, one per status filter, loading each in pages of
 * pageNum rows through SignInHistoryPresenter. A first-page request is tagged KEY_1 and a further
 * page is tagged KEY_2. receivePubDataMap routes each reply by its tag and by radioState to the
 * current tab's list, adapter and page counter. Switching tabs resets that tab to page 1 and
 * fetches again. Scrolling to the end advances the page, and loadMoreTab records which tab asked,
 * so stale replies are dropped and failed ones rolled back. generateExtraInfos marks the first and
 * last row of each same-date run, which the row adapters use to show a date header and a trailing
 * section.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.presenter.SignInHistoryPresenter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.lorroza.cus.client.pub.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view callback, the tab group's change listener and the load-more
 * listener for all three lists.
 */
public class SignInHistoryActivity extends BaseActivity implements BaseDataView, RadioGroup.OnCheckedChangeListener, XListView.IXListViewListener {

    /**
     * Tag for a first-page request; a successful reply under this key replaces the current tab's
     * rows.
     */
    static final String KEY_1 = "query_list";
    /**
     * Tag for a further-page request; a successful reply under this key is appended to the current
     * tab's rows.
     */
    static final String KEY_2 = "query_more";

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.btn_search)
    Button btnSearch;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.tab_left)
    RadioButton tabLeft;
    @Bind(R.id.tab_mid)
    RadioButton tabMid;
    @Bind(R.id.tab_right)
    RadioButton tabRight;
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(R.id.list_left)
    XListView listLeft;
    @Bind(R.id.list_mid)
    XListView listMid;
    @Bind(R.id.list_right)
    XListView listRight;

    /**
     * Page counters, one per tab, each starting at 1. onLoadMore increments the counter before it
     * requests, and netWorkError decrements it after a failed load-more, so after a failure the
     * counter names the last page that loaded.
     */
    int pageNoLeft = 1;
    int pageNoMid = 1;
    int pageNoRight = 1;
    /**
     * Page size sent with every request. A reply with fewer rows, for example 5 against 8, is
     * taken as the last page and turns off pull-to-load on that tab.
     */
    int pageNum = 8;
    //0全部，1正常，2异常
    int radioState = 0;
    // Tab whose load-more request is pending, -1 if none.
    int loadMoreTab = -1;

    /**
     * A new adapter is created on each successful first-page reply. The load-more path calls
     * notifyDataSetChanged on it without a null check, so that tab must have loaded a first page
     * before then.
     */
    LeftMyAadpter leftadapter = null;
    MidMyAadpter midadapter = null;
    RightMyAadpter rightadapter = null;
    /**
     * Created by showProgress the first time it is needed, then reused.
     */
    CustomProgressDialog dialog;

    /**
     * The matching adapter reads these fields on every getCount and getView call, and the item
     * click handlers index into them too. Assigning a new list to a field is therefore enough for
     * the adapter to show it once notified.
     */
    List<Map<String, Object>> leftlist = new ArrayList<>();
    List<Map<String, Object>> midlist = new ArrayList<>();
    List<Map<String, Object>> rightlist = new ArrayList<>();

    /**
     * *控制上下头额外字段
     */
    String IS_TOP = "isTop";
    /**
     * generateExtraInfos writes these keys into every record map with the value 1 or 0, and each
     * adapter's getView reads them back.
     */
    String IS_BOTTOM = "isBottom";
    SignInHistoryPresenter signInHistoryPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.sign_history;
    }

    /**
     * Sets up all three lists the same way: load-more on, pull-refresh off, this activity as
     * listener, and a click that opens SignInDetailActivity. It then requests page 1 of the
     * all-records tab, which matches radioState's initial value of 0.
     */
    @Override
    protected void init() {
        titleText.setText("驻村签到历史");
        btnNext.setVisibility(View.INVISIBLE);

        listLeft.setPullLoadEnable(true);
        listLeft.setPullRefreshEnable(false);
        listLeft.setXListViewListener(this);
        listLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A clicked position runs one ahead of the backing list, so position 1 opens
                // leftlist.get(0). The whole record map is sent as the msg extra, and the cast
                // throws if the map's runtime type is not Serializable.
                Map<String, Object> map = leftlist.get(position - 1);
                Intent intent = new Intent(getContext(), SignInDetailActivity.class);
                intent.putExtra("msg", (Serializable) map);
                startActivity(intent);
            }
        });

        listMid.setPullLoadEnable(true);
        listMid.setPullRefreshEnable(false);
        listMid.setXListViewListener(this);
        listMid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = midlist.get(position - 1);
                Intent intent = new Intent(getContext(), SignInDetailActivity.class);
                intent.putExtra("msg", (Serializable) map);
                startActivity(intent);
            }
        });

        listRight.setPullLoadEnable(true);
        listRight.setPullRefreshEnable(false);
        listRight.setXListViewListener(this);
        listRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = rightlist.get(position - 1);
                Intent intent = new Intent(getContext(), SignInDetailActivity.class);
                intent.putExtra("msg", (Serializable) map);
                startActivity(intent);
            }
        });

        radiogroup.setOnCheckedChangeListener(this);

        // Every later signInHistory call uses the object returned by common().
        signInHistoryPresenter = new SignInHistoryPresenter(getContext(), this).common();
        // The first argument is the status filter: empty for all records, 1 for tab_mid and 0 for
        // tab_right, the same throughout the class.
        signInHistoryPresenter.signInHistory("", pageNoLeft, pageNum, KEY_1);
    }

    /**
     * One call can carry KEY_1, KEY_2 or both, and the two are handled in that order. Each reply
     * goes to whichever tab radioState names when it arrives.
     */
    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        Boolean flag = map.containsKey(KEY_1);
        Boolean flag2 = map.containsKey(KEY_2);

        if (flag) {
            PubData pubdata = map.get(KEY_1);
            List<Map<String, Object>> list;
            // Only code 00 counts as success. Any other code is treated as no more data for the
            // current tab.
            if ("00".equals(pubdata.getCode())) {
                // A successful reply with null or empty data leaves the rows unchanged, but onLoad
                // still stops the load indicator.
                if (pubdata.getData() != null && pubdata.getData().size() > 0) {
                    list = (List<Map<String, Object>>) pubdata.getData().get("LIST");
                    for (Map<String, Object> map1 : list) {
                    }
                    // 同日期的记录归为一组
                    list = generateExtraInfos(list);

                    if (radioState == 0) {//全部
                        // A short page, for example 3 rows against pageNum 8, means nothing
                        // follows, so load-more is turned off for this tab.
                        if (list.size() < pageNum) {
                            listLeft.setPullLoadEnable(false);
                        }
                        // A first page replaces the tab's rows rather than adding to them, and a
                        // new adapter is attached for them.
                        leftlist = list;
                        leftadapter = new LeftMyAadpter(getActivity());
                        listLeft.setAdapter(leftadapter);
                        listLeft.setPullRefreshEnable(false);
                    } else if (radioState == 1) {//仅正常
                        if (list.size() < pageNum) {
                            listMid.setPullLoadEnable(false);
                        }
                        midlist = list;
                        midadapter = new MidMyAadpter(getActivity());
                        listMid.setAdapter(midadapter);
                        listMid.setPullRefreshEnable(false);

                    } else if (radioState == 2) {//仅异常
                        if (list.size() < pageNum) {
                            listRight.setPullLoadEnable(false);
                        }
                        rightlist = list;
                        rightadapter = new RightMyAadpter(getActivity());
                        listRight.setAdapter(rightadapter);
                        listRight.setPullRefreshEnable(false);
                    }
                }
            } else {
                // On failure, pull-to-load is turned off and the existing rows are redrawn
                // unchanged. The adapter is null if no page has loaded on this tab yet, which is
                // why the check is needed.
                if (radioState == 0) {
                    listLeft.setPullLoadEnable(false);
                    if (leftadapter != null) {
                        leftadapter.notifyDataSetChanged();
                    }
                    Toast("没有更多签到记录！");
                } else if (radioState == 1) {
                    listMid.setPullLoadEnable(false);
                    if (midadapter != null) {
                        midadapter.notifyDataSetChanged();
                    }
                    Toast("没有更多签到正常记录！");
                } else if (radioState == 2) {
                    listRight.setPullLoadEnable(false);
                    if (rightadapter != null) {
                        rightadapter.notifyDataSetChanged();
                    }
                    Toast("没有更多签到异常记录！");
                }
            }
            // Stops the load-more indicator on the visible tab whether the reply succeeded or not.
            onLoad();
        }
         /*加载更多*/
        if (flag2 && loadMoreTab == radioState) {
            // Only reached when the pending load-more belongs to the visible tab. If the user has
            // switched tabs since, onCheckedChanged set loadMoreTab to -1, so the reply is
            // ignored. Clearing it here lets the next onLoadMore set it again.
            loadMoreTab = -1;
            PubData pubdata = map.get(KEY_2);
            if ("00".equals(pubdata.getCode())) {
                if (pubdata.getData() != null && pubdata.getData().size() > 0) {
                    List<Map<String, Object>> list = (List<Map<String, Object>>) pubdata.getData().get("LIST");
                    for (Map<String, Object> map1 : list) {
                    }
                    if (radioState == 0) {//全部
                        if (list.size() < pageNum) {
                            listLeft.setPullLoadEnable(false);
                        }
                        // New rows are appended and then the whole list is marked again, because a
                        // date run can cross a page boundary. If page 1 ends on date A and page 2
                        // starts on A, page 1's last row changes from isBottom 1 to 0 and page 2's
                        // first row from isTop 1 to 0.
                        leftlist.addAll(list);
                        leftlist = generateExtraInfos(leftlist);
                        // generateExtraInfos returns the same list object, and the adapter reads
                        // leftlist directly, so this notify is enough to show the appended rows.
                        leftadapter.notifyDataSetChanged();
                        listLeft.setPullRefreshEnable(false);

                    } else if (radioState == 1) {//仅正常
                        if (list.size() < pageNum) {
                            listMid.setPullLoadEnable(false);
                        }
                        midlist.addAll(list);
                        midlist = generateExtraInfos(midlist);
                        midadapter.notifyDataSetChanged();
                        listMid.setPullRefreshEnable(false);

                    } else if (radioState == 2) {
                        if (list.size() < pageNum) {
                            listRight.setPullLoadEnable(false);
                        }
                        rightlist.addAll(list);
                        rightlist = generateExtraInfos(rightlist);
                        rightadapter.notifyDataSetChanged();
                        listRight.setPullRefreshEnable(false);
                    }
                }
            } else {
                // After a failed load-more, pull-to-load stays off until the tab is selected
                // again, because only onCheckedChanged turns it back on.
                if (radioState == 0) {

                    listLeft.setPullLoadEnable(false);
                    if (leftadapter != null) {
                        leftadapter.notifyDataSetChanged();
                    }

                    Toast("没有更多签到记录！");
                } else if (radioState == 1) {
                    listMid.setPullLoadEnable(false);
                    if (midadapter != null) {
                        midadapter.notifyDataSetChanged();
                    }

                    Toast("没有更多签到正常记录！");
                } else if (radioState == 2) {
                    listRight.setPullLoadEnable(false);
                    if (rightadapter != null) {
                        rightadapter.notifyDataSetChanged();
                    }

                    Toast("没有更多签到异常记录！");
                }
            }
            onLoad();
        }
    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> map) {

    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {

    }

    /**
     * Undoes the increment that onLoadMore made for the pending tab, so the same page is requested
     * next time; for example, load-more raises pageNoLeft from 2 to 3 and this sets it back to 2.
     * When a first-page request fails, loadMoreTab is already -1, so no counter changes.
     */
    @Override
    public void netWorkError() {
        if (dialog != null) {
            dialog.dismiss();
        }
        Toast("网络请求出错！");
        if (loadMoreTab == 0) {
            pageNoLeft--;
        } else if (loadMoreTab == 1) {
            pageNoMid--;
        } else if (loadMoreTab == 2) {
            pageNoRight--;
        }
        loadMoreTab = -1;
        onLoad();
    }

    @Override
    public void hideProgress() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Creates the dialog once and reuses it; hideProgress and netWorkError dismiss it only if it
     * exists.
     */
    @Override
    public void showProgress() {
        if (null == dialog) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    /**
     * Sends RESULT_OK back to the calling activity before closing. The ViewBinder connects this
     * method to the back button.
     */
    @OnClick({R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Selecting a tab always restarts it from page 1: pull-to-load is turned back on, only that
     * tab's list is shown, and a KEY_1 request is sent. Clearing loadMoreTab first means a
     * load-more reply still pending for the previous tab is ignored, and netWorkError will not
     * roll back that tab's counter.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        loadMoreTab = -1;
        switch (checkedId) {
            case R.id.tab_left:
                radioState = 0;
                pageNoLeft = 1;
                listLeft.setPullLoadEnable(true);
                listLeft.setVisibility(View.VISIBLE);
                listMid.setVisibility(View.GONE);
                listRight.setVisibility(View.GONE);
                signInHistoryPresenter.signInHistory("", pageNoLeft, pageNum, KEY_1);
                break;
            case R.id.tab_mid:
                radioState = 1;
                pageNoMid = 1;
                listMid.setPullLoadEnable(true);
                listLeft.setVisibility(View.GONE);
                listMid.setVisibility(View.VISIBLE);
                listRight.setVisibility(View.GONE);

                signInHistoryPresenter.signInHistory("1", pageNoMid, pageNum, KEY_1);
                break;
            case R.id.tab_right:
                radioState = 2;
                pageNoRight = 1;
                listRight.setPullLoadEnable(true);
                listLeft.setVisibility(View.GONE);
                listMid.setVisibility(View.GONE);
                listRight.setVisibility(View.VISIBLE);
                signInHistoryPresenter.signInHistory("0", pageNoRight, pageNum, KEY_1);
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Records the requesting tab before sending, so the reply and any error can be matched to it.
     * It then advances that tab's page, for example pageNoMid from 1 to 2, and requests that page
     * under KEY_2.
     */
    @Override
    public void onLoadMore() {
        loadMoreTab = radioState;
        if (radioState == 0) {
            pageNoLeft++;
            signInHistoryPresenter.signInHistory("", pageNoLeft, pageNum, KEY_2);

        } else if (radioState == 1) {
            pageNoMid++;
            signInHistoryPresenter.signInHistory("1", pageNoMid, pageNum, KEY_2);
        } else if (radioState == 2) {
            pageNoRight++;
            signInHistoryPresenter.signInHistory("0", pageNoRight, pageNum, KEY_2);
        }
    }

    //额外信息用于标记是顶部还是底部
    List<Map<String, Object>> generateExtraInfos(List<Map<String, Object>> list) {
        // Marks each row in place with isTop and isBottom and returns the same list. Each row's
        // DATE_VALID is compared with the start of the current run (tmp) and with the next row's,
        // so rows with the same date must be adjacent to form one group. For dates A, A, B the
        // rows get top/bottom values of 1/0, 0/1 and 1/1. A single row gets 1/1 without its date
        // being read, and a null or empty list is returned untouched. With two or more rows, every
        // row needs a non-null DATE_VALID.
        if (list != null && list.size() == 1) {
            //只有一条数据
            Map<String, Object> map = list.get(0);
            map.put(IS_TOP, "1");
            map.put(IS_BOTTOM, "1");
        } else if (list != null && list.size() > 1) {
            // Date that starts the current run; empty until the first row has been seen.
            String tmp = "";
            for (int i = 0; i < list.size(); i++) {
                // 标记同一天签到数据的首尾
                Map<String, Object> map = list.get(i);
                String str = list.get(i).get("DATE_VALID").toString();

                String next = "";
                if (i + 1 < list.size()) {
                    // The last row has no next row, so next stays empty for it.
                    next = list.get(i + 1).get("DATE_VALID").toString();
                }

                if ("".equals(tmp)) {
                    tmp = str;
                    map.put(IS_TOP, "1");

                    if (str.equals(next)) {
                        map.put(IS_BOTTOM, "0");
                    } else
                        map.put(IS_BOTTOM, "1");

                } else if (tmp.equals(str)) {

                    // Same date as the run's start, so this row continues the run and shows no
                    // date header.
                    map.put(IS_TOP, "0");

                    if (str.equals(next)) {
                        map.put(IS_BOTTOM, "0");
                    } else
                        map.put(IS_BOTTOM, "1");
                } else {
                    // The date has changed, so this row starts a new run and becomes the new
                    // reference date.
                    tmp = str;
                    map.put(IS_TOP, "1");
                    if (str.equals(next)) {
                        map.put(IS_BOTTOM, "0");
                    } else
                        map.put(IS_BOTTOM, "1");
                }
            }


        }
        return list;
    }

    /**
     * Stops the load-more indicator only on the list of the tab currently shown; the other two
     * lists are left as they are.
     */
    void onLoad() {
        if (radioState == 0) {
            listLeft.stopLoadMore();
        } else if (radioState == 1) {
            listMid.stopLoadMore();
        } else if (radioState == 2) {
            listRight.stopLoadMore();
        }
    }
    /**
     * Holds one row's child views. It is stored as the row's tag so that a recycled row skips the
     * findViewById lookups.
     */
    class ViewHodler {

        TextView signdate;

        TextView signtime;
        TextView signtype;
        TextView applicate_status;

        Button signresult_img;
        LinearLayout topitem, bottomitem;
        RelativeLayout miditem;
    }

    /**
     * Draws leftlist rows with the sign_history_all_item layout. It reads the activity's leftlist
     * field on every call, so it sees the list even after that field is reassigned.
     */
    class LeftMyAadpter extends BaseAdapter {

        /**
         * One holder field shared across calls; each getView call sets it again, so it only ever
         * refers to the row being drawn.
         */
        ViewHodler holder = null;
        private Context context;

        public LeftMyAadpter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            int count = 0;
            if (leftlist != null && !leftlist.isEmpty()) {
                count = leftlist.size();
            }

            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns no item; item clicks read the activity's lists directly instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Every row must already carry isTop and isBottom, which generateExtraInfos adds; a row
         * without them fails at toString.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater _LayoutInflater = LayoutInflater.from(context);

            // A new row is inflated and its lookups cached; a recycled convertView reuses the
            // holder from its tag.
            if (convertView == null) {
                convertView = _LayoutInflater.inflate(R.layout.sign_history_all_item, null);

                holder = new ViewHodler();
                holder.signdate = (TextView) convertView.findViewById(R.id.signdate);

                holder.signtime = (TextView) convertView.findViewById(R.id.signtime);
                holder.signtype = (TextView) convertView.findViewById(R.id.signtype);
                holder.applicate_status = (TextView) convertView.findViewById(R.id.applicate_status);
                holder.signresult_img = (Button) convertView.findViewById(R.id.signresult_btn);
                holder.topitem = (LinearLayout) convertView.findViewById(R.id.topitem);
                holder.miditem = (RelativeLayout) convertView.findViewById(R.id.miditem);
                holder.bottomitem = (LinearLayout) convertView.findViewById(R.id.transparent);

                convertView.setTag(holder);
            } else {
                holder = (ViewHodler) convertView.getTag();
            }
            String it = leftlist.get(position).get(IS_TOP).toString();
            String ib = leftlist.get(position).get(IS_BOTTOM).toString();

            // Only the first row of a date run shows the date header.
            if (it.equals("1")) {
                String string = (String) leftlist.get(position).get("DATE_VALID");

                // DATE_VALID must be a String of at least 8 characters. Characters 0–4, 4–6 and
                // 6–8 are joined with year, month and day markers.
                string = string.substring(0, 4) + "年" + string.substring(4, 6) + "月" + string.substring(6, 8) + "日";
                holder.signdate.setText(string);
                holder.topitem.setVisibility(View.VISIBLE);

            } else {
                holder.topitem.setVisibility(View.GONE);
            }
            // The section with id transparent is shown only below the last row of a run, so it
            // separates date groups.
            if (ib.equals("1")) {
                holder.bottomitem.setVisibility(View.VISIBLE);
            } else {
                holder.bottomitem.setVisibility(View.GONE);
            }

            // A missing REASON, DIRECTION or HOUR_MIN shows as empty text, never as the word null.
            String reason = "";
            if (leftlist.get(position).get("REASON") == null) {
                reason = "";
            } else {
                reason = leftlist.get(position).get("REASON").toString();
            }
            String next = "";
            if (leftlist.get(position).get("DIRECTION") == null) {
                next = "";
            } else {
                next = leftlist.get(position).get("DIRECTION").toString();
            }
            String time = "";
            if (leftlist.get(position).get("HOUR_MIN") == null) {
                time = "";
            } else {
                time = leftlist.get(position).get("HOUR_MIN").toString();
            }
            // A missing VALID_STATUS defaults to 0.0, so the row shows the second status style.
            String status = "";
            if (leftlist.get(position).get("VALID_STATUS") == null) {
                status = "0.0";
            } else {
                status = leftlist.get(position).get("VALID_STATUS").toString();
            }

            holder.signtype.setText(next);
            holder.signtime.setText(time);
            holder.applicate_status.setText(reason);
            // Compared against the exact text 1.0, so a status whose string form is 1 or 1.00
            // takes the else branch.
            if ("1.0".equals(status)) {
                holder.signresult_img.setBackgroundResource(R.drawable.check_ok);
                holder.signresult_img.setText("正    常");
            } else {
                holder.signresult_img.setBackgroundResource(R.drawable.check_sb);
                holder.signresult_img.setText("未签到");
            }

            return convertView;
        }
    }

    /**
     * Same as LeftMyAadpter but reads midlist, the rows for tab_mid (radioState 1).
     */
    class MidMyAadpter extends BaseAdapter {

        ViewHodler holder = null;
        private Context context;

        public MidMyAadpter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            int count = 0;
            if (midlist != null && !midlist.isEmpty()) {
                count = midlist.size();
            }

            return count;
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
            LayoutInflater _LayoutInflater = LayoutInflater.from(context);

            if (convertView == null) {
                convertView = _LayoutInflater.inflate(R.layout.sign_history_all_item, null);

                holder = new ViewHodler();
                holder.signdate = (TextView) convertView.findViewById(R.id.signdate);

                holder.signtime = (TextView) convertView.findViewById(R.id.signtime);
                holder.signtype = (TextView) convertView.findViewById(R.id.signtype);
                holder.applicate_status = (TextView) convertView.findViewById(R.id.applicate_status);
                holder.signresult_img = (Button) convertView.findViewById(R.id.signresult_btn);
                holder.topitem = (LinearLayout) convertView.findViewById(R.id.topitem);
                holder.miditem = (RelativeLayout) convertView.findViewById(R.id.miditem);
                holder.bottomitem = (LinearLayout) convertView.findViewById(R.id.transparent);

                convertView.setTag(holder);
            } else {
                holder = (ViewHodler) convertView.getTag();
            }

            // As in LeftMyAadpter, a row without isTop or isBottom fails here, so midlist must
            // have gone through generateExtraInfos.
            String it = midlist.get(position).get(IS_TOP).toString();
            String ib = midlist.get(position).get(IS_BOTTOM).toString();

            if (it.equals("1")) {
                String string = (String) midlist.get(position).get("DATE_VALID");

                // Needs DATE_VALID to be a String of at least 8 characters, the same as in
                // LeftMyAadpter.
                string = string.substring(0, 4) + "年" + string.substring(4, 6) + "月" + string.substring(6, 8) + "日";
                holder.signdate.setText(string);
                holder.topitem.setVisibility(View.VISIBLE);

            } else {
                holder.topitem.setVisibility(View.GONE);
            }
            if (ib.equals("1")) {
                holder.bottomitem.setVisibility(View.VISIBLE);
            } else {
                holder.bottomitem.setVisibility(View.GONE);
            }

            String reason = "";
            if (midlist.get(position).get("REASON") == null) {
                reason = "";
            } else {
                reason = midlist.get(position).get("REASON").toString();
            }
            String next = "";
            if (midlist.get(position).get("DIRECTION") == null) {
                next = "";
            } else {
                next = midlist.get(position).get("DIRECTION").toString();
            }
            String time = "";
            if (midlist.get(position).get("HOUR_MIN") == null) {
                time = "";
            } else {
                time = midlist.get(position).get("HOUR_MIN").toString();
            }
            String status = "";
            if (midlist.get(position).get("VALID_STATUS") == null) {
                status = "0.0";
            } else {
                status = midlist.get(position).get("VALID_STATUS").toString();
            }

            holder.signtype.setText(next);
            holder.signtime.setText(time);
            holder.applicate_status.setText(reason);
            // The same exact-text match on 1.0 as in LeftMyAadpter decides which status style is
            // shown.
            if ("1.0".equals(status)) {
                holder.signresult_img.setBackgroundResource(R.drawable.check_ok);
                holder.signresult_img.setText("正    常");
            } else {
                holder.signresult_img.setBackgroundResource(R.drawable.check_sb);
                holder.signresult_img.setText("未签到");
            }

            return convertView;
        }
    }

    /**
     * Same as LeftMyAadpter but reads rightlist, the rows for tab_right (radioState 2).
     */
    class RightMyAadpter extends BaseAdapter {

        ViewHodler holder = null;
        private Context context;

        public RightMyAadpter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            int count = 0;
            if (rightlist != null && !rightlist.isEmpty()) {
                count = rightlist.size();
            }

            return count;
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
            LayoutInflater _LayoutInflater = LayoutInflater.from(context);

            if (convertView == null) {
                convertView = _LayoutInflater.inflate(R.layout.sign_history_all_item, null);

                holder = new ViewHodler();
                holder.signdate = (TextView) convertView.findViewById(R.id.signdate);

                holder.signtime = (TextView) convertView.findViewById(R.id.signtime);
                holder.signtype = (TextView) convertView.findViewById(R.id.signtype);
                holder.applicate_status = (TextView) convertView.findViewById(R.id.applicate_status);
                holder.signresult_img = (Button) convertView.findViewById(R.id.signresult_btn);
                holder.topitem = (LinearLayout) convertView.findViewById(R.id.topitem);
                holder.miditem = (RelativeLayout) convertView.findViewById(R.id.miditem);
                holder.bottomitem = (LinearLayout) convertView.findViewById(R.id.transparent);

                convertView.setTag(holder);
            } else {
                holder = (ViewHodler) convertView.getTag();
            }

            // These flags come from generateExtraInfos, which runs on rightlist on every
            // first-page and load-more reply.
            String it = rightlist.get(position).get(IS_TOP).toString();
            String ib = rightlist.get(position).get(IS_BOTTOM).toString();

            if (it.equals("1")) {
                String string = (String) rightlist.get(position).get("DATE_VALID");

                // Needs DATE_VALID to be a String of at least 8 characters, the same as in the
                // other two adapters.
                string = string.substring(0, 4) + "年" + string.substring(4, 6) + "月" + string.substring(6, 8) + "日";
                holder.signdate.setText(string);
                holder.topitem.setVisibility(View.VISIBLE);

            } else {
                holder.topitem.setVisibility(View.GONE);
            }
            if (ib.equals("1")) {
                holder.bottomitem.setVisibility(View.VISIBLE);
            } else {
                holder.bottomitem.setVisibility(View.GONE);
            }

            String reason = "";
            if (rightlist.get(position).get("REASON") == null) {
                reason = "";
            } else {
                reason = rightlist.get(position).get("REASON").toString();
            }
            String next = "";
            if (rightlist.get(position).get("DIRECTION") == null) {
                next = "";
            } else {
                next = rightlist.get(position).get("DIRECTION").toString();
            }
            String time = "";
            if (rightlist.get(position).get("HOUR_MIN") == null) {
                time = "";
            } else {
                time = rightlist.get(position).get("HOUR_MIN").toString();
            }
            String status = "";
            if (rightlist.get(position).get("VALID_STATUS") == null) {
                status = "0.0";
            } else {
                status = rightlist.get(position).get("VALID_STATUS").toString();
            }

            holder.signtype.setText(next);
            holder.signtime.setText(time);
            holder.applicate_status.setText(reason);
            // A missing status was defaulted to 0.0 above, so it falls to the else style here.
            if ("1.0".equals(status)) {
                holder.signresult_img.setBackgroundResource(R.drawable.check_ok);
                holder.signresult_img.setText("正    常");
            } else {
                holder.signresult_img.setBackgroundResource(R.drawable.check_sb);
                holder.signresult_img.setText("未签到");
            }

            return convertView;
        }
    }
}
