/*
 * Shows statistics on poor households, fed by a presenter through the BaseDataView callbacks. init
 * sets the title, builds the presenter and asks it to search under KEY_1. receivePubDataMap then
 * reads the result stored under the same key. When its code is "00", it fills a total label, a bar
 * chart from PKSX_LIST, a pie chart from WHCD_LIST reordered by remake, and up to four ring views
 * from JKQK_LIST. showProgress, hideProgress and netWorkError share one lazily created dialog,
 * while calculateProfit and firstIndexOf are standalone static string helpers.
 */
package com.android.fpvis.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.fpvis.piechart.PieChartView;
import com.android.fpvis.presenter.NewStaticAnalysisPkusxPresenter;
import com.android.hjx.locamap.util.JsonUtil;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.util.BarChartInit;
import com.android.zhfp.view.CustomProgressDialog;
import com.lorroza.cus.client.pub.view.CircleProgressMidView;
import com.github.mikephil.charting.charts.BarChart;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xclcharts.chart.PieData;

/**
 * 贫困户属性统计界面
 */
public class NewStaticAnalysisPkusxActivity extends BaseActivity implements BaseDataView {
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
    @Bind(R.id.chart1)
    BarChart chart1;
    @Bind(R.id.barview_content2)
    LinearLayout barviewContent2;
    @Bind(R.id.barview_content3)
    LinearLayout barviewContent3;
    @Bind(R.id.left)
    CircleProgressMidView left;
    @Bind(R.id.left_text)
    TextView leftText;
    @Bind(R.id.mid)
    CircleProgressMidView mid;
    @Bind(R.id.mid_text)
    TextView midText;
    @Bind(R.id.right)
    CircleProgressMidView right;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.right1)
    CircleProgressMidView right1;
    @Bind(R.id.right_text1)
    TextView rightText1;
    /**
     * Assigned in init from whatever common() returns on a newly built presenter.
     */
    NewStaticAnalysisPkusxPresenter newStaticAnalysisPkusxPresenter;
    /**
     * Created on the first WHCD_LIST result and kept; later results do not build a second view.
     */
    PieChartView pieChartView;
    @Override
    protected int getLayoutId() {
        return R.layout.new_count_pkhsx;
    }

    @Override
    protected void init() {
        titleText.setText("贫困户基本信息统计");
        newStaticAnalysisPkusxPresenter=new NewStaticAnalysisPkusxPresenter(getContext(),this).common();
        // KEY_1 tags the request, and receivePubDataMap looks for the answer under the same key,
        // so both must match.
        newStaticAnalysisPkusxPresenter.searchData(KEY_1);

    }
    static final String KEY_1 = "searchData";
    @Bind(R.id.container)
    FrameLayout mContainer;
    /**
     * Parallel arrays for the pie chart, indexed like WHCD_LIST after remake: raw counts and their
     * display text.
     */
    private double[] mAa;
    private String[] mSsss;
    private LinkedList<PieData> mLinkedList = new LinkedList<>();
    @Override
    public void receivePubDataMap(Map<String, PubData> mapFa) {
        // A result without KEY_1 is ignored entirely.
        Boolean flag=mapFa.containsKey(KEY_1);
        if(flag){
            PubData data= mapFa.get(KEY_1);
            // Only a present result whose code is "00" updates the screen; anything else leaves it
            // as it was.
            if(data!=null&&"00".equals(data.getCode())){
                //总户数
                String total_name=""+data.getData().get("total_name");
                String total_num=""+data.getData().get("total_num");
                totalNum.setText(total_name+"贫困数"+total_num);
                //贫困户属性统计
                List<Map<String,Object>> list= (List<Map<String, Object>>) data.getData().get("PKSX_LIST");
                List<String> option=new ArrayList<String>();
                List<Map<String,Object>> map =new ArrayList<>();
                Map<String, Object> firsts = new HashMap<>();
                ArrayList<float[]> first_data=new ArrayList<>();
                Map<String, Object> tmp = new HashMap<>();
                if(list!=null&&!list.isEmpty()){
                    for(int i=0;i<list.size();i++){
                        // DATA_COUNT must be a numeric string. Each bar gets a one-element array,
                        // so the chart has a single series with one value per category label in
                        // option.
                        float f = Float.parseFloat((String) list.get(i).get("DATA_COUNT"));
                        first_data.add(new float[]{f});
                        option.add((String) list.get(i).get("ATTR_VALUE_NAME"));
                    }
                    // The keys ydata, title, titles and colors, wrapped as the single entry of
                    // yVals beside xVals, are the shape handed to BarChartInit.init_bar.
                    firsts.put("ydata", first_data);
                    firsts.put("title", "贫困户类型统计");
                    firsts.put("titles", new String[]{""});
                    firsts.put("colors", new int[]{0XFF06BCF0});
                    map.add(firsts);
                    tmp.put("yVals", map);
                    tmp.put("xVals", option);
                    new BarChartInit().init_bar(chart1, tmp,0);
                }
                // tmp is cleared after init_bar has been called with it, whether or not the bar
                // branch ran.
                tmp.clear();
                //文化程度统计
                List<Map<String,Object>>  WHCD_LIST= (List<Map<String, Object>>) data.getData().get("WHCD_LIST");
                if(WHCD_LIST!=null&&!WHCD_LIST.isEmpty()){
                    //处理数据
                    WHCD_LIST = remake(WHCD_LIST);
                    mAa=new double[WHCD_LIST.size()];
                    mSsss = new String[WHCD_LIST.size()];
                    List<Double> list1=new ArrayList<Double>();
                    String[] bb=new String[WHCD_LIST.size()];
                    double sss=0;
                    int[] cc=new int[WHCD_LIST.size()];
                    for(int i=0;i<WHCD_LIST.size();i++){
                        // A missing DATA_COUNT counts as 0. The text form drops ".0", so 12.0 is
                        // shown as "12".
                        double d=WHCD_LIST.get(i).get("DATA_COUNT")==null?0:Double.parseDouble((String) WHCD_LIST.get(i).get("DATA_COUNT"));
                        String s=d+"";
                        s=s.replace(".0","");
                        mSsss[i] = s;
                        mAa[i]=d;
                        bb[i]=(String) WHCD_LIST.get(i).get("ATTR_VALUE_NAME");
                        String color=(String) WHCD_LIST.get(i).get("FLAG");
                        // Fallback colour used when FLAG is null or empty.
                        int c=-206503;
                        if(color==null||"".equals(color)){

                        }else{
                            // FLAG is parsed as hex into a long, and intValue keeps the low 32
                            // bits as a colour int: "FF06BCF0" gives 4278631664, whose low bits
                            // read as an int are -16335632.
                            Long cl = Long.parseLong(color, 16);//按十六进制解析颜色
                            c = cl.intValue();
                        }

                        sss=sss+mAa[i];
                        cc[i]=c;
                    }
                    for (int i=0;i<mAa.length;i++){
                        // Share of the total in percent, or 0 when the total is 0; counts 3 and 1
                        // give 75.0 and 25.0.
                        double pp=sss>0?mAa[i]/sss*100:0;
                        // US symbols keep the decimal point a period on any device locale, so
                        // parseDouble can read the text back. The round trip rounds to two places:
                        // 33.3333 becomes "33.33 " and parses to 33.33, because parseDouble trims
                        // the trailing space.
                        NumberFormat nf = new DecimalFormat("0.00 ", new DecimalFormatSymbols(Locale.US));
                        list1.add(Double.parseDouble(nf.format(pp)));
                    }
                    for (int i = 0; i < mAa.length; i++) {
                        // Each slice gets the category name, a "name:count" label, its rounded
                        // percent and its colour.
                        mLinkedList.add(new PieData(bb[i], bb[i] + ":" + mSsss[i], list1.get(i), cc[i]));
                        }
                    // The view receives mLinkedList and is added to mContainer only once.
                    if (pieChartView == null) {
                        pieChartView = new PieChartView(getContext(), mLinkedList);
                        mContainer.addView(pieChartView);
                    }
                }
                //健康情况统计
               List<Map<String,Object>>  JKQK_LIST= (List<Map<String, Object>>) data.getData().get("JKQK_LIST");
                if(JKQK_LIST!=null&&!JKQK_LIST.isEmpty()){
                   // The total is summed first so each ring's percent can be taken against it;
                   // every DATA_COUNT must parse as an int.
                   int totalcount = 0;
                   for (int j=0;j<JKQK_LIST.size();j++) {
                       totalcount += Integer.parseInt((String) JKQK_LIST.get(j).get("DATA_COUNT"));
                   }
                    for(int i=0;i<JKQK_LIST.size();i++) {
                        int data_count = Integer.parseInt((String) JKQK_LIST.get(i).get("DATA_COUNT"));
                        double percent = 0;
                        if (totalcount > 0) {
                            // Rounded to two places via "#.00" with US symbols: 1 of 3 gives
                            // 33.333 and then 33.33.
                            percent = Double.valueOf(new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US)).format(data_count*1.0 / totalcount * 100));
                        }
                        String color = (String) JKQK_LIST.get(i).get("FLAG");
                        int c = -206503;
                        if (color == null || "".equals(color)) {

                        } else {
                            Long cl = Long.parseLong(color, 16);//按十六进制解析颜色
                            c = Long.valueOf(cl).intValue();
                        }
                        String name = (String) JKQK_LIST.get(i).get("ATTR_VALUE_NAME");
                        // Entries 0 to 3 go to left, mid, right and right1 in that order; further
                        // entries are not shown.
                        if (i == 0) {
                            left.setProgress(percent);
                            // A zero count shows the fixed text "0.00%". Otherwise the double is
                            // printed as is, so 25 percent shows as "25.0%".
                            if (data_count == 0) {
                                left.setmTxtHint2("0.00%");
                            } else {
                                left.setmTxtHint2(percent + "%");
                            }
                            left.setmTxtHint1(data_count + "");
                            left.setColor(c);
                            leftText.setText(name);
                        }
                        if (i == 1) {
                            mid.setProgress(percent);
                            if (data_count == 0) {
                                mid.setmTxtHint2("0.00%");
                            } else {
                                mid.setmTxtHint2(percent + "%");
                            }
                            mid.setmTxtHint1(data_count + "");
                            mid.setColor(c);
                            midText.setText(name);
                        }
                        if (i == 2) {
                            right.setProgress(percent);
                            if (data_count == 0) {
                                right.setmTxtHint2("0.00%");
                            } else {
                                right.setmTxtHint2(percent + "%");
                            }
                            right.setmTxtHint1(data_count + "");
                            right.setColor(c);
                            rightText.setText(name);
                        }
                        if (i == 3) {
                            right1.setProgress(percent);
                            if (data_count == 0) {
                                right1.setmTxtHint2("0.00%");
                            } else {
                                right1.setmTxtHint2(percent + "%");
                            }
                            right1.setmTxtHint1(data_count + "");
                            right1.setColor(c);
                            rightText1.setText(name);
                        }
                   }
                }
            }

        }

    }
    /**
     * **处理返回的数据**，按最大、最小交替重新排列
     */
    List<Map<String, Object>> remake(List<Map<String, Object>> JKQK_LIST) {
        // Builds the result in rounds. Each round gathers the counts not yet chosen, takes the
        // largest on one round and the smallest on the next, and appends every entry with that
        // count in input order. Counts 1, 4, 2, 3 come out as 4, 1, 3, 2.
        List<Map<String, Object>> newList = new ArrayList<Map<String, Object>>();
        List<Double> save = new ArrayList<Double>();
        // True means the next round picks the maximum; it flips after every pick.
        Boolean flag = true;
        if (JKQK_LIST != null && !JKQK_LIST.isEmpty()) {
            for (int i = 0; i < JKQK_LIST.size(); i++) {
                double dd = 0;
                List<Double> list = new ArrayList<Double>();
                for (Map<String, Object> map : JKQK_LIST) {
                    double d = map.get("DATA_COUNT") == null ? 0 : Double.parseDouble((String) map.get("DATA_COUNT"));
                    if (!save.contains(d)) {
                        list.add(d);
                    }
                }
                // 重复的数值已全部取出
                if (list.isEmpty()) {
                    // Ends early once every distinct count has been used, which happens before
                    // size rounds when counts repeat. Entries with equal counts were already
                    // appended together.
                    break;
                }
                if (flag) {
                    dd = Collections.max(list);
                    flag = false;
                } else {
                    dd = Collections.min(list);
                    flag = true;
                }
                save.add(dd);
                for (Map<String, Object> map : JKQK_LIST) {
                    double dcc = map.get("DATA_COUNT") == null ? 0 : Double.parseDouble((String) map.get("DATA_COUNT"));
                    if (dcc == dd) {
                        newList.add(map);
                    }
                }
            }
        }
        // Prints the reordered list as JSON to standard output.
        System.out.println(JsonUtil.objectToJson(newList));
        return newList;
    }
    @Override
    public void receivePubDataListMap(Map<String, PubDataList> map) {

    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {

    }

    @Override
    public void netWorkError() {
        // dialog stays null until showProgress first runs, so the check is needed.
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

    /**
     * Created once by showProgress and reused by the dismiss calls.
     */
    CustomProgressDialog dialog;

    @Override
    public void showProgress() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        // Closes the screen; the binder wires this to btn_back with a debounced listener.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the @Bind fields through the generated ViewBinder after the base onCreate has
        // run.
        ButterKnife.bind(this);
    }
    /**
     * 保留两位小数
     */
    public static String calculateProfit(double param) {
        // Formats with four decimals and adds a leading 0 when the pattern drops it. It then cuts
        // off after two digits past the point without further rounding: 3.14159 becomes "3.1416"
        // then "3.14", and 0.5 becomes ".5000", then "0.5000", then "0.50".
        DecimalFormat df = new DecimalFormat("#.0000");
        String floatVar = df.format(param);

        String inde = floatVar.substring(0, 1);
        if (".".equals(inde)) {
            floatVar = "0" + floatVar;
        }
        int index = firstIndexOf(floatVar, ".");

        return floatVar.substring(0, index + 3);
    }

    public static int firstIndexOf(String str, String patternStr) {
        // Returns the first position where patternStr matches, or -1 if there is none; an empty
        // pattern matches at 0.
        for (int i = 0; i <= str.length() - patternStr.length(); i++) {
            int j = 0;
            while (j < patternStr.length()
                    && str.charAt(i + j) == patternStr.charAt(j))
                j++;
            if (j == patternStr.length())
                return i;
        }
        return -1;
    }
}
