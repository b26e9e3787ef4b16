/*
 * Shows a paged list of notices that can be filtered by keyword and by one of three tabs, and
 * opens a detail screen for a tapped row. init and every reset (tab change, search, return from
 * the detail screen) ask the presenter for page one under KEY_1; pulling up asks for the next page
 * under KEY_2. receivePubDataListMap tells the two replies apart by key, and listViewPrint2 turns
 * the raw rows into display maps in storeListData, which the adapter shares. current, total,
 * MIN_CREATE_TIME and isfirst are the paging state that each reset returns to its start values.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.android.fpvis.presenter.MessageListPresenter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.utils.LogUtils;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.lorroza.cus.client.pub.util.DatabaseHelper;
import com.lorroza.cus.client.pub.util.DateStr;
import com.lorroza.cus.client.pub.view.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends BaseActivity implements BaseDataView, XListView.IXListViewListener, RadioGroup.OnCheckedChangeListener {

    private DatabaseHelper dbhelper;
    private String mCompId;
    private String mUserId;

    @Bind(R.id.editText_key)
    EditText editTextKey;
    @Bind(R.id.searchbtn)
    ImageButton searchbtn;
    @Bind(R.id.searchlinear)
    LinearLayout searchlinear;
    @Bind(R.id.sharelists)
    XListView sharelists;

    /**
     * Scratch value reused by listViewPrint2 while it formats each row's time.
     */
    String create_time;
    /**
     * current is the last page requested and total the page count reported by the server; both
     * start at 1 so no further page is offered before a reply arrives.
     */
    int current = 1;
    int total = 1;
    int pageRecordNum = 8;
    CustomProgressDialog dialog = null;

    /**
     * Raw rows as returned by the presenter; item clicks read their detail fields from this list,
     * not from storeListData.
     */
    List<Map<String, Object>> messageInfos = new ArrayList<Map<String, Object>>();
    /**
     * MIN_CREATE_TIME is sent with every request; it starts as the current time and, after the
     * first reply of a new query, becomes that reply's first row time, so later pages use the same
     * anchor.
     */
    String MIN_CREATE_TIME = "";
    String MAX_CREATE_TIME = DateStr.yyyyMMddHHmmssStr();

    @Bind(R.id.btn_back) Button btnBack;
    @Bind(R.id.title_text) TextView titleText;
    @Bind(R.id.btn_next) Button btnNext;
    @Bind(R.id.tab_left) RadioButton tabLeft;
    @Bind(R.id.tab_mid) RadioButton tabMid;
    @Bind(R.id.tab_right) RadioButton tabRight;
    @Bind(R.id.radiogroup) RadioGroup radiogroup;
    /**
     * True until the first row of a new query has set MIN_CREATE_TIME; each reset sets it back to
     * true.
     */
    boolean isfirst = true;

    MessageListPresenter messageListPresenter;
    Message_List_Adapter mAdapter;

    /**
     * Tags sent with each request and used as map keys in the reply, telling a first-page result
     * (KEY_1) from a later page (KEY_2).
     */
    static final String KEY_1 = "postShareInfoList";
    static final String KEY_2 = "onLoadMore";

    /** key word */
    String keyword;
    /** list state selected by the tabs: left = "0", mid = "1", right = "2" */
    String LISTSTATE = "1";

    @Bind(R.id.btn_next_record) Button btnNextRecord;
    @Bind(R.id.relativeLayout_left) RelativeLayout relativeLayoutLeft;
    @Bind(R.id.layout_left) LinearLayout layoutLeft;
    /**
     * Display rows built by listViewPrint2; the adapter is given this same list object, so
     * clearing it here and calling notifyDataSetChanged empties the visible list.
     */
    List<Map<String, Object>> storeListData = new ArrayList<>();


    @Override protected int getLayoutId() {  return R.layout.messageinfolist_new; }

    /**
     * Sets up the title and tab listener, reads the user's company and user ids from the local
     * database and then asks for page one; the ids must be read before postShareInfoList, which
     * passes them to the presenter.
     */
    @Override protected void init() {
        titleText.setText("通知公告");

        radiogroup.setOnCheckedChangeListener(this);

        keyword = editTextKey.getText().toString();
        if ("".equals(keyword) || keyword == null) {
            keyword = "";
        }

        // A fresh current time anchors the first query; listViewPrint2 replaces it with the first
        // row's time.
        MIN_CREATE_TIME = DateStr.yyyyMMddHHmmssStr();

        messageListPresenter = new MessageListPresenter(getContext(), this).common();
        dbhelper = new DatabaseHelper(this);
        mCompId = dbhelper.getUserInfo().getCompId();
        mUserId = dbhelper.getUserInfo().getUserId();

        postShareInfoList(keyword, LISTSTATE);
    }

    /**
     * The three tab cases differ only in the LISTSTATE value; each one resets paging, clears both
     * lists, refreshes the adapter, re-enables pull loading and asks for page one with the current
     * search text.
     */
    @Override public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId)
        {
            case R.id.tab_left:
                LISTSTATE = "0";
                current = 1;
                total = 1;
                MIN_CREATE_TIME = DateStr.yyyyMMddHHmmssStr();
                isfirst = true;

                if (null != messageInfos) {
                    messageInfos.clear();
                }
                storeListData.clear();
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }

                sharelists.setPullLoadEnable(true);
                keyword = editTextKey.getText().toString();
                postShareInfoList(keyword, LISTSTATE);
                break;
            case R.id.tab_mid:
                LISTSTATE = "1";
                current = 1;
                total = 1;
                MIN_CREATE_TIME = DateStr.yyyyMMddHHmmssStr();
                isfirst = true;

                if (null != messageInfos) {
                    messageInfos.clear();
                }
                storeListData.clear();
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }

                sharelists.setPullLoadEnable(true);
                keyword = editTextKey.getText().toString();
                postShareInfoList(keyword, LISTSTATE);
                break;
            case R.id.tab_right:
                LISTSTATE = "2";
                current = 1;
                total = 1;
                MIN_CREATE_TIME = DateStr.yyyyMMddHHmmssStr();
                isfirst = true;

                if (null != messageInfos) {
                    messageInfos.clear();
                }
                storeListData.clear();
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }

                sharelists.setPullLoadEnable(true);
                keyword = editTextKey.getText().toString();
                postShareInfoList(keyword, LISTSTATE);
                break;
        }
    }

    @Override public void receivePubDataMap(Map<String, PubData> map) {

    }

    /**
     * Handles both request kinds; a map can carry KEY_1, KEY_2 or both, and the two blocks run
     * independently.
     */
    @Override public void receivePubDataListMap(Map<String, PubDataList> map) {
        Boolean flag = map.containsKey(KEY_1);
        Boolean flag2 = map.containsKey(KEY_2);

        if (flag) {
            PubDataList pubdatalist = map.get(KEY_1);
            if ((pubdatalist != null) && ("00".equals(pubdatalist.getCode()))) {
                messageInfos = pubdatalist.getData();
                // TOTALPAGE is read only from the first row, as a Double, and cut to an int; for
                // example 2.0 gives total 2, so after page one pull loading stays on (2 > 1).
                total = ((Double) messageInfos.get(0).get("TOTALPAGE")).intValue();
                listViewPrint2(messageInfos);
            } else {//获取失败
                String indexStr = null;
                // With nothing shown yet, the empty list still gets an adapter and the load
                // listener, so the user sees an empty list and can pull again; with rows already
                // shown the failure is reported as the last page.
                if (storeListData.size() <= 0) {
                    if ("1".equals(LISTSTATE)) {
                        indexStr = "未获取到数据";
                    } else {
                        indexStr = "未获取到数据";
                    }
                    if (mAdapter == null) {
                        mAdapter = new Message_List_Adapter(this, storeListData);
                        sharelists.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }

                    sharelists.setXListViewListener(this);
                } else {
                    indexStr = "已到最后一页了哦~";
                }
                // Pull loading is switched off on any failed first-page reply, whichever toast is
                // chosen.
                sharelists.setPullLoadEnable(false);
                Toast(indexStr);
            }
        }

        // Later-page result. type is fixed to "onLoadMore", so new rows are appended to
        // messageInfos. A reply without a list steps current back, so the page is asked again.
        if (flag2) {
            PubDataList pubdatalist2 = map.get(KEY_2);
            List<Map<String, Object>> messageInfos_tmp = new ArrayList<Map<String, Object>>();
            String type = "onLoadMore";

            if (pubdatalist2 != null) {
                messageInfos_tmp = pubdatalist2.getData();
                if (messageInfos_tmp != null) {
                    messageInfos_tmp.size();
                    if (type.equals("onLoadMore")) {
                        // The new rows are appended to the full raw list, then storeListData is
                        // cleared and rebuilt from all rows, so the display order matches
                        // messageInfos; the selection then moves to the last row.
                        messageInfos.addAll(messageInfos_tmp);
                        if (null != messageInfos_tmp) {
                            messageInfos_tmp.clear();
                        }
                        if (null != storeListData) {
                            storeListData.clear();
                        }
                        listViewPrint2(messageInfos);
                        sharelists.setSelection(storeListData.size()-1);
                    } else if (type.equals("onRefresh")) {
                        messageInfos_tmp.addAll(messageInfos);
                        if (null != messageInfos) {
                            messageInfos.clear();
                        }
                        messageInfos.addAll(messageInfos_tmp);
                        if (null != storeListData) {
                            storeListData.clear();
                        }
                        listViewPrint2(messageInfos);
                        sharelists.setSelection(0);
                    }
                } else {
                    // With current already raised by onLoadMore, stepping it back means the next
                    // pull asks for the same page number again.
                    current -= 1;
                }
            } else {
                // A reply with no KEY_2 list at all is read as the end of the data and stops
                // further pulls.
                if (type.equals("onLoadMore")) {
                    sharelists.setPullLoadEnable(false);
                    Toast("已经是最后一页！ ");
                } else if (type.equals("onRefresh")) {
                }
            }
        }
    }

    @Override public void receiveGenericParadigm(GenericParadigm genericParadigm) {

    }

    /**
     * Dismisses the progress dialog if one was ever created, then reports the error in a toast.
     */
    @Override public void netWorkError() {
        if (null != dialog) {
            dialog.dismiss();
        }
        Toast("网络请求出错！");
    }

    @Override public void hideProgress() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The dialog is created once and reused on every later call.
     */
    @Override public void showProgress() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    @Override public void onRefresh() {}

    /**
     * Raises the page number before the request, so the request asks for the next page under
     * KEY_2; for example after page one, current becomes 2.
     */
    @Override public void onLoadMore() {
        current += 1;
        messageListPresenter.geneItems(mCompId, mUserId, keyword, LISTSTATE, MIN_CREATE_TIME, current, pageRecordNum, KEY_2);

        // Stops the list's refresh and load indicators right after sending the request, not when
        // the reply arrives.
        onLoad();
    }

    /**
     * Back closes the screen; search applies the same reset as a tab change but keeps the current
     * tab's LISTSTATE.
     */
    @OnClick({R.id.btn_back, R.id.searchbtn})
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btn_back:
                finish();
                break;
            case R.id.searchbtn:
                keyword = editTextKey.getText().toString();
                if ("".equals(keyword) || keyword == null) {
                    keyword = "";
                }

                current = 1;
                total = 1;
                MIN_CREATE_TIME = DateStr.yyyyMMddHHmmssStr();
                isfirst = true;

                if (null != messageInfos) {
                    messageInfos.clear();
                }
                storeListData.clear();
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }

                sharelists.setPullLoadEnable(true);
                postShareInfoList(keyword, LISTSTATE);
                break;
            default:
                break;
        }
    }

    /**
     * Request code 2 is the one used when a row opens MessageInfoActivity; on RESULT_OK the list
     * is reloaded from page one with the current keyword and tab, and any other code or result
     * leaves the list as it is.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 2:
                if (resultCode == RESULT_OK){
                    data.getStringExtra("");

                    keyword = editTextKey.getText().toString();
                    if ("".equals(keyword) || keyword == null) {
                        keyword = "";
                    }

                    current = 1;
                    total = 1;
                    MIN_CREATE_TIME = DateStr.yyyyMMddHHmmssStr();
                    isfirst = true;
                    if (null != messageInfos) {
                        messageInfos.clear();
                    }
                    storeListData.clear();
                    if (null != mAdapter) {
                        mAdapter.notifyDataSetChanged();
                    }
                    sharelists.setPullLoadEnable(true);
                    postShareInfoList(keyword, LISTSTATE);
                }
                break;
        }
    }

    /**
     * Ends both pull animations and sets the shown refresh time to a fixed label.
     */
    void onLoad() {
        sharelists.stopRefresh();
        sharelists.stopLoadMore();
        sharelists.setRefreshTime("刚刚");
    }

    /**
     * Always sends the first-page tag KEY_1, with the shared current page, MIN_CREATE_TIME and
     * page size of pageRecordNum (8).
     */
    void postShareInfoList(String keyword, String liststate) {
        messageListPresenter.postShareInfoList(mCompId, mUserId,
                keyword, liststate, MIN_CREATE_TIME, current, pageRecordNum, KEY_1);
    }

    /**
     * Appends one display map per raw row to storeListData, attaches or refreshes the adapter,
     * then decides from total and current whether pulling for more is allowed; a null list does
     * nothing.
     */
    void listViewPrint2( List<Map<String, Object>> messageInfos) {
        if (messageInfos != null) {
            for (int i = 0, listLen = messageInfos.size(); i < listLen; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                // Only row 0 of each batch updates MAX_CREATE_TIME, and only the first batch after
                // a reset sets MIN_CREATE_TIME.
                create_time = (String) messageInfos.get(i).get("creatTime");
                if (i == 0) {
                    MAX_CREATE_TIME = create_time;
                    if (isfirst) {
                        MIN_CREATE_TIME = create_time;
                        isfirst = false;
                    }
                }

                // A 14-character time in the form YYYYMMDDhhmmss becomes "YYYY-MM-DD hh:mm:ss";
                // any other length, or null, shows as an empty time.
                if (create_time != null && create_time.length() == 14) {
                    create_time = create_time.substring(0, 4) + "-" + create_time.substring(4, 6) + "-" + create_time.substring(6, 8) + " " + create_time.substring(8, 10) + ":" + create_time.substring(10, 12) + ":" + create_time.substring(12, 14);
                } else {
                    create_time = "";
                }
                    map.put("info_id", (String) messageInfos.get(i).get("id"));
                    map.put("itemname", (String) messageInfos.get(i).get("title"));
                    map.put("itemtype", (String) messageInfos.get(i).get("type"));
                    map.put("itemtime", create_time);
                    // Every row gets the same more-icon resource id stored as an Integer.
                    map.put("downimg", R.drawable.ico_more);
                    map.put("isHaveAttach", (String) messageInfos.get(i).get("isHaveAttach"));
                    map.put("isreaded",(String) messageInfos.get(i).get("isreaded"));
                    storeListData.add(map);
                }
            // The adapter is created only once; later calls just notify it, since it reads
            // storeListData directly.
            if (mAdapter == null) {
                mAdapter = new Message_List_Adapter(this, storeListData);
                sharelists.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            sharelists.setXListViewListener(this);
            // Paging stays open while pages remain: with total 3, pull loading is on at current 1
            // and 2 and turns off at current 3.
            if (total > current) {
                sharelists.setPullLoadEnable(true);
            } else {
                sharelists.setPullLoadEnable(false);
            }

            // The listener reads from the list passed in as the parameter; position is reduced by
            // one to index it, so list position 1 maps to element 0.
            sharelists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LogUtils.d(getClass(), "listView.setOnItemClickListener第" + (position-1) + "行");
                    Intent it = new Intent(MessageListActivity.this, MessageInfoActivity.class);
                    it.putExtra("shareId", (String) messageInfos.get(position-1).get("id"));//info_id
                    it.putExtra("title", (String) messageInfos.get(position-1).get("title"));//title
                    // The creation time gets the same 14-character formatting as in the list;
                    // expTime uses an 8-character YYYYMMDD form that becomes "YYYY-MM-DD", and
                    // other values become empty.
                    String creattime_tmp = (String) messageInfos.get(position-1).get("creatTime");
                    if (creattime_tmp != null && creattime_tmp.length() == 14) {
                        creattime_tmp = creattime_tmp.substring(0, 4) + "-" + creattime_tmp.substring(4, 6) + "-" + creattime_tmp.substring(6, 8) + " " + creattime_tmp.substring(8, 10) + ":" + creattime_tmp.substring(10, 12) + ":" + creattime_tmp.substring(12, 14);
                    } else {
                        creattime_tmp = "";
                    }
                    LogUtils.d(getClass(), "listView.setOnItemClickListener creattime_tmp=[" + creattime_tmp + "]");
                    it.putExtra("creattime", creattime_tmp);//creattime
                    it.putExtra("author", (String) messageInfos.get(position-1).get("author"));//author
                    it.putExtra("content", (String) messageInfos.get(position-1).get("content"));//content
                    String exp_date = (String) messageInfos.get(position-1).get("expTime");
                    if (exp_date != null && exp_date.length() == 8) {
                        exp_date = exp_date.substring(0, 4) + "-" + exp_date.substring(4, 6) + "-" + exp_date.substring(6, 8);
                    } else {
                        exp_date = "";
                    }
                    it.putExtra("exptime", exp_date);
                    it.putExtra("type", (String) messageInfos.get(position-1).get("type"));//type
                    it.putExtra("isreaded", (String) messageInfos.get(position-1).get("isreaded"));//isreaded
                    it.putExtra("is_feedback", (String) messageInfos.get(position-1).get("is_feedback"));//is_feedback
                    it.putExtra("feedback", (String) messageInfos.get(position-1).get("feedback"));//feedback
                    it.putExtra("not_feedback_remark", (String) messageInfos.get(position-1).get("not_feedback_remark"));//not_feedback_remark
                    it.putExtra("Exp_Flag1", (String) messageInfos.get(position-1).get("Exp_Flag1"));//Exp_Flag1
                    it.putExtra("Exp_Flag2", (String) messageInfos.get(position-1).get("Exp_Flag2"));//Exp_Flag2
                    // The current keyword and tab state are passed along too, and request code 2
                    // is what onActivityResult checks for.
                    it.putExtra("keyword", keyword);//keyword
                    it.putExtra("LISTSTATE", LISTSTATE);//LISTSTATE
                    startActivityForResult(it, 2);
                }
            });
        }
    }

    /**
     * Shows each display map as one row; it holds the activity's storeListData object, so changes
     * to that list appear after notifyDataSetChanged.
     */
    class Message_List_Adapter extends BaseAdapter {
        private String TAG = "Message_List_Adapter";
        private Context context;//运行上下文
        private List<Map<String, Object>> storeListData = new ArrayList<Map<String, Object>>();//信息集合

        public Message_List_Adapter(Context context, List<Map<String, Object>> mData) {
            this.context = context;
            this.storeListData = mData;
        }

        @Override public int getCount() {
            return storeListData.size();// 返回列表的长度
        }

        /**
         * Wraps the row's map in a one-element list instead of returning the map itself.
         */
        @Override public List<Map<String, Object>> getItem(int position) {
            return Collections.singletonList(storeListData.get(position));
        }

        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row and its ViewHolder when given one, otherwise inflates the row
         * layout and stores the looked-up views in a new holder as the view's tag.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            LayoutInflater inflater = LayoutInflater.from(context);
            String isHavaAttach = null;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.shareinfolistitem_new2, null);
                vh.rightlayout = (RelativeLayout) convertView.findViewById(R.id.rightlayout);
                vh.info_img = (ImageView) convertView.findViewById(R.id.info_img);
                vh.itemname = (TextView) convertView.findViewById(R.id.itemname);
                vh.itemtime = (TextView) convertView.findViewById(R.id.itemtime);
                vh.downimg = (ImageView) convertView.findViewById(R.id.downimg);
                vh.readstateimg = (ImageView) convertView.findViewById(R.id.imageView_flag);
                vh.line1 = (TextView) convertView.findViewById(R.id.line1);
                vh.line2 = (TextView) convertView.findViewById(R.id.line2);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.rightlayout.setBackgroundResource(R.drawable.list_bg_selector);

            // line1 and line2 are hidden at the ends of the list: with 3 rows, row 0 shows only
            // line2, row 1 shows both and row 2 shows only line1; a single row shows neither.
            if (position == 0 && storeListData.size() == 1){
                vh.line1.setVisibility(View.INVISIBLE);
                vh.line2.setVisibility(View.INVISIBLE);
            } else if (position == 0 && storeListData.size() > 1){
                vh.line1.setVisibility(View.INVISIBLE);
                vh.line2.setVisibility(View.VISIBLE);
            } else if (position == storeListData.size()-1){
                vh.line1.setVisibility(View.VISIBLE);
                vh.line2.setVisibility(View.INVISIBLE);
            } else {
                vh.line1.setVisibility(View.VISIBLE);
                vh.line2.setVisibility(View.VISIBLE);
            }


            // Missing name, time or attachment values are shown as empty text so setText and the
            // attachment check never get null.
            if (storeListData.get(position).get("isHaveAttach") == null) {
                isHavaAttach ="";
            } else {
                isHavaAttach = storeListData.get(position).get("isHaveAttach").toString().trim();
            }

            String itemname;
            if (storeListData.get(position).get("itemname") == null) {
                itemname ="";
            } else {
                itemname = storeListData.get(position).get("itemname").toString();
            }

            String itemtime;
            if (storeListData.get(position).get("itemtime") == null) {
                itemtime ="";

            } else {
                itemtime = storeListData.get(position).get("itemtime").toString();
            }
            vh.itemname.setText(itemname);
            vh.itemtime.setText(itemtime);

            // Only an attachment flag of "T" after trimming shows the attachment icon; any other
            // value shows the no-attachment icon, and the image stays visible in both cases.
            if (isHavaAttach.equals("T")) {
                vh.info_img.setVisibility(View.VISIBLE);
                vh.info_img.setImageResource(R.drawable.icon_notice_attachment);
            } else {
                vh.info_img.setImageResource(R.drawable.icon_notice_no_attachment);
                vh.info_img.setVisibility(View.VISIBLE);
            }

            // The unread marker is shown only on the left tab (LISTSTATE "0") and only for rows
            // whose isreaded is "F"; on other tabs, or with any other value, it is hidden.
            if (LISTSTATE == "0"){
                if ("F".equals(storeListData.get(position).get("isreaded"))) {//false = unread
                    vh.readstateimg.setVisibility(View.VISIBLE);
                    vh.readstateimg.setImageResource(R.drawable.icon_unread);
                } else if ("T".equals(storeListData.get(position).get("isreaded"))){//true = read
                    vh.readstateimg.setVisibility(View.GONE);
                } else {
                    vh.readstateimg.setVisibility(View.GONE);
                }
            } else {
                vh.readstateimg.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds the looked-up child views of one row so a recycled row skips the findViewById
         * calls.
         */
        private class ViewHolder {
            private RelativeLayout rightlayout;
            private TextView itemname;
            private ImageView info_img;
            private TextView itemtime;
            private ImageView downimg;
            private ImageView readstateimg;
            private TextView line1;
            private TextView line2;
        }
    }
}
