/*
 * Screen for entering an item record (name, description, a person's name and phone, price) with
 * attached photos, and for submitting it. Photos come from the camera or a local picker through
 * onActivityResult. saveToList splits each photo into per-chunk Picture entries in message, and
 * the grid adapter shows only the last chunk of each photo. Pressing add validates the five fields
 * and sends the text through assignPersonAddPresenter. receivePubDataMap then either finishes the
 * screen or passes message and the returned out_id to uploadFilePresenter, whose progress and
 * result callbacks drive the upload dialog and the final finish. Leaving asks for confirmation
 * through MyDialog whenever any input or photo exists.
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

public class GoodPriceAddActivity extends BaseActivity implements
        BaseDataView,UploadFileView, MyDialog.Receive {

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
     * Extras from the local picker. This stays null until a pick returns, and both exit checks
     * treat a non-null value as unsaved input.
     */
    Bundle mBundles;//照片bundle
    AssignPersonAddPresenter assignPersonAddPresenter;

    String id;
    /**
     * Holds every chunk entry of every attached photo; the grid, deletion and upload all read this
     * list.
     */
    List<Picture> message = new ArrayList<Picture>();
    /**
     * Paths returned by the local picker under "files"; the list is replaced on each pick.
     */
    List<String> listfile = new ArrayList<String>();
    DatabaseHelper dbHelper;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a local pick.
     */
    static final int GUIDE_CAPTURE = 49;
    static final int GUIDE_IMAGE_LOC = 113;
    /**
     * Camera output and copies of picked images go here, and the photo viewer is also given this
     * path.
     */
    static final File PHOTO_DIR = new File(Environment
            .getExternalStorageDirectory() + "/fpvis/fp");

    MyGridViewAdapter picAdapter;
    /**
     * Name of the pending camera file. It is set just before the camera starts and read back when
     * the camera result arrives.
     */
    String fileName;
    CustomProgressDialog dialog;



    @Override
    protected int getLayoutId() {
        return R.layout.helpme2;
    }

    @Override
    protected void init() {
        // The adapter is attached before any photo exists, so the grid starts with only the
        // take-photo cell; both presenters report back to this activity.
        dbHelper = new DatabaseHelper(this);
        titleText.setText("爱心窗");
        picAdapter = new MyGridViewAdapter(this);
        picgride.setAdapter(picAdapter);
        assignPersonAddPresenter = new AssignPersonAddPresenter(getContext(),this).common();
        uploadFilePresenter = new UploadFilePresenter(getActivity()).addListener(this);
    }

    /**
     * Request key passed to addLoveHelp; the reply map is looked up under the same key.
     */
    static final String KEY_1 = "addLoveHelp";

    /**
     * Only code "00" moves on. Any other code shows a failure message, null data shows nothing,
     * while a missing key shows a network error. out_id is the record id the photo chunks are
     * attached to.
     */
    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        Boolean flag = map.containsKey(KEY_1);
        if (flag) {
            PubData data = map.get(KEY_1);
            if(null!=data){
                if("00".equals(data.getCode())){
                    id = (String) data.getData().get("out_id");
                    // When photos exist, the activity stays open here; uploadFileResult finishes
                    // it once the chunk upload reports "00".
                    if(message.size()>0){
                        messageDlg.setText("已上传文本信息");
                        uploadFilePresenter.cutFileUploaddetail(message,id);
                    }else{
                        Toast("数据上报成功");
                        setResult(Activity.RESULT_OK);
                        this.finish();
                    }
                }else{
                    Toast("数据上报失败！");
                }
            }
        }else{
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
        // Closes the upload dialog only if it was ever created, then reports the error.
        if(null!=dowmTipDlg){
            dowmTipDlg.dismiss();
        }
        Toast("网络请求出错！");
    }

    @OnClick({R.id.add,R.id.btn_back})
    public void onClick(View v) {
        // This local id shadows the field id that holds out_id; here it is only the clicked view's
        // id.
        int id = v.getId();
        switch (id) {
            case R.id.btn_back:
                // Leaving without a prompt needs all five text fields empty, no local pick and no
                // photos.
                if ("".equals(helpName.getText().toString()) &&
                        "".equals(helpContent.getText().toString()) &&
                        "".equals(relationName.getText().toString()) &&
                        "".equals(relationTel.getText().toString()) &&
                        "".equals(price.getText().toString()) &&
                        mBundles==null && message.isEmpty() ) {
                    finish();
                }else{
                    MyDialog dialog = new MyDialog(this, R.style.Theme_dialog,
                            "温馨提示", "您有信息未上传，确定退出吗？", "确定","取消", null);
                    dialog.setCallfuc(this);
                    dialog.show();
                }
                break;

            case R.id.add:
                // Fields are checked in screen order and only the first empty one is reported;
                // photos are optional for submission.
                if ("".equals(helpName.getText().toString())) {
                    Toast("请输入物品名称！");
                } else if ("".equals(helpContent.getText().toString())) {
                    Toast("请输入物品描述！");
                } else if ("".equals(relationName.getText().toString())) {
                    Toast("请输入贫困户姓名！");
                } else if ("".equals(relationTel.getText().toString())) {
                    Toast("请输入贫困户电话！");
                } else if ("".equals(price.getText().toString())) {
                    Toast("请输入物品价格！");
                } else {

                    // Passing KEY_1 makes the reply arrive in receivePubDataMap under that key;
                    // "03" is passed through unchanged.
                    assignPersonAddPresenter.addLoveHelp(
                            "03",
                            helpName.getText().toString(),
                            helpContent.getText().toString(),
                            relationName.getText().toString(),
                            relationTel.getText().toString(),
                            price.getText().toString(),KEY_1);
                }
                break;
        }
    }

    /**
     * Grid of photo thumbnails followed by one take-photo cell. Its list pic is rebuilt in
     * getCount, so getView and the click handlers see the state as of the last count.
     */
    class MyGridViewAdapter extends BaseAdapter {
        private Context context;
        private Holder holder = null;
        private List<Picture> pic = null;


        public MyGridViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Example: if one photo is split into three chunks and another into one, message holds
            // four entries, two of them with islast "1". pic then holds those two plus the
            // placeholder, so the count is 3.
            pic = getFile("A");
            Picture pics = new Picture();
            // The placeholder is marked "2"; getView shows the take-photo button for it instead of
            // a thumbnail.
            pics.setIslast("2");
            pic.add(pics);
            return pic.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final LayoutInflater inflater = LayoutInflater.from(context);

            // When convertView is recycled, this fresh holder is replaced by the one stored in the
            // view's tag.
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

            // Entries marked "1" show the rounded thumbnail and the delete button; the "2"
            // placeholder hides them and shows the take-photo button instead.
            if ("1".equals(pic.get(position).getIslast())) {
                String imagePath = pic.get(position).getPicturePath();
                if (imagePath != null && !"".equals(imagePath)) {
                    Drawable drawable = new BitmapDrawable(ImageUtil.roundCorners
                            (ImageUtil.getbitmap(GoodPriceAddActivity.this, imagePath), 5));
                    holder.imageView.setBackgroundDrawable(drawable);
                }
                holder.pic_linear.setVisibility(View.VISIBLE);
                holder.take_pic.setVisibility(View.GONE);
            } else if ("2".equals(pic.get(position).getIslast())) {
                holder.pic_linear.setVisibility(View.GONE);
                holder.take_pic.setVisibility(View.VISIBLE);
            }

            // The position is read back from the tag on click and indexes into pic, which holds
            // one last-chunk entry per photo.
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
                public void onClick(View arg0) {
                    ShowPickDialog();
                }
            });

            holder.imageView.setTag(position);
            // On ACTION_UP, the viewer gets the paths of all photo cells plus the tapped position.
            // Because the placeholder is last, a photo's grid position equals its index in that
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
                            i.setClass(GoodPriceAddActivity.this, ImagePhotoViewActivity.class);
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

        /**
         * Views of one grid cell, kept as the cell's tag.
         */
        private class Holder {
            ImageButton imageView;
            ImageButton deleteBtn;
            LinearLayout pic_linear;
            ImageButton take_pic;

        }

    }

    @Override
    public void recClick(String name, int type, Map<String, Object> msg) {
        if ("删除提示".equals(name)) {
            if (type == 0) {
                int position = Integer.parseInt(msg.get("position").toString());
                String pic = msg.get("pic").toString();
                deleteFile(position, pic);

                // The refresh recomputes the count, so the removed photo leaves the grid.
                picAdapter.notifyDataSetChanged();
            }
        } else if ("温馨提示".equals(name)) {
            if (type == 0) {
                finish();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("".equals(helpName.getText().toString()) &&
                    "".equals(helpContent.getText().toString()) &&
                    "".equals(relationName.getText().toString()) &&
                    "".equals(relationTel.getText().toString()) &&
                    "".equals(price.getText().toString()) &&
                    mBundles==null && message.isEmpty()) {
                finish();
            }else{
                MyDialog dialog = new MyDialog(getActivity(), R.style.Theme_dialog,
                        "温馨提示", "您有信息未上传，确定退出吗？", "确定","取消", null);
                dialog.setCallfuc(this);
                dialog.show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GUIDE_CAPTURE:
                    // Relies on fileName stored before the camera started; a null url adds nothing
                    // to the grid.
                    final String url = PhotoViewList.onActivityResult_without_water(dbHelper, PHOTO_DIR, fileName, "06", this);
                    if (null != url) {
                        // The stored name is a fresh random UUID with a .png ending, independent
                        // of the file's name on disk.
                        saveToList(url, UUID.randomUUID().toString() + ".png", "png", "A");
                        // picAdapter is already set in init, so after init only the refresh branch
                        // runs.
                        if (picAdapter == null) {
                            picAdapter = new MyGridViewAdapter(this);
                            picgride.setAdapter(picAdapter);
                        } else {
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    break;
                case GUIDE_IMAGE_LOC:
                    mBundles = data.getExtras();
                    // The list is cleared first so that a missing or null "files" entry leaves
                    // nothing to convert; otherwise it is replaced by the bundle's own list.
                    listfile.clear();
                    if (mBundles != null) {
                        if (mBundles.getStringArrayList("files") != null) {
                            listfile = mBundles.getStringArrayList("files");
                        }
                    }
                    if(null!=listfile && listfile.size()>0){
                        final CustomProgressDialog dialog = CustomProgressDialog.createDialog(this);
                        dialog.show();
                        PHOTO_DIR.mkdirs();// 选中的照片复制到照片目录，未拍过照时目录还不存在
                        // Per-file conversion runs on the io thread. Chunking, the progress dialog
                        // and grid refresh run on the main thread.
                        final List<String> picpaths = new ArrayList<String>();
                        // picpaths is filled in the map step and read only in the subscriber,
                        // which runs after the single emission, so the loop has finished by then.
                        // Each converted path becomes its own photo through saveToList.
                        Observable.just("").map(new Func1<String, String>() {
                            @Override
                            public String call(String s) {
                                for (int i = 0; i < listfile.size(); i++) {
                                    Uri originalUri = Uri.fromFile(new File(listfile.get(i)));
                                    String picpath = PhotoViewList.onActivityResult_Loc(originalUri, dbHelper, PHOTO_DIR, GoodPriceAddActivity.this);
                                    picpaths.add(picpath);
                                }
                                return "";
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String item) {
                                        if(null!=dialog){
                                            dialog.dismiss();
                                        }
                                        for (int i = 0; i < picpaths.size(); i++) {
                                            saveToList(picpaths.get(i), UUID.randomUUID().toString() + ".png", "png", "A");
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
            }

        }

    }


    /**
     * Returns only the last-chunk entries of the given type, which is one per photo. Example:
     * entries for one path flagged "0","0","1" yield a single result.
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
     * The map carries the position and path to recClick through MyDialog, and the title selects
     * the delete branch there.
     */
    void dialog(int position, List<Picture> pic) {
        Map<String, Object> msg = new HashMap<String, Object>();
        msg.put("position", position);
        msg.put("pic", pic.get(position).getPicturePath());
        MyDialog dialogdelete = new MyDialog(this, R.style.Theme_dialog,
                "删除提示", "确认删除吗？", "确认",
                "取消", msg);
        dialogdelete.setCallfuc(this);
        dialogdelete.show();
    }

    /**
     * Shows a sheet with take-photo, local-pick and cancel buttons, and each button closes the
     * sheet after acting.
     */
    void ShowPickDialog() {

        View view = getLayoutInflater().inflate(R.layout.photo_choose, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // With y set to the display height, x at 0 and full width, the window sits at the bottom
        // edge of the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();

        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Button take_pic = (Button) view.findViewById(R.id.take_pic);
        Button loc_pic = (Button) view.findViewById(R.id.loc_pic);
        Button cancle = (Button) view.findViewById(R.id.cancle);

        take_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CommUtil.isExsitSdCard()) {
                    // Below this threshold no camera starts; the toast states the limit as 50M.
                    if (CommUtil.getSDFreeSize() < 50) {
                        Toast("存储空间不足50M，请清理后再拍照！");
                    } else {
                        PHOTO_DIR.mkdirs();// 创建照片的存储目录
                        fileName = CommUtil.getPhotoFileName();
                        // Dashes and colons are removed from the generated name before it becomes
                        // both the file name and the field that onActivityResult reads.
                        fileName = fileName.replace("-", "");
                        fileName = fileName.replace(":", "");
                        File out = new File(PHOTO_DIR, fileName);
                        Uri uri = Uri.fromFile(out);

                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes its image straight to PHOTO_DIR under fileName.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        intent.putExtra(
                                MediaStore.EXTRA_VIDEO_QUALITY,
                                1);
                        startActivityForResult(intent, GUIDE_CAPTURE);
                    }
                }else{
                    Toast("没有检测到手机SD卡，请您插入SD卡");
                }
                dialog.cancel();
            }

        });

        loc_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result comes back under GUIDE_IMAGE_LOC with a "files" list in its extras.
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
     * Deletes the image file, then rebuilds message without any entry for that path, so all chunks
     * of the photo are removed together. Example: entries for paths A, A, B with path A leave only
     * B.
     */
    void deleteFile(int pos, String path) {
        File img = new File(path);
        CommUtil.delete(img);
        List<Picture> temp = new ArrayList<Picture>();
        for (int i = 0; i < message.size(); i++) {
            if (!path.equals(message.get(i).getPicturePath())) {
                temp.add(message.get(i));
            }
        }
        // Clearing and refilling keeps the same list object in message rather than assigning the
        // copy.
        message.clear();
        for (int j = 0; j < temp.size(); j++) {
            message.add(temp.get(j));
        }
    }

    /**
     * Creates one Picture per start offset from cutFileUploadNum, each with the same path, name,
     * ext and type and with state "0"; only the last has islast "1". Example: three offsets give
     * entries flagged "0","0","1". A null or empty result adds nothing, so the photo never appears
     * in the grid.
     */
    void saveToList(String entity, String fileName, String ext, String type) {
        long[] startPositions = CommUtil.cutFileUploadNum(entity);
        if(null!=startPositions){
            if(startPositions.length>0){
                int k = startPositions.length;
                for (int i = 0; i < k; i++) {
                    final Picture pic = new Picture();
                    if (i == k - 1) {
                        pic.setPicturePath(entity);
                        pic.setState("0");
                        pic.setExt(ext);
                        pic.setStartPos(startPositions[i]);
                        pic.setIslast("1");
                        pic.setPicturename(fileName);
                        pic.setType(type);
                    } else {
                        pic.setPicturePath(entity);
                        pic.setState("0");
                        pic.setExt(ext);
                        pic.setStartPos(startPositions[i]);
                        pic.setIslast("0");
                        pic.setPicturename(fileName);
                        pic.setType(type);
                    }
                    message.add(pic);
                }
            }
        }
    }

    /**
     * The upload dialog and its text view are created lazily by showProgress or changeProgress and
     * reused afterwards.
     */
    CustomDialog dowmTipDlg;
    TextView messageDlg;
    UploadFilePresenter uploadFilePresenter;
    @Override
    public void hideProgress(){
        if(null!=dowmTipDlg){
            dowmTipDlg.dismiss();
        }
    }

    @Override
    public void showProgress(){
        // The dialog is built once and made non-cancelable, so the back key does not close it
        // while it shows.
        if(null==dowmTipDlg){
            dowmTipDlg= new CustomDialog(this);
            dowmTipDlg.setCancelable(false);
            messageDlg = (TextView) dowmTipDlg.findViewById(R.id.message);
            messageDlg.setText("正在上传数据...");
        }
        dowmTipDlg.show();
    }

    @Override
    public void changeProgress(String desc) {
        // changeProgress can run before showProgress, so it builds the dialog and finds the text
        // view itself.
        if(null==dowmTipDlg){
            dowmTipDlg= new CustomDialog(this);
            dowmTipDlg.setCancelable(false);
        }
        if(null==messageDlg){
            messageDlg = (TextView) dowmTipDlg.findViewById(R.id.message);
        }
        messageDlg.setText(desc);
        // The dialog is shown only if hidden, so repeated updates just change the text.
        if(!dowmTipDlg.isShowing()){
            dowmTipDlg.show();
        }
    }

    @Override
    public void uploadFileResult(String code,String res) {
        if("00".equals(code)){
            Toast(res);
            setResult(Activity.RESULT_OK);
            this.finish();
        }else if("01".equals(code)){
            Toast(res);
        }

    }

}
