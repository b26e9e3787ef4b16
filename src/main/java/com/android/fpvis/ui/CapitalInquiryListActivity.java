/*
 * Shows a paged list of query results. Filters arrive as intent extras, init sends the page 1
 * request through the presenter, and receivePubDataMap appends each returned page to list, which
 * the inner adapter renders row by row. Paging state lives in current and totalpage: onLoadMore
 * moves current forward before a delayed request, netWorkError steps it back, and tapping the
 * search area returns to page 1 with an empty list. Tapping a row opens CapitalInquiryActivity
 * with that record's ID_NO, the year filter and the year list.
 */
package com.android.fpvis.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.R;
import com.android.fpvis.presenter.CapitalInquiryListPresenter;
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

//贫困户查询结果列表

public class CapitalInquiryListActivity extends BaseActivity implements
        BaseDataView, XListView.IXListViewListener {
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.first_text)
    TextView firstText;
    @Bind(R.id.count_text)
    TextView countText;
    @Bind(R.id.search_image)
    ImageView searchImage;
    @Bind(R.id.search_layout)
    RelativeLayout searchLayout;
    @Bind(R.id.listview)
    XListView listview;
    /**
     * Created on the first non-empty page and reused afterwards, so later pages only trigger
     * notifyDataSetChanged.
     */
    Myadapter adapter;
    CapitalInquiryListPresenter capitalInquiryListPresenter;
    /**
     * Tags every page request and is the key receivePubDataMap looks up in the response map.
     */
    static final String KEY_1 = "GET_DATA";
    CustomProgressDialog dialog;
    /**
     * Query filters read once from the intent and sent unchanged with every page request.
     */
    String QNAME, QID_NO, QSFTP, QZPYY, QYEAR, QREGION_ID;
    /**
     * Records from all pages loaded so far, in arrival order; adapter row positions index straight
     * into it.
     */
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> year_list = new ArrayList<Map<String, Object>>();
    /**
     * One-based number of the last page requested; page size is pageRecordNum, 8 records per
     * request.
     */
    int current = 1;
    int totalpage = 1;
    int pageRecordNum = 8;
    int totalcount;
    @Override
    protected int getLayoutId() {
        return R.layout.capitalinquirylist;
    }

    @Override
    protected void init() {
        titleText.setText("贫困户查询结果");
        btnNext.setVisibility(View.INVISIBLE);
        listview.setXListViewListener(this);
        listview.setPullRefreshEnable(false);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Clicked positions run one ahead of list indices, so tapping the first data row
                // at position 1 reads list.get(0).
                String ID_NO = (null == list.get(position - 1).get("ID_NO")) ? "" : (String) list
                        .get(position - 1).get("ID_NO");
                Intent i = new Intent();
                i.setClass(CapitalInquiryListActivity.this, CapitalInquiryActivity.class);
                i.putExtra("ID_NO", ID_NO);
                i.putExtra("QYEAR", QYEAR);
                // The year list is passed through untouched from the intent that started this
                // screen.
                i.putExtra("YEAR_LIST", (Serializable) year_list);
                startActivity(i);
            }

        });
        Intent i = getIntent();
        QNAME = i.getStringExtra("QNAME");
        QID_NO = i.getStringExtra("QID_NO");
        QSFTP = i.getStringExtra("QSFTP");
        QZPYY = i.getStringExtra("QZPYY");
        QYEAR = i.getStringExtra("QYEAR");
        QREGION_ID = i.getStringExtra("QREGION_ID");
        year_list = (List<Map<String, Object>>) i.getSerializableExtra("YEAR_LIST");
        // The first page is requested only after the filters are read, because getData takes them
        // as arguments.
        capitalInquiryListPresenter = new CapitalInquiryListPresenter(getContext(), this).common();
        capitalInquiryListPresenter.getData(QYEAR,QREGION_ID,QSFTP, QZPYY, QNAME, QID_NO, current,
                pageRecordNum, KEY_1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        // A response without the KEY_1 entry is treated as a communication failure and leaves
        // paging state unchanged.
        Boolean hasData = map.containsKey(KEY_1);
        if (hasData) {
            PubData data = map.get(KEY_1);
            if (data != null && "00".equals(data.getCode())) {
                List<Map<String, Object>> list_temp = (List<Map<String, Object>>) data.getData()
                        .get("LIST");
                if (list_temp != null && list_temp.size() != 0) {
                    // Pages are appended, not replaced; only the search-area click clears list.
                    list.addAll(list_temp);
                    // Paging totals come from the first record of each page, stored as a Double;
                    // for example 3.0 becomes 3, and a missing value counts as 1.
                    totalpage = null == list_temp.get(0).get("TOTALPAGE") ? 1 : (int) (double) (Double) list_temp
                            .get(0).get("TOTALPAGE");
                    totalcount = null == list_temp.get(0).get("TOTALCOUNT") ? 1 : (int) (double) (Double) list_temp.get(0).get("TOTALCOUNT");
                    countText.setText(""+totalcount);
                    // Load-more stays on only while pages remain: with totalpage 3 it is enabled
                    // after page 1 (1 < 3) and switched off once page 3 is loaded.
                    if (totalpage == 1) {
                        listview.setPullLoadEnable(false);
                    } else if (current < totalpage) {
                        listview.setPullLoadEnable(true);
                    } else {
                        listview.setPullLoadEnable(false);
                    }
                    if (adapter == null) {
                        adapter = new Myadapter();
                        listview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty page on a success code shows a count of zero even if earlier pages
                    // were loaded.
                    totalcount = 0;
                    countText.setText(""+totalcount);
                    listview.setPullLoadEnable(false);
                    Toast("未查到相关扶贫对象！");
                }
            } else if (data != null && "01".equals(data.getCode())) {
                listview.setPullLoadEnable(false);
                // Code "01" keeps showing the count from the previous successful page.
                countText.setText(""+totalcount);
                listview.setPullLoadEnable(false);
                Toast("未查到相关扶贫对象！");
            } else {
                listview.setPullLoadEnable(false);
                Toast("网络异常，获取数据失败！");
            }
        } else {
            Toast("网络通讯出错！");
        }
    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> map) {

    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {

    }

    @Override
    public void netWorkError() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // A failed page request gives back its page so the next load-more asks for it again.
        if (current > 1) {
            current--;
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

    class Myadapter extends BaseAdapter {
        /**
         * One holder slot shared by the adapter; getView overwrites it on every call before
         * filling the row.
         */
        Holder holder;

        public int getCount() {
            // Row count follows list directly, so clearing list and notifying empties the view.
            return null == list ? 0 : list.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(CapitalInquiryListActivity.this);
            // A recycled row keeps its holder in the view tag, so the findViewById lookups happen
            // once per inflated row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.capitalinquirylistitem, null);
                holder = new Holder();
                holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
                holder.id_text = (TextView) convertView.findViewById(R.id.id_text);
                holder.poor_state_text = (TextView) convertView.findViewById(R.id.poor_state_text);
                holder.gx_text = (TextView) convertView.findViewById(R.id.gx_text);
                holder.allgrant_text = (TextView) convertView.findViewById(R.id.allgrant_text);
                holder.simplegrant_text = (TextView) convertView.findViewById(R.id.simplegrant_text);
                holder.region_text = (TextView) convertView.findViewById(R.id.region_text);
                holder.helpcount_text = (TextView) convertView.findViewById(R.id.helpcount_text);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            String name = (null == list.get(position).get("XM")) ? "" : (String) list.get(position)
                    .get("XM");
            String id = (null == list.get(position).get("ID_NO")) ? "" : (String) list.get(position)
                    .get("ID_NO");
            String sftp = (null == list.get(position).get("SFTP")) ? "" : (String) list
                    .get(position).get("SFTP");
            String gx = (null == list.get(position).get("GX")) ? "" : (String) list.get(position)
                    .get("GX");
            // Numeric fields arrive as Double and are unboxed; missing values show as 0, and
            // helpcount drops its fraction.
            double allgrant = (null == list.get(position).get("ALLGRANT")) ? 0 : (double) (Double) list
                    .get(position).get("ALLGRANT");
            double simplegrant = (null == list.get(position).get("SIMPLEGRANT")) ? 0 : (double) (Double) list
                    .get(position).get("SIMPLEGRANT");
            String region = (null == list.get(position).get("REGION_NAME")) ? "" : (String) list
                    .get(position).get("REGION_NAME");
            int helpcount = (null == list.get(position).get("HELPCOUNT")) ? 0 : (int) (double) (Double) list
                    .get(position).get("HELPCOUNT");
            holder.name_text.setText(name);
            // Keeps the first ten digits and one more, masking the six between;
            // "123456789012345678" is shown as "1234567890******78". Shorter ids do not match and
            // are shown unchanged.
            holder.id_text.setText(id.replaceAll("(\\d{10})\\d{6}(\\d{1})", "$1******$2"));
            holder.poor_state_text.setText(sftp);
            // Each of the four known status texts gets its own color; any other text, including an
            // empty one, uses the default dark color.
            if ("未脱贫".equals(sftp)) {
                holder.poor_state_text.setTextColor(0xffe03d3e);
            } else if ("已脱贫".equals(sftp)) {
                holder.poor_state_text.setTextColor(0xff0771f4);
            } else if ("已返贫".equals(sftp)) {
                holder.poor_state_text.setTextColor(0xff3bb809);
            } else if ("预脱贫".equals(sftp)) {
                holder.poor_state_text.setTextColor(0xfff46607);
            } else {
                holder.poor_state_text.setTextColor(0xff1a1a1a);
            }
            holder.gx_text.setText(gx);
            holder.allgrant_text.setText(""+allgrant);
            holder.simplegrant_text.setText(""+simplegrant);
            holder.region_text.setText(region);
            holder.helpcount_text.setText(helpcount+"");
            return convertView;
        }

    };

    class Holder {
        TextView name_text;
        TextView id_text;
        TextView poor_state_text;
        TextView gx_text;
        TextView allgrant_text;
        TextView simplegrant_text;
        TextView region_text;
        TextView helpcount_text;
        LinearLayout layout;
    }

    @Override
    public void onRefresh() {
        // geneItems sends no request for "onRefresh", so a refresh only enables pull refresh and
        // resets the indicators.
        listview.setPullRefreshEnable(true);
        geneItems("onRefresh");
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request; netWorkError moves it back so the same page
        // is requested again.
        current++;
        geneItems("onLoadMore");
        // The indicators stop right away rather than when the delayed response arrives.
        onLoad();
    }

    @OnClick({
            R.id.btn_back,R.id.search_layout
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.search_layout:
                // A new search starts from page 1 and empties the list first, so stale rows are
                // not shown while the request is pending.
                current = 1;
                list.clear();
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                capitalInquiryListPresenter.getData(QYEAR,QREGION_ID,QSFTP, QZPYY, QNAME, QID_NO, current,
                        pageRecordNum, KEY_1);
                break;
        }
    }

    void geneItems(String type) {
        if (type.equals("onLoadMore")) {
            // The page request is sent after a 2000 delay with the current filters and the already
            // advanced page number.
            capitalInquiryListPresenter.getDataDelay(QYEAR,QREGION_ID,QSFTP, QZPYY, QNAME, QID_NO, current,
                    pageRecordNum, KEY_1,2000);
        } else if (type.equals("onRefresh")) {
        }
    }

    void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        // The label shown as the last refresh time is always the fixed text "刚刚".
        listview.setRefreshTime("刚刚");
    }
}
