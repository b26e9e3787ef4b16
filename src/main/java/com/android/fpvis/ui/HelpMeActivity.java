/*
 * Collects a household's name, hardship text, contact name and phone, plus any number of photos,
 * and reports them in two stages. Tapping add checks the four text fields and sends them through
 * AssignPersonAddPresenter. On a success code, receivePubDataMap keeps the returned out_id and
 * passes the queued photo chunks to UploadFilePresenter, whose progress and result callbacks drive
 * one shared dialog and finish the screen. Photos come from the camera or a local picker through
 * onActivityResult and are split into chunks in the message list. The inner grid adapter shows one
 * tile per photo plus a trailing take-photo tile.
 */
package com.android.fpvis.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.presenter.AssignPersonAddPresenter;
import com.android.fpvis.presenter.UploadFilePresenter;
import com.android.fpvis.view.UploadFileView;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.entity.Picture;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyDialog;
import com.android.zhfp.view.MyGridView;
import com.lorroza.cus.client.pub.util.CommUtil;
import com.lorroza.cus.client.pub.util.CustomDialog;
import com.lorroza.cus.client.pub.util.DatabaseHelper;
import com.lorroza.cus.client.pub.util.ImageUtil;
import com.lorroza.cus.client.pub.util.PhotoViewList;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 贫困帮扶--帮我
 */
