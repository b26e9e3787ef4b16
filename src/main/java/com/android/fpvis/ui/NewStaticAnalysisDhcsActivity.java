/*
 * Shows one list of per-region counts and percentages with a header total. init asks the presenter
 * for data under KEY_1, and receivePubDataMap takes the matching response: it fills storeListData,
 * sets the header line and records out_level into level. List_Adapter renders each row map
 * straight from storeListData. level, shared by the response handler and the adapter, picks each
 * row's percentage label and decides whether tapping a row opens the next screen with that row's
 * region id. The progress dialog is created lazily and reused.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.presenter.NewStaticAnalysisDhcsPresenter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyListViewForScorllView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NewStaticAnalysisDhcsActivity extends BaseActivity implements BaseDataView{

    /**
     * Request key; the response handler only acts on a map that contains this same key.
     */
    static final String KEY_1 = "searchData";

    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.total_num)
    TextView totalNum;
    @Bind(R.id.list_pkh)
    MyListViewForScorllView listPkh;

    NewStaticAnalysisDhcsPresenter newStaticAnalysisDhcsPresenter;
    /**
     * Starts empty and is replaced wholesale by CSDH_LIST from each successful response; the
     * adapter reads this field directly rather than keeping its own copy.
     */
    List<Map<String, Object>> storeListData = new ArrayList<>();
    List_Adapter adapter;
    CustomProgressDialog dialog;
    /**
     * Holds out_level from the last response as text; the value "3" turns on drill-down for list
     * rows.
     */
    String level;
    @Override
    protected int getLayoutId() {
        return R.layout.new_count_pkh;
    }
    @Override
    protected void init() {
        titleText.setText("措施到户统计");
        newStaticAnalysisDhcsPresenter = new NewStaticAnalysisDhcsPresenter(getContext(),this).common();
        newStaticAnalysisDhcsPresenter.searchData(KEY_1);
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        Boolean flag = map.containsKey(KEY_1);
        if (flag) {
            PubData pubdata = map.get(KEY_1);
            // 返回报文头
            if ("00".equals(pubdata.getCode())) {

                storeListData = (List<Map<String, Object>>) pubdata.getData().get("CSDH_LIST");
                // The adapter is only created and attached when at least one row arrived, so an
                // empty result leaves whatever the list showed before.
                if (null != storeListData && !storeListData.isEmpty()) {
                    adapter = new List_Adapter(this);
                    listPkh.setAdapter(adapter);
                }
                // Concatenating with an empty string turns any value type into text for the
                // header.
                String total_name= "" + pubdata.getData().get("total_name");
                String total_num= "" + pubdata.getData().get("total_num");
                level=""+pubdata.getData().get("out_level");
                totalNum.setText(total_name+"未脱贫数"+total_num);
            } else {
                Toast("没有统计信息哦~！");
            }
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
        // The dialog exists only if showProgress ran earlier, hence the null check before
        // dismissing.
        if (null != dialog) {
            dialog.dismiss();
        }
        Toast("网络请求出错！");

    }

    @Override
    public void hideProgress() {
        if (null != dialog) {
            dialog.dismiss();
        }

    }

    @Override
    public void showProgress() {
        // Created once on first use and then shown again on each call, so repeated calls reuse one
        // dialog.
        if (null == dialog) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();

    }


    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
    class List_Adapter extends BaseAdapter {
        private Context context;

        public List_Adapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return storeListData.size();
        }

        @Override
        public List<Map<String, Object>> getItem(int arg0) {
            return Collections.singletonList(storeListData.get(arg0));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewHolder vh;
            // View-holder reuse: a row is inflated and its child views cached in the tag only when
            // no recycled view is supplied.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.new_count_dhcs_item,
                        null);
                vh.total_num = (TextView) convertView.findViewById(R.id.total_num);
                vh.total_num_1 = (TextView) convertView.findViewById(R.id.total_num_1);
                vh.percent = (TextView) convertView.findViewById(R.id.percent);
                vh.name = (TextView) convertView.findViewById(R.id.name);
                vh.linear = (LinearLayout) convertView.findViewById(R.id.linear);
                vh.percent_type = (TextView) convertView.findViewById(R.id.percent_type);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            String total_num_str;
            // Each missing field falls back to a default so a partial row still renders: counts
            // become "0", the percentage "0%" and the name empty.
            if (storeListData.get(position).get("TOTAL_COUNT") == null) {
                total_num_str = "0";
            } else {
                total_num_str = (String) storeListData.get(position).get("TOTAL_COUNT");
            }
            String total_num_1_str;
            if (storeListData.get(position).get("ACC_COUNT") == null) {
                total_num_1_str = "0";
            } else {
                total_num_1_str = storeListData.get(position).get("ACC_COUNT").toString().trim();
            }
            String percent_str;
            if (storeListData.get(position).get("PERCENT") == null) {
                percent_str = "0%";
            } else {
                percent_str = storeListData.get(position).get("PERCENT").toString();
            }
            String name_str;
            if (storeListData.get(position).get("REGION_NAME") == null) {
                name_str = "";
            } else {
                name_str = storeListData.get(position).get("REGION_NAME").toString();
            }
            vh.name.setTextColor(Color.BLACK);
            // A percentage that arrives as a bare "%" with no number is shown as "0%" instead.
            if ("%".equals(percent_str)) {
                percent_str = "0%";
            }
            vh.name.setText(name_str);
            vh.percent.setText(percent_str.trim());
            // The view named total_num receives ACC_COUNT, while total_num_1 receives TOTAL_COUNT.
            vh.total_num.setText(total_num_1_str);
            vh.total_num_1.setText(total_num_str);
            // The position is stored on the row layout so the listener reads the current index at
            // click time. A recycled row gets its tag overwritten on every call.
            vh.linear.setTag(position);
            vh.linear.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {

                      // level is read when the row is tapped, not when it was drawn; for any level
                      // other than "3" the tap does nothing.
                      if("3".equals(level)) {
                          String s = view.getTag().toString();
                          int pos = Integer.parseInt(s);
                          String region_id;
                          // A row with no REGION_ID sends "0" as the region id to the next screen.
                          if (storeListData.get(pos).get("REGION_ID") == null) {
                              region_id = "0";
                          } else {
                              region_id = (String) storeListData.get(pos).get("REGION_ID");
                          }
                          Intent i = new Intent(NewStaticAnalysisDhcsActivity.this, NewStaticAnalysisDhcsNextActivity.class);
                          i.putExtra("region_id", region_id);
                          startActivity(i);
                      }
                 }
             });
            // Level "3" picks the first label text and every other level the second. The label is
            // set on every call, so a recycled row never keeps a stale one.
            if("3".equals(level)){
                vh.percent_type.setText("全镇占比");
            }else{
                vh.percent_type.setText("全村占比");
            }
            return convertView;
        }
        private class ViewHolder {
            TextView total_num;
            TextView total_num_1;
            TextView percent;
            TextView name;
            TextView percent_type;
            LinearLayout linear;
        }
    }
}
