/*
 * Feedback screen for a shared item: the user types feedback, can pick documents from an on-device
 * file dialog, and then submits. Submit sends only the text, through the feedback presenter under
 * KEY_1. When receivePubDataMap sees a success code for that key, it either hands the queued file
 * segments in message to the upload presenter with the returned reader id, or closes with
 * RESULT_OK if nothing is queued. Each picked file is split into segment descriptors in message
 * and listed once in files, which feeds the on-screen list. The progress dialog and its text view
 * are shared by all presenter callbacks and rebuilt when missing.
 */
package com.android.fpvis.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.presenter.MessageInfoFeedbackPresenter;
import com.android.fpvis.presenter.OpenFilePresenter;
import com.android.fpvis.presenter.UploadFilePresenter;
import com.android.fpvis.view.OpenFileView;
import com.android.fpvis.view.UploadFileView;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.entity.Picture;
import com.android.zhfp.view.OpenFileDialog;
import com.lorroza.cus.client.pub.util.Config;
import com.lorroza.cus.client.pub.util.CustomDialog;
import com.lorroza.cus.client.pub.util.FileAccessI;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageInfoFeedbackActivity extends BaseActivity implements BaseDataView,OpenFileView,UploadFileView {

    /**
     * The same key is passed to modifyMessageFeedback and looked up in receivePubDataMap; if the
     * two differ, the submit response is ignored.
     */
    static final String KEY_1 = "modifyMessageFeedback";
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.feedback_et)
    EditText feedbackEt;
    @Bind(R.id.icon_iv)
    ImageView iconIv;
    @Bind(R.id.fj_tv)
    TextView fjTv;
    @Bind(R.id.btn_upload)
    Button btnUpload;
    @Bind(R.id.download_list)
    ListView downloadList;
    @Bind(R.id.list_vw)
    LinearLayout listVw;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Shared progress dialog, built in init and rebuilt by changeProgress or showProgress if null;
     * messageDlg is its message TextView.
     */
    CustomDialog dowmTipDlg;
    TextView messageDlg;

    UploadFilePresenter uploadFilePresenter;
    MessageInfoFeedbackPresenter messageInfoFeedbackPresenter;
    /**
     * Passed to showDialog by the upload button; onCreateDialog builds the same file dialog
     * whatever id it receives.
     */
    int openfileDialogId = 0;
    String shareId;//分享id
    /**
     * message holds one Picture per upload segment of every picked file, and a non-empty message
     * means a file upload follows the text submit. files holds one Picture per picked file and is
     * used for duplicate checks and the visible list.
     */
    List<Picture> message = new ArrayList<Picture>();
    List<Picture> files = new ArrayList<Picture>();
    String path = Environment.getExternalStorageDirectory()+"/fpvisDownLoad/";
    /**
     * These two are set only when a tapped list entry is not found on disk, just before the
     * open-file request.
     */
    String cur_file_path;
    String cur_file_time;

    @Override
    protected int getLayoutId() {
        return R.layout.messageinfo_feedback;
    }

    @Override
    protected void init() {
        // Both presenters exist before any click can reach onClick, and the upload presenter
        // reports back through this activity's UploadFileView callbacks.
        messageInfoFeedbackPresenter = new MessageInfoFeedbackPresenter(getContext(), this).common();
        uploadFilePresenter = new UploadFilePresenter(getActivity()).addListener(this);
        titleText.setText("通知公告反馈");
        Intent intent = getIntent();
        intent.getStringExtra("attachFc");
        intent.getStringExtra("attachSc");
        String feedback = intent.getStringExtra("feedback");
        shareId = intent.getStringExtra("shareId");

        // A null or empty extra leaves the edit box as laid out, "N" clears it, and any other
        // value is shown for editing.
        if(feedback!=null&&!"".equals(feedback)){
            if("N".equals(feedback)){
                feedbackEt.setText("");
            }else{
                feedbackEt.setText(feedback);
            }
        }


        // The dialog is made non-cancelable but is not shown here; only showProgress and
        // changeProgress show it.
        dowmTipDlg = new CustomDialog(this);
        dowmTipDlg.setCancelable(false);
        messageDlg = (TextView)dowmTipDlg.findViewById(R.id.message);
        messageDlg.setText("正在上传数据...");
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> map) {
        // Responses under any other key are ignored.
        Boolean flag = map.containsKey(KEY_1);
        if(flag){
            PubData pu = map.get(KEY_1);
            // The text submit counts as successful for code "00" or "01"; any other code, or a
            // null entry, only shows the failure toast.
            if(pu!=null&&("00".equals(pu.getCode())||"01".equals(pu.getCode()))){
                if(message.size()>0){
                    // A missing R_READER_ID becomes an empty string, and the segment upload still
                    // starts with it.
                    String r_reader_id = pu.getData().get("R_READER_ID")==null?"":pu.getData().get("R_READER_ID").toString();
                    messageDlg.setText("已上传文本信息");
                    // The screen stays open here; it closes only when uploadFileResult later
                    // reports "00".
                    uploadFilePresenter.cutFileUploaddetail(message,r_reader_id);
                }else {
                    Toast("数据上报成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }
            else{
                Toast("数据上报失败");
            }
        }

    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> map) {

    }


    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {

    }

    @Override
    public void openFileResult(String results) {
        Toast(results);
    }

    /**
     * Rebuilds the dialog or its text view if either is missing, then updates the text and calls
     * show only while hidden. Repeated progress messages therefore change the text of one visible
     * dialog.
     */
    @Override
    public void changeProgress(String msg) {
        if (dowmTipDlg == null) {
            dowmTipDlg = new CustomDialog(getActivity());
            dowmTipDlg.setCancelable(false);
        }
        if(messageDlg==null)
            messageDlg = (TextView)dowmTipDlg.findViewById(R.id.message);
        messageDlg.setText(msg);
        if (!dowmTipDlg.isShowing())
            dowmTipDlg.show();
    }

    @Override
    public void uploadFileResult(String results, String desc) {
        // "00" closes with RESULT_OK, "01" only shows the description and keeps the screen open,
        // and any other code does nothing.
        if ("00".equals(results)) {
            Toast(desc);
            setResult(RESULT_OK);
            finish();
        } else if ("01".equals(results)) {
            Toast(desc);
        }
    }

    @Override
    public void netWorkError() {
        if (dowmTipDlg != null)
            dowmTipDlg.dismiss();
        Toast("网络请求出错！");
    }

    @Override
    public void hideProgress() {
        if (dowmTipDlg != null)
            dowmTipDlg.dismiss();
    }

    @Override
    public void showProgress() {
        // The text is set only when the dialog is newly built; an existing dialog keeps whatever
        // changeProgress last wrote.
        if (dowmTipDlg == null) {
            dowmTipDlg = new CustomDialog(getActivity());
            dowmTipDlg.setCancelable(false);
            messageDlg = (TextView)dowmTipDlg.findViewById(R.id.message);
            messageDlg.setText("正在上传数据...");
        }
        dowmTipDlg.show();
    }

    @OnClick({R.id.btn_back, R.id.btn_upload,R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_upload:
                // showDialog calls onCreateDialog the first time this id is used and reuses that
                // dialog afterwards.
                showDialog(openfileDialogId);
                break;
            case R.id.btn_submit://提交
                String feedback = "";
                // Only an empty string is rejected, so whitespace-only feedback is sent. Picked
                // files are not sent here; they follow only after the text request succeeds.
                if(feedbackEt.getText()!=null){
                    feedback = feedbackEt.getText().toString();
                }
                if("".equals(feedback)){
                    Toast("请输入反馈意见");
                }else{
                    messageInfoFeedbackPresenter.modifyMessageFeedback(shareId, feedback, KEY_1);
                }
                break;
        }
    }



    @Override
    protected Dialog onCreateDialog(int id) {
        // Keys are extensions without the dot, plus the dialog's root, "..", "." and empty-string
        // entries.
        Map<String, Integer> images = new HashMap<String, Integer>();
        // 下面几句设置各文件类型的图标
        images.put(OpenFileDialog.sRoot, R.drawable.filedialog_root);    // 根目录图标
        images.put("..", R.drawable.filedialog_folder_up);               //返回上一层的图标
        images.put(".", R.drawable.filedialog_folder);                   //文件夹图标
        images.put("wav", R.drawable.filedialog_wavfile);                //wav文件图标
        images.put("doc", R.drawable.icon_word);                //doc文件图标
        images.put("xls", R.drawable.icon_xls);                //xls文件图标
        images.put("ppt", R.drawable.icon_ppt);                //ppt文件图标
        images.put("txt", R.drawable.icon_txt);                //txt文件图标
        images.put("xlsx", R.drawable.icon_xls);                //xlsx文件图标
        images.put("pptx", R.drawable.icon_ppt);                //pptx文件图标
        images.put("docx", R.drawable.icon_word);                //docx文件图标
        images.put("", R.drawable.filedialog_root);
        // The argument after the callback limits the listing to the office and text extensions
        // given there.
        Dialog dialog = OpenFileDialog.createDialog(id, this, "打开文件",
                new OpenFileDialog.CallbackBundle() {
                    @Override
                    public void callback(Bundle bundle) {
                        boolean flag = true;
                        String filepath = bundle.getString("path") == null ? "" : bundle.getString("path");

                        filepath.substring(filepath.lastIndexOf(".") + 1);

                        // 判断文件是否已经重复
                        for (int i = 0; i < files.size(); i++) {
                            String path_temp = files.get(i).getPicturePath();

                            if (filepath.equals(path_temp)) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag) {
                            //存文件名  和文件路径
                            String filename = filepath.substring(filepath.lastIndexOf("/") + 1);

                            //保存文件
                            int queuedBefore = message.size();
                            // Every file is queued with ext "png", type "0", and its file name in
                            // the size slot, whatever its real extension. The size of message
                            // before and after the call shows whether any segment was added, since
                            // saveToList adds nothing when cutFileUploadNum returns null.
                            saveToList(filepath, filename, "png", "0", filename);
                            if (message.size() == queuedBefore) {
                                Toast("文件读取失败");
                                return;
                            }

                            // Segments are queued before the file joins the list. A file whose
                            // segmenting failed is not listed.
                            Picture pic = new Picture();
                            pic.setPicturename(filename);
                            pic.setPicturePath(filepath);
                            files.add(pic);

                            // Parallel name and path arrays are rebuilt from all of files in pick
                            // order, and the adapter is replaced on each new pick.
                            if (files != null && files.size() > 0) {
                                List<String> pathlist = new ArrayList<String>();
                                List<String> namelist = new ArrayList<String>();
                                for (Picture pictu : files) {
                                    pathlist.add(pictu.getPicturePath());
                                    namelist.add(pictu.getPicturename());
                                }
                                String[] diskPaths = pathlist.toArray(new String[pathlist.size()]);
                                String[] diskNames = namelist.toArray(new String[namelist.size()]);
                                listVw.setVisibility(View.VISIBLE);
                                MyAdapter mAdapter = new MyAdapter(getContext(), diskNames, diskPaths);
                                downloadList.setAdapter(mAdapter);
                                // Runs after setAdapter because it measures the rows of the
                                // adapter just set.
                                setListViewHeightBasedOnChildren(downloadList);


                            }
                        }
                    }
                }, ".doc;.docx;.xls;.xlsx;.txt;.ppt;.pptx;", images);
        return dialog;
    }
    //保存文件路径到list列表
    void saveToList(String file_path, String file_name, String file_ext, String type, String publish) {
        // Each segment start becomes one Picture in message, and they are added in start order.
        long[] starts = cutFileUploadNum(file_path);
        if (starts != null && starts.length > 0) {
            int size = starts.length;
            for (int j = 0; j < size; j++) {
                Picture pic = new Picture();
                // Only the final segment is marked islast "1". For example, if reads return 102400
                // bytes each, a 250000-byte file gives starts 0, 102400 and 204800, and only
                // 204800 is marked last.
                if (j == size - 1) {
                    pic.setPicturePath(file_path);
                    pic.setState("0");
                    pic.setType(type);
                    pic.setExt(file_ext);//后缀
                    pic.setStartPos(starts[j]);//分段开始位置
                    pic.setIslast("1");
                    pic.setSize(publish);
                    if ("3gp".equals(file_ext)) {
                        pic.setPicturename(file_name);
                    } else {
                        pic.setPicturename(file_name);
                    }
                } else {
                    pic.setPicturePath(file_path);
                    pic.setState("0");//状态
                    pic.setType(type);
                    pic.setExt(file_ext);//后缀
                    pic.setStartPos(starts[j]);//分段开始
                    pic.setIslast("0");
                    pic.setSize(publish);
                    if ("3gp".equals(file_ext)) {
                        pic.setPicturename(file_name);
                    } else {
                        pic.setPicturename(file_name);
                    }
                }
                message.add(pic);
            }
        }

    }

    //将文件切数（开始坐标点）
    long[] cutFileUploadNum(String fileAbsolutePath) {
        // On any exception this is null. Otherwise it holds exactly the segment starts that were read.
        long[] arrayStr = null;
        try {
            FileAccessI fileAccessI = null;
            FileAccessI.Detail fileInfo = null;
            fileAccessI = new FileAccessI(fileAbsolutePath, 0L);
            Long nStartPos = 0l;
            Long length = fileAccessI.getFileLength();
            int mBufferSize = 102400;
            // The array is first sized for 102400-byte chunks: for length 250000, 250000/102400 =
            // 2, plus 1 gives 3 slots. It grows by one slot per extra chunk read and is trimmed
            // below when fewer are read.
            int nPartNum = (int) (length / mBufferSize) + 1;

            long nStart = nStartPos;
            int i = 0;
            arrayStr = new long[nPartNum];
            // Each next start is the current start plus the length getContent actually returned
            // there, so the boundaries follow the reader and mBufferSize only sets the first array
            // size.
            while (nStart < length) {
                if (i == arrayStr.length) {
                    arrayStr = Arrays.copyOf(arrayStr, i + 1);
                }
                arrayStr[i] = nStart;
                fileInfo = fileAccessI.getContent(nStart);
                long theLen = fileInfo.length;
                nStart += theLen;
                i++;
            }
            fileAccessI.close();
            // Trimming needs at least one chunk read. For an empty file i stays 0 and the single
            // zero slot is kept, which yields one segment at position 0.
            if (i > 0 && i < arrayStr.length) {
                arrayStr = Arrays.copyOf(arrayStr, i);
            }

        } catch (Exception e) {
            arrayStr = null;
        }

        return arrayStr;
    }

    /**
     * Sets the list's height to the total of its rows so every row shows at full height. Each row
     * is measured with a zero (UNSPECIFIED) spec and gets 10 extra pixels, and dividers are added
     * between rows. For example, three 60-pixel rows with 1-pixel dividers give 3×70 + 2 = 212.
     */
    public void setListViewHeightBasedOnChildren(ListView listView){
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight()+10;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * names and paths are parallel arrays built from files, so index i in both refers to the same
     * picked file.
     */
    class MyAdapter extends BaseAdapter {

        private Context context;
        private String[] names;
        private String[] paths;
        private int pos;

        public MyAdapter(Context context, String[] names, String[] paths) {
            this.context=context;
            this.names=names;
            this.paths=paths;
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public Object getItem(int position) {
            return names[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A recycled row is reused without reinflating; its text and click listener are reset
            // below on every call.
            if(convertView==null) {
                //导入布局并赋值给convertview
                LayoutInflater inflater= (LayoutInflater) MessageInfoFeedbackActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView=inflater.inflate(R.layout.download_new2, null);
            }
            // Captured for each binding so the listener acts on this row's current position, even
            // on a recycled view.
            final int pos=position;
            LinearLayout linearLayout_item=(LinearLayout)convertView.findViewById(R.id.linearLayout_item);

            TextView t=(TextView)convertView.findViewById(R.id.text);
            t.setText(names[position]);

            linearLayout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Backslashes are removed before the existence check; a file found on disk
                    // opens locally through openFileNew.
                    String savepath = paths[pos].replace("\\","");
                    File f = new File(savepath);
                    if (f.exists()) {
                        String file_time = names[pos];
                        if(file_time==null){
                            file_time = "";
                        }
                        openFileNew(savepath, file_time);
                    } else {
                        cur_file_time = names[pos];
                        if(cur_file_time==null){
                            cur_file_time = "";
                        }
                        cur_file_path = paths[pos];
                        if(cur_file_path==null){
                            cur_file_path = "";
                        }
                        // Rewrites the adapter's stored path in place, so later taps on this row
                        // see forward slashes.
                        paths[pos] = paths[pos].replace("\\", "/");
                        String url;
                        // The part after the last "/" is sent as both url and save name, and the
                        // presenter's result text comes back through openFileResult as a toast.
                        String savename = savepath.substring(savepath.lastIndexOf("/")+1);
                        url = savename;

                        OpenFilePresenter openFilePresenter = new OpenFilePresenter(getContext());
                        openFilePresenter.addListener(MessageInfoFeedbackActivity.this);
                        openFilePresenter.openFile(url, savename);
                    }

                }
            });
            return convertView;
        }
    }


    /**
     * Existence is checked on the path as given, not on the backslash-stripped copy. A missing
     * file does nothing, and any exception while starting the viewer, such as no app for the type,
     * is shown as a toast.
     */
    void openFileNew(String filepath,String file_time){
        String savepath= filepath.replace("\\","");
        File f = new File(filepath);
        if(f.exists()){
            try
            {
                savepath.substring(savepath.lastIndexOf(".")+1);
                Intent intent = null;
                intent = openFile(filepath);
                if (intent != null) {
                    startActivity(intent);
                }
            }catch (Exception e){
                Toast("请检查是否安装打开文件的工具！ ");
            }
        }
    }

    //根据文件后缀名获得对应的MIME类型。
    Intent openFile(String filePath)
    {
        // Returns null for a missing file, which openFileNew treats as nothing to open.
        File file =new File(filePath);
        if (!file.exists()) return null;
        String end=file.getName().substring(file.getName().lastIndexOf("."), file.getName()
                .length()).toLowerCase();
        String type = "*/*";
        if (!"".equals(end)) {
            for (int i = 0; i < Config.MIME_MapTable.length; i++) {
                if (end.equals(Config.MIME_MapTable[i][0])) {
                    type = Config.MIME_MapTable[i][1];
                    break;
                }
            }
        }


        Intent intent =new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        // FLAG_ACTIVITY_NEW_TASK makes the viewer start in its own task rather than on top of this
        // screen's task.
        intent. addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri =Uri.fromFile(new File(filePath));
        intent.setDataAndType(uri,type);
        return intent;
    }
}
