/*
 * Shows a read-only detail view of a filled-in template record, identified by the dataId and
 * model_id intent extras. init reads the screen size and the extras, then asks
 * TaskModelListPresenter for the history template under the key "getlist". The reply arrives in
 * receivePubDataMap, which flattens the field and option rows into templateInfoList and then calls
 * setLayout. setLayout builds one disabled widget block per field, chosen by FieldType, inside the
 * bound ScrollView.
 */
package com.android.fpvis.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.fpvis.presenter.TaskModelListPresenter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskModelHistoryInfoActivity extends BaseActivity implements BaseDataView {
	@Bind(R.id.btn_back)
	Button btnBack;
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.btn_search)
	Button btnSearch;
	@Bind(R.id.btn_next)
	Button btnNext;
	@Bind(R.id.ScrollView)
	ScrollView ScrollView;

	/**
	 * Stays null until the first showProgress call creates it, which is why both dismiss paths
	 * check it first.
	 */
	private CustomProgressDialog Dialog;
	private EditText editView;
	private TextView textView;
	private EditText dateEdit;
	private EditText edit_voice;
	private EditText titleEdit;
	private RadioGroup radioGroup;
	private LinearLayout layout;
	private LinearLayout layout_all;
	private LinearLayout layoutlin;
	private String model_id;
	private String dataId;
	/**
	 * Screen size in pixels, captured in init; setLayout sizes input and date blocks from it, e.g.
	 * a 1920-pixel height gives 240-pixel blocks.
	 */
	private int widthPixels;
	private int heightPixels;
	/**
	 * LP_FW is the one object given to layoutlin in init and to layout_all and layout in
	 * setLayout, so margins set on it apply to all three.
	 */
	private LinearLayout.LayoutParams LP_FF = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
	private LinearLayout.LayoutParams LP_FW = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	private LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	private LinearLayout.LayoutParams LP_WF = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
	int isfouse_num = -2;
	boolean hasfouse = false;
	// getlist
	static final String KEY_1 = "getlist";
	// 获取模板的集合
	private List<Map<String, Object>> templateInfoList = new ArrayList<Map<String, Object>>();
	// 模板字段集合
	private List<Map<String, Object>> MODELFIELDLIST = new ArrayList<Map<String, Object>>();
	// 选择框的集合
	private List<Map<String, Object>> FIELDOPTIONLIST = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> FILTERLIST = new ArrayList<Map<String, Object>>();
	TaskModelListPresenter taskpreseenter;
	/**
	 * Bound by the ViewBinder to the back button.
	 */
	@OnClick(R.id.btn_back)
	public void onClick() {
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.taskhistoryinfo;
	}

	@Override
	protected void init() {
		titleText.setText("测评详情");
		// INVISIBLE, unlike GONE, keeps btnNext's space in the layout while hiding it.
		btnNext.setVisibility(View.INVISIBLE);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		widthPixels = metric.widthPixels;
		heightPixels = metric.heightPixels;
		Intent i = getIntent();
		dataId = i.getStringExtra("dataId");
		model_id = i.getStringExtra("model_id");
		i.getStringExtra("opt_type");
		// layoutlin becomes the single direct child that setLayout adds to the ScrollView, which
		// can host only one.
		layoutlin = new LinearLayout(this);
		layoutlin.setOrientation(LinearLayout.VERTICAL);
		layoutlin.setLayoutParams(LP_FW);
		taskpreseenter = (TaskModelListPresenter) new TaskModelListPresenter(
				getContext(), this).common();
		taskpreseenter.getHistoryTemplate(KEY_1, model_id, dataId);
	}

	/**
	 * Builds the read-only form from templateInfoList, so receivePubDataMap must fill that list
	 * first. Each field becomes a vertical block with a label row and then a widget chosen by
	 * FieldType; a missing or unknown type gets only the label. Because the result goes into the
	 * one-child ScrollView, this runs once per activity.
	 */
	public void setLayout() {
		LinearLayout layoutViews = new LinearLayout(this);
		// layoutlin already holds this same LP_FW object, so it also gets this 20-pixel top
		// margin.
		LP_FW.setMargins(0, 20, 0, 0);
		layoutViews.setLayoutParams(LP_FW);
		layoutViews.setOrientation(LinearLayout.VERTICAL);
		layoutViews.setGravity(Gravity.CENTER_HORIZONTAL);

		layout_all = new LinearLayout(this);
		layout_all.setOrientation(LinearLayout.VERTICAL);
		layout_all.setLayoutParams(LP_FW);
		for (int i = 0; i < templateInfoList.size(); i++) {
			LinearLayout layoutView = new LinearLayout(this);
			// This local LP_FW shadows the field, giving each block and its widgets zero margins
			// without changing the shared params.
			LinearLayout.LayoutParams LP_FW = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			LP_FW.setMargins(0, 0, 0, 0);
			layoutView.setLayoutParams(LP_FW);
			layoutView.setOrientation(LinearLayout.VERTICAL);
			layoutView.setGravity(Gravity.CENTER_HORIZONTAL);
			textView = new TextView(this);
			textView.setPadding(0, 0, 0, 0);
			// The label is the field name indented by two spaces; a missing name shows as the text
			// null, as StringBuilder appends it.
			textView.setText(new StringBuilder().append("  ")
					.append(templateInfoList.get(i).get("FieldName")).toString());
			textView.setGravity(Gravity.LEFT);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setTextColor(0xff495b76);
			textView.setBackgroundResource(R.drawable.list_bg_press);
			textView.setTextSize(18);
			layoutView.addView(textView, LP_FW);
			// Input values go into a TextView whose autolink mask and LinkMovementMethod make web
			// URLs in the value tappable.
			if ("input".equals(templateInfoList.get(i).get("FieldType"))) {
				hasfouse = true;
				textView = new TextView(this);
				textView.setTag(i);
				textView.setPadding(20, 10, 20, 5);
				textView.setMinHeight(heightPixels / 8);
				textView.setGravity(Gravity.LEFT);
				textView.setAutoLinkMask(Linkify.WEB_URLS);
				textView.setTextColor(Color.GRAY);
				textView.setBackgroundResource(R.drawable.list_bg);
				textView.setText(new StringBuilder().append("     ")
						.append(templateInfoList.get(i).get("Value"))
						.append("").toString());
				textView.setTextSize(16);
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				layoutView.addView(textView, LP_FW);

			} else if ("inputs".equals(new StringBuilder()
					.append(templateInfoList.get(i).get("FieldType")).append("")
					.toString())) {
				// A disabled EditText shows the value but cannot be edited.
				edit_voice = new EditText(this);
				hasfouse = true;
				edit_voice.setPadding(20, 10, 20, 5);
				edit_voice.setTag(i);
				edit_voice.setTextColor(Color.GRAY);
				edit_voice.setText(new StringBuilder().append("    ")
						.append(templateInfoList.get(i).get("Value")).append("")
						.toString());
				edit_voice.setEnabled(false);
				edit_voice.setBackgroundResource(R.drawable.list_bg);
				layoutView.addView(edit_voice, LP_FW);
			} else if ("date".equals(new StringBuilder().
					append(templateInfoList.get(i).get("FieldType")).append("").toString())) {
				hasfouse = true;
				// Date values use a disabled two-line EditText as wide as the screen and one
				// eighth of its height tall.
				dateEdit = new EditText(this);
				dateEdit.setTag(i);
				dateEdit.setPadding(20, 10, 20, 5);
				dateEdit.setWidth(widthPixels);
				dateEdit.setLines(2);
				dateEdit.setMinLines(2);
				dateEdit.setHeight(heightPixels / 8);
				dateEdit.setGravity(Gravity.LEFT);
				dateEdit.setTextColor(Color.GRAY);
				dateEdit.setBackgroundResource(R.drawable.list_bg);
				dateEdit.setText(new StringBuilder().append(templateInfoList.get(i).get("Value")).
						append("").toString());
				dateEdit.setEnabled(false);
				layoutView.addView(dateEdit);
			} else if ("radio".equals(new StringBuilder().
					append(templateInfoList.get(i).get("FieldType")).append("").toString())) {
				// OptionName and OptionOrder are ';'-joined lists from receivePubDataMap. For
				// example "Yes;No" with "1;2" gives two buttons with ids 1 and 2, and a Value of
				// "No" checks the second.
				String strnum = new StringBuilder().append(templateInfoList.get(i).
						get("OptionName")).append("").toString();
				String[] str = strnum.split(";");
				// A null OptionOrder makes no buttons, keeping the loop off the text "null" that
				// StringBuilder yields for a missing value.
				int num = templateInfoList.get(i).get("OptionOrder") == null ? 0 : str.length;
				String strnumId = new StringBuilder().append(templateInfoList.get(i).
						get("OptionOrder")).append("").toString();
				String[] strId = strnumId.split(";");
				// 实例化单选按钮组
				radioGroup = new RadioGroup(this);
				LinearLayout.LayoutParams LP_RADIO = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				radioGroup.setLayoutParams(LP_RADIO);
				radioGroup.setTag(i);
				radioGroup.setPadding(0, 0, 0, 0);
				for (int j = 0; j < num; j++) {
					RadioButton radioButton = new RadioButton(this);
					radioButton.setBackgroundResource(R.drawable.list_bg);
					radioButton.setText(str[j]);
					// Each button's view id is its option's index order, so every part of
					// OptionOrder must parse as an integer.
					radioButton.setId(Integer.parseInt(strId[j]));
					radioButton.setPadding(85, 20, 20, 20);
					radioButton.setLayoutParams(LP_RADIO);
					radioButton.setGravity(Gravity.LEFT);
					radioButton.setGravity(Gravity.CENTER_VERTICAL);
					radioButton.setTag(j);
					radioButton.setTextColor(0xff495b76);
					radioButton
							.setButtonDrawable(R.drawable.icon_single_margin_selector);
					// A radio button is checked only when the whole Value equals its option name.
					if (new StringBuilder()
							.append(templateInfoList.get(i).get("Value"))
							.append("").toString().equals(str[j])) {
						radioButton.setChecked(true);
					} else {
						radioButton.setChecked(false);
					}
					radioButton.setEnabled(false);
					radioGroup.addView(radioButton, j);
				}
				layoutView.addView(radioGroup);
			} else if ("checkbox".equals(new StringBuilder().append(
					templateInfoList.get(i).get("FieldType")).append("")
					.toString())) {
				// Checkboxes use the same option lists as radio buttons, but the count comes from
				// OptionOrder and each option sits in its own horizontal row.
				String strnum = new StringBuilder().append(
						templateInfoList.get(i).get("OptionName")).append("")
						.toString();
				String[] str = strnum.split(";");
				String strnumId = new StringBuilder().append(
						templateInfoList.get(i).get("OptionOrder")).append("")
						.toString();
				String[] strId = strnumId.split(";");
				int num = templateInfoList.get(i).get("OptionOrder") == null ? 0 : strId.length;
				String[] tempvale = new String[num];
				for (int j = 0; j < num; j++) {
					LinearLayout layout_check = new LinearLayout(this);
					LinearLayout.LayoutParams LP_layout = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					layout_check.setLayoutParams(LP_layout);
					layout_check.setOrientation(LinearLayout.HORIZONTAL);
					layout_check.setBackgroundResource(R.drawable.list_bg);
					CheckBox checkBox = new CheckBox(this);
					LinearLayout.LayoutParams LP_checkbox = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					LP_checkbox.leftMargin = 25;
					LP_checkbox.topMargin = 5;
					LP_checkbox.bottomMargin = 5;
					checkBox.setLayoutParams(LP_checkbox);
					checkBox.setText(str[j]);
					checkBox.setPadding(70, 20, 20, 20);
					checkBox.setGravity(Gravity.LEFT);
					checkBox.setGravity(Gravity.CENTER_VERTICAL);
					checkBox.setId(Integer.parseInt(strId[j]));
					checkBox.setTag(j);
					checkBox.setTextColor(0xff495b76);
					// A checkbox is checked when one ';'-separated part of Value equals the option
					// name. For example, Value "AB;C" checks options "AB" and "C".
					if (Arrays.asList(new StringBuilder().append(
							templateInfoList.get(i).get("Value")).append("")
							.toString().split(";")).contains(str[j])) {
						checkBox.setChecked(true);
					} else {
						checkBox.setChecked(false);
					}
					checkBox.setEnabled(false);

					checkBox.setButtonDrawable(R.drawable.icon_multiple_selector);
					layout_check.addView(checkBox);
					layoutView.addView(layout_check);
				}
				templateInfoList.get(i).put("TempValue", tempvale);

			}
			layout_all.addView(layoutView);

		}

		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(LP_FW);
		layout.setVisibility(View.GONE);
		layout_all.addView(layout);

		layoutlin.addView(layout_all);

		// The final hierarchy is ScrollView, then layoutlin, then layout_all holding one block per
		// field and the hidden layout.
		ScrollView.addView(layoutlin);

	}

	/**
	 * Only a reply under KEY_1 with code "00" is processed; other codes are ignored silently. Each
	 * MODELFIELDLIST row becomes one templateInfoList entry, appended to what the list already
	 * holds.
	 */
	@Override
	public void receivePubDataMap(Map<String, PubData> map) {
		Boolean flag1 = map.containsKey(KEY_1);
		if (flag1) {
			PubData data = map.get(KEY_1);
			if (null != data && "00".equals(data.getCode())) {
				MODELFIELDLIST = (List<Map<String, Object>>) data.getData()
						.get("MODELFIELDLIST");
				FIELDOPTIONLIST = (List<Map<String, Object>>) data.getData()
						.get("FIELDOPTIONLIST");
				FILTERLIST = (List<Map<String, Object>>) data.getData().get(
						"FILTERLIST");
				if (MODELFIELDLIST != null && !MODELFIELDLIST.isEmpty()) {
					for (int i = 0; i < MODELFIELDLIST.size(); i++) {
						Map<String, Object> temp = new HashMap<String, Object>();
						temp.put("FieldId",
								(String) MODELFIELDLIST.get(i).get("ID"));
						temp.put("FieldName",
								(String) MODELFIELDLIST.get(i).get("FIELD_NAME"));
						temp.put("FieldType",
								(String) MODELFIELDLIST.get(i).get("FIELD_TYPE"));
						temp.put("FieldOrder",
								(Double) MODELFIELDLIST.get(i).get("INDEX_ORDER"));
						temp.put("Required",
								(String) MODELFIELDLIST.get(i).get("IS_ALL"));
						// A missing FIELDVALUE becomes an empty string, so setLayout shows blank
						// text rather than null.
						temp.put("Value",
								(String) MODELFIELDLIST.get(i).get("FIELDVALUE") == null ? ""
										: (String) MODELFIELDLIST.get(i).get(
												"FIELDVALUE"));
						// 选项以英文;隔开
						if ("radio".equals((String) MODELFIELDLIST.get(i).get("FIELD_TYPE"))
								|| "checkbox".equals((String) MODELFIELDLIST.get(i).get("FIELD_TYPE"))) {
							// Collects every FIELDOPTIONLIST row whose FIELDID equals this field's
							// ID, joining names and orders with ';' in list order. For example
							// rows A with INDEXORDER 1.0 and B with 2.0 give OptionName "A;B" and
							// OptionOrder "1;2", since intValue drops the fraction. With no
							// matching row both stay null.
							String optionname = null;
							String optionorder = null;
							for (int j = 0; j < FIELDOPTIONLIST.size(); j++) {
								if (((String) MODELFIELDLIST.get(i).get("ID"))
										.equals((String) FIELDOPTIONLIST.get(j)
												.get("FIELDID"))) {
									if (optionname == null) {
										optionname = (String) FIELDOPTIONLIST
												.get(j).get("OPTIONNAME");
										optionorder = ""
												+ ((Double) FIELDOPTIONLIST
														.get(j)
														.get("INDEXORDER"))
														.intValue();
									} else {
										optionname = optionname
												+ ";"
												+ (String) FIELDOPTIONLIST
														.get(j).get("OPTIONNAME");
										optionorder = optionorder
												+ ";"
												+ ((Double) FIELDOPTIONLIST
														.get(j)
														.get("INDEXORDER"))
														.intValue();
									}
								}
							}
							temp.put("OptionName", optionname);
							temp.put("OptionOrder", optionorder);

						}
						templateInfoList.add(temp);
					}
					setLayout();
				} else {
					// A missing or empty field list shows a toast instead of building the layout.
					Toast("未获取到模板数据");
				}

			}

		}

	}

	@Override
	public void receivePubDataListMap(Map<String, PubDataList> map) {

	}

	@Override
	public void receiveGenericParadigm(GenericParadigm genericParadigm) {

	}

	/**
	 * Closes any open progress dialog before the error toast.
	 */
	@Override
	public void netWorkError() {
		if (Dialog != null) {
			Dialog.dismiss();
		}
		Toast("网络请求出错！");
	}

	@Override
	public void hideProgress() {
		if (Dialog != null) {
			Dialog.dismiss();
		}
	}

	/**
	 * Creates the dialog on first use and reshows the same instance afterwards.
	 */
	@Override
	public void showProgress() {
		if (null == Dialog)
			Dialog = CustomProgressDialog.createDialog(this);
		Dialog.show();
	}

	/**
	 * Binds the annotated fields and the back-button click through the generated ViewBinder once
	 * the base activity has run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
}
