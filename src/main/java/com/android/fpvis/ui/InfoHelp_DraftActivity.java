/*
 * Presents a saved pairing-help draft and lets the user edit its title and content, add or remove
 * photo, video and voice attachments, and then submit or delete the draft. init reads the draft's
 * fields from the launching Intent and its attachment records from DatabaseHelper into message. In
 * message, each file is stored as one record per upload chunk, and only the record with Islast "1"
 * stands for the file in the list. Submitting takes two stages: uploadmessage sends the text
 * through InfoHelpDraftPresenter, then receivePubDataMap takes the reply under KEY_1 and hands the
 * chunk records to UploadFilePresenter, whose outcome arrives in uploadFileResult. Confirm dialogs
 * report back through recClick keyed by their title, finished recordings through recMsg, and
 * dictated text through a broadcast receiver.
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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.android.fpvis.presenter.InfoHelpDraftPresenter;
import com.android.fpvis.presenter.UploadFilePresenter;
import com.android.fpvis.view.UploadFileView;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.utils.BeanPropertiesUtil;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class InfoHelp_DraftActivity extends BaseActivity implements BaseDataView,MyDialog.Receive,RecordPlayList.ReceiveMsg,UploadFileView {

    /**
     * External-storage folder where camera photos are written. It is also handed to RecordPlayList
     * as its output folder and to the photo viewer as its base path.
     */
    static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/fpvis/InfoDelivery");

    /**
     * The four request codes are matched against requestCode in onActivityResult. The result for
     * REQUEST_CODE_TAKE_VOICE is not handled there.
     */
    static final int REQUEST_CODE_TAKE_PICTURE = 0;
    static final int REQUEST_CODE_TAKE_VOICE = 1;
    static final int REQUEST_CODE_TAKE_VIDEO = 2;
    static final int REQUEST_CODE_PERSON_CHOOSE = 3;

    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.type_text)
    TextView typeText;
    @Bind(R.id.arrow)
    ImageView arrow;
    @Bind(R.id.type_list)
    MyListViewForScorllView typeList;
    @Bind(R.id.object)
    TextView object;
    @Bind(R.id.object_text)
    TextView objectText;
    @Bind(R.id.object_rel)
    RelativeLayout objectRel;
    @Bind(R.id.loc_addr)
    TextView locAddr;
    @Bind(R.id.loc_addr_text)
    TextView locAddrText;
    @Bind(R.id.loc_addr_view)
    RelativeLayout locAddrView;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_edit)
    EditText titleEdit;
    @Bind(R.id.title_voice)
    ImageView titleVoice;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.content_edit)
    EditText contentEdit;
    @Bind(R.id.content_voice)
    ImageView contentVoice;
    @Bind(R.id.file_list)
    MyListViewForScorllView fileList;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.voice_btn)
    ImageButton voiceBtn;
    @Bind(R.id.video_btn)
    ImageButton videoBtn;
    @Bind(R.id.photo_btn)
    ImageButton photoBtn;
    @Bind(R.id.upload_btn)
    Button uploadBtn;

    CustomDialog dowmTipDlg; //进度提示框
    TextView messageDlg;
    FileAdapter file_adapter;
    PopupWindow pop=null;
    //录音相关控件
    TextView time;
    Button stopBtn;
    ImageButton deleteVoiceBtn;
    DatabaseHelper dbHelper;
    String saveId;
    View recordView;
    String path_tmp;
    String fileName;
    String code;
    /**
     * "x" is the marker for "no type chosen", and the object_text click refuses to open the
     * chooser while it holds. init replaces it with "05" at once, so after init the chooser can
     * always be opened.
     */
    String in_type = "x";
    /**
     * Limits passed to RecordPlayList. 1024 * 1000 * 10 is 10,240,000 bytes, and 1000 * 60 * 60 *
     * 60 is 216,000,000 ms, which still fits in an int.
     */
    long max_file_size = 1024 * 1000 * 10;
    int max_duration_ms = 1000 * 60 * 60 * 60;
    String contentStr, titleStr;
    /**
     * Recording state. 1 is set when recording starts and lets the timer count; 2 is set by the
     * popup's delete button so that recMsg discards the clip; recMsg resets it to 0.
     */
    private int flag = 0;
    RecordPlayList record;
    String info_type ="001";// 上报信息类型标志位
    String info_flag; // 问题类型字段

    /**
     * ids holds the chosen IDs joined with '#', and names holds their login names joined with ','.
     * Both are rebuilt from id_list just before upload.
     */
    String ids = "";
    String names;
    String mark, lat, lng;
    String addr;
    /**
     * Holds every chunk record of every attached file. A file split into n chunks contributes n
     * entries that share one path, and only the last entry has Islast "1".
     */
    List<Picture> message = new ArrayList<Picture>();
    /**
     * Each entry maps "ID" and "LOGIN_NAME" for one chosen beneficiary. uploadmessage refuses to
     * send while this list is empty.
     */
    List<Map<String, Object>> id_list = new ArrayList<Map<String, Object>>();

    UploadFilePresenter uploadFilePresenter;
    InfoHelpDraftPresenter infoHelpDraftPresenter;
    View view1;

    /**
     * Tag passed with the text upload. receivePubDataMap looks up the reply under this key.
     */
    static final String KEY_1 = "uploadHelpInfo";

    @Override
    protected int getLayoutId() {
        return R.layout.infodelivery_draft;
    }

    /**
     * Registers the dictation receiver before anything else (onDestroy unregisters it), then fills
     * the screen from the Intent extras and loads the stored attachments. The infoId extra is
     * required, because its length is read here, in getView and in uploadmessage.
     */
    @Override
    protected void init() {
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("action.voicesend");
        registerReceiver(voiceBroadcastReceiver, filter3);
        Intent in = new Intent(this, ItaService.class);
        startService(in);

        titleText.setText("草稿详情");
        // INVISIBLE views take no taps, so although this button is relabelled and wired to the
        // delete-draft dialog, it cannot be pressed until it is made visible.
        btnNext.setVisibility(View.INVISIBLE);
        btnNext.setText("删除");
        type.setText("帮扶类型");
        title.setText("帮扶标题");
        content.setText("帮扶内容");

        dbHelper = new DatabaseHelper(this);
        Intent i = getIntent();
        titleStr = i.getStringExtra("title");
        contentStr = i.getStringExtra("content");
        saveId = i.getStringExtra("saveId");
        mark = i.getStringExtra("mark");
        code = i.getStringExtra("infoId");
        info_type = i.getStringExtra("info_type"); // 获取上报信息类型标志位
        info_flag = i.getStringExtra("info_flag"); // 获取问题类型字段
        ids = i.getStringExtra("ids");
        names = i.getStringExtra("names");
        // 草稿中保存的帮扶对象，重新提交时使用
        if (ids != null && !"".equals(ids)) {
            // Rebuilds id_list from the saved strings by position. For example, ids "a#b" with
            // names "X" gives {ID a, LOGIN_NAME X} and {ID b, LOGIN_NAME ""}. A missing or shorter
            // names list yields empty login names rather than an index error.
            String[] idArr = ids.split("#");
            String[] nameArr = names == null ? new String[0] : names.split(",");
            for (int k = 0; k < idArr.length; k++) {
                Map<String, Object> obj = new HashMap<String, Object>();
                obj.put("ID", idArr[k]);
                obj.put("LOGIN_NAME", k < nameArr.length ? nameArr[k] : "");
                id_list.add(obj);
            }
        }
        lat = i.getStringExtra("lat");
        lng = i.getStringExtra("lng");
        addr = i.getStringExtra("addr");
        titleEdit.setText(titleStr);
        contentEdit.setText(contentStr);
        objectText.setText(names);

        // The type is fixed to pairing help, and in_type "05" is what the beneficiary chooser
        // receives.
        typeText.setText("结对帮扶");
        in_type="05";
        object.setText("帮扶对象");
        locAddrView.setVisibility(View.GONE);
        locAddrText.setText(addr);

        // An infoId longer than 10 characters locks the text fields and media buttons. The same
        // test also hides the attachment delete buttons and makes uploadmessage do nothing.
        if (code.length() > 10) {
            titleEdit.setEnabled(false);
            contentEdit.setEnabled(false);
            voiceBtn.setEnabled(false);
            videoBtn.setEnabled(false);
            photoBtn.setEnabled(false);
        }
        // The draft table may return null for a draft without attachments. An empty list is
        // substituted because message.size() and iteration are used everywhere.
        message = dbHelper.getDraftImageList(saveId);
        if (message == null) {
            message = new ArrayList<Picture>();
        }

        file_adapter = new FileAdapter(this);
        fileList.setAdapter(file_adapter);
        // The progress dialog cannot be dismissed by the user. It stays up until hideProgress,
        // netWorkError or the activity closes.
        dowmTipDlg = new CustomDialog(this);
        dowmTipDlg.setCancelable(false);
        messageDlg = (TextView) dowmTipDlg.findViewById(R.id.message);
        messageDlg.setText("正在上传数据...");
        // The decor view serves only as the anchor passed to popMenu for the recording popup.
        view1 = this.getWindow().getDecorView();

        // setCallfuc(this) routes every finished or aborted recording to recMsg.
        record = new RecordPlayList(getActivity(), max_file_size, max_duration_ms, PHOTO_DIR.getAbsolutePath());
        record.setCallfuc(this);

        infoHelpDraftPresenter=new InfoHelpDraftPresenter(getContext(),this).common();
        uploadFilePresenter=new UploadFilePresenter(getContext()).addListener(this);
    }

    /**
     * Shows desc in the progress dialog. If the dialog or its message view is not yet available,
     * it is created or looked up first, so this works even before init's dialog exists. show is
     * called only when the dialog is not already showing.
     */
    @Override
    public void changeProgress(String desc) {
        if (dowmTipDlg == null) {
            dowmTipDlg = new CustomDialog(getActivity());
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

    /**
     * Appends dictated text to a field chosen by the "number" extra: 1 for the title, 2 for the
     * content. A missing extra counts as 1, and any other value is ignored.
     */
    BroadcastReceiver voiceBroadcastReceiver  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.voicesend")) {
                int flag = intent.getIntExtra("number", 1);
                String msg = intent.getStringExtra("msg");
                if (flag == 1) {
                    titleEdit.setText(titleEdit.getText().toString() + msg);
                } else if (flag == 2) {
                    contentEdit.setText(contentEdit.getText().toString() + msg);
                }
            }
        }
    };

    @Override
    public void uploadFileResult(String code, String res) {
        // Only "00" counts as finished: the draft row is deleted and RESULT_OK is set so the
        // caller can refresh. "01" just shows the message and leaves the screen open, and any
        // other code does nothing at all.
        if ("00".equals(code)) {
            Toast(res);
            // 附件上传完成，草稿已提交
            dbHelper.deletedraft(saveId);
            setResult(RESULT_OK);
            finish();
            return;
        } else if ("01".equals(code)) {
            Toast(res);
            return;
        }
    }

    /**
     * 返回请求数据
     *
     * @param map 返回的数据
     */
    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        // A reply without KEY_1 is treated as a transport error. With KEY_1 and code "00", the
        // text is accepted; any other code offers to save the draft again through the "失败提示"
        // dialog, which recClick handles.
        Boolean flag = map.containsKey(KEY_1);
        if (flag) {//文本信息返回正常
            PubData data = map.get(KEY_1);
            if (data != null && "00".equals(data.getCode())) {
                if (message.size() > 0) {
                    messageDlg.setText("已上传文本信息");
                    // code is overwritten with the server's PROJECTID, which identifies the
                    // attachments in the chunked upload that follows.
                    code = (String) data.getData().get("PROJECTID");
                    //上传附件操作
                    List<com.android.zhfp.entity.Picture> message2 = new ArrayList<>();
                    // Copies each record by bean properties into the other package's Picture type
                    // that UploadFilePresenter accepts. A record whose copy throws is logged and
                    // left out of the upload.
                    for (Picture picture : message) {
                        com.android.zhfp.entity.Picture pi = new com.android.zhfp.entity.Picture();
                        try {
                            BeanPropertiesUtil.copyProperties(picture, pi);
                            message2.add(pi);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    uploadFilePresenter.cutFileUploaddetail(message2, code);
                } else {
                    // With no attachments the text upload is the whole submission, so the draft is
                    // removed and the screen closes here without calling the file presenter.
                    Toast("数据上报成功");
                    clearMessage();
                    dbHelper.deletedraft(saveId);
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                Map<String, Object> map2 = new HashMap<String, Object>();
                // The "delete" entry is only the payload MyDialog hands back to recClick.
                // recClick's "失败提示" branch does not read it.
                map2.put("delete", "delete");
                MyDialog dialog = new MyDialog(getActivity(), R.style.Theme_dialog, "失败提示", "当前网络不稳定,数据传输失败,您是否要存草稿", "是", "否", map2);
                dialog.setCallfuc(this);
                dialog.show();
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

    /**
     * Recreates the dialog lazily, like changeProgress, and resets the text only when it builds a
     * new dialog. An existing dialog keeps whatever text it last had.
     */
    @Override
    public void showProgress() {
        if (dowmTipDlg == null) {
            dowmTipDlg = new CustomDialog(getActivity());
            dowmTipDlg.setCancelable(false);
            messageDlg = (TextView) dowmTipDlg.findViewById(R.id.message);
            messageDlg.setText("正在上传数据...");
        }
        dowmTipDlg.show();
    }

    /**
     * Dispatches dialog answers by the dialog's title string, and type is the button index
     * MyDialog reports. Under "删除提示", position and pic are the values that dialog() packed; the
     * file is deleted by its path and the list is redrawn.
     */
    @Override
    public void recClick(String name, int type, Map<String, Object> msg) {
        if ("删除提示".equals(name)) {
            if (type == 0) {
                int position = Integer.parseInt(msg.get("position").toString());
                String pic = msg.get("pic").toString();
                deleteFile(position, pic);
                file_adapter.notifyDataSetChanged();
            }
        } else if ("失败提示".equals(name)) {
            // type 0 replaces the stored draft with a new row holding the current text and
            // attachments and code "0", then closes. type 1 retries the whole submission. titleStr
            // and contentStr hold the values captured by the last uploadmessage, not necessarily
            // the fields' current text.
            if (type == 0) {
                dbHelper.deletedraft(saveId);
                dbHelper.insertreportinfo(titleStr, contentStr, "0", message, "", "", "", info_type, info_flag, ids, names);
                setResult(RESULT_OK);
                finish();
            } else if (type == 1) {
                uploadmessage();
            }
        } else if ("传输失败提示".equals(name)) {
            // Like the branch above, but the new row keeps the current code. After saving, it
            // deletes local files whose last chunk has state "1".
            if (type == 0) {
                dbHelper.deletedraft(saveId);
                dbHelper.insertreportinfo(titleStr, contentStr, code, message, "", "", "", info_type, info_flag, ids, names);
                for (int i = 0; i < message.size(); i++) {
                    if ("1".equals(message.get(i).getState()) && "1".equals(message.get(i).getIslast())) {
                        Files.deleteFile(new File(message.get(i).getPicturePath()));
                    }
                }
                setResult(RESULT_OK);
                finish();
            } else if (type == 1) {
                uploadmessage();
            }
        } else if ("删除草稿提示".equals(name)) {
            // Deleting the draft also removes each attached file from disk. Only records with
            // Islast "1" are used, so each file is deleted once.
            if (type == 0) {
                dbHelper.deletedraft(saveId);
                for (int i = 0; i < message.size(); i++) {
                    if ("1".equals(message.get(i).getIslast())) {
                        Files.deleteFile(new File(message.get(i).getPicturePath()));
                    }
                }
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void recMsg(String path, int state, String extra) {
        // Unless the delete button set flag to 2, the clip is added as a type "1" attachment with
        // a random .amr name. Its size field holds the counted seconds in recordTime.
        if (flag != 2) {
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
            }
            saveToList(path, UUID.randomUUID().toString() + ".amr", "amr", "1", String.valueOf(recordTime));
        }
        if (layout.getVisibility() == View.GONE) {
            layout.setVisibility(View.VISIBLE);
        }
        // flag and recordTime are reset before the list refresh so the next recording starts
        // counting from zero.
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

    /**
     * Lists one row per attached file. Rows come from getFile, so chunk records other than the
     * last one are never shown.
     */
    @SuppressLint("NewApi")
    public class FileAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * Snapshot of the last-chunk records. getView indexes this list, so it is valid only as of
         * the latest getCount.
         */
        private List<Picture> pic = null;

        public FileAdapter(Context context) {
            mContext = context;
        }

        /**
         * Rebuilds pic from message on every call, keeping rows in step with additions and
         * deletions after notifyDataSetChanged. As a side effect, it hides the attachment area
         * when there are no files and shows it otherwise.
         */
        @Override
        public int getCount() {
            int i = 0;
            pic = getFile();
            if (pic != null && !pic.isEmpty()) {
                if (layout.getVisibility() == View.GONE) {
                    layout.setVisibility(View.VISIBLE);
                }
                i = pic.size();
            } else {
                layout.setVisibility(View.GONE);
            }
            return i;
        }

        /**
         * Item and id are simply the position, because callers here only need the index into pic.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the FileHolder tag. Visibility and listeners are set again
         * on every call, because a recycled row may have shown a different media type or position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            FileHolder vh = null;
            if(convertView==null){
                vh=new FileHolder();
                convertView = inflater.inflate(R.layout.infodelivery_file_item,null);
                //定义文件列表样式
                vh.piclayout = (RelativeLayout) convertView.findViewById(R.id.piclayout);
                vh.recordlayout = (RelativeLayout) convertView.findViewById(R.id.recordlayout);
                vh.videolayout = (RelativeLayout) convertView.findViewById(R.id.videolayout);
                vh.photo = (ImageView) convertView.findViewById(R.id.photo);
                vh.record = (ImageView) convertView.findViewById(R.id.record);
                vh.video = (ImageView) convertView.findViewById(R.id.video);
                vh.photo_delete = (TextView) convertView.findViewById(R.id.photo_delete);
                vh.record_delete = (TextView) convertView.findViewById(R.id.record_delete);
                vh.video_delete = (TextView) convertView.findViewById(R.id.video_delete);
                vh.times = (TextView) convertView.findViewById(R.id.times);
                convertView.setTag(vh);
            }else{
                vh=(FileHolder)convertView.getTag();
            }

            // A locked draft (infoId longer than 10) shows no delete controls. Both branches set
            // visibility explicitly, so a recycled row never keeps the wrong state.
            if (code.length() > 10) {
                vh.photo_delete.setVisibility(View.GONE);
                vh.video_delete.setVisibility(View.GONE);
                vh.record_delete.setVisibility(View.GONE);
            } else {
                vh.photo_delete.setVisibility(View.VISIBLE);
                vh.video_delete.setVisibility(View.VISIBLE);
                vh.record_delete.setVisibility(View.VISIBLE);
            }

            // The type string picks the row layout: "0" photo, "1" voice, "2" video. Any other
            // type leaves the row as the recycled view last showed it.
            if ("0".equals(pic.get(position).getType())) {
                vh.piclayout.setVisibility(View.VISIBLE);
                vh.recordlayout.setVisibility(View.GONE);
                vh.videolayout.setVisibility(View.GONE);
                vh.photo_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog(position, pic);
                    }
                });
                String imagePath = pic.get(position).getPicturePath();
                if (imagePath != null && !"".equals(imagePath)) {
                    // Photo thumbnails are scaled to 200 by 120 pixels and set as the background,
                    // not the image source.
                    Drawable drawable = new BitmapDrawable(Bitmap.createScaledBitmap(ImageUtil.getbitmap(InfoHelp_DraftActivity.this, imagePath), 200, 120, true));
                    vh.photo.setBackgroundDrawable(drawable);
                }
                vh.photo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        List<Map<String, Object>> map = new ArrayList<Map<String, Object>>();
                        Intent i = new Intent();
                        i.setClass(InfoHelp_DraftActivity.this, ImagePhotoViewActivity.class);
                        // The viewer receives only photos, so pos is recomputed as the tapped
                        // photo's index among them. For example, in rows [photo A, voice, photo
                        // B], tapping B (position 2) gives the list [A, B] and pos 1.
                        int pos = 0;
                        for (int i2 = 0; i2 < pic.size(); i2++) {
                            if ("0".equals(pic.get(i2).getType()) && "1".equals(pic.get(i2).getIslast())) {
                                Map<String, Object> data = new HashMap<>();
                                data.put("url", pic.get(i2).getPicturePath());
                                map.add(data);
                                if (pic.get(position).getPicturePath().equals(pic.get(i2).getPicturePath())) {
                                    pos = map.size() - 1;
                                }
                            }
                        }
                        i.putExtra("data", (Serializable) map);
                        i.putExtra("path", PHOTO_DIR.getPath());
                        // The key is spelled "postion", and the viewer must read it under exactly
                        // that spelling.
                        i.putExtra("postion", pos);
                        startActivity(i);
                    }
                });
            } else if ("1".equals(pic.get(position).getType())) {
                vh.recordlayout.setVisibility(View.VISIBLE);
                vh.piclayout.setVisibility(View.GONE);
                vh.videolayout.setVisibility(View.GONE);
                // size holds the clip length in seconds, as set from recordTime in recMsg, so "12"
                // shows as "12s".
                vh.times.setText(pic.get(position).getSize() + "s");
                vh.record_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog(position, pic);
                    }
                });
                vh.record.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(InfoHelp_DraftActivity.this, RecordPlayActivity.class);
                        i.putExtra("path", pic.get(position).getPicturePath());
                        i.putExtra("time", pic.get(position).getSize());
                        i.putExtra("state", "1");
                        startActivity(i);
                    }
                });
            } else if ("2".equals(pic.get(position).getType())) {
                vh.videolayout.setVisibility(View.VISIBLE);
                vh.piclayout.setVisibility(View.GONE);
                vh.recordlayout.setVisibility(View.GONE);
                vh.video_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog(position, pic);
                    }
                });
                String imagePath = pic.get(position).getPicturePath();
                if (imagePath != null && !"".equals(imagePath)) {
                    // Video rows use a MINI_KIND frame from ThumbnailUtils, scaled to the same 200
                    // by 120 as photos.
                    Drawable drawable = new BitmapDrawable(Bitmap.createScaledBitmap(ThumbnailUtils.createVideoThumbnail(imagePath, MediaStore.Images.Thumbnails.MINI_KIND), 200, 120, true));
                    vh.video.setBackgroundDrawable(drawable);
                }
                vh.video.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(InfoHelp_DraftActivity.this, VideoPlayActivity.class);
                        intent.putExtra("url", pic.get(position).getPicturePath());
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }

        /**
         * Caches the row's child views so findViewById runs only when a row is first inflated.
         */
        private class FileHolder{
            RelativeLayout piclayout; //图片
            RelativeLayout recordlayout; //录音
            RelativeLayout videolayout; //视频
            ImageView photo;  //照片
            ImageView  record; //录音
            ImageView video; //视频
            TextView photo_delete; //照片删除
            TextView record_delete; //语音删除
            TextView video_delete; //视频删除
            TextView times; //时间
        }
    }

    /**
     * Single handler for every click wired in the ViewBinder, told apart by view id.
     */
    @OnClick({R.id.title_voice, R.id.voice_btn, R.id.video_btn, R.id.photo_btn, R.id.upload_btn, R.id.btn_next, R.id.btn_back,
            R.id.object_text, R.id.arrow,R.id.loc_addr_view,R.id.content_voice})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.arrow:
                // The arrow toggles the type list and swaps the icon to match its new state.
                if (typeList.getVisibility() == View.GONE) {
                    arrow.setImageResource(R.drawable.btn_up);
                    typeList.setVisibility(View.VISIBLE);
                } else {
                    arrow.setImageResource(R.drawable.btn_down);
                    typeList.setVisibility(View.GONE);
                }
                break;

            case R.id.object_text:
                // The chooser's result returns through onActivityResult with
                // REQUEST_CODE_PERSON_CHOOSE.
                if ("x".equals(in_type)) {
                    Toast("请选选择扶贫类型");
                } else {
                    Intent i = new Intent();
                    i.setClass(this, InfoHelp_PerChsActivity.class);
                    i.putExtra("in_type", in_type);
                    startActivityForResult(i, REQUEST_CODE_PERSON_CHOOSE);
                }
                break;

            case R.id.loc_addr_view:
                // Passes the draft's coordinates and address to the map screen as one serializable
                // HashMap under "map".
                HashMap<String, Object> mapIn = new HashMap<String, Object>();
                mapIn.put("latitude",lat);
                mapIn.put("longitude",lng);
                mapIn.put("addr",addr);
                Intent intent = new Intent(this, MapDisplayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("map", (Serializable) mapIn);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                // Opens the "删除草稿提示" confirmation. Choosing type 0 in recClick deletes the draft
                // and its files.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("delete", "delete");
                MyDialog dialog = new MyDialog(this, R.style.Theme_dialog, "删除草稿提示", "您确定要删除该草稿?", "确定", "取消", map);
                dialog.setCallfuc(this);
                dialog.show();
                break;
            case R.id.content_voice:
                // Asks the dictation side by broadcast to start: number 4 is sent for the content
                // field and 3 for the title. The text comes back through voiceBroadcastReceiver.
                Intent intent4 = new Intent();
                intent4.setAction("action.voiceReceive");
                intent4.putExtra("number", 4);
                sendBroadcast(intent4);
                break;
            case R.id.title_voice:
                Intent intent3 = new Intent();
                intent3.setAction("action.voiceReceive");
                intent3.putExtra("number", 3);
                sendBroadcast(intent3);
                break;
            // Order matters: flag must be 1 before the timer ticks so seconds are counted, and
            // initLayout shows the popup with the stop and delete controls.
            case R.id.voice_btn:
                record.startRecord(voiceBtn);
                flag = 1;
                getRecordTime();
                initLayout(view1);
                break;
            case R.id.video_btn:
                // EXTRA_VIDEO_QUALITY 0 requests low-quality capture. The result carries a content
                // URI that onActivityResult resolves.
                Intent intent6 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent6.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                startActivityForResult(intent6, REQUEST_CODE_TAKE_VIDEO);
                break;
            case R.id.photo_btn:
                // The photo is taken only with a card present and getSDFreeSize at 50 or more.
                if (CommUtil.isExsitSdCard()) {
                    // 判断SD卡是否有足够的空间
                    if (CommUtil.getSDFreeSize() < 50) {
                        Toast("存储空间不足50M，请清理后再拍照！");
                    } else {
                        PHOTO_DIR.mkdirs();
                        fileName = DateStr.yyyyMMddHHmmssStr()+".png";
                        // The timestamp file name is also stored in the "tempfilename" preferences
                        // under "infodelivery_picname", the same file and key onActivityResult
                        // reads if the field is empty.
                        SPUtil.put(getContext(),"tempfilename","infodelivery_picname",fileName);
                        File out = new File(PHOTO_DIR, fileName);
                        path_tmp = out.getAbsolutePath();
                        Uri uri = Uri.fromFile(out);
                        Intent i7 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        i7.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        i7.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        startActivityForResult(i7, REQUEST_CODE_TAKE_PICTURE);
                    }
                } else {
                    Toast("没有检测到手机SD卡，请您插入SD卡");
                }
                break;
            case R.id.upload_btn:
                uploadmessage();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Canceled or failed results are ignored entirely, so nothing is added to the list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_VIDEO:
                    // The video's file path is read from the DATA column of the returned URI. Only
                    // the first cursor row is used.
                    Uri vidioUri = intent.getData();
                    Cursor videoCursor = getContentResolver().query(vidioUri, null, null, null, null);
                    if (videoCursor.moveToNext()) {
                        String strVideoPath = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        File sourceFile = new File(strVideoPath);
                        String uuid = UUID.randomUUID().toString();
                        // The clip is copied beside the original under a random UUID name ending
                        // in .3gp. The copy, not the camera file, becomes the attachment.
                        String newPath = strVideoPath.substring(0, strVideoPath.lastIndexOf("/") + 1) + uuid + ".3gp";
                        String newName = uuid + ".3gp";
                        File destFile = new File(newPath);
                        try {
                            destFile.createNewFile();
                            HelpInfoActivity.copyFileUsingFileStreams(sourceFile, destFile);
                            saveToList(newPath, newName, "3gp", "2", "0");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed copy removes the partial destination file, so no
                            // half-written file is left behind or listed.
                            Files.deleteFile(destFile);
                        }
                        if (layout.getVisibility() == View.GONE) {
                            layout.setVisibility(View.VISIBLE);
                        }
                        file_adapter.notifyDataSetChanged();
                    }
                    videoCursor.close();
                    break;
                case REQUEST_CODE_TAKE_PICTURE:
                    // Image size limits come from settings stored for the logged-in user's phone
                    // number. attr[0] is the width and attr[1] the height, and a null result means
                    // 0 for both.
                    UserInfo ui = dbHelper.getUserInfo();
                    String tc = ui.getTelphone();
                    String[] attr = dbHelper.queryImageAttr(tc);
                    int ziplevel = 0;
                    int width = attr == null ? 0 : Integer.parseInt(attr[0]);
                    int height = attr == null ? 0 : Integer.parseInt(attr[1]);
                    // The compression level is optional: a missing or empty third entry leaves
                    // ziplevel at 0.
                    if (attr != null && attr.length > 2 && !"".equals(attr[2])) {
                        ziplevel = Integer.parseInt(attr[2]);
                    }
                    String msg;
                    // The Activity may have been destroyed while the camera ran: the name is then
                    // read back from the preferences.
                    if (null != fileName && !"".equals(fileName)) {
                        // fileName can be empty if the activity was recreated while the camera
                        // ran. The else branch then restores it from preferences and gives up if
                        // none was stored.
                        msg = ImageUtil.onActivityResult(PHOTO_DIR, fileName,
                                ziplevel, width, height, InfoHelp_DraftActivity.this);
                    } else {
                        SharedPreferences preferences;
                        preferences = getSharedPreferences("tempfilename", Context.MODE_PRIVATE);
                        fileName = preferences.getString("infodelivery_picname", null);
                        if (null == fileName) {
                            break;
                        }
                        msg = ImageUtil.onActivityResult(PHOTO_DIR, fileName,
                                ziplevel, width, height, InfoHelp_DraftActivity.this);
                    }
                    // ImageUtil.onActivityResult returns the processed image path, or null when
                    // there is nothing to add.
                    if (msg != null) {
                        File sourceFile = new File(msg);
                        String uuid = UUID.randomUUID().toString();
                        // Same pattern as for video: the image is copied to a UUID-named .png in
                        // the same folder and added as type "0".
                        String newPath = msg.substring(0, msg.lastIndexOf("/") + 1) + uuid + ".png";
                        String newName = uuid + ".png";
                        File destFile = new File(newPath);
                        try {
                            destFile.createNewFile();
                            HelpInfoActivity.copyFileUsingFileStreams(sourceFile, destFile);
                            saveToList(newPath, newName, "png", "0", "0");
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
                    if (intent != null) {
                        info_flag = intent.getStringExtra("flag");
                        // The chooser's list replaces id_list, and the new selection takes effect
                        // at the next upload.
                        id_list = (List<Map<String, Object>>) intent.getSerializableExtra("IDs");
                        // This local names shadows the field, so the field keeps its old value
                        // until uploadmessage rebuilds it from id_list.
                        String names = "";
                        if (id_list != null && !id_list.isEmpty()) {
                            for (int i = 0; i < id_list.size(); i++) {
                                if (i == 0) {
                                    names = "" + id_list.get(0).get("LOGIN_NAME");
                                } else {
                                    names = names + "," + id_list.get(i).get("LOGIN_NAME");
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
     * Splits a file into upload chunks and appends one record per chunk to message. All records
     * share the path, name, type and size, and each carries its own start offset. For example,
     * three offsets give three records, and only the third gets Islast "1". If cutFileUploadNum
     * returns null or an empty array, nothing is added.
     */
    void saveToList(String path, String name, String ext, String type, String time) {
        long[] array = Files.cutFileUploadNum(path, 100);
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
                    if("3gp".equals(ext)){
                        pic.setPicturename(name);
                    }else{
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
                    if("3gp".equals(ext)){
                        pic.setPicturename(name);
                    }else{
                        pic.setPicturename(name);
                    }
                }
                message.add(pic);
            }
        }
    }

    /**
     * Deletes the file from disk, then rebuilds message without any record of that path, which
     * drops every chunk of the file. Selection is by path only.
     */
    void deleteFile(int pos, String path) {
        File img2 = new File(path);
        Files.deleteFile(img2);
        List<com.lorroza.cus.client.pub.entity.extend.Picture> temp = new ArrayList<com.lorroza.cus.client.pub.entity.extend.Picture>();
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
     * Resets the form after a successful text-only upload. notifyDataSetInvalidated tells the list
     * that its data is gone.
     */
    void clearMessage() {
        message.clear();
        if (file_adapter != null) {
            file_adapter.notifyDataSetInvalidated();
        }
        titleEdit.setText("");
        contentEdit.setText("");
        ids = "";
    }

    /**
     * Toggles the recording popup. With no popup it creates and shows one; while one is showing it
     * dismisses it and clears pop; otherwise it builds a fresh one. The popup is focusable and not
     * dismissed by outside taps, is shown centred and offset by one twentieth of the screen width
     * and height, and gets a transparent background.
     */
    void popMenu(View menuview, View view) {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        if (pop == null) {
            pop = new PopupWindow(menuview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pop.setAnimationStyle(R.style.PopupAnimation);
            pop.setOutsideTouchable(false);
            pop.showAtLocation(view, Gravity.CENTER, screenWidth / 20, screenHeigh / 20);
            ColorDrawable dw = new ColorDrawable(0);
            pop.setBackgroundDrawable(dw);
            pop.update();
        } else {
            if (pop.isShowing()) {
                pop.dismiss();
                pop = null;
            } else {
                pop = null;
                pop = new PopupWindow(menuview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                pop.setAnimationStyle(R.style.PopupAnimation);
                pop.setOutsideTouchable(false);
                pop.showAtLocation(view, Gravity.CENTER, screenWidth / 20, screenHeigh / 20);
                ColorDrawable dw = new ColorDrawable(0);
                pop.setBackgroundDrawable(dw);
                pop.update();
            }
        }
    }

    void initLayout(View view) {
        // The popup layout is inflated once and reused. Its controls are found again and the time
        // label reset to 00:00 for each recording.
        if (recordView == null) {
            recordView = this.getLayoutInflater().inflate(R.layout.report_record, null);
        }
        time = (TextView) recordView.findViewById(R.id.time);
        stopBtn = (Button) recordView.findViewById(R.id.recordbtn);
        deleteVoiceBtn = (ImageButton) recordView.findViewById(R.id.recorddelete);
        time.setText("00:00");
        // Stopping keeps flag at 1, so recMsg saves the clip. The popup is dismissed and pop
        // cleared so popMenu builds a new one next time.
        stopBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                record.stopRecord(voiceBtn);
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                    pop = null;
                }
            }
        });
        deleteVoiceBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                    pop = null;
                }
                // flag is set to 2 before stopRecord so that recMsg, when it runs, sees the
                // discard and adds nothing.
                flag = 2;
                record.stopRecord(voiceBtn);
            }
        });
        popMenu(recordView, view);
    }

    /**
     * Seconds counted for the current recording, shown as mm:ss and stored as the clip's size.
     */
    int recordTime;
    Subscription ms;

    void getRecordTime() {
        // Cancels any earlier ticker so repeated recordings never run two timers at once.
        if (ms != null) {
            ms.unsubscribe();
        }
        // Ticks once a second on the main thread, so the TextView can be updated directly. It
        // keeps ticking after recording stops but counts only while flag is 1.
        ms = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long number) {
                if (flag == 1) {
                    recordTime++;
                    // Splits the seconds into zero-padded minutes and seconds. For example, 75
                    // gives "01:15"; minutes of 100 or more show three digits.
                    int min = recordTime / 60;
                    int secord = recordTime % 60;
                    String minStr;
                    String secondStr;
                    if (min < 10) {
                        minStr = "0" + min;
                    } else {
                        minStr = String.valueOf(min);
                    }
                    if (secord < 10) {
                        secondStr = "0" + secord;
                    } else {
                        secondStr = String.valueOf(secord);
                    }
                    time.setText(minStr + ":" + secondStr);

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(voiceBroadcastReceiver);
        if (ms != null) {
            ms.unsubscribe();
        }
    }

    /**
     * Returns only the records with Islast "1", which is one entry per attached file, in insertion
     * order.
     */
    List<Picture> getFile() {
        List<Picture> temp = new ArrayList<Picture>();
        for (int i = 0; i < message.size(); i++) {
            if ("1".equals(message.get(i).getIslast())) {
                temp.add(message.get(i));
            }
        }
        return temp;
    }

    /**
     * Packs the row position and file path into the dialog payload. recClick's "删除提示" branch reads
     * them back under "position" and "pic".
     */
    void dialog(int position, List<Picture> pic) {
        int pos = position;
        Map<String, Object> msg = new HashMap<String, Object>();
        msg.put("position", pos);
        msg.put("pic", pic.get(position).getPicturePath());
        MyDialog dialogdelete = new MyDialog(this, R.style.Theme_dialog, "删除提示", "确认删除吗？", "确认", "取消", msg);
        dialogdelete.setCallfuc(this);
        dialogdelete.show();
    }

    /**
     * Runs only for drafts whose infoId is 10 characters or shorter. The checks run in order and
     * stop at the first failure: title, type, beneficiaries, content, then a title under 100 and
     * content under 500 characters.
     */
    void uploadmessage() {
        if (code.length() <= 10) {
            titleStr = titleEdit.getText().toString();
            contentStr = contentEdit.getText().toString();
            if ("".equals(titleStr)) {
                Toast("请输入帮扶标题！");
            } else if ("".equals(typeText.getText().toString().trim())) {
                Toast("请选择类型！");
            } else if (id_list.size() == 0) {
                Toast("请选择帮扶对象！");
            } else if ("".equals(contentStr)) {
                Toast("请输入帮扶内容！");
            } else if (titleStr.length() >= 100) {
                Toast("标题超过限定长度(100字)!");
            } else if (contentStr.length() >= 500) {
                Toast("内容超过限定长度(500字)!");
            } else {
                // Rebuilds the joined strings from id_list. For example, two entries with IDs 7
                // and 9 give ids "7#9" and names joined with a comma in the same order.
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
                // The reply arrives in receivePubDataMap under KEY_1, which starts the attachment
                // upload when needed.
                infoHelpDraftPresenter.uploadHelpInfo(titleStr, contentStr, lng, lat, addr, ids,KEY_1);
                // The beneficiary label is cleared as soon as the request is sent, before any
                // reply arrives. id_list itself is kept for a retry.
                objectText.setText("");
            }
        }
    }
}
