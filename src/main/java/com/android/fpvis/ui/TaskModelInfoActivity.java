/*
 * Shows an evaluation form built from a template list and uploads the user's answers. init reads
 * the intent extras "id", "taskResultId" and "taskItem", creates the presenter and requests the
 * template under KEY_1. receivePubDataMap sorts replies by key: a template reply with code "00"
 * and a non-empty LIST builds the form, and an upload reply with code "00" returns RESULT_OK and
 * closes. Each widget's listener writes its answer back into its field's map in templateInfoList.
 * The report button checks required fields, joins the answers and uploads them under KEY_2.
 */
package com.android.fpvis.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.fpvis.R;
import com.android.fpvis.presenter.TaskModelListPresenter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaskModelInfoActivity  extends BaseActivity  implements BaseDataView {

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

	private Spinner spinner;
	private TextView textView;
	private EditText editView;
	private LinearLayout layoutlin;
	private LinearLayout layout_all;
	private RadioGroup radioGroup;
	private Button button1;
	private Button saveBtn;
	private EditText titleEdit;


	/**
	 * Screen size in pixels, read in init; heightPixels sets each input's minimum height (one
	 * eighth) and the top margin of the report button block (one fortieth).
	 */
	private int widthPixels;
	private int heightPixels;
	/**
	 * LP_FW is a single shared object, so a later setMargins on it also changes the margins of
	 * every view that received it earlier.
	 */
	private LinearLayout.LayoutParams LP_FF = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	private LinearLayout.LayoutParams LP_FW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	private LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	private LinearLayout.LayoutParams LP_WF = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
	private CustomProgressDialog Dialog;
	/**
	 * One map per form field, read through the keys fieldName, fieldType, optionName, optionOrder,
	 * required, fieldId and modelId; the widget listeners add "Value" and, for checkboxes,
	 * "TempValue".
	 */
	private List<Map<String, Object>> templateInfoList = new ArrayList<Map<String, Object>>();

	/**
	 * These keys tag each presenter request, so receivePubDataMap can tell a template reply from
	 * an upload reply when both come back through the same callback.
	 */
	static final String  KEY_1="getlist";
	static final String  KEY_2="upload";
	TaskModelListPresenter taskpreseenter;

	private String task_id ;
	private String taskItem;


	@Override
	protected int getLayoutId() {
		return R.layout.templateinfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}


	boolean hasfouse = false;
	/**
	 * Holds the tag (field index) of the input that last gained focus; -2 means no input has been
	 * focused yet.
	 */
	int isfouse_num = -2 ;

	@OnClick(R.id.btn_back)
	public void onClick() {
		finish();
	}


	@Override
	protected void init() {
		titleText.setText("测评详情");
		// INVISIBLE hides the next button but still keeps its space in the title bar.
		btnNext.setVisibility(View.INVISIBLE);
		DisplayMetrics dis = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dis);
		widthPixels = dis.widthPixels;
		heightPixels = dis.heightPixels;

		layoutlin = new LinearLayout(this);
		layoutlin.setOrientation(LinearLayout.VERTICAL);
		layoutlin.setLayoutParams(LP_FW);

		LinearLayout layoutView=new LinearLayout(this);
		layoutView.setLayoutParams(LP_FW);
		LP_FW.setMargins(0,20,0,0);
		layoutView.setOrientation(LinearLayout.VERTICAL);
		layoutView.setGravity(Gravity.CENTER_HORIZONTAL);


		String model_id = getIntent().getStringExtra("id");
		task_id = getIntent().getStringExtra("taskResultId");
		taskItem = getIntent().getStringExtra("taskItem");
		// The activity passes itself as the BaseDataView, so replies come back through the receive
		// and progress callbacks below.
		taskpreseenter = (TaskModelListPresenter) new TaskModelListPresenter(getContext(), this).common();
		taskpreseenter.getTemplate(KEY_1,model_id);
	}


	@Override
	public void receivePubDataMap(Map<String, PubData> map) {
		// The two keys are checked independently, so one map can carry both results. A template
		// reply whose code is not "00" is ignored without a message.
		Boolean flag1 = map.containsKey(KEY_1);
		Boolean flag2 = map.containsKey(KEY_2);
		if (flag1) {
			PubData pubdata = map.get(KEY_1);
			if(pubdata!=null&&"00".equals(pubdata.getCode())) {
				templateInfoList = (List<Map<String, Object>>) pubdata.getData().get("LIST");
				if (templateInfoList != null && !templateInfoList.isEmpty()) {
					setLayout();
				}else{
					Toast("未获取到模板列表");
				}
			}
		}
		if(flag2){
			PubData pubdata = map.get(KEY_2);
			if(pubdata!=null&&"00".equals(pubdata.getCode())) {
				Toast("测评上报成功！");
				// RESULT_OK tells the calling screen that the upload succeeded before this
				// activity closes.
				setResult(RESULT_OK);
				finish();
			}else{
				Toast("测评上报失败！");
			}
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

	@Override
	public void showProgress() {
		// The dialog is created lazily on first use and reused afterwards; hideProgress and
		// netWorkError do nothing if it was never created.
		if (Dialog == null) {
			Dialog = CustomProgressDialog.createDialog(this);
		}
		Dialog.show();
	}

	/**
	 * @category 根据模板数据进行动态布局
	 */
	public void setLayout() {

		layout_all = new LinearLayout(this);
		layout_all.setOrientation(LinearLayout.VERTICAL);
		layout_all.setLayoutParams(LP_FW);
		LP_FW.setMargins(0, 20, 0, 0);
		// Builds one vertical block per template entry: a title row, then an input, radio or
		// checkbox widget chosen by fieldType. Any other type gets only the title.
		for(int i = 0 ;i<templateInfoList.size() ;i++){

			// A copy of i that the checkbox listener can capture, since i itself changes as the
			// loop runs.
			int k = i;

			LinearLayout layoutView=new LinearLayout(this);
			layoutView.setLayoutParams(LP_FW);
			layoutView.setOrientation(LinearLayout.VERTICAL);
			layoutView.setGravity(Gravity.CENTER_HORIZONTAL);
			layoutView.requestFocus();
			layoutView.requestFocusFromTouch();

			//设置标题
			textView = new TextView(this);
			// String concatenation turns a missing fieldName into the text "null" instead of
			// throwing.
			textView.setText("  " + templateInfoList.get(i).get("fieldName")+"");
			textView.setGravity(Gravity.LEFT);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setTextColor(0xff495b76);
			textView.setBackgroundResource(R.drawable.list_bg_press);
			textView.setTextSize(18);
			layoutView.addView(textView, LP_FW);
			if("input".equals("" + templateInfoList.get(i).get("fieldType"))){
				hasfouse = true;
				//下列参照EditText
				editView = new EditText(this);
				// The tag carries the field's index in templateInfoList, so the focus listener can
				// find the map to update.
				editView.setTag(i);
				editView.setPadding(30,10,20,5);
				editView.setMinHeight(heightPixels/8);
				editView.setHint("请输入...");
				editView.setGravity(Gravity.LEFT);
				editView.setAutoLinkMask(Linkify.WEB_URLS);
				editView.setTextColor(Color.GRAY);
				editView.setBackgroundResource(R.drawable.list_bg);

				editView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						int position = Integer.parseInt(v.getTag().toString());
						if(hasFocus){
							//更新
							isfouse_num = position;

							System.out.println("is================================" + isfouse_num);
						}else{
							// The answer is stored only when focus leaves the field, with line
							// breaks turned into the two characters backslash and n. A field left
							// empty clears its previous Value.
							String value = ((EditText) v).getText().toString();
							if(value!=null&&!"".equals(value)){
								templateInfoList.get(position).put("Value",value.replace("\n","\\n")); //数据处理
							}else{
								templateInfoList.get(position).remove("Value");
							}
						}
					}
				});
				layoutView.addView(editView, LP_FW);
			}else if("radio".equals("" + templateInfoList.get(i).get("fieldType"))){
				// optionName and optionOrder are split on ';' and paired by position; for example
				// "Yes;No" with "1;2" gives buttons with ids 1 and 2. Each order must parse as an
				// int, and there must be at least as many orders as names.
				final String[] numValue = ("" + templateInfoList.get(i).get("optionName")).split(";");
				final int num = numValue.length;
				final String[] numId = ("" + templateInfoList.get(i).get("optionOrder")).split(";");
				radioGroup = new RadioGroup(this);
				LinearLayout.LayoutParams LP_RADIO = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.WRAP_CONTENT);
				radioGroup.setLayoutParams(LP_RADIO);
				radioGroup.setTag(i);
				radioGroup.setPadding(0,0,0,0);
				radioGroup.setBackgroundResource(R.drawable.item_no_line);

				for(int j = 0 ; j < num ; j++){
					RadioButton radioButton = new RadioButton(this);

					radioButton.setBackgroundResource(R.drawable.list_bg);
					radioButton.setText(numValue[j]);
					// The option order becomes the button id, which the change listener matches to
					// find the chosen option's name.
					radioButton.setId(Integer.parseInt(numId[j]));
					radioButton.setPadding(85,20,20,20);
					radioButton.setLayoutParams(LP_RADIO);
					radioButton.setGravity(Gravity.LEFT);
					radioButton.setGravity(Gravity.CENTER_VERTICAL);
					radioButton.setTag(j);
					radioButton.setTextColor(0xff495b76);
					radioButton.setButtonDrawable(R.drawable.icon_single_margin_selector);
					radioGroup.addView(radioButton , j);

				}

				radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Stores the name of the option whose order equals checkedId; with the
						// pairing above, checking id 2 stores "No" as Value. Choosing another
						// option overwrites the previous answer.
						int pos = Integer.parseInt(group.getTag().toString());
						for(int k = 0 ;k<num;k++){
							int id = Integer.parseInt(numId[k]);
							if(checkedId==id){
								templateInfoList.get(pos).put("Value",numValue[k]);
							}
						}
					}
				});
				layoutView.addView(radioGroup);

			}else if("checkbox".equals("" + templateInfoList.get(i).get("fieldType"))){
				final String[] numValue1 = ("" + templateInfoList.get(i).get("optionName")).split(";");
				final String[] numId =("" + templateInfoList.get(i).get("optionOrder")).split(";");
				// Here the number of boxes follows optionOrder, so optionName needs at least that
				// many entries.
				final int num = numId.length;
				// One slot per box, all null at first. The listener puts an option's name into its
				// slot when checked and "" when unchecked, and the report button later joins the
				// slots.
				final String[] tempvale = new String[num];
				for(int j = 0 ; j < num ; j++){


					LinearLayout layout_check=new LinearLayout(this);
					LinearLayout.LayoutParams LP_layout = new LinearLayout.LayoutParams(-1 , -2);
					layout_check.setLayoutParams(LP_layout);
					layout_check.setOrientation(LinearLayout.HORIZONTAL);
					layout_check.setBackgroundResource(R.drawable.list_bg);

					CheckBox checkBox = new CheckBox(this);
					LinearLayout.LayoutParams LP_checkbox = new LinearLayout.LayoutParams(-1 , -2);
					LP_checkbox.leftMargin = 25;
					LP_checkbox.topMargin = 5;
					LP_checkbox.bottomMargin = 5;
					checkBox.setLayoutParams(LP_checkbox);
					checkBox.setText(numValue1[j]);
					checkBox.setPadding(60 ,20 ,20 ,20);
					checkBox.setGravity(Gravity.LEFT);
					checkBox.setGravity(Gravity.CENTER_VERTICAL);
					checkBox.setId(Integer.parseInt(numId[j]));
					checkBox.setTag(j);
					checkBox.setTextColor(0xff495b76);
					checkBox.setButtonDrawable(R.drawable.icon_multiple_selector);
					checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// pos is the box's index within this field, taken from its tag; k
							// selects the field's map.
							int pos = Integer.parseInt(buttonView.getTag().toString());
							if(isChecked){
								String [] temp= (String [])(templateInfoList.get(k).get("TempValue"));
								temp[pos] = numValue1[pos];
								templateInfoList.get(k).put("TempValue", temp);
							}else{
								String [] temp= (String [])(templateInfoList.get(k).get("TempValue"));
								temp[pos] = "";
								templateInfoList.get(k).put("TempValue", temp);
							}
						}
					});

					layout_check.addView(checkBox);

					layoutView.addView(layout_check);
				}
				// The slot array is stored only after the loop, but the listeners read it only
				// when a box is toggled, which happens after setLayout returns.
				templateInfoList.get(i).put("TempValue" , tempvale);
			}
			layout_all.addView(layoutView);
		}
		LinearLayout savelayout= new LinearLayout(this);
		savelayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams  LP_savelayout= new LinearLayout.LayoutParams(-1,-2);
		// For example, a 1920-pixel-high screen gives a 48-pixel gap above the report button.
		LP_savelayout.topMargin=heightPixels/40;
		savelayout.setLayoutParams(LP_savelayout);

		button1= new Button(this);
		button1.setText("上  报");
		button1.setGravity(Gravity.CENTER);
		button1.setTextColor(Color.WHITE);
		button1.setTextSize(22);
		button1.setBackgroundResource(R.color.lafp_red);
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Taking focus from any EditText fires its focus-lost handler, which stores the
				// last typed answer in Value before the checks below read it.
				button1.requestFocus();
				button1.requestFocusFromTouch();
				String fieldType = null;
				String require = null;
				String value = null;
				String fieldId = null;
				String temp = null;
				String fieldName = null;
				int n = templateInfoList.size();
				String fieldIds = null;
				String Value = null;
				for(int i =0;i<n;i++){
					fieldType = "" + templateInfoList.get(i).get("fieldType");
					require = "" + templateInfoList.get(i).get("required");
					// Concatenation makes a missing Value the text "null", so the required checks
					// below also test the map entry itself for null.
					value = "" + templateInfoList.get(i).get("Value");
					fieldId = "" + templateInfoList.get(i).get("fieldId");
					fieldName = "" + templateInfoList.get(i).get("fieldName");
					if("checkbox".equals(fieldType)){
						// Joins the non-empty slots with ';', so slots {null, "B", "", "D"} give
						// "B;D", or null if nothing is checked. That result replaces Value.
						String tempMessage[] = ((String[])(templateInfoList.get(i).get("TempValue")));
						boolean flag = false;
						// 每个多选项单独拼接所选内容
						temp = null;
						if(tempMessage!=null&&tempMessage.length>0){
							for(int j = 0 ; j < tempMessage.length ; j++){
								if(tempMessage[j] != null && !"".equals(tempMessage[j])){
									if (flag){
										temp += (";" + tempMessage[j]);
									}else{
										temp = tempMessage[j];
										flag = true;
									}
								}
							}
							// A required checkbox with no box checked stops the upload with a
							// prompt. The test runs only when the field has at least one slot.
							if("1".equals(require) && temp==null){
								Toast("请选择" + fieldName);
								return;
							}
						}
						templateInfoList.get(i).put("Value",temp);
					}else if("radio".equals(fieldType) || "input".equals(fieldType)){
						if("1".equals(require)){ //必填项未填时提示
							// A required radio or input field with no stored answer shows a prompt
							// naming the field and returns, so nothing is uploaded.
							if(templateInfoList.get(i).get("Value") == null || "".equals(value)){
								if("radio".equals(fieldType)){
									Toast("请选择" + fieldName);
									return;
								}else{
									Toast("请选择" + fieldName);
									return;
								}
							}
						}
					}

					// "".endsWith(x) is true only when x is empty, so a field counts only when its
					// Value is present and non-empty. The first such field starts both strings and
					// later ones are appended after '#'. For example, fields 7 and 9 answered "A"
					// and "B;C" give fieldIds "7#9" and Value "A#B;C".
					if(fieldIds == null && templateInfoList.get(i).get("Value")!= null && !"".endsWith("" + templateInfoList.get(i).get("Value"))) {
						fieldIds = fieldId;
						Value = "" + templateInfoList.get(i).get("Value");
					}else if (templateInfoList.get(i).get("Value")!= null && !"".endsWith("" + templateInfoList.get(i).get("Value")) ){
						fieldIds += ("#" + fieldId);
						Value += ("#" + templateInfoList.get(i).get("Value"));
					}
				}

				// Value stays null only when no field has an answer. modelId is taken from the
				// first entry, so all entries are assumed to share the same model.
				if(Value!=null){
					taskpreseenter.uploadTemplate(KEY_2
							,""+templateInfoList.get(0).get("modelId")
							, task_id
							, fieldIds
							, Value
							, taskItem);
				}else{
					Toast("未选择信息");
				}

			}
		});

		savelayout.addView(button1);
		layout_all.addView(savelayout);



		layoutlin.addView(layout_all);

		// A ScrollView accepts only one direct child, so a second call to setLayout in the same
		// activity would throw an IllegalStateException here.
		ScrollView.addView(layoutlin);
	}


}
