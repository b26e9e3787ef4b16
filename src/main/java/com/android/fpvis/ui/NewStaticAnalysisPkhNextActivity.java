/*
 * Shows poor-household statistics for one region. init reads region_id from the launching intent
 * and asks the presenter to load data under KEY_1, and the presenter answers through the
 * BaseDataView callbacks. receivePubDataMap stores the LIST rows in storeListData, attaches a
 * List_Adapter and writes the summary line. The adapter reads storeListData directly, so that
 * field is state shared between the callback and the list. showProgress, hideProgress and
 * netWorkError manage one lazily created progress dialog.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.presenter.NewStaticAnalysisPkhNextPresenter;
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

public class NewStaticAnalysisPkhNextActivity extends BaseActivity implements BaseDataView {
    /**
     * Used both to tag the request in searchData and to look the result up in receivePubDataMap,
     * so the two uses must stay the same string.
     */
    final static String KEY_1 = "searchData";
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
    List_Adapter adapter;

    /**
     * Replaced wholesale in receivePubDataMap; the adapter reads it on every getCount and getView
     * call.
     */
    List<Map<String, Object>> storeListData = new ArrayList<Map<String, Object>>();

    NewStaticAnalysisPkhNextPresenter newStaticAnalysisPkhNextPresenter;

    CustomProgressDialog dialog;

    String level;

    @Override
    protected int getLayoutId() {
        return R.layout.new_count_pkh;
    }

    @Override
    protected void init() {
        titleText.setText("贫困户统计");
        String region_id = getIntent().getStringExtra("region_id");
        // The presenter gets this activity as its view, so results come back through the receive
        // callbacks below.
        newStaticAnalysisPkhNextPresenter = new NewStaticAnalysisPkhNextPresenter(getContext(), this).common();
        newStaticAnalysisPkhNextPresenter.searchData(region_id,KEY_1);



    }


    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        // Maps without KEY_1 are ignored, so results for other keys change nothing.
        Boolean flag = map.containsKey(KEY_1);
        if (flag) {
            PubData pubdata = map.get(KEY_1);
            // Only code "00" counts as success; any other code shows the toast and leaves the list
            // and totals as they were.
            if ("00".equals(pubdata.getCode())) {
                storeListData = (List<Map<String, Object>>) pubdata.getData().get("LIST");

                // An empty or missing LIST attaches no new adapter.
                if (storeListData != null && !storeListData.isEmpty()) {
                    adapter = new List_Adapter(this);
                    listPkh.setAdapter(adapter);
                }

                // A missing total_name becomes "" and a missing total_num becomes "0"; for
                // example, no total_name and total_num 12 shows "贫困数12".
                String total_name = pubdata.getData().get("total_name")==null?"":""+pubdata.getData().get("total_name");
                String s =pubdata.getData().get("total_num")==null?"0":""+ pubdata.getData().get("total_num");
                totalNum.setText(total_name + "贫困数"+ s);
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
        // Null when showProgress never ran, so there is nothing to dismiss.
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
        // Created once and reused for every later request.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }





    class List_Adapter extends BaseAdapter {

        private Context context;

        public List_Adapter(Context context){

            this.context = context;
        }

        @Override
        public int getCount() {
            return storeListData.size();
        }

        @Override
        public List<Map<String, Object>> getItem(int position) {
            // Wraps the row map in a one-element list instead of returning the map itself.
            return Collections.singletonList(storeListData.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            ViewHolder holder = null;

            // New rows inflate the item layout and look up their views once; recycled rows get the
            // same holder back from the tag.
            if (convertView==null){

                holder = new ViewHolder();

                convertView = layoutInflater.inflate(R.layout.new_count_pkh_item, null);

                holder.total_num = (TextView) convertView.findViewById(R.id.total_num);

                holder.total_type = (TextView) convertView.findViewById(R.id.total_type);

                holder.percent_type = (TextView) convertView.findViewById(R.id.percent_type);

                holder.percent = (TextView) convertView.findViewById(R.id.percent);

                holder.name = (TextView) convertView.findViewById(R.id.name);

                // The total_mid holder field is bound to the total_top view id.
                holder.total_mid=(TextView) convertView.findViewById(R.id.total_top);

                convertView.setTag(holder);

            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            // POOR_COUNT is cast, so when present it must be a String; the other fields are turned
            // into text by string concatenation.
            String total_num_str =storeListData.get(position).get("POOR_COUNT")==null?"0":(String) storeListData.get(position).get("POOR_COUNT");


            String percent_str = storeListData.get(position).get("PERCENT")==null?"0%":storeListData.get(position).get("PERCENT")+"";
            String total_number = storeListData.get(position).get("PERSON_NUM")==null?"0":storeListData.get(position).get("PERSON_NUM")+"";

            String name = storeListData.get(position).get("REGION_NAME")==null?"":storeListData.get(position).get("REGION_NAME")+"";
            // An absent PERCENT and a bare "%" both display as "0%".
            percent_str = "%".equals(percent_str)?"0%":percent_str;

            holder.name.setText(name);
            holder.percent.setText(percent_str.trim());
            holder.total_num.setText(total_num_str);
            holder.percent_type.setText("全村占比");
            holder.total_mid.setText(total_number);


            return convertView;
        }

        private class ViewHolder{
            TextView total_num;
            TextView total_type;
            TextView percent_type;
            TextView percent;
            TextView name;
            TextView total_mid;
        }
    }
    /**
     * Bound to the back button by the generated ViewBinder, which debounces the click before this
     * runs.
     */
    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
