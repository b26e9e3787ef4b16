/*
 * Collects a social-help record (helper name, help content, contact name and phone) with any
 * number of photos, then submits it in two stages. Photos come from the camera or a local picker.
 * saveToList splits each photo into upload chunks held in message, and the grid adapter shows one
 * tile per photo plus a trailing add tile. Pressing add validates the four fields and sends the
 * text through AssignPersonAddPresenter. On success, receivePubDataMap takes the returned out_id
 * and, if photos exist, passes all chunks to UploadFilePresenter; uploadFileResult then closes the
 * screen. Back requests and photo deletions both go through MyDialog, and recClick dispatches on
 * the dialog title.
 */
package com.android.fpvis.ui;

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
 * The activity is the callback target for both presenters (BaseDataView, UploadFileView) and for
 * every MyDialog it opens (MyDialog.Receive).
 */
public class AssignPersonAddActivity extends BaseActivity implements BaseDataView,UploadFileView,MyDialog.Receive {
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

    //数据库操作对象
    DatabaseHelper dbHelper;
    /**
     * Request code for the camera intent; onActivityResult switches on it.
     */
    static final int GUIDE_CAPTURE = 0x31;
    String fileName;
    /**
     * Camera shots and copies of locally chosen images are stored here; the directory is created
     * with mkdirs just before either path writes to it.
     */
    static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/fpvis/fp");
    MyGridViewAdapter picAdapter;
    AssignPersonAddPresenter assignPersonAddPresenter;
    String id;
    /**
     * The presenter result map is keyed by this string, and receivePubDataMap treats a map without
     * it as a communication error.
     */
    static final String ADD_LOVE_HELP_KEY="addLoveHelp";
    /**
     * Holds every upload chunk of every photo, so one photo usually has several entries here and
     * only its final chunk has islast "1". The grid reads it through getFile, and the uploader
     * receives the whole list.
     */
    List<Picture> message = new ArrayList<Picture>();
    CustomProgressDialog dialog;

    /**
     * Request code for the local image picker (LocImageListActivity).
     */
    static final int GUIDE_IMAGE_LOC = 0x71;
    /**
     * Extras from the last local pick; once this is non-null, back asks for confirmation even when
     * all text fields are empty.
     */
    Bundle mBundles;

