/*
 * Shows one help-log record whose text fields arrive as intent extras, and lists the record's
 * attachments as images, audio or video. init fills the text views and asks InfoHistoryPresenter
 * for the attachment list under KEY_1. receivePubDataListMap stores the rows in list_map and
 * attaches FileAdapter. getView picks a row layout from the file extension and starts each audio
 * or video download into GUIDE_PATH. Download progress arrives over EventBus, updates the tip
 * dialog, and marks a finished row's "state" as "1" so that its click opens the player. EventBus
 * registration follows init, onResume, onPause and onDestroy.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.event.VersionCheckingPercent;
import com.android.fpvis.presenter.DownloadFilePresenter;
import com.android.fpvis.presenter.InfoHistoryPresenter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomDialog;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyListViewForScorllView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing BaseDataView lets the presenter deliver its results, errors and progress calls back
 * to this screen.
 */
public class InfoHistoryActivity extends BaseActivity implements BaseDataView {

    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.addr_tv)
    TextView addrTv;
    @Bind(R.id.analy_pf_tv)
    TextView analyPfTv;
    @Bind(R.id.title_text)
    TextView titleText;

    InfoHistoryPresenter infoHistoryPresenter;

    String title;//标题
    String content;//内容
    String type;//类型
    String persons;//人员
    String info_id;//主键
    String addr;//地址
    /**
     * Both are filled from getDoubleExtra with a default of 0.0, so they are never null after
     * init, even when the extras are missing.
     */
    Double lat;
    Double lon;

    @Bind(R.id.file_list)
    MyListViewForScorllView fileList;

    @Bind(R.id.item3)
    LinearLayout item3;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.date_tv)
    TextView dateTv;
    @Bind(R.id.user_tv)
    TextView userTv;
    @Bind(R.id.obj_tv)
    TextView objTv;
    @Bind(R.id.analy_tv)
    TextView analyTv;
    @Bind(R.id.file_iv)
    ImageView fileIv;
    @Bind(R.id.addr_vw)
    RelativeLayout addrVw;
    @Bind(R.id.hide)
    LinearLayout hide;
    @Bind(R.id.main_vw)
    LinearLayout mainVw;
    @Bind(R.id.item2)
    LinearLayout item2;

    @Bind(R.id.date_vw)
    LinearLayout dateVw;

    /**
     * One directory serves as the download target, the existence check in getView, and the path
     * handed to the image viewer, audio player and video player. Because it is static, it is
     * computed once, when the class loads.
     */
    static String GUIDE_PATH = Environment.getExternalStorageDirectory() + File.separator + "fpvis" + File.separator + "fpvisupload";

    FileAdapter adapter;

    /**
     * Names of audio and video attachments whose download has already been started from this screen.
     */
    Set<String> startedDownloads = new HashSet<String>();

    /**
     * Each row is a map read by the keys "file", "ANNXDESC" and "state". A "state" of "1" marks a
     * media file that is available locally. receivePubDataListMap replaces the whole list, which
     * drops any states set earlier.
     */
    List<Map<String, Object>> list_map = new ArrayList<Map<String, Object>>();

    /**
     * The same key is used for the request in init and to look up the response in
     * receivePubDataListMap.
     */
    static final String KEY_1 = "attach";//附件

    /**
     * Points into dowmTipDlg, so the progress handler can change the dialog text while the dialog
     * is showing.
     */
    TextView message;
    CustomDialog dowmTipDlg;

    /**
     * Created lazily in showProgress, so netWorkError and hideProgress must check it for null.
     */
    CustomProgressDialog dialog;

    DownloadFilePresenter downloadFilePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.info_history_detail_sc;
    }

    @Override
    protected void init() {
        // Registering here, before any download starts, makes sure that progress events posted by
        // the first download reach this screen.
        EventBus.getDefault().register(this);

        dowmTipDlg = new CustomDialog(this);

        message = (TextView) dowmTipDlg.findViewById(R.id.message);

        message.setText("正在下载...");

        titleText.setText("帮扶日志详情");
        btnNext.setVisibility(View.INVISIBLE);

        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        type = getIntent().getStringExtra("type");
        persons = getIntent().getStringExtra("persons");
        info_id = getIntent().getStringExtra("infoId");
        addr = getIntent().getStringExtra("addr");
        // A missing extra gives 0.0 for both coordinates, and those zeros are what the map screen
        // then receives.
        lat = getIntent().getDoubleExtra("lat", 0.0);
        lon = getIntent().getDoubleExtra("lon", 0.0);
        String time = getIntent().getStringExtra("time");
        String employee=getIntent().getStringExtra("employeename");

        addrTv.setText(addr);
        analyPfTv.setText(title);
        analyTv.setText(content);
        objTv.setText(persons);
        userTv.setText(employee);
        dateTv.setText(time);

        infoHistoryPresenter = new InfoHistoryPresenter(getContext(), this).common();

        // The response arrives asynchronously in receivePubDataListMap under the key KEY_1.
        infoHistoryPresenter.getAttachmentList(info_id, KEY_1);

        // getView calls this presenter to start downloads, so it has to be set before the
        // attachment list is laid out.
        downloadFilePresenter = new DownloadFilePresenter(getContext());

    }

    /**
     * The handler runs on the thread that posts the event. getView passes the row position and 0
     * to downloadFile, and here those same values are read back as additionalFc and additionalSc.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void receiveVersionCheckingPercent(VersionCheckingPercent event) {
        if (event.isFisished()) {
            message.setText("下载完成");
            if (dowmTipDlg.isShowing()) {
                dowmTipDlg.dismiss();
            }

            int pos = (int) event.getAdditionalFc();
            int type = (int) event.getAdditionalSc();
            if (type == 0) {//附件
                // For example, a finished event with a position of 2 and a type of 0 sets
                // list_map[2].state to "1", so the next tap on that row plays the file instead of
                // showing the tip dialog again.
                list_map.get(pos).put("state", "1");
            }

        } else {
            int i = event.getPercent();
            // A percent of 199 is handled as a failed download rather than a progress value. Any
            // other value is shown as progress text.
            if (i == 199) {
                if (dowmTipDlg.isShowing()) {
                    dowmTipDlg.dismiss();
                }
                Toast("下载附件失败！");
            } else {
                message.setText("已下载" + i + "%");
            }

        }
    }

    /**
     * This screen requests only a list response, so a map response is ignored.
     */
    @Override
    public void receivePubDataMap(Map<String, PubData> data) {

    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> data) {
        // A missing key produces the error toast. When the key is present but the code is not
        // "00", or the list is empty, nothing is shown and item3 keeps the visibility it has in
        // the layout.
        Boolean flag1 = data.containsKey(KEY_1);
        if (flag1) {
            PubDataList datalist = data.get(KEY_1);
            if("00".equals(datalist.getCode())){
                if(datalist.getData().size()>0){
                    list_map = datalist.getData();
                    if(list_map!=null && !list_map.isEmpty()){
                        item3.setVisibility(View.VISIBLE);
                        // The adapter is created only once. Later responses reassign list_map, and
                        // because the inner adapter reads that field directly, it sees the new
                        // rows on its next layout pass.
                        if (adapter == null) {
                            adapter = new FileAdapter(this);
                            fileList.setAdapter(adapter);
                        }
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

    @Override
    public void showProgress() {
        // The same dialog instance is reused for every request after the first one.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    /**
     * Both ids are also bound to this method in the ViewBinder, and the switch on view.getId()
     * tells the two sources apart.
     */
    @OnClick({R.id.addr_vw, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addr_vw:
                // A HashMap is Serializable, so it can travel in the Bundle under "map" together
                // with the coordinates and the address text.
                HashMap map = new HashMap();//用于传值
                map.put("latitude", lat);
                map.put("longitude", lon);
                map.put("addr", addr);
                Bundle bundle = new Bundle();
                bundle.putSerializable("map", map);
                Intent intent = new Intent(getContext(), MapDisplayActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * As a non-static inner class, the adapter reads the activity's list_map, GUIDE_PATH and
     * presenters directly, and getCount always reflects the current list.
     */
    public class FileAdapter extends BaseAdapter {
        private Context mContext;

        public FileAdapter(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            return list_map.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index itself rather than the row map, so callers of getItem receive an
            // Integer.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FileHolder holder;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            if (convertView == null) {
                holder = new FileHolder();
                convertView = inflater.inflate(R.layout.infodelivery_file_item_sc, null);
                holder.piclayout = (RelativeLayout) convertView.findViewById(R.id.piclayout);
                holder.recordlayout = (RelativeLayout) convertView.findViewById(R.id.recordlayout);
                holder.videolayout = (RelativeLayout) convertView.findViewById(R.id.videolayout);
                holder.photo = (ImageView) convertView.findViewById(R.id.photo);
                holder.video = (ImageView) convertView.findViewById(R.id.video);
                holder.times = (TextView) convertView.findViewById(R.id.times);
                // The holder is kept in the view's tag, so a recycled convertView skips
                // findViewById.
                convertView.setTag(holder);
            } else {
                holder = (FileHolder) convertView.getTag();
            }
            // ANNXDESC is shown, followed by two single quotes, on every row whatever the row
            // type.
            String asc = (String) list_map.get(position).get("ANNXDESC");
            holder.times.setText(asc + "''");
            if (((String) list_map.get(position).get("file")).indexOf(".png") > -1 || ((String) list_map.get(position).get("file")).indexOf(".jpg") > -1) {
                holder.piclayout.setVisibility(View.VISIBLE);
                holder.recordlayout.setVisibility(View.GONE);
                holder.videolayout.setVisibility(View.GONE);
                String imagepath = (String) list_map.get(position).get("file");

                Glide.with(InfoHistoryActivity.this).load("http://attach.example/" + imagepath).placeholder(R.drawable.image_loading).into(holder.photo);

                //图片点击事件
                holder.photo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Collects only the image rows and finds the clicked one among them. For
                        // example, with rows [a.png, b.mp3, c.jpg], a click on c.jpg sends [a.png,
                        // c.jpg] with pos 1. If two rows hold the same file, the later match sets
                        // pos.
                        List<Map<String, Object>> map = new ArrayList<Map<String, Object>>();
                        int pos = 0;
                        for (int i = 0; i < list_map.size(); i++) {
                            if (((String) list_map.get(i).get("file")).indexOf(".png") > -1 || ((String) list_map.get(i).get("file")).indexOf(".jpg") > -1) {
                                Map<String, Object> data = new HashMap<String, Object>();
                                data.put("url", (String) list_map.get(i).get("file"));
                                map.add(data);
                                if (((String) list_map.get(position).get("file")).equals((String) list_map.get(i).get("file"))) {
                                    pos = map.size() - 1;
                                }
                            }
                        }
                        Intent i = new Intent();
                        i.setClass(InfoHistoryActivity.this, ImagePhotoViewActivity.class);
                        i.putExtra("data", (Serializable) map);
                        i.putExtra("path", GUIDE_PATH);
                        i.putExtra("postion", pos);
                        startActivity(i);
                    }
                });

            } else if (((String) list_map.get(position).get("file")).indexOf(".amr") > -1 || ((String) list_map.get(position).get("file")).indexOf(".mp3") > -1) {
                //下载附件
                String imagename = ((String) list_map.get(position).get("file")).substring(((String) list_map.get(position).get("file")).lastIndexOf("/") + 1);
                File f = new File(GUIDE_PATH + "/" + imagename);
                // The download starts from getView, at most once per file name on this screen.
                if (!f.exists()) {//下载文件
                    // Two rows with the same file name share one download, and only the first
                    // row's position is sent with it.
                    if (startedDownloads.add(imagename)) {
                        downloadFilePresenter.downloadFile("http://attach.example/" + list_map.get(position).get("file"), GUIDE_PATH, imagename, position, 0);
                    }
                } else {
                    // A file already on disk, for example from an earlier visit to this screen, is
                    // marked ready without any event arriving.
                    list_map.get(position).put("state", "1");
                }
                holder.recordlayout.setVisibility(View.VISIBLE);
                holder.piclayout.setVisibility(View.GONE);
                holder.videolayout.setVisibility(View.GONE);
                holder.times.setText(asc + "''");

                //点击播放录音
                holder.recordlayout.setTag(position);
                holder.recordlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = Integer.parseInt(v.getTag().toString());

                        String state = "0";

                        // A row without a "state" counts as not downloaded yet.
                        if (list_map.get(pos).get("state") == null) {

                            state = "0";
                        } else {
                            state = (String) list_map.get(pos).get("state");
                        }
                        if ("1".equals(state)) {
                            String imagename = ((String) list_map.get(pos).get("file")).substring(((String) list_map.get(pos).get("file")).lastIndexOf("/") + 1);
                            File f = new File(GUIDE_PATH + "/" + imagename);
                            // When the state is "1" but the file is gone, the tap does nothing.
                            if (f.exists()) {
                                Intent i = new Intent(InfoHistoryActivity.this, RecordPlayActivity.class);
                                i.putExtra("path", GUIDE_PATH + "/" + imagename);
                                i.putExtra("time", "0");
                                InfoHistoryActivity.this.startActivity(i);
                            }
                        } else {
                            Toast toast = Toast.makeText(InfoHistoryActivity.this, "当前正在努力下载音频。。。。 ", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            // The tip dialog stays open until the progress handler dismisses it on
                            // completion or failure.
                            dowmTipDlg.show();
                        }
                    }
                });

            } else if (((String) list_map.get(position).get("file")).indexOf(".3gp") > -1) {
                //下载附件，获得视频的缩略图，并设置到imageview中
                String imagename = ((String) list_map.get(position).get("file")).substring(((String) list_map.get(position).get("file")).lastIndexOf("/") + 1);
                File f = new File(GUIDE_PATH + "/" + imagename);
                Bitmap bitmap;

                if (!f.exists()) {//下载文件
                    // The default image is set on this branch because a recycled view may still
                    // hold another video's thumbnail.
                    holder.video.setImageResource(R.drawable.video_default);
                    if (startedDownloads.add(imagename)) {
                        downloadFilePresenter.downloadFile("http://attach.example/" + list_map.get(position).get("file"), GUIDE_PATH, imagename, position, 0);
                    }
                } else {

                    list_map.get(position).put("state", "1");

                    // getFrameAtTime with no arguments picks a frame chosen by the retriever.
                    // release is called on both the success path and the error path.
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    try {
                        media.setDataSource(GUIDE_PATH + "/" + imagename);
                        bitmap = media.getFrameAtTime();
                        holder.video.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        holder.video.setImageBitmap(bitmap);
                        media.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            media.release();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                holder.videolayout.setVisibility(View.VISIBLE);
                holder.piclayout.setVisibility(View.GONE);
                holder.recordlayout.setVisibility(View.GONE);
                //点击播放视频
                holder.video.setTag(position);
                holder.video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = Integer.parseInt(v.getTag().toString());
                        String state = "0";

                        if (list_map.get(pos).get("state") == null) {

                            state = "0";
                        } else {
                            state = (String) list_map.get(pos).get("state");
                        }
                        if ("1".equals(state)) {
                            String imagename = ((String) list_map.get(pos).get("file")).substring(((String) list_map.get(pos).get("file")).lastIndexOf("/") + 1);
                            File f = new File(GUIDE_PATH + "/" + imagename);
                            if (f.exists()) {
                                Intent intent = new Intent(InfoHistoryActivity.this, VideoPlayActivity.class);
                                intent.putExtra("url", GUIDE_PATH + "/" + imagename);
                                InfoHistoryActivity.this.startActivity(intent);
                            }
                        } else {
                            Toast toast = Toast.makeText(InfoHistoryActivity.this, "当前正在努力下载视频。。。。 ", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            dowmTipDlg.show();
                        }

                    }
                });
            } else {
                // An unknown extension shows only the times text.
                holder.piclayout.setVisibility(View.GONE);
                holder.recordlayout.setVisibility(View.GONE);
                holder.videolayout.setVisibility(View.GONE);
            }
            return convertView;
        }


        private class FileHolder {
            ImageView photo;
            ImageView video;
            RelativeLayout piclayout;
            RelativeLayout videolayout;
            RelativeLayout recordlayout;
            TextView times;
        }
    }


    //重新注册EventBus
    @Override
    protected void onResume() {
        super.onResume();
        Boolean flag = EventBus.getDefault().isRegistered(this);
        if (!flag) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the screen is paused, progress events are not delivered. A download that finishes
        // then leaves its row's state unset until getView runs for that row and finds the file on
        // disk.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPause has normally unregistered already, so unregistering without this check could
        // fail.
        Boolean flag = EventBus.getDefault().isRegistered(this);
        if (flag) {
            EventBus.getDefault().unregister(this);
        }
    }
}
