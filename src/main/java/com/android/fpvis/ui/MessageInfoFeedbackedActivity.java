/*
 * Shows the feedback text passed in through the intent and lists a notice's attachments for
 * viewing. init asks the presenter for the attachments of shareId. The reply comes back through
 * receivePubDataListMap, which joins names and paths into semicolon-separated strings.
 * listAttachment splits those strings back into parallel arrays for the list adapter. Tapping a
 * row either opens a file that is already in the download folder or hands its URL to
 * OpenFilePresenter, whose result returns through openFileResult. The download folder path, the
 * parallel arrays and the current-download fields are shared between the activity and its inner
 * adapter.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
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

import com.android.fpvis.presenter.MessageInfoFeedbackedPresenter;
import com.android.fpvis.presenter.OpenFilePresenter;
import com.android.fpvis.view.OpenFileView;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.lorroza.cus.client.pub.util.Config;

import java.io.File;
import java.util.Map;

/*
* 通知公告反馈
* */
public class MessageInfoFeedbackedActivity extends BaseActivity implements BaseDataView,OpenFileView {
    /**
     * Created in init with this activity as its view, so its replies arrive through the
     * BaseDataView callbacks below.
     */
    MessageInfoFeedbackedPresenter messageInfoFeedbackedPresenter;
    /**
     * Sent with the attachment request and used again to pick that reply out of the result map.
     */
    static final String KEY_1 = "getMessageAttachment";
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
    //自定义进度条
    CustomProgressDialog dialog = null;
    //附件信息
    String[] attachment;
    /**
     * Parallel arrays filled by listAttachment; name i belongs to path i only while both joined
     * strings split into the same number of parts.
     */
    String[] parts_path,parts_name;
    /**
     * Name and raw path of the row most recently sent for download, with null replaced by an empty
     * string.
     */
    String cur_file_path,cur_file_time;
    String shareId;
    //下载位置
    String path = Environment.getExternalStorageDirectory()+"/fpvisDownLoad/";
    @Override
    protected int getLayoutId() {
        return R.layout.messageinfo_feedback;
    }

