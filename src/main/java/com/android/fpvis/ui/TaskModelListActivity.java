/*
 * Shows a paged list of evaluation tasks under two tabs, loading eight rows per page through the
 * presenter, which answers in receivePubDataListMap keyed by the request name. init and each tab
 * switch request page 1 for the tab's state under KEY_2, and the reply replaces the list. Pulling
 * at the bottom calls onLoadMore, which bumps current and requests the next page under KEY_3; that
 * reply is appended. The inner adapter reads the shared modelInfo list directly, so every change
 * to it is followed by notifyDataSetChanged. Tapping a row opens the detail screen, and an OK
 * result from it reloads page 1.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.fpvis.R;
import com.android.fpvis.presenter.TaskModelListPresenter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.lorroza.cus.client.pub.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 任务测评界面展示
 */
public class TaskModelListActivity extends BaseActivity implements BaseDataView,XListView.IXListViewListener, CompoundButton.OnCheckedChangeListener{
    /**
     * These views are filled in by TaskModelListActivity$$ViewBinder when ButterKnife.bind runs.
     */
    @Bind(R.id.btn_back) Button btnBack;
    @Bind(R.id.title_text) TextView titleText;
    @Bind(R.id.btn_next_record)Button btnNextRecord;
    @Bind(R.id.btn_next)Button btnNext;
    @Bind(R.id.tab_mid)RadioButton tabMid;
    @Bind(R.id.tab_right) RadioButton tabRight;
    @Bind(R.id.radiogroup)RadioGroup radiogroup;
    @Bind(R.id.sharelists)XListView sharelists;
    @Bind(R.id.relativeLayout_left)RelativeLayout relativeLayoutLeft;
    @Bind(R.id.layout_left)LinearLayout layoutLeft;
    private MyAdapter adapter;
    CustomProgressDialog dialog;
    /**
     * current is the last page number requested. total is the page count from the latest
     * successful initListView reply; onLoadMore results compare the two to decide whether further
     * loading stays enabled.
     */
    int current=1;
    int total=1;
    /**
     * Single backing list for the adapter. It is only changed in place with clear and addAll,
     * never reassigned, so the adapter keeps seeing the same object.
     */
    private List<Map<String,Object>> modelInfo = new ArrayList<Map<String, Object>>();
    TaskModelListPresenter taskpreseenter;
    /**
     * These values must match the literal keys that receivePubDataListMap looks up in the reply
     * map.
     */
    static final String KEY_2 = "initListView";
    static final String KEY_3 = "geneItems";
    /**
     * "0" while the middle tab is selected and "1" for the right tab. Every request sends it, so
     * paging stays within the chosen tab.
     */
    private String state;
    @Override
    protected  int getLayoutId() {
        return(R.layout.taskmodellist);
    }
    @Override
    protected  void init() {
        // Only pull-to-load at the bottom is enabled here. Pull-to-refresh at the top is turned
        // off.
        sharelists.setXListViewListener(this);
        sharelists.setPullLoadEnable(true);
        sharelists.setPullRefreshEnable(false);
        tabMid.setOnCheckedChangeListener(this);
        tabRight.setOnCheckedChangeListener(this);
        titleText.setText("测评任务");
        state="0";
        taskpreseenter = (TaskModelListPresenter) new TaskModelListPresenter(getContext(), this).common();
        // Arguments are the state, page 1 and a page size of 8. The same page size is used for
        // every later load-more.
        taskpreseenter.initListView(state,1, 8,KEY_2);
        sharelists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String,Object> model=modelInfo.get(position - 1); //减去head一个高度
                Intent i = new Intent();
                i.setClass(getActivity(), TaskModelListDetailActivity.class);
                i.putExtra("data", (Serializable) model);
                i.putExtra("type", "1");
                // Request code 0 is the one onActivityResult checks to reload the list.
                startActivityForResult(i, 0);
            }
        });
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one tab unchecks the other, which calls back here with isChecked false. Those
        // calls are ignored, so each switch issues only one request.
        if(isChecked){
            if (buttonView == tabMid) {
                current=1;
                state="0";
                taskpreseenter.initListView(state,1, 8,KEY_2);
                sharelists.setPullLoadEnable(true);
                tabRight.setChecked(false);
            }
            else if (buttonView == tabRight) {
                state="1";
                current=1;
                taskpreseenter.initListView(state,1, 8,KEY_2);
                tabMid.setChecked(false);
                sharelists.setPullLoadEnable(true);

            }
        }
    }
    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
    }
    @Override
    public void receivePubDataListMap(Map<String, PubDataList> map) {
        // One reply can carry either key, both or neither. Each key is handled on its own, and
        // only the case with neither key shows the communication error.
        Boolean hasInitList= map.containsKey("initListView");
        Boolean hasGeneItems= map.containsKey("geneItems");
        if(hasInitList){
            PubDataList pubdata=map.get("initListView");
            // "00" is the success code. Any other code empties the list and turns off loading
            // more.
            if ("00".equals(pubdata.getCode())) {
                // Example: a pageCount of "3" sets total to 3, and loading more stays on. "1"
                // turns it off because there is nothing to append.
                total=Integer.parseInt(pubdata.getPage().getPageCount());
                if(total==1){
                    sharelists.setPullLoadEnable(false);
                }else{
                    sharelists.setPullLoadEnable(true);
                }
                // A first-page result replaces the rows, so switching tabs never mixes the two
                // states' tasks.
                modelInfo.clear();
                modelInfo.addAll(pubdata.getData());
                // The adapter is created lazily on the first successful reply and reused after
                // that.
                if(adapter==null){
                    adapter=new MyAdapter(TaskModelListActivity.this);
                    sharelists.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }else{
                sharelists.setPullLoadEnable(false);
                if(modelInfo!=null){
                    modelInfo.clear();
                }
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                Toast("未获取到测评任务列表哦！");
            }
        }
        if(hasGeneItems){
            PubDataList pubdatalist= map.get("geneItems");
            // The request echoes its type back in the send map, and that tells apart a load-more
            // reply from a refresh reply under the same key.
            String type = (String) pubdatalist.getSendMap().get("type");
            if ("00".equals(pubdatalist.getCode())) {
                if (type.equals("onLoadMore")) {
                    modelInfo.addAll(pubdatalist.getData());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new MyAdapter(TaskModelListActivity.this);
                        sharelists.setAdapter(adapter);
                    }
                    // Moves the list to its last row after appending.
                    sharelists.setSelection(modelInfo.size() - 1);
                    // Example: with total 3, the second onLoadMore makes current 3, and loading
                    // more is switched off.
                    if(current >= total){
                        sharelists.setPullLoadEnable(false);
                    }else{
                        sharelists.setPullLoadEnable(true);
                    }
                }
                else if (type.equals("onRefresh")) {
                    // New rows go ahead of the existing ones. A temporary list is needed because
                    // modelInfo is cleared before the combined rows are added back.
                    List<Map<String,Object>> storeListData_tmp=new ArrayList<Map<String, Object>>();
                    storeListData_tmp.addAll(pubdatalist.getData());
                    storeListData_tmp.addAll(modelInfo);
                    if(modelInfo!=null){
                        modelInfo.clear();
                    }
                    modelInfo.addAll(storeListData_tmp);
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }else{
                        adapter=new MyAdapter(TaskModelListActivity.this);
                        sharelists.setAdapter(adapter);
                    }
                    sharelists.setSelection(0);
                }
            }else {
                // A failed load-more is treated as the end of the list: further loading is
                // disabled and the last-page message is shown.
                if (type.equals("onLoadMore")) {
                    sharelists.setPullLoadEnable(false);
                    Toast("已经是最后一页！");
                }else if (type.equals("onRefresh")) {
                }
            }
        }
        // Reached only when the reply has neither known key.
        if(!hasInitList && !hasGeneItems){
            Toast("网络通讯出错！");
        }
    }
    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {
    }
    @Override
    public void netWorkError() {
        // dialog stays null until showProgress first runs, so dismissing checks for it.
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
        // A single dialog is created on first use and shown again on later requests.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(TaskModelListActivity.this);
        }
        dialog.show();
    }
    /**
     * Reads the outer activity's modelInfo directly instead of holding its own copy, so row count
     * and content always follow that list.
     */
    class MyAdapter extends BaseAdapter {
        private Context context;
        public MyAdapter(Context context) {
            this.context = context;
        }
        @Override
        public int getCount() {
            return modelInfo.size();
        }
        @Override
        public Map<String,Object> getItem(int position) {
            return modelInfo.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The row id is just its position, and no stable ids come from the data.
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewHolder vh;
            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.taskmodellistitem,
                        null);
                vh.sharelistitem = (RelativeLayout) convertView
                        .findViewById(R.id.sharelistitem);
                vh.info_img = (ImageView) convertView.findViewById(R.id.info_img);
                vh.itemname = (TextView) convertView.findViewById(R.id.itemname);
                vh.itemtime = (TextView) convertView.findViewById(R.id.itemtime);
                vh.line1 = (TextView) convertView.findViewById(R.id.line1);
                vh.line2 = (TextView) convertView.findViewById(R.id.line2);
                vh.itemobj = (TextView) convertView.findViewById(R.id.itemobj);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            //判定是否是第一条和最后一条
            if (position == 0 && modelInfo.size() == 1) {
                vh.line1.setVisibility(View.INVISIBLE);
                vh.line2.setVisibility(View.INVISIBLE);
            } else if (position == 0 && modelInfo.size() > 1) {
                vh.line1.setVisibility(View.INVISIBLE);
                vh.line2.setVisibility(View.VISIBLE);
            } else if (position == modelInfo.size() - 1) {
                vh.line1.setVisibility(View.VISIBLE);
                vh.line2.setVisibility(View.INVISIBLE);
            } else {
                vh.line1.setVisibility(View.VISIBLE);
                vh.line2.setVisibility(View.VISIBLE);
            }
            {
                // Every row gets the same icon regardless of its data.
                vh.info_img.setVisibility(View.VISIBLE);
                vh.info_img.setImageResource(R.drawable.icon_notice_no_attachment);
            }
            String itemname="";
            String itemtime="";
            String itemobj="";
            // A missing or null field shows as an empty string rather than the text "null". Any
            // other value is turned into text by string concatenation.
            if(modelInfo.get(position).get("taskItem")==null){
                itemname="";
            }else{
                itemname+=modelInfo.get(position).get("taskItem");
            }
            if(modelInfo.get(position).get("taskTime")==null){
                itemtime="";
            }else{
                itemtime+=modelInfo.get(position).get("taskTime");
            }
            if(modelInfo.get(position).get("HZXM")==null){
                itemobj="";
            }else{
                itemobj+=modelInfo.get(position).get("HZXM");
            }
            vh.itemname.setText("测评名称:"+itemname);
            vh.itemtime.setText("测评时间:"+itemtime);
            vh.itemobj.setText("测评对象:"+itemobj);
            return convertView;
        }
        private class ViewHolder {
            RelativeLayout sharelistitem;
            ImageView info_img;
            TextView itemname;
            TextView itemtime;
            TextView line1;
            TextView line2;
            TextView itemobj;
            ImageView downimg;
        }
    }
    @Override
    public void onRefresh() {
    }
    @Override
    public void onLoadMore() {
        // current is raised before the request, so it names the page being asked for. After the
        // first page it becomes 2.
        current++;
        // The list's loading indicators are stopped right away instead of when the reply arrives.
        sharelists.stopRefresh();
        sharelists.stopLoadMore();
        sharelists.setRefreshTime("刚刚");
        taskpreseenter.geneItems("onLoadMore",state, current,8,KEY_3);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the matching ViewBinder.
        ButterKnife.bind(this);
    }
    @OnClick({R.id.btn_back, R.id.title_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.title_text:
                // Tapping the title only changes its text. It does not switch state or reload.
                titleText.setText("模板任务");
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Only an OK result for request 0 from the detail screen triggers the reload. The detail
        // screen sets OK only after its own process screen returns OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Resets paging and clears the rows at once, then requests page 1 of the
                    // current tab again.
                    current=1;
                    if(modelInfo!=null){
                        modelInfo.clear();
                    }
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                    taskpreseenter.initListView(state,1, 8,KEY_2);
                    sharelists.setPullLoadEnable(true);
                    break;
            }
        }
    }
}
