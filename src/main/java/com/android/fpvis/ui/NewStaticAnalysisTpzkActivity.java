/*
 * Shows yearly counts of households and people that have and have not left poverty, grouped by
 * region. init sets the title, builds the presenter and asks it for data under KEY_1. The
 * presenter answers through receivePubDataMap, which fills the summary line, swaps in the row list
 * and records the drill-down level. The inner adapter reads the shared storeListData on every
 * call. It draws each row as a date header or as a region's counts. When level is "3", tapping a
 * region row opens NewStaticAnalysisTpzkNextActivity for that region.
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

import com.android.fpvis.presenter.NewStaticAnalysisTpzkPresenter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyListViewForScorllView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewStaticAnalysisTpzkActivity extends BaseActivity implements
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
     * Set up in init. It also drives the progress and error callbacks below.
     */
    NewStaticAnalysisTpzkPresenter newStaticAnalysisTpzkPresenter;
    List_Adapter adapter;
    CustomProgressDialog dialog;
    /**
     * Starts empty and is replaced by the list from each successful response. The adapter reads
     * this field directly, so it always shows the latest list.
     */
    List<Map<String, Object>> storeListData = new ArrayList<Map<String, Object>>();
    /**
     * Holds "" plus out_level. A missing key becomes the text "null", which never equals "3", so
     * drill-down stays off.
     */
    String level;


    /**
     * Names both the request and the key its result comes back under in receivePubDataMap.
     */
    static final String KEY_1 = "searchData";

    @Override
    protected int getLayoutId() {
        return R.layout.new_count_tpzk;
    }

    @Override
    protected void init() {
        titleText.setText("年度已脱贫/未脱贫数据统计");

        // The assignment shows that common() returns the presenter itself. It therefore runs
        // before searchData on the same instance.
        newStaticAnalysisTpzkPresenter = new NewStaticAnalysisTpzkPresenter(getContext(), this).common();

        // The result comes back through receivePubDataMap under KEY_1.
        newStaticAnalysisTpzkPresenter.searchData(KEY_1);
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        // A response map without this key is ignored completely.
        Boolean flag = map.containsKey(KEY_1);
        if (flag) {
            PubData pubdata = map.get(KEY_1);
            // "00" marks success. Any other code shows a toast and leaves the current rows and
            // level as they were.
            if ("00".equals(pubdata.getCode())) {
                // Concatenating with "" turns a missing value into "null". For example, total_name
                // "A" and total_num 120 show as "A贫困数120".
                String total_name = "" + pubdata.getData().get("total_name");
                String total_num = "" + pubdata.getData().get("total_num");
                totalNum.setText(total_name + "贫困数" + total_num);
                // This is an unchecked cast, so NDTJ_LIST must be a list of string-keyed maps or
                // absent.
                storeListData = (List<Map<String, Object>>) pubdata
                        .getData().get("NDTJ_LIST");
                // An adapter is attached only when there are rows. If the list is empty or
                // missing, the list view keeps whatever adapter it already had.
                if (storeListData != null && !storeListData.isEmpty()) {
                    adapter = new List_Adapter(NewStaticAnalysisTpzkActivity.this);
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
        // dialog is still null if showProgress never ran.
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
        // The dialog is built on first use and reused after that, so repeated show/hide cycles
        // share one instance.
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
     * Adapts storeListData into rows. Each map is either a header with "date" or a region's
     * counts.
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
            // Returns a one-element view backed by storeListData, so position must be below
            // getCount.
            return storeListData.subList(position, position + 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            LayoutInflater inflater = LayoutInflater.from(context);
            // A new row inflates the item layout and caches its child views in a ViewHolder tag. A
            // recycled row reuses that holder, and both branches below set visibility again, so
            // stale state is replaced.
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
            // A missing in_type counts as "1", so only an explicit "0" makes a header row.
            if (storeListData.get(position).get("in_type") == null) {
                type = "1";
            } else {
                type = (String) storeListData.get(position).get("in_type");

            }

            // Header row: the date bar is shown and the counts block is hidden. A missing date
            // shows as " 0".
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
                // Each missing field below shows "0". The region and household keys are cast, so
                // their values must be strings. The person counts use toString and accept numbers
                // too.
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
                    // Only this value is trimmed, so " 35 " shows as "35".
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
                // For example, ALL_POOR_COUNT "12" and ALL_POOR_PERSON_COUNT 40 show as "12户/40人".
                vh.total.setText(all_poor_count + "户/" + all_poor_person_count
                        + "人");
                vh.total1.setText(poor_count);
                vh.total2.setText(no_poor_count);
                vh.total_num1.setText(poor_perosn_count);
                vh.total_num2.setText(no_poor_person_count);

                // The position is stored on the view and read back at click time, because the
                // listener works from the tag.
                vh.content.setTag(position);
                vh.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // level is checked when the tap happens, so the latest response decides.
                        // For any level other than "3", a tap does nothing.
                        if ("3".equals(level)) {
                            int pos = Integer.parseInt(v.getTag().toString());
                            String regioin_ids;
                            // A row without REGION_ID opens the next screen with "0".
                            if (storeListData.get(pos).get("REGION_ID") == null) {
                                regioin_ids = "0";
                            } else {
                                regioin_ids = (String) storeListData.get(pos).get("REGION_ID");
                            }
                            Intent intent = new Intent(NewStaticAnalysisTpzkActivity.this,
                                    NewStaticAnalysisTpzkNextActivity.class);
                            // NewStaticAnalysisTpzkNextActivity reads this extra in its init.
                            intent.putExtra("region_id", regioin_ids);
                            startActivity(intent);
                        }
                    }
                });

            }

            return convertView;
        }

        /**
         * Caches the row's child views so that a recycled row skips findViewById.
         */
        private class ViewHolder {
            TextView date, name, name1, name2, total, total1, total2, total_num1,
                    total_num2;
            LinearLayout top, content;
        }
    }


}
