/*
 * Shows a detail list for one family. init reads familyid, measures_type, qyear and title from the
 * launching intent, shows the title, and asks a presenter to load data tagged with KEY_1. The
 * reply comes back through receivePubDataMap, which on code "00" replaces adapterList with the
 * LIST rows and typeList with the TYPE_LIST column definitions. It then creates the adapter on the
 * first non-empty result, or notifies the existing one. MyAdapter reads both lists straight from
 * the activity's fields and draws each row as a title plus up to seven labelled values.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.presenter.PoorFamilyScDetailPresenter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyListViewForScorllView;
import com.lorroza.cus.client.pub.util.AdapterUtil;
import com.lorroza.cus.client.pub.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PoorFamilyScDetailActivity extends BaseActivity implements BaseDataView ,XListView.IXListViewListener{


    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.sharelists)
    MyListViewForScorllView sharelists;

    /**
     * Intent extras read once in init; getStringExtra yields null for any extra the caller did not
     * put.
     */
    String qyear;
    String familyid;
    String measures_type;
    String title;
    /**
     * Tags the request so receivePubDataMap can pick this result out of the map it receives.
     */
    static final String KEY_1= "initData";
    CustomProgressDialog dialog;
    /**
     * Rows to display, one map per row; the whole list is replaced by reference on each successful
     * reply, which is why the adapter reads the field rather than keeping its own copy.
     */
    List<Map<String,Object>> adapterList=new ArrayList<Map<String,Object>>();
    /**
     * Column definitions: each map gives a label under EXP_FLAG1 and, under EXP_FLAG2, the key
     * whose value is read from a row map.
     */
    List<Map<String,Object>> typeList=new ArrayList<Map<String,Object>>();
    MyAdapter myAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.poor_family_sc_detail;
    }

    @Override
    protected void init() {

        familyid=getIntent().getStringExtra("familyid");
        measures_type=getIntent().getStringExtra("measures_type");
        qyear=getIntent().getStringExtra("qyear");
        title=getIntent().getStringExtra("title");
        titleText.setText(title);
        // The presenter is given this activity as its BaseDataView, so loading progress, errors
        // and results arrive through the callbacks below.
        PoorFamilyScDetailPresenter poorFamilyScDetailPresenter=new PoorFamilyScDetailPresenter(getContext(),this).common();
        poorFamilyScDetailPresenter.initData(qyear,measures_type,familyid,KEY_1);

    }

    @Override
    public void receivePubDataMap(Map<String, PubData> data) {
        // Results stored under any other key are ignored.
        Boolean flag = data.containsKey(KEY_1);
        if (flag) {
            PubData pubData1 = data.get(KEY_1);
            // Only code "00" counts as success; a null entry or any other code shows the
            // communication-failure toast and leaves both lists unchanged.
            if (pubData1 != null && "00".equals(pubData1.getCode())) {
                // Both entries are cast without checks; a missing entry makes the field null,
                // which the size check below, getCount and the null checks in getView all allow
                // for.
                adapterList=(List<Map<String,Object>>) pubData1.getData().get("LIST");
                typeList=(List<Map<String,Object>>) pubData1.getData().get("TYPE_LIST");
                if(adapterList!=null&&adapterList.size()>0){
                    // The adapter is created once, on the first non-empty result. Later results
                    // only need notifyDataSetChanged, because the adapter reads the replaced
                    // fields directly.
                    if(myAdapter==null){
                        myAdapter=new MyAdapter(getContext());
                        sharelists.setAdapter(myAdapter);
                    }else{
                        myAdapter.notifyDataSetChanged();
                    }
                }else{
                    Toast(title+"信息为空！");
                }

            } else {
                Toast(title+"网络通讯失败！");
            }
        }
    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> map) {

    }

    @Override
    public void receiveGenericParadigm(GenericParadigm gene) {

    }

    @Override
    public void netWorkError() {
        // The dialog exists only if showProgress ran earlier, hence the null check.
        if (dialog != null) {
            dialog.dismiss();
        }
        Toast("网络请求出错！");
    }

    @Override
    public void hideProgress() {
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        // Created lazily on first use and then reused, so repeated loads show the same dialog.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
       dialog.show();
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        // Finishing the activity is all the back button does; no result is passed back.
        finish();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
    /**
     * An inner class rather than a static one, so it sees the activity's current adapterList and
     * typeList on every call.
     */
    class MyAdapter extends BaseAdapter {

        Context ctx;

        public MyAdapter(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows, so getView is not called for it.
            return adapterList != null && !adapterList.isEmpty() ? adapterList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed; getView reads the row from adapterList by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(ctx);
            // A recycled row keeps the texts and visibilities from its last use, so the code below
            // sets them again for the new position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.poor_family_sc_detail_item, parent, false);
            }
            TextView title_tv = AdapterUtil.get(convertView, R.id.title_tv);
            TextView txt1 = AdapterUtil.get(convertView, R.id.txt1);
            TextView txt2 = AdapterUtil.get(convertView, R.id.txt2);
            TextView txt3 = AdapterUtil.get(convertView, R.id.txt3);
            TextView txt4 = AdapterUtil.get(convertView, R.id.txt4);
            TextView txt5 = AdapterUtil.get(convertView, R.id.txt5);
            TextView txt6 = AdapterUtil.get(convertView, R.id.txt6);
            TextView txt7 = AdapterUtil.get(convertView, R.id.txt7);
            TextView msg1=AdapterUtil.get(convertView, R.id.msg1);
            TextView msg2=AdapterUtil.get(convertView, R.id.msg2);
            TextView msg3=AdapterUtil.get(convertView, R.id.msg3);
            TextView msg4=AdapterUtil.get(convertView, R.id.msg4);
            TextView msg5=AdapterUtil.get(convertView, R.id.msg5);
            TextView msg6=AdapterUtil.get(convertView, R.id.msg6);
            TextView msg7=AdapterUtil.get(convertView, R.id.msg7);
            RelativeLayout rel1 = AdapterUtil.get(convertView, R.id.rel1);
            RelativeLayout rel2 = AdapterUtil.get(convertView, R.id.rel2);
            RelativeLayout rel3 = AdapterUtil.get(convertView, R.id.rel3);
            RelativeLayout rel4 = AdapterUtil.get(convertView, R.id.rel4);
            RelativeLayout rel5 = AdapterUtil.get(convertView, R.id.rel5);
            RelativeLayout rel6 = AdapterUtil.get(convertView, R.id.rel6);
            RelativeLayout rel7= AdapterUtil.get(convertView, R.id.rel7);
            // Values default to blank, so a column whose key is missing from the row shows empty
            // text.
            String msgStr1="",msgStr2="",msgStr3="";
            // Each TYPE_LIST entry is one column. EXP_FLAG1 is its label and EXP_FLAG2 is the key
            // looked up in the row map. Once the list is non-empty, entry 0 is always shown and
            // entries 1 and 2 are shown only when present.
            if(typeList!=null&&typeList.size()>0){
                rel1.setVisibility(View.VISIBLE);
                rel2.setVisibility(typeList.size()>1?View.VISIBLE:View.GONE);
                rel3.setVisibility(typeList.size()>2?View.VISIBLE:View.GONE);
                txt1.setText(typeList.get(0).get("EXP_FLAG1")+"");
                txt2.setText(typeList.size()>1?typeList.get(1).get("EXP_FLAG1")+"":"");
                txt3.setText(typeList.size()>2?typeList.get(2).get("EXP_FLAG1")+"":"");
                // Example: typeList [{EXP_FLAG1:"Income", EXP_FLAG2:"INCOME"}] and row
                // {INCOME:1200, title:"A"} give txt1 "Income" and msg1 "1200". Columns 2 and 3
                // stay hidden and blank.
                if(adapterList.get(position).get(typeList.get(0).get("EXP_FLAG2")+"")!=null){
                    msgStr1=adapterList.get(position).get(typeList.get(0).get("EXP_FLAG2")+"")+"";
                }
                if(typeList.size()>1&&adapterList.get(position).get(typeList.get(1).get("EXP_FLAG2")+"")!=null){
                    msgStr2=adapterList.get(position).get(typeList.get(1).get("EXP_FLAG2")+"")+"";
                }
                if(typeList.size()>2&&adapterList.get(position).get(typeList.get(2).get("EXP_FLAG2")+"")!=null){
                    msgStr3=adapterList.get(position).get(typeList.get(2).get("EXP_FLAG2")+"")+"";
                }
                msg1.setText(msgStr1);
                msg2.setText(msgStr2);
                msg3.setText(msgStr3);

                // Columns 4 to 7 are hidden first, and each block below reveals one only when
                // typeList is long enough. With 5 entries, rel4 and rel5 show while rel6 and rel7
                // stay hidden.
                rel4.setVisibility(View.GONE);
                rel5.setVisibility(View.GONE);
                rel6.setVisibility(View.GONE);
                rel7.setVisibility(View.GONE);
            }

                // Each extra column is checked on its own. Size 7 or more shows all seven, and
                // entries past the seventh have no slot in the row layout.
                if(typeList!=null&&typeList.size()>3){
                    rel4.setVisibility(View.VISIBLE);
                    txt4.setText(typeList.get(3).get("EXP_FLAG1")+"");
                    msg4.setText(adapterList.get(position).get(typeList.get(3).get("EXP_FLAG2")+"")!=null?adapterList.get(position).get(typeList.get(3).get("EXP_FLAG2")+"")+"":"");
                }
                if(typeList!=null&&typeList.size()>4){
                    rel5.setVisibility(View.VISIBLE);
                    txt5.setText(typeList.get(4).get("EXP_FLAG1")+"");
                    msg5.setText(adapterList.get(position).get(typeList.get(4).get("EXP_FLAG2")+"")!=null?adapterList.get(position).get(typeList.get(4).get("EXP_FLAG2")+"")+"":"");
                }
                if(typeList!=null&&typeList.size()>5){
                    rel6.setVisibility(View.VISIBLE);
                    txt6.setText(typeList.get(5).get("EXP_FLAG1")+"");
                    msg6.setText(adapterList.get(position).get(typeList.get(5).get("EXP_FLAG2")+"")!=null?adapterList.get(position).get(typeList.get(5).get("EXP_FLAG2")+"")+"":"");
                }
                if(typeList!=null&&typeList.size()>6){
                    rel7.setVisibility(View.VISIBLE);
                    txt7.setText(typeList.get(6).get("EXP_FLAG1")+"");
                    msg7.setText(adapterList.get(position).get(typeList.get(6).get("EXP_FLAG2")+"")!=null?adapterList.get(position).get(typeList.get(6).get("EXP_FLAG2")+"")+"":"");
                }
            // The row heading comes from the row's "title" value and is blank when that value is
            // absent.
            title_tv.setText(adapterList.get(position).get("title")!=null?adapterList.get(position).get("title").toString():"");
            return convertView;
        }
    }
}
