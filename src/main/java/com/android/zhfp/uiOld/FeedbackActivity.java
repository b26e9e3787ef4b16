/*
 * Lets the user type and submit a feedback message. The submit button rejects empty text, then
 * starts a background thread that sends the text with fixed type and status values through the
 * common service. That thread posts the result to handler with arg1 set to 1. The handler closes
 * the progress dialog; a non-null result shows a thank-you toast and finishes the activity, while
 * a null result shows a failure toast and keeps the screen open for another try.
 */
package com.android.zhfp.uiOld;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhfp.ui.R;
import com.android.zhfp.view.CustomProgressDialog;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;
import com.lorroza.cus.client.pub.util.JsonTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈
 */
public class FeedbackActivity extends Activity {
	
	private View mMidview;
	private TextView title_tv, version_text;
	private Button back, upload, modifyBtn;
	private EditText edit;
	List<Map<String, Object>> list1 = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> list2 = new ArrayList<Map<String, Object>>();
	private String type;
	private CustomProgressDialog Dialog = null;
	private View view1, view2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback);
		mMidview = findViewById(R.id.title_view);
		title_tv = (TextView) mMidview.findViewById(R.id.title_text);
		upload = (Button) mMidview.findViewById(R.id.btn_next);
		back = (Button) mMidview.findViewById(R.id.btn_back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FeedbackActivity.this.finish();
			}
		});
		title_tv.setText("意见反馈");
		edit = (EditText) findViewById(R.id.edit);
		version_text = (TextView) findViewById(R.id.version_text);
		version_text.setText("欢迎提需求或建议，我们的进步离不开您的反馈！");
		// The title bar's next button is hidden, so only the submit button sends feedback.
		upload.setVisibility(View.INVISIBLE);
		modifyBtn = (Button) findViewById(R.id.submitbtn);
		modifyBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String data = edit.getText().toString();
				// Only an exactly empty string is rejected; text made only of spaces is sent
				// unchanged.
				if (data.equals("")) {
					Toast.makeText(getApplicationContext(), "请填写需要反馈的内容！", Toast.LENGTH_LONG).show();
				} else {
					feedbackupload();
					// The dialog is created after the upload thread has started, which is why the
					// handler checks it for null before dismissing.
					Dialog = CustomProgressDialog.createDialog(FeedbackActivity.this);
					Dialog.show();
				}
			}
		});
		view1 = findViewById(R.id.view1);
		edit.setHint("写点什么吧！");
		// Fixed type value sent with every upload by feedbackupload.
		type = "005";
	}
	
	private void feedbackupload() {
		// The service call runs off the main thread; its result is handed back through handler so
		// the toast and finish run on the thread that created the handler.
		new Thread() {
			public void run() {
				Map<String, Object> resMap = new HashMap<String, Object>();
				resMap.put("type", type);
				resMap.put("status", "001");
				resMap.put("content", edit.getText().toString());
				resMap.put("sqlType", "sql");
				resMap.put("sqlKey", "sql_feedback_upload_client");
				String xml = JsonTool.maptojson(resMap);
				
				PubCommonServiceImpl sevice = new PubCommonServiceImpl();
				PubData pub = sevice.updateData(xml);
				
				Message msg = handler.obtainMessage();
				// The result is marked with arg1 rather than what, because the handler switches on
				// arg1.
				msg.arg1 = 1;
				msg.obj = pub;
				handler.sendMessage(msg);
			};
		}.start();
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.arg1) {
				case 1:
					if (Dialog != null) {
						Dialog.dismiss();
					}
					PubData pub2 = (PubData) msg.obj;
					// Success depends only on a non-null result; the response's code is not
					// examined.
					if (pub2 != null) {
						Toast toast = Toast.makeText(getApplicationContext(),
								"很抱歉给您带来不便,我们将尽快根据您的意见进行改善!", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						finish();
					} else {
						Toast toast = Toast.makeText(getApplicationContext(), "意见反馈上报失败!", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					break;
					
				default:
					break;
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes any progress dialog and finishes the activity; returning true consumes the
		// key so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Dialog != null) {
				Dialog.dismiss();
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
