/*
 * Shows a list of people or areas, lets the user tick entries, and returns the ticked entries to
 * the calling screen. init reads the search type and any preselected entries from the Intent, then
 * asks the presenter for a list. The list comes back through receivePubDataListMap under KEY_1.
 * That method marks the preselected rows and seeds templist with them. MyAdapter draws the rows,
 * and its checkbox listener adds rows to templist or removes them. The select-all button rewrites
 * every row's "check" value and templist at once. The OK button returns templist and flag in the
 * result Intent.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.R;
import com.android.fpvis.presenter.InfoHelpPerChsPresenter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyListViewForScorllView;
import com.lorroza.cus.client.pub.util.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 人员选择界面
 *
 */
public class InfoHelp_PerChsActivity extends BaseActivity implements BaseDataView, RadioGroup.OnCheckedChangeListener {

    /**
     * Tag sent with each presenter request. receivePubDataListMap handles only a response stored
     * under this key.
     */
    static final String KEY_1 = "getsearchlist";//根据搜索获取列表

    /**
     * Created on the first showProgress call and reused after that.
     */
    CustomProgressDialog dialog = null;
    /**
     * Returned as the "flag" extra. init replaces it with in_type, select-all sets it to "C", and
     * the choose_depart radio sets it to "B".
     */
    String flag = "C";//返回给调用方的flag标志
    InfoHelpPerChsPresenter infoHelpPerChsPresenter;

    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.editText_key)
    EditText editTextKey;
    @Bind(R.id.searchbtn)
    ImageButton searchbtn;
    @Bind(R.id.searchlinear)
    RelativeLayout searchlinear;
    @Bind(R.id.search_layout)
    RelativeLayout searchLayout;
    @Bind(R.id.line1)
    View line1;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.choose_depart)
    RadioButton chooseDepart;
    @Bind(R.id.choose_all)
    RadioButton chooseAll;
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(R.id.choose_layout)
    RelativeLayout chooseLayout;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.listview)
    MyListViewForScorllView listview;
    @Bind(R.id.button_cancel)
    Button buttonCancel;
    @Bind(R.id.button_ok)
    Button buttonOk;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;

    /**
     * Compared with "0" to choose the title and prompt text, and sent with every search.
     */
    String in_type;// 搜索类型 0：按人员搜索 其他：按区域搜索
    /**
     * Rows drawn by the adapter. A non-empty response replaces this list. Each map's "check" entry
     * is true, false or null, and the adapter reads null as unticked.
     */
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    /**
     * The selection returned on OK, as row maps. It is seeded from id_list, and rows are added or
     * removed by checkbox clicks and select-all.
     */
    List<Map<String, Object>> templist = new ArrayList<Map<String, Object>>();
    /**
     * Left null when the Intent has no "IDs" extra.
     */
    List<Map<String, Object>> id_list;//传入的选中的人员或者选中的区域list
    MyAdapter myadapter;
    /**
     * Only the choose_all branch uses this value, which is set to 1 and then raised to 3 there.
     */
    int mIndex;
    String path = Environment.getExternalStorageDirectory() + "/fpvis/headpic";
    /**
     * Select-all toggle state. It decides the next toggle's direction, and it is one of the
     * conditions that lets OK proceed.
     */
    boolean isSlected;

    @Override
    protected int getLayoutId() {
        return R.layout.infodelivery_perchs;
    }

    @Override
    protected void init() {
        titleText.setText("人员选择");
        btnNext.setVisibility(View.INVISIBLE);
        in_type = getIntent().getStringExtra("in_type");
        id_list = getIntent().getSerializableExtra("IDs") != null ? (List<Map<String, Object>>) getIntent().getSerializableExtra("IDs") : null;
        // Until the user acts, flag equals in_type. An in_type of "0" returns "0".
        flag = in_type;

        if ("0".equals(in_type)) {
            titleText.setText("人员选择");
            text.setText("请选择人员");
        } else {
            titleText.setText("区域选择");
            text.setText("请选择区域");
        }
        // The department radio is hidden, but onCheckedChanged still handles it if it becomes
        // checked.
        chooseDepart.setVisibility(View.GONE);
        buttonOk.setText("确定");
        radiogroup.setOnCheckedChangeListener(this);
        // 数据请求
        infoHelpPerChsPresenter = new InfoHelpPerChsPresenter(getContext(), this).common();
        // The first search uses whatever text the key field holds at startup.
        getsearchlist();
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> map) {

    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> map) {
        if (map.containsKey(KEY_1)) {
            PubDataList pubDataList = map.get(KEY_1);
            // A missing or empty data list falls through to the else branch, which clears the
            // screen.
            if (pubDataList != null && pubDataList.getData() != null && !pubDataList.getData().isEmpty()) {
                list = pubDataList.getData();

                if (list != null && list.size() > 0) {
                    // Rows are matched to preselected entries by ID string, and empty IDs never
                    // match. Example: a row with ID 7 and an entry with ID "7" both become "7", so
                    // the row gets check=true. If id_list is null or empty, each row keeps the
                    // "check" value it arrived with.
                    if (id_list != null && id_list.size() > 0) {
                        for (Map<String, Object> map1 : list) {
                            Boolean b = false;
                            for (Map<String, Object> map2 : id_list) {
                                String id1 = "", id2 = "";
                                if (map1.get("ID") != null) {
                                    id1 = map1.get("ID").toString();
                                }
                                if (map2.get("ID") != null) {
                                    id2 = map2.get("ID").toString();
                                }

                                if (!"".equals(id1) && !"".equals(id2) && id1.equals(id2)) {
                                    b = true;
                                    break;
                                }
                            }
                            if (b) {
                                map1.put("check", true);
                            } else {
                                map1.put("check", false);
                            }
                        }
                    }
                }

                // templist is reset to the preselected entries on every response. Ticks made
                // before a new search are therefore dropped.
                templist.clear();
                if (id_list != null && id_list.size() > 0) {
                    templist.addAll(id_list);

                }

                // A new adapter is built for each response, and the controls disabled by an empty
                // result are enabled again.
                myadapter = new MyAdapter(InfoHelp_PerChsActivity.this);
                listview.setAdapter(myadapter);
                chooseDepart.setEnabled(true);
                chooseAll.setEnabled(true);
                buttonCancel.setEnabled(true);
                buttonOk.setEnabled(true);

            } else {
                // With no rows, templist is emptied and OK and Cancel are disabled, so nothing can
                // be returned.
                list.clear();
                templist.clear();
                if (myadapter != null) {
                    myadapter.notifyDataSetChanged();
                }
                Toast toast = Toast.makeText(this, "未取人员信息！", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                chooseDepart.setEnabled(false);
                chooseAll.setEnabled(false);
                buttonCancel.setEnabled(false);
                buttonOk.setEnabled(false);
            }

        }
    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {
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
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void showProgress() {
        // The dialog is built once and shown again on later requests.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }

        dialog.show();
    }

    /**
     * The ViewBinder sends clicks from these five ids here through its debouncing listeners.
     */
    @OnClick({R.id.btn_back, R.id.button_cancel, R.id.button_ok, R.id.searchbtn, R.id.choose_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.button_cancel:
                finish();
                break;
            case R.id.button_ok://确定

                // OK needs an adapter plus one of three things: select-all on, mState true (the
                // check state of the row drawn last), or mark true (the last checkbox click ticked
                // a row). Example: a list of only preselected rows passes through mState without
                // any click.
                if (myadapter == null || (!isSlected && !myadapter.mState && !myadapter.mark)) {
                    Toast("至少选取1个人员！");
                    return;
                }

                // This second check still blocks OK when those flags are set but templist is
                // empty, for example after the last ticked row is unticked.
                if (templist.size() == 0) {
                    Toast("至少选取1个人员！");
                    return;
                }

                Intent intent = new Intent();

                // templist is sent as a Serializable List under "IDs", the same key init reads.
                intent.putExtra("IDs", (Serializable) templist);
                intent.putExtra("flag", flag);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.choose_all:
                if (myadapter == null) {
                    break;
                }

                // mIndex is 1, so the first loop always runs. Then mIndex becomes 3, so the second
                // block always clears templist and rebuilds it. The end result is that templist
                // holds each row once per distinct ID, in list order. Example: rows with IDs A, B,
                // A give a templist of A, B.
                mIndex = 1;
                String id;
                Boolean b;
                // The toggle direction comes from isSlected, set by the previous select-all or
                // clear-all.
                if (!isSlected) {
                    isSlected = true;
                    chooseAll.setText("全选");
                    chooseAll.setButtonDrawable(R.drawable.icon_radio_checked);
                    chooseAll.setTextColor(Color.BLACK);
                    if (mIndex == 1) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).put("check", true);
                            // The ID is cast to String, and a null ID becomes "". Rows without an
                            // ID therefore all compare equal to one another.
                            id = list.get(i).get("ID") == null ? "" : (String) list.get(i).get("ID");
                            b = false;

                            if (templist != null && templist.size() > 0) {
                                for (Map<String, Object> m : templist) {
                                    String id1 = "";
                                    if (m.get("ID") != null) {
                                        id1 = m.get("ID").toString();
                                    }

                                    if (id1.equals(id)) {
                                        b = true;
                                        break;
                                    }
                                }
                            }
                            if (!b) {
                                templist.add(list.get(i));
                            }
                        }
                        mIndex += 2;
                    }

                    if (mIndex >= 3) {
                        templist.clear();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).put("check", true);
                            id = list.get(i).get("ID") == null ? "" : (String) list.get(i).get("ID");
                            b = false;

                            if (templist != null && templist.size() > 0) {
                                for (Map<String, Object> m : templist) {
                                    String id1 = "";
                                    if (m.get("ID") != null) {
                                        id1 = m.get("ID").toString();
                                    }

                                    if (id1.equals(id)) {
                                        b = true;
                                        break;
                                    }
                                }
                            }
                            if (!b) {
                                templist.add(list.get(i));
                            }
                        }
                    }
                } else if (isSlected) {
                    isSlected = false;
                    chooseAll.setButtonDrawable(R.drawable.icon_radio_check);
                    chooseAll.setTextColor(Color.GRAY);

                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).put("check", null);
                    }

                    templist.clear();
                }

                // The list is redrawn after either toggle, and flag becomes "C" in both cases.
                myadapter.notifyDataSetChanged();
                flag = "C";
                break;
            case R.id.searchbtn:
                // A new search uses the current in_type and the trimmed key text.
                getsearchlist();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.choose_depart:
                // Every row is ticked, yet templist is cleared and flag becomes "B".
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).put("check", true);
                }

                myadapter.notifyDataSetChanged();
                templist.clear();
                flag = "B";
                break;
        }
    }

    /**
     * The adapter reads the activity's list by position. Its mState and mark fields are read by
     * the OK handler.
     */
    class MyAdapter extends BaseAdapter {
        ViewHodler_SearchResult holder = null;
        private Context context;
        /**
         * Overwritten on each getView with that row's check value, so it holds the state of the
         * row drawn last.
         */
        private boolean mState;
        /**
         * True after a checkbox click ticks a row, and false after one unticks a row.
         */
        private boolean mark;
        private ImageLoader asyncImageLoader;

        public MyAdapter(Context context) {
            this.context = context;
            // The image loader uses the activity's path directory and falls back to the help_user
            // drawable.
            asyncImageLoader = new ImageLoader(InfoHelp_PerChsActivity.this, path, R.drawable.help_user, false, false);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // This returns null for every position. Callers here read rows from list directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Views are inflated only when none is recycled. The holder keeps the child lookups so
            // a reused row skips findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.infodelivery_perchs_item, null);
                holder = new ViewHodler_SearchResult();
                holder.sharelistitem = (RelativeLayout) convertView.findViewById(R.id.sharelistitem);
                holder.itemname = (TextView) convertView.findViewById(R.id.itemname);
                holder.itemtel = (TextView) convertView.findViewById(R.id.itemtel);
                holder.info_img = (ImageView) convertView.findViewById(R.id.info_img);
                holder.check = (CheckBox) convertView.findViewById(R.id.check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHodler_SearchResult) convertView.getTag();
            }

            holder.itemname.setText((String) list.get(position).get("LOGIN_NAME"));
            holder.itemtel.setText((String) list.get(position).get("TERMINAL_CODE"));
            // Odd positions get a light gray background and even positions white. Example:
            // position 3 is gray and position 4 is white.
            if (position % 2 == 1)// 奇数行绘制背景颜色
            {
                holder.sharelistitem.setBackgroundColor(0xfff7f7f7);
            } else {
                holder.sharelistitem.setBackgroundColor(Color.WHITE);
            }

            // 头像图片加载
            String path = list.get(position).get("PATH") == null ? "" : (String) list.get(position).get("PATH");
            asyncImageLoader.DisplayImage("http://images.example/" + path, holder.info_img, InfoHelp_PerChsActivity.this);

            // A null or absent check value counts as unticked.
            mState = list.get(position).get("check") == null ? false : (Boolean) list.get(position).get("check");
            holder.check.setChecked(mState); // 根据选中状态，设置checkbox是否为选中状态
            // A new listener is set on every bind, so a recycled checkbox always acts on the
            // position currently shown.
            holder.check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    boolean state = list.get(position).get("check") == null ? false : (Boolean) list.get(position).get("check");
                    // Unticking removes the first templist entry whose ID string equals this row's
                    // ID. Ticking appends the row map itself, without checking whether it is
                    // already in templist.
                    if (state) {

                        Iterator<Map<String, Object>> sListIterator = templist.iterator();
                        Map<String, Object> mapTemp;
                        String sValue;
                        while (sListIterator.hasNext()) {
                            mapTemp = sListIterator.next();
                            sValue = (String) mapTemp.get("ID");
                            if (sValue.equals((String) list.get(position).get("ID"))) {
                                // 删除选中的操作
                                sListIterator.remove();
                                break;
                            }
                        }
                        mark = false;
                        list.get(position).put("check", false);

                    } else {
                        mark = true;
                        list.get(position).put("check", true);
                        templist.add(list.get(position));
                    }
                }
            });
            return convertView;
        }

        private class ViewHodler_SearchResult {
            RelativeLayout sharelistitem;
            TextView itemname;
            TextView itemtel;
            ImageView info_img;
            CheckBox check;
        }
    }

    /**
     * Sends the search type, the trimmed key text and KEY_1, the key that receivePubDataListMap
     * looks for.
     */
    void getsearchlist() {
        infoHelpPerChsPresenter.getsearchlist(in_type, editTextKey.getText().toString().trim(), KEY_1);
    }
}
