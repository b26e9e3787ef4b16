/*
 * Shows one needs record passed in by the caller, loads its attachment list, and lets the user
 * praise it once. init fills the text views and heart icon from the "data" map and asks the
 * presenter for attachments under KEY_1. The list reply fills the adapter and sends a follow-up
 * scan under KEY_3. A tap on the praise row sends a scan under KEY_2, and a good reply to it
 * raises the shown count. On leaving, pos, counts and haveOper go back to the caller so it can
 * update its own row.
 */
package com.android.fpvis.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.presenter.AssigPersonInfoPresenter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.adapter.FileAdapter;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyListViewForScorllView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 贫困户需求详情界面，显示附件列表，并可点赞。
 */

public class HelpMeInfoActivity extends BaseActivity implements BaseDataView{

    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.left_image)
    ImageView leftImage;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.relation_name)
    TextView relationName;
    @Bind(R.id.relation_tel)
    TextView relationTel;
    @Bind(R.id.left_src)
    TextView leftSrc;
    @Bind(R.id.praise_num)
    TextView praiseNum;
    @Bind(R.id.linear)
    LinearLayout linear;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.list_pkh)
    MyListViewForScorllView listPkh;
    /**
     * Praise count shown on screen; it starts from PRAISE_TIMES and is what the caller gets back
     * as "counts".
     */
    int counts;
    Map<String, Object> map;
    int pos;//该item在list中的position


    String info_id;
    CustomProgressDialog dialog;
    AssigPersonInfoPresenter assigPersonInfoPresenter;
    //list集合，用来从后台装载数据
    List<Map<String, Object>> list_map = new ArrayList<>();
    FileAdapter adapter;
    Boolean haveOper=false;//告知是否点过赞，只有点过赞的返回才需要刷新数据
    /**
     * Set to "2" only while a tap's scan is outstanding, and back to "1" once its reply is
     * handled, so the KEY_2 reply can tell that a tap sent it.
     */
    String in_type = "1";

    static final String KEY_1 = "attach";
    static final String KEY_2 = "scan";
    static final String KEY_3 = "scanOpen";

    @Override
    protected int getLayoutId() {
        return R.layout.helpmeinfo;
    }

    /**
     * Taken from NUMS; above zero means the record is already praised, which shows the filled
     * heart and keeps the praise row from sending anything.
     */
    int state = 0;

    @Override
    protected void init() {
        titleText.setText("贫困户需求");

        Intent i = getIntent();
        map = (HashMap<String, Object>) i.getSerializableExtra("data");
        // Numbers in the map are held as Double, so the value is cast and truncated, e.g. 3.0
        // becomes 3; a missing key gives 0.
        counts = map.get("PRAISE_TIMES")==null ? 0 : ((Double) map.get("PRAISE_TIMES")).intValue();

        name.setText(map.get("CONTACT_NAME") + "");//联系人
        relationTel.setText("联系电话  " + map.get("CONTACT_TELEPHONE"));//电话
        relationName.setText("联系人  " + map.get("CONTACT_NAME"));
        praiseNum.setText(counts + "");
        content.setText(map.get("REMARK") + "");
        info_id = map.get("ID") + "";
        // The caller's list position, handed back unchanged so the caller knows which row to
        // update.
        pos = i.getIntExtra("pos", 0);
        state = map.get("NUMS")==null ? 0 : ((Double) map.get("NUMS")).intValue();

        // heart marks an already-praised record and heart_t one not yet praised; setBounds comes
        // first because setCompoundDrawables draws each drawable within the bounds it already has.
        if (state > 0) {
            Drawable dra = getResources().getDrawable(R.drawable.heart);
            dra.setBounds(0, 0, dra.getMinimumWidth(),
                    dra.getMinimumHeight());
            TextView isP = (TextView) findViewById(R.id.left_src);
            isP.setCompoundDrawables(dra, null, null, null);
        } else {
            Drawable dra = getResources().getDrawable(R.drawable.heart_t);
            dra.setBounds(0, 0, dra.getMinimumWidth(),
                    dra.getMinimumHeight());
            TextView isP = (TextView) findViewById(R.id.left_src);
            isP.setCompoundDrawables(dra, null, null, null);
        }

        // common() returns the presenter used for every request here; each reply comes back
        // through the receive methods below, under the key string passed with its request.
        assigPersonInfoPresenter = new AssigPersonInfoPresenter(getActivity(), this).common();
        //网络请求
        assigPersonInfoPresenter.getAttachmentList(info_id, KEY_1);

    }

    @Override
    public void receivePubDataMap(Map<String, PubData> data) {
        Boolean flag1 = data.containsKey(KEY_2);
        if (flag1) {
            // A code other than "99" counts as success; with "99" the count stays as it is, and
            // because haveOper is already true the row will not send again.
            if (!"99".equals(data.get(KEY_2).getCode())) {
                // The scan sent after loading replies under KEY_3, not here, so only a tap raises
                // the shown count.
                if ("2".equals(in_type)) {
                    counts++;
                    in_type = "1";
                    praiseNum.setText(counts + "");
                    Drawable dra = getResources().getDrawable(R.drawable.heart);
                    dra.setBounds(0, 0, dra.getMinimumWidth(),
                            dra.getMinimumHeight());
                    TextView isP = (TextView) findViewById(R.id.left_src);
                    isP.setCompoundDrawables(dra, null, null, null);
                }
            }
        } else if (!data.containsKey(KEY_3)) {
            Toast("网络通讯出错！");
        }
    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> data) {
        Boolean flag1 = data.containsKey(KEY_1);
        if (flag1) {
            PubDataList datalist = data.get(KEY_1);
            // Only a "00" code with at least one entry fills the list; any other reply shows
            // nothing, sends no scan and gives no message.
            if ("00".equals(datalist.getCode()) && datalist.getData().size() > 0) {
                list_map = datalist.getData();
                // The adapter is built once, around the first non-empty list; a later reply
                // replaces list_map without reaching the adapter.
                if (list_map != null && !list_map.isEmpty() && adapter == null) {
                    adapter = new FileAdapter(getContext(), list_map, getActivity());
                    listPkh.setAdapter(adapter);
                }
                //网络请求
                assigPersonInfoPresenter.scan(info_id, "1", KEY_3);
            }
        } else {
            Toast("网络通讯出错！");
        }
    }

    @Override
    public void receiveGenericParadigm(GenericParadigm paradigm) {

    }

    @Override
    public void netWorkError() {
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
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    @OnClick({R.id.btn_back, R.id.linear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                Intent i = getIntent();
                i.putExtra("pos", pos);
                i.putExtra("counts",counts);
                i.putExtra("haveOper",haveOper);
                setResult(RESULT_OK,i);
                finish();
                break;
            case R.id.linear:
                // Sends at most one praise per visit: haveOper is set before the request goes out,
                // so further taps are ignored even while the reply is pending; e.g. counts 3
                // becomes 4 once a successful reply arrives.
                if (state == 0&& !haveOper) {
                    in_type = "2";
                    haveOper= true;//还没点过赞   扫描一次就行
                    assigPersonInfoPresenter.scan(info_id, in_type, KEY_2);

                }
                break;
        }
    }

    /**
     * Puts the same result on the intent as the back button does, then passes the key on to super,
     * which handles back as usual and closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent i = getIntent();
                i.putExtra("pos", pos);
                i.putExtra("counts",counts);
                i.putExtra("haveOper",haveOper);
                setResult(RESULT_OK,i);
        }
        return super.onKeyDown(keyCode, event);
    }
}
