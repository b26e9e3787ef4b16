/*
 * Shows a per-region breakdown for one region, whose ID comes in the launching intent under
 * "region_id". init sets the title, creates the presenter and asks it for data under KEY_1. The
 * presenter answers through the BaseDataView callbacks: receivePubDataMap stores the CSDH_LIST
 * rows in storeListData, attaches List_Adapter and fills the summary line. List_Adapter reads
 * storeListData directly, so the list shows whatever that field holds when rows are bound.
 * showProgress, hideProgress and netWorkError share one lazily created dialog.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.R;
import com.android.fpvis.presenter.NewStaticAnalysisDhcsNextPresenter;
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
 * 到户措施统计 次级
 */
public class NewStaticAnalysisDhcsNextActivity extends BaseActivity implements BaseDataView {

    String region_id;  // 地区ID
    String level;    //所处级别

    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.total_num)
    TextView totalNum;  //数量
    @Bind(R.id.list_pkh)
    MyListViewForScorllView listPkh;
    List_Adapter adapter;
    /**
     * Row maps shared with List_Adapter, which reads this field on every call. It starts empty and
     * is replaced, not appended to, when results arrive.
     */
    List<Map<String, Object>> storeListData = new ArrayList<>();
    CustomProgressDialog dialog;
    NewStaticAnalysisDhcsNextPresenter newStaticAnalysisDhcsNextPresenter;
    /**
     * The request key passed to the presenter and looked up again in receivePubDataMap, which
     * ignores results under other keys.
     */
    static final String KEY_1 = "searchData"; //统计


    @Override
    protected int getLayoutId() {
        return R.layout.new_count_pkh;
    }

    @Override
    protected void init() {
        titleText.setText("到户措施统计");
        region_id = getIntent().getStringExtra("region_id");
        // The presenter must exist before searchData is called. region_id is passed on unchanged
        // and is null if the intent carried no such extra.
        newStaticAnalysisDhcsNextPresenter = new NewStaticAnalysisDhcsNextPresenter(getContext(), this).common();
        newStaticAnalysisDhcsNextPresenter.searchData(region_id, KEY_1);
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        // Only the answer stored under KEY_1 is handled. A map without that key leaves the screen
        // unchanged.
        Boolean flag = map.containsKey(KEY_1);
        if (flag) {
            PubData pubdata = map.get(KEY_1);
            // "00" is the only code treated as success. Any other code shows a toast and leaves
            // the earlier list and summary in place.
            if ("00".equals(pubdata.getCode())) {
                storeListData = (List<Map<String, Object>>) pubdata.getData().get("CSDH_LIST");
                // The adapter is attached only when rows exist. An empty or missing CSDH_LIST
                // attaches no new adapter, but the summary below is still updated.
                if (storeListData != null && !storeListData.isEmpty()) {
                    adapter = new List_Adapter(this);
                    listPkh.setAdapter(adapter);
                }
                String total_name=pubdata.getData().get("total_name")+"";
                String total_num=pubdata.getData().get("total_num")+"";
                level=pubdata.getData().get("out_level")+"";
                // For example, total_name "A" and total_num 12 give the text "A未脱贫数12".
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
        // The dialog is built on the first call and reused by later show and dismiss calls.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }


    /**
     * Adapter over the outer storeListData. Each row shows a region name, two counts and a
     * percentage with the fixed label 全村占比.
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
            // Wraps the row map in a one-element immutable list instead of returning the map
            // itself.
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
            // Only a fresh view is inflated, with its five text views cached in a ViewHolder tag.
            // A recycled convertView reuses the holder it already carries.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.new_count_dhcs_item, null);
                vh.total_num = (TextView) convertView.findViewById(R.id.total_num);
                vh.total_num_1 = (TextView) convertView.findViewById(R.id.total_num_1);
                vh.percent = (TextView) convertView.findViewById(R.id.percent);
                vh.name = (TextView) convertView.findViewById(R.id.name);
                vh.percent_type = (TextView) convertView.findViewById(R.id.percent_type);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            String total_num_str;
            // Missing fields get defaults: TOTAL_COUNT and ACC_COUNT show "0", PERCENT shows "0%"
            // and REGION_NAME shows an empty name.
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

            String name;
            if (storeListData.get(position).get("REGION_NAME") == null) {
                name = "";
            } else {
                name = storeListData.get(position).get("REGION_NAME").toString();
            }

            vh.name.setTextColor(Color.BLACK);
            // A bare "%" has no number, so it is shown as "0%". For example, PERCENT "%" becomes
            // "0%", while " 45%" is shown trimmed as "45%".
            if ("%".equals(percent_str)) {
                percent_str = "0%";
            }
            vh.name.setText(name);
            vh.percent.setText(percent_str.trim());
            // The total_num view gets ACC_COUNT and the total_num_1 view gets TOTAL_COUNT.
            vh.total_num.setText(total_num_1_str);
            vh.total_num_1.setText(total_num_str);
            vh.percent_type.setText("全村占比");


            return convertView;
        }

        private class ViewHolder {
            TextView total_num_1;
            TextView percent;
            TextView name;
            TextView total_num;
            TextView percent_type;
        }
    }
}
