/*
 * Detail screen for one item passed in the "data" extra: it fills text views from that map, loads
 * the item's attachment list, and lets the user add one praise. init fills the views and asks the
 * presenter for attachments under KEY_1. receivePubDataListMap shows them in listPkh and sends a
 * type "1" scan tagged KEY_3. A tap on linear, allowed once and only when NUMS was zero, sends a
 * type "2" scan tagged KEY_2, and on success receivePubDataMap raises counts and shows the filled
 * heart. Leaving by the back button or the back key returns pos, counts and haveOper to the caller
 * with RESULT_OK.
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

public class AssigPersonInfoActivity extends BaseActivity implements BaseDataView {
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
     * Delivers its results back through the BaseDataView callbacks below.
     */
    AssigPersonInfoPresenter assigPersonInfoPresenter;
    Map<String, Object> map;
    String info_id;
    /**
     * Read from NUMS. A value above zero shows the filled heart and blocks the praise tap.
     */
    int state = 0;
    CustomProgressDialog dialog;
    int pos;
    int counts;
    /**
     * Set on the first praise tap and never reset, so at most one type "2" scan is sent from this
     * screen.
     */
    Boolean haveOper = false;
    static final String KEY_1 = "attach";
    static final String KEY_2 = "scan";
    static final String KEY_3 = "scanOpen";
    /**
     * "2" marks a pending praise scan. The reply handler checks for it and resets it to "1", so
     * one reply is counted once.
     */
    String in_type = "1";
    FileAdapter adapter;
    /**
     * Replaced by the server list when attachments arrive. The adapter is built only once, from
     * the first non-empty list.
     */
    List<Map<String, Object>> list_map = new ArrayList<Map<String, Object>>();

    @Override
    protected int getLayoutId() {
        return R.layout.helpmeinfo;
    }

    @Override
    protected void init() {
        titleText.setText("我要帮助");
        Intent i = getIntent();
        // The cast needs the caller to have put a HashMap. Numeric values are read as Double,
        // which is why the casts below are needed.
        map = (HashMap<String, Object>) i.getSerializableExtra("data");
        // A missing PRAISE_TIMES counts as zero. A value of 3.0 becomes 3.
        counts = map.get("PRAISE_TIMES") == null ? 0 : ((Double) map.get("PRAISE_TIMES")).intValue();
        name.setText(map.get("COMMODITY_NAME") + "");
        relationTel.setText("联系电话  " + map.get("CONTACT_TELEPHONE"));
        relationName.setText("联系人  " + map.get("CONTACT_NAME"));
        praiseNum.setText(counts + "");
        content.setText(map.get("REMARK") + "");
        // Concatenation turns a missing ID into the text "null" rather than a null reference.
        info_id = map.get("ID") + "";
        state = map.get("NUMS") == null ? 0 : ((Double) map.get("NUMS")).intValue();
        // Not used on this screen; it is handed back unchanged on exit.
        pos = i.getIntExtra("pos", 0);
        if (state > 0) {
            Drawable dra = getResources().getDrawable(R.drawable.heart);
            // Bounds at the drawable's minimum size are needed for setCompoundDrawables to show it
            // at its natural size.
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            TextView tv = (TextView) findViewById(R.id.left_src);
            tv.setCompoundDrawables(dra, null, null, null);
        } else {
            Drawable dra = getResources().getDrawable(R.drawable.heart_t);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            TextView tv = (TextView) findViewById(R.id.left_src);
            tv.setCompoundDrawables(dra, null, null, null);
        }
        // The value returned by common() is the one used for all later requests.
        assigPersonInfoPresenter = new AssigPersonInfoPresenter(getActivity(), this).common();
        // Starts the chain: the attachment reply comes first, then the KEY_3 scan.
        assigPersonInfoPresenter.getAttachmentList(info_id, KEY_1);
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        // Both scan replies arrive here and are told apart by their key.
        Boolean hasScan = map.containsKey(KEY_2);
        if (hasScan) {
            // Code "99" is treated as failure. The load scan replies under KEY_3, so it never
            // changes the count.
            if (!"99".equals(map.get(KEY_2).getCode()) && ("2").equals(in_type)) {
                // in_type is reset before counting, so a second reply to the same request cannot
                // add again. For example, counts 3 with any code other than "99" becomes 4.
                in_type = "1";
                counts++;
                praiseNum.setText(counts + "");
                Drawable dra = getResources().getDrawable(R.drawable.heart);
                dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                TextView tv = (TextView) findViewById(R.id.left_src);
                tv.setCompoundDrawables(dra, null, null, null);
            }
        } else if (!map.containsKey(KEY_3)) {
            // A reply with neither key is reported as an error. A KEY_3 reply is ignored silently.
            Toast("网络通讯出错！");
        }
    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> map) {
        Boolean hasAttach = map.containsKey(KEY_1);
        if (hasAttach) {
            PubDataList datalist = map.get(KEY_1);
            // Only code "00" counts as success. Any other code, or an empty list, shows nothing
            // and sends no scan.
            if ("00".equals(datalist.getCode())) {
                if (datalist.getData().size() > 0) {
                    list_map = datalist.getData();
                    // Checking adapter == null keeps the first adapter when later replies arrive.
                    if (list_map != null && !list_map.isEmpty() && adapter == null) {
                        adapter = new FileAdapter(getContext(), list_map, getActivity());
                        listPkh.setAdapter(adapter);
                    }
                    // First scan, always with type "1".
                    assigPersonInfoPresenter.scan(info_id, "1", KEY_3);
                }
            }
        } else {
            Toast("网络通讯出错！");
        }
    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {

    }

    @Override
    public void netWorkError() {
        // dialog may still be null if showProgress never ran.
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
        // The dialog is created on first use and reused after that.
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
                i.putExtra("counts", counts);
                i.putExtra("haveOper", haveOper);
                setResult(RESULT_OK, i);
                finish();
                break;
            case R.id.linear:
                // A state above zero or an earlier tap blocks the request. haveOper is set before
                // sending, so even a failed scan allows no retry.
                if (state == 0 && !haveOper) {
                    in_type = "2";
                    haveOper = true;
                    assigPersonInfoPresenter.scan(info_id, in_type, KEY_2);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This only sets the result. The default handling of the key still follows through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = getIntent();
            i.putExtra("pos", pos);
            i.putExtra("counts", counts);
            i.putExtra("haveOper", haveOper);
            setResult(RESULT_OK, i);
        }
        return super.onKeyDown(keyCode, event);
    }
}