public class HelpMeActivity extends BaseActivity implements BaseDataView, UploadFileView,
		MyDialog.Receive {
	@Bind(R.id.btn_back)
	Button btnBack;
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.btn_next_record)
	Button btnNextRecord;
	@Bind(R.id.btn_next)
	Button btnNext;
	@Bind(R.id.help_name)
	EditText helpName;
	@Bind(R.id.help_content)
	EditText helpContent;
	@Bind(R.id.picgride)
	MyGridView picgride;
	@Bind(R.id.pic_layout_detail)
	LinearLayout picLayoutDetail;
	@Bind(R.id.personname)
	TextView personname;
	@Bind(R.id.relation_name)
	EditText relationName;
	@Bind(R.id.telp)
	TextView telp;
	@Bind(R.id.relation_tel)
	EditText relationTel;
	@Bind(R.id.price)
	EditText price;
	@Bind(R.id.linear_price)
	LinearLayout linearPrice;
	@Bind(R.id.price_view)
	View priceView;
	@Bind(R.id.add)
	Button add;

	/**
	 * Request codes given to startActivityForResult; onActivityResult switches on them to tell a
	 * camera shot from a local pick.
	 */
	static final int GUIDE_CAPTURE = 0x31;// 拍照
	static final int GUIDE_IMAGE_LOC = 0x71;// 本地照片
	Bundle mBundles;
	/**
	 * Holds the pending camera file name, because the camera result arrives later in
	 * onActivityResult, which rebuilds the path from PHOTO_DIR and this name.
	 */
	String fileName;
	DatabaseHelper dbHelper;
	CustomProgressDialog dialog;
	 AssignPersonAddPresenter assignPersonAddPresenter;
	 UploadFilePresenter uploadFilePresenter;
	/**
	 * Request key passed to addLoveHelp; the server reply is looked up under the same key in
	 * receivePubDataMap.
	 */
	static final String KEY_ADD_LOVE_HELP = "addLoveHelp";
	String id;// 上报贫困户需求ID，用于上传照片
	 /**
	  * Progress dialog shared by showProgress, changeProgress, hideProgress and netWorkError; it
	  * is created lazily and made non-cancelable.
	  */
	 CustomDialog dowmTipDlg;
	TextView messageDlg;
	 MyGridViewAdapter picAdapter;

	/**
	 * Upload queue with one Picture per chunk of each photo. Only the entry with islast "1" stands
	 * for the photo in the grid, and a delete removes every chunk that has the same path.
	 */
	List<Picture> message = new ArrayList<Picture>();
	/**
	 * Paths returned by the local picker; they are replaced on every GUIDE_IMAGE_LOC result.
	 */
	List<String> listfile = new ArrayList<String>();

	/**
	 * Camera shots and copied local photos are both written to this directory.
	 */
	static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory()
			+"/fpvis/fp");

	@Override
	protected int getLayoutId() {
		return R.layout.helpme;
	}

	@Override
	protected void init() {
		// The adapter is attached before any photo exists, so the grid starts with only the
		// take-photo tile; both presenters are created here because add and photo upload rely on
		// them.
		dbHelper=new DatabaseHelper(this);
		titleText.setText("贫困户需求");
		picAdapter = new MyGridViewAdapter(HelpMeActivity.this);
		picgride.setAdapter(picAdapter);
		helpName.setHint("请输入贫困户姓名");
		helpContent.setHint("请描述下你的困难...");
		assignPersonAddPresenter = new AssignPersonAddPresenter(getContext(), this).common();
		uploadFilePresenter = new UploadFilePresenter(getActivity()).addListener(this);
	}

	 @Override
	 public void receivePubDataMap(Map<String, PubData> map) {
		 // A missing key is reported as a network error. A present key with a code other than "00"
		 // shows a failure message.
		 Boolean flag = map.containsKey(KEY_ADD_LOVE_HELP);
		 if (flag) {
			 PubData data = map.get(KEY_ADD_LOVE_HELP);
			 if (data != null) {
				 String code = data.getCode();
				 if ("00".equals(code)) {
					 // out_id ties the photo upload to the record just created, which is why
					 // photos are sent only after this reply.
					 id = (String) data.getData().get("out_id");
					 // If photos are queued, the screen stays open and uploadFileResult decides
					 // later whether to finish; with no photos the report is already complete.
					 if (message.size() > 0) {
						 messageDlg.setText("已上传文本信息");
						 uploadFilePresenter.cutFileUploaddetail(message, id);
					 } else {
						 Toast("数据上报成功");
						 setResult(Activity.RESULT_OK);
						 finish();
					 }
				 } else {
					 Toast("数据上报失败！");
				 }
			 }
		 } else {
			 Toast("网络通讯出错！");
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
		 if (dowmTipDlg != null) {
			 dowmTipDlg.dismiss();
		 }
		 Toast("网络请求出错！");
	 }
	@Override
	public void hideProgress() {
		if (dowmTipDlg != null) {
			dowmTipDlg.dismiss();
		}
	}

	@Override
	public void showProgress() {
		// The dialog and its message view are built once and reused by every later showProgress
		// call.
		if (dowmTipDlg == null) {
			dowmTipDlg = new CustomDialog(this);
			dowmTipDlg.setCancelable(false);
			messageDlg = (TextView) dowmTipDlg.findViewById(R.id.message);
			messageDlg.setText("正在上传数据...");
		}
		dowmTipDlg.show();
	}
	@Override
	public void changeProgress(String desc) {
		// changeProgress may run before showProgress, so it creates the dialog and finds the
		// message view itself when either is still missing.
		if (dowmTipDlg == null) {
			dowmTipDlg = new CustomDialog(this);
			dowmTipDlg.setCancelable(false);
		}
		if (messageDlg == null) {
			messageDlg = (TextView) dowmTipDlg.findViewById(R.id.message);
		}
		messageDlg.setText(desc);
		if (!dowmTipDlg.isShowing()) {
			dowmTipDlg.show();
		}
	}

	@Override
	public void uploadFileResult(String code, String res) {
		// Code "00" closes the screen with RESULT_OK and "01" only shows the message; any other
		// code does nothing here.
		if ("00".equals(code)) {
			Toast(res);
			setResult(Activity.RESULT_OK);
			finish();
		} else if ("01".equals(code)) {
			Toast(res);
		}
	}
	

	@OnClick({ R.id.add, R.id.btn_back })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add:
			// Fields are checked in screen order and only the first empty one is reported. With a
			// name but no content, for example, the user sees the content prompt even if the
			// contact fields are empty too.
			if ("".equals(helpName.getText().toString())) {
				Toast("请输入贫困户姓名！");
			} else if ("".equals(helpContent.getText().toString())) {
				Toast("请输入困难内容！");
			} else if ("".equals(relationName.getText().toString())) {
				Toast("请输入联系人姓名！");
			} else if ("".equals(relationTel.getText().toString())) {
				Toast("请输入联系人电话！");
			}else {
				// Only the text is sent here; the reply comes back in receivePubDataMap under
				// KEY_ADD_LOVE_HELP, and photos follow from there.
				assignPersonAddPresenter.addLoveHelp("01",helpName.getText().toString(),helpContent.getText().toString(), relationName.getText().toString(),relationTel.getText().toString(),"",KEY_ADD_LOVE_HELP);
			}

			break;
		case R.id.btn_back:
			// 判断文本信息及照片数据，没有文件结束当前界面
			if ("".equals(helpName.getText().toString())
					&& "".equals(helpContent.getText().toString())
					&& "".equals(relationName.getText().toString())
					&& "".equals(relationTel.getText().toString())
					&& message.isEmpty()) {
				finish();
			} else {
				// The dialog title doubles as the routing key: recClick matches this title and
				// finishes on type 0.
				Dialog dialog = new MyDialog(this,
						R.style.Theme_dialog,"温馨提示","您有信息未上传，确定退出吗？","确定","取消",null);
				((MyDialog) dialog).setCallfuc(this);
				dialog.show();
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void recClick(String name, int type, Map<String, Object> msg) {
		if ("删除提示".equals(name)) {
			if (type == 0) {
				int position = Integer.parseInt(msg.get("position").toString());
				String pic = msg.get("pic").toString();
				// deleteFile matches entries by path, so the result does not depend on the
				// position still lining up with the grid.
				deleteFile(position, pic);
				picAdapter.notifyDataSetChanged();
			}
		} else if("温馨提示".equals(name)){
			if (type == 0) {
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 判断文本信息及照片数据，没有文件结束当前界面
			if ("".equals(helpName.getText().toString())
					&& "".equals(helpContent.getText().toString())
					&& "".equals(relationName.getText().toString())
					&& "".equals(relationTel.getText().toString())
					&& message.isEmpty()) {
				finish();
			} else {
				Dialog dialog = new MyDialog(getActivity(),
						R.style.Theme_dialog,"温馨提示","您有信息未上传，确定退出吗？","确定","取消",null);
				((MyDialog) dialog).setCallfuc(this);
				dialog.show();
			}
			// Back follows the same rule as btn_back, and returning true consumes the key so the
			// default handling does not close the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			String msg;
			switch (requestCode) {
				case GUIDE_CAPTURE:
					// Builds the picture from PHOTO_DIR and the fileName chosen before the camera
					// started; a null result queues nothing.
					msg = PhotoViewList.onActivityResult_without_water(dbHelper, PHOTO_DIR, fileName, "06", this);
					if (msg != null) {
						// Each photo gets a random .png name for the upload, separate from its
						// file name on disk. It is queued as type "A", the only type the grid
						// shows.
						saveToList(msg, UUID.randomUUID().toString()+".png", "png", "A");
						if (picAdapter == null) {
							picAdapter = new MyGridViewAdapter(HelpMeActivity.this);
							picgride.setAdapter(picAdapter);
						} else {
							picAdapter.notifyDataSetChanged();
						}
					}
					break;
				case GUIDE_IMAGE_LOC:
					mBundles = data.getExtras();
					// Clearing first means a result without a files list leaves nothing from the
					// previous pick to be processed again.
					listfile.clear();
					if(mBundles != null && mBundles.getStringArrayList("files") != null){
						listfile = mBundles.getStringArrayList("files");
					}
					if (listfile != null && listfile.size() > 0){
						final CustomProgressDialog dialog = CustomProgressDialog.createDialog(this);
						dialog.show();
						PHOTO_DIR.mkdirs();// 选中的照片复制到照片目录，未拍过照时目录还不存在
						// Converting the picked files runs on an io thread. Chunking, the dialog
						// dismissal and grid refresh run on the main thread.
						final List<String> picpaths = new ArrayList<String>();
						Observable.just("").map(new Func1<String, String>() {
							@Override
							public String call(String input) {
								// Each picked file is copied into PHOTO_DIR in turn, so picpaths
								// keeps the picker's order; it is fully filled before map returns
								// and only read afterwards in the subscriber.
								for (int i = 0; i < listfile.size(); i++){
									Uri originalUri = Uri.fromFile(new File(listfile.get(i)));
									String picpath = PhotoViewList.onActivityResult_Loc(originalUri, dbHelper, PHOTO_DIR, HelpMeActivity.this);
									picpaths.add(picpath);
								}
								return "";
							}
						}).subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Action1<String>() {
									@Override
									public void call(String item) {
										// Chunking runs here on the main thread, so message only
										// changes on the thread where the grid adapter reads it.
										for (String picpath : picpaths) {
											saveToList(picpath, UUID.randomUUID().toString()+".png", "png", "A");
										}
										if (dialog != null){
											dialog.dismiss();
										}
										if (picAdapter == null){
											picAdapter = new MyGridViewAdapter(getContext());
											picgride.setAdapter(picAdapter);
										}else {
											picAdapter.notifyDataSetChanged();
										}
									}
								});
					}

					break;
				default:
					break;
			}

		}
	}
	/**
	 * Returns one entry per photo of the given type by keeping only each file's last chunk. For a
	 * photo split into chunks flagged 0, 0 and 1, only the third is returned. The result is a new
	 * list, so the adapter can append to it freely.
	 */
	List<Picture> getFile(String type) {
		List<Picture> temp = new ArrayList<Picture>();
		for (int i = 0; i < message.size(); i++) {
			if (type.equals(message.get(i).getType())) {
				// 只取每个文件的最后一个分片
				if ("1".equals(message.get(i).getIslast())){
					temp.add(message.get(i));
				}
			}
		}
		return temp;
	}

	/**
	 * Opens the delete confirmation with the position and the path carried in msg, which come back
	 * to recClick when the user confirms; pic must be the list the position was taken from.
	 */
	void dialog(int position, List<Picture> pic) {
		Map<String, Object> msg = new HashMap<String, Object>();
		msg.put("position", position);
		msg.put("pic", pic.get(position).getPicturePath());
		Dialog dialogdelete = new MyDialog(HelpMeActivity.this,
				R.style.Theme_dialog, "删除提示", "确认删除吗？", "确认", "取消", msg);
		((MyDialog) dialogdelete).setCallfuc(this);
		dialogdelete.show();
	}
	/**
	 * Shows the photo source chooser as a full-width window at the bottom of the screen; each of
	 * its three buttons closes it.
	 */
	void ShowPickDialog() {
		View vpop_parent = (View) this.getLayoutInflater().inflate(
				R.layout.photo_choose, null);
		final Dialog dialog = new Dialog(HelpMeActivity.this,
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(vpop_parent, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the display height pushes the window to the bottom edge.
		wl.y = this.getWindowManager().getDefaultDisplay().getHeight();
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		// 设置显示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Button take_pic = (Button) vpop_parent.findViewById(R.id.take_pic);
		Button loc_pic = (Button) vpop_parent.findViewById(R.id.loc_pic);
		Button cancle = (Button) vpop_parent.findViewById(R.id.cancle);
		take_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommUtil.isExsitSdCard()) {
					long fromSD = CommUtil.getSDFreeSize();
					if (fromSD < 50) {
						Toast("存储空间不足50M，请清理后再拍照！");
					} else {
						PHOTO_DIR.mkdirs();// 创建照片的存储目录
						// Dashes and colons are removed from the generated name before it becomes
						// a file name; onActivityResult reads the name back from this field.
						fileName = CommUtil.getPhotoFileName();
						fileName = fileName.replace("-", "");
						fileName = fileName.replace(":", "");
						File out = new File(PHOTO_DIR, fileName);
						Uri uri = Uri.fromFile(out);
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// "output" is the same key as MediaStore.EXTRA_OUTPUT, so the camera
						// writes the full image to this file instead of returning a thumbnail.
						intent.putExtra("output", uri);
						intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);// 向系统申请高分辨率
						startActivityForResult(intent, GUIDE_CAPTURE);
					}
				} else {
					Toast("没有检测到手机SD卡，请您插入SD卡");
				}
				// The chooser closes whether or not the camera started.
				dialog.cancel();
			}
		});
		loc_pic.setOnClickListener(new View.OnClickListener() {
			// 本地相册
			public void onClick(View v) {
				// The result is handled in onActivityResult under GUIDE_IMAGE_LOC, which expects a
				// "files" string list in the extras.
				startActivityForesultByIntent(
						BaseActivity.getContext(),
						LocImageListActivity.class, false, null, GUIDE_IMAGE_LOC);				dialog.cancel();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
	/**
	 * Deletes the file on disk, then keeps every queued chunk whose path differs, in its original
	 * order; all chunks of the removed photo go together.
	 */
	void deleteFile(int pos, String path) {
		File img2 = new File(path);
		CommUtil.delete(img2);
		List<Picture> temp = new ArrayList<Picture>();
		for (int i = 0; i < message.size(); i++) {
			if (!path.equals(message.get(i).getPicturePath())) {
				temp.add(message.get(i));
			}
		}

		// message is refilled in place rather than replaced, so the same list object stays in use.
		message.clear();
		for (int j = 0; j < temp.size(); j++) {
			message.add(temp.get(j));
		}
	}
	/**
	 * cutFileUploadNum gives the start offset of each upload chunk of the file, and one Picture is
	 * queued per offset with the same path, name, ext, type and state "0". Only the final entry is
	 * flagged islast "1"; three offsets, for example, give entries flagged 0, 0 and 1. A null or
	 * empty array queues nothing.
	 */
	void saveToList(String path, String name, String ext, String type) {
		long[] array = CommUtil.cutFileUploadNum(path);
		if (array != null && array.length > 0) {
			int length = array.length;
			for (int i = 0; i < length; i++) {
				Picture pic = new Picture();
				if (i == length - 1) {
					pic.setPicturePath(path);
					pic.setState("0");
					pic.setExt(ext);
					pic.setStartPos(array[i]);
					pic.setIslast("1");
					pic.setPicturename(name);
					pic.setType(type);
				} else {
					pic.setPicturePath(path);
					pic.setState("0");
					pic.setExt(ext);
					pic.setStartPos(array[i]);
					pic.setIslast("0");
					pic.setPicturename(name);
					pic.setType(type);
				}
				message.add(pic);
			}
		}
	}

	/**
	 * Lists the queued type "A" photos plus a trailing take-photo tile. pic is rebuilt in getCount
	 * and read by getView and by the tile listeners.
	 */
	class MyGridViewAdapter extends BaseAdapter {

		private Context context;
		private Holder h = null;
		private List<Picture> pic = null;

		public MyGridViewAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// pic is rebuilt on every count, and the placeholder flagged "2" is always last. Two
			// photos, for example, give a count of 3: positions 0 and 1 are photos and 2 is the
			// take-photo tile.
			pic = getFile("A");
			// 末尾追加一个拍照按钮项
			Picture pic_temp = new Picture();
			pic_temp.setIslast("2");
			pic.add(pic_temp);
			return pic.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// A new Holder is made on each call but is replaced by the stored tag when a view is
			// reused.
			h = new Holder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.weibo_image_item,null);
				h.imageView = (ImageButton) convertView.findViewById(R.id.ItemImage);
				h.deleteBtn = (ImageButton) convertView.findViewById(R.id.deletebtn);
				h.pic_linear = (LinearLayout) convertView.findViewById(R.id.pic_linear);
				h.take_pic = (ImageButton) convertView.findViewById(R.id.take_pic);
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			// islast "1" marks a photo tile, drawn with corners rounded by 5, and "2" marks the
			// take-photo tile.
			if ("1".equals(pic.get(position).getIslast())){
				String imagePath=pic.get(position).getPicturePath();
				if(imagePath!=null&&!"".equals(imagePath)){
					Drawable drawable = new BitmapDrawable(ImageUtil.roundCorners(ImageUtil.getbitmap(HelpMeActivity.this,
							imagePath), 5));
					h.imageView.setBackgroundDrawable(drawable);
				}
				h.pic_linear.setVisibility(View.VISIBLE);
				h.take_pic.setVisibility(View.GONE);
			}else if ("2".equals(pic.get(position).getIslast())){
				h.pic_linear.setVisibility(View.GONE);
				h.take_pic.setVisibility(View.VISIBLE);
			}


			// The delete button carries its position in its tag, which is read back when it is
			// tapped.
			h.deleteBtn.setTag(position);
			h.deleteBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt(v.getTag().toString());
					dialog(pos, pic);
				}
			});
			h.take_pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ShowPickDialog();
				}
			});

			h.imageView.setTag(position);
			h.imageView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_UP:
							// All photo entries come before the placeholder, so pos is also the
							// index of the tapped photo in the url list passed to the viewer.
							int pos = Integer.parseInt(v.getTag().toString());
							List<Map<String, Object>> map = new ArrayList<Map<String, Object>>();
							for (int i = 0; i < pic.size(); i++) {
								if ("1".equals(pic.get(i).getIslast())){
									Map<String, Object> data = new HashMap<String, Object>();
									data.put("url", pic.get(i).getPicturePath());
									map.add(data);
								}
							};
							Intent i = new Intent();
							i.setClass(HelpMeActivity.this,ImagePhotoViewActivity.class);
							i.putExtra("data", (Serializable) map);
							i.putExtra("path", PHOTO_DIR.getPath());
							i.putExtra("postion", pos);
							startActivity(i);
							break;
					}
					// Returning false leaves the touch unconsumed, so the button's own handling of
					// the event still runs.
					return false;
				}
			});
			return convertView;
		}

		/**
		 * 照片显示包括删除按钮控件
		 */
		private class Holder {
			ImageButton imageView;
			ImageButton deleteBtn;
			LinearLayout pic_linear;
			ImageButton take_pic;
		}
	}
}
