/*
 * Shows one project's progress history in five tabs, each with its own paged list, status code
 * "00"–"04" and radioState 0–4. init reads the project map from the intent, asks the presenter for
 * the first page of the starting status and checks the matching tab. A tab switch or a result from
 * the add screen requests a fresh first page, and onLoadMore asks for the next one. Replies come
 * back through receivePubDataMap: a KEY_1 reply replaces the tab's list and adapter, and a KEY_2
 * reply is appended. Per-tab page numbers, lists, adapters and XListViews are parallel fields,
 * chosen each time by radioState.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.presenter.ProjectProgressListPresenter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.hjx.rxlog.bean.LogType;
import com.android.zhfp.view.CustomProgressDialog;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.lorroza.cus.client.pub.util.AdapterUtil;
import com.lorroza.cus.client.pub.util.FormatUtil;
import com.lorroza.cus.client.pub.util.ImageLoader;
import com.lorroza.cus.client.pub.view.XListView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives presenter replies through BaseDataView, tab changes through the radio group and
 * pull-to-load events from the five XListViews. All five lists share this one listener, so
 * onLoadMore relies on radioState to decide which tab's data to fetch.
 */
public class ProjectProgressListActivity extends BaseActivity implements BaseDataView, RadioGroup.OnCheckedChangeListener, XListView.IXListViewListener{

    /**
     * Tags passed as the last argument of signInHistory that come back as keys in the map given to
     * receivePubDataMap. KEY_1 marks a first page that replaces a list, and KEY_2 marks a
     * following page that is appended.
     */
    static final String KEY_1 = "query_list";
    static final String KEY_2 = "query_more";

    /**
     * Directory under external storage handed to every adapter's ImageLoader, built from the
     * storage root plus two fixed folder names.
     */
    static String GUIDE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "fpvis" + File.separator + "fpvisupload";


    /**
     * Project record taken from the intent extra "data". ID, PROGRESS_STATUS_SUB and
     * PROGRESS_STATUS must be present, since toString is called on them. SYZJ is overwritten from
     * reply rows, PROGRESS_STATUS may change in onActivityResult, and values from this map are
     * sent to the add screen.
     */
    Map<String, Object> mapData;

    @Bind(R.id.btn_back)
    Button btnBack;

    @Bind(R.id.title_text)
    TextView titleText;

    @Bind(R.id.btn_search)
    Button btnSearch;

    @Bind(R.id.btn_next)
    Button btnNext;

    @Bind(R.id.tab_left)
    RadioButton tabLeft;

    @Bind(R.id.tab_mid_left)
    RadioButton tabMidLeft;

    @Bind(R.id.tab_mid)
    RadioButton tabMid;

    @Bind(R.id.tab_mid_right)
    RadioButton tabMidRight;

    @Bind(R.id.tab_right)
    RadioButton tabRight;

    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;

    @Bind(R.id.list_left)
    XListView listLeft;

    @Bind(R.id.list_mid_left)
    XListView listMidLeft;

    @Bind(R.id.list_mid)
    XListView listMid;

    @Bind(R.id.list_mid_right)
    XListView listMidRight;

    @Bind(R.id.list_right)
    XListView listRight;

    /**
     * Created on the first showProgress and then reused. Both hideProgress and netWorkError
     * dismiss it only when it exists.
     */
    CustomProgressDialog dialog;

    /**
     * Every query goes through signInHistory(project id, status code, page number, page size,
     * key), and the reply arrives in receivePubDataMap under that key.
     */
    ProjectProgressListPresenter signInHistoryPresenter;

    /**
     * One-based page counters, one per tab. A tab switch or a fresh query resets the tab's counter
     * to 1, onLoadMore increments it, and netWorkError undoes that increment when the next-page
     * request fails.
     */
    int pageNoLeft = 1;
    int pageNoMidLeft = 1;
    int pageNoMid = 1;
    int pageNoMidRight = 1;
    int pageNoRight = 1;

    /**
     * Page size sent with every query, and also the threshold for "more may follow". A reply with
     * at least this many rows keeps pull-to-load enabled: 8 rows keep it on, 5 rows turn it off.
     */
    int pageNum = 8;

    /**
     * Index of the visible tab: 0 left ("00"), 1 mid-left ("01"), 2 mid ("02"), 3 mid-right
     * ("03"), 4 right ("04"). Every per-tab branch in this class uses this value to pick its
     * fields.
     */
    int radioState = 0;

    /**
     * Tab whose next page is awaited, or -1 when none is awaited.
     */
    int loadMoreState = -1;

    /**
     * Each adapter stays null until that tab's first non-empty first-page reply arrives. The
     * empty-reply and error branches check for null before notifying; the append branch does not.
     */
    LeftMyAadpter leftadapter = null;
    MidLeftMyAadpter midLeftadapter = null;
    MidMyAadpter midadapter = null;
    MidRightMyAadpter midRightadapter = null;
    RightMyAadpter rightadapter = null;

    /**
     * Row maps for each tab. A first-page reply replaces the list object and a later page is added
     * to it. Adapters read these fields at each call rather than keeping their own copy, so the
     * field must be reassigned before a new adapter is attached.
     */
    List<Map<String, Object>> leftlist = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> midLeftList = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> midlist = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> midRightList = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> rightlist = new ArrayList<Map<String, Object>>();
    /**
     * The PLIST of the latest non-empty first-page reply, whichever tab it came from. Every
     * adapter passes it, together with the tapped row, to the detail screen.
     */
    List<Map<String, Object>> plist = new ArrayList<Map<String, Object>>();

    String IS_TOP = "isTop";

    String IS_BOTTOM = "isBottom";

