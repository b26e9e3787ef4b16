/*
 * Collects query criteria for a household search and opens CapitalInquiryListActivity with them as
 * intent extras. init installs touch listeners that open pick lists for year, town, country,
 * poverty status and cause, then asks the presenter for option data under KEY_1. receivePubDataMap
 * later replaces the four option lists and sets the year to the largest value it receives. The
 * town and country pickers share town_id and country_id: choosing a town clears the country and
 * goes straight to a picker of level-5 regions under that town, built by getregionData. onClick
 * reads those ids and the text fields to build the search.
 */
package com.android.fpvis.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.presenter.CapitalInquiryListSearchPresenter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomListDialog;
import com.android.zhfp.view.CustomProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CapitalInquiryListSearchActivity extends BaseActivity implements BaseDataView {

    /**
     * This key is used both to request data from the presenter and to find the matching entry in
     * the map passed to receivePubDataMap.
     */
    static final String KEY_1 = "QUERT_LIST";

    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.time_edit)
    EditText timeEdit;
    @Bind(R.id.time_right_image)
    ImageView timeRightImage;
    @Bind(R.id.town_edit)
    EditText townEdit;
    @Bind(R.id.town_right_image)
    ImageView townRightImage;
    @Bind(R.id.country_edit)
    EditText countryEdit;
    @Bind(R.id.country_right_image)
    ImageView countryRightImage;
    @Bind(R.id.poverty_edit)
    EditText povertyEdit;
    @Bind(R.id.poverty_right_image)
    ImageView povertyRightImage;
    @Bind(R.id.reason_edit)
    EditText reasonEdit;
    @Bind(R.id.reason_right_image)
    ImageView reasonRightImage;
    @Bind(R.id.name_logo)
    TextView nameLogo;
    @Bind(R.id.name_edit)
    EditText nameEdit;
    @Bind(R.id.number_edit)
    EditText numberEdit;
    @Bind(R.id.search_button)
    Button searchButton;

    /**
     * The presenter is built with this activity as its view, so its results come back through the
     * BaseDataView callbacks below.
     */
    CapitalInquiryListSearchPresenter capitalInquiryListSearchPresenter;

    /**
     * Created lazily by showProgress and then reused; it stays null until the first progress
     * request, which is why both dismiss paths check for null.
     */
    CustomProgressDialog dialog;

    /**
     * The option lists start empty, so a picker opened before data arrives shows nothing.
     * receivePubDataMap replaces them wholesale, and the listeners read these fields at touch
     * time, so they pick up the new lists.
     */
    List<Map<String, Object>> year_list = new ArrayList<Map<String, Object>>();//年份list
    List<Map<String, Object>> sftp_list = new ArrayList<Map<String, Object>>();//是否脱贫
    List<Map<String, Object>> region_list = new ArrayList<Map<String, Object>>();//地区
    List<Map<String, Object>> zpyy_list = new ArrayList<Map<String, Object>>();//致贫原因

    //乡镇ID
    String town_id;
    //乡镇名称
    String town_name;
    /**
     * Id and name of the chosen country entry. Null means nothing is chosen, while an entry
     * lacking ID or REGION_NAME yields an empty string instead.
     */
    String country_id;
    String country_name;

    @Override
    protected int getLayoutId() {
        return R.layout.capitalinquirylistsearch;
    }

    @Override
    protected void init() {
        titleText.setText("贫困户查询");
        // INVISIBLE hides the next button but keeps its space in the layout.
        btnNext.setVisibility(View.INVISIBLE);

        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);

        // Each picker acts only on ACTION_DOWN, so one press opens one dialog. It returns false,
        // so the EditText still gets its normal touch handling.
        timeEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    CustomListDialog.Builder commomBuilder = new CustomListDialog.Builder(CapitalInquiryListSearchActivity.this);
                    commomBuilder.setList(year_list);
                    commomBuilder.setName("ATTR_VALUE");
                    commomBuilder.setListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A missing ATTR_VALUE shows as an empty field instead of failing the
                            // cast.
                            String value = year_list.get(position).get("ATTR_VALUE") == null ? "" : (String) year_list.get(position).get("ATTR_VALUE");
                            timeEdit.setText(value);
                        }
                    });
                    commomBuilder.create().show();
                }
                return false;
            }
        });

        townEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Pressing the town field discards both the town and the country choice before
                    // the dialog opens, so dismissing it without a pick leaves no region selected.
                    town_id = null;
                    town_name = null;
                    country_id = null;
                    country_name = null;
                    townEdit.setText("");
                    countryEdit.setText("");
                    final List<Map<String, Object>> list_temp = getregionData("4");//乡镇
                    CustomListDialog.Builder commomBuilder = new CustomListDialog.Builder(CapitalInquiryListSearchActivity.this);
                    commomBuilder.setList(list_temp);
                    commomBuilder.setName("REGION_NAME");
                    commomBuilder.setListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // The position indexes list_temp, the filtered and sorted snapshot
                            // built at press time, not region_list itself.
                            town_id = list_temp.get(position).get("ID") == null ? "" : (String) list_temp.get(position).get("ID");
                            town_name = list_temp.get(position).get("REGION_NAME") == null ? "" : (String) list_temp.get(position).get("REGION_NAME");
                            townEdit.setText(town_name);
                            // This runs after town_id is set above, because getregionData filters
                            // level-5 entries by that id. Choosing a town therefore opens the
                            // country list at once.
                            final List<Map<String, Object>> list_temp = getregionData("5");//村
                            CustomListDialog.Builder commomBuilder = new CustomListDialog.Builder(CapitalInquiryListSearchActivity.this);
                            commomBuilder.setList(list_temp);
                            commomBuilder.setName("REGION_NAME");
                            commomBuilder.setListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, int position, long id) {
                                    // The nested country picker writes the same fields in the same
                                    // way as the standalone country picker, so both paths leave
                                    // country_id and country_name in the same form.
                                    country_id = list_temp.get(position).get("ID") == null ? "" : (String) list_temp.get(position).get("ID");
                                    country_name = list_temp.get(position).get("REGION_NAME") == null ? "" : (String) list_temp.get(position).get("REGION_NAME");
                                    countryEdit.setText(country_name);
                                }
                            });
                            commomBuilder.create().show();
                        }
                    });
                    commomBuilder.create().show();
                }
                return false;
            }
        });

        countryEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Country can be picked only after a town is chosen; otherwise the press just
                // shows a centred toast asking for a town first.
                if (event.getAction() == MotionEvent.ACTION_DOWN && town_id != null) {
                    country_id = null;
                    country_name = null;
                    countryEdit.setText("");
                    final List<Map<String, Object>> list_temp = getregionData("5");//村
                    CustomListDialog.Builder commomBuilder = new CustomListDialog.Builder(CapitalInquiryListSearchActivity.this);
                    commomBuilder.setList(list_temp);
                    commomBuilder.setName("REGION_NAME");
                    commomBuilder.setListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            country_id = list_temp.get(position).get("ID") == null ? "" : (String) list_temp.get(position).get("ID");
                            country_name = list_temp.get(position).get("REGION_NAME") == null ? "" : (String) list_temp.get(position).get("REGION_NAME");
                            countryEdit.setText(country_name);
                        }
                    });
                    commomBuilder.create().show();
                } else if (event.getAction() == MotionEvent.ACTION_DOWN && town_id == null) {
                    Toast toast = Toast.makeText(CapitalInquiryListSearchActivity.this, "请先选择乡镇！", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return false;
            }
        });

        povertyEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The status and cause fields are cleared on press, so dismissing the dialog
                    // leaves them empty, and an empty QSFTP or QZPYY is then sent.
                    povertyEdit.setText("");
                    CustomListDialog.Builder commomBuilder = new CustomListDialog.Builder(CapitalInquiryListSearchActivity.this);
                    commomBuilder.setList(sftp_list);
                    commomBuilder.setName("ATTR_VALUE");
                    commomBuilder.setListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String value = sftp_list.get(position).get("ATTR_VALUE") == null ? "" : (String) sftp_list.get(position).get("ATTR_VALUE");
                            povertyEdit.setText(value);
                        }
                    });
                    commomBuilder.create().show();
                }
                return false;
            }
        });
        reasonEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    reasonEdit.setText("");
                    CustomListDialog.Builder commomBuilder = new CustomListDialog.Builder(CapitalInquiryListSearchActivity.this);
                    commomBuilder.setList(zpyy_list);
                    commomBuilder.setName("ATTR_VALUE");
                    commomBuilder.setListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String value = zpyy_list.get(position).get("ATTR_VALUE") == null ? "" : (String) zpyy_list.get(position).get("ATTR_VALUE");
                            reasonEdit.setText(value);
                        }
                    });
                    commomBuilder.create().show();
                }
                return false;
            }
        });
        // The request is issued last, after every listener is in place, and its results arrive
        // through receivePubDataMap.
        capitalInquiryListSearchPresenter = new CapitalInquiryListSearchPresenter(getContext(), this).common();
        capitalInquiryListSearchPresenter.getsearchData(KEY_1);
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        // A response without KEY_1 is reported as a communication error. One with KEY_1 but a null
        // entry, or a code other than "00", disables the search button instead.
        Boolean flag1 = map.containsKey(KEY_1);
        if (flag1) {
            PubData pubData = map.get(KEY_1);
            if (pubData != null && "00".equals(pubData.getCode())) {
                searchButton.setEnabled(true);
                // region_list is kept unfiltered; at each press getregionData picks out either the
                // level-4 towns or the level-5 entries under the chosen town.
                region_list = (List<Map<String, Object>>) pubData.getData().get("REGION_LIST");
                zpyy_list = (List<Map<String, Object>>) pubData.getData().get("ZPYY_LIST");
                sftp_list = (List<Map<String, Object>>) pubData.getData().get("SFTP_LIST");
                year_list = (List<Map<String, Object>>) pubData.getData().get("YEAR_LIST");

                if (year_list != null && year_list.size() > 0) {
                    String selectYear = "";
                    // Keeps the largest ATTR_VALUE by string comparison, with the first value
                    // seeding it. For "2016", "2018", "2017" it ends at "2018", which becomes the
                    // default year.
                    for (Map<String, Object> map1 : year_list) {
                        String value = map1.get("ATTR_VALUE") == null ? "" : map1.get("ATTR_VALUE").toString();
                        if (selectYear == "") {
                            selectYear = value;
                            continue;
                        }
                        if (selectYear.compareTo(value) > 0) {
                            continue;
                        }
                        selectYear = value;
                    }

                    timeEdit.setText(selectYear);
                }

            } else {
                searchButton.setEnabled(false);
            }
        } else {
            Toast("网络通讯出错！");
        }
    }

    /**
     * List and generic results are not used by this screen; only the map callback carries its
     * data.
     */
    @Override
    public void receivePubDataListMap(Map<String, PubDataList> map) {

    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {

    }

    @Override
    public void netWorkError() {
        // Hides the progress overlay, if one was ever shown, before reporting the failure.
        if (dialog != null) {//取消蒙层
            dialog.dismiss();
        }
        Toast("网络请求出错！");
    }

    @Override
    public void hideProgress() {
        if (dialog != null) {//取消蒙层
            dialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        if (dialog == null) {//添加蒙层
            dialog = CustomProgressDialog.createDialog(this.getActivity());
        }
        dialog.show();
    }


    @OnClick({R.id.btn_back, R.id.search_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.search_button:
                // A search needs at least one of a town, a country, a name or an ID number. Blank
                // text counts as empty after trimming, and year, status and cause alone are not
                // enough.
                if (town_id == null && country_id == null && "".equals(nameEdit.getText().toString().trim()) && "".equals(numberEdit.getText().toString().trim())) {
                    Toast("请选择区域或填写贫困对象的姓名或身份证！");
                    break;
                }
                Intent intent = new Intent();
                intent.setClass(CapitalInquiryListSearchActivity.this,
                        CapitalInquiryListActivity.class);
                intent.putExtra("QNAME", nameEdit.getText().toString().trim());
                intent.putExtra("QID_NO", numberEdit.getText().toString().trim());
                intent.putExtra("QSFTP", povertyEdit.getText().toString().trim());
                intent.putExtra("QZPYY", reasonEdit.getText().toString().trim());
                // Unlike the other extras, the year is sent untrimmed.
                intent.putExtra("QYEAR", timeEdit.getText().toString());

                // QREGION_ID carries the narrowest choice made: the country id when set, else the
                // town id, else an empty string.
                if (country_id != null) {
                    intent.putExtra("QREGION_ID", country_id);
                } else {
                    intent.putExtra("QREGION_ID", (town_id == null) ? "" : town_id);
                }
                // The whole year option list is passed as well, not just the selected year.
                intent.putExtra("YEAR_LIST", (Serializable) year_list);
                startActivity(intent);
                break;
        }
    }

    /*
    * 根据地区层级获取地区信息
    * @param level 地区层级
    * */
    List<Map<String, Object>> getregionData(String level) {
        // Level "4" returns every level-4 region. Any other level returns regions of that level
        // whose UP_REGION_ID equals town_id, so with no town chosen the result is empty. Entries
        // missing REGION_LEVEL or UP_REGION_ID count as empty strings and never match.
        List<Map<String, Object>> list_temp = new ArrayList<Map<String, Object>>();
        if ("4".equals(level)) {
            for (int i = 0; i < region_list.size(); i++) {
                String region_level = region_list.get(i).get("REGION_LEVEL") == null ? "" : (String) region_list.get(i).get("REGION_LEVEL");
                if (level.equals(region_level)) {
                    list_temp.add(region_list.get(i));
                }
            }
        } else {
            for (int i = 0; i < region_list.size(); i++) {
                String region_level = region_list.get(i).get("REGION_LEVEL") == null ? "" : (String) region_list.get(i).get("REGION_LEVEL");
                String up_region_id = region_list.get(i).get("UP_REGION_ID") == null ? "" : (String) region_list.get(i).get("UP_REGION_ID");
                if (level.equals(region_level) && up_region_id.equals(town_id)) {
                    list_temp.add(region_list.get(i));
                }
            }
        }
        // Sorts the entries by REGION_CODE in ascending order, with missing codes treated as empty
        // strings and so placed first; codes "0302" and "0101" come out as "0101", "0302". The
        // comparator only maps compareTo to -1, 0 or 1.
        Collections.sort(list_temp, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> o1, Map<String, Object> o2) {
                String REGION_CODE1 = o1.get("REGION_CODE") == null ? "" : (String) o1.get("REGION_CODE");
                String REGION_CODE2 = o2.get("REGION_CODE") == null ? "" : (String) o2.get("REGION_CODE");
                return REGION_CODE1.compareTo(REGION_CODE2) > 0 ? 1 : (REGION_CODE1.compareTo(REGION_CODE2) == 0 ? 0 : -1);
            }
        });
        return list_temp;
    }


}
