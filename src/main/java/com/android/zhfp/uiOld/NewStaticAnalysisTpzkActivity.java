/*
 * Shows yearly counts of households and people out of poverty and still in poverty, per region, in
 * a list. onCreate binds the views and calls search_data, which shows a progress dialog and runs a
 * stored-procedure query through the shared service. The handler stores the returned NDTJ_LIST in
 * storeListData, sets the adapter and records the result's out_level. The adapter renders each row
 * either as a date header or as a region line of counts. When level is "3", tapping a region line
 * opens NewStaticAnalysisTpzkNextActivity for that region's id.
 */
package com.android.zhfp.uiOld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhfp.ui.R;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyListViewForScorllView;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.entity.UserInfo;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;
import com.lorroza.cus.client.pub.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewStaticAnalysisTpzkActivity extends Activity {
    private View mMidview;
    /* 顶部标题栏 */
    private TextView title_tv;
    /* 返回键 */
    private Button back;
    private Button upload;

    private TextView text;
    private MyListViewForScorllView listview;
    private List_Adapter adapter;
    /** 当前等级 */
    private String level;
    /**
     * Backing list for List_Adapter; the handler replaces it with the service's NDTJ_LIST, and the
     * adapter reads it by position on every bind.
     */
    private List<Map<String, Object>> storeListData = new ArrayList<Map<String, Object>>();
    private CustomProgressDialog Dialog = null;
    private UserInfo user;
    private DatabaseHelper db;
    /**
     * Runs on the main thread for the response of search_data; what == 0 matches the code passed
     * to loadData.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case 0:
                    // Dismissing first means the dialog closes whether the query succeeds or not.
                    if (Dialog != null) {
                        Dialog.dismiss();
                    }
                    PubData pubdata=(PubData)msg.obj;
                    // A code other than "00" only shows a toast; the list keeps whatever it showed
                    // before.
                    if("00".equals(pubdata.getCode())){
                        String total_name =""+pubdata.getData().get("total_name");
                        String total_num = ""+pubdata.getData().get("total_num");
                        text.setText(total_name+"贫困数"+total_num);
                        // The list reference is swapped rather than copied into, so the adapter,
                        // which reads this field, sees the new rows.
                        storeListData = (List<Map<String, Object>>) pubdata.getData().get("NDTJ_LIST");
                        // The adapter is only attached when there are rows, so an empty result
                        // leaves the list without an adapter.
                        if(storeListData!=null&&!storeListData.isEmpty()) {
                            adapter = new List_Adapter(NewStaticAnalysisTpzkActivity.this);
                            listview.setAdapter(adapter);
                        }
                        // Read after the adapter is set, but taps only happen later on the main
                        // thread, so clicks see this value; a missing key yields the string
                        // "null", which never equals "3".
                        level = pubdata.getData().get("out_level")+"";




                    }else {
                        Toast.makeText(NewStaticAnalysisTpzkActivity.this, "没有统计信息哦~！ ",
                                Toast.LENGTH_SHORT).show();
                    }break;

            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_count_tpzk);
        mMidview = findViewById(R.id.title_view);

        title_tv = (TextView) mMidview.findViewById(R.id.title_text);
        title_tv.setText("年度已脱贫/未脱贫数据统计");

        back = (Button) mMidview.findViewById(R.id.btn_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listview = (MyListViewForScorllView) findViewById(R.id.list_pkh);
        text= (TextView) findViewById(R.id.total_num);
        search_data();
    }

    /**
     * Builds the request map, shows the dialog and hands the handler to the service, which answers
     * with message code 0.
     */
    public void search_data() {

        Dialog = CustomProgressDialog.createDialog(this);
        Dialog.show();

        Map<String, Object> resMap = new HashMap<String, Object>();
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "FP_POOR_CLIENT_COUNT.poor_data_ndtj_count");
        PubCommonServiceImpl pubservice = new PubCommonServiceImpl();
        pubservice.loadData(resMap, handler,0);
    }

    /**
     * Reads straight from the activity's storeListData, so it needs no copy of its own; each row
     * is a map keyed by the server's column names.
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

        /**
         * Wraps the single row map in a one-element list to fit the declared return type.
         */
        @Override
        public List<Map<String, Object>> getItem(int arg0) {
            return Collections.singletonList(storeListData.get(arg0));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one row, reusing the ViewHolder stored in the tag of a recycled view so
         * findViewById runs only when a view is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            LayoutInflater inflater = LayoutInflater.from(context);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.new_count_tpzk_item, null);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.name1 = (TextView) convertView.findViewById(R.id.name1);
                holder.name2 = (TextView) convertView.findViewById(R.id.name2);
                holder.total = (TextView) convertView.findViewById(R.id.total);
                holder.total1 = (TextView) convertView.findViewById(R.id.total1);
                holder.total2 = (TextView) convertView.findViewById(R.id.total2);
                holder.total_num1 = (TextView) convertView.findViewById(R.id.total_num1);
                holder.total_num2 = (TextView) convertView.findViewById(R.id.total_num2);

                holder.top=(LinearLayout) convertView.findViewById(R.id.top);
                holder.content=(LinearLayout) convertView.findViewById(R.id.content);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A missing in_type counts as "1", so only rows that explicitly say "0" render as
            // headers.
            String in_type = "1";
            if(storeListData.get(position).get("in_type")==null){
                in_type = "1";
            }else{
                in_type = (String) storeListData.get(position)
                        .get("in_type");
            }
            // Both branches set the visibility of both the top and the content views, because a
            // recycled view may last have shown the other kind of row.
            if ("0".equals(in_type)) {
                holder.top.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                String date ="0";
                if(storeListData.get(position).get("date")==null){
                    date = "0";
                }else{
                    date = (String) storeListData.get(position)
                            .get("date");
                }
                holder.date.setText(" " + date);
            } else {
                // For region rows, every missing field falls back to "0"; the household fields are
                // cast to String and would throw on another type.
                holder.top.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
                String REGION_NAME ="0";
                if(storeListData.get(position).get("REGION_NAME")==null){
                    REGION_NAME ="0";
                }else{
                    REGION_NAME = (String) storeListData.get(position)
                            .get("REGION_NAME");
                }
                String POOR_COUNT = "0";
                if(storeListData.get(position).get("POOR_COUNT")==null){
                    POOR_COUNT = "0";
                }else{
                    POOR_COUNT = (String) storeListData.get(position)
                            .get("POOR_COUNT");
                }
                String NO_POOR_COUNT ="0" ;
                if(storeListData.get(position).get("NO_POOR_COUNT")==null){
                    NO_POOR_COUNT ="0" ;
                }else{
                    NO_POOR_COUNT = (String) storeListData.get(position)
                            .get("NO_POOR_COUNT");
                }
                String ALL_POOR_COUNT ="0" ;
                if(storeListData.get(position).get("ALL_POOR_COUNT")==null){
                    ALL_POOR_COUNT ="0" ;
                }else{
                    ALL_POOR_COUNT = (String) storeListData.get(position)
                            .get("ALL_POOR_COUNT");
                }

                String POOR_PERSON_COUNT ="0" ;
                if(storeListData.get(position).get("POOR_PERSON_COUNT")==null){
                    POOR_PERSON_COUNT  ="0" ;
                }else{
                    // Person counts go through toString, so numeric values work as well; only this
                    // one is trimmed.
                    POOR_PERSON_COUNT = storeListData.get(position)
                        .get("POOR_PERSON_COUNT").toString().trim();
                }
                String NO_POOR_PERSON_COUNT ="0" ;
                if(storeListData.get(position).get("NO_POOR_PERSON_COUNT")==null){
                    NO_POOR_PERSON_COUNT  ="0" ;
                }else{
                    NO_POOR_PERSON_COUNT = storeListData.get(position)
                        .get("NO_POOR_PERSON_COUNT").toString();

                }
                String ALL_POOR_PERSON_COUNT ="0" ;
                if(storeListData.get(position).get("ALL_POOR_PERSON_COUNT")==null){
                    ALL_POOR_PERSON_COUNT  ="0" ;
                }else{
                    ALL_POOR_PERSON_COUNT = storeListData.get(position)
                        .get("ALL_POOR_PERSON_COUNT").toString();
                }

                holder.name.setText(REGION_NAME);
                // The total reads as households and people together, e.g. "12户/30人" for
                // ALL_POOR_COUNT 12 and ALL_POOR_PERSON_COUNT 30.
                holder.total.setText(ALL_POOR_COUNT+"户/"+ALL_POOR_PERSON_COUNT+"人");
                holder.total1.setText(POOR_COUNT);
                holder.total2.setText(NO_POOR_COUNT);
                holder.total_num1.setText(POOR_PERSON_COUNT);
                holder.total_num2.setText(NO_POOR_PERSON_COUNT);
                // The position is stored on the view and reset on every bind, so a recycled row's
                // click resolves to the row it currently shows.
                holder.content.setTag(position);
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only when the query's out_level is "3" does a tap open the next-level
                        // screen; otherwise the click does nothing.
                        if("3".equals(level)){
                            // Reads the position from the tag set during binding; a row without
                            // REGION_ID sends "0" as the region id.
                            int position = Integer.parseInt(v.getTag().toString());
                            String REGION_ID ="0";
                            if(storeListData.get(position).get("REGION_ID") == null){
                                REGION_ID = "0";
                            }else{
                                REGION_ID = (String) storeListData.get(position)
                                        .get("REGION_ID");
                            }
                            Intent intent =new Intent(NewStaticAnalysisTpzkActivity.this,NewStaticAnalysisTpzkNextActivity.class);
                            intent.putExtra("region_id",REGION_ID);

                            NewStaticAnalysisTpzkActivity.this.startActivity(intent);

                        }
                    }
                });

            }
            return convertView;
        }

        /**
         * Caches the row's subviews; instances live in the tag of each inflated row view.
         */
        private class ViewHolder {
            TextView date;
            TextView name1;
            TextView name2;
            TextView total;
            TextView total1;
            TextView total2;
            TextView name;
            TextView total_num1;
            TextView total_num2;

            LinearLayout top;
            LinearLayout content;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed after finishing; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