    UploadFilePresenter uploadFilePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.helpme;
    }

    @Override
    protected void init() {
        // Everything the screen uses is built here, so init must run before any click or result
        // callback.
        dbHelper = new DatabaseHelper(this);
        titleText.setText("社会捐助");
        picAdapter = new MyGridViewAdapter(this);
        picgride.setAdapter(picAdapter);
        helpName.setHint("请输入帮扶者姓名");
        helpContent.setHint("请输入帮扶内容");

        // The presenter gets this activity as its view, so the text submission reports back
        // through receivePubDataMap.
        assignPersonAddPresenter=new AssignPersonAddPresenter(getContext(),this).common();
        uploadFilePresenter=new UploadFilePresenter(getActivity()).addListener(this);
    }

    /**
     * Success requires both the key and code "00". The returned out_id becomes the record id that
     * the photo chunks are uploaded against.
     */
    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        Boolean flag= map.containsKey(ADD_LOVE_HELP_KEY);
        if(flag){
            PubData pd=map.get(ADD_LOVE_HELP_KEY);
            if(pd!=null&&"00".equals(pd.getCode())){
                id=(String) pd.getData().get("out_id");
                // With photos present, the screen stays open and closing is left to
                // uploadFileResult. Without photos, the text upload alone finishes it with
                // RESULT_OK.
                if(message.size()>0){
                    messageDlg.setText("已上传文本信息");
                    uploadFilePresenter.cutFileUploaddetail(message,id);
                }
                else{
                    Toast("数据上报成功");
                   setResult(RESULT_OK);
                   finish();
                }
            }
            else {
                Toast("数据上报失败！");
            }
        }
        else {
            Toast("网络通讯出错！");
        }

    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> map) {

    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {

    }

    /**
     * Closes the upload dialog if one was created, so a failed request does not leave the
     * non-cancelable dialog on screen.
     */
    @Override
    public void netWorkError() {
        if (dowmTipDlg != null) {
            dowmTipDlg.dismiss();
        }
        Toast("网络请求出错！");

    }

    /**
     * Created lazily by showProgress or changeProgress and then reused. It is non-cancelable, so
     * only hideProgress or netWorkError removes it.
     */
    CustomDialog dowmTipDlg; // 全局属性
    TextView messageDlg;
    @Override
    public void hideProgress() {
        if (dowmTipDlg != null) {
            dowmTipDlg.dismiss();
        }

    }
    /**
     * The initial text is set only when the dialog is first built; later calls show whatever text
     * changeProgress last set.
     */
    @Override
    public void showProgress() {
        if (dowmTipDlg == null) {
            dowmTipDlg = new CustomDialog(this);
            dowmTipDlg.setCancelable(false);

            messageDlg = (TextView) dowmTipDlg.findViewById(R.id.message);

            messageDlg.setText("正在上传数据...");
        }
        dowmTipDlg.show();

    }
    /**
     * Works whether or not showProgress ran first, building the dialog and finding its message
     * view on demand before setting the text.
     */
    @Override
    public void changeProgress(String desc) {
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

    /**
     * "00" ends the screen with RESULT_OK, "01" only shows the message, and any other code is
     * ignored.
     */
    @Override
    public void uploadFileResult(String code, String res) {
        if("00".equals(code)){
            Toast(res);
            setResult(RESULT_OK);
            finish();
        }
        else if("01".equals(code)){
            Toast(res);
        }

    }

    /**
     * Each field counts as missing only when its text equals "" exactly. Checks stop at the first
     * empty field, in on-screen order.
     */
    @OnClick({R.id.add, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                if ("".equals(helpName.getText().toString())) {
                    Toast("请输入帮扶者姓名！");
                    return;
                }
                if ("".equals(helpContent.getText().toString())) {
                    Toast("请输入帮扶内容！");
                    return;
                }
                if ("".equals(relationName.getText().toString())) {
                    Toast("请输入联系人姓名！");
                    return;
                }
                if ("".equals(relationTel.getText().toString())) {
                    Toast("请输入联系人电话！");
                    return;
                }
                // The result returns to receivePubDataMap under ADD_LOVE_HELP_KEY. The photos are
                // not sent here but after the record id arrives.
                assignPersonAddPresenter.addLoveHelp("02",helpName.getText().toString(),helpContent.getText().toString(),relationName.getText().toString(),relationTel.getText().toString(),"",ADD_LOVE_HELP_KEY);
                break;
            case R.id.btn_back:
                // The screen closes without asking only when all four fields are empty and no
                // local pick was made. Camera photos alone do not set mBundles, so they do not
                // trigger the prompt.
                if ("".equals(helpName.getText().toString()) && "".equals(helpContent.getText().toString()) && "".equals(relationName.getText().toString()) && "".equals(relationTel.getText().toString()) && mBundles == null) {
                    finish();
                    return;
                }
                // The title "温馨提示" is the key recClick matches to treat confirmation as leaving
                // the screen.
                MyDialog dialog = new MyDialog(this, R.style.Theme_dialog, "温馨提示", "您有信息未上传，确定退出吗？", "确定", "取消", null);
                dialog.setCallfuc(this);
                dialog.show();
                break;
        }
    }

    /**
     * Tag 0 is treated as confirmation in both branches. For a delete, position and path come from
     * the map that dialog() packed.
     */
    @Override
    public void recClick(String title, int tag, Map<String, Object> msg) {
        if ("删除提示".equals(title)) {
            if (tag == 0) {
                int position = Integer.parseInt(msg.get("position").toString());
                String pic = msg.get("pic").toString();
                deleteFile(position, pic);
                // The adapter rereads message through getFile, so a refresh after deleteFile
                // removes the photo's tile.
                picAdapter.notifyDataSetChanged();
            }
        } else if ("温馨提示".equals(title)) {
            if (tag == 0) {
                finish();
            }
        }
    }

    /**
     * Applies the same exit rule as the back button and returns true so the system does not also
     * close the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("".equals(helpName.getText().toString()) && "".equals(helpContent.getText().toString()) && "".equals(relationName.getText().toString()) && "".equals(relationTel.getText().toString()) && mBundles == null) {
                finish();
            } else {
                MyDialog dialog = new MyDialog(getActivity(), R.style.Theme_dialog, "温馨提示", "您有信息未上传，确定退出吗？", "确定", "取消", null);
                dialog.setCallfuc(AssignPersonAddActivity.this);
                dialog.show();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            String pic = "";
            switch (requestCode) {
                case GUIDE_CAPTURE: {
                    // Reads the shot from PHOTO_DIR using the fileName saved when the camera was
                    // launched. A null result adds nothing.
                    pic = PhotoViewList.onActivityResult_without_water(dbHelper, PHOTO_DIR, fileName, "06", this);
                    if (pic != null) {
                        // Each photo gets a new random upload name, while its chunks keep the real
                        // file path for lookup and deletion.
                        saveToList(pic, UUID.randomUUID().toString() + ".png", "png", "A");
                        if (picAdapter == null) {
                            picAdapter = new MyGridViewAdapter(this);
                            picgride.setAdapter(picAdapter);
                        } else {
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    break;
                }
                case GUIDE_IMAGE_LOC:
                    // Each pick replaces listfile with the new list of paths rather than adding to
                    // the previous one.
                    mBundles = data.getExtras();
                    listfile.clear();
                    if (mBundles != null && mBundles.getStringArrayList("files") != null) {
                        listfile = mBundles.getStringArrayList("files");
                    }
                    if (null != listfile && listfile.size() > 0) {
                        final CustomProgressDialog dialog = CustomProgressDialog.createDialog(this);
                        dialog.show();
                        // A copy of each selected file is written into PHOTO_DIR, so the directory
                        // must exist even if no photo has been taken yet.
                        PHOTO_DIR.mkdirs();// 选中的照片复制到照片目录，未拍过照时目录还不存在
                        final List<String> picpaths = new ArrayList<String>();
                        // Converting the chosen files runs on the I/O thread. They are chunked, the
                        // progress dialog is dismissed and the grid refreshed on the main thread.
                        Observable.just("")
                                .map(new Func1<String, String>() {
                                    @Override
                                    public String call(String s) {
                                        // Runs on the I/O thread and fills picpaths in listfile
                                        // order. The subscriber reads picpaths only after this map
                                        // has returned, so the list is complete when read.
                                        for (int i = 0; i < listfile.size(); i++) {
                                            Uri originalUri = Uri.fromFile(new File(listfile.get(i)));
                                            String picpath = PhotoViewList.onActivityResult_Loc(originalUri, dbHelper, PHOTO_DIR, AssignPersonAddActivity.this);
                                            picpaths.add(picpath);
                                        }
                                        return "";
                                    }
                                }).subscribeOn(Schedulers.io())         // 在I/O线程中执行observable
                                .observeOn(AndroidSchedulers.mainThread())   // 在主线程中执行订阅者
                                .subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        // Chunking and the grid refresh happen on the main thread,
                                        // where message and the adapter are used.
                                        for (String picpath : picpaths) {
                                            saveToList(picpath, UUID.randomUUID().toString() + ".png", "png", "A");
                                        }

                                        if (picAdapter == null) {
                                            picAdapter = new MyGridViewAdapter(getContext());
                                            picgride.setAdapter(picAdapter);
                                        } else {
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
     * Returns one entry per photo of the given type by keeping only final chunks. For example,
     * photos of 3 and 2 chunks give 5 entries in message but 2 here.
     */
    List<Picture> getFile(String type) {
        List<Picture> temp = new ArrayList<Picture>();
        for (int i = 0; i < message.size(); i++) {
            if (type.equals(message.get(i).getType())) {
                if ("1".equals(message.get(i).getIslast())) {
                    temp.add(message.get(i));
                }
            }
        }
        return temp;
    }

    /**
     * Grid of photo tiles with a trailing add tile. It takes its data from message through getFile
     * on every count.
     */
    class MyGridViewAdapter extends BaseAdapter {
        private Context context;
        private Holder holder = null;
        private List<Picture> pic = null;

        public MyGridViewAdapter(Context context) {
            this.context = context;
        }

        /**
         * Rebuilds pic on each call and appends a placeholder with islast "2" for the add tile, so
         * the count is photos + 1. For example, 2 photos give 3 items, with the add tile at
         * position 2. getView indexes this list, so it depends on this method having run.
         */
        @Override
        public int getCount() {
            pic = getFile("A");
            Picture pic_temp = new Picture();
            pic_temp.setIslast("2");
            pic.add(pic_temp);
            return pic.size();
        }

        /**
         * Items are identified by position alone; the adapter's own list is never exposed through
         * these methods.
         */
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
            holder = new Holder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.weibo_image_item, null);
                holder.imageView = (ImageButton) convertView.findViewById(R.id.ItemImage);
                holder.deleteBtn = (ImageButton) convertView.findViewById(R.id.deletebtn);
                holder.pic_linear = (LinearLayout) convertView.findViewById(R.id.pic_linear);
                holder.take_pic = (ImageButton) convertView.findViewById(R.id.take_pic);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Islast "1" shows the photo with rounded corners and hides the add button; "2" is the
            // placeholder and shows only the add button.
            if ("1".equals(pic.get(position).getIslast())) {
                String imagePath = pic.get(position).getPicturePath();
                if (imagePath != null && !"".equals(imagePath)) {
                    Drawable drawable = new BitmapDrawable(ImageUtil.roundCorners(ImageUtil.getbitmap(AssignPersonAddActivity.this, imagePath), 5));
                    holder.imageView.setBackgroundDrawable(drawable);
                }
                holder.pic_linear.setVisibility(View.VISIBLE);
                holder.take_pic.setVisibility(View.GONE);
            } else if ("2".equals(pic.get(position).getIslast())) {
                holder.pic_linear.setVisibility(View.GONE);
                holder.take_pic.setVisibility(View.VISIBLE);
            }

            // The delete button stores its position in its tag so the shared listener knows which
            // tile it belongs to.
            holder.deleteBtn.setTag(position);
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    dialog(pos, pic);
                }
            });

            holder.take_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowPickDialog();
                }
            });

            holder.imageView.setTag(position);
            // On finger up, opens the viewer with every photo path and the tapped position. Since
            // the placeholder is always last, a photo's position in pic equals its index in the
            // path list. Returning false leaves the touch unconsumed.
            holder.imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            int pos = Integer.parseInt(v.getTag().toString());
                            List<Map<String, Object>> map = new ArrayList<Map<String, Object>>();
                            for (int i = 0; i < pic.size(); i++) {
                                if ("1".equals(pic.get(i).getIslast())) {
                                    Map<String, Object> data = new HashMap<String, Object>();
                                    data.put("url", pic.get(i).getPicturePath());
                                    map.add(data);
                                }
                            }
                            Intent i = new Intent();
                            i.setClass(AssignPersonAddActivity.this, ImagePhotoViewActivity.class);
                            i.putExtra("data", (Serializable) map);
                            i.putExtra("path", PHOTO_DIR.getPath());
                            i.putExtra("postion", pos);
                            startActivity(i);
                            break;
                    }
                    return false;
                }
            });
            return convertView;
        }

        private class Holder {
            ImageButton imageView;
            ImageButton deleteBtn;
            ImageButton take_pic;
            LinearLayout pic_linear;
        }
    }

    /**
     * Packs the position and file path into the dialog message so recClick can pass them to
     * deleteFile after confirmation.
     */
    void dialog(int position, List<Picture> pic) {
        Map<String, Object> msg = new HashMap<String, Object>();
        msg.put("position", position);
        msg.put("pic", pic.get(position).getPicturePath());
        MyDialog dialogdelete = new MyDialog(this, R.style.Theme_dialog, "删除提示", "确认删除吗？", "确认", "取消", msg);
        dialogdelete.setCallfuc(this);
        dialogdelete.show();
    }

    /**
     * Shows a bottom-anchored chooser; setting y to the display height pushes the window to the
     * screen's bottom edge. Each of its three buttons closes the chooser after acting.
     */
    void ShowPickDialog() {
        View view = getLayoutInflater().inflate(R.layout.photo_choose, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 设置显示位置
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Button take_pic = (Button) view.findViewById(R.id.take_pic);
        Button loc_pic = (Button) view.findViewById(R.id.loc_pic);
        Button cancle = (Button) view.findViewById(R.id.cancle);
        take_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!CommUtil.isExsitSdCard()) {
                    Toast("没有检测到手机SD卡，请您插入SD卡");
                } else {
                    // The free-space check compares against 50, which the message describes as
                    // 50M.
                    if (CommUtil.getSDFreeSize() < 50) {
                        Toast("存储空间不足50M，请清理后再拍照！");
                    } else {
                        PHOTO_DIR.mkdirs();// 创建照片的存储目录
                        // The name is stored in a field because onActivityResult needs it to find
                        // the captured file. Dashes and colons are removed from it.
                        fileName = CommUtil.getPhotoFileName();
                        fileName = fileName.replace("-", "");
                        fileName = fileName.replace(":", "");
                        File out = new File(PHOTO_DIR, fileName);
                        Uri uri = Uri.fromFile(out);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // set the video image quality to high
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        startActivityForResult(intent, GUIDE_CAPTURE);
                    }
                }
                dialog.cancel();
            }
        });

        loc_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker's selections come back in onActivityResult under GUIDE_IMAGE_LOC as a
                // "files" string list.
                startActivityForesultByIntent(getContext(), LocImageListActivity.class, false, null, GUIDE_IMAGE_LOC);
                dialog.cancel();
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
     * Deletes the file on disk, then drops every chunk whose path matches so the whole photo
     * leaves message. The list is refilled in place, keeping the same message object the adapter
     * reads.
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
        message.clear();
        for (int j = 0; j < temp.size(); j++) {
            message.add(temp.get(j));
        }
    }

    /**
     * cutFileUploadNum returns one start offset per chunk, and one Picture is made per offset, all
     * sharing path, name and type. Only the last is marked islast "1". For example, offsets
     * {a,b,c} give entries marked 0, 0, 1. A null or empty array adds nothing, so that photo never
     * appears in the grid.
     */
    void saveToList(String pic, String name, String ext, String type) {
        long[] array = CommUtil.cutFileUploadNum(pic);
        if (array != null && array.length > 0) {
            int length = array.length;
            for (int i = 0; i < length; i++) {
                // 得到上传完整性信息
                Picture picMode = new Picture();
                if (i == length - 1) {
                    picMode.setPicturePath(pic);
                    picMode.setState("0");
                    picMode.setExt(ext);
                    picMode.setStartPos(array[i]);
                    picMode.setIslast("1");
                    picMode.setPicturename(name);
                    picMode.setType(type);
                } else {
                    picMode.setPicturePath(pic);
                    picMode.setState("0");
                    picMode.setExt(ext);
                    picMode.setStartPos(array[i]);
                    picMode.setIslast("0");
                    picMode.setPicturename(name);
                    picMode.setType(type);
                }
                message.add(picMode);
            }
        }
    }

    /**
     * Paths returned by the local picker. The I/O-thread mapping reads this list while building
     * copies.
     */
    List<String> listfile=new ArrayList<String>();
}
