/*
 * Shows a detail screen for one help unit: header text comes from the map passed to instance, and
 * a paged list of people is fetched through the presenter and shown in an XListView. init reads
 * the arguments, fills the header and requests page one under the init key. Refresh and load-more
 * send later requests under their own keys with an updated page number. Replies arrive in
 * receivePubDataMap, which replaces or appends rows in the shared data list behind the adapter and
 * turns load-more on or off from the total count. Tapping a row opens a second activity with that
 * row's values.
 */
package com.android.fpvis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.fpvis.presenter.HelpUnitDetailPresenter;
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

public class HelpUnitDetailFragment extends BaseFragement implements XListView.IXListViewListener, BaseDataView {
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
    VillageTeamWorkDetailAdapter2 myAdapter;
    HelpUnitDetailPresenter helpUnitDetailPresenter;
    /**
     * Taken from the ID entry of the argument map, or empty when absent. It is sent with every
     * page request.
     */
    String helpingDeptid;
    Map<String, Object> mapData;

    /**
     * Every request carries one of these keys, and replies are looked up by them.
     */
    static final String KEY_1 = "init";
    static final String KEY_2 = "refresh";
    static final String KEY_3 = "loadMore";

    CustomProgressDialog dialog;

    /**
     * pageNo is 1-based. onLoadMore advances it and netWorkError steps it back, never below 1.
     */
    int pageNo = 1;
    int pageRecordNum = 5;
    int totalNum = 0;

    /**
     * Shared by the adapter and the row click handler. The list's row n maps to data.get(n - 1).
     */
    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