    @Override
    protected void init() {
        messageInfoFeedbackedPresenter = new MessageInfoFeedbackedPresenter(getContext(),this).common();
        titleText.setText("通知公告反馈");
        // Upload and submit are hidden and the attachment container is shown for this screen.
        btnUpload.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);
        listVw.setVisibility(View.VISIBLE);
        //取出上级传递过来的参数
        Intent it = getIntent();
        shareId = it.getStringExtra("shareId");
        String feedback = it.getStringExtra("feedback");
        feedbackEt.setText(feedback);
        // The attachment list is not returned here; it is delivered later to receivePubDataListMap
        // under KEY_1.
        messageInfoFeedbackedPresenter.getMessageAttachment(shareId,KEY_1);
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> data) {

    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> data) {
        Boolean bool;
        // The map may carry other keys; only the attachment reply is handled.
        bool = data.containsKey(KEY_1);
        if(bool){
            PubDataList out = data.get(KEY_1);
            // Slot 0 holds the joined names or a status marker ("01" failed query, "02" no
            // attachments); slot 1 holds the joined paths.
            String[] attach = new String[2];
            if("00".equals(out.getCode())){
                if(out.getData()==null){//查询成功，但没有附件
                    attach[0]="02";
                }else if(out.getData().size()>0){//查询成功，有几个附件
                    // Joins rows with ';', e.g. rows (a.doc, x/a.doc) and (b.pdf, y/b.pdf) give
                    // "a.doc;b.pdf" and "x/a.doc;y/b.pdf".
                    for(int i=0;i<out.getData().size();i++){
                        if (i==0){//第一次
                            //附件名称 附件地址
                            attach[0]= (String) ((Map) out.getData().get(i)).get("ATTACHMENTNAME");
                            attach[1]= (String) ((Map) out.getData().get(i)).get("ATTACHMENTPATH");
                        }else{//多次
                            //附件名称 附件地址
                            attach[0]=attach[0]+";"+((Map) out.getData().get(i)).get("ATTACHMENTNAME");
                            attach[1]=attach[1]+";"+((Map) out.getData().get(i)).get("ATTACHMENTPATH");
                        }
                    }
                }else{
                    attach[0]="02";
                }
            }else{
                attach[0]="01";
            }
            // The error and empty markers leave the list untouched; any other value is treated as
            // real names.
            if(attach[0].equals("01")){//查询附件信息错误
            }else if(attach[0].equals("02")){
                //无附件
            }else{
                //查询附件成功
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

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress() {

    }

    @OnClick(R.id.btn_back)
    public void onClick()
    {
        this.finish();
    }
    //生成列表
    void listAttachment(String[] attach){
        //拆分附件名
        parts_name = attach[0].split(";");
        // Splitting restores one entry per attachment; a name or path containing ';' would split
        // into extra entries.
        parts_path = attach[1].split(";");
        for(int i=0;i<parts_name.length;i++){
        }
        //设置下载列表
        MessageInfoFeedbackedActivity.MyAdapter myAdapter = new MessageInfoFeedbackedActivity.MyAdapter(MessageInfoFeedbackedActivity.this,parts_name,parts_path);
        downloadList.setAdapter(myAdapter);
        // Must run after setAdapter, since the height is measured from the adapter's rows.
        setListViewHeightBasedOnChildren(downloadList);
    }

    //打开文件后回调函数
    @Override
    public void openFileResult(String savename){
        Toast(savename);
    }
    //按子项的高度设置ListView的高度
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // A measure spec of 0 is UNSPECIFIED, so each row reports its natural height
            // regardless of the list's width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            // Example: three rows of 40px with a 1px divider give 3*(40+10) + 1*2 = 152.
            totalHeight += 10; // 每个子项额外加10
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With zero rows the divider term is negative: getCount()-1 is -1.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
    //打开下载文件
    void openFileNew(String filePath,String file_time){
        // Drops backslashes, then keeps the text after the last '/', e.g. "files/x/a.pdf" looks
        // for path+"a.pdf"; a path with no '/' is used whole.
        filePath = filePath.replace("\\","");
        String savename = filePath.substring(filePath.lastIndexOf("/")+1);
        File f = new File(path+savename);
        // A file that is not in the download folder is silently ignored here.
        if(!f.exists()){//附件不存在
        }else{
            try{
                Log.d("打开附件","savename="+savename);
                // The extension is only logged; openFile works out the MIME type on its own.
                String extName = savename.substring(savename.lastIndexOf(".") + 1);
                Log.d("打开附件","extName="+extName);
                Intent intent = openFile(path+savename);
                if(intent!=null){
                    startActivity(intent);
                }
            }catch(Exception e){
                // startActivity throws when no installed app handles the intent, which is reported
                // as a toast instead of crashing.
                Toast("请检查是否安装打开文件的工具！ ");
            }
        }
    }
    Intent openFile(String filePath){
        File file = new File(filePath);
        Intent intent;
        if(! file.exists()){
            intent = null;
        }else{
            /* 取得扩展名 */
            int dot = file.getName().lastIndexOf(".");
            String end= dot < 0 ? "" : file.getName().substring(dot, file.getName()
                    .length()).toLowerCase();
		   /* 依扩展名的类型决定MimeType */
            String type = "*/*";
            if(!"".equals(end)){
                for(int i=0;i<Config.MIME_MapTable.length;i++){
                    if(end.equals(Config.MIME_MapTable[i][0])){
                        type = Config.MIME_MapTable[i][1];
                        break;
                    }
                }
            }
           /* MIME_MapTable[i][0]对应扩展名,MIME_MapTable[i][1]对应MIME_TYPE */
            intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            // NEW_TASK lets the viewer app start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(new File(filePath));
            intent.setDataAndType(uri,type);
        }
        return intent;
    }
    //下载附件列表适配器方法
    class MyAdapter extends BaseAdapter {
        private MessageInfoFeedbackedActivity context;
        private String[] paths,names;
        private int pos;
        public MyAdapter(MessageInfoFeedbackedActivity ct,String[] nt,String[] pt){
            context=ct;
            names = nt;
            paths = pt;
        }
        //数据项的数目
        @Override
        public int getCount() {
            // The count comes from names alone, so paths must have at least as many entries.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View MyView = convertView;
            if (convertView == null) {
                // A recycled row is reused as is; only a missing row is inflated from
                // download_new2.
                MyView = ((LayoutInflater) getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.download_new2, null);
            }
            //pos为点击数据项的位置
            final int pos = position ;
            LinearLayout linearLayout_item = (LinearLayout) MyView.findViewById(R.id.linearLayout_item);
            TextView textName=(TextView)MyView.findViewById(R.id.text);
            textName.setText(names[position]);
            // The listener is replaced on every call, so a recycled row always acts on its current
            // position.
            linearLayout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String savename = paths[pos];
                    savename = savename.replace("\\","");//去掉反斜杠
                    // Derives the local file name exactly as openFileNew does, so this existence
                    // check and the later open look at the same file.
                    savename = savename.substring(savename.lastIndexOf("/")+1);
                    File f = new File(path+savename);
                    if(f.exists()){//直接打开文件
                        String file_time = names[pos];//附件名称
                        if(file_time==null){
                            file_time = "";
                        }
                        openFileNew(paths[pos],file_time);
                    }else{//下载并打开文件
                        cur_file_time = names[pos];//附件名称
                        if(cur_file_time==null){
                            cur_file_time="";
                        }
                        cur_file_path = paths[pos];
                        if(cur_file_path==null){
                            cur_file_path="";
                        }
                        // Backslashes become '/' in the stored array itself, so later taps on this
                        // row see the converted path.
                        paths[pos] = paths[pos].replace("\\","/");
                        String url = paths[pos];
                        OpenFilePresenter pre=new OpenFilePresenter(getContext());

                        // Registers the activity so the presenter reports back through
                        // openFileResult.
                        pre.addListener(MessageInfoFeedbackedActivity.this);
                        // The local name computed above is passed along, so the downloaded copy
                        // lands where the existence check looks next time.
                        pre.openFile(url,savename);
                    }
                }
            });
            return MyView;
        }
    }
}
