/*
 * Lists the 贫困数 count for each region under the current one and lets the user drill down from a
 * row. init sets the title and asks the presenter for data under KEY_1, sending no region ID.
 * receivePubDataMap stores the LIST rows in storeListData, records out_level in level, attaches
 * List_Adapter and fills the summary line. level then drives every row. When it is "3", rows carry
 * the label 全村占比 and a tap opens NewStaticAnalysisPkhNextActivity for that row's REGION_ID.
 * Otherwise rows carry 全镇占比 and taps do nothing. The progress dialog is created once and shared by
 * the progress and error callbacks.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.R;
import com.android.fpvis.presenter.NewStaticAnalysisPkhPresenter;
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

/**
 * 新版本的贫困户分布统计
 */
public class NewStaticAnalysisPkhActivity extends BaseActivity implements BaseDataView {

    /**
     * Set from out_level in receivePubDataMap. List_Adapter reads it both when binding rows and
     * when a row is tapped.
     */
    String level;     //所处级别
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.total_num)
    TextView totalNum;  //贫困数
    @Bind(R.id.list_pkh)
    MyListViewForScorllView listPkh;
    List_Adapter adapter;
    /**
     * Shared with List_Adapter, which reads this field on every call, including inside its click
     * handlers.
     */
    List<Map<String, Object>> storeListData = new ArrayList<>();
    CustomProgressDialog dialog;
    NewStaticAnalysisPkhPresenter newStaticAnalysisPkhPresenter;
    /**
     * The request key sent with searchData and checked again in receivePubDataMap.
     */
    static final String KEY_1 = "searchData"; //统计


    @Override
    protected int getLayoutId() {
        return R.layout.new_count_pkh;
    }

    @Override
    protected void init() {
        titleText.setText("贫困户分布统计");
        newStaticAnalysisPkhPresenter = new NewStaticAnalysisPkhPresenter(getContext(), this).common();
        // The presenter must be created before this call. No region ID is sent here.
        newStaticAnalysisPkhPresenter.searchData(KEY_1);
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        Boolean flag = map.containsKey(KEY_1);
        if (flag) {
            PubData pubdata = map.get(KEY_1);
            // Any code other than "00" shows a toast and keeps the earlier list and summary.
            if ("00".equals(pubdata.getCode())) {
                storeListData = (List<Map<String, Object>>) pubdata.getData().get("LIST");
                // The adapter is attached only for a non-empty LIST. The summary and level are
                // still updated when the list is empty.
                if (storeListData != null && !storeListData.isEmpty()) {
                    adapter = new List_Adapter(this);
                    listPkh.setAdapter(adapter);
                }
                String total_name = pubdata.getData().get("total_name") + "";
                // A missing total_num shows as "0". For example, total_name "B" with total_num 30
                // gives "B贫困数30".
                String total_num = pubdata.getData().get("total_num") == null ? "0" : pubdata.getData().get("total_num") + "";
                // Stored as text, so the adapter's check against "3" is a string comparison.
                level = pubdata.getData().get("out_level") + "";
                totalNum.setText(total_name + "贫困数" + total_num);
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
            // The dialog is built on the first call and reused afterwards.
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }


    /**
     * Adapter over the outer storeListData. Each row shows a region, its poor count, an optional
     * person count and a percentage.
     */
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
        public List<Map<String, Object>> getItem(int position) {
            // Returns the row map wrapped in a one-element immutable list.
            return Collections.singletonList(storeListData.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewHolder vh;
            // Only a fresh view is inflated, and its eight child views are cached in a ViewHolder
            // tag. A recycled view reuses its cached holder.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.new_count_pkh_item, null);
                vh.total_num = (TextView) convertView.findViewById(R.id.total_num);
                vh.total_type = (TextView) convertView.findViewById(R.id.total_type);
                vh.percent_type = (TextView) convertView.findViewById(R.id.percent_type);
                vh.percent = (TextView) convertView.findViewById(R.id.percent);
                vh.name = (TextView) convertView.findViewById(R.id.name);
                vh.linear = (LinearLayout) convertView.findViewById(R.id.linear);
                vh.total_top = (TextView) convertView.findViewById(R.id.total_top);
                vh.total_bottom = (TextView) convertView.findViewById(R.id.total_bottom);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Missing fields get defaults: POOR_COUNT "0", PERSON_NUM "", PERCENT "0%" and
            // REGION_NAME "".
            String total_num_str;
            if (storeListData.get(position).get("POOR_COUNT") == null) {
                total_num_str = "0";
            } else {
                total_num_str = (String) storeListData.get(position).get("POOR_COUNT");
            }
            String person_num;
            if (storeListData.get(position).get("PERSON_NUM") == null) {
                person_num = "";
            } else {
                person_num = (String) storeListData.get(position).get("PERSON_NUM");
            }
            String percent_str;
            if (storeListData.get(position).get("PERCENT") == null) {
                percent_str = "0%";
            } else {
                percent_str = storeListData.get(position).get("PERCENT").toString();
            }

            String name;
            if (storeListData.get(position).get("REGION_NAME") == null) {
                name = "";
            } else {
                name = storeListData.get(position).get("REGION_NAME").toString();
            }

            // A bare "%" is shown as "0%". For example, " 12%" is shown trimmed as "12%".
            if ("%".equals(percent_str)) {
                percent_str = "0%";
            }
            vh.name.setText(name);
            vh.percent.setText(percent_str.trim());
            vh.total_num.setText(total_num_str);
            // The row position is stored on the container because the click listener reads it back
            // from the tapped view's tag.
            vh.linear.setTag(position);
            // INVISIBLE rather than GONE, so the bottom line still takes up its space in the row
            // when PERSON_NUM is missing.
            vh.total_bottom.setVisibility(storeListData.get(position).get("PERSON_NUM") == null ? TextView.INVISIBLE : TextView.VISIBLE);
            vh.total_top.setText(person_num);
            if ("3".equals(level)) {
                vh.percent_type.setText("全村占比");
            } else {
                vh.percent_type.setText("全镇占比");
            }
            // A new listener is set on every bind, replacing the one a recycled view carried.
            vh.linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps open the next screen only when level is "3". At other levels they do
                    // nothing.
                    if ("3".equals(level)) {
                        int pos = Integer.parseInt(v.getTag().toString());
                        // A missing REGION_ID sends "0" as the region ID to the next screen.
                        String region_id = storeListData.get(pos).get("REGION_ID") == null ? "0" : (String) storeListData.get(pos).get("REGION_ID");
                        Intent intent = new Intent(NewStaticAnalysisPkhActivity.this, NewStaticAnalysisPkhNextActivity.class);
                        intent.putExtra("region_id", region_id);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            LinearLayout linear;
            TextView total_bottom;
            TextView total_top;
            TextView total_type;
            TextView percent;
            TextView name;
            TextView total_num;
            TextView percent_type;
        }
    }
}