    /**
     * The map must be Serializable at runtime, for example a HashMap, because of the cast. init
     * reads it back under the same data key.
     */
    public static Fragment instance(Map<String, Object> mapData) {
        Fragment fragment = new HelpUnitDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) mapData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.help_unit_detail_fragment;
    }

    @Override
    protected void init() {
        mapData = (Map<String, Object>) getArguments().getSerializable("data");
        // Both pull gestures start disabled. Load-more is enabled only once a reply shows that
        // more records remain.
        listview.setPullRefreshEnable(false);
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);

        villageTeam.setText("帮扶单位");
        titleBaseName.getPaint().setFakeBoldText(true);
        // Each header value falls back to an empty string when its key is missing, so a partial
        // map still displays.
        villageTeamName.setText(mapData.get("title_name") != null ? mapData.get("title_name").toString() : "");
        helpUnionVillageName.setText(mapData.get("village_name_right") != null ? mapData.get("village_name_right").toString() : "");
        helpUnionVillagePropertyName.setText(mapData.get("village_bottom_name_right") != null ? mapData.get("village_bottom_name_right").toString() : "");
        helpingDeptid = mapData.get("ID") != null ? mapData.get("ID").toString() : "";
        // The presenter returned by common() is kept and reused by onRefresh and onLoadMore.
        helpUnitDetailPresenter = new HelpUnitDetailPresenter(getContext(), this).common();
        helpUnitDetailPresenter.getDataInfos(helpingDeptid, pageNo, pageRecordNum, KEY_1);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(), HelpEachOtherDetailActivity.class);
                Map<String, Object> map = new HashMap<>();
                // the list header takes position 0
                map.put("title_name", data.get(position - 1).get("name_right") != null ? data.get(position - 1).get("name_right").toString() : "");
                map.put("POSITION", data.get(position - 1).get("captain") != null ? data.get(position - 1).get("captain").toString() : "");
                map.put("SEX", data.get(position - 1).get("sex_right") != null ? data.get(position - 1).get("sex_right").toString() : "");
                map.put("TERMINAL_CODE", data.get(position - 1).get("tel_number") != null ? data.get(position - 1).get("tel_number").toString() : "");
                map.put("DEPT_NAME", data.get(position - 1).get("unit_right") != null ? data.get(position - 1).get("unit_right").toString() : "");
                map.put("EMPID", data.get(position - 1).get("EMPID") != null ? data.get(position - 1).get("EMPID").toString() : "");
                // QYEAR and the two name fields come from the fragment's argument map, not from
                // the tapped row.
                map.put("QYEAR", mapData.get("YEAR_STR") != null ? mapData.get("YEAR_STR").toString() : "");
                map.put("VILLAGE_TEAM_NAME", mapData.get("title_name") == null ? "" : mapData.get("title_name").toString());
                map.put("UNION_VILLAGE_NAME", mapData.get("village_name_right") == null ? "" : mapData.get("village_name_right").toString());
                intent.putExtra("data", (Serializable) map);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1. The reply tagged with the refresh key clears data before the
        // new rows are added.
        pageNo = 1;
        listview.setPullRefreshEnable(true);
        helpUnitDetailPresenter.getDataInfos(helpingDeptid, pageNo, pageRecordNum, KEY_2);
        // onLoad stops the pull indicators right after the request is sent, not when the reply
        // arrives.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // If the request fails, netWorkError undoes this increment.
        pageNo++;
        helpUnitDetailPresenter.getDataInfos(helpingDeptid, pageNo, pageRecordNum, KEY_3);
        onLoad();
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        // When several keys are present, init takes precedence over refresh, and refresh over
        // loadMore. Only one PubData is handled per call.
        Boolean flag = map.containsKey(KEY_1);
        Boolean flag2 = map.containsKey(KEY_2);
        Boolean flag3 = map.containsKey(KEY_3);
        if (flag || flag2 || flag3) {
            PubData pubData = null;
            if (flag) {
                pubData = map.get(KEY_1);
            } else if (flag2) {
                pubData = map.get(KEY_2);
            } else if (flag3) {
                pubData = map.get(KEY_3);
            }
            // The rxKey echoed back in the send map, not the key the entry was found under,
            // decides whether rows are cleared.
            String type = pubData.getSendMap().get("rxKey").toString();
            // Code 00 counts as success. Any other code keeps the current rows, turns load-more
            // off and shows a failure toast.
            if ("00".equals(pubData.getCode())) {
                List<Map<String, Object>> maplist = (List<Map<String, Object>>) pubData.getData().get("LIST");
                if (KEY_2.equals(type)) {
                    data.clear();
                }
                if (maplist != null && maplist.size() > 0) {
                    data.addAll(maplist);
                    if (myAdapter == null) {
                        myAdapter = new VillageTeamWorkDetailAdapter2(getActivity(), data);
                        listview.setAdapter(myAdapter);
                    } else {
                        myAdapter.notifyDataSetChanged();
                    }

                    // With TOTALCOUNT 12 and 5 rows per page: after page 2, 12 <= 10 is false, so
                    // load-more stays on; after page 3, 12 <= 15 holds, so it turns off. Both
                    // branches scroll to the last row.
                    totalNum = Integer.valueOf(pubData.getData().get("TOTALCOUNT").toString());
                    // A total of 5 or fewer fits on the first page.
                    if (totalNum <= pageRecordNum) {
                        listview.setPullLoadEnable(false);
                        listview.setSelection(0);
                    }
                    if (totalNum <= pageNo * pageRecordNum) {
                        listview.setPullLoadEnable(false);
                        listview.setSelection(data.size() - 1);
                    } else {
                        listview.setPullLoadEnable(true);
                        listview.setSelection(data.size() - 1);
                    }
                } else {
                    // An empty page keeps the rows already shown and turns loading more off.
                    if (myAdapter != null) {
                        myAdapter.notifyDataSetChanged();
                    }
                    listview.setPullLoadEnable(false);
                    Toast("帮扶单位详情数据为空！");
                }
            } else {
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
                listview.setPullLoadEnable(false);
                Toast("帮扶单位详情网络通讯失败！");
            }
        } else {
            // Reached when none of the three request keys is in the map.
            Toast("获取帮扶单位详情异常");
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
        // dialog stays null until showProgress first runs.
        if(dialog != null){
            dialog.dismiss();
        }
        // Stepping back makes the next load-more ask again for the page that failed.
        if (pageNo > 1) {
            pageNo = pageNo - 1;
        }
        Toast("网络请求出错！");
    }

    @Override
    public void hideProgress() {
        if(dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        // One dialog is created when first needed and then reused for every later request.
        if(dialog == null){
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    /**
     * Ends both pull animations and labels the refresh header with a fixed time text. It runs
     * right after each refresh or load-more request.
     */
    void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime("刚刚");
    }
}
