/*
 * Shows one sign-in record passed in the launching intent and lists that record's attachments
 * below it. init fills the text views from the intent's map and converts the GPS position for the
 * map screen. When the record has a LOG_ID, init also asks the history presenter for the
 * attachment list under the key "attach". The reply arrives in receivePubDataListMap, which stores
 * the rows in list_map and attaches the inner FileAdapter; the adapter reads list_map directly,
 * shows images through Glide, and downloads audio and video into GUIDE_PATH before they can be
 * played. startedDownloads and each row's "state" entry are shared between the adapter and its
 * click handlers.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.android.fpvis.R;
import com.android.fpvis.presenter.DownloadFilePresenter;
import com.android.fpvis.presenter.InfoHistoryPresenter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyGalley;
import com.android.zhfp.view.MyListViewForScorllView;
import com.bumptech.glide.Glide;
import com.lorroza.cus.client.pub.view.MyGridView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the presenter's data view, so progress, error and result callbacks arrive through the
 * BaseDataView methods below.
 */
public class SignInDetailActivity extends BaseActivity implements BaseDataView {

	@Bind(R.id.btn_back)
	Button btnBack;
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.btn_search)
	Button btnSearch;
	@Bind(R.id.btn_next)
	Button btnNext;

	@Bind(R.id.time_signresult)
	TextView timeSignresult;
	@Bind(R.id.result_signresult)
	TextView resultSignresult;
	@Bind(R.id.purpose_signresult)
	TextView purposeSignresult;
	@Bind(R.id.addr_log)
	TextView addrLog;
	@Bind(R.id.addr_text)
	TextView addrText;

	@Bind(R.id.btn_onmap)
	Button btnOnmap;
	@Bind(R.id.addr_inrail_text)
	TextView addrInrailText;

	@Bind(R.id.is_inrail_layout)
	LinearLayout isInrailLayout;
	@Bind(R.id.is_inrail_line)
	View isInrailLine;

	@Bind(R.id.reason)
	TextView reason;
	@Bind(R.id.reason_log)
	TextView reasonLog;
	@Bind(R.id.picgallery)
	MyGalley picgallery;
	@Bind(R.id.piclayout)
	LinearLayout piclayout;

	@Bind(R.id.checkpers)
	TextView checkpers;
	@Bind(R.id.checkpers_text)
	EditText checkpersText;

	@Bind(R.id.checkpers_down)
	ImageView checkpersDown;
	@Bind(R.id.checkpers_layout)
	RelativeLayout checkpersLayout;
	@Bind(R.id.checkpers_list)
	ListView checkpersList;

	@Bind(R.id.apply_time)
	TextView applyTime;
	@Bind(R.id.applicate_time_layout)
	RelativeLayout applicateTimeLayout;
	@Bind(R.id.apply_state)
	TextView applyState;
	@Bind(R.id.applicate_state_layout)
	RelativeLayout applicateStateLayout;
	@Bind(R.id.apply_checks)
	EditText applyChecks;
	@Bind(R.id.applicate_review_layout)
	RelativeLayout applicateReviewLayout;
	@Bind(R.id.apply_reason)
	EditText applyReason;
	@Bind(R.id.picgridview)
	MyGridView picgridview;
	@Bind(R.id.pic_layout)
	RelativeLayout picLayout;
	@Bind(R.id.apply_layout)
	LinearLayout applyLayout;
	@Bind(R.id.file_list)
	MyListViewForScorllView fileList;
	@Bind(R.id.item3)
	LinearLayout item3;

	@Bind(R.id.reason_text)
	TextView reasonText;

	/**
	 * Created in init; it delivers its replies to this activity's receive methods.
	 */
	InfoHistoryPresenter infoHistoryPresenter;
	DownloadFilePresenter downloadFilePresenter;

	/**
	 * One map per attachment, holding at least a "file" path and an "ANNXDESC" entry; the adapter
	 * also writes a "state" entry into these maps. The list starts empty and is replaced by the
	 * presenter's list.
	 */
	List<Map<String, Object>> list_map = new ArrayList<Map<String, Object>>();
	/**
	 * Names of audio and video attachments whose download has already been started from this screen.
	 */
	Set<String> startedDownloads = new HashSet<String>();
	/**
	 * Created on the first showProgress call and reused afterwards. It is null until then, so both
	 * dismiss paths check it.
	 */
	CustomProgressDialog dialog;

	/**
	 * This layout must contain every id the generated binder requires, or binding fails.
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.sign_history_info;
	}
	/**
	 * Key under which the attachment request is made and under which its reply is looked up.
	 */
	final static String KEY_1 = "attach";
	/**
	 * Local folder for downloaded attachments, built once from the external storage root. The
	 * adapter checks it for existing files, and the image viewer receives it as its path.
	 */
	static String GUIDE_PATH = Environment.getExternalStorageDirectory()
			+ File.separator + "fpvis" + File.separator + "fpvisupload";

	@Override
	protected void init() {
		titleText.setText("签到详情");
		// The intent must carry a serializable HashMap under "msg". Each field read below falls
		// back to an empty string or 0.0 when its key is missing.
		final HashMap<String, Object> message = (HashMap<String, Object>) getIntent().getSerializableExtra("msg");
		timeSignresult.setText(message.get("HOUR_MIN") != null ? message.get("HOUR_MIN").toString():"");
		// The status is parsed as a double, so both "1" and "1.0" count as valid. A missing key
		// gives 0.0 and therefore the red not-signed-in result.
		double vaildstatus = message.get("VALID_STATUS") == null ? 0.0 : Double.parseDouble(message.get("VALID_STATUS").toString());
		reasonText.setText(message.get("REASON") != null ? message.get("REASON").toString():"");
		if (1.0 == vaildstatus) {
			resultSignresult.setText("正常");
			resultSignresult.setTextColor(Color.GREEN);
		} else {
			resultSignresult.setText("未签到");
			resultSignresult.setTextColor(Color.RED);
		}
		purposeSignresult.setText(message.get("DIRECTION") != null ? message.get("DIRECTION").toString():"");
		final String addr = message.get("ADDRESS") == null ? "" :  message.get("ADDRESS").toString();
		final double lat = message.get("LATITUDE") == null ? 0.0 : Double.parseDouble(message.get("LATITUDE").toString());
		final double lng = message.get("LONGITUDE") == null ? 0.0 : Double.parseDouble(message.get("LONGITUDE").toString());
		LatLng latLng = new LatLng(lat, lng);
		// The raw position is treated as GPS and converted into the map library's coordinate
		// system. Only the converted point is handed to the map screen, while the raw values
		// decide whether the button shows.
		CoordinateConverter converter  = new CoordinateConverter(getContext());
		// CoordType.GPS 待转换坐标类型
		converter.from(CoordinateConverter.CoordType.GPS);
		// 待转换坐标点
		converter.coord(latLng);
		// 执行转换操作
		final LatLng desLatLng = converter.convert();
		if("".equals(addr)){
			addrText.setText("无地址");
		}else
			addrText.setText(addr);
		// Both coordinates must be non-zero, so a record at lat 30.5, lng 0.0 still hides the
		// button.
		if(lat != 0.0 && lng != 0.0){
			btnOnmap.setVisibility(View.VISIBLE);
		}else
			btnOnmap.setVisibility(View.GONE);
		// The listener captures the converted point and the address from this call, so every tap
		// opens the map on the same place.
		btnOnmap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("latitude", desLatLng.latitude);
				map.put("longitude", desLatLng.longitude);
				map.put("addr", addr);
				Intent intent = new Intent(BaseActivity.getContext(), MapDisplayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("map", map);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// An empty LOG_ID skips the request entirely, leaving the attachment section as the layout
		// defines it.
		String log_id = message.get("LOG_ID") == null ? "" : message.get("LOG_ID").toString();
		infoHistoryPresenter = new InfoHistoryPresenter(getContext(), this).common();
		if(!("".equals(log_id))) {
			infoHistoryPresenter.getAttachmentList(log_id, KEY_1);
		}
		// Only the adapter's audio and video rows use this presenter, so it has to be set before
		// those rows are drawn.
		downloadFilePresenter = new DownloadFilePresenter(getContext());
	}
	/**
	 * Bound to btn_back; closes this screen.
	 */
	@OnClick({ R.id.btn_back })
	public void onClick() {
		this.finish();
	}

	@Override
	public void receivePubDataMap(Map<String, PubData> map) {

	}

	/**
	 * Acts only when the reply carries the "attach" key, its code is "00" and it holds at least
	 * one row; in that case the attachment container is shown and the adapter is created once. A
	 * reply without the key shows a network error toast, while a non-"00" code or an empty list
	 * changes nothing.
	 */
	@Override
	public void receivePubDataListMap(Map<String, PubDataList> dataMap) {
		Boolean isContain_1 = dataMap.containsKey(KEY_1);
			if (isContain_1) {
				PubDataList dataList = dataMap.get(KEY_1);
				if ("00".equals(dataList.getCode()) && dataList.getData().size() > 0) {
					list_map = dataList.getData();
					if (list_map != null && !list_map.isEmpty()) {
						item3.setVisibility(View.VISIBLE);
						// The adapter reads the outer list_map field instead of keeping a copy, so
						// it is created and attached only on the first reply.
						if(adapter == null){
							adapter = new FileAdapter(getContext());
							fileList.setAdapter(adapter);
						}
					}
				}
		} else {
			Toast("网络通讯出错！");
		}
	}

	@Override
	public void receiveGenericParadigm(GenericParadigm genericParadigm) {

	}

	/**
	 * Dismisses any dialog showProgress opened before reporting the failure.
	 */
	@Override
	public void netWorkError() {
		if (dialog != null)
			dialog.dismiss();
		Toast("网络请求出错！");

	}

	@Override
	public void hideProgress() {
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * One dialog instance serves every request, and repeated calls show it again.
	 */
	@Override
	public void showProgress() {
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(getActivity());
		}
		dialog.show();
	}

	/**
	 * Receives clicks from reason_text and reason_log, wired by the binder, and tells them apart
	 * by view id.
	 */
	@OnClick({ R.id.reason_text, R.id.reason_log})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.reason_log:
				break;

			case R.id.reason_text:
				break;
		}
	}

	/**
	 * Null until the first non-empty attachment reply.
	 */
	FileAdapter adapter;

	/**
	 * Builds one row per entry in list_map. The suffix of the row's file path picks which of three
	 * sub-layouts is visible.
	 */
	public class FileAdapter extends BaseAdapter {
		private Context mContext;

		public FileAdapter(Context context) {
			this.mContext = context;
		}

		@Override
		public int getCount() {
			// Counts the activity's current list_map, so it follows the field after
			// receivePubDataListMap replaces it.
			return list_map.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the row's map; row data is read from list_map instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(mContext);

			FileHolder holder = null;
			// A new row inflates the item layout and caches its sub-views in a FileHolder tag,
			// while a recycled row reuses that holder. Because of this, every branch below sets
			// all three layouts' visibility again.
			if (convertView == null) {
				holder = new FileHolder();

				convertView = inflater.inflate(
						R.layout.infodelivery_file_item_sc, null);
				holder.piclayout = (RelativeLayout) convertView
						.findViewById(R.id.piclayout);
				holder.recordlayout = (RelativeLayout) convertView
						.findViewById(R.id.recordlayout);
				holder.videolayout = (RelativeLayout) convertView
						.findViewById(R.id.videolayout);

				holder.photo = (ImageView) convertView.findViewById(R.id.photo);
				holder.video = (ImageView) convertView.findViewById(R.id.video);

				holder.times = (TextView) convertView.findViewById(R.id.times);

				convertView.setTag(holder);
			} else {
				holder = (FileHolder) convertView.getTag();
			}

			// The description is shown with two apostrophes appended, so "12" becomes 12''.
			final String time = (String) list_map.get(position).get("ANNXDESC");

			holder.times.setText(time + "''");
			// 按文件后缀区分图片、音频和视频附件
			if ((((String) list_map.get(position).get("file")).indexOf(".png") > -1)
					|| (((String) list_map.get(position).get("file")).indexOf(".jpg") > -1)) {
				// The suffix test uses indexOf, so a path containing ".png" or ".jpg" anywhere
				// counts as an image. Image rows are checked before audio and video rows.
				holder.piclayout.setVisibility(View.VISIBLE);
				holder.recordlayout.setVisibility(View.GONE);
				holder.videolayout.setVisibility(View.GONE);
				String imagePath = (String) list_map.get(position).get("file");
				// Images are not saved to GUIDE_PATH. Glide loads them from the server prefix
				// joined with the stored path and shows a loading placeholder meanwhile.
				Glide.with(BaseActivity.getContext()).load("http://files.example/"+imagePath).placeholder(R.drawable.image_loading).into(holder.photo);
				holder.photo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Collects every image row in list order and finds the clicked row's index
						// among images only. With rows a.jpg, b.amr, c.png, tapping c.png yields
						// two urls and pos 1; a later row with the same path would overwrite pos.
						List<Map<String, Object>> photo_map = new ArrayList<Map<String, Object>>();
						int pos = 0;
						Map<String, Object> map = null;
						for (int i = 0; i < list_map.size(); i++) {
							if(((String) list_map.get(i).get("file")).indexOf(".png") > -1 || ((String) list_map.get(i).get("file")).indexOf(".jpg") > -1) {
								map = new HashMap<String, Object>();
								map.put("url", (String) list_map.get(i).get("file"));
								photo_map.add(map);
								if(((String) list_map.get(position).get("file")).equals((String) list_map.get(i).get("file"))){
									pos = photo_map.size() - 1;
								}
							}
						}
						Intent i = new Intent();
						i.setClass(BaseActivity.getContext(), ImagePhotoViewActivity.class);
						i.putExtra("data", (Serializable) photo_map);
						i.putExtra("path", GUIDE_PATH);
						i.putExtra("postion", pos);
						startActivity(i);
					}
				});
			}else if ((((String) list_map.get(position).get("file")).indexOf(".amr") > -1)
					|| (((String) list_map.get(position).get("file")).indexOf(".mp3") > -1)) {

				// The local name is the text after the last slash, so "att/2/x.amr" gives "x.amr",
				// and a path with no slash is used whole.
				String imagename = ((String) list_map.get(position).get("file")).substring(
						((String) list_map.get(position).get("file")).lastIndexOf("/") + 1);
				File file = new File(GUIDE_PATH + "/" + imagename);
				if (!file.exists()) {
					// Set.add returns false for a name already present, so rebinding this row
					// while scrolling does not start a second download of the same name.
					if (startedDownloads.add(imagename)) {
						downloadFilePresenter.downloadFile("http://files.example/"
										+ list_map.get(position).get("file").toString(),
								GUIDE_PATH, imagename,position,0);
					}
				} else {
					// "1" 表示文件已在本地
					list_map.get(position).put("state", "1");
				}
				holder.recordlayout.setVisibility(View.VISIBLE);
				holder.piclayout.setVisibility(View.GONE);
				holder.videolayout.setVisibility(View.GONE);
				holder.times.setText(time + "''");
				// The listener reads the row index back from this tag, which each bind overwrites
				// for the row now shown.
				holder.recordlayout.setTag(position);
				holder.recordlayout
				.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int pos = Integer.parseInt(v.getTag()
									.toString());

							String state = "0";
							if (list_map.get(pos).get("state") != null) {
								state = list_map.get(pos).get("state").toString();
							}
							// Playback needs both the "1" state, which is set only when a bind
							// finds the file on disk, and the file still existing. With state "1"
							// but no file the tap does nothing; any other state shows the
							// still-downloading toast.
							if ("1".equals(state)) {
								String imagename = ((String) list_map.get(pos).get("file")).substring(
										((String) list_map.get(pos).get("file")).lastIndexOf("/") + 1);
								File file = new File(GUIDE_PATH + "/" + imagename);
								if (file.exists()) {
									Intent i = new Intent(BaseActivity.getContext(),RecordPlayActivity.class);
									i.putExtra("path", GUIDE_PATH + "/" + imagename);
									i.putExtra("time", "0");
									startActivity(i);
								}
							} else {
								Toast("当前正在努力下载音频。。。。 ");
							}
						}

					});

			} else if (((String) list_map.get(position).get("file")).indexOf(".3gp") > -1) {
				String imagename = ((String) list_map.get(position).get("file")).substring(
						((String) list_map.get(position).get("file")).lastIndexOf("/") + 1);
				File file = new File(GUIDE_PATH + "/" + imagename);
				if (!file.exists()) {
					if (startedDownloads.add(imagename)) {
						downloadFilePresenter.downloadFile("http://files.example/"
										+ list_map.get(position).get("file").toString(),
								GUIDE_PATH, imagename,position,0);
					}
					holder.video.setImageResource(R.drawable.video_default);
				} else {
					// A thumbnail is drawn only when the file is already local. A row whose
					// download is pending shows the default video image.
					list_map.get(position).put("state", "1");
					// 取视频帧作为缩略图
					MediaMetadataRetriever media = new MediaMetadataRetriever();
					// getFrameAtTime may return null, which leaves the image empty. The retriever
					// is released right after the frame is taken.
					media.setDataSource(GUIDE_PATH + "/" + imagename);
					Bitmap bitmap = media.getFrameAtTime();
					holder.video.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.video.setImageBitmap(bitmap);

					try {
						media.release();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				holder.videolayout.setVisibility(View.VISIBLE);
				holder.piclayout.setVisibility(View.GONE);
				holder.recordlayout.setVisibility(View.GONE);

				holder.video.setTag(position);
				holder.video.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Uses the same tag and state checks as audio rows, but opens the video
						// player on the local file.
						int pos = Integer.parseInt(view.getTag().toString());

						String state = "0";
						if (list_map.get(pos).get("state") == null) {
							state = "0";
						} else {
							state = list_map.get(pos).get("state").toString();
						}
						if ("1".equals(state)) {

							String imagename = ((String) list_map.get(pos).get("file")).substring(
									((String) list_map.get(pos).get("file")).lastIndexOf("/") + 1);
							File file = new File(GUIDE_PATH + "/" + imagename);
							if (file.exists()) {
								Intent intent = new Intent(BaseActivity.getContext(),VideoPlayActivity.class);
								intent.putExtra("url", GUIDE_PATH + "/"+ imagename);
								startActivity(intent);
							}

						} else {
							Toast("当前正在努力下载视频。。。。 ");
						}
					}
				});
			} else {
				// A file with any other suffix gets a row with all three layouts hidden, leaving
				// only the duration text.
				holder.piclayout.setVisibility(View.GONE);
				holder.recordlayout.setVisibility(View.GONE);
				holder.videolayout.setVisibility(View.GONE);
			}

			return convertView;
		}

		/**
		 * Sub-views of one row, looked up once per inflated view and kept as that view's tag.
		 */
		private class FileHolder {

			RelativeLayout piclayout;
			ImageView photo;

			RelativeLayout recordlayout;

			RelativeLayout videolayout;
			ImageView video;

			TextView times;
		}
	}

}
