package com.android.fpvis.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.fpvis.presenter.OpenFilePresenter;
import com.android.fpvis.view.OpenFileView;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.zhfp.view.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.lorroza.cus.client.pub.util.FormatUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目进度详情：进度列表中的一条上报记录（extra "data"）及其照片、文件（extra "pdata"，
 * 即列表返回的PLIST，按DETAIL_ID取本记录的）。图片点开大图，文件下载后打开。
 */
public class ProjectProgressDetailActivity extends BaseActivity implements OpenFileView {

    static String GUIDE_PATH = Environment.getExternalStorageDirectory() + File.separator + "fpvis" + File.separator
            + "fpvisupload";

    Map<String, Object> mapData;
    /** 本记录的附件，各行 file（相对路径）、ANNXDESC（名称） */
    List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();

    TextView stageTv;
    TextView userTv;
    TextView timeTv;
    TextView reportTv;
    TextView sgdwTv;
    TextView personsTv;
    TextView amountTv;
    TextView accountTv;
    ListView fileList;
    FileAdapter adapter;
    CustomProgressDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.project_progress_detail;
    }

    @Override
    protected void init() {
        mapData = (Map<String, Object>) getIntent().getSerializableExtra("data");
        List<Map<String, Object>> pdata = (List<Map<String, Object>>) getIntent().getSerializableExtra("pdata");

        ((TextView) findViewById(R.id.title_text)).setText("项目跟踪详情");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        stageTv = (TextView) findViewById(R.id.stage_tv);
        userTv = (TextView) findViewById(R.id.user_tv);
        timeTv = (TextView) findViewById(R.id.time_tv);
        reportTv = (TextView) findViewById(R.id.report_tv);
        sgdwTv = (TextView) findViewById(R.id.sgdw_tv);
        personsTv = (TextView) findViewById(R.id.persons_tv);
        amountTv = (TextView) findViewById(R.id.amount_tv);
        accountTv = (TextView) findViewById(R.id.account_tv);
        fileList = (ListView) findViewById(R.id.file_list);

        String stage = str("XMJD");
        String[] stageNames = {"开工前", "施工中", "竣工", "验收", "请款"};
        String[] dateNames = {"开工时间:", "施工时间:", "竣工时间:", "验收时间:", "请款时间:"};
        int s = "".equals(stage) ? 0 : Integer.parseInt(stage);
        stageTv.setText(stageNames[s]);
        userTv.setText("上报人:" + str("USER_NAME"));
        timeTv.setText("上报时间:" + str("CREATE_TIME_STR"));
        reportTv.setText(dateNames[s] + str("REPORT_TIME_STR"));

        // 开工前有施工单位和责任人，验收有验收人，请款有金额和收款账户
        show(sgdwTv, "00".equals(stage), "施工单位:" + str("SGDW"));
        show(personsTv, "00".equals(stage) || "03".equals(stage),
                ("03".equals(stage) ? "验收人:" : "责任人:") + persons(str("PERSONS")));
        double amount = mapData.get("ZJBFQK") == null ? 0 : Double.parseDouble(mapData.get("ZJBFQK").toString());
        show(amountTv, "04".equals(stage), "请款金额:" + FormatUtil.doubleRetainedDecimal(amount, 2) + "万元");
        show(accountTv, "04".equals(stage), "收款账户:" + str("ACOUNT_NAME") + " " + str("ACOUNT_NUM"));

        if (pdata != null) {
            for (Map<String, Object> map : pdata) {
                if (str("ID").equals(String.valueOf(map.get("DETAIL_ID")))) {
                    files.add(map);
                }
            }
        }
        adapter = new FileAdapter(this);
        fileList.setAdapter(adapter);
        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openItem(position);
            }
        });
    }

    String str(String key) {
        return mapData.get(key) == null ? "" : mapData.get(key).toString();
    }

    void show(TextView tv, boolean visible, String text) {
        tv.setVisibility(visible ? View.VISIBLE : View.GONE);
        tv.setText(text);
    }

    /** "姓名#职务#电话,..." 每人一行 */
    static String persons(String arr) {
        StringBuilder sb = new StringBuilder();
        for (String item : arr.split(",")) {
            if (!"".equals(item)) {
                sb.append("\n").append(item.replace("#", " "));
            }
        }
        return sb.toString();
    }

    static boolean isImage(String file) {
        String f = file.toLowerCase();
        return f.endsWith(".png") || f.endsWith(".jpg");
    }

    /** 图片在大图中从点中的那张开始看，其他文件下载后用外部程序打开 */
    void openItem(int position) {
        String file = files.get(position).get("file").toString().replace("\\", "/");
        if (isImage(file)) {
            List<Map<String, Object>> photos = new ArrayList<Map<String, Object>>();
            int pos = 0;
            for (Map<String, Object> map : files) {
                if (isImage(map.get("file").toString())) {
                    if (map == files.get(position)) {
                        pos = photos.size();
                    }
                    Map<String, Object> url = new HashMap<String, Object>();
                    url.put("url", map.get("file").toString().replace("\\", "/"));
                    photos.add(url);
                }
            }
            Intent i = new Intent(this, ImagePhotoViewActivity.class);
            i.putExtra("data", (Serializable) photos);
            i.putExtra("path", GUIDE_PATH);
            i.putExtra("postion", pos);
            startActivity(i);
        } else {
            new OpenFilePresenter(this).addListener(this).openFile(file, file.substring(file.lastIndexOf("/") + 1));
        }
    }

    @Override
    public void openFileResult(String path) {
        Toast(path);
    }

    @Override
    public void netWorkError() {
        hideProgress();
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
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        dialog.show();
    }

    class FileAdapter extends BaseAdapter {
        Context ctx;

        FileAdapter(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.project_progress_detail_file, parent, false);
            }
            ImageView iv = (ImageView) convertView.findViewById(R.id.file_iv);
            TextView tv = (TextView) convertView.findViewById(R.id.file_tv);
            String file = files.get(position).get("file").toString().replace("\\", "/");
            Object desc = files.get(position).get("ANNXDESC");
            tv.setText(desc == null ? file.substring(file.lastIndexOf("/") + 1) : desc.toString());
            if (isImage(file)) {
                Glide.with(ctx).load("http://files.example/" + file).placeholder(R.drawable.image_loading).centerCrop().into(iv);
            } else {
                iv.setImageResource(R.drawable.icon_word);
            }
            return convertView;
        }
    }
}
