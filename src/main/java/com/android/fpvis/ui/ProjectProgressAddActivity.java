/*
 * Screen for reporting a project's next progress stage. initData reads the project map from the
 * intent and picks the stages the user may choose from the current PROGRESS_STATUS. It then shows
 * or hides the date, construction-unit, responsible-person, payment and attachment sections to
 * match. Submitting validates the fields of the chosen stage and sends them through
 * ProjectProgressAddPresenter.uploadInfoSc. The reply in receivePubDataMap leads to a photo
 * upload, or to clearData, which uploads chunked attachments through UploadFilePresenter or
 * finishes with RESULT_OK. progressStatus, marketList, messageSc and mZipPicFromLocal are the
 * shared state linking these steps.
 */
package com.android.fpvis.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.android.fpvis.presenter.OpenFilePresenter;
import com.android.fpvis.presenter.ProjectProgressAddPresenter;
import com.android.fpvis.presenter.UploadFilePresenter;
import com.android.fpvis.util.CommonUpLoadDocUtil;
import com.android.fpvis.view.OpenFileView;
import com.android.fpvis.view.UploadFileView;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CalendarPickerView;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyListViewForScorllView;
import com.android.zhfp.view.OpenFileDialog;
import com.lorroza.cus.client.pub.entity.extend.Picture;
import com.lorroza.cus.client.pub.util.AdapterUtil;
import com.lorroza.cus.client.pub.util.Config;
import com.lorroza.cus.client.pub.util.CustomDialog;
import com.lorroza.cus.client.pub.util.DatabaseHelper;
import com.lorroza.cus.client.pub.util.DateStr;
import com.lorroza.cus.client.pub.util.FileAccessI;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class acts as the photo grid's delegate, as the presenters' data view, and as the listener
 * for file-open and chunked-upload results.
 */
