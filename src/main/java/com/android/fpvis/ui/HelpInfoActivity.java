/*
 * Drives a form for writing a help log entry: a title and content (typed or appended from speech
 * results), a help type, chosen help targets and attached photos, voice recordings and videos.
 * Each attachment is copied to a random name and split into chunk records in message, with only
 * the last chunk of a file marked islast "1", and the file list shows one row per such last chunk.
 * Saving writes everything to the local draft database; uploading sends the text through
 * HelpInfoPresenter, and on success the chunk list goes to UploadFilePresenter2 with the returned
 * project id. Location events from EventBus fill lat, lng and addr, and several dialogs report
 * back through recClick to save a draft or delete the copied files.
 */
package com.android.fpvis.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.presenter.HelpInfoPresenter;
import com.android.fpvis.presenter.UploadFilePresenter2;
import com.android.fpvis.view.UploadFileView;
import com.android.hjx.locamap.bean.AMapLocationEvent;
import com.android.hjx.locamap.bean.Gps;
import com.android.hjx.locamap.util.LocAmapUtil;
import com.android.hjx.locamap.util.PositionUtil;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.utils.BeanPropertiesUtil;
import com.android.hjx.rxjava.utils.LogUtils;
import com.android.hjx.rxjava.utils.SPUtil;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.service.ItaService;
import com.android.zhfp.view.CustomDialog;
import com.android.zhfp.view.MyDialog;
import com.android.zhfp.view.MyListViewForScorllView;
import com.lorroza.cus.client.pub.entity.UserInfo;
import com.lorroza.cus.client.pub.entity.extend.Picture;
import com.lorroza.cus.client.pub.util.CommUtil;
import com.lorroza.cus.client.pub.util.DatabaseHelper;
import com.lorroza.cus.client.pub.util.DateStr;
import com.lorroza.cus.client.pub.util.Files;
import com.lorroza.cus.client.pub.util.ImageUtil;
import com.lorroza.cus.client.pub.util.RecordPlayList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HelpInfoActivity extends BaseActivity implements
		BaseDataView,MyDialog.Receive,RecordPlayList.ReceiveMsg,UploadFileView {
	@Bind(R.id.btn_back)
	Button btnBack;
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.btn_next_record)
	Button btnNextRecord;
	@Bind(R.id.btn_next)
	Button btnNext;
	// 草稿箱
	@Bind(R.id.draft_btn)
	Button draftBtn;
	// 查询
	@Bind(R.id.search_btn)
	Button searchBtn;
	// 帮扶日志类型标题textview 帮扶类型内容textview
	@Bind(R.id.type)
	TextView type;
	@Bind(R.id.type_text)
	TextView typeText;
	// 箭头图片
	@Bind(R.id.arrow)
	ImageView arrow;
	// 帮扶类型
	@Bind(R.id.type_list)
	MyListViewForScorllView typeList;
	// 帮扶对象标题textview 帮扶对象内容edittext
	@Bind(R.id.object)
	TextView object;
	@Bind(R.id.object_text)
	TextView objectText;
	//定位地址textview
	@Bind(R.id.loc_addr)
	TextView locAddr;
	@Bind(R.id.loc_addr_text)
	TextView locAddrText;
	@Bind(R.id.loc_addr_view)
	RelativeLayout locAddrView;
	// 帮扶标题标题edittextTextView
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.title_edit)
	EditText titleEdit;
	@Bind(R.id.title_voice)
	ImageView titleVoice;
	// 帮扶内容textviewtitletextview
	@Bind(R.id.content)
	TextView content;
	@Bind(R.id.content_edit)
	EditText contentEdit;
	@Bind(R.id.content_voice)
	ImageView contentVoice;
	// 声音图片list
	@Bind(R.id.file_list)
	MyListViewForScorllView fileList;
	//文件列表布局
	@Bind(R.id.layout)
	LinearLayout layout;
	// 录音按钮 视频按钮 照相按钮
	@Bind(R.id.voice_btn)
	ImageButton voiceBtn;
	@Bind(R.id.video_btn)
	ImageButton videoBtn;
	@Bind(R.id.photo_btn)
	ImageButton photoBtn;
	// 保存按钮
	@Bind(R.id.save_btn)
	Button saveBtn;
	// 上传按钮
	@Bind(R.id.upload_btn)
	Button uploadBtn;
	/**
	 * 将要发送的图片集合
	 */
	List<Picture> message = new ArrayList<>();
	// 拍照文件名
	String fileName;
	//拍摄的照片
	String path_tmp;
	// 照片的存储地址
	static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/fpvis/InfoDelivery");
	//录音布局
	View recordView;
	//录音时间
	TextView time;
	//录音结束按钮
	Button stopBtn;
	/**
	 * The delete button inside the recording popup; pressing it discards the recording in
	 * progress.
	 */
	ImageButton deleteVoiceBtn;
	// 上面弹窗
	PopupWindow pop;
	//进度条dialog
	CustomDialog dowmTipDlg;

	/**
	 * Text view inside the progress dialog, kept so progress messages can be swapped without a
	 * lookup each time.
	 */
	TextView messageDlg;
	//录音对象
	RecordPlayList record;
	//录音时间
	int recordTime;
	// 上传文本后返回的项目id，上传文件时使用
	String code;
	/**
	 * Comma-joined LOGIN_NAME values of the chosen targets, rebuilt at save and upload.
	 */
	String names;
	/**
	 * '#'-joined ID values of the chosen targets; starts empty and clearMessage empties it again.
	 */
	String ids = "";
	//定位的经伟度和地址
	String lng;
	/**
	 * lat, lng and addr stay null until the first successful location event.
	 */
	String lat;
	String addr;
	// 定位工具
	LocAmapUtil loc;
	/**
	 * Recording state: 0 idle, 1 recording so the timer counts, 2 recording discarded so recMsg
	 * skips saving it.
	 */
	private int flag = 0;
	int failueNum = 0;
	int Num = 0;
	/**
	 * Stored with every draft as the info type.
	 */
	String info_type = "001";
	/**
	 * Local database used for drafts, user info and image size settings.
	 */
	DatabaseHelper dbHelper;
	/**
	 * Subscription of the per-second recording timer; unsubscribed when a new timer starts, when
	 * recording stops or is discarded, and on destroy.
	 */
	Subscription ms;
	/**
	 * The flag extra returned by the target chooser, stored with drafts.
	 */
	String info_flag;
	/**
	 * titleStr and contentStr snapshot the edit fields at save or upload time so a later failure
	 * dialog can still store them as a draft.
	 */
	String titleStr;
	String contentStr;
	/**
	 * helpInfoPresenter uploads the text; uploadFilePresenter2 uploads the file chunks afterwards.
	 */
	HelpInfoPresenter helpInfoPresenter;
	UploadFilePresenter2 uploadFilePresenter2;
	/* 帮扶类型，x表示未选择 */
	String in_type = "x";

	/**
	 * max_file_size and max_duration_ms are handed unchanged to the RecordPlayList constructor.
	 */
	long max_file_size = 10240000;
	int  max_duration_ms = 216000000;
	/**
	 * The window's root view, used as the anchor that centers the recording popup.
	 */
	View decorView;
	// 记录id的集合
	List<Map<String, Object>> list = new ArrayList<>();
	/**
	 * Chosen help targets, each a map with ID and LOGIN_NAME; replaced by the chooser result and
	 * sent back to it under IDs.
	 */
	List<Map<String, Object>> id_list = new ArrayList<>();
	//适配器
	FileAdapter file_adapter;
	//请求码，拍照，录音，视频，选择帮扶对象
	static final int REQUEST_CODE_TAKE_PICTURE = 0;
	/**
	 * The request codes route results in onActivityResult; codes 0 to 3 must stay distinct.
	 */
	static final int REQUEST_CODE_TAKE_VOICE = 1;
	static final int REQUEST_CODE_TAKE_VIDEO = 2;
	static final int REQUEST_CODE_PERSON_CHOOSE = 3;
	/**
	 * Key under which the text upload result arrives in receivePubDataMap; the same key is passed
	 * to uploadHelpInfo.
	 */
	static final String UPLOAD_HELP_INFO_KEY="uploadHelpInfo";

	@Override
	protected int getLayoutId() {
		// Layout inflated by BaseActivity before init runs, which is what lets init use the bound
		// views.
		return R.layout.helpinfo;
	}

	@Override
	protected void init() {
		// Receives recognized speech as action.voicesend; unregistered in onDestroy, so it must be
		// registered exactly once per instance.
		IntentFilter intentFilter = new IntentFilter();//创建IntentFilter对象
		intentFilter.addAction("action.voicesend");
		registerReceiver(voiceBroadcastReceiver, intentFilter);
		// The speech service is started here and stopped in onDestroy.
		Intent serviceintent = new Intent(HelpInfoActivity.this, ItaService.class);
		startService(serviceintent);
		titleText.setText("帮扶日志");
		btnNext.setVisibility(View.INVISIBLE);
		// dbHelper and file_adapter must exist before any attachment is added or any dialog
		// callback arrives.
		dbHelper = new DatabaseHelper(this);
		file_adapter = new FileAdapter(HelpInfoActivity.this);
		fileList.setAdapter(file_adapter);
		// 默认选中结对帮扶
		typeText.setText("结对帮扶");
		// Help type "05" is preselected, so the "x" check on the target row passes from the start.
		in_type = "05";
		object.setText("帮扶对象");
		locAddrView.setVisibility(View.GONE);
		// The progress dialog cannot be cancelled by the user; it closes only through hideProgress
		// or netWorkError.
		dowmTipDlg = new CustomDialog(this);
		dowmTipDlg.setCancelable(false);
		messageDlg = (TextView) dowmTipDlg.findViewById(R.id.message);
		messageDlg.setText("正在上传数据...");
		decorView = this.getWindow().getDecorView();
		//录音初始化
		record = new RecordPlayList(HelpInfoActivity.this, max_file_size,max_duration_ms,
				PHOTO_DIR.getAbsolutePath());
		// Registers this activity so the recorder's results come back through recMsg.
		record.setCallfuc(HelpInfoActivity.this);
		helpInfoPresenter = new HelpInfoPresenter(getContext(), this).common();
		// Adding this activity as listener routes file upload progress and results to
		// changeProgress and uploadFileResult.
		uploadFilePresenter2= new UploadFilePresenter2(getContext()).addListener(HelpInfoActivity.this);
		//注册后接收定位消息
		EventBus.getDefault().register(this);
		//实例化定位对象，作为接收定位消息的监听器
		loc = LocAmapUtil.initLocation(getContext());
		// Location fixes are not returned here; they arrive as AMapLocationEvent on the EventBus
		// registered just above.
		loc.startLocation();
	}


	@Override
	public void receivePubDataMap(Map<String, PubData> pubDataMap) {
		// Without the upload key the response is not ours, so it is treated as a communication
		// error.
		Boolean isHelpInfo=pubDataMap.containsKey(UPLOAD_HELP_INFO_KEY);
		if(isHelpInfo) {
			PubData pubData=pubDataMap.get(UPLOAD_HELP_INFO_KEY);
			// Code "00" means the text was accepted; any other code or a null entry falls through
			// to the save-draft prompt.
			if(pubData!=null&&"00".equals(pubData.getCode())) {
				// With attachments the work is not finished: the returned PROJECTID becomes code,
				// and the chunks are uploaded against it.
				if (message.size() > 0) {
					messageDlg.setText("已上传文本信息");
					this.code = (String) pubData.getData().get("PROJECTID");
					List<com.android.zhfp.entity.Picture> temp = new ArrayList<com.android.zhfp.entity.Picture>();
					for (Picture pic : message) {
						com.android.zhfp.entity.Picture p = new com.android.zhfp.entity.Picture();
						try {
							// Copies each chunk into the other Picture type the upload presenter
							// expects; a chunk that fails to copy is skipped rather than stopping
							// the batch.
							BeanPropertiesUtil.copyProperties(pic, p);
						} catch (Exception e) {
							e.printStackTrace();
							continue;
						}
						temp.add(p);
					}
					uploadFilePresenter2.cutFileUploaddetail(temp, code);
				} else {
					// Without attachments the text upload was the whole report, so the form is
					// cleared now.
					this.Toast("数据上报成功");
					clearMessage();
				}
			}
			else{
				// 上传失败，提示是否存草稿
				Map<String, Object> map = new HashMap<String, Object>();
				// Marker entry passed through the dialog back to recClick.
				map.put("delete", "delete");
				// Raises the "失败提示" dialog; choice 0 saves a draft with status "0", choice 1
				// deletes the copied files, and both clear the form.
				MyDialog dialog = new MyDialog(HelpInfoActivity.this,
						R.style.Theme_dialog, "失败提示",
						"当前网络不稳定,数据传输失败,您是否要存草稿", "是", "否",
						map);
				dialog.setCallfuc(this);
				dialog.show();
			}
		}else{
				// Reached when the response map lacks the upload key.
				this.Toast("网络通讯出错！");
		}
	}

	@Override
	public void receivePubDataListMap(Map<String, PubDataList> pubDataListMap) {

	}

	@Override
	public void receiveGenericParadigm(GenericParadigm genericParadigm) {

	}

	/**
	 * 显示上传进度信息
	 */
	@Override
	public void changeProgress(String message){
		// The dialog and its text view are recreated on demand, so this works even when called
		// before init or after they were dropped.
		if(dowmTipDlg == null){
			dowmTipDlg = new CustomDialog(this);
			dowmTipDlg.setCancelable(false);
		}
		if(messageDlg == null){
			messageDlg = (TextView) dowmTipDlg.findViewById(R.id.message);
		}
		messageDlg.setText(message);
		// Showing only when hidden avoids stacking the same dialog on each progress step.
		if (!dowmTipDlg.isShowing()) {
			dowmTipDlg.show();
		}
	}

	@Override
	public void uploadFileResult(String retCode, String msg) {
		 // Codes "00" and "01" show the server's message; any other code shows nothing, yet the
		 // form is cleared in every case.
		 if ("00".equals(retCode)) {
			 this.Toast(msg);
		}else if ("01".equals(retCode)) {
			 this.Toast(msg);
		} 
		 this.clearMessage();
		 
	}
	@Override
	public void netWorkError() {
		// Closes the progress dialog so the screen is not left blocked after a failed request.
		if(dowmTipDlg!=null){
			dowmTipDlg.dismiss();
		}
		this.Toast("网络请求出错！");
	}

	@Override
	public void hideProgress() {
		if (dowmTipDlg != null) {
			dowmTipDlg.dismiss();
		}
	}

	@Override
	public void showProgress() {
		// Default text is set only when the dialog is recreated; an existing dialog keeps its last
		// message.
		if(dowmTipDlg == null){
			dowmTipDlg = new CustomDialog(this);
			dowmTipDlg.setCancelable(false);
			messageDlg = (TextView) dowmTipDlg.findViewById(R.id.message);
			messageDlg.setText("正在上传数据...");
		}
		dowmTipDlg.show();
	}

	/**
	 * 监听弹框中的 确定和取消
	 */
	@Override
	public void recClick(String sender, int choise, Map<String, Object> msg) {
		// 拍照或录音时删除
		if ("删除提示".equals(sender)) {
			// 确认删除
			if (choise == 0) {
				// position is parsed but deleteFile removes entries by path, so the file path is
				// what identifies the attachment.
				int position = Integer.parseInt(msg.get("position")
						.toString());
				String pic = msg.get("pic").toString();
				deleteFile(position, pic);
				// Refreshing calls getCount again, which rebuilds the visible list and hides the
				// file area if nothing is left.
				file_adapter.notifyDataSetChanged();
			}
		}else if ("失败提示".equals(sender)) {
			// 选择存草稿后将信息保存
			if (choise == 0) {
				// 状态未提交
				dbHelper.insertreportinfo(this.titleStr,this.contentStr, "0",
						message, lat, lng, addr, info_type,info_flag, ids, names);
				// Draft saved with status "0", meaning not submitted.
				Toast("保存草稿成功！");
			} else if (choise == 1) {
				//点击否时将存储的数据删除
				for (int i = 0; i < message.size(); i++) {
					if ("1".equals(message.get(i).getIslast())) {
						Files.deleteFile(new File(message.get(i).getPicturePath()));
					}
				}
			}
			// The form is cleared whether the user saved a draft or discarded.
			this.clearMessage();
		}else if ("传输失败提示".equals(sender)) {
			// 选择存草稿后将信息保存
			if (choise == 0) {
				// After a file transfer failure the draft keeps the project id in place of status
				// "0", so the text upload is not lost.
				dbHelper.insertreportinfo(this.titleStr, this.contentStr,this.code, message, lat, lng, addr, info_type,info_flag,
						ids,names);
				for (int i = 0; i < message.size(); i++) {
					// Only files whose last chunk has state "1" are deleted after saving; the
					// others stay on disk for the draft.
					if ("1".equals(message.get(i).getState())
							&& "1".equals(message.get(i).getIslast())) {
						Files.deleteFile(new File(message.get(i)
								.getPicturePath()));
					}
				}
				Toast("保存草稿成功！");
			} else if (choise == 1) {
				for (int i = 0; i < message.size(); i++) {
					if ("1".equals(message.get(i).getIslast())) {
						Files.deleteFile(new File(message.get(i).getPicturePath()));
					}
				}
			}

			this.clearMessage();
		} else if ("退出提示".equals(sender)) {
			// 输入过数据，但是没有提交，选择保存草稿
			if (choise == 0) {
				// Re-reads the edit fields because titleStr and contentStr are only set at save or
				// upload and may be stale.
				this.titleStr = titleEdit.getText().toString();
				this.contentStr = contentEdit.getText().toString();
				//状态未提交
				dbHelper.insertreportinfo(this.titleStr,this.contentStr, "0",
						message, lat, lng, addr, info_type,info_flag, ids, names);
				finish();
			} else {
				// Leaving without a draft deletes every copied attachment before finishing.
				for (int i = 0; i < message.size(); i++) {
					if ("1".equals(message.get(i).getIslast())) {
						Files.deleteFile(new File(message.get(i).getPicturePath()));
					}
				}
				finish();
			}

		}
	}

	/**
	 * 录音的回调方法（录像和拍照不再此处回调，在onActivityResult中执行文件的保存，因为处理时间不固定，如果进行切文件处理
	 * 可能导致影响后续其他动作执行）
	 */
	@Override
	public void recMsg(String path, int state, String desc) {
		// 删除录音时不保存
		if (flag != 2) {
			// The recording popup may still be open when the recorder reports, so it is closed
			// first.
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
			}
			//拷贝录音文件
			File sourceFile = new File(path);
			String uuid = UUID.randomUUID().toString();
			// The recording is copied beside the original under a random name; for /dir/rec.amr
			// the copy is /dir/<uuid>.amr.
			String newPath = path.substring(0, path.lastIndexOf("/") + 1) + uuid + ".amr";
			String newName = uuid + ".amr";
			File destFile = new File(newPath);
			try {
				destFile.createNewFile();
				copyFileUsingFileStreams(sourceFile, destFile);
				// Stored as type "1" with its length in seconds taken from the timer.
				saveToList(newPath, newName, "amr", "1", String.valueOf(recordTime));
			} catch (Exception e) {
				e.printStackTrace();
				// On a failed copy the partial destination file is removed and nothing is added to
				// the list.
				Files.deleteFile(destFile);
			}
		}
		if (layout.getVisibility() == View.GONE) {
			layout.setVisibility(View.VISIBLE);
		}
		// Resets the recording state so the next timer starts counting from zero.
		flag = 0;
		recordTime = 0;
		file_adapter.notifyDataSetChanged();
		if (flag == 2) {
			getFile();
			if (message == null || message.isEmpty()) {
				layout.setVisibility(View.GONE);
			}
		}
	}

	//订阅者利用注解接收事件的数据并由receiveAMapLocationEvent方法处理其消息
	@Subscribe(threadMode = ThreadMode.MAIN)//可指定在那种线程处理
	public void receiveAMapLocationEvent(AMapLocationEvent aMapLocationEvent) {
		// Code 0 is the only case handled; other events leave the last known location in place.
		if(aMapLocationEvent.getCode()==0) {
			LogUtils.i(this.getClass(), aMapLocationEvent.getDesc());
			this.addr = aMapLocationEvent.getaMapLocation().getAddress();
			// The raw latitude and longitude go through PositionUtil.gps84_To_Gcj02 before being
			// stored as strings.
			Gps gps=PositionUtil.gps84_To_Gcj02(aMapLocationEvent.getaMapLocation().getLatitude(),
					aMapLocationEvent.getaMapLocation().getLongitude());
			this.lat = String .valueOf(gps.getWgLat());
			this.lng = String .valueOf(gps.getWgLon());
		}
	}

	/**
	 * 按钮监听事件
	 * @param v
	 */
	@OnClick({ R.id.btn_back, R.id.draft_btn,R.id.search_btn, R.id.title_voice,
			R.id.content_voice, R.id.object_text, R.id.voice_btn, R.id.video_btn,
			R.id.photo_btn, R.id.save_btn, R.id.upload_btn,R.id.arrow
	})
	public void onClick(View v) {
		// One handler serves all twelve bound clickable views, chosen by view id.
		switch (v.getId()) {
			case R.id.arrow:
				//帮扶类型下拉选择区
				if (typeList.getVisibility() == View.GONE) {

					arrow.setImageResource(R.drawable.btn_up);
					typeList.setVisibility(View.VISIBLE);
				} else {
					arrow.setImageResource(R.drawable.btn_down);
					typeList.setVisibility(View.GONE);
				}

			break;
			case R.id.btn_back:
				this.finish();
				break;
			case R.id.draft_btn://草稿箱
				Intent intent = new Intent();
				intent.setClass(getContext(), InfoHelp_Draftlist_Activity.class);
				startActivity(intent);
				break;
			case R.id.search_btn://查询
				Intent searchIntent = new Intent();
				searchIntent.setClass(getContext(), InfoHelp_HistoryList_Activity.class);
				startActivity(searchIntent);
				break;
			case R.id.title_voice://标题语音
				Intent voiceIntent = new Intent();
				// Asks for speech input with number 1; voiceBroadcastReceiver appends the returned
				// text for number 1 to the title.
				voiceIntent.setAction("action.voiceReceive");
				voiceIntent.putExtra("number",1);
				sendBroadcast(voiceIntent);
				break;
			case R.id.content_voice://内容语音
				Intent voiceIntent1 = new Intent();
				voiceIntent1.setAction("action.voiceReceive");
				// Same request with number 2, whose result is appended to the content.
				voiceIntent1.putExtra("number",2);
				sendBroadcast(voiceIntent1);
				break;
			case R.id.object_text://帮扶对象
				// "x" means no help type is chosen; opening the chooser is refused in that case.
				if ("x".equals(in_type)) {
					Toast("请选选择扶贫类型");
				} else{
					Intent intent2 = new Intent();
					intent2.setClass(getContext(),
							InfoHelp_PerChsActivity.class);
					intent2.putExtra("in_type", "0");
					// The current selection goes to the chooser under IDs, and the new selection
					// comes back in onActivityResult.
					intent2.putExtra("IDs", (Serializable) id_list);
					startActivityForResult(intent2,REQUEST_CODE_PERSON_CHOOSE);
				}
				break;
			case R.id.voice_btn:
				//点击录音按钮
				record.startRecord(voiceBtn);
				flag = 1;
				//获取录音时间
				getRecordTime();
				initLayout(decorView);
				break;
			case R.id.video_btn:
				Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				// Quality 0 asks the camera app for low-quality video.
				videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
				startActivityForResult(videoIntent, REQUEST_CODE_TAKE_VIDEO);
				break;
			case R.id.photo_btn:
				//判断是否有SDCard
				if (CommUtil.isExsitSdCard()) {
					// Photos are refused when getSDFreeSize reports less than 50; the message
					// gives that as 50M.
					if (CommUtil.getSDFreeSize() < 50) {
						Toast("存储空间不足50M，请清理后再拍照！");
					} else {
						PHOTO_DIR.mkdirs();
						fileName = DateStr.yyyyMMddHHmmssStr() + ".png";
						// The file name is also stored in preferences so onActivityResult can
						// recover it if this activity is recreated while the camera is open.
						SPUtil.put(getContext(), "tempfilename", "infodelivery_picname", fileName);
						//生成要保存的文件
						File file = new File(PHOTO_DIR, fileName);
						path_tmp = file.getAbsolutePath();
						Uri videoUri = Uri.fromFile(file);
						Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera writes the photo straight to PHOTO_DIR/fileName.
						photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
						photoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
						startActivityForResult(photoIntent, REQUEST_CODE_TAKE_PICTURE);
					}
				} else {
					Toast("没有检测到手机SD卡，请您插入SD卡");
				}
				break;
			case R.id.save_btn:
				this.titleStr=titleEdit.getText().toString();
				this.contentStr= contentEdit.getText().toString();
				// A draft needs at least one of title, content or an attachment.
				if (this.titleStr.length()==0&&this.contentStr.length()==0&&message.isEmpty()) {
					Toast("没有数据无法存草稿！");
					return;
				}
				//限制标题和内容的长度
				if (this.titleStr.length()>=100) {
					Toast("标题超过限定长度(100字)!");
					return;
				}
				if (this.contentStr.length() >=500) {
					Toast("内容超过限定长度(500字)!");
					return;
				}
				//列表扶贫对象保存
				// 存草稿时设置参数
				if (id_list != null && !id_list.isEmpty()) {
					// For targets with IDs 7 and 9 and names A and B this gives ids "7#9" and
					// names "A,B".
					for (int i = 0; i < id_list.size(); i++) {
						if (i == 0) {
							ids = "" + id_list.get(0).get("ID");
							names = "" + id_list.get(0).get("LOGIN_NAME");
						} else {
							ids = ids + "#" + id_list.get(i).get("ID");
							names = names + "," + id_list.get(i).get("LOGIN_NAME");
						}
					}
				}
				// Saved with status "0" (not submitted), then the form is cleared.
				this.dbHelper.insertreportinfo(this.titleStr,this.contentStr, "0",
						message, lat, lng, addr, info_type, info_flag,
						ids,names);
				clearMessage();
				Toast("保存草稿成功！");
				break;
			case R.id.upload_btn:
				this.titleStr = titleEdit.getText().toString();
				this.contentStr = contentEdit.getText().toString();
				// Checks run in order title, type, targets, content, then lengths; the first
				// failure shows its message and stops the upload.
				if("".equals(titleStr)){
					this.Toast("请输入帮扶标题！");
					return;
				}
				if ("".equals(typeText.getText().toString().trim())) {
					Toast("请选择类型！");
					return;
				}
				if(id_list.size()==0){
					Toast("请选择帮扶对象！");
					return;
				}
				if("".equals(contentStr)){
					Toast("请输入帮扶内容！");
					return;
				}
				if (titleStr.length()>=100) {
					Toast("标题超过限定长度(100字)!");
					return;
				}
				if (contentStr.length() >= 500) {
					Toast("内容超过限定长度(500字)!");
					return;
				}

				// 上传时设置帮扶对象参数
				if (id_list != null && !id_list.isEmpty()) {
					for (int i = 0; i < id_list.size(); i++) {
						if (i == 0) {
							ids = "" + id_list.get(0).get("ID");
							names = "" + id_list.get(0).get("LOGIN_NAME");
						} else {
							ids = ids + "#" + id_list.get(i).get("ID");
							names = names + "," + id_list.get(i).get("LOGIN_NAME");
						}
					}
				}
				// Only the text goes first; its result arrives in receivePubDataMap, which then
				// starts the file upload.
				helpInfoPresenter.uploadHelpInfo(this.titleStr,this.contentStr, this.lng, this.lat, this.addr, this.ids, this.UPLOAD_HELP_INFO_KEY);
				//清空帮扶对象显示
				objectText.setText("");
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		//requestCode标识请求的标志  resultCode表示有数据
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_TAKE_VIDEO:
					Uri vidioUri = intent.getData();
					// The camera returns a content Uri; its DATA column gives the file path needed
					// to copy the video.
					Cursor videoCursor = getContentResolver().query(vidioUri, null, null, null, null);
					if (videoCursor.moveToNext()) {
						String strVideoPath = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA));
						File sourceFile = new File(strVideoPath);
						String uuid = UUID.randomUUID().toString();
						// Copied beside the original under a random .3gp name and stored as type
						// "2" with size "0".
						String newPath = strVideoPath.substring(0, strVideoPath.lastIndexOf("/") + 1) + uuid + ".3gp";
						String newName = uuid + ".3gp";
						File destFile = new File(newPath);
						try {
							destFile.createNewFile();
							copyFileUsingFileStreams(sourceFile, destFile);
							saveToList(newPath, newName, "3gp", "2", "0");
						} catch (Exception e) {
							e.printStackTrace();
							Files.deleteFile(destFile);
						}
						if (layout.getVisibility() == View.GONE) {
							layout.setVisibility(View.VISIBLE);
						}
						file_adapter.notifyDataSetChanged();
					}
					// The cursor is closed whether or not a row was found.
					videoCursor.close();
					break;
				case REQUEST_CODE_TAKE_PICTURE:
					// 拍照
					UserInfo ui = dbHelper.getUserInfo();
					String tc = ui.getTelphone();
					String[] attr = dbHelper.queryImageAttr(tc);
					int ziplevel = 0;
					int width = attr == null ? 0 : Integer.parseInt(attr[0]);
					int height = attr == null ? 0 : Integer.parseInt(attr[1]);
					// The compression level is optional: it is read only when a third, non-empty
					// value is present.
					if (attr != null && attr.length > 2 && !"".equals(attr[2])) {
						ziplevel = Integer.parseInt(attr[2]);
					}
					String msg;
					//是否在拍照过程中销毁了Activity
					if (null != fileName && !"".equals(fileName)) {
						msg = ImageUtil.onActivityResult(PHOTO_DIR, fileName,
								ziplevel, width, height, HelpInfoActivity.this);
					} else {
						SharedPreferences preferences;
						preferences = getSharedPreferences("tempfilename", Context.MODE_PRIVATE);
						//销毁Activity后取存储的照片名称
						fileName = preferences.getString("infodelivery_picname", null);
						if (null == fileName) {
							// Without a stored name the photo cannot be located and the result is
							// dropped.
							break;
						}
						msg = ImageUtil.onActivityResult(PHOTO_DIR, fileName,
								ziplevel, width, height, HelpInfoActivity.this);
					}
					// msg is the path of the processed photo, or null when processing produced
					// nothing.
					if (msg != null) {
						//拷贝文件
						File sourceFile = new File(msg);
						String uuid = UUID.randomUUID().toString();
						// Copied under a random .png name and stored as type "0".
						String newPath = msg.substring(0, msg.lastIndexOf("/") + 1) + uuid + ".png";
						String newName = uuid + ".png";
						File destFile = new File(newPath);
						try {
							destFile.createNewFile();
							copyFileUsingFileStreams(sourceFile, destFile);
							saveToList(newPath, newName, "png", "0","0");
						} catch (Exception e) {
							e.printStackTrace();
							Files.deleteFile(destFile);
						}
						if (layout.getVisibility() == View.GONE) {
							layout.setVisibility(View.VISIBLE);
						}
						file_adapter.notifyDataSetChanged();
					}
					break;
				case REQUEST_CODE_PERSON_CHOOSE:
					if(intent!=null) {
						// Replaces the whole selection with the chooser's result; the local names
						// below only feed the display.
						info_flag = intent.getStringExtra("flag");
						id_list=(List<Map<String, Object>>)intent.getSerializableExtra("IDs");
						String names="";
						// 选人后刷新基本信息
						if (id_list != null
								&& !id_list.isEmpty()) {
							for (int i = 0; i < id_list.size(); i++) {
								if(i==0){
									names= "" + id_list.get(0).get("LOGIN_NAME");
								}else{

									names=names+","+id_list.get(i).get("LOGIN_NAME");
								}
							}
								objectText.setText(names);
						}
					}
					break;
			}
		}
	}

	/**
	 * 删除已选中的照片
	 *
	 * @param position
	 * @param path
	 */
	void deleteFile(int position, String path) {
		// Deletes the file, then rebuilds message without every chunk sharing that path, so all
		// chunks of the file go and other files keep their order.
		File picfile = new File(path);
		Files.deleteFile(picfile);
		List<Picture> temp = new ArrayList<>();
		for (int i = 0; i < message.size(); i++) {
			if (!path.equals(message.get(i).getPicturePath())) {
				temp.add(message.get(i));
			}
		}
		message.clear();
		for (int j = 0; j < temp.size(); j++) {
			message.add(temp.get(j));
		}
	}

	/**
	 * 删除提示
	 *
	 * @param position
	 * @param pic
	 */
	void dialog(int position, List<Picture> pic) {
		// position indexes the list passed in, which is the last-chunk list from getFile, not
		// message.
		Map<String, Object> msg = new HashMap<String, Object>();
		msg.put("position", position);
		msg.put("pic", pic.get(position).getPicturePath());
		MyDialog dialogdelete = new MyDialog(HelpInfoActivity.this,
				R.style.Theme_dialog, "删除提示", "确认删除吗？", "确认", "取消", msg);
		dialogdelete.setCallfuc(HelpInfoActivity.this);
		dialogdelete.show();
	}

	/**
	 * 照片、录音、视频列表适配器
	 */
	@SuppressLint("NewApi")
	public class FileAdapter extends BaseAdapter {
		/**
		 * pic holds the list computed in getCount, and getView reads it by position.
		 */
		private Context mContext;
		private List<Picture> pic = null;

		public FileAdapter(Context c) {
			mContext = c;
		}

		@Override
		public int getCount() {
			// getCount rebuilds pic from getFile each time and shows or hides the file area as a
			// side effect; getView depends on this having run first.
			int size = 0;
			// 从待上传列表中取出各文件的最后一片
			pic = getFile();
			if (pic == null || pic.isEmpty()) {
				layout.setVisibility(View.GONE);
			} else {
				if (layout.getVisibility() == View.GONE) {
					layout.setVisibility(View.VISIBLE);
				}
				size = pic.size();
			}
			return size;
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId just return the position; rows read their data from pic
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			FileHolder viewHolder;
			LayoutInflater inflate = LayoutInflater.from(mContext);
			// Rows are inflated once and reused, with the holder kept as the view's tag to skip
			// repeated lookups.
			if (convertView == null) {
				viewHolder = new FileHolder();
				convertView = inflate.inflate(R.layout.infodelivery_file_item, null);
				viewHolder.piclayout = (RelativeLayout) convertView.findViewById(R.id.piclayout);
				viewHolder.recordlayout = (RelativeLayout) convertView.findViewById(R.id.recordlayout);
				viewHolder.videolayout = (RelativeLayout) convertView.findViewById(R.id.videolayout);
				viewHolder.photo = (ImageView) convertView.findViewById(R.id.photo);
				viewHolder.record = (ImageView) convertView.findViewById(R.id.record);
				viewHolder.video = (ImageView) convertView.findViewById(R.id.video);
				viewHolder.photo_delete = (TextView) convertView.findViewById(R.id.photo_delete);
				viewHolder.record_delete = (TextView) convertView.findViewById(R.id.record_delete);
				viewHolder.video_delete = (TextView) convertView.findViewById(R.id.video_delete);
				viewHolder.times = (TextView) convertView.findViewById(R.id.times);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (FileHolder) convertView.getTag();
			}
			// 等于0表示是照片
			if ("0".equals(pic.get(position).getType())) {
				viewHolder.piclayout.setVisibility(View.VISIBLE);
				viewHolder.recordlayout.setVisibility(View.GONE);
				viewHolder.videolayout.setVisibility(View.GONE);
				viewHolder.photo_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog(position, pic);
					}
				});
				String imagePath = pic.get(position).getPicturePath();
				if (null != imagePath && !"".equals(imagePath)) {
					// The photo is scaled to 200 by 120 pixels as the row thumbnail.
					Drawable backDrawable = new BitmapDrawable(
							Bitmap.createScaledBitmap(
									ImageUtil.getbitmap(HelpInfoActivity.this, imagePath),
									200, 120, true));
					viewHolder.photo.setBackgroundDrawable(backDrawable);
				}
				viewHolder.photo.setOnClickListener(new View.OnClickListener() {
					@SuppressLint("NewApi")
					@Override
					public void onClick(View arg0) {
						// Collects the paths of all photos in list order and finds the tapped
						// one's index; for photo A, a recording and photo B, tapping B gives paths
						// A and B and position 1.
						int pos = 0;
						List<Map<String, Object>> map = new ArrayList<>();
						for (int i = 0; i < pic.size(); i++) {
							if ("0".equals(pic.get(i).getType())
									&& "1".equals(pic.get(i).getIslast())) {
								Map<String, Object> oo = new HashMap<String, Object>();
								oo.put("url", pic.get(i).getPicturePath());
								map.add(oo);
								if (pic.get(position).getPicturePath()
										.equals(pic.get(i).getPicturePath())) {
									pos = map.size() - 1;
								}
							}
						}
						Intent intent = new Intent();
						intent.setClass(HelpInfoActivity.this,
								ImagePhotoViewActivity.class);
						intent.putExtra("data", (Serializable) map);
						intent.putExtra("path", PHOTO_DIR.getPath());
						intent.putExtra("postion", pos);
						startActivity(intent);
					}
				});
			}
			// 1为录音
			else if ("1".equals(pic.get(position).getType())) {
				viewHolder.recordlayout.setVisibility(View.VISIBLE);
				viewHolder.piclayout.setVisibility(View.GONE);
				viewHolder.videolayout.setVisibility(View.GONE);
				// For recordings, size holds the length in seconds, shown with an "s" suffix.
				viewHolder.times.setText(pic.get(position).getSize() + "s");
				viewHolder.record_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog(position, pic);
					}
				});
				viewHolder.record.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(HelpInfoActivity.this,
								RecordPlayActivity.class);
						intent.putExtra("path", pic.get(position)
								.getPicturePath());
						// The player gets the file path, the seconds value and state "1".
						intent.putExtra("time", pic.get(position).getSize());
						intent.putExtra("state", "1");
						startActivity(intent);
					}
				});
			}
			// 2为视频
			else if ("2".equals(pic.get(position).getType())) {
				viewHolder.videolayout.setVisibility(View.VISIBLE);
				viewHolder.piclayout.setVisibility(View.GONE);
				viewHolder.recordlayout.setVisibility(View.GONE);
				viewHolder.video_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog(position, pic);
					}
				});
				String imagePath = pic.get(position).getPicturePath();
				if (null != imagePath && !"".equals(imagePath)) {
					//生成上传过程的缩略图
					Bitmap bm = ThumbnailUtils.createVideoThumbnail(imagePath, MediaStore.Images.Thumbnails.MINI_KIND);
					Drawable backDrawable = new BitmapDrawable(Bitmap
							.createScaledBitmap(bm, 200, 120, true));
					viewHolder.video.setBackgroundDrawable(backDrawable);
				}
				viewHolder.video.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						//跳转视频播放页
						Intent intent = new Intent(HelpInfoActivity.this, VideoPlayActivity.class);
						// The video player receives the local file path as its url.
						intent.putExtra("url", pic.get(position).getPicturePath());
						startActivity(intent);
					}
				});
			}
			return convertView;
		}

		private class FileHolder {

			RelativeLayout piclayout;
			RelativeLayout recordlayout;
			RelativeLayout videolayout;
			ImageView photo;
			TextView photo_delete;
			ImageView record;
			TextView record_delete;
			ImageView video;
			TextView video_delete;
			TextView times;
		}
	}

	/**
	 * 复制文件
	 */
	static void copyFileUsingFileStreams(File source, File dest) throws IOException {
		// Copies in 1024-byte blocks until read reports no more data, then closes both streams in
		// finally.
		InputStream input = null;
		OutputStream output = null;
		try {
			//用输入输出流来读取与复制文件
			input = new FileInputStream(source);
			output = new FileOutputStream(dest);
			byte[] buf = new byte[1024];
			int bytesRead;
			while ((bytesRead = input.read(buf)) > 0) {
				output.write(buf, 0, bytesRead);
			}
		} finally {
			input.close();
			output.close();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// init has already registered once; this re-registers after onPause unregistered, and the
		// check prevents a double registration.
		Boolean isReg=EventBus.getDefault().isRegistered(HelpInfoActivity.this);
		if(!isReg){
			EventBus.getDefault().register(HelpInfoActivity.this);
		}
		//实例化工具后启动定位
		loc.startLocation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// No location events are handled while the screen is paused.
		EventBus.getDefault().unregister(HelpInfoActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the speech service started in init and removes the speech receiver.
		Intent servicetintent = new Intent(HelpInfoActivity.this, ItaService.class);
		stopService(servicetintent);
		this.unregisterReceiver(voiceBroadcastReceiver);
		// Cancels the recording timer if one is still running.
		if (ms != null) {
			ms.unsubscribe();
		}
		// Unregisters only when still registered, since onPause normally did it already.
		Boolean isReg=EventBus.getDefault().isRegistered(HelpInfoActivity.this);
		if(isReg){
			EventBus.getDefault().unregister(HelpInfoActivity.this);
		}


	}

	void initLayout(View view) {
		// The popup layout is inflated once and reused for every recording.
		if (recordView == null) {
			recordView = getLayoutInflater().inflate(R.layout.report_record, null);
		}
		time = (TextView) recordView.findViewById(R.id.time);
		stopBtn = (Button) recordView.findViewById(R.id.recordbtn);
		deleteVoiceBtn = (ImageButton) recordView.findViewById(R.id.recorddelete);
		time.setText("00:00");
		//停止录音
		stopBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stopping makes the recorder call recMsg, which saves the file while flag is
				// still 1.
				record.stopRecord(voiceBtn);
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
					pop = null;
				}
				// Stops the timer so the popup's counter stops advancing.
				ms.unsubscribe();
			}
		});
		//删除录音，不上传
		deleteVoiceBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
					pop = null;
				}
				// flag is set to 2 before stopRecord so that recMsg, called by the recorder, does
				// not save this recording.
				flag = 2;
				record.stopRecord(voiceBtn);
				ms.unsubscribe();
			}
		});
		// popMenu toggles: an open popup is closed, otherwise a new one is shown.
		popMenu(recordView, view);
	}

	void popMenu(View menuview, View view) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeigh = dm.heightPixels;
		// Shown centered on the anchor with an offset of one twentieth of the screen; on a 1080 by
		// 1920 screen that is 54 and 96 pixels.
		if (pop == null) {
			pop = new PopupWindow(menuview, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			pop.setAnimationStyle(R.style.PopupAnimation);
			pop.setOutsideTouchable(false);
			pop.showAtLocation(view, Gravity.CENTER, screenWidth / 20, screenHeigh / 20);
			// A transparent background, so only the popup layout itself is visible.
			pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
			pop.update();
		} else {
			// 如果窗口存在。则将窗口消除
			if (pop.isShowing()) {
				// If the popup is showing, this call closes it instead of opening another.
				pop.dismiss();
				pop = null;
			} else {
				pop = null;
				pop = new PopupWindow(menuview, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
				pop.setAnimationStyle(R.style.PopupAnimation);
				pop.setOutsideTouchable(false);
				pop.showAtLocation(view, Gravity.CENTER, screenWidth / 20, screenHeigh / 20);
				pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
				pop.update();
			}
		}
	}

	/**
	 * 录音时计时的方法
	 */
	void getRecordTime() {
		// Only one timer may run; a previous one is cancelled first.
		if (ms != null) {
			ms.unsubscribe();
		}
		// Ticks once a second on the main thread so the label can be updated directly.
		ms = Observable.interval(1, TimeUnit.SECONDS,AndroidSchedulers.mainThread())
				.subscribe(new Observer<Long>() {
					@Override
					public void onCompleted() {

					}
					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
					}
					@Override
					public void onNext(Long number) {
						// Counts only while recording; for recordTime 75 the label reads "01:15".
						if (flag == 1) {
							recordTime++;
							int min = recordTime / 60;
							int secord = recordTime % 60;
							String minString;
							String secordString;
							if (min < 10) {
								minString = "0" + min;
							} else {
								minString = String.valueOf(min);
							}
							if (secord < 10) {
								secordString = "0" + secord;
							} else {
								secordString = String.valueOf(secord);
							}
							time.setText(minString + ":" + secordString);
						}
					}
				});
	}

	/**
	 * 获取各文件的最后一片（Islast为1）的Picture
	 */
	List<Picture> getFile() {
		// Keeps only last chunks, giving one entry per attached file in attachment order.
		List<Picture> temp = new ArrayList<>();
		for (int i = 0; i < message.size(); i++) {
			if ("1".equals(message.get(i).getIslast())) {
				temp.add(message.get(i));
			}
		}
		return temp;
	}

	/**
	 * 清除本地信息
	 */
	void clearMessage() {
		// Empties the attachments without deleting their files, then resets the text fields and
		// selected targets.
		message.clear();
		if (file_adapter != null) {
			// Invalidating makes the list call getCount again, which hides the now empty file
			// area.
			file_adapter.notifyDataSetInvalidated();
		}
		titleEdit.setText("");
		contentEdit.setText("");
		ids="";
		this.id_list.clear();

	}

	/**
	 * 将文件写入到list
	 */
	void saveToList(String path, String name, String ext, String type,String time) {
		Picture pic;
		//按文件分片的起始位置生成对应数量的记录
		long[] startpos = Files.cutFileUploadNum(path, 100);
		if (null != startpos && startpos.length > 0) {
			int length = startpos.length;
			for (int i = 0; i < length; i++) {
				pic = new Picture();
				// Only the last chunk gets islast "1"; with three offsets the records get islast
				// "0", "0", "1", all sharing the same path, type and size.
				if (i == length - 1) {
					pic.setPicturePath(path);
					pic.setState("0");
					pic.setType(type);
					pic.setExt(ext);
					pic.setStartPos(startpos[i]);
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
					pic.setStartPos(startpos[i]);
					pic.setIslast("0");
					pic.setSize(time);
					if ("3gp".equals(ext)) {
						pic.setPicturename(name);
					} else {
						pic.setPicturename(name);
					}
				}
				// Chunks are appended in offset order, so each file's chunks stay together at the
				// end of message.
				message.add(pic);
			}
		}
	}

	/**
	 * Speech results come back here; the receiver runs on the main thread, so it can write to the
	 * edit fields directly.
	 */
	BroadcastReceiver voiceBroadcastReceiver  = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 接收语音识别结果，number为1追加到标题，为2追加到内容
			if (intent.getAction().equals("action.voicesend")) {
				// A missing number defaults to 1, the title; values other than 1 and 2 are
				// ignored.
				int flag = intent.getIntExtra("number", 1);
				String msg = intent.getStringExtra("msg");
				if (flag ==1) {
					// Text is appended, so several speech inputs add up in the same field.
					HelpInfoActivity.this.titleEdit.setText( HelpInfoActivity.this.titleEdit.getText().toString()+msg);
				}else if(flag == 2) {
					HelpInfoActivity.this.contentEdit.setText(HelpInfoActivity.this.contentEdit.getText().toString()+msg);
				}
			}
		}
	};
}