    /**
     * Layout inflated by the base activity, and the one the view binder resolves the bound ids
     * against.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.project_progress_list;
    }

    // 初始化选项卡
    @Override
    protected void init() {
        getIntent();
        // The unchecked cast assumes the "data" extra holds a Map. Without that extra, mapData is
        // null and the reads of ID and PROGRESS_STATUS_SUB below throw.
        mapData = (Map<String, Object>)getIntent().getSerializableExtra("data");
        titleText.setText("项目跟踪历史");
        // The normally hidden next button is shown here and serves as the add-record entry handled
        // in onClick.
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setText("新增");

        // Every list allows pulling up for more and disables pull-down refresh, so onLoadMore is
        // the only list callback that does work. Pull-to-load starts out enabled before any reply
        // has arrived.
        listLeft.setPullLoadEnable(true);
        listLeft.setPullRefreshEnable(false);
        listLeft.setXListViewListener(this);
        listLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = leftlist.get((position - 1));
            }
        });

        // This list sets no item click listener. As in the other lists, a row tap is handled by
        // the listener the adapter puts on the row's item layout.
        listMidLeft.setPullLoadEnable(true);
        listMidLeft.setPullRefreshEnable(false);
        listMidLeft.setXListViewListener(this);

        listMid.setPullLoadEnable(true);
        listMid.setPullRefreshEnable(false);
        listMid.setXListViewListener(this);
        listMid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = midlist.get((position - 1));
            }
        });

        listMidRight.setPullLoadEnable(true);
        listMidRight.setPullRefreshEnable(false);
        listMidRight.setXListViewListener(this);
        listMidRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = midRightList.get((position - 1));
            }
        });

        listRight.setPullLoadEnable(true);
        listRight.setPullRefreshEnable(false);
        listRight.setXListViewListener(this);
        listRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = rightlist.get((position - 1));
            }
        });

        // Status of the record that opened this screen. It picks both the first query and the
        // starting tab below.
        String progressStatusSub = mapData.get("PROGRESS_STATUS_SUB").toString();
        signInHistoryPresenter = new ProjectProgressListPresenter(getContext(), this).common();
        // pageNoLeft is passed whatever the starting tab is. This works because every page counter
        // is still 1 at this point.
        signInHistoryPresenter.signInHistory(mapData.get("ID").toString(), progressStatusSub, pageNoLeft, pageNum, KEY_1);
        // Maps the status to a tab and to radioState. Any value other than "00"–"03" selects the
        // right-hand tab, so "04" gives radioState 4. List visibility is not set here; the
        // first-page reply shows the matching list.
        if("00".equals(progressStatusSub)) {
            tabLeft.setChecked(true);
            tabMidLeft.setChecked(false);
            tabMid.setChecked(false);
            tabMidRight.setChecked(false);
            tabRight.setChecked(false);
            radioState = 0;
        }else if("01".equals(progressStatusSub)) {
            tabLeft.setChecked(false);
            tabMidLeft.setChecked(true);
            tabMid.setChecked(false);
            tabMidRight.setChecked(false);
            tabRight.setChecked(false);
            radioState = 1;
        }else if("02".equals(progressStatusSub)) {
            tabLeft.setChecked(false);
            tabMidLeft.setChecked(false);
            tabMid.setChecked(true);
            tabMidRight.setChecked(false);
            tabRight.setChecked(false);
            radioState = 2;
        }else if("03".equals(progressStatusSub)) {
            tabLeft.setChecked(false);
            tabMidLeft.setChecked(false);
            tabMid.setChecked(false);
            tabMidRight.setChecked(true);
            tabRight.setChecked(false);
            radioState = 3;
        }else{
            tabLeft.setChecked(false);
            tabMidLeft.setChecked(false);
            tabMid.setChecked(false);
            tabMidRight.setChecked(false);
            tabRight.setChecked(true);
            radioState = 4;
        }
        // The listener is registered only after the tabs have been checked, so the setChecked
        // calls above trigger no onCheckedChanged and the query above stays the only one sent at
        // startup.
        radiogroup.setOnCheckedChangeListener(this);

    }

    // 选项卡点击事件处理
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // Clearing this first means a next-page reply still pending for the tab being left fails
        // the loadMoreState == radioState test in receivePubDataMap and is ignored.
        loadMoreState = -1;
        // Each case sets radioState, resets that tab's page to 1, shows only its list and asks for
        // the first page with the tab's status code. The cases appear in a different order than
        // the tabs but use the same mapping as init.
        switch (checkedId){
            case R.id.tab_left:
                radioState = 0;
                pageNoLeft = 1;
                listLeft.setVisibility(View.VISIBLE);
                listMidLeft.setVisibility(View.GONE);
                listMid.setVisibility(View.GONE);
                listMidRight.setVisibility(View.GONE);
                listRight.setVisibility(View.GONE);
                signInHistoryPresenter.signInHistory(mapData.get("ID").toString(), "00", pageNoLeft, pageNum, KEY_1);
                break;
            case R.id.tab_mid:
                radioState = 2;
                pageNoMid = 1;
                listLeft.setVisibility(View.GONE);
                listMidLeft.setVisibility(View.GONE);
                listMid.setVisibility(View.VISIBLE);
                listMidRight.setVisibility(View.GONE);
                listRight.setVisibility(View.GONE);
                signInHistoryPresenter.signInHistory(mapData.get("ID").toString(), "02", pageNoMid, pageNum, KEY_1);
                break;
            case R.id.tab_mid_left:
                radioState = 1;
                pageNoMidLeft = 1;
                listLeft.setVisibility(View.GONE);
                listMidLeft.setVisibility(View.VISIBLE);
                listMid.setVisibility(View.GONE);
                listMidRight.setVisibility(View.GONE);
                listRight.setVisibility(View.GONE);
                signInHistoryPresenter.signInHistory(mapData.get("ID").toString(), "01", pageNoMidLeft, pageNum, KEY_1);
                break;
            case R.id.tab_mid_right:
                radioState = 3;
                pageNoMidRight = 1;
                listLeft.setVisibility(View.GONE);
                listMidLeft.setVisibility(View.GONE);
                listMid.setVisibility(View.GONE);
                listMidRight.setVisibility(View.VISIBLE);
                listRight.setVisibility(View.GONE);
                signInHistoryPresenter.signInHistory(mapData.get("ID").toString(), "03", pageNoMidRight, pageNum, KEY_1);
                break;
            case R.id.tab_right:
                radioState = 4;
                pageNoRight = 1;
                listLeft.setVisibility(View.GONE);
                listMidLeft.setVisibility(View.GONE);
                listMid.setVisibility(View.GONE);
                listMidRight.setVisibility(View.GONE);
                listRight.setVisibility(View.VISIBLE);
                signInHistoryPresenter.signInHistory(mapData.get("ID").toString(), "04", pageNoRight, pageNum, KEY_1);
                break;
        }
    }

    // 处理服务器返回数据
    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        // One map may carry a KEY_1 reply, a KEY_2 reply, or both. The two blocks below are
        // checked independently, first-page handling first.
        Boolean isQueryHistory_1 = map.containsKey(KEY_1);
        Boolean isQueryHistory_2 = map.containsKey(KEY_2);
        List<Map<String, Object>> list;
        if(isQueryHistory_1) { // 返回数据处理第一页
            PubData pubdata = map.get(KEY_1);
            // The code "00" is taken as success. Any other code falls to the error branch, which
            // handles it the same way as an empty reply.
            if ("00".equals(pubdata.getCode())) { // 服务器返回无错误
                // When data is present, LIST must be present too, because size() is called on it.
                // A present but empty LIST leads to the empty-reply branch.
                if (pubdata.getData() != null && ((List<Map<String, Object>>)pubdata.getData().get("LIST")).size() > 0) {
                    list = (List<Map<String, Object>>)pubdata.getData().get("LIST");
                    List<Map<String, Object>> pinlist = (List<Map<String, Object>>)pubdata.getData().get("PLIST");
                    // Replaced only here, so plist follows the latest non-empty first page of any
                    // tab.
                    plist = pinlist;
                    // SYZJ comes from the first row of the reply. onClick later sends it to the
                    // add screen, and it stays unset until some non-empty page has been received.
                    mapData.put("SYZJ", list.get(0).get("SYZJ")); // 实有资金
                    for (Map<String, Object> map1:list) {
                    }
                    if(radioState == 0) { // 返回开工记录，第一次下载数据-刷新
                        // Pull-to-load stays on only for a full page: 8 rows with pageNum 8 enable
                        // it, 3 rows disable it.
                        listLeft.setPullLoadEnable(list.size() >= pageNum);
                        // The list field is reassigned before the new adapter is built, because
                        // the adapter reads leftlist directly. Older rows are dropped rather than
                        // merged.
                        leftlist = list;
                        leftadapter = new LeftMyAadpter(getActivity());
                        listLeft.setAdapter(leftadapter);
                        listLeft.setPullRefreshEnable(false);
                        listLeft.setVisibility(View.VISIBLE);
                        listMidLeft.setVisibility(View.GONE);
                        listMid.setVisibility(View.GONE);
                        listMidRight.setVisibility(View.GONE);
                        listRight.setVisibility(View.GONE);
                    }else if(radioState == 1) { // 返回施工记录，第一次下载数据-刷新
                        listMidLeft.setPullLoadEnable(list.size() >= pageNum);
                        midLeftList = list;
                        midLeftadapter = new MidLeftMyAadpter(getActivity());
                        listMidLeft.setAdapter(midLeftadapter);
                        listMidLeft.setPullRefreshEnable(false);
                        listLeft.setVisibility(View.GONE);
                        listMidLeft.setVisibility(View.VISIBLE);
                        listMid.setVisibility(View.GONE);
                        listMidRight.setVisibility(View.GONE);
                        listRight.setVisibility(View.GONE);
                    }else if(radioState == 2) { // 返回竣工记录，第一次下载数据-刷新
                        listMid.setPullLoadEnable(list.size() >= pageNum);
                        midlist = list;
                        midadapter = new MidMyAadpter(getActivity());
                        listMid.setAdapter(midadapter);
                        listMid.setPullRefreshEnable(false);
                        listLeft.setVisibility(View.GONE);
                        listMidLeft.setVisibility(View.GONE);
                        listMid.setVisibility(View.VISIBLE);
                        listMidRight.setVisibility(View.GONE);
                        listRight.setVisibility(View.GONE);
                    }else if(radioState == 3) { // 返回验收记录，第一次下载数据-刷新
                        listMidRight.setPullLoadEnable(list.size() >= pageNum);
                        midRightList = list;
                        midRightadapter = new MidRightMyAadpter(getActivity());
                        listMidRight.setAdapter(midRightadapter);
                        listMidRight.setPullRefreshEnable(false);
                        listLeft.setVisibility(View.GONE);
                        listMidLeft.setVisibility(View.GONE);
                        listMid.setVisibility(View.GONE);
                        listMidRight.setVisibility(View.VISIBLE);
                        listRight.setVisibility(View.GONE);
                    }else if(radioState == 4) { // 返回请款记录，第一次下载数据-刷新
                        listRight.setPullLoadEnable(list.size() >= pageNum);
                        rightlist = list;
                        rightadapter = new RightMyAadpter(getActivity());
                        listRight.setAdapter(rightadapter);
                        listRight.setPullRefreshEnable(false);
                        listLeft.setVisibility(View.GONE);
                        listMidLeft.setVisibility(View.GONE);
                        listMid.setVisibility(View.GONE);
                        listMidRight.setVisibility(View.GONE);
                        listRight.setVisibility(View.VISIBLE);
                    }
                }else {
                    if(radioState == 0) {
                        listLeft.setPullLoadEnable(false);
                        if(leftadapter != null) {
                            leftadapter.notifyDataSetChanged();
                        }
                        Toast("没有更多开工记录！");
                    }else if(radioState == 1) {
                        listMidLeft.setPullLoadEnable(false);
                        if(midLeftadapter != null) {
                            midLeftadapter.notifyDataSetChanged();
                        }
                        Toast("没有更多施工记录！");
                    }else if(radioState == 2) {
                        listMid.setPullLoadEnable(false);
                        if(midadapter != null) {
                            midadapter.notifyDataSetChanged();
                        }
                        Toast("没有更多竣工记录！");
                    }else if(radioState == 3) {
                        listMidRight.setPullLoadEnable(false);
                        if(midRightadapter != null) {
                            midRightadapter.notifyDataSetChanged();
                        }
                        Toast("没有更多验收记录！");
                    }else if(radioState == 4) {
                        listRight.setPullLoadEnable(false);
                        if(rightadapter != null) {
                            rightadapter.notifyDataSetChanged();
                        }
                        Toast("没有更多请款记录！");
                    }
                }
            } else { // 服务器返回错误
                if(radioState == 0) {
                    listLeft.setPullLoadEnable(false);
                    if(leftadapter != null) {
                        leftadapter.notifyDataSetChanged();
                    }
                    Toast("没有更多开工记录！");
                }else if(radioState == 1) {
                    listMidLeft.setPullLoadEnable(false);
                    if(midLeftadapter != null) {
                        midLeftadapter.notifyDataSetChanged();
                    }
                    Toast("没有更多施工记录！");
                }else if(radioState == 2) {
                    listMid.setPullLoadEnable(false);
                    if(midadapter != null) {
                        midadapter.notifyDataSetChanged();
                    }
                    Toast("没有更多竣工记录！");
                }else if(radioState == 3) {
                    listMidRight.setPullLoadEnable(false);
                    if(midRightadapter != null) {
                        midRightadapter.notifyDataSetChanged();
                    }
                    Toast("没有更多验收记录！");
                }else if(radioState == 4) {
                    listRight.setPullLoadEnable(false);
                    if(rightadapter != null) {
                        rightadapter.notifyDataSetChanged();
                    }
                    Toast("没有更多请款记录！");
                }
            }
            // Stops the load-more indicator only on the list of the current tab.
            onLoad();
        }
        // A next-page reply is used only if it belongs to the visible tab. Example: load-more on
        // tab 0 raises pageNoLeft to 2, then switching to tab 2 sets loadMoreState to -1, so that
        // reply is skipped here. pageNoLeft returns to 1 when tab 0 is selected again.
        if(isQueryHistory_2 && loadMoreState == radioState) { // 多页数据下载返回列表处理
            // Cleared before processing, so a second KEY_2 reply cannot pass the check above until
            // onLoadMore runs again.
            loadMoreState = -1;
            PubData pubdata = map.get(KEY_2);
            if ("00".equals(pubdata.getCode())) { // 服务器返回无错误
                if (pubdata.getData() != null && ((List<Map<String, Object>>) pubdata.getData().get("LIST")).size() > 0) {
                    list = (List<Map<String, Object>>)pubdata.getData().get("LIST");
                    mapData.put("SYZJ", list.get(0).get("SYZJ")); // 实有资金
                    for (Map<String, Object> map1:list) {
                    }
                    // Rows are appended to the tab's list and its adapter is notified. That
                    // adapter is the one made by a first-page reply, since this branch does not
                    // check it for null.
                    if(radioState == 0) { // 返回开工记录处理
                        // A short page ends paging. Page 3 with 5 of 8 rows is shown, and no
                        // further pull-up is allowed.
                        if(list.size() < pageNum) {
                            listLeft.setPullLoadEnable(false);
                        }
                        leftlist.addAll(list);
                        leftadapter.notifyDataSetChanged();
                        listLeft.setPullRefreshEnable(false);
                    }else if(radioState == 1) { // 返回施工记录处理
                        if(list.size() < pageNum) {
                            listMidLeft.setPullLoadEnable(false);
                        }
                        midLeftList.addAll(list);
                        midLeftadapter.notifyDataSetChanged();
                        listMidLeft.setPullRefreshEnable(false);
                    }else if(radioState == 2) { // 返回竣工记录处理
                        if(list.size() < pageNum) {
                            listMid.setPullLoadEnable(false);
                        }
                        midlist.addAll(list);
                        midadapter.notifyDataSetChanged();
                        listMid.setPullRefreshEnable(false);
                    }else if(radioState == 3) { // 返回验收记录处理
                        if(list.size() < pageNum) {
                            listMidRight.setPullLoadEnable(false);
                        }
                        midRightList.addAll(list);
                        midRightadapter.notifyDataSetChanged();
                        listMidRight.setPullRefreshEnable(false);
                    }else if(radioState == 4) { // 返回请款记录处理
                        if(list.size() < pageNum) {
                            listRight.setPullLoadEnable(false);
                        }
                        rightlist.addAll(list);
                        rightadapter.notifyDataSetChanged();
                        listRight.setPullRefreshEnable(false);
                    }
                }else {
                    if(radioState == 0) {
                        listLeft.setPullLoadEnable(false);
                        if(leftadapter != null) {
                            leftadapter.notifyDataSetChanged();
                        }
                        Toast("没有更多开工记录！");
                    }else if(radioState == 1) {
                        listMidLeft.setPullLoadEnable(false);
                        if(midLeftadapter != null) {
                            midLeftadapter.notifyDataSetChanged();
                        }
                        Toast("没有更多施工记录！");
                    }else if(radioState == 2) {
                        listMid.setPullLoadEnable(false);
                        if(midadapter != null) {
                            midadapter.notifyDataSetChanged();
                        }
                        Toast("没有更多竣工记录！");
                    }else if(radioState == 3) {
                        listMidRight.setPullLoadEnable(false);
                        if(midRightadapter != null) {
                            midRightadapter.notifyDataSetChanged();
                        }
                        Toast("没有更多验收记录！");
                    }else if(radioState == 4) {
                        listRight.setPullLoadEnable(false);
                        if(rightadapter != null) {
                            rightadapter.notifyDataSetChanged();
                        }
                        Toast("没有更多请款记录！");
                    }
                }
            } else { // 服务器返回错误
                if(radioState == 0) {
                    listLeft.setPullLoadEnable(false);
                    if(leftadapter != null) {
                        leftadapter.notifyDataSetChanged();
                    }
                    Toast("没有更多开工记录！");
                }else if(radioState == 1) {
                    listMidLeft.setPullLoadEnable(false);
                    if(midLeftadapter != null) {
                        midLeftadapter.notifyDataSetChanged();
                    }
                    Toast("没有更多施工记录！");
                }else if(radioState == 2) {
                    listMid.setPullLoadEnable(false);
                    if(midadapter != null) {
                        midadapter.notifyDataSetChanged();
                    }
                    Toast("没有更多竣工记录！");
                }else if(radioState == 3) {
                    listMidRight.setPullLoadEnable(false);
                    if(midRightadapter != null) {
                        midRightadapter.notifyDataSetChanged();
                    }
                    Toast("没有更多验收记录！");
                }else if(radioState == 4) {
                    listRight.setPullLoadEnable(false);
                    if(rightadapter != null) {
                        rightadapter.notifyDataSetChanged();
                    }
                    Toast("没有更多请款记录！");
                }
            }
            // Stops the load-more spinner of the current tab after each handled next-page reply.
            onLoad();
        }
    }

    /**
     * Left empty: this screen handles its replies only in receivePubDataMap.
     */
    @Override
    public void receivePubDataListMap(Map<String, PubDataList> map) {
    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {
    }

    /**
     * Dismisses any progress dialog and shows a toast. If the failed request was a next page for
     * the visible tab, the counter is rolled back so the next pull asks for the same page:
     * pageNoMid 3 becomes 2, and onLoadMore asks for 3 again. A failure with no next page pending
     * leaves the counters and the spinner as they are.
     */
    @Override
    public void netWorkError() {
        if (dialog != null) {
            dialog.dismiss();
        }
        Toast("网络请求出错！");
        if(loadMoreState == radioState) {
            if(radioState == 0) {
                pageNoLeft--;
            }else if(radioState == 1) {
                pageNoMidLeft--;
            }else if(radioState == 2) {
                pageNoMid--;
            }else if(radioState == 3) {
                pageNoMidRight--;
            }else if(radioState == 4) {
                pageNoRight--;
            }
            loadMoreState = -1;
            onLoad();
        }
    }

    @Override
    public void hideProgress() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Creates the dialog only once and shows it again on later calls.
     */
    @Override
    public void showProgress() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    // 点击事件处理
    @OnClick({R.id.btn_back, R.id.btn_next})
    public void onClick(View v) {
        // Only the back and next buttons reach this method, through the view binder's listeners.
        // For the back button, -1 is Activity.RESULT_OK, so the caller sees success before this
        // screen finishes.
        switch (v.getId()) {
            case R.id.btn_back:
                setResult(-1);
                finish();
                break;
            case R.id.btn_next: // 新增记录
                // Builds a new map holding only ID, PROGRESS_STATUS and SYZJ for the add screen. A
                // HashMap is Serializable, so the cast holds. SYZJ is null if no non-empty page
                // has arrived yet.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("ID", mapData.get("ID").toString());
                map.put("PROGRESS_STATUS", mapData.get("PROGRESS_STATUS").toString());
                map.put("SYZJ", mapData.get("SYZJ")); // 实有资金
                Intent intent = new Intent(getContext(), ProjectProgressAddActivity.class);
                intent.putExtra("data", (Serializable) map);
                // Request code 0 is the only code handled in onActivityResult.
                startActivityForResult(intent, 0);
                break;
        }
    }

    // 其他Acticity返回数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 0 with RESULT_OK is acted on. The returned intent must then be non-null and
        // carry progressStatus, since ss.equals is called on it below.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 0: // 返回数据
                if(resultCode == RESULT_OK){
                    String ss = data.getStringExtra("progressStatus");
                    // Moves to the tab for the returned status and reloads its first page. Calling
                    // setChecked on a tab that is not yet checked also fires onCheckedChanged,
                    // which resets the same tab and sends its own first-page query. A status
                    // outside "00"–"04" leaves the tab as it is.
                    if("00".equals(ss)) {
                        radioState = 0;
                        pageNoLeft = 1;
                        listLeft.setVisibility(View.VISIBLE);
                        listMidLeft.setVisibility(View.GONE);
                        listMid.setVisibility(View.GONE);
                        listMidRight.setVisibility(View.GONE);
                        listRight.setVisibility(View.GONE);
                        tabLeft.setChecked(true);
                        signInHistoryPresenter.signInHistory(mapData.get("ID").toString(), "00", pageNoLeft, pageNum, KEY_1);
                    }else if("01".equals(ss)) {
                        radioState = 1;
                        pageNoMidLeft = 1;
                        listLeft.setVisibility(View.GONE);
                        listMidLeft.setVisibility(View.VISIBLE);
                        listMid.setVisibility(View.GONE);
                        listMidRight.setVisibility(View.GONE);
                        listRight.setVisibility(View.GONE);
                        tabMidLeft.setChecked(true);
                        signInHistoryPresenter.signInHistory(mapData.get("ID").toString(), "01", pageNoMidLeft, pageNum, KEY_1);
                    }else if("02".equals(ss)) {
                        radioState = 2;
                        pageNoMid = 1;
                        listLeft.setVisibility(View.GONE);
                        listMidLeft.setVisibility(View.GONE);
                        listMid.setVisibility(View.VISIBLE);
                        listMidRight.setVisibility(View.GONE);
                        listRight.setVisibility(View.GONE);
                        tabMid.setChecked(true);
                        signInHistoryPresenter.signInHistory(mapData.get("ID").toString(), "02", pageNoMid, pageNum, KEY_1);
                    }else if("03".equals(ss)) {
                        radioState = 3;
                        pageNoMidRight = 1;
                        listLeft.setVisibility(View.GONE);
                        listMidLeft.setVisibility(View.GONE);
                        listMid.setVisibility(View.GONE);
                        listMidRight.setVisibility(View.VISIBLE);
                        listRight.setVisibility(View.GONE);
                        tabMidRight.setChecked(true);
                        signInHistoryPresenter.signInHistory(mapData.get("ID").toString(), "03", pageNoMidRight, pageNum, KEY_1);
                    }else if("04".equals(ss)) {
                        radioState = 4;
                        pageNoRight = 1;
                        listLeft.setVisibility(View.GONE);
                        listMidLeft.setVisibility(View.GONE);
                        listMid.setVisibility(View.GONE);
                        listMidRight.setVisibility(View.GONE);
                        listRight.setVisibility(View.VISIBLE);
                        tabRight.setChecked(true);
                        signInHistoryPresenter.signInHistory(mapData.get("ID").toString(), "04", pageNoRight, pageNum, KEY_1);
                    }

                    // Updates the stored status using the returned record type ss and the current
                    // value s2. "01" always sets "01". "02" on "01" becomes "02", and "03" on "02"
                    // becomes "03". "04" writes back the current value for "01"–"03". Any other
                    // pair, such as "02" on "03", leaves it unchanged.
                    String s2 = mapData.get("PROGRESS_STATUS").toString();
                    if(ss.equals("01")) {
                        mapData.put("PROGRESS_STATUS", "01");
                    }
                    if(ss.equals("02") && s2.equals("01")) {
                        mapData.put("PROGRESS_STATUS", "02");
                    }
                    if(ss.equals("04") && s2.equals("01")) {
                        mapData.put("PROGRESS_STATUS", "01");
                    }
                    if(ss.equals("03") && s2.equals("02")) {
                        mapData.put("PROGRESS_STATUS", "03");
                    }
                    if(ss.equals("04") && s2.equals("02")) {
                        mapData.put("PROGRESS_STATUS", "02");
                    }
                    if(ss.equals("04") && s2.equals("03")) {
                        mapData.put("PROGRESS_STATUS", "03");
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty: pull-down refresh is disabled on all five lists in init.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Records which tab the next page is for, then advances that tab's counter and asks with
     * KEY_2. Example: on tab 3 at page 1, pageNoMidRight becomes 2 and the request uses status
     * "03".
     */
    @Override
    public void onLoadMore() {
        loadMoreState = radioState;
        if(radioState == 0) {
            pageNoLeft++;
            signInHistoryPresenter.signInHistory(mapData.get("ID").toString(), "00", pageNoLeft, pageNum, KEY_2);
        }else if(radioState == 1) {
            pageNoMidLeft++;
            signInHistoryPresenter.signInHistory(mapData.get("ID").toString(), "01", pageNoMidLeft, pageNum, KEY_2);
        }else if(radioState == 2) {
            pageNoMid++;
            signInHistoryPresenter.signInHistory(mapData.get("ID").toString(), "02", pageNoMid, pageNum, KEY_2);
        }else if(radioState == 3) {
            pageNoMidRight++;
            signInHistoryPresenter.signInHistory(mapData.get("ID").toString(), "03", pageNoMidRight, pageNum, KEY_2);
        }else if(radioState == 4) {
            pageNoRight++;
            signInHistoryPresenter.signInHistory(mapData.get("ID").toString(), "04", pageNoRight, pageNum, KEY_2);
        }
    }

    /**
     * Ends the load-more state only on the visible tab's list, chosen by radioState.
     */
    void onLoad() {
        if(radioState == 0) {
            listLeft.stopLoadMore();
        }else if(radioState == 1) {
            listMidLeft.stopLoadMore();
        }else if(radioState == 2) {
            listMid.stopLoadMore();
        }else if(radioState == 3) {
            listMidRight.stopLoadMore();
        }else if(radioState == 4) {
            listRight.stopLoadMore();
        }
    }


    /**
     * Renders leftlist rows in the shared detail layout. It shows the unit block (SGDW) and opens
     * the detail screen with the tapped row and plist.
     */
    class LeftMyAadpter extends BaseAdapter {
        Context ctx;
        ImageLoader asyncImageLoader;
        public LeftMyAadpter(Context ctx) {
            this.ctx = ctx;
            asyncImageLoader = new ImageLoader(ProjectProgressListActivity.this,GUIDE_PATH,R.drawable.image_loading,false,false);
        }
        @Override
        public int getCount() {
            // Reads the activity's list field at each call, so reassigning leftlist is reflected
            // after the adapter is notified.
            return leftlist != null ? leftlist.size() : 0;
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row view when one is given and inflates the layout only when it
            // is null. Every child is then rebound, so no value carries over from an earlier row.
            LayoutInflater li = LayoutInflater.from(ctx);
            if(convertView == null) {
                convertView = li.inflate(R.layout.project_progress_item_detail_2, parent, false);
            }
            RelativeLayout item = AdapterUtil.get(convertView, R.id.item);
            ImageView item_iv = AdapterUtil.get(convertView, R.id.item_iv);
            TextView user_tv = AdapterUtil.get(convertView, R.id.user_tv);
            TextView time_tv = AdapterUtil.get(convertView, R.id.time_tv);
            TextView select_str_tv = AdapterUtil.get(convertView, R.id.select_str_tv);
            LinearLayout sgdw_vw = AdapterUtil.get(convertView, R.id.sgdw_vw);
            TextView sgdw_tv = AdapterUtil.get(convertView, R.id.sgdw_tv);

            // A missing field shows as an empty or one-space string, so a null never reaches
            // setText or the string cast.
            String un = leftlist.get(position).get("USER_NAME") == null ? "" : (String)leftlist.get(position).get("USER_NAME");
            String cts = leftlist.get(position).get("CREATE_TIME_STR") == null ? "" : (String)leftlist.get(position).get("CREATE_TIME_STR");
            String rts = leftlist.get(position).get("REPORT_TIME_STR") == null ? " " : (String)leftlist.get(position).get("REPORT_TIME_STR");
            String sgdw = leftlist.get(position).get("SGDW") == null ? " " : (String)leftlist.get(position).get("SGDW");
            String path = leftlist.get(position).get("PATH") == null ? " " : (String)leftlist.get(position).get("PATH");

            LogUtils.i(LogType.LEVEL_FC, path + ";" + (!"".equals(path)));

            if (!"".equals(path)) {
                // The regex matches one backslash, so a server path such as "img\\a.jpg" becomes
                // "img/a.jpg" before it is added to the image base address.
                path = path.replaceAll("\\\\","/");
                Glide.with(BaseActivity.getContext()).load("http://images.example/" + path).placeholder(R.drawable.image_loading).centerCrop().into(item_iv);
            } else {
                // Cancels any pending load and blanks the image, so a recycled row does not keep
                // the previous row's picture.
                Glide.clear(item_iv);
                item_iv.setImageDrawable(null);
            }

            user_tv.setText(un);
            time_tv.setText(cts);
            select_str_tv.setText(rts);
            sgdw_vw.setVisibility(View.VISIBLE);
            sgdw_tv.setText(sgdw);
            // The position is stored on the row and read back on tap, and the listener is set
            // again on each bind. A recycled view therefore opens the row it shows now.
            item.setTag(position);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    Intent intent = new Intent(ctx, ProjectProgressDetailActivity.class);
                    // The tapped row and the shared plist go to the detail screen as Serializable
                    // extras.
                    intent.putExtra("data", (Serializable)leftlist.get(pos));
                    intent.putExtra("pdata", (Serializable)plist);
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }


    /**
     * Same rendering as the left adapter over midLeftList, without the unit block, and with the
     * time label set for construction records.
     */
    class MidLeftMyAadpter extends BaseAdapter {
        Context ctx;
        ImageLoader asyncImageLoader;

        public MidLeftMyAadpter(Context ctx) {
            this.ctx = ctx;
            asyncImageLoader = new ImageLoader(ProjectProgressListActivity.this,GUIDE_PATH,R.drawable.image_loading,false,false);
        }

        @Override
        public int getCount() {
            return midLeftList != null ? midLeftList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater li = LayoutInflater.from(ctx);
            if(convertView == null) {
                convertView = li.inflate(R.layout.project_progress_item_detail_2, parent, false);
            }
            RelativeLayout item = AdapterUtil.get(convertView, R.id.item);
            ImageView item_iv = AdapterUtil.get(convertView, R.id.item_iv);
            TextView user_tv = AdapterUtil.get(convertView, R.id.user_tv);
            TextView time_tv = AdapterUtil.get(convertView, R.id.time_tv);
            TextView select_tv = AdapterUtil.get(convertView, R.id.select_tv);
            TextView select_str_tv = AdapterUtil.get(convertView, R.id.select_str_tv);

            String un = midLeftList.get(position).get("USER_NAME") == null ? "" : (String)midLeftList.get(position).get("USER_NAME");
            String cts = midLeftList.get(position).get("CREATE_TIME_STR") == null ? "" : (String)midLeftList.get(position).get("CREATE_TIME_STR");
            String rts = midLeftList.get(position).get("REPORT_TIME_STR") == null ? " " : (String)midLeftList.get(position).get("REPORT_TIME_STR");
            String path = midLeftList.get(position).get("PATH") == null ? " " : (String)midLeftList.get(position).get("PATH");

            LogUtils.i(LogType.LEVEL_FC, path + ";" + (!"".equals(path)));

            if (!"".equals(path)) {
                path = path.replaceAll("\\\\","/");
                Glide.with(BaseActivity.getContext()).load("http://images.example/" + path).placeholder(R.drawable.image_loading).centerCrop().into(item_iv);
            } else {
                Glide.clear(item_iv);
                item_iv.setImageDrawable(null);
            }

            user_tv.setText(un);
            time_tv.setText(cts);
            // The label is written on every bind because all the adapters share the same row
            // layout.
            select_tv.setText("施工时间:");
            select_str_tv.setText(rts);
            item.setTag(position);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    Intent intent = new Intent(ctx, ProjectProgressDetailActivity.class);
                    intent.putExtra("data", (Serializable)midLeftList.get(pos));
                    intent.putExtra("pdata", (Serializable)plist);
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }


    /**
     * Renders midlist rows like the other adapters, labelling the reported time as the completion
     * time.
     */
    class MidMyAadpter extends BaseAdapter {
        Context ctx;
        ImageLoader asyncImageLoader;
        public MidMyAadpter(Context ctx) {
            this.ctx = ctx;
            asyncImageLoader = new ImageLoader(ProjectProgressListActivity.this,GUIDE_PATH,R.drawable.image_loading,false,false);
        }
        @Override
        public int getCount() {
            return midlist != null ? midlist.size() : 0;
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater li = LayoutInflater.from(ctx);
            if(convertView == null) {
                convertView = li.inflate(R.layout.project_progress_item_detail_2, parent, false);
            }
            RelativeLayout item = AdapterUtil.get(convertView, R.id.item);
            ImageView item_iv = AdapterUtil.get(convertView, R.id.item_iv);
            TextView user_tv = AdapterUtil.get(convertView, R.id.user_tv);
            TextView time_tv = AdapterUtil.get(convertView, R.id.time_tv);
            TextView select_tv = AdapterUtil.get(convertView, R.id.select_tv);
            TextView select_str_tv = AdapterUtil.get(convertView, R.id.select_str_tv);

            String un = midlist.get(position).get("USER_NAME") == null ? "" : (String)midlist.get(position).get("USER_NAME");
            String cts = midlist.get(position).get("CREATE_TIME_STR") == null ? "" : (String)midlist.get(position).get("CREATE_TIME_STR");
            String rts = midlist.get(position).get("REPORT_TIME_STR") == null ? " " : (String)midlist.get(position).get("REPORT_TIME_STR");
            String path = midlist.get(position).get("PATH") == null ? " " : (String)midlist.get(position).get("PATH");

            LogUtils.i(LogType.LEVEL_FC, path + ";" + (!"".equals(path)));

            if (!"".equals(path)) {
                path = path.replaceAll("\\\\","/");
                Glide.with(BaseActivity.getContext()).load("http://images.example/" + path).placeholder(R.drawable.image_loading).centerCrop().into(item_iv);
            } else {
                Glide.clear(item_iv);
                item_iv.setImageDrawable(null);
            }

            user_tv.setText(un);
            time_tv.setText(cts);
            select_tv.setText("竣工时间:");
            select_str_tv.setText(rts);
            item.setTag(position);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    Intent intent = new Intent(ctx, ProjectProgressDetailActivity.class);
                    intent.putExtra("data", (Serializable)midlist.get(pos));
                    intent.putExtra("pdata", (Serializable)plist);
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }


    /**
     * Renders midRightList rows like the other adapters, labelling the reported time as the
     * acceptance time.
     */
    class MidRightMyAadpter extends BaseAdapter {
        Context ctx;
        ImageLoader asyncImageLoader;

        public MidRightMyAadpter(Context ctx) {
            this.ctx = ctx;
            asyncImageLoader = new ImageLoader(ProjectProgressListActivity.this,GUIDE_PATH,R.drawable.image_loading,false,false);
        }

        @Override
        public int getCount() {
            return midRightList != null ? midRightList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater li = LayoutInflater.from(ctx);
            if(convertView == null) {
                convertView = li.inflate(R.layout.project_progress_item_detail_2, parent, false);
            }
            RelativeLayout item = AdapterUtil.get(convertView, R.id.item);
            ImageView item_iv = AdapterUtil.get(convertView, R.id.item_iv);
            TextView user_tv = AdapterUtil.get(convertView, R.id.user_tv);
            TextView time_tv = AdapterUtil.get(convertView, R.id.time_tv);
            TextView select_tv = AdapterUtil.get(convertView, R.id.select_tv);
            TextView select_str_tv = AdapterUtil.get(convertView, R.id.select_str_tv);

            String un = midRightList.get(position).get("USER_NAME") == null ? "" : (String)midRightList.get(position).get("USER_NAME");
            String cts = midRightList.get(position).get("CREATE_TIME_STR") == null ? "" : (String)midRightList.get(position).get("CREATE_TIME_STR");
            String rts = midRightList.get(position).get("REPORT_TIME_STR") == null ? " " : (String)midRightList.get(position).get("REPORT_TIME_STR");
            String path = midRightList.get(position).get("PATH") == null ? " " : (String)midRightList.get(position).get("PATH");

            LogUtils.i(LogType.LEVEL_FC, path + ";" + (!"".equals(path)));

            if (!"".equals(path)) {
                path = path.replaceAll("\\\\","/");
                Glide.with(BaseActivity.getContext()).load("http://images.example/" + path).placeholder(R.drawable.image_loading).centerCrop().into(item_iv);
            } else {
                Glide.clear(item_iv);
                item_iv.setImageDrawable(null);
            }

            user_tv.setText(un);
            time_tv.setText(cts);
            select_tv.setText("验收时间:");
            select_str_tv.setText(rts);
            item.setTag(position);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    Intent intent = new Intent(ctx, ProjectProgressDetailActivity.class);
                    intent.putExtra("data", (Serializable)midRightList.get(pos));
                    intent.putExtra("pdata", (Serializable)plist);
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

    /**
     * Renders rightlist rows. Besides the common fields it shows the amount (ZJBFQK) and the
     * account name and number, in two blocks that it makes visible.
     */
    class RightMyAadpter extends BaseAdapter {
        Context ctx;
        ImageLoader asyncImageLoader;

        public RightMyAadpter(Context ctx) {
            this.ctx = ctx;
            asyncImageLoader = new ImageLoader(ProjectProgressListActivity.this,GUIDE_PATH,R.drawable.image_loading,false,false);
        }

        @Override
        public int getCount() {
            return rightlist != null ? rightlist.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater li = LayoutInflater.from(ctx);
            if(convertView == null) {
                convertView = li.inflate(R.layout.project_progress_item_detail_2, parent, false);
            }
            RelativeLayout item = AdapterUtil.get(convertView, R.id.item);
            ImageView item_iv = AdapterUtil.get(convertView, R.id.item_iv);
            TextView user_tv = AdapterUtil.get(convertView, R.id.user_tv);
            TextView time_tv = AdapterUtil.get(convertView, R.id.time_tv);
            TextView select_tv = AdapterUtil.get(convertView, R.id.select_tv);
            TextView select_str_tv = AdapterUtil.get(convertView, R.id.select_str_tv);
            LinearLayout zjbf_vw = AdapterUtil.get(convertView, R.id.zjbf_vw);
            LinearLayout skzh_vw = AdapterUtil.get(convertView, R.id.skzh_vw);
            TextView addr_tv = AdapterUtil.get(convertView, R.id.addr_tv);
            TextView skzh_tv = AdapterUtil.get(convertView, R.id.skzh_tv);
            TextView zh_tv = AdapterUtil.get(convertView, R.id.zh_tv);

            String un = rightlist.get(position).get("USER_NAME") == null ? "" : (String)rightlist.get(position).get("USER_NAME");
            String cts = rightlist.get(position).get("CREATE_TIME_STR") == null ? "" : (String)rightlist.get(position).get("CREATE_TIME_STR");
            String rts = rightlist.get(position).get("REPORT_TIME_STR") == null ? " " : (String)rightlist.get(position).get("REPORT_TIME_STR");
            String zhm = rightlist.get(position).get("ACOUNT_NAME") == null ? " " : (String)rightlist.get(position).get("ACOUNT_NAME");
            String zh = rightlist.get(position).get("ACOUNT_NUM") == null ? " " : (String)rightlist.get(position).get("ACOUNT_NUM");
            // The cast requires ZJBFQK to be a Double. The value is passed to
            // FormatUtil.doubleRetainedDecimal with 2, and the result is shown as text below.
            double dd = FormatUtil.doubleRetainedDecimal((Double)rightlist.get(position).get("ZJBFQK"), 2);
            String path = rightlist.get(position).get("PATH") == null ? " " : (String)rightlist.get(position).get("PATH");

            LogUtils.i(LogType.LEVEL_FC, path + ";" + (!"".equals(path)));

            if (!"".equals(path)) {
                path = path.replaceAll("\\\\", "/");
                Glide.with(BaseActivity.getContext()).load("http://images.example/" + path).placeholder(R.drawable.image_loading).centerCrop().into(item_iv);
            } else {
                Glide.clear(item_iv);
                item_iv.setImageDrawable(null);
            }

            user_tv.setText(un);
            time_tv.setText(cts);
            select_tv.setText("请款时间:");
            select_str_tv.setText(rts);
            // Both extra blocks are shown on every bind of this adapter, since the shared layout
            // is also used by lists that do not fill these fields.
            zjbf_vw.setVisibility(View.VISIBLE);
            skzh_vw.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the formatted double into the text shown in addr_tv.
            addr_tv.setText(dd + "");
            skzh_tv.setText(zhm);
            zh_tv.setText(zh);
            item.setTag(position);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    Intent intent = new Intent(ctx, ProjectProgressDetailActivity.class);
                    intent.putExtra("data", (Serializable)rightlist.get(pos));
                    intent.putExtra("pdata", (Serializable)plist);
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

}
