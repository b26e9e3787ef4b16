/*
 * Shows one notice in detail, reads it aloud through a text-to-speech service, records the
 * reader's attend/not-attend feedback, and lists the notice's attachments for download and
 * opening. init fills the labels from the launching intent, starts the speech service and asks the
 * presenter either to mark the notice read or to load its attachments. Replies come back through
 * receivePubDataMap and receivePubDataListMap, keyed by KEY_1 to KEY_3, and a read reply triggers
 * the attachment load. Speech progress arrives as broadcasts handled by voiceBroadcastReceiver.
 * Attachments are saved under path, and a file is opened only once it exists there.
 */
package com.android.fpvis.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.presenter.MessageInfoPresenter;
import com.android.fpvis.presenter.OpenFilePresenter;
import com.android.fpvis.view.OpenFileView;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyDialog;
import com.lorroza.cus.client.pub.util.Config;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * MyDialog.Receive delivers the not-attend reason through recClick, and OpenFileView delivers
 * download results through openFileResult.
 */
public class MessageInfoActivity extends BaseActivity implements BaseDataView, MyDialog.Receive,OpenFileView {

	@Bind(R.id.btn_back)
	Button btnBack;
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.btn_next_record)
	Button btnNextRecord;
	@Bind(R.id.btn_next)
	Button btnNext;
	@Bind(R.id.buffering)
	ProgressBar buffering;
	@Bind(R.id.infotitle)
	TextView infotitle;
	@Bind(R.id.creattime)
	TextView creattime;
	@Bind(R.id.author)
	TextView author;
	@Bind(R.id.exptime)
	TextView exptime;
	@Bind(R.id.type)
	TextView type;
	@Bind(R.id.text)
	TextView text;
	@Bind(R.id.feedback)
	TextView feedback;
	@Bind(R.id.myRadioButton1)
	RadioButton myRadioButton1;
	@Bind(R.id.myRadioButton2)
	RadioButton myRadioButton2;
	@Bind(R.id.myRadioGroup)
	RadioGroup myRadioGroup;
	@Bind(R.id.isfeedback_linear)
	LinearLayout isfeedbackLinear;
	@Bind(R.id.feedback_line)
	View feedbackLine;
	@Bind(R.id.content)
	TextView content;
	@Bind(R.id.linner)
	LinearLayout linner;
	@Bind(R.id.feedback_tv)
	TextView feedbackTv;
	@Bind(R.id.feedback_vw)
	LinearLayout feedbackVw;
	@Bind(R.id.btn_submit)
	Button btnSubmit;
	@Bind(R.id.submit_vw)
	LinearLayout submitVw;
	@Bind(R.id.download)
	ListView download;
	@Bind(R.id.layout)
	LinearLayout layout;
	@Bind(R.id.linner1)
	LinearLayout linner1;
	@Bind(R.id.btn1)
	Button btn1;
	@Bind(R.id.linnerlist1)
	LinearLayout linnerlist1;
	@Bind(R.id.btn_fujian)
	Button btnFujian;
	@Bind(R.id.linnerlist)
	LinearLayout linnerlist;
	@Bind(R.id.join)
	Button join;
	@Bind(R.id.notjoin)
	Button notjoin;
	@Bind(R.id.bottomlayout)
	LinearLayout bottomlayout;
	/**
	 * Created once in init and used for all three requests, whose answers return through the
	 * BaseDataView callbacks.
	 */
	MessageInfoPresenter messageInfoPresenter;
	String shareId;
	/**
	 * Hold the semicolon-joined attachment names and paths set by listAttachment; they stay null
	 * when the notice has no attachments, and btn_submit forwards them as they are.
	 */
	String attachFc, attachSc;
	
	/**
	 * Each request is tagged with one of these keys, and the reply maps are searched for the same
	 * key, so a key must match between the call and its handler.
	 */
	static final String KEY_1 = "updateMessageReader";
	static final String KEY_2 = "getMessageAttachment";
	static final String KEY_3 = "updatefeedback";

	/**
	 * feedbackStr becomes "T" or "F" once the user picks an answer; no_feed_reason is replaced by
	 * the text entered in the reason dialog.
	 */
	String feedbackStr, no_feed_reason;
	String is_feedback;
	String Exp_Flag1;
	String Exp_Flag2;
	/**
	 * 0 until the user pauses reading, then 1; the read button uses it to choose which flag to
	 * broadcast, and a finished-reading broadcast sets it back to 0.
	 */
	int readState = 0;

	/**
	 * Created lazily by showProgress and reused for every later request.
	 */
	CustomProgressDialog dialog = null;
	
	/**
	 * Both arrays are filled only when the attachment reply has real entries. attachment holds the
	 * joined name string at index 0 and the joined path string at index 1.
	 */
	String[] attachment;
	String[] parts_name;
	String[] parts_path;
	
	/**
	 * Every download is saved to and looked up in this one folder by file name, so two attachments
	 * with the same final name share one file.
	 */
	String path = Environment.getExternalStorageDirectory()+ "/fpvisDownLoad/";
	
	/**
	 * Set by a row click just before a missing file is downloaded.
	 */
	String cur_file_path;
	String cur_file_time;
	
	/**
	 * Passed back to the caller unchanged on every way out, so the list screen can restore its
	 * search and state.
	 */
	String keyword;
	String LISTSTATE;
	@Override
	protected int getLayoutId() {
		return R.layout.messageinfo_new;
	}

	/**
	 * Reads every notice value from the launching intent, so the caller must supply these extras;
	 * missing ones show as the text "null" in the labels and in the spoken message.
	 */
	@Override
	protected void init() {
		messageInfoPresenter = new MessageInfoPresenter(getContext(), this)
				.common();

		Intent intent = getIntent();
		shareId = intent.getStringExtra("shareId");
		String title = intent.getStringExtra("title");
		String creattime = intent.getStringExtra("creattime");
		String author = intent.getStringExtra("author");
		String content = intent.getStringExtra("content");
		String exptime = intent.getStringExtra("exptime");
		String type = intent.getStringExtra("type");
		String isreaded = intent.getStringExtra("isreaded");
		// The spoken text alternates headings (title, publish time, publisher, type, content) with
		// their values, one per line.
		String message =  "标题" + "\n"
				+ title + "\n"
				+ "发布时间" + "\n"
				+ creattime + "\n"
				+ "发布人" + "\n"
				+ author + "\n"
				+ "类型" + "\n"
				+ type + "\n"
				+ "内容" + "\n"
				+ content;
		// Starting the speech service here is paired with stopping it in onDestroy.
		Intent i = new Intent();
		i.putExtra("text", message);
		i.putExtra("flag",1);
		i.setAction("getTtsService");
		i.setPackage("com.android.zhfp.service.TtsService");
		startService(i);
		// "F" for is_feedback means no feedback has been given, which sets the submit button label
		// and decides which screen it opens.
		is_feedback = intent.getStringExtra("is_feedback");
		feedbackStr = intent.getStringExtra("feedback");
		no_feed_reason = intent.getStringExtra("not_feedback_remark");
		Exp_Flag1 = intent.getStringExtra("Exp_Flag1");
		Exp_Flag2 = intent.getStringExtra("Exp_Flag2");
		keyword = intent.getStringExtra("keyword");
		LISTSTATE = intent.getStringExtra("LISTSTATE");
		titleText.setText("通知公告详情");
		// The read button starts hidden, and its label is set to "read aloud" ("朗读") because
		// onClick compares against that exact text.
		btnNext.setVisibility(View.INVISIBLE);
		btnNext.setVisibility(View.INVISIBLE);
		btnNext.setText("朗读");

		// 广播接收
		IntentFilter intentFilter = new IntentFilter();
		// These two actions drive the read button and the progress bar; the receiver is
		// unregistered in onDestroy.
		intentFilter.addAction("action.readersend");
		intentFilter.addAction("action.refreshProgress");
		registerReceiver(voiceBroadcastReceiver, intentFilter); // 注册广播

		linnerlist1.setVisibility(View.GONE);

		submitVw.setVisibility(View.VISIBLE);

		if ("F".equals(is_feedback)) {
			btnSubmit.setText("提交反馈");
		} else {
			btnSubmit.setText("查看反馈");
		}

		// When the intent gives no label, the field still gets a default of attend ("参加"), so the
		// dialog title and feedback text built from Exp_Flag1 always have a word, while the views
		// keep their layout text.
		if (Exp_Flag1 != null && !"".equals(Exp_Flag1)) {
			myRadioButton1.setText("  " + Exp_Flag1);
			text.setText("是否" + Exp_Flag1);
			join.setText(Exp_Flag1);
		} else {
			Exp_Flag1 = "参加";
		}

		// Same rule for the second answer, which defaults to not attend ("不参加").
		if (Exp_Flag2 != null && !"".equals(Exp_Flag2)) {
			myRadioButton2.setText("  " + Exp_Flag2);
			notjoin.setText(Exp_Flag2);
		} else {
			Exp_Flag2 = "不参加";
		}

		myRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// 参加
						if (checkedId == R.id.myRadioButton1) {

							// Choosing the first answer sends feedback at once with an empty
							// reason and flag 0.
							feedbackStr = "T";
							updatefeedback("T", "", 0);

						} else {// 不参加
							// Any other choice opens the reason dialog, and only recClick sends
							// the request, with flag 1.
							feedbackStr = "F";
							Map<String, Object> maps = new HashMap<String, Object>();
							MyDialog dialog = new MyDialog(
									MessageInfoActivity.this,
									R.style.Theme_dialog, "不" + Exp_Flag1 + "原因",
									"type", "确定", "取消", maps);
							dialog.setCallfuc(MessageInfoActivity.this);
							dialog.show();
						}
					}

				});

		// Each label keeps its layout text as a prefix and the value is appended, so calling this
		// twice would repeat the value.
		infotitle.setText(infotitle.getText().toString() + title);
		this.creattime.setText(this.creattime.getText().toString() + creattime);
		this.author.setText(this.author.getText().toString() + author);
		this.content.setText(this.content.getText().toString() + content);
		this.exptime.setText(this.exptime.getText().toString() + exptime);
		this.type.setText(this.type.getText().toString() + type);

		// An unread notice ("F") is first marked read, and its reply in receivePubDataMap then
		// loads the attachments; otherwise they load directly. The attachments are requested on
		// both paths.
		if ("F".equals(isreaded)) {
			messageInfoPresenter.updateMessageReader(shareId, KEY_1);
		}else{
			messageInfoPresenter.getMessageAttachment(shareId, KEY_2);
		}

	}

	/**
	 * A reply map may hold both keys, so the two checks are separate ifs.
	 */
	@Override
	public void receivePubDataMap(Map<String, PubData> pubDataMapData) {
		Boolean flag = pubDataMapData.containsKey(KEY_1);
		Boolean flag2 = pubDataMapData.containsKey(KEY_3);
		if(flag){
			PubData pubData = pubDataMapData.get(KEY_1);
			if (pubData != null) {
				messageInfoPresenter.getMessageAttachment(shareId, KEY_2);
			}
		}
		if(flag2){
			
			PubData pubData = pubDataMapData.get(KEY_3);
			// The flag read back from the request's sent map tells which answer was submitted: 0
			// for attend, 1 for not attend, as set by updatefeedback's callers.
			int flag_return = (Integer) pubData.getSendMap().get("flag");
			 
			if (pubData != null && pubData.getCode().equals("00")) {
				bottomlayout.setVisibility(View.GONE);

				// On code "00", the bottom buttons and radio group are hidden and the saved answer
				// is shown as text. For example, with Exp_Flag1 "参加" and reason "ill", flag 1
				// shows "不参加(ill)".
				if (flag_return == 0) {
					Toast("提交参加成功");

					feedback.setVisibility(View.VISIBLE);
					myRadioGroup.setVisibility(View.GONE);
					feedback.setText(Exp_Flag1);

				} else {
					feedback.setVisibility(View.VISIBLE);
					myRadioGroup.setVisibility(View.GONE);
					feedback.setText("不" + Exp_Flag1 + "(" + no_feed_reason
							+ ")");
					Toast("提交不参加成功");
				}
			} else {
				if (flag_return == 0) {
					Toast("提交参加失败");
				} else {
					Toast("提交不参加失败");
				}
			}
		}
	}

	/**
	 * Turns the attachment rows into two semicolon-joined strings and lists them only if there is
	 * at least one row.
	 */
	@Override
	public void receivePubDataListMap(Map<String, PubDataList> pubDataMapData) {
		Boolean flag = pubDataMapData.containsKey(KEY_2);
		if(flag){
			PubDataList planInfo1 = pubDataMapData.get(KEY_2);
			// attach[0] doubles as a status: "01" for a reply code other than "00", "02" for no
			// rows, otherwise the joined names.
			String[] attach = new String[2];
			if ("00".equals(planInfo1.getCode())) {

				if (planInfo1.getData() == null) {
					attach[0] = "02";
				} else if (planInfo1.getData().size() > 0) {

					// Example: rows (a.pdf, x/a.pdf) and (b.doc, y\b.doc) give attach[0]
					// "a.pdf;b.doc" and attach[1] "x/a.pdf;y\b.doc", so name i and path i line up
					// after splitting on ";".
					for (int i = 0; i < planInfo1.getData().size(); i++) {
						if (i == 0) {
							attach[0] = (String) ((Map) planInfo1.getData().get(i))
									.get("ATTACHMENTNAME");
							attach[1] = (String) ((Map) planInfo1.getData().get(i))
									.get("ATTACHMENTPATH");
						} else {
							attach[0] = attach[0]
									+ ";"
									+ ((Map) planInfo1.getData().get(i))
											.get("ATTACHMENTNAME");
							attach[1] = attach[1]
									+ ";"
									+ ((Map) planInfo1.getData().get(i))
											.get("ATTACHMENTPATH");
						}
					}

				} else {
					attach[0] = "02";
				}

			} else {
				attach[0] = "01";
			}
			
			// On either status value nothing is listed and attachment keeps its previous value.
			if(!attach[0].equals("01") && !attach[0].equals("02")){
				listAttachment(attach);
				attachment = attach;
			}
			
		}
	}

	@Override
	public void receiveGenericParadigm(GenericParadigm data) {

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

	/**
	 * Creates the dialog on first use only, so later calls show the same instance.
	 */
	@Override
	public void showProgress() {
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(getActivity());
		}
		dialog.show();
	}

	/**
	 * Reading-finished resets the button to "read aloud" with readState 0, so the next press
	 * starts over rather than resumes.
	 */
	BroadcastReceiver voiceBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			if (action.equals("action.readersend")) {
				btnNext.setText("朗读");
				readState = 0;

				buffering.setVisibility(View.GONE);
			} else if (action.equals("action.refreshProgress")) {

				// The bar is made visible on the first progress broadcast after being hidden by a
				// finished broadcast.
				if (buffering.getVisibility() == View.GONE) {
					buffering.setVisibility(View.VISIBLE);
				}
				int buffercount = intent.getIntExtra("mPercentForBuffering", 0);
				int playcount = intent.getIntExtra("mPercentForPlaying", 0);
				// The buffering percent goes to the primary progress and the playing percent to
				// the secondary; a missing extra counts as 0.
				buffering.setSecondaryProgress(playcount);
				buffering.setProgress(buffercount);
			}

		}
	};

	/**
	 * Routes the six bound buttons by id; btnFujian and the attachment rows have their own
	 * listeners.
	 */
	@OnClick({ R.id.btn_back, R.id.btn_next, R.id.btn_submit,R.id.btn1,R.id.join,R.id.notjoin })
	public void onClick(View view) {
		Intent intent;
		Intent in;
		switch (view.getId()) {
			// Returns keyword and LISTSTATE with RESULT_OK, the same as the back key and a
			// finished feedback screen.
			case R.id.btn_back:
				in = new Intent();
				in.putExtra("keyword", keyword);
				in.putExtra("LISTSTATE", LISTSTATE);
				setResult(RESULT_OK, in);
				finish();
				break;
			case R.id.btn_next:
				intent = new Intent();
				intent.setAction("action.voicereader");
				String text = btnNext.getText().toString();
				// The label holds the state: from "read aloud", flag 3 is broadcast when readState
				// is 0 and flag 1 after a pause, and the label becomes "pause" ("暂停"). From
				// "pause", flag 2 is broadcast, the label returns to "read aloud" and readState
				// becomes 1.
				if ("朗读".equals(text)) {
					if (readState == 0) {
						intent.putExtra("flag", 3);
					} else {
						intent.putExtra("flag", 1);
					}
					btnNext.setText("暂停");
					sendBroadcast(intent);
				} else if ("停止".equals(text)) {
					btnNext.setVisibility(View.GONE);
				} else if ("暂停".equals(text)) {
					intent.putExtra("flag", 2);
					btnNext.setText("朗读");
					readState = 1;
					sendBroadcast(intent);
				}
				break;
			case R.id.btn_submit:
				// Without feedback yet, the entry screen is started for a result with request code
				// 0, which onActivityResult handles; otherwise the read-only screen is started
				// without a result.
				if ("F".equals(is_feedback)) {
					intent = new Intent(this,
							MessageInfoFeedbackActivity.class);
					intent.putExtra("attachFc", attachFc);
					intent.putExtra("attachSc", attachSc);
					intent.putExtra("shareId", shareId);
					intent.putExtra("feedback", feedbackStr);
					startActivityForResult(intent, 0);
				} else {
					intent = new Intent(this,
							MessageInfoFeedbackedActivity.class);
					intent.putExtra("shareId", shareId);
					intent.putExtra("feedback", feedbackStr);
					startActivity(intent);
				}

				break;
			case R.id.btn1:
				// Downloads every attachment that is not already in path, one presenter per file.
				// Example: with 3 attachments all present, count_att reaches 3 on the last one and
				// the toast says no download is needed.
				String[] parts0 = attachment[0].split(";");
				String[] parts1 = attachment[1].split(";");
				int count_att = 0;
				for (int i = 0; i < parts0.length; i++) {
					// The saved name is the part after the last "\" or "/", as the row click looks
					// it up. Example: "x\y/a.pdf" becomes "a.pdf".
					String savename	=	parts1[i].replace("\\", "/");	
					savename = savename.substring(savename.lastIndexOf("/") + 1);
					File f = new File(path + savename);
					if (f.exists()) {
						count_att ++;
						if(count_att == parts0.length){
							Toast("附件已经存在，无需重新下载！ ");
						}
						continue;
					}
					// The download URL gets forward slashes, matching the file name rule above.
					parts1[i] = parts1[i].replace("\\", "/");
					OpenFilePresenter pre = new OpenFilePresenter(getContext());
					pre.addListener(this);
					pre.openFile(parts1[i], savename);
				}
				break;
			// Same as picking the first radio button: attend with flag 0.
			case R.id.join:
				feedbackStr = "T";
				updatefeedback("T", "", 0);
		        break;
			// Same as picking the second radio button: the reason is asked for first, and recClick
			// sends it.
			case R.id.notjoin:
				feedbackStr = "F";
				Map<String, Object> maps = new HashMap<String, Object>();
				MyDialog dialog = new MyDialog(
						MessageInfoActivity.this,
						R.style.Theme_dialog, "不" + Exp_Flag1 + "原因",
						"type", "确定", "取消", maps);
				dialog.setCallfuc(MessageInfoActivity.this);
				dialog.show();
		        break;

		}

	}
	
	/**
	 * Only request code 0, the feedback entry screen, is handled; a cancelled result leaves this
	 * screen open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {

				Intent i = new Intent();
				i.putExtra("keyword", keyword);
				i.putExtra("LISTSTATE", LISTSTATE);
				setResult(RESULT_OK, i);
				finish();

			}
			break;
		}
	}

	/**
	 * Back closes with RESULT_OK and the list's keyword and state, and returns true so the default
	 * back handling does not also run.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

				Intent i = new Intent();
				i.putExtra("keyword", keyword);
				i.putExtra("LISTSTATE", LISTSTATE);
				setResult(RESULT_OK, i);
				finish();


			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Stops the speech service and removes the receiver before the activity is torn down, pairing
	 * the start and registration in init.
	 */
	@Override
	protected void onDestroy() {
		Intent i = new Intent();
		i.setAction("getTtsService");
		i.setPackage("com.android.zhfp.service.TtsService");
		stopService(i);
		unregisterReceiver(voiceBroadcastReceiver);
		super.onDestroy();
	}

	/**
	 * Sends shareId, the reason and flag under KEY_3; the flag comes back in the reply's sent map
	 * to pick the result message.
	 */
	void updatefeedback(String is_feedback, String not_feedback_remark,
			int flag) {

		messageInfoPresenter.updatefeedback(shareId, not_feedback_remark,
				flag, KEY_3);
	}
	
	 /**
	  * Shows the attachment area with the list already visible; btnFujian, hidden here, would
	  * toggle the area and its label if shown.
	  */
	 void listAttachment(String[] attach){

			linnerlist.setVisibility(View.GONE);
			btnFujian.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			linner1.setVisibility(View.VISIBLE);
			// 查看/隐藏附件
			btnFujian.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (layout.getVisibility() == View.VISIBLE) {
						layout.setVisibility(View.GONE);
						linner1.setVisibility(View.GONE);
						btnFujian.setText("查看附件");
						linnerlist1.setVisibility(View.GONE);

					} else {
						layout.setVisibility(View.VISIBLE);
						linner1.setVisibility(View.VISIBLE);
						btnFujian.setText("隐藏附件");
						linnerlist1.setVisibility(View.VISIBLE);
					}
				}
			});
			attachFc = attach[0];
			attachSc = attach[1];

			// Index j of parts_name matches index j of parts_path because both come from the same
			// rows in order.
			parts_name = attach[0].split(";");
			parts_path = attach[1].split(";");

			for (int j = 0; j < parts_name.length; j++) {
			}

			// The adapter holds these same arrays, so a row click that rewrites a path rewrites
			// parts_path too.
			MyAdapter myAdapter = new MyAdapter(MessageInfoActivity.this, parts_name,
					parts_path);
			download.setAdapter(myAdapter);

			setListViewHeightBasedOnChildren(download);
	}

		/**
		 * Gives the list a fixed height that fits all rows, so it shows in full inside its parent
		 * instead of scrolling on its own.
		 */
		public void setListViewHeightBasedOnChildren(ListView listView) {
			// 获取ListView对应的Adapter
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter == null) {
				return;
			}
			int totalHeight = 0;
			// Each row is built and measured unconstrained, with 10 extra pixels per row.
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
				totalHeight += 10;
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Example: 3 rows of 40 px and a divider of 2 px give 3 × (40 + 10) + 2 × 2 = 154 px.
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}

		/**
		 * item0 holds the names shown in the rows and item1 the matching paths; both must have the
		 * same length.
		 */
		class MyAdapter extends BaseAdapter {

			private MessageInfoActivity context;
			private String[] item0;
			private String[] item1;
			private int pos;

			public MyAdapter(MessageInfoActivity context, String[] item0,
					String[] item1) {
				this.context = context;
				this.item0 = item0;
				this.item1 = item1;

			}

			@Override
			public int getCount() {
				return item0.length;
			}

			@Override
			public Object getItem(int position) {
				return item0[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// A recycled row is reused and only its text and listener are reset.
				View MyView = convertView;
				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// 此处设置Item的样式
					MyView = inflater.inflate(R.layout.download_new2, null);
				}
				// The listener needs a final copy of the position, because a recycled row gets a
				// new listener bound to its current position.
				final int pos = position;
				LinearLayout linearLayout_item = (LinearLayout) MyView
						.findViewById(R.id.linearLayout_item);

				TextView textName = (TextView) MyView.findViewById(R.id.text);
				textName.setText(item0[position]);

				linearLayout_item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Keeps the part after the last "\" or "/". Example: "x\a.pdf" and "x/a.pdf"
						// both give "a.pdf". openFileNew uses the same rule and must stay in step,
						// or a downloaded file is not found.
						String savename	=	item1[pos].replace("\\", "/");	
						savename = savename.substring(savename.lastIndexOf("/") + 1);
						File f = new File(path + savename);
						// A file already in path opens straight away, with a null name replaced by
						// "".
						if (f.exists()) {
							String file_time = item0[pos];
							if (file_time == null) {
								file_time = "";
							}
							openFileNew(item1[pos], file_time );
						} else {
							// Otherwise the name and path are kept in cur_file_time and
							// cur_file_path, and the download runs; its outcome comes back as a
							// toast through openFileResult.
							cur_file_time = item0[pos];
							if (cur_file_time == null) {
								cur_file_time = "";
							}
							cur_file_path = item1[pos];
							if (cur_file_path == null) {
								cur_file_path = "";
							}
							// Rewriting item1 in place keeps forward slashes for later clicks on
							// the same row.
							item1[pos] = item1[pos].replace("\\", "/");
							String url = item1[pos];
							OpenFilePresenter pre = new OpenFilePresenter(BaseActivity.getContext());
							pre.addListener(MessageInfoActivity.this);
							pre.openFile(url, savename);
						}
					}
				});

				return MyView;// 返回实际的布局视图
			}
		}
		
		/**
		 * Called by the reason dialog. For type 0 a non-empty "edit" value is sent as the
		 * not-attend reason with flag 1 and kept for the result text; an empty value only shows a
		 * toast.
		 */
		@Override
		public void recClick(String name, int type, Map<String, Object> msg) {
			if (type == 0) {
				String value = msg.get("edit").toString();

				if (value != null && !"".equals(value)) {
					updatefeedback("F", value, 1);
					no_feed_reason = value;
				} else {

					Toast("请输入不参加原因");
				}

			} else {
				// For any other type the second radio button is unchecked.
				myRadioButton2.setChecked(false);
			}

		}
		
		// 打开附件
		void openFileNew(String filePath, String file_time) {
			String savename	=	filePath.replace("\\", "/");	
			savename = savename.substring(savename.lastIndexOf("/") + 1);
			File f = new File(path + savename);
			// Does nothing when the file is absent. Any exception thrown while building or
			// starting the intent ends in the toast asking the user to install a viewer.
			if (f.exists()) {
				try {
					Log.d("打开附件","savename="+savename);
					//获取扩展名
					String extName = savename.substring(savename.lastIndexOf(".") + 1);
					Log.d("打开附件","extName="+extName);

					// openFile returns null when the file is missing, and then nothing is started.
					Intent intent = openFile(path + savename);
					if (intent != null) {
						startActivity(intent);
					}


				} catch (Exception e) {
					Toast("请检查是否安装打开文件的工具！ ");
				}
			}
		}

			/**
			 * Builds a view intent for the file, with its MIME type looked up from its extension.
			 */
			Intent openFile(String filePath) {

				File file = new File(filePath);
				if (!file.exists()) return null;
				/* 取得扩展名 */
				String end = file.getName().substring(file.getName().lastIndexOf("."), file.getName().length()).toLowerCase();
				/* 依扩展名的类型决定MimeType */
				String type = "*/*";
				if(!"".equals(end)){

					for (int i = 0; i < Config.MIME_MapTable.length; i++) {
						if (end.equals(Config.MIME_MapTable[i][0])) {
							type = Config.MIME_MapTable[i][1];
							break;
						}
					}
				}

				// FLAG_ACTIVITY_NEW_TASK lets the viewer start in its own task.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				Uri uri = Uri.fromFile(new File(filePath));

				intent.setDataAndType(uri, type);

				return intent;
			}

	/**
	 * Downloads report their outcome here as a message, which is shown as a toast.
	 */
	@Override
	public void openFileResult(String message) {
		Toast(message);
	}

}