public class ProjectProgressAddActivity extends CommonActivity implements BGASortableNinePhotoLayout.Delegate,
		BaseDataView, OpenFileView, UploadFileView{



	/**
	 * Filled by ButterKnife.bind in initView. Every view field below is null until that call.
	 */
	@Bind(R.id.btn_back)
	Button btnBack;
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.btn_search)
	Button btnSearch;
	@Bind(R.id.btn_next)
	Button btnNext;
	@Bind(R.id.title_view)
	RelativeLayout titleView;
	@Bind(R.id.progress_status_tv)
	TextView progressStatusTv;
	@Bind(R.id.shift_vw)
	View shiftVw;
	@Bind(R.id.shift_up)
	ImageView shiftUp;
	@Bind(R.id.shift_list)
	ListView shiftList;
	@Bind(R.id.view1)
	View view1;
	@Bind(R.id.quxiang_logo)
	ImageView quxiangLogo;
	@Bind(R.id.progress_speed_tv)
	EditText progressSpeedTv;
	@Bind(R.id.pregress_speed_vw)
	RelativeLayout pregressSpeedVw;
	@Bind(R.id.quxiang_logo_2)
	ImageView quxiangLogo2;
	@Bind(R.id.zjbf_tv)
	EditText zjbfTv;
	@Bind(R.id.zjbf_vw)
	RelativeLayout zjbfVw;
	@Bind(R.id.remark_logo)
	ImageView remarkLogo;
	@Bind(R.id.remark_edit)
	EditText remarkEdit;
	@Bind(R.id.remark_layout)
	RelativeLayout remarkLayout;
	@Bind(R.id.snpl_moment_add_photos)
	BGASortableNinePhotoLayout snplMomentAddPhotos;
	@Bind(R.id.upload_btn)
	Button uploadBtn;
	@Bind(R.id.fwpj_tv)
	EditText fwpjTv;
	@Bind(R.id.sgdw_edit)
	EditText sgdwEdit;
	@Bind(R.id.detail_view)
	LinearLayout detail_view;
	@Bind(R.id.sgdw_layout)
	RelativeLayout sgdwLayout;
	@Bind(R.id.createdate_vw)
	RelativeLayout createdate_vw;
	@Bind(R.id.skzh_vw)
	RelativeLayout skzh_vw;
	@Bind(R.id.zh_vw)
	RelativeLayout zh_vw;
	@Bind(R.id.skzh_edit)
	EditText skzh_edit;
	@Bind(R.id.zh_tv)
	EditText zh_tv;
	@Bind(R.id.detail_tv)
	TextView detail_tv;
	@Bind(R.id.btn_upload)
	Button btnUpload;
	@Bind(R.id.download_list)
	ListView downloadList;
	@Bind(R.id.list_vw)
	LinearLayout listVw;
	@Bind(R.id.fj_layout)
	LinearLayout fj_layout;
	@Bind(R.id.fj_tv)
	TextView fj_tv;

	/**
	 * Created in initData and passed to commitDocumentData together with the photo list.
	 */
	DatabaseHelper mDbHelper;


	/**
	 * Fetched once with mRootHandler; the null check keeps a second initData call from replacing
	 * it.
	 */
	CommonUpLoadDocUtil mMyLoadPicUtil = null;
	/**
	 * Passed to commitDocumentData and emptied by clearData.
	 */
	List<Picture> message  = new ArrayList<Picture>();

	/**
	 * Replaced in onActivityResult by the photo grid's current list. When it is non-empty after a
	 * successful report, photos are committed before clearData runs.
	 */
	ArrayList<String> mZipPicFromLocal = new ArrayList<String>();


	/**
	 * Set from QID in the KEY_2 reply. clearData uses it to tag the attachment chunks it uploads.
	 */
	String progressId;
	/**
	 * Starts as the intent's PROGRESS_STATUS. initData moves it forward for "02" and "03", and a
	 * pick in the stage list overwrites it. It chooses the validation branch in onClick and is
	 * returned in the result intent.
	 */
	String progressStatus;
	ProjectProgressAddPresenter projectProgressAddPresenter;
	/**
	 * Result keys the presenter's replies arrive under in receivePubDataMap. onClick sends every
	 * request with KEY_2.
	 */
	static final String  KEY_1 ="UPLOAD_PROGRESS";
	static final String  KEY_2 ="UPLOAD_PROGRESS_SC";

	/**
	 * The same widget as snplMomentAddPhotos; this reference is the one the photo code uses.
	 */
	BGASortableNinePhotoLayout mPhotosSnpl;

	/**
	 * Created lazily on the first showProgress and reused for every later request.
	 */
	CustomProgressDialog dialog;

	@Override
	protected int getLayoutId() {
		return R.layout.project_progress_add;
	}

	@Override
	protected void initView() {
		ButterKnife.bind(this);
		titleText.setText("项目跟踪上报");


	}

	AlertDialog theDialog;
	CalendarPickerView dialogView;

	/**
	 * The intent's "data" extra. It must hold PROGRESS_STATUS and ID, and for the "04" stage SYZJ
	 * as a Double.
	 */
	Map<String, Object> mapData;

	/**
	 * Builds the stage list, toggles the sections, and wires the date picker, the numeric filter
	 * and the responsible-person list from the incoming status.
	 */
	@Override
	protected void initData() {

		getIntent();
		mapData = (Map<String, Object>) getIntent().getSerializableExtra("data");

		// A missing PROGRESS_STATUS key throws NullPointerException here, before any view is
		// configured.
		progressStatus = mapData.get("PROGRESS_STATUS").toString();



		mDbHelper = new DatabaseHelper(ProjectProgressAddActivity.this);

		mPhotosSnpl = (BGASortableNinePhotoLayout) bindViewId(R.id.snpl_moment_add_photos);
		// At most 9 photos. choicePhotoWrapper asks the picker only for the slots still free.
		mPhotosSnpl.setMaxItemCount(9);
		mPhotosSnpl.setEditable(true);
		mPhotosSnpl.setSortable(true);
		mPhotosSnpl.setPlusEnable(true);
		mPhotosSnpl.setDelegate(this);

        projectProgressAddPresenter = new ProjectProgressAddPresenter(this,this).common();

		if (mMyLoadPicUtil == null)
			mMyLoadPicUtil = CommonUpLoadDocUtil
					.getInstance(mRootHandler, ProjectProgressAddActivity.this);


		// These five maps are the candidate options; only the ones valid after the current status
		// are added to progressStatusList.
		Map<String,String> map0 = new HashMap<String,String>();
		map0.put("STATUS","00");
		map0.put("STATUS_STR","开工前");

		Map<String,String> map1 = new HashMap<String,String>();
		map1.put("STATUS","01");
		map1.put("STATUS_STR","施工中");

		Map<String,String> map2 = new HashMap<String,String>();
		map2.put("STATUS","02");
		map2.put("STATUS_STR","竣工");

		Map<String,String> map3 = new HashMap<String,String>();
		map3.put("STATUS","03");
		map3.put("STATUS_STR","验收");

		Map<String,String> map4 = new HashMap<String,String>();
		map4.put("STATUS","04");
		map4.put("STATUS_STR","请款");

		// The attachment section starts hidden and only the "02" and "03" branches show it.
		fj_layout.setVisibility(View.GONE);
		// Options offered by incoming status: "00" offers [00], "01" offers [01, 02, 04], "02"
		// offers [03, 04], and "03" offers [04]. Any other status leaves the list empty, and
		// progressStatusList.get(0) below then throws.
		if("00".equals(progressStatus)){
			progressStatusList.add(map0);

			createdate_vw.setVisibility(View.VISIBLE);
			sgdwLayout.setVisibility(View.VISIBLE);
			detail_view.setVisibility(View.VISIBLE);

			skzh_vw.setVisibility(View.GONE);
			zh_vw.setVisibility(View.GONE);

		}else if("01".equals(progressStatus)){
			progressStatusList.add(map1);
			progressStatusList.add(map2);
			progressStatusList.add(map4);
			createdate_vw.setVisibility(View.GONE);
			sgdwLayout.setVisibility(View.GONE);
			detail_view.setVisibility(View.GONE);

			skzh_vw.setVisibility(View.GONE);
			zh_vw.setVisibility(View.GONE);

		}else if("02".equals(progressStatus)){
			progressStatusList.add(map3);
			progressStatusList.add(map4);
			createdate_vw.setVisibility(View.VISIBLE);
			sgdwLayout.setVisibility(View.GONE);
			detail_view.setVisibility(View.VISIBLE);
			zjbfVw.setVisibility(View.GONE);
			skzh_vw.setVisibility(View.GONE);
			zh_vw.setVisibility(View.GONE);

			detail_tv.setText("验收人");
			fj_layout.setVisibility(View.VISIBLE);
			// progressStatus is set to the first option shown, so a submit without opening the
			// list validates as "03", and in the next branch as "04".
			progressStatus = "03";
			fj_tv.setText("验收单");
		}else if("03".equals(progressStatus)){
			progressStatusList.add(map4);
			createdate_vw.setVisibility(View.VISIBLE);
			sgdwLayout.setVisibility(View.GONE);
			detail_view.setVisibility(View.GONE);
			zjbfVw.setVisibility(View.VISIBLE);
			skzh_vw.setVisibility(View.VISIBLE);
			zh_vw.setVisibility(View.VISIBLE);
			fj_layout.setVisibility(View.VISIBLE);
			progressStatus = "04";
			fj_tv.setText("拨付凭证");
		}


		// Each row shows only STATUS_STR; the STATUS code is read back by position in the item
		// click handler.
		SimpleAdapter adapter1 = new SimpleAdapter(ProjectProgressAddActivity.this, progressStatusList, R.layout.user_sign_item,
				new String[] { "STATUS_STR"}, new int[] { R.id.usersignitem});
		shiftList.setAdapter(adapter1);
		// The stage list gets a fixed height that fits every row, so no part of it needs to
		// scroll.
		setListViewHeightBasedOnChildren(shiftList);
		// The first option is the default choice, in step with the progressStatus set above.
		progressStatusTv.setText(progressStatusList.get(0).get("STATUS_STR").toString());
		pregressSpeedVw.setVisibility(View.GONE);
		// Picking a stage closes the dropdown, resets shift_list_state to 0 and re-applies
		// visibility for that code. There is no "00" branch, because "00" is only offered when it
		// is already the current status.
		shiftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				shiftList.setVisibility(View.GONE);
				view1.setVisibility(View.GONE);
				shiftUp.setImageResource(R.drawable.btn_down);
				shift_list_state = 0;
				progressStatusTv.setText(progressStatusList.get(i).get("STATUS_STR").toString());

				String progressStatusCode = progressStatusList.get(i).get("STATUS");
				progressStatus = progressStatusCode;

				if ("01".equals(progressStatus)) {

					createdate_vw.setVisibility(View.GONE);
					sgdwLayout.setVisibility(View.GONE);
					detail_view.setVisibility(View.GONE);
					zjbfVw.setVisibility(View.GONE);

					skzh_vw.setVisibility(View.GONE);
					zh_vw.setVisibility(View.GONE);

					fj_layout.setVisibility(View.GONE);

				}else if ("02".equals(progressStatus)) {
					createdate_vw.setVisibility(View.VISIBLE);
					sgdwLayout.setVisibility(View.GONE);
					detail_view.setVisibility(View.GONE);
					zjbfVw.setVisibility(View.GONE);

					skzh_vw.setVisibility(View.GONE);
					zh_vw.setVisibility(View.GONE);

					fj_layout.setVisibility(View.GONE);



				}  else if("03".equals(progressStatus)){
					createdate_vw.setVisibility(View.VISIBLE);
					sgdwLayout.setVisibility(View.GONE);
					detail_view.setVisibility(View.VISIBLE);
					zjbfVw.setVisibility(View.GONE);

					skzh_vw.setVisibility(View.GONE);
					zh_vw.setVisibility(View.GONE);

					fj_layout.setVisibility(View.VISIBLE);
					fj_tv.setText("验收单");
				}else if("04".equals(progressStatus)){
					createdate_vw.setVisibility(View.VISIBLE);
					sgdwLayout.setVisibility(View.GONE);
					detail_view.setVisibility(View.GONE);
					zjbfVw.setVisibility(View.VISIBLE);

					skzh_vw.setVisibility(View.VISIBLE);
					zh_vw.setVisibility(View.VISIBLE);

					fj_layout.setVisibility(View.VISIBLE);
					fj_tv.setText("拨付凭证");
				}
			}

		});

		// Only the last character is checked after each edit. Codes 48 to 57 are the characters
		// '0' to '9', so typing "12a" leaves "12", and a '.' is removed as well, keeping amounts
		// whole numbers. The delete call re-enters this watcher, which then checks the new last
		// character.
		progressSpeedTv.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				try{
					String temp = editable.toString();
					if(!"".equals(temp)) {
						//截取editText输入内容的最后一位字符
						String tem = temp.substring(temp.length() - 1, temp.length());
						int mid = tem.toCharArray()[0];
						if (mid < 48 || mid > 57) {
							//若为非法字符，则从字符串中删除该字符
							editable.delete(temp.length() - 1, temp.length());
						}
					}
				}catch (Exception e){
					e.printStackTrace();
					showToast("项目进度只能输入数字");
				}

			}
		});



		// The calendar spans one year before to one year after the moment the activity's fields
		// were initialised.
		nextYear.add(Calendar.YEAR, 1);
		lastYear.add(Calendar.YEAR, -1);
		fwpjTv.setText(start_time);

		// The calendar view and its dialog are built once and shown again on every tap of the date
		// field.
		dialogView = (CalendarPickerView) getLayoutInflater().inflate(R.layout.dialogs, null, false);
		dialogView.init(lastYear.getTime(), nextYear.getTime()).withSelectedDate(new Date());


		theDialog = new AlertDialog.Builder(this)
				.setView(dialogView)
				.create();

		// On finger-up the dialog opens with start_time preselected, and a fresh date listener
		// replaces the previous one. A picked date is written as yyyy-MM-dd. Returning false lets
		// the EditText handle the touch as usual.
		fwpjTv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					theDialog.show();
					dialogView.selectDate(DateStr.yyyy_mm_dd2Str(start_time), false);
					dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {

						@Override
						public void onDateUnselected(Date date) {

						}

						@Override
						public void onDateSelected(Date date) {
							theDialog.dismiss();

							SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
							String dateStr = formatter.format(date);

							fwpjTv.setText(dateStr);
						}
					});
				}
				return false;
			}
		});

		// The responsible-person list sits inside detail_view, so it is visible only in the stages
		// that show that section.
		sharelists = (MyListViewForScorllView) detail_view.findViewById(R.id.sharelists);


		// One empty row with order 1 is seeded, so the list always starts with a single row
		// showing the add icon.
		Map<String,Object> init = new HashMap<String,Object>();
		init.put("marketOrder",1);
		init.put("carRepairStr","");
		init.put("remarkStr","");
		init.put("repairFeeStr","");

		marketList.add(init);
		reflashListView(true);

        // Created last; clearData uses it to upload attachment chunks.
        uploadFilePresenter = new UploadFilePresenter(this).addListener(this);
	}

	MyListViewForScorllView sharelists;
	UploadFilePresenter uploadFilePresenter;

	/**
	 * A new adapter is built on every call, so each row's listeners and order are set again from
	 * marketList.
	 */
	void reflashListView(Boolean flag){
		marketAdapter = new MarketAdapter(ProjectProgressAddActivity.this,marketList);
		sharelists.setAdapter(marketAdapter);
		if(flag)
			marketAdapter.notifyDataSetChanged();

	}

	/**
	 * Renumbers marketOrder to 1..n after an add or remove. MarketAdapter treats the row whose
	 * order equals the list size as the last one. Removing row 2 of 3 leaves orders 1 and 2.
	 */
	void reflashMarketList(){
		int size = marketList.size();
		for(int i = 0;i<size;i++){
			Map<String,Object> map = marketList.get(i);
			map.put("marketOrder",i+1);
		}
	}

	/**
	 * Options for the stage dropdown; each map holds STATUS and STATUS_STR.
	 */
	List<Map<String,String>> progressStatusList = new ArrayList<Map<String,String>>();
	/**
	 * 0 means the stage list is hidden and 1 means it is shown. The shift_vw click and the item
	 * click both keep it in step with the list's visibility.
	 */
	int shift_list_state = 0;


	/**
	 * Both start as now and are shifted by one year in initData to bound the calendar.
	 */
	Calendar nextYear = Calendar.getInstance();
	Calendar lastYear = Calendar.getInstance();

	String start_time = DateStr.dayStr();

	MarketAdapter marketAdapter;
	List<Map<String,Object>> marketList = new ArrayList<Map<String,Object>>();

	/**
	 * Reached after a successful report when no photos are pending. It resets the remark and photo
	 * state, then uploads attachment chunks if any exist, otherwise finishing with RESULT_OK and
	 * the submitted status.
	 */
	@Override
	protected void clearData() {

		remarkEdit.setText("");
		if (message.size() > 0) {

			message.clear();
		}

		mZipPicFromLocal.clear();

		// removeAllViews is called on the grid; mZipPicFromLocal was already cleared above.
		mPhotosSnpl.removeAllViews();

		showToast("项目跟踪和图片上报成功");

		// Each chunk record is copied field by field into the Picture type that
		// UploadFilePresenter takes, keeping chunk order and the Islast markers.
		if(messageSc!=null&&messageSc.size()>0) {

			List<com.android.zhfp.entity.Picture> messageNew = new ArrayList<com.android.zhfp.entity.Picture>();
			for(Picture pic : messageSc){
				com.android.zhfp.entity.Picture picNew = new com.android.zhfp.entity.Picture();
				picNew.setExt(pic.getExt());
				picNew.setId(pic.getId());
				picNew.setIslast(pic.getIslast());
				picNew.setIsupload(pic.getIsupload());
				picNew.setKeyid(pic.getKeyid());
				picNew.setPicturename(pic.getPicturename());
				picNew.setPicturePath(pic.getPicturePath());
				picNew.setSize(pic.getSize());
				picNew.setStartPos(pic.getStartPos());
				picNew.setState(pic.getState());
				picNew.setType(pic.getType());
				messageNew.add(picNew);
			}

			// The screen is not finished here; uploadFileResult finishes it when the upload
			// reports code "00".
			uploadFilePresenter.cutFileUploaddetail(messageNew, progressId);
		}else {
			Intent in = new Intent();
			in.putExtra("progressStatus", progressStatus);
			setResult(Activity.RESULT_OK, in);
			finish();
		}
	}

	/**
	 * Handles the presenter replies. Success needs code "00", plus non-empty data in the KEY_1
	 * case, and a non-empty record ID from R_PROGRESS_ID or QID. Then pending photos go to
	 * commitDocumentData; with none, clearData runs, and every other outcome shows a failure
	 * toast.
	 */
	@Override
	public void receivePubDataMap(Map<String, PubData> map) {
		Boolean flag1 = map.containsKey(KEY_1);
		if(flag1){
			PubData data = map.get(KEY_1);
			if("00".equals(data.getCode())&&data.getData().size()>0) {
				String progressId = "";
				if (data.getData().get("R_PROGRESS_ID") != null) {
					progressId = data.getData().get("R_PROGRESS_ID").toString();
				}

				if (!"".equals(progressId)) {
					if (mZipPicFromLocal.size() > 0) {
						commitDocumentData(mMyLoadPicUtil, mZipPicFromLocal,
								progressId, message, mDbHelper, " ");
					} else {
						clearData();
					}
				}else {
					showToast("项目跟踪上报失败！");
				}
			}else {
				showToast("项目跟踪上报失败！");
			}
		}
		Boolean flag2 = map.containsKey(KEY_2);
		if(flag2){
			PubData data = map.get(KEY_2);
			if("00".equals(data.getCode())) {

				// The field is written here, not a local, so clearData can later tag attachment
				// chunks with this QID.
				progressId = "";
				if (data.getData().get("QID") != null) {
					progressId = data.getData().get("QID").toString();
				}
				if (!"".equals(progressId)) {
					if (mZipPicFromLocal.size() > 0) {
						commitDocumentData(mMyLoadPicUtil, mZipPicFromLocal,
								progressId, message, mDbHelper, " ");
					} else {
						clearData();
					}
				}else {
					showToast("项目跟踪上报失败！");
				}
			}else {
				showToast("上报失败！");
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
	 * The progress dialog is closed first so it does not stay on screen over the error toast.
	 */
	@Override
	public void netWorkError() {
		if(dialog!=null){
			dialog.dismiss();
		}
		showToast("网络请求出错！");
	}

	@Override
	public void hideProgress() {
		if(dialog!=null){
			dialog.dismiss();
		}
	}

	/**
	 * Created on first use only; later calls show the same dialog again.
	 */
	@Override
	public void showProgress() {
		if(dialog==null){
			dialog = CustomProgressDialog.createDialog(ProjectProgressAddActivity.this);
		}
		dialog.show();
	}

	/**
	 * The grid's plus tile opens the picker for the free slots.
	 */
	@Override
	public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
		choicePhotoWrapper();
	}

	/**
	 * Only the grid is changed here. mZipPicFromLocal is reassigned only in onActivityResult.
	 */
	@Override
	public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
		mPhotosSnpl.removeItem(position);
	}

	/**
	 * Request codes that onActivityResult uses to tell picker results from preview results.
	 */
	final static int REQUEST_CODE_CHOOSE_PHOTO = 1;

	final static int REQUEST_CODE_PHOTO_PREVIEW = 2;

	/**
	 * The grid's whole list is passed both as the images to show and as the selected ones,
	 * starting at the tapped position.
	 */
	@Override
	public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
		startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this,
				mPhotosSnpl.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
	}

	void choicePhotoWrapper() {

		File takePhotoDir = new File(Config.FILEPATH);
		// The picker limit is max minus current count: with 4 photos in the grid it allows 5 more.
		// Config.FILEPATH is where taken photos are saved.
		startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, mPhotosSnpl.getMaxItemCount()-mPhotosSnpl.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
	}

	/**
	 * Picked images are appended only on RESULT_OK, while a preview result is applied whenever the
	 * request code matches. Either way mZipPicFromLocal then takes the grid's list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);



		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
			mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
		} else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
			mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
		}

		ArrayList<String> mPicListFromLocal = mPhotosSnpl.getData();
		mZipPicFromLocal = mPicListFromLocal;

	}
	String cur_file_path;
	String  cur_file_time;
	/**
	 * One handler for the four views bound in the ViewBinder, told apart by id.
	 */
	@OnClick({R.id.btn_back, R.id.shift_vw, R.id.btn_upload, R.id.upload_btn})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.shift_vw:
				// Toggles the stage dropdown, its view1 companion and the arrow icon, and records
				// the new state in shift_list_state.
				if(shift_list_state==0){
					shiftList.setVisibility(View.VISIBLE);
					view1.setVisibility(View.VISIBLE);
					shiftUp.setImageResource(R.drawable.btn_up);
					shift_list_state = 1;
				}else {
					shiftList.setVisibility(View.GONE);
					view1.setVisibility(View.GONE);
					shiftUp.setImageResource(R.drawable.btn_down);
					shift_list_state = 0;
				}
				break;
			case R.id.upload_btn:

				// Clearing focus fires the row EditTexts' focus listeners, which copy their text
				// into marketList before validation reads it.
				View focused = getCurrentFocus();
				if (focused != null) {
					focused.clearFocus();
				}
				CharSequence ss = progressStatusTv.getText();
				if(ss==null||"".equals(ss.toString())){
					showToast("请选择项目阶段");
				}else {
					if(progressStatus==null||"".equals(progressStatus)){
						showToast("请选择项目阶段");
					}else {
						// Stage "00" needs a date, a construction unit and at least one row whose
						// carRepairStr, repairFeeStr and remarkStr are all non-empty. The first
						// empty field shows a toast and returns.
						if ("00".equals(progressStatus)) {

							String sgrq = fwpjTv.getText().toString();

							if("".equals(fwpjTv.getText().toString())){
								showToast("请选择日期");
							}else if("".equals(sgdwEdit.getText().toString())){
								showToast("请输入施工单位");
							}
							else {

								String inserts = "";

								if ( marketList != null&&marketList.size()>0 ) {
									for ( Map<String,Object> map :marketList ) {
										String inserttemp = "";
										if ( "".equals(map.get("carRepairStr").toString() )) {
											showToast("请输入责任人姓名");
											return;
										}
										if ( "".equals(map.get("repairFeeStr").toString() )) {
											showToast("请输入责任人职务");
											return;
										}
										if ( "".equals(map.get("remarkStr").toString()) ) {
											showToast("请输入责任人电话");
											return;
										}

										// Fields are joined with '#' and rows end with ','. Rows
										// (A,B,C) and (D,E,F) give "A#B#C,D#E#F,", and the
										// trailing comma is cut below.
										inserttemp += map.get("carRepairStr").toString() + "#" + map.get("repairFeeStr").toString() + "#" + map.get("remarkStr").toString()+",";
										inserts += inserttemp;
									}



								}else {

									showToast("请录入责任人");
									// break leaves the switch without sending anything.
									break;
								}
								inserts = inserts.substring(0, inserts.length()-1);
								// uploadInfoSc takes positional arguments. Here argument 2 is the
								// date, 3 the unit, 10 the status, 13 the encoded rows and 15 the
								// result key.
								projectProgressAddPresenter.uploadInfoSc(mapData.get("ID").toString(),sgrq, sgdwEdit.getText().toString(),"", "", "", "", "",  "", progressStatus,"","",inserts,"",KEY_2);
							}
						} else if ("01".equals(progressStatus)) {


							// Stage "01" sends only the project ID and the status.
							projectProgressAddPresenter.uploadInfoSc(mapData.get("ID").toString(),"", "", "", "", "", "", "", "", progressStatus,"","","","",KEY_2);

						} else if ("02".equals(progressStatus)) {

							if("".equals(fwpjTv.getText().toString())){
								showToast("请选择竣工日期");
							}
							else {
								// For "02" the date goes in argument 8.
								projectProgressAddPresenter.uploadInfoSc(mapData.get("ID").toString(), "", "", "", "", "", "", fwpjTv.getText().toString(), "", progressStatus,"","","","",KEY_2);
							}
						} else if ("03".equals(progressStatus)) {

							if("".equals(fwpjTv.getText().toString())){
								showToast("请选择验收日期");
							}
							else {


								String inserts = "";

								if ( marketList != null&&marketList.size()>0 ) {
									for ( Map<String,Object> map :marketList ) {
										String inserttemp = "";
										if ( "".equals(map.get("carRepairStr").toString() )) {
											showToast("请输入验收人姓名");
											return;
										}
										if ( "".equals(map.get("repairFeeStr").toString() )) {
											showToast("请输入验收人职务");
											return;
										}
										if ( "".equals(map.get("remarkStr").toString()) ) {
											showToast("请输入验收人电话");
											return;
										}

										inserttemp += map.get("carRepairStr").toString() + "#" + map.get("repairFeeStr").toString() + "#" + map.get("remarkStr").toString()+",";
										inserts += inserttemp;
									}



								}else {

									showToast("请录入验收人");
									break;
								}
								inserts = inserts.substring(0, inserts.length()-1);



								// Stage "03" also needs at least one attachment chunk in
								// messageSc, added through the file dialog, before anything is
								// sent.
								if(messageSc==null||messageSc.size()==0){
									showToast("请上传验收单");
								}else {
									projectProgressAddPresenter.uploadInfoSc(mapData.get("ID").toString(), "", "", "", "", "", "", "", fwpjTv.getText().toString(), progressStatus,"","","",inserts,KEY_2);
								}



							}
						} else if ("04".equals(progressStatus)) {

							if("".equals(fwpjTv.getText().toString())){
								showToast("请选择请款日期");
							}else if("".equals(zjbfTv.getText().toString())){
								showToast("请输入请款金额");
							}

							else {
								// SYZJ must be stored as a Double, or this cast fails. The numeric
								// filter and the empty check above keep zjbfTv parseable. With
								// SYZJ 50.0 and 60 entered, the over-limit toast shows 50.0.
								double syzj = (Double) mapData.get("SYZJ");
								double qqzj = Double.valueOf(zjbfTv.getText().toString());
								// The amount check comes before the account-name and
								// account-number checks, so an over-limit amount is reported
								// first.
								if(qqzj>syzj){
									showToast("请款金额超限，剩余额度"+syzj+"万元");
								} else if("".equals(skzh_edit.getText().toString())){
									showToast("请输入收款账户名");
								} else if("".equals(zh_tv.getText().toString())){
									showToast("请输入帐号");
								}
								else {

									if(messageSc==null||messageSc.size()==0){
										showToast("请上传拨付凭证");
									}else {
										// For "04" the date is argument 4, the amount 5, the
										// account name 6 and the account number 7.
										projectProgressAddPresenter.uploadInfoSc(mapData.get("ID").toString(), "", "", fwpjTv.getText().toString(), zjbfTv.getText().toString(), skzh_edit.getText().toString(), zh_tv.getText().toString(), "", "", progressStatus, "", "", "", "", KEY_2);
									}
								}

							}
						}
					}
				}



				break;
			case R.id.btn_upload:
				// showDialog builds the dialog through onCreateDialog the first time this id is
				// used and reuses it after that.
				showDialog(openfileDialogId);
				break;

		}
	}


	/**
	 * Shows the message the file-open request returns when it ends.
	 */
	@Override
	public void openFileResult(String str) {
		showToast(str);
	}


	TextView messageDlg;
	CustomDialog dowmTipDlg;
	/**
	 * Builds the non-cancelable progress dialog once and shows desc on every call. The stage-based
	 * text set on first creation is replaced by desc at once.
	 */
	@Override
	public void changeProgress(String desc) {

		if (dowmTipDlg == null) {
			dowmTipDlg = new CustomDialog(this);
			dowmTipDlg.setCancelable(false);
		}

		if (messageDlg == null) {
			messageDlg = (TextView) dowmTipDlg
					.findViewById(R.id.message);
			if("03".equals(progressStatus)) {
				messageDlg.setText("正在上传验收单");
			}else {
				messageDlg.setText("正在上传拨付凭证");
			}
		}

		messageDlg.setText(desc);
		if (!dowmTipDlg.isShowing()) {
			dowmTipDlg.show();
		}
	}

	/**
	 * Code "00" finishes with RESULT_OK and the status. "01" only shows the message and stays, and
	 * any other code just closes the dialog.
	 */
	@Override
	public void uploadFileResult(String code, String res) {

		if(dowmTipDlg!=null){
			dowmTipDlg.dismiss();
		}

		if ("00".equals(code)) {
			showToast(res);
			Intent in = new Intent();
			in.putExtra("progressStatus",progressStatus);
			setResult(Activity.RESULT_OK, in);
			finish();
		} else if ("01".equals(code)) {
			showToast(res);
		}
	}

	/**
	 * Sums each row's measured height plus the dividers between rows. Three 40px rows with a 1px
	 * divider give 122.
	 */
	void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * The dialog id passed to showDialog from the btn_upload click.
	 */
	int openfileDialogId = 0;

	/**
	 * Maps entries to icons by extension and limits the browser to office and text files. The
	 * callback gets the chosen path in the bundle's "path" key.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Map<String, Integer> images = new HashMap<String, Integer>();

		// 设置各文件类型的图标
		images.put(OpenFileDialog.sRoot, R.drawable.filedialog_root);    // 根目录图标
		images.put("..", R.drawable.filedialog_folder_up);    //返回上一层的图标
		images.put(".", R.drawable.filedialog_folder);    //文件夹图标
		images.put("wav", R.drawable.filedialog_wavfile);       //wav文件图标
		images.put("doc", R.drawable.icon_word);
		images.put("xls", R.drawable.icon_xls);
		images.put("ppt", R.drawable.icon_ppt);
		images.put("txt", R.drawable.icon_txt);
		images.put("xlsx", R.drawable.icon_xls);
		images.put("pptx", R.drawable.icon_ppt);
		images.put("docx", R.drawable.icon_word);

		images.put("", R.drawable.filedialog_root);


		Dialog dialog = OpenFileDialog.createDialog(id, this, "打开文件",
				new OpenFileDialog.CallbackBundle() {
					@Override
					public void callback(Bundle bundle) {

						String filepath = bundle.getString("path");
						// A missing path becomes "", so the string work below does not run on
						// null.
						if(bundle.getString("path")==null){
							filepath = "";
						}else {
							filepath = bundle.getString("path");

						}
						filepath.substring(filepath.lastIndexOf(".") + 1);



						// A file whose path is already in files is ignored, so picking it twice
						// adds no chunks.
						boolean flag = true;
						for(int i = 0;i<files.size();i++){

							String path_temp = files.get(i).getPicturePath();
							if(filepath.equals(path_temp)){
								flag = false;
								break;
							}

						}
						if(flag) {
							String name = filepath.substring(filepath.lastIndexOf("/") + 1);


							// Adds one messageSc record per 102400-byte chunk, with ext "png",
							// type "0" and the file name as the time argument.
							saveToList(filepath,name,"png","0",name);


							// files holds one entry per chosen file for display, while messageSc
							// holds one per chunk for upload.
							Picture pic = new Picture();
							pic.setPicturename(name);
							pic.setPicturePath(filepath);
							files.add(pic);
							if (files != null && files.size() > 0) {

								List<String> list1 = new ArrayList<String>();
								List<String> list2 = new ArrayList<String>();
								for (Picture picture : files) {
									list1.add(picture.getPicturePath());
									list2.add(picture.getPicturename());
								}

								// Names and paths are parallel arrays, so position i in each
								// describes the same file. The adapter is rebuilt and the list
								// resized on every addition.
								String[] arr1 = list1.toArray(new String[list1.size()]);
								String[] arr2 = list2.toArray(new String[list2.size()]);

								listVw.setVisibility(View.VISIBLE);
								MyAdapter myAdapter = new MyAdapter(ProjectProgressAddActivity.this, arr2, arr1);
								downloadList.setAdapter(myAdapter);
								setListViewHeightBasedOnChildren(downloadList);
							}
						}
					}

				}, ".doc;.docx;.xls;.xlsx;.txt;.ppt;.pptx;", images);

		return dialog;
	}
	/**
	 * Rows of the responsible-person list. getView reads the outer marketList directly, and each
	 * row's edits are written back to its map through focus listeners.
	 */
	class MarketAdapter extends BaseAdapter {
		private List<Map<String,Object>> lists = new ArrayList<Map<String,Object>>();
		private Context context;

		public MarketAdapter(Context context, List<Map<String,Object>> list) {
			this.context = context;
			lists = list;
		}

		public int getCount() {
			// The count comes from the list passed in, which is the marketList instance
			// reflashListView hands over.
			return lists != null && !lists.isEmpty() ? lists.size() : 0;
		}


		/**
		 * Always null; rows are reached through marketList instead.
		 */
		public Object getItem(int position) {
			return null;
		}


		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled convertView gets fresh text and fresh listeners on every call, so earlier
		 * bindings do not carry over.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.repair_note_add_item, parent, false);
			}

			final EditText car_repair = (EditText) AdapterUtil.get(convertView, R.id.car_repair);
			final EditText remark = (EditText) AdapterUtil.get(convertView, R.id.remark);
			final EditText repair_fee = (EditText) AdapterUtil.get(convertView, R.id.repair_fee);
			ImageView add_del_item = (ImageView) AdapterUtil.get(convertView, R.id.add_del_item);
			// The phone-number input type is set on every bind, so a recycled view keeps it too.
			remark.setInputType(InputType.TYPE_CLASS_PHONE);

			// The last row, where order equals the list size, gets the plus icon and the others
			// get minus. With 3 rows, only order 3 shows plus.
			final int order = Integer.parseInt(String.valueOf(marketList.get(position).get("marketOrder")));
			final Map<String,Object> rowMap = marketList.get(position);
			String carRepairStr = (String) marketList.get(position).get("carRepairStr");
			String remarkStr = (String) marketList.get(position).get("remarkStr");
			String repairFeeStr = (String) marketList.get(position).get("repairFeeStr");

			// 最后一行显示添加按钮，其余行显示删除按钮
			if (order == marketList.size()) {
				car_repair.setText(carRepairStr);
				remark.setText(remarkStr);
				repair_fee.setText(repairFeeStr);
				add_del_item.setVisibility(View.VISIBLE);
				add_del_item.setImageResource(R.drawable.jia_selector);
			} else {
				car_repair.setText(carRepairStr);
				remark.setText(remarkStr);
				repair_fee.setText(repairFeeStr);
				add_del_item.setVisibility(View.VISIBLE);
				add_del_item.setImageResource(R.drawable.jian_selector);
			}

			// Plus appends a blank row numbered size+1, and minus removes this position. Both then
			// renumber and rebuild the adapter.
			add_del_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (order == marketList.size()) {
						int oorder = marketList.size();
						oorder++;
						Map<String,Object> addMap = new HashMap<String,Object>();
						addMap.put("marketOrder",oorder);
						addMap.put("carRepairStr","");
						addMap.put("remarkStr","");
						addMap.put("repairFeeStr","");
						marketList.add(addMap);
						reflashMarketList();
						reflashListView(true);
					} else {
						marketList.remove(position);
						reflashMarketList();
						reflashListView(true);
					}
				}
			});

			car_repair.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						v.setBackgroundResource(R.drawable.edit_press);
					} else {
						v.setBackgroundColor(0);
						// Edits reach marketList only when a field loses focus. The row map
						// captured at binding is written, so a row removed or shifted since
						// binding does not overwrite another row.
						Map<String,Object> map = rowMap;
						map.put("carRepairStr", car_repair.getText().toString());
					}
				}
			});

			// Works like the name field's listener, writing remarkStr to this row's map on focus
			// loss.
			remark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						v.setBackgroundResource(R.drawable.edit_press);
					} else {
						v.setBackgroundColor(0);
						Map<String,Object> map = rowMap;
						map.put("remarkStr", remark.getText().toString());
					}
				}
			});

			// Works like the name field's listener, writing repairFeeStr to this row's map on
			// focus loss.
			repair_fee.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						v.setBackgroundResource(R.drawable.edit_press);
					} else {
						v.setBackgroundColor(0);
						Map<String,Object> map = rowMap;
						map.put("repairFeeStr", repair_fee.getText().toString());
					}
				}
			});

			return convertView;
		}
	}
	/**
	 * item0 holds display names and item1 the file paths, with matching indexes.
	 */
	class MyAdapter extends BaseAdapter {
		private Context context;
		private String[] item0;
		private String[] item1;

		public MyAdapter(Context context, String[] item0, String[] item1) {
			this.context = context;
			this.item0 = item0;
			this.item1 = item1;
		}

		public int getCount() {
			return item0.length;
		}


		public Object getItem(int position) {
			return item0[position];
		}


		public long getItemId(int position) {
			return position;
		}

		private int pos;
		public View getView(int position, View convertView, ViewGroup parent) {
			View MyView = convertView;





			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				MyView = inflater.inflate(R.layout.download_new2, null);
			}

			// The position is copied into a final local so the click listener keeps the row it was
			// bound for.
			final int pos = position;
			LinearLayout linearLayout_item = (LinearLayout) MyView.findViewById(R.id.linearLayout_item);
			TextView textName = (TextView) MyView.findViewById(R.id.text);
			textName.setText(item0[position]);

			linearLayout_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Backslashes are stripped before the existence check.
					String savepath = item1[pos].replace("\\", "");

					File f = new File(savepath);
					// An existing local file opens in a viewer app. Otherwise the name and path
					// are stored in cur_file_time and cur_file_path, and OpenFilePresenter is
					// asked for the file by name, with its result arriving in openFileResult.
					if(f.exists()){

						String file_time = item0[pos];
						if (file_time == null) {
							file_time = "";
						}
						openFileNew(savepath,file_time);
					}else {
						cur_file_time = item0[pos];
						if (cur_file_time == null) {
							cur_file_time = "";
						}
						cur_file_path = item1[pos];
						if (cur_file_path == null) {
							cur_file_path = "";
						}
						item1[pos] = item1[pos].replace("\\", "/");
						String savename = savepath.substring(savepath.lastIndexOf("/")+1);
						String temp = savename;
						OpenFilePresenter pre = new OpenFilePresenter(ProjectProgressAddActivity.this);
						pre.addListener(ProjectProgressAddActivity.this);
						pre.openFile(temp,savename);
					}


				}
			});

			return MyView;
		}


	}


	/**
	 * Works only on files that exist. An exception while building or starting the view intent, for
	 * example when no app can open the file, ends in a toast.
	 */
	void openFileNew(String filePath, String file_time){

		String savename = filePath.replace("\\", "");
		File f = new File(filePath);

		if (f.exists()) {

			try {
				savename.substring(savename.lastIndexOf(".") + 1);

				Intent intent = openFile(filePath);
				if (intent != null) {
					startActivity(intent);
				}

			} catch (Exception e) {
				showToast("请检查是否安装打开文件的工具！ ");
			}
		}
	}
	Intent openFile(String filePath){

		File file = new File(filePath);
		if (!file.exists())
			return null;
		/* 取得扩展名 */
		String end = file
				.getName()
				.substring(file.getName().lastIndexOf("."),
						file.getName().length()).toLowerCase();
		/* 依扩展名的类型决定MimeType */
		String type = "*/*";
		if (!"".equals(end)){
			for(int i = 0;i<Config.MIME_MapTable.length;i++){
				if(end.equals(Config.MIME_MapTable[i][0])){
					type = Config.MIME_MapTable[i][1];
					break;
				}
			}
		}
		/* 设置intent的Action属性 */
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		/* 设置intent的Category属性 */
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		/* 设置intent的Flag属性 */
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		/* 设置intent的Data属性 */
		Uri uri = Uri.fromFile(new File(filePath));
		intent.setDataAndType(uri, type);
		return intent;
	}
	/**
	 * One entry per chosen file, used by the duplicate check and by the list shown under the
	 * attachments.
	 */
	List<Picture> files = new ArrayList<Picture>();

	/**
	 * One entry per upload chunk. The "03" and "04" submit checks require it to be non-empty, and
	 * clearData uploads it.
	 */
	List<Picture> messageSc = new ArrayList<Picture>();

	/**
	 * Turns the chunk offsets into Picture records that share path, state "0", type, ext and name.
	 * Only the last one is marked Islast "1". A 250000-byte file gives offsets 0, 102400 and
	 * 204800 marked 0, 0 and 1. If no offsets come back, nothing is added.
	 */
	void saveToList(String path,String name,String ext,String type,String time){
		long[] array = cutFileUploadNum(path);
		if (array != null && array.length > 0) {
			int length = array.length;
			for (int i = 0; i < length; i++) {
				Picture pic = new Picture();
				if (i == length - 1) {

					pic.setPicturePath(path);
					pic.setState("0");
					pic.setType(type);
					pic.setExt(ext);
					pic.setStartPos(array[i]);
					pic.setIslast("1");
					pic.setSize(time);
					if ("3gp".equals(ext)) {
						pic.setPicturename(name);
					} else {
						pic.setPicturename(name);

					}
				} else {
					pic.setPicturePath(path);
					pic.setState("0");
					pic.setType(type);
					pic.setExt(ext);
					pic.setStartPos(array[i]);
					pic.setIslast("0");

					pic.setSize(time);
					if ("3gp".equals(ext)) {
						pic.setPicturename(name);
					} else {
						pic.setPicturename(name);

					}
				}

				messageSc.add(pic);

			}
		}

	}

	// 按分块大小计算文件各分块的起始位置
	long[] cutFileUploadNum(String filePath) {
		// Stays null if opening the file or reading its length throws, so saveToList then adds
		// nothing.
		long[] arrayStr = null;
		try {
			FileAccessI fileAccessI = new FileAccessI(filePath, 0L);
			Long nStartPos = (long) 0;
			Long nEndPos = fileAccessI.getFileLength();
			// Files are cut into 102400-byte chunks. The array gets length / 102400 slots, rounded up. A
			// 250000-byte file gets 3 slots, holding offsets 0, 102400 and 204800 when each read
			// returns a full chunk. An empty file gets one slot holding 0.
			int mBufferSize = 102400;
			int lens = nEndPos == 0 ? 1 : (int) ((nEndPos - 1) / mBufferSize) + 1;

			arrayStr = new long[lens];
			int i = 0;
			long nStart = nStartPos;
			// Each pass records the current offset and advances by the bytes getContent actually
			// read, and the loop stops at the file length.
			while (nStart < nEndPos) {
				arrayStr[i] = nStart;

				FileAccessI.Detail detail = fileAccessI.getContent(nStart);

				long nRead = detail.length;

				nStart = nStart + nRead;
				i++;
			}
			fileAccessI.close();
		} catch (Exception e) {
		}
		// If a read fails partway through, the array is returned with the slots filled so far and
		// zeros after them.
		return arrayStr;
	}

}
