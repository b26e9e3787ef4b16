/*
 * Screen that lists people in the user's company, eight at a time, with a keyword search. Tapping
 * a person opens a track-history screen when that person has a positive log count. init reads the
 * company id, sets up the list and asks the presenter for page 1. Results come back through
 * receivePubDataMap under KEY_1, which appends rows to list_map, creates or refreshes the adapter,
 * and enables pull-up loading only while more rows remain. Search resets paging, load-more
 * advances current before its request, and the failure paths step current back.
 */
package com.android.fpvis.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.R;
import com.android.fpvis.adapter.DepartmentPeopleAdapter;
import com.android.fpvis.presenter.DepartmentPeoplePresenter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.lorroza.cus.client.pub.util.DatabaseHelper;
import com.lorroza.cus.client.pub.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 部门人员选择
 */

public class DepartmentPeopleActivity extends BaseActivity implements BaseDataView, XListView.IXListViewListener {
    /**
     * The same key is sent with each request and looked up in the result map.
     */
    private static final String KEY_1 = "initdata";
    private DepartmentPeoplePresenter mPresenter;

    @Bind(R.id.editText_key)
    EditText mEditTextKey;
    @Bind(R.id.searchbtn)
    ImageButton mSearchbtn;
    @Bind(R.id.listview_group)
    XListView mListview;
    @Bind(R.id.title_text)
    TextView mTitleText;
    private DatabaseHelper mDatabaseHelper;
    private String mCom_id;
    private DepartmentPeopleAdapter mPeopleAdapter;
    int totalcount;
    List<Map<String, Object>> list_map = new ArrayList<>();
    /**
     * current is the 1-based page number, and search_key keeps the last searched keyword for later
     * pages.
     */
    int current = 1;
    int pageRecordNum = 8;
    String search_key = "";
    private CustomProgressDialog dialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_department_people;
    }

    @Override
    protected void init() {
        mDatabaseHelper = new DatabaseHelper(getContext());
        // The company id from the stored user info is sent with every request.
        mCom_id = mDatabaseHelper.getUserInfo().getCompId();
        mListview.setPullLoadEnable(true);
        // Only pull-up loading is used, because onRefresh is empty.
        mListview.setPullRefreshEnable(false);
        mListview.setXListViewListener(this);

        mTitleText.setText("人员选择");
        //获取网络请求数据
        mPresenter = new DepartmentPeoplePresenter(getActivity(), this);
        mPresenter.common();
        mPresenter.initData(mCom_id, "", current, pageRecordNum, KEY_1);

        //listview单击
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Item positions run one ahead of list_map, so position 1 maps to row 0. LOG_COUNT
                // is read as a Double.
                if ((Double) list_map.get(i - 1).get("LOG_COUNT") > 0) {
                    Intent intent = new Intent(DepartmentPeopleActivity.this, HistoryTrackActivity.class);
                    intent.putExtra("Data", (Serializable) list_map.get(i - 1));
                    startActivity(intent);
                } else {
                    Toast("没有位置记录");
                }
            }
        });
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        // A reply without KEY_1 is treated as a communication failure.
        Boolean flag = map.containsKey(KEY_1);
        if (flag) {
            PubData pubDataList = map.get(KEY_1);
            if (pubDataList != null && "00".equals(pubDataList.getCode())) {
                // Pages are appended to list_map, which the adapter shares. A response whose code
                // is not "00" only steps a load-more page number back.
                List<Map<String, Object>> list_this = (List<Map<String, Object>>) pubDataList.getData().get("LIST");
                if (list_this != null && !list_this.isEmpty()) {
                    list_map.addAll(list_this);
                    // A missing TOTALCOUNT counts as 1. With 20 total rows and 8 per page, page 2
                    // gives 20 > 16 and keeps loading on, while page 3 gives 20 <= 24 and turns it
                    // off.
                    totalcount = pubDataList.getData().get("TOTALCOUNT") == null ? 1 : Integer.valueOf((pubDataList.getData().get("TOTALCOUNT").toString()));
                    if (totalcount <= pageRecordNum * current) {
                        mListview.setPullLoadEnable(false);
                    } else {
                        mListview.setPullLoadEnable(true);
                    }
                    // The adapter is built once on list_map itself. Later pages change that list
                    // and only notify the adapter.
                    if (mPeopleAdapter == null) {
                        mPeopleAdapter = new DepartmentPeopleAdapter(getContext(), list_map);
                        mListview.setAdapter(mPeopleAdapter);
                    } else {
                        mPeopleAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty page shows a toast but does not step current back.
                    Toast("没有查到相关帮扶人员！");
                }
            } else if (current > 1) {
                current -= 1;
            }
        } else if (!flag) {
            Toast("网络通讯失败！");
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
        if (dialog != null) {
            dialog.dismiss();
        }
        // Stepping back means the next load-more asks for the same page again.
        if (current > 1) {
            current -= 1;
        }
        Toast("网络请求出错！");
    }

    @Override
    public void hideProgress() {
        // The dialog is only dismissed and kept, and showProgress reuses it.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        dialog.show();
    }

    @OnClick({R.id.searchbtn, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchbtn:
                // The trimmed keyword is saved for load-more. Paging restarts at 1, and old rows
                // are cleared and the adapter notified before the new reply arrives.
                String search_msg = mEditTextKey.getText().toString().trim();
                search_key = search_msg;
                current = 1;
                list_map.clear();
                if (null != mPeopleAdapter) {
                    mPeopleAdapter.notifyDataSetChanged();
                }
                mPresenter.initData(mCom_id, search_msg, current, pageRecordNum, KEY_1);

                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // current is raised before the request. receivePubDataMap and netWorkError lower it again
        // when the page fails.
        current += 1;
        geneItems("onLoadMore");
        // Called right after the request is sent, so the footer indicator stops without waiting
        // for the reply.
        onLoad();
    }

    /**
     * Only "onLoadMore" sends a request. The keyword is the one from the last search, not the box's
     * current text.
     */
    void geneItems(String type) {
        if (type.equals("onLoadMore")) {
            String search_msg = search_key;
            mPresenter.initData(mCom_id, search_msg, current, pageRecordNum, KEY_1);
        } else if (type.equals("onRefresh")) {
        }
    }

    void onLoad() {
        mListview.stopRefresh();
        mListview.stopLoadMore();
        mListview.setRefreshTime("刚刚");
    }
}
