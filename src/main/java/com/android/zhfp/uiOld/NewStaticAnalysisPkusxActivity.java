/*
 * Shows the poverty-household breakdown screen: onCreate binds the title bar, total label and bar
 * chart, then search_data shows a progress dialog and asks the shared service to run a
 * stored-procedure query, with the handler as the callback. The handler's case 0 receives a
 * PubData result and, when its code is "00", fills three views from three lists in the result.
 * PKSX_LIST feeds the bar chart, WHCD_LIST feeds the wheel pie chart, and up to four JKQK_LIST
 * entries fill the circular progress views. The Dialog field is shared between search_data, which
 * creates it, and the handler, which dismisses it.
 */
package com.android.zhfp.uiOld;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.zhfp.ui.R;
import com.android.zhfp.util.BarChartInit;
import com.android.zhfp.view.CustomProgressDialog;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.entity.UserInfo;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;
import com.lorroza.cus.client.pub.util.DatabaseHelper;
import com.lorroza.cus.client.pub.view.CircleProgressMidView;
import com.github.mikephil.charting.charts.BarChart;
import com.lee.wheel.widget.PieChart;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NewStaticAnalysisPkusxActivity extends Activity{
    private View mMidview;
    /* 顶部标题栏 */
    private TextView title_tv;
    /* 返回键 */
    private Button back;
    private Button upload;

    private TextView text;

    private PieChart mPiechart;
    private BarChart barchart;


    private com.github.mikephil.charting.charts.PieChart piechart;

    private CircleProgressMidView left;
    private CircleProgressMidView mid;
    private CircleProgressMidView right;
    private CircleProgressMidView right1;
    private TextView left_text;
    private TextView mid_text;
    private TextView right_text;
    private TextView right_text1;

    /**
     * Created in search_data and dismissed by the handler; it stays null until search_data first
     * runs, so the handler checks it before dismissing.
     */
    private CustomProgressDialog Dialog = null;
    private UserInfo user;
    private DatabaseHelper db;
    /**
     * Receives the service result on the main thread, so it can touch views directly; only what ==
     * 0 is handled, matching the code passed to loadData in search_data.
     */
    private Handler handler = new Handler() {
        private List<Integer> mListPercent;

        @Override
        public void handleMessage(Message msg) {
            // Dismissed before any parsing, so the dialog closes even when the result is null,
            // fails the code check or throws during parsing below.
            if (Dialog != null) {
                Dialog.dismiss();
            }
            switch (msg.what) {
                case 0:
                    PubData pubdata = (PubData) msg.obj;
                    // Only a non-null result with code "00" is drawn; any other result just closes
                    // the dialog and leaves the screen empty.
                    if (pubdata != null && "00".equals(pubdata.getCode()))
                    {
                        // String concatenation turns a missing key into the text "null" instead of
                        // failing.
                        String total_name = ""
                                + pubdata.getData().get("total_name");
                        String total_num = ""
                                + pubdata.getData().get("total_num");
                        text.setText(total_name+"贫困数"+total_num);

                        // Each row is a map whose DATA_COUNT and ATTR_VALUE_NAME are read as
                        // Strings; a row holding another type would fail the cast.
                        List<Map<String, Object>> list =  (List<Map<String, Object>>) pubdata
                                .getData().get("PKSX_LIST");

                        List<String> option = new ArrayList<>();

                        List<Map<String, Object>> map = new ArrayList<>();
                        Map<String, Object> first = new HashMap<>();
                        ArrayList<float[]> first_data = new ArrayList<>();
                        Map<String, Object> tmp = new HashMap<>();

                        // The bar chart is only initialised when the list has rows; with an empty
                        // or missing list it keeps its initial state.
                        if(list!=null&&!list.isEmpty()){
                            for(int i=0;i<list.size();i++){
                                // Each count becomes a one-element float array, so every x
                                // position carries a single bar value; a null or non-numeric
                                // DATA_COUNT makes parseFloat throw.
                                first_data.add(new float[]{Float.parseFloat((String) list.get(i).get("DATA_COUNT"))});
                                option.add((String) list.get(i).get("ATTR_VALUE_NAME"));

                            }
                            first.put("ydata", first_data);
                            first.put("title", "贫困户类型统计");
                            //第一个y轴图标的标题（图例）
                            first.put("titles", new String[]{""});
                            //该y轴颜色
                            first.put("colors", new int[]{-16335632});

                            map.add(first);

                            tmp.put("yVals", map);
                            tmp.put("xVals", option);
                            // init_bar reads the single dataset under "yVals" and the bar labels
                            // under "xVals"; both lists are index-aligned because they were filled
                            // in the same loop.
                            BarChartInit init = new BarChartInit();
                            init.init_bar(barchart, tmp, 0);
                        }

                        // Empties the map already handed to init_bar; the map is not read again
                        // below.
                        tmp.clear();
                        List<Map<String, Object>> WHCD_LIST =  (List<Map<String, Object>>) pubdata
                                .getData().get("WHCD_LIST");

                        if(WHCD_LIST!=null&&!WHCD_LIST.isEmpty()) {
                            double[] aa = new double[WHCD_LIST.size()];
                            String[] bb = new String[WHCD_LIST.size()];
                            int[] cc = new int[WHCD_LIST.size()];
                            for (int i = 0; i < WHCD_LIST.size(); i++) {
                                // A null count is drawn as 0, but a non-null value that is not
                                // numeric still throws.
                                aa[i] = WHCD_LIST.get(i).get("DATA_COUNT")==null?0:Double.parseDouble((String) WHCD_LIST.get(i).get("DATA_COUNT"));
                                bb[i] = (String) WHCD_LIST.get(i).get("ATTR_VALUE_NAME");
                                String colorstr = (String) WHCD_LIST.get(i).get("FLAG");
                                // Colours are hex strings parsed as a long; a null or empty FLAG
                                // falls back to the default value.
                                Long color = 0xfffcd959l;
                                if(colorstr ==null || "".equals(colorstr)){
                                    color = 0xfffcd959l; }
                                else { color = Long.parseLong(colorstr, 16); }
                                // intValue keeps the low 32 bits, so an eight-digit string like
                                // "FF336699" becomes an opaque ARGB int, while a six-digit string
                                // leaves the alpha byte at zero.
                                cc[i] = color.intValue();

                            }
                            // The three arrays share one index per row, so title, colour and value
                            // stay paired on the chart.
                            mPiechart.setTitles(bb);//图例名称
                            mPiechart.setColors(cc);//图例颜色
                            mPiechart.setValues(aa);//图例比例
                            mPiechart.setEmptyMsg("暂无数据");
                            mPiechart.postInvalidate();



                        }

                        List<Map<String, Object>> JKQK_LIST =  (List<Map<String, Object>>) pubdata
                                .getData().get("JKQK_LIST");

                        if(JKQK_LIST!=null&&!JKQK_LIST.isEmpty()) {
                            // These views are looked up here rather than in onCreate, so they are
                            // only bound once a non-empty JKQK_LIST arrives.
                            left = (CircleProgressMidView) findViewById(R.id.left);
                            mid = (CircleProgressMidView) findViewById(R.id.mid);
                            right = (CircleProgressMidView) findViewById(R.id.right);
                            right1 = (CircleProgressMidView) findViewById(R.id.right1);

                            left_text = (TextView) findViewById(R.id.left_text);
                            mid_text = (TextView) findViewById(R.id.mid_text);
                            right_text = (TextView) findViewById(R.id.right_text);
                            right_text1 = (TextView) findViewById(R.id.right_text1);

                            // First pass sums every DATA_COUNT so the second pass can turn each
                            // count into a share of the whole; any null or non-numeric count
                            // throws NumberFormatException.
                            int totalcount =0 ;
                            for (int j = 0; j < JKQK_LIST.size(); j++) {
                                 totalcount = totalcount+Integer.parseInt((String) JKQK_LIST.get(j).get("DATA_COUNT"));
                            }

                            for (int i = 0; i < JKQK_LIST.size(); i++) {
                                int data_count = Integer.parseInt((String) JKQK_LIST.get(i).get("DATA_COUNT"));
                                double percent = 0;
                                // A zero total leaves every percent at 0, avoiding a division by
                                // zero.
                                if (totalcount>0) {
                                    // Locale.US forces a '.' decimal separator, so Double.valueOf
                                    // can parse the formatted text on devices using a comma
                                    // locale.
                                    DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
                                    // Rounds to two decimals by formatting and reparsing; counts 3
                                    // and 1 give total 4, and 3/4*100 formats to "75.00", which
                                    // parses back to 75.0, so the hint later reads "75.0%".
                                    percent =   Double.valueOf(df.format((double)data_count/(double)totalcount*100));

                                }
                                String colorstr = (String) JKQK_LIST.get(i).get("FLAG");
                                Long color = 0xfffcd959l;
                                if(colorstr ==null || "".equals(colorstr)){
                                    color = 0xfffcd959l; }
                                else { color = Long.parseLong(colorstr, 16); }
                                String name = (String) JKQK_LIST.get(i).get("ATTR_VALUE_NAME");
                                // Rows map by position to four fixed views: index 0 left, 1 mid, 2
                                // right, 3 right1; rows after the fourth are computed but not
                                // shown, and with fewer than four rows the remaining views keep
                                // their layout defaults.
                                if (i == 0) {
                                    left.setProgress(percent);
                                    // A zero count is shown as "0.00%" explicitly, because the
                                    // concatenated double would otherwise read "0.0%".
                                    if(data_count == 0){
                                        left.setmTxtHint2("0.00%");
                                    }else{
                                        left.setmTxtHint2(percent + "%");
                                    }

                                    // Hint 1 shows the raw count, hint 2 the percentage and the
                                    // text label the attribute name.
                                    left.setmTxtHint1(data_count + "");
                                    left.setColor(color.intValue());
                                    left_text.setText(name);
                                }
                                if (i == 1) {
                                    mid.setProgress(percent);
                                    if(data_count == 0){
                                        mid.setmTxtHint2("0.00%");
                                    }else{
                                        mid.setmTxtHint2(percent + "%");
                                    }
                                    mid.setmTxtHint1(data_count + "");
                                    mid.setColor(color.intValue());
                                    mid_text.setText(name);
                                }
                                if (i == 2) {
                                    right.setProgress(percent);
                                    if(data_count == 0){
                                        right.setmTxtHint2("0.00%");
                                    }else{
                                        right.setmTxtHint2(percent + "%");
                                    }
                                    right.setmTxtHint1(data_count + "");
                                    right.setColor(color.intValue());
                                    right_text.setText(name); }
                                if (i == 3) {
                                    right1.setProgress(percent);
                                    if(data_count == 0){
                                        right1.setmTxtHint2("0.00%");
                                    }else{
                                        right1.setmTxtHint2(percent + "%");
                                    }
                                    right1.setmTxtHint1(data_count + "");
                                    right1.setColor(color.intValue());
                                    right_text1.setText(name); }
                                }



                            }

                    } else {
                        if (Dialog != null) {
                            Dialog.dismiss();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views used later by the handler (the total label and bar chart) must be bound here
        // before search_data, since the response can arrive only after this setup.
        setContentView(R.layout.new_count_pkhsx);
        mMidview = findViewById(R.id.title_view);

        title_tv = (TextView) mMidview.findViewById(R.id.title_text);
        title_tv.setText("贫困户基本信息统计");

        back = (Button) mMidview.findViewById(R.id.btn_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        text= (TextView) findViewById(R.id.total_num);

        barchart = (BarChart) findViewById(R.id.chart1);

        // Starts the request as soon as the screen is built; results land in the handler's case 0.
        search_data();
    }

    public void search_data(){
        // The dialog is created before the request so the handler has something to dismiss when
        // the result comes back.
        Dialog = CustomProgressDialog.createDialog(this);
        Dialog.show();
        Map<String, Object> resMap = new HashMap<String, Object>();
        // The service is asked to run a stored procedure named by sqlKey; the trailing 0 becomes
        // the message code the handler switches on.
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "FP_POOR_CLIENT_COUNT.poor_data_pksx_count");
        PubCommonServiceImpl pubservice = new PubCommonServiceImpl();
        pubservice.loadData(resMap, handler, 0);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key after finishing; all other keys keep the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
