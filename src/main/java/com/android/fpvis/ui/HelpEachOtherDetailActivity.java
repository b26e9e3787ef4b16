/*
 * Shows one staff member's details, taken from the "data" intent extra, above a paged list of
 * linked families that are fetched through HelpEachOtherDetailPresenter. init fills in the header
 * and asks for page 1, while onRefresh and onLoadMore ask for more pages. Every answer comes back
 * through receivePubDataMap, keyed by its request tag. Rows collect in the shared list data, which
 * the inner adapter draws. Tapping a row fetches that family and opens PoorFamilyScActivity. The
 * progress callbacks share one lazily created dialog.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.R;
import com.android.fpvis.presenter.HelpEachOtherDetailPresenter;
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
 * Acts both as the XListView's pull listener and as the presenter's view. Of the three receive
 * callbacks, only receivePubDataMap does anything.
 */
public class HelpEachOtherDetailActivity extends BaseActivity implements XListView.IXListViewListener,BaseDataView {
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.first_manager_info)
    TextView firstManagerInfo;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.name_right)
    TextView nameRight;
    @Bind(R.id.duty)
    TextView duty;
    @Bind(R.id.captain)
    TextView captain;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.sex_right)
    TextView sexRight;
    @Bind(R.id.tel)
    TextView tel;
    @Bind(R.id.tel_number)
    TextView telNumber;
    @Bind(R.id.unit)
    TextView unit;
    @Bind(R.id.unit_right)
    TextView unitRight;
    @Bind(R.id.team_left)
    TextView teamLeft;
    @Bind(R.id.team_right)
    TextView teamRight;
    @Bind(R.id.help_village_left)
    TextView helpVillageLeft;
    @Bind(R.id.help_village_right)
    TextView helpVillageRight;
    @Bind(R.id.listview)
    XListView listview;

    /**
     * Record from the launching intent. init reads it once for the header texts, the employee id
     * and the year.
     */
    Map<String, Object> mapData;

    /**
     * Stays null until the first non-empty page arrives. It is set back to null whenever a
     * response leaves the list empty or fails.
     */
    HelpEachOtherDetailAdapter myAdapter;
    HelpEachOtherDetailPresenter helpEachOtherDetailPresenter;
    /**
     * Built only on the first showProgress, so the other callbacks have to check it for null.
     */
    CustomProgressDialog dialog;
    /**
     * pageNo is 1-based. onRefresh resets it to 1 and onLoadMore sets it to the page after the
     * rows already loaded before each request.
     */
    int pageNo = 1;
    /**
     * Page size sent with every request. onLoadMore divides by it, and the load-more decision
     * multiplies by it.
     */
    int pageRecordNum = 10;
    /**
     * TOTALCOUNT from the most recent non-empty successful response.
     */
    int totalNum = 0;
    /**
     * One list shared by reference with the adapter. It is filled and cleared in place, and the
     * adapter shows each change once notified.
     */
    List<Map<String, Object>> data = new ArrayList<>();

    /**
     * Request tags given to the presenter. receivePubDataMap looks them up as keys and compares
     * the refresh and loadMore literals against the echoed rxKey.
     */
    static final String KEY_INIT = "init";
    static final String KEY_REFRESH = "refresh";
    static final String KEY_LOAD_MORE = "loadMore";
    static final String KEY_GET_SINGLE_FAMILY = "getSingleFamily";

    String userId;
    String qyear;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_eachother_detail;
    }

    @Override
    protected void init() {
        // Precondition: the intent carries a Map under "data". The reads below use it with no null
        // check.
        mapData = (Map<String, Object>) getIntent().getSerializableExtra("data");
        titleText.setText("员工信息");
        firstManagerInfo.getPaint().setFakeBoldText(true);

        // Both pull gestures start off. Load-more is switched on only when a response reports more
        // rows than are already covered.
        listview.setPullRefreshEnable(false);
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);


        // Each header value falls back to an empty string when its key is missing or holds null.
        nameRight.setText(mapData.get("title_name") == null ? "" : mapData.get("title_name").toString());
        captain.setText(mapData.get("POSITION") == null ? "" : mapData.get("POSITION").toString());
        sexRight.setText(mapData.get("SEX") == null ? "" : mapData.get("SEX").toString());
        telNumber.setText(mapData.get("TERMINAL_CODE") == null ? "" : mapData.get("TERMINAL_CODE").toString());
        unitRight.setText(mapData.get("DEPT_NAME") == null ? "" : mapData.get("DEPT_NAME").toString());
        // A missing flag becomes an empty string and takes the else branch. The two branches read
        // the team and village from different keys.
        String flag = (String) getIntent().getExtras().get("flag")==null?"":(String) getIntent().getExtras().get("flag");
        if(flag.equals("结对帮扶")){
            teamRight.setText(mapData.get("WORKTEM_NAME") == null ? "" : mapData.get("WORKTEM_NAME").toString());
            helpVillageRight.setText(mapData.get("VILLAGE_NAME") == null ? "" : mapData.get("VILLAGE_NAME").toString());
        }else{
            teamRight.setText(mapData.get("VILLAGE_TEAM_NAME") == null ? "" : mapData.get("VILLAGE_TEAM_NAME").toString());
            helpVillageRight.setText(mapData.get("UNION_VILLAGE_NAME") == null ? "" : mapData.get("UNION_VILLAGE_NAME").toString());
        }

        userId = mapData.get("EMPID") == null ? "" : mapData.get("EMPID").toString();
        qyear = mapData.get("QYEAR") == null ? "" : mapData.get("QYEAR").toString();

        // The value returned by common() is the presenter kept for every later request, so it must
        // be set before the call below.
        helpEachOtherDetailPresenter = new HelpEachOtherDetailPresenter(getContext(),this).common();
        // First request: page 1 with pageRecordNum rows, tagged init.
        helpEachOtherDetailPresenter.getDataInfos(userId,qyear,pageNo,pageRecordNum,KEY_INIT);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One is taken off position before indexing data, so list position 1 maps to row
                // 0. A row with no ID sends an empty family id.
                String familyId = data.get(position-1).get("ID")==null?"":data.get(position-1).get("ID").toString();
                helpEachOtherDetailPresenter.getSingleFamily(familyId,qyear,KEY_GET_SINGLE_FAMILY);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1. The refresh response clears data before the new rows are
        // added.
        pageNo=1;
        listview.setPullRefreshEnable(true);
        helpEachOtherDetailPresenter.getDataInfos(userId,qyear,pageNo,pageRecordNum,KEY_REFRESH);
        // onLoad runs right after the request goes out, not when the answer arrives, so the list's
        // indicators stop at once.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // The next page comes from the rows already held. With 20 rows and 10 per page, 20/10+1 =
        // 3. A partial 25 rows also gives 3, which asks again for the page holding rows 21 to 30.
        pageNo = data.size()/pageRecordNum + 1;
        helpEachOtherDetailPresenter.getDataInfos(userId,qyear,pageNo,pageRecordNum,KEY_LOAD_MORE);
        onLoad();
    }

    void onLoad(){
        // Stops both the header refresh animation and the footer load animation, then sets the
        // refresh-time label.
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime("刚刚");
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> pubDataMap) {
        Map<String,PubData> pubDataMapInfo  = pubDataMap;
        // The map may hold several tags. Of init, refresh and loadMore, only the first one
        // present, in that order, is handled here, and getSingleFamily is handled further down.
        Boolean hasInit = pubDataMapInfo.containsKey(KEY_INIT);
        Boolean hasRefresh = pubDataMapInfo.containsKey(KEY_REFRESH);
        Boolean hasLoadMore = pubDataMapInfo.containsKey(KEY_LOAD_MORE);
        Boolean hasGetSingleFamily = pubDataMapInfo.containsKey(KEY_GET_SINGLE_FAMILY);
        if (hasInit || hasRefresh||hasLoadMore) {
            PubData pubData = null;
            if(hasInit) {
                 pubData = pubDataMapInfo.get(KEY_INIT);
            }else if(hasRefresh){
                pubData = pubDataMapInfo.get(KEY_REFRESH);
            }else if(hasLoadMore){
                pubData = pubDataMapInfo.get(KEY_LOAD_MORE);
            }
            // type comes from the send map echoed back with the response, not from which key
            // matched. Only the values refresh and loadMore change what follows.
            String type = pubData.getSendMap().get("rxKey").toString();
            if ("00".equals(pubData.getCode())) {
                List<Map<String,Object>> maplist = (List<Map<String,Object>>)pubData.getData().get("LIST");
                // Only a refresh replaces the rows. init and loadMore append to them.
                if("refresh".equals(type)){
                   data.clear();
                }
                if(maplist!=null&&maplist.size()>0) {
                    data.addAll(maplist);
                    // The adapter is built on the first non-empty page and reused after that,
                    // since it holds data by reference.
                    if(myAdapter==null){
                        myAdapter = new HelpEachOtherDetailAdapter(getActivity(),data);
                        listview.setAdapter(myAdapter);
                    }else{
                        myAdapter.notifyDataSetChanged();
                    }
                    totalNum =  Integer.valueOf(pubData.getData().get("TOTALCOUNT").toString());
                    // If the total fits in one page, load-more is turned off and the list scrolls
                    // to the top. The check below still runs and moves the selection to the last
                    // row.
                    if(totalNum<=pageRecordNum) {
                        listview.setPullLoadEnable(false);
                        listview.setSelection(0);
                    }
                    // pageNo*pageRecordNum is the number of rows covered so far. With a total of
                    // 25 and a page size of 10, page 2 covers 20, which is under 25, so load-more
                    // stays on. Page 3 covers 30, which is at least 25, so it turns off.
                    if(totalNum<=pageNo*pageRecordNum){
                        listview.setPullLoadEnable(false);
                        listview.setSelection(data.size()-1);
                    }else{
                        listview.setPullLoadEnable(true);
                        listview.setSelection(data.size()-1);
                    }
                }else{
                    // An empty answer to loadMore keeps the rows already shown. For init or
                    // refresh the list is emptied.
                    if(!"loadMore".equals(type)&&data!=null){
                        data.clear();
                    }
                    if(myAdapter!=null){
                        myAdapter.notifyDataSetChanged();
                    }
                    // Clearing the reference means the next non-empty page builds a new adapter
                    // and sets it on the list again.
                    myAdapter = null;
                    listview.setPullLoadEnable(false);
                    Toast("结对贫困户详情数据为空！");
                }
            }else{
                // Any code other than "00" goes through the same clearing as an empty result, but
                // shows a different message.
                if(!"loadMore".equals(type)&&data!=null){
                    data.clear();
                }
                if(myAdapter!=null){
                    myAdapter.notifyDataSetChanged();
                }
                myAdapter = null;
                listview.setPullLoadEnable(false);
                Toast("结对贫困户详情网络通讯失败！");
            }
        }else if(!hasGetSingleFamily){
            Toast("获取结对贫困户详情异常");
        }

        // Runs even if a list tag was handled earlier in the same call.
        if(hasGetSingleFamily){
            PubData singleFamilyPubData = pubDataMapInfo.get(KEY_GET_SINGLE_FAMILY);
            if ("00".equals(singleFamilyPubData.getCode())) {
                List<Map<String,Object>> maplist = (List<Map<String,Object>>)singleFamilyPubData.getData().get("LIST");
                if(maplist!=null&&maplist.size()>0) {
                    Intent intent = new Intent(getContext(), PoorFamilyScActivity.class);
                    // Only the first record returned is passed on, cast to Serializable so it fits
                    // the extra.
                    intent.putExtra("data",(Serializable) maplist.get(0));
                    startActivity(intent);
                }else{
                    Toast("结对贫困户数据为空！");
                }

            }else{
                Toast("结对贫困户网络通讯失败！");
            }
        }
    }

    /**
     * This screen does not use list-style or generic results, and both callbacks ignore their
     * argument.
     */
    @Override
    public void receivePubDataListMap(Map<String, PubDataList> pubDataListMap) {

    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {

    }

    @Override
    public void netWorkError() {
        if(dialog!=null){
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
        // Created on first use and reused for every later request.
        if(dialog==null){
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    /**
     * Draws one family per row from the activity's data list. Rows that scroll away are reused
     * through a ViewHolder kept in each view's tag.
     */
    class HelpEachOtherDetailAdapter extends BaseAdapter {
        private Context context;
        private List<Map<String, Object>> data;

        public HelpEachOtherDetailAdapter(Context context, List<Map<String, Object>> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            // Reports zero rows if it was built with a null list.
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row's position serves as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewHolder holder;
            // A row is inflated and its children looked up only when there is no recycled view.
            // Otherwise the holder stored in the tag spares the findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.help_eachother_detail_item, null);
                holder.name_count = (TextView) convertView.findViewById(R.id.name_count);
                holder.people_number = (TextView) convertView.findViewById(R.id.people_number);
                holder.sex = (TextView) convertView.findViewById(R.id.sex);
                holder.location_txt = (TextView) convertView.findViewById(R.id.location_txt);
                holder.number_txt = (TextView) convertView.findViewById(R.id.number_txt);
                holder.title_name = (TextView) convertView.findViewById(R.id.title_name);
                holder.card_number = (TextView) convertView.findViewById(R.id.card_number);
                holder.konwadlage = (TextView) convertView.findViewById(R.id.konwadlage);
                holder.poor_provetry = (TextView) convertView.findViewById(R.id.poor_provetry);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title_name.getPaint().setFakeBoldText(true);
            // Each text value is cast to String, so these keys must hold strings or be absent. A
            // missing key shows as empty text.
            holder.name_count.setText((String)data.get(position).get("HZXM"));
            Object familyMembersObj = data.get(position).get("FAM_MEMBERS");
            // FAM_MEMBERS is unboxed as a Double, and a missing value counts as 0. The fraction is
            // dropped for display, so 3.0 becomes 3人.
            double familyMembers = familyMembersObj==null?0:  (double)data.get(position).get("FAM_MEMBERS");
            holder.people_number.setText((int)familyMembers+"人");
            holder.sex.setText((String)data.get(position).get("SEX"));
            holder.location_txt.setText((String)data.get(position).get("JTDZ"));
            holder.number_txt.setText((String)data.get(position).get("SJHM"));
            holder.card_number.setText((String)data.get(position).get("YHZH"));
            holder.konwadlage.setText((String)data.get(position).get("WHCD"));
            holder.poor_provetry.setText((String)data.get(position).get("PKHSX"));
            return convertView;
        }

        /**
         * Caches the child views of one row so that a recycled row is filled without looking them
         * up again.
         */
        private class ViewHolder {
            TextView name_count;
            TextView people_number;
            TextView sex;
            TextView location_txt;
            TextView number_txt;
            TextView title_name;
            TextView card_number;
            TextView konwadlage;
            TextView poor_provetry;
        }
    }
}
