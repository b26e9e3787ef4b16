/*
 * Shows one work team's header fields from the map in its arguments, plus a paged list of the
 * team's members loaded through VillageWorkDetailPresenter. init fills the header, then requests
 * page 1 tagged "init"; onRefresh and onLoadMore send later requests tagged "refresh" and
 * "loadMore". receivePubDataMap reads the tag back from each result to decide whether to clear the
 * rows, then appends the new rows and turns load-more on or off from TOTALCOUNT. Tapping a row
 * opens HelpEachOtherDetailActivity with a map built from that row and the team map.
 */
package com.android.fpvis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.fpvis.presenter.VillageWorkDetailPresenter;
import com.android.hjx.rxjava.activity.BaseFragement;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.lorroza.cus.client.pub.view.XListView;
import com.lee.wheel.adapter.VillageTeamWorkDetailAdapter2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VillageWorkDetailFragment extends BaseFragement implements XListView.IXListViewListener, BaseDataView {
    @Bind(R.id.title_base_name)
    TextView titleBaseName;
    @Bind(R.id.village_team)
    TextView villageTeam;
    @Bind(R.id.village_team_name)
    TextView villageTeamName;
    @Bind(R.id.help_union_village)
    TextView helpUnionVillage;
    @Bind(R.id.help_union_village_name)
    TextView helpUnionVillageName;
    @Bind(R.id.help_union_village_property)
    TextView helpUnionVillageProperty;
    @Bind(R.id.help_union_village_property_name)
    TextView helpUnionVillagePropertyName;
    @Bind(R.id.listview)
    XListView listview;
    /**
     * mapData is read from the arguments in init; the header texts, the team ID and the year come
     * from it.
     */
    Map<String, Object> mapData;

    /**
     * pageNo is 1-based, pageRecordNum is the number of rows asked for per page, and totalNum
     * holds the most recent TOTALCOUNT.
     */
    int pageNo = 1;
    int pageRecordNum = 5;
    int totalNum = 0;

    String workTeamid;

    VillageWorkDetailPresenter villageWorkDetailPresenter;
    CustomProgressDialog dialog;

    /**
     * The adapter is given this same list, so rows added or cleared here show only after
     * notifyDataSetChanged or after a new adapter is set.
     */
    List<Map<String, Object>> data = new ArrayList<>();
    VillageTeamWorkDetailAdapter2 myAdapter;

    /**
     * Each key goes to the presenter as the request tag, and receivePubDataMap looks for it in the
     * result map and compares it with the request's "rxKey".
     */
    static final String KEY_1 = "init";
    static final String KEY_2 = "refresh";
    static final String KEY_3 = "loadMore";

    /**
     * The map is stored in a Bundle under "data", which is where init reads it back; the cast
     * needs a Serializable Map, such as HashMap, or it throws ClassCastException.
     */
    public static Fragment instance(Map<String, Object> mapData) {
        Fragment fragment = new VillageWorkDetailFragment();
        Bundle data = new Bundle();//创建Bundle对象
        data.putSerializable("data", (Serializable) mapData);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.village_work_detail_fragment;
    }

    @Override
    protected void init() {
        // Requires that the fragment was made through instance(); otherwise getArguments() is null
        // and this line throws.
        mapData = (Map<String, Object>) getArguments().getSerializable("data");
        listview.setPullRefreshEnable(false);
        // Load-more starts off and is turned on only by receivePubDataMap, when TOTALCOUNT shows
        // more rows than have been fetched.
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        titleBaseName.getPaint().setFakeBoldText(true);

        // A missing key shows as an empty string rather than the text "null".
        villageTeamName.setText(mapData.get("title_name") != null ? mapData.get("title_name").toString() : "");
        helpUnionVillageName.setText(mapData.get("village_name_right") != null ? mapData.get("village_name_right").toString() : "");
        helpUnionVillagePropertyName.setText(mapData.get("village_bottom_name_right") != null ? mapData.get("village_bottom_name_right").toString() : "");

        // A missing ID becomes an empty string, and the first request is still sent with it.
        workTeamid = mapData.get("ID") != null ? mapData.get("ID").toString() : "";

        villageWorkDetailPresenter = new VillageWorkDetailPresenter(getContext(), this).common();
        villageWorkDetailPresenter.getDataInfos(workTeamid, pageNo, pageRecordNum, KEY_1);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VillageWorkDetailFragment.this.getActivity(), HelpEachOtherDetailActivity.class);
                Map<String, Object> map = new HashMap<String,Object>();
                // List position p maps to data index p - 1, so tapping position 1 reads
                // data.get(0); position 0 would ask for index -1 and throw.
                map.put("title_name",data.get(position - 1).get("name_right") != null ? data.get(position - 1).get("name_right").toString() : "");
                map.put("POSITION",data.get(position - 1).get("captain") != null ? data.get(position - 1).get("captain").toString() : "");
                map.put("SEX",data.get(position - 1).get("sex_right") != null ? data.get(position - 1).get("sex_right").toString() : "");
                map.put("TERMINAL_CODE",data.get(position - 1).get("tel_number") != null ? data.get(position - 1).get("tel_number").toString() : "");
                map.put("DEPT_NAME",data.get(position - 1).get("unit_right") != null ? data.get(position - 1).get("unit_right").toString() : "");
                map.put("EMPID",data.get(position - 1).get("EMPID") != null ? data.get(position - 1).get("EMPID").toString() : "");

                // The year and the team and village names come from the team map, not from the
                // tapped row.
                map.put("QYEAR",mapData.get("YEAR_STR") != null ? mapData.get("YEAR_STR").toString() : "");
                map.put("VILLAGE_TEAM_NAME",mapData.get("title_name") == null ? "" : mapData.get("title_name").toString());
                map.put("UNION_VILLAGE_NAME",mapData.get("village_name_right") == null ? "" : mapData.get("village_name_right").toString());

                intent.putExtra("data", (Serializable) map);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1, and its "refresh" tag makes receivePubDataMap clear the
        // old rows before adding the new ones.
        pageNo = 1;
        listview.setPullRefreshEnable(true);
        villageWorkDetailPresenter.getDataInfos(workTeamid, pageNo, pageRecordNum, KEY_2);
        // The pull spinners are stopped as soon as the request is sent, not when its result
        // arrives.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // pageNo is advanced before the request is sent and keeps its new value whatever the
        // result.
        pageNo += 1;
        villageWorkDetailPresenter.getDataInfos(workTeamid, pageNo, pageRecordNum, KEY_3);
        onLoad();
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> map) {

        Boolean flag = map.containsKey(KEY_1);
        Boolean flag2 = map.containsKey(KEY_2);
        Boolean flag3 = map.containsKey(KEY_3);

        // If the result map holds none of the three tags, the method shows a toast and returns
        // before reading anything.
        if (!flag && !flag2 && !flag3) {
            Toast("获取驻村工作队详情异常");
            return;
        }


        PubData pubData = null;
        // If more than one tag is present, "init" wins over "refresh", and "refresh" wins over
        // "loadMore".
        if (flag) {
            pubData = map.get(KEY_1);
        } else if (flag2) {
            pubData = map.get(KEY_2);
        } else if (flag3) {
            pubData = map.get(KEY_3);
        }
        // The branch below is chosen by the send map's "rxKey", not by which key matched; if
        // "rxKey" is absent, toString throws NullPointerException.
        Object rxKeyObj = pubData.getSendMap().get("rxKey");
        String type = rxKeyObj.toString();
        // Any code other than "00" takes the last branch, which empties the rows (except on
        // load-more) and turns load-more off.
        if ("00".equals(pubData.getCode())) {
            List<Map<String, Object>> maplist = (List<Map<String, Object>>) pubData.getData().get("LIST");
            if (KEY_2.equals(type)) {
                data.clear();
            }
            if (maplist != null && maplist.size() > 0) {
                data.addAll(maplist);
                // The adapter is made on the first non-empty result, and the empty and failure
                // branches set it back to null, so the next non-empty result builds a fresh one.
                if (myAdapter == null) {
                    myAdapter = new VillageTeamWorkDetailAdapter2(getActivity(), data);
                    listview.setAdapter(myAdapter);
                } else {
                    myAdapter.notifyDataSetChanged();
                }
                // TOTALCOUNT must parse as an int, or Integer.valueOf throws
                // NumberFormatException.
                totalNum = Integer.valueOf(pubData.getData().get("TOTALCOUNT").toString());
                // With totalNum 3, both this block and the next run, and the later
                // setSelection(data.size() - 1) is the one left in effect.
                if (totalNum <= pageRecordNum) {
                    listview.setPullLoadEnable(false);
                    listview.setSelection(0);//定位到第一条
                }

                // Example with pageRecordNum 5 and totalNum 12: on page 2, 12 <= 10 is false, so
                // load-more stays on; on page 3, 12 <= 15 is true, so load-more turns off.
                if (totalNum <= pageNo * pageRecordNum) {
                    listview.setPullLoadEnable(false);
                    listview.setSelection(data.size() - 1);//定位到最后一条
                } else {
                    listview.setPullLoadEnable(true);
                    listview.setSelection(data.size() - 1);//定位到最后一条
                }
            } else {
                // An empty load-more page keeps the rows already shown, while an empty init or
                // refresh result clears them.
                if (data != null && !KEY_3.equals(type)) {
                    data.clear();
                }
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
                myAdapter = null;
                listview.setPullLoadEnable(false);
                Toast("驻村工作队详情数据为空！");
            }
        } else {
            if (data != null && !KEY_3.equals(type)) {
                data.clear();
            }
            if (myAdapter != null) {
                myAdapter.notifyDataSetChanged();
            }
            myAdapter = null;
            listview.setPullLoadEnable(false);
            Toast("驻村工作队详情网络通讯失败！");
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
        // The dialog is dismissed before the toast so the spinner never stays up after a failed
        // request.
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
        // The dialog is created once, on first use, and reused for every later request.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    /**
     * Ends both pull states on the list and sets its last-refresh label.
     */
    void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime("刚刚");
    }
}
