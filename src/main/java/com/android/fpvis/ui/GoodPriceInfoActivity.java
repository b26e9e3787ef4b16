/*
 * Shows one posted item from the map passed in the starting intent, lets the user like it once,
 * and returns the like count to the caller. init fills the views, picks the heart icon from NUMS
 * and asks the presenter for the attachment list. That reply arrives in receivePubDataListMap,
 * which fills the list and sends a scan request. A click on the linear view sends a second scan
 * whose reply in receivePubDataMap raises the counter. Leaving by the back button or back key
 * writes pos, counts and haveOper into the result intent.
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
 * 爱心窗
 */
public class GoodPriceInfoActivity extends BaseActivity implements BaseDataView{
    /**
     * KEY_1 tags the attachment list request, KEY_2 the scan sent on click and KEY_3 the scan sent
     * after the list loads; the receive callbacks branch on which key their map holds.
     */
    static final String KEY_1 = "attach";
    static final String KEY_2 = "scan";
    static final String KEY_3 = "scanOpen";
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.image_name)
    ImageView imageName;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.tel)
    TextView tel;
    @Bind(R.id.good)
    TextView good;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.left)
    TextView left;
    @Bind(R.id.left_src)
    TextView leftSrc;
    @Bind(R.id.praise_num)
    TextView praiseNum;
    @Bind(R.id.linear)
    LinearLayout linear;
    @Bind(R.id.content)
    TextView content;

    /**
     * Read from the pos extra (0 if absent) and returned unchanged in the result intent.
     */
    int pos;
    Map<String, Object> map;
    /**
     * Starts from PRAISE_TIMES and goes up by one after a successful click scan.
     */
    int counts;
    /**
     * From NUMS; while it is above zero the linear click does nothing.
     */
    int state = 0;
    String info_id;
    /**
     * Set on the first accepted click so the click scan is sent at most once; also returned to the
     * caller.
     */
    Boolean haveOper = false;
    /**
     * Stays 1 until the click sets it to 2; receivePubDataMap only counts a like when it is 2.
     */
    String in_type = "1";

    AssigPersonInfoPresenter assigPersonInfoPresenter;
    CustomProgressDialog dialog;
    @Bind(R.id.list_pkh)
    MyListViewForScorllView listPkh;
    FileAdapter adapter;

    List<Map<String, Object>> list_map = new ArrayList<Map<String, Object>>();


    @Override
    protected int getLayoutId() {
        return R.layout.goodpriceinfo;
    }

    @Override
    protected void init() {
        titleText.setText("爱心窗");
        Intent i = getIntent();
        map = (HashMap<String, Object>) i.getSerializableExtra("data");
        // The value must be a Double (3.0 gives 3); a missing key gives 0, while any other boxed
        // type fails the cast.
        counts = map.get("PRAISE_TIMES") == null ? 0 : (int) (double) ((Double) map.get("PRAISE_TIMES"));
        name.setText("" + map.get("CONTACT_NAME"));
        tel.setText("" + map.get("CONTACT_TELEPHONE"));
        good.setText("" + map.get("COMMODITY_NAME"));
        content.setText("" + map.get("REMARK"));
        praiseNum.setText("" + counts);
        price.setText("" + map.get("PRICE"));
        Object dateInterval = map.get("DATE_INTERVAL");
        // Parsed from its text rather than cast, so a Double 2.0 and a string "2" both give 2 and
        // show the days-ago label; 0 or a missing key shows the same-day label.
        int inte = dateInterval == null ? 0 : (int) Double.valueOf(dateInterval.toString()).doubleValue();
        if (inte == 0) {
            left.setText("当日发布");
        } else {
            left.setText(inte + "天前发布");
        }
        info_id = "" + map.get("ID");
        pos = i.getIntExtra("pos", 0);
        state = map.get("NUMS") == null ? 0 : (int) (double) ((Double) map.get("NUMS"));
        // A positive NUMS selects the heart drawable, zero or missing selects heart_t; setBounds
        // is needed because setCompoundDrawables draws with the drawable's bounds as they are.
        if (state > 0) {
            Drawable dra = getResources().getDrawable(R.drawable.heart);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            TextView textView = (TextView) findViewById(R.id.left_src);
            textView.setCompoundDrawables(dra, null, null, null);
        } else {
            Drawable dra = getResources().getDrawable(R.drawable.heart_t);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            TextView textView = (TextView) findViewById(R.id.left_src);
            textView.setCompoundDrawables(dra, null, null, null);
        }
        // The presenter reports back through this activity's BaseDataView callbacks; the
        // attachment request starts the chain that ends in the KEY_3 scan.
        assigPersonInfoPresenter = new AssigPersonInfoPresenter(getActivity(), this).common();
        assigPersonInfoPresenter.getAttachmentList(info_id, KEY_1);
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        Boolean flag1 = map.containsKey(KEY_2);
        if (flag1) {
            // Any reply code other than 99 counts as success here; the increment also needs
            // in_type 2, which only the linear click sets.
            if (!"99".equals(map.get(KEY_2).getCode())) {
                if ("2".equals(in_type)) {
                    counts++;
                    praiseNum.setText("" + counts);

                    Drawable dra = getResources().getDrawable(R.drawable.heart);
                    dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                    TextView textView = (TextView) findViewById(R.id.left_src);
                    textView.setCompoundDrawables(dra, null, null, null);
                }
            }
        } else if (!map.containsKey(KEY_3)) {
            Toast("网络通讯出错！");
        }
    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> map) {
        Boolean flag1 = map.containsKey(KEY_1);
        if (flag1) {
            PubDataList datalist = map.get(KEY_1);
            // Only code 00 with at least one row goes on; otherwise nothing is listed and the
            // KEY_3 scan is never sent.
            if ("00".equals(datalist.getCode())) {
                if (datalist.getData().size() > 0) {
                    list_map = datalist.getData();
                    if (list_map != null && !list_map.isEmpty()) {
                        if (adapter == null) {
                            adapter = new FileAdapter(getContext(), list_map, getActivity());
                            listPkh.setAdapter(adapter);
                        }
                    }
                    // Sent after every non-empty successful list, even when the adapter already
                    // existed.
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
        // dialog is only created by showProgress, so it may still be null here.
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
            // Created on first use and reused, so repeated progress calls share one dialog.
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    @OnClick({R.id.btn_back, R.id.linear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                Intent i = getIntent();
                // The extras go onto the intent that started this activity, which is then returned
                // as the result.
                i.putExtra("pos", pos);
                i.putExtra("counts", counts);
                i.putExtra("haveOper", haveOper);
                setResult(RESULT_OK, i);
                finish();
                break;
            case R.id.linear:
                // Only an item with NUMS 0 and no earlier click sends the like scan; haveOper is
                // set before the reply arrives, so a second tap is blocked even if the request
                // fails.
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
        // Sets the same result as the back button, then leaves the key to the default handling.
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
