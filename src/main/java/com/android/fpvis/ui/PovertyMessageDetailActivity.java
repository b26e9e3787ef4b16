/*
 * Shows one relief notice passed in as a serialized map, loads its visit count and attachment list
 * through a presenter, reads the text aloud and opens attachments. init fills the header and
 * fields from the intent extras, registers the voice receiver and starts the presenter's init
 * task. The presenter answers through mergeInitTaskMap: key "01" updates the visit count and
 * starts TtsService with the page text, and key "00" builds the attachment list. The read button's
 * tag and readState are shared between onClick and voiceBroadcastReceiver to switch between
 * reading and paused. An attachment opens from the local download folder if a matching file is
 * there; otherwise it is handed to OpenFilePresenter with a save name.
 */
package com.android.fpvis.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.presenter.OpenFilePresenter;
import com.android.fpvis.presenter.PovertyMessageDetailPresenter;
import com.android.fpvis.view.OpenFileView;
import com.android.fpvis.view.PovertyMessageDetailView;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.zhfp.service.TtsService;
import com.android.zhfp.view.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.lorroza.cus.client.pub.util.OpenFile;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扶贫通知详情页面
 */
public class PovertyMessageDetailActivity extends BaseActivity implements PovertyMessageDetailView, OpenFileView {
    /**
     * Created in init and passed to ImagePhotoViewActivity as its "path" extra; being static, it
     * is built once from the storage directory when the class loads.
     */
    static String GUIDE_PATH = Environment.getExternalStorageDirectory()+ File.separator + "fpvis"+File.separator+"fpvisupload";
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_search)
    Button btnSearch;
    @Bind(R.id.btn_next)
    ImageButton btnNext;
    @Bind(R.id.buffering)
    ProgressBar buffering;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.person)
    TextView person;
    @Bind(R.id.download)
    ListView download;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.linner1)
    LinearLayout linner1;
    /**
     * Created on the first showProgress and reused afterwards; it stays null until then, which is
     * why hideProgress and netWorkError check it.
     */
    CustomProgressDialog dialog;
    PovertyMessageDetailPresenter povertyMessageDetailPresenter;
    /**
     * Kept so mergeInitTaskMap can rebuild the time line once the fresh visit count arrives.
     */
    String timeStr;
    String info_id;
    /**
     * Notice fields from the "data" extra; read in init and again when the image is clicked.
     */
    private Map<String, Object> mMap;
    /**
     * Local download folder; an attachment counts as present when a file named by its path with
     * all slashes removed exists here.
     */
    private String path = Environment.getExternalStorageDirectory()+ "/fpvisdownLoad/";
    MyAdapter myAdapter;
    /**
     * Set only when a clicked attachment is not yet on disk, just before OpenFilePresenter is
     * asked for it.
     */
    String cur_file_path;
    String cur_file_time;

    @Override
    protected int getLayoutId() {
        return R.layout.povertymessagedetail;
    }

    @Override
    protected void init() {
        // Both folders are created up front so later writes into them succeed; mkdirs also creates
        // missing parent folders.
        File file = new File(GUIDE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        File path1 = new File(path);
        if (!path1.exists()) {
            path1.mkdirs();
        }
        titleText.setText("扶贫咨询");
        // The tag, not the image, holds the button's state; onClick and the receiver switch on it,
        // starting from "朗读".
        btnNext.setTag("朗读");
        btnNext.setImageResource(R.drawable.langsong);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.readersend");
        intentFilter.addAction("action.refreshProgress");
        // Must stay paired with unregisterReceiver in onDestroy, or the receiver outlives the
        // activity.
        registerReceiver(voiceBroadcastReceiver, intentFilter);

        mMap = (Map<String, Object>) getIntent().getSerializableExtra("data");
        if (mMap == null) {
        }

        // Maps the category code in the "title" extra to its header label; any value outside "001"
        // to "011" is shown as it came.
        String type = getIntent().getStringExtra("title");
        if ("001".equals(type)) {
            type = "领导之窗";
        } else if ("002".equals(type)) {
            type = "工作动态";
        } else if ("003".equals(type)) {
            type = "党建+扶贫";
        } else if ("004".equals(type)) {
            type = "政策法规";
        } else if ("005".equals(type)) {
            type = "产业扶贫";
        } else if ("006".equals(type)) {
            type = "教育扶贫";
        } else if ("007".equals(type)) {
            type = "健康扶贫";
        } else if ("008".equals(type)) {
            type = "保障扶贫";
        } else if ("009".equals(type)) {
            type = "移民搬迁扶贫";
        } else if ("010".equals(type)) {
            type = "危房改造扶贫";
        } else if ("011".equals(type)) {
            type = "光伏扶贫";
        }

        titleText.setText(type);

        String titleStr = "";
        String content1 = "";
        String image_path = "";
        String name = "";
        int readerNum = 0;
        timeStr = "";
        // Each text field stays an empty string when its key is missing.
        if (mMap.get("MESSAGE_ITEM") != null) {
            titleStr = mMap.get("MESSAGE_ITEM").toString();
        }
        if (mMap.get("MESSAGE_CONTENT") != null) {
            content1 = mMap.get("MESSAGE_CONTENT").toString();
        }
        if (mMap.get("DATE_TIME") != null) {
            timeStr = mMap.get("DATE_TIME").toString();
        }
        if (mMap.get("EMPLOYEE_NAME") != null) {
            name = mMap.get("EMPLOYEE_NAME").toString();
        }
        if (mMap.get("PATH") == null) {
            image_path = "0";
        } else {
            image_path = (String) mMap.get("PATH");
        }
        if (mMap.get("STATE") != null) {
            mMap.get("STATE").toString().trim();
        }

        if (mMap.get("BROWSE_TIMES") != null) {
            // Numbers in the map must arrive as Double; the value is cut to an int, so 12.0 shows
            // as 12.
            readerNum = ((Double) mMap.get("BROWSE_TIMES")).intValue();
        }
        // "0" stands in for a missing ID and is still sent to mergeInitTask.
        info_id = mMap.get("ID") == null ? "0" : mMap.get("ID").toString().trim();

        title.setText(titleStr);
        time.setText("时间:" + timeStr + "   访问:" + readerNum);
        content.setText(content1);
        person.setText(name);
        // The image is shown only when PATH exists; its URL is PATH appended to a fixed base, with
        // a placeholder shown until the load ends.
        if (mMap.get("PATH") != null) {
            image.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load("http://files.example/" + image_path).placeholder(R.drawable.image_loading).centerCrop().into(image);

        } else {
            image.setVisibility(View.GONE);
        }

        // addListener returns the presenter, so common() chains on it; replies come back later
        // through mergeInitTaskMap and the progress and error callbacks.
        povertyMessageDetailPresenter = new PovertyMessageDetailPresenter(getContext());
        povertyMessageDetailPresenter.addListener(this).common();
        povertyMessageDetailPresenter.mergeInitTask(info_id);
    }

    /**
     * Names and paths split from the presenter's two ';'-joined strings; the same index in both
     * arrays is one attachment.
     */
    String[] parts_name;
    String[] parts_path;


    @Override
    public void mergeInitTaskMap(GenericParadigm genericParadigm) {
        String key = genericParadigm.getKey();
        // Reads READER_TIMES from the first row only, as a Double cut to an int; a missing value
        // keeps "0".
        if ("01".equals(key)) {//获取访问量
            PubDataList list_tmp = (PubDataList) genericParadigm.getValue();
            if (list_tmp != null && "00".equals(list_tmp.getCode())) {
                if (!list_tmp.getData().isEmpty()) {
                    String str7 = "0";
                    if (((Map) list_tmp.getData().get(0)).get("READER_TIMES") != null) {
                        str7 = ((Double) ((Map) list_tmp.getData().get(0)).get("READER_TIMES")).intValue() + "";
                    }

                    time.setText("时间:" + timeStr + "   访问:" + str7);
                }
            }
            // Runs for every "01" reply, even when the code is not "00" or the list is empty, so
            // the spoken text is whatever the views show now: header, time line, content and
            // person, one per line.
            String text = titleText.getText().toString()
                    + "\n" + time.getText().toString()
                    + "\n" + content.getText().toString()
                    + "\n" + person.getText().toString();
            Intent i = new Intent(this, TtsService.class);
            i.putExtra("text", text);
            i.putExtra("flag", 1);
            startService(i);
        } else if ("00".equals(key)) {//附件列表
            String[] tmp = (String[]) genericParadigm.getValue();
            // A first value of "01" or "02" builds no list; otherwise "a;b" with "x.pdf;y.jpg"
            // gives two rows, and the list and its two containers become visible.
            if (!tmp[0].equals("01") && !tmp[0].equals("02")) {
                parts_name = tmp[0].split(";");
                parts_path = tmp[1].split(";");
                myAdapter = new MyAdapter(this, parts_name, parts_path);
                download.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                linner1.setVisibility(View.VISIBLE);
                download.setAdapter(myAdapter);
                // Must follow setAdapter, because the height is measured through the list's
                // adapter.
                setListViewHeightBasedOnChildren(download);
            }
        } else if (!"02".equals(key)) {
            Toast("初始化数据返回异常");
        }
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
        // Reuses one dialog so repeated calls do not stack dialogs.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    @Override
    public void openFileResult(String result) {
        Toast(result);
    }

    /**
     * 0 until the user pauses reading, then 1; the "action.readersend" broadcast puts it back to
     * 0.
     */
    int readState = 0;

    @OnClick({R.id.btn_back, R.id.btn_next, R.id.image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btn_next:
                Intent intent = new Intent();
                intent.setAction("action.voicereader");
                String text = btnNext.getTag().toString();
                // On "朗读" it sends flag 3 when readState is 0 and flag 1 when it is 1, then
                // switches the tag to "暂停".
                if ("朗读".equals(text)) {
                    if (readState == 0) {
                        intent.putExtra("flag", 3);
                    } else {
                        intent.putExtra("flag", 1);
                    }
                    btnNext.setTag("暂停");
                    btnNext.setImageResource(R.drawable.zanting);
                    sendBroadcast(intent);
                } else if ("停止".equals(text)) {
                    btnNext.setVisibility(View.GONE);

                } else if ("暂停".equals(text)) {
                    intent.putExtra("flag", 2);
                    readState = 1;
                    btnNext.setTag("朗读");
                    btnNext.setImageResource(R.drawable.langsong);
                    sendBroadcast(intent);
                }
                break;
            case R.id.image:
                // Passes a one-entry list whose "url" is PATH, or "0" without one, to the image
                // viewer, starting at index 0.
                String image_path = "0";
                if (mMap.get("PATH") == null) {
                    image_path = "0";
                } else {
                    image_path = (String) mMap.get("PATH");
                }
                List<Map<String, Object>> tmp_list= new ArrayList<>();
                Map<String,Object> m=new HashMap<>();
                m.put("url",image_path);
                tmp_list.add(m);
                Intent i=new Intent();
                i.setClass(this, ImagePhotoViewActivity.class);
                i.putExtra("data", (Serializable) tmp_list);
                i.putExtra("path", GUIDE_PATH);
                i.putExtra("postion", 0);
                startActivity(i);
                break;
        }
    }

    BroadcastReceiver voiceBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Puts the button back to the read state, clears readState and hides the progress bar.
            if (action.equals("action.readersend")) {
                btnNext.setTag("朗读");
                btnNext.setImageResource(R.drawable.langsong);
                readState = 0;
                buffering.setVisibility(View.GONE);
            } else if (action.equals("action.refreshProgress")) {
                if (buffering.getVisibility() == View.GONE) {
                    buffering.setVisibility(View.VISIBLE);
                }
                // Both percentages default to 0 when absent; the buffering percent drives the main
                // progress and the playing percent the secondary one.
                int buffercount = intent.getIntExtra("mPercentForBuffering", 0);
                int playcount = intent.getIntExtra("mPercentForPlaying", 0);
                buffering.setSecondaryProgress(playcount);
                buffering.setProgress(buffercount);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the speech service this page started, then unregisters the receiver before
        // super.onDestroy.
        Intent i = new Intent(getActivity(), TtsService.class);
        stopService(i);
        unregisterReceiver(voiceBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the page with the same RESULT_OK as the back button, and returning true
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            PovertyMessageDetailActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sizes the list to show every row without scrolling: row heights plus a divider between each
     * pair, e.g. three rows of 40 with divider 2 give 120 + 2*2 = 124.
     */
    void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes unspecified specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Lists attachments with item0 as names and item1 as paths, which are the same arrays as
     * parts_name and parts_path; the row count comes from item0.
     */
    class MyAdapter extends BaseAdapter {
        private PovertyMessageDetailActivity context;
        private String[] item0;
        private String[] item1;

        public MyAdapter(PovertyMessageDetailActivity context, String item0[], String item1[]) {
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
            View MyView = convertView;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                MyView = inflater.inflate(R.layout.download_new, null);


            }

            final int pos = position;
            LinearLayout linearLayout_item = (LinearLayout) MyView.findViewById(R.id.linearLayout_item);
            TextView textName = (TextView) MyView.findViewById(R.id.text);
            // Takes the text after the last dot, e.g. "doc/a.pdf" gives "pdf"; with no dot the
            // index is -1 and the whole path is compared, so it falls to "其他".
            int index = item1[pos].lastIndexOf(".");
            String file_type = item1[pos].substring(index + 1);
            if (file_type.equals("jpg") || file_type.equals("gif") || file_type.equals("png") || file_type.equals("jpeg")
                    || file_type.equals("bmp")) {
                file_type = "图片";
            } else if (file_type.equals("ppt") || file_type.equals("xls") || file_type.equals("doc") || file_type.equals("pdf")
                    || file_type.equals("txt")) {
                file_type = "文档";
            } else if (file_type.equals("amr") || file_type.equals("mp3")) {
                file_type = "音频";
            } else if (file_type.equals("3gp") || file_type.equals("mp4")) {
                file_type = "视频";
            } else {
                file_type = "其他";
            }
            // The label is the type word plus the 1-based row number, e.g. the second row holding
            // a pdf shows "文档2".
            textName.setText(file_type + (position + 1));

            linearLayout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Strips both slash kinds to build the local file name, e.g. "up\\a.pdf"
                    // becomes "upa.pdf".
                    String savename = item1[pos].replace("\\", "").replace("/", "");
                    File f = new File(path + savename);
                    if (f.exists()) {
                        String file_time = item0[pos];
                        Intent intent = OpenFile.openFile(f.getAbsolutePath());
                        startActivity(intent);
                    } else {
                        cur_file_time = item0[pos];
                        if (cur_file_time == null) {
                            cur_file_time = "";
                        }
                        cur_file_path = item1[pos];
                        if (cur_file_path == null) {
                            cur_file_path = "";
                        }
                        // Writes the forward-slash path back into item1, so later clicks on this
                        // row use it; savename was already built and does not change.
                        item1[pos] = item1[pos].replace("\\", "/");
                        OpenFilePresenter pre = new OpenFilePresenter(context);
                        pre.addListener(PovertyMessageDetailActivity.this);
                        // The outcome comes back through openFileResult, which shows it as a
                        // toast.
                        pre.openFile(item1[pos],savename);
                    }

                }
            });

            return MyView;
        }
    }
}
