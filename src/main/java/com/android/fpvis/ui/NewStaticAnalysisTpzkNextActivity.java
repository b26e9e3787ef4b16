/*
 * Shows the yearly poverty statistics for one region, chosen by the "region_id" extra that
 * NewStaticAnalysisTpzkActivity passes in. init reads that id and asks the presenter for data
 * under KEY_1. receivePubDataMap fills the summary line and replaces the shared storeListData, and
 * the inner adapter renders each entry as a date header or a counts row. Unlike the previous
 * screen, these rows have no click handler.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.presenter.NewStaticAnalysisTpzkNextPresenter;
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

public class NewStaticAnalysisTpzkNextActivity extends BaseActivity implements
        BaseDataView {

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

    /**
     * Built in init and used for the single region request. It also drives the progress and error
     * callbacks.
     */
    NewStaticAnalysisTpzkNextPresenter newStaticAnalysisTpzkNextPresenter;
    List_Adapter adapter;
    CustomProgressDialog dialog;
    /**
     * Replaced by the NDTJ_LIST of each successful response. The adapter reads this field on every
     * call.
     */
    List<Map<String, Object>> storeListData = new ArrayList<Map<String, Object>>();

    String level;

    /**
     * The request key passed to searchData, and the key the result is looked up under in
     * receivePubDataMap.
     */
    static final String KEY_1 = "searchData";

    @Override
    protected int getLayoutId() {
        return R.layout.new_count_tpzk;
    }

    @Override
    protected void init() {
        titleText.setText("年度已脱贫/未脱贫数据统计");
        // If the extra is absent, region_id is null and is passed to the presenter as null.
        String region_id = getIntent().getStringExtra("region_id");
        newStaticAnalysisTpzkNextPresenter = new NewStaticAnalysisTpzkNextPresenter(getContext(), this);
        // Here common() is called on its own, but it must still run before searchData on the same
        // presenter.
        newStaticAnalysisTpzkNextPresenter.common();
        newStaticAnalysisTpzkNextPresenter.searchData(region_id, KEY_1);
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        // A response map that lacks KEY_1 changes nothing.
        Boolean flag = map.containsKey(KEY_1);
        if (flag) {
            PubData pubdata = map.get(KEY_1);
            // Only code "00" updates the screen. Other codes show a toast and keep the current
            // rows.
            if ("00".equals(pubdata.getCode())) {
                // A missing total_name or total_num appears as "null", because it is concatenated
                // with "".
                String total_name = "" + pubdata.getData().get("total_name");
                String total_num = "" + pubdata.getData().get("total_num");
                totalNum.setText(total_name + "贫困数" + total_num);
                // Unchecked cast: NDTJ_LIST must be a list of string-keyed maps, or absent.
                storeListData = (List<Map<String, Object>>) pubdata
                        .getData().get("NDTJ_LIST");
                // If the list is missing or empty, no adapter is set and earlier rows stay on
                // screen.
                if (storeListData != null && !storeListData.isEmpty()) {
                    adapter = new List_Adapter(NewStaticAnalysisTpzkNextActivity.this);
                    listPkh.setAdapter(adapter);
                }
                level = "" + pubdata.getData().get("out_level");

            } else {
                Toast("没有统计信息哦~！ ");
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
        // Guards against an error arriving before showProgress has created the dialog.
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
        // Built lazily the first time it is needed, then shown again on later calls.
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
     * Renders storeListData. Rows with in_type "0" are date headers; all other rows show a
     * region's counts.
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
            // Wraps the element in an immutable one-item list. position must be below getCount.
            return Collections.singletonList(storeListData.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            LayoutInflater inflater = LayoutInflater.from(context);
            // The first use of a row inflates it and stores a ViewHolder as its tag. Reuse reads
            // the holder back, and the visibility calls below reset it for the row's kind.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.new_count_tpzk_item, null);
                vh.date = (TextView) convertView
                        .findViewById(R.id.date);
                vh.name = (TextView) convertView
                        .findViewById(R.id.name);
                vh.name1 = (TextView) convertView
                        .findViewById(R.id.name1);
                vh.name2 = (TextView) convertView
                        .findViewById(R.id.name2);
                vh.total = (TextView) convertView
                        .findViewById(R.id.total);
                vh.total1 = (TextView) convertView
                        .findViewById(R.id.total1);
                vh.total2 = (TextView) convertView
                        .findViewById(R.id.total2);
                vh.total_num1 = (TextView) convertView
                        .findViewById(R.id.total_num1);
                vh.total_num2 = (TextView) convertView
                        .findViewById(R.id.total_num2);
                vh.top = (LinearLayout) convertView
                        .findViewById(R.id.top);
                vh.content = (LinearLayout) convertView
                        .findViewById(R.id.content);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            String type;
            // A null in_type means "1", which makes a counts row.
            if (storeListData.get(position).get("in_type") == null) {
                type = "1";
            } else {
                type = (String) storeListData.get(position).get("in_type");
            }

            // Header row: the date bar is visible, the counts block is hidden, and a missing date
            // shows " 0".
            if ("0".equals(type)) {
                vh.top.setVisibility(View.VISIBLE);
                vh.content.setVisibility(View.GONE);
                String title;
                if (storeListData.get(position).get("date") == null) {
                    title = "0";
                } else {
                    title = (String) storeListData.get(position).get("date");
                }
                vh.date.setText(" " + title);
            } else {
                vh.top.setVisibility(View.GONE);
                vh.content.setVisibility(View.VISIBLE);
                // Missing fields show "0". The name and household counts are cast to String, so
                // they must arrive as strings. The person counts use toString.
                String regioin_name;
                if (storeListData.get(position).get("REGION_NAME") == null) {
                    regioin_name = "0";
                } else {
                    regioin_name = (String) storeListData.get(position)
                            .get("REGION_NAME");
                }
                String poor_count;
                if (storeListData.get(position).get("POOR_COUNT") == null) {
                    poor_count = "0";
                } else {
                    poor_count = (String) storeListData.get(position)
                            .get("POOR_COUNT");
                }
                String no_poor_count;
                if (storeListData.get(position).get("NO_POOR_COUNT") == null) {
                    no_poor_count = "0";
                } else {
                    no_poor_count = (String) storeListData.get(position)
                            .get("NO_POOR_COUNT");
                }
                String all_poor_count;
                if (storeListData.get(position).get("ALL_POOR_COUNT") == null) {
                    all_poor_count = "0";
                } else {
                    all_poor_count = (String) storeListData.get(position)
                            .get("ALL_POOR_COUNT");
                }
                String poor_perosn_count;
                if (storeListData.get(position).get("POOR_PERSON_COUNT") == null) {
                    poor_perosn_count = "0";
                } else {
                    // This is the only trimmed value: " 8 " becomes "8".
                    poor_perosn_count = storeListData.get(position)
                            .get("POOR_PERSON_COUNT").toString().trim();
                }
                String no_poor_person_count;
                if (storeListData.get(position).get("NO_POOR_PERSON_COUNT") == null) {
                    no_poor_person_count = "0";
                } else {
                    no_poor_person_count = storeListData.get(position)
                            .get("NO_POOR_PERSON_COUNT").toString();
                }

                String all_poor_person_count;
                if (storeListData.get(position).get("ALL_POOR_PERSON_COUNT") == null) {
                    all_poor_person_count = "0";
                } else {
                    all_poor_person_count = storeListData.get(position)
                            .get("ALL_POOR_PERSON_COUNT").toString();
                }

                vh.name.setText(regioin_name);
                // For example, "5" households and 17 people give "5户/17人".
                vh.total.setText(all_poor_count + "户/" + all_poor_person_count
                        + "人");
                vh.total1.setText(poor_count);
                vh.total2.setText(no_poor_count);
                vh.total_num1.setText(poor_perosn_count);
                vh.total_num2.setText(no_poor_person_count);

            }

            return convertView;
        }

        /**
         * Holds the row's child views, so a recycled row needs no new lookups.
         */
        private class ViewHolder {
            TextView date, name, name1, name2, total, total1, total2, total_num1,
                    total_num2;
            LinearLayout top, content;
        }
    }

}
