package com.android.fpvis.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.hjx.rxjava.activity.BaseActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 本地相册：列出手机相册目录（DCIM、Pictures）里的照片，勾选后点“确定”，
 * 以字符串列表 "files"（照片路径）返回给调用界面。
 */
public class LocImageListActivity extends BaseActivity implements View.OnClickListener {
    Button btnBack;
    TextView titleText;
    Button btnNext;
    GridView locimagelistGrid;

    /** 相册里的照片路径，新拍的在前 */
    List<String> images = new ArrayList<String>();
    /** 已勾选的照片路径，按勾选先后 */
    ArrayList<String> selected = new ArrayList<String>();
    ImageListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.locimagelistactivity;
    }

    @Override
    protected void init() {
        btnBack = (Button) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.title_text);
        btnNext = (Button) findViewById(R.id.btn_next);
        locimagelistGrid = (GridView) findViewById(R.id.locimagelist_grid);
        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        titleText.setText("本地相册");
        btnNext.setText("确定");
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(images, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(new File(b).lastModified(), new File(a).lastModified());
            }
        });
        adapter = new ImageListAdapter(this);
        locimagelistGrid.setAdapter(adapter);
        locimagelistGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (selected.contains(path)) {
                    selected.remove(path);
                } else {
                    selected.add(path);
                }
                adapter.notifyDataSetChanged();
            }
        });
        if (images.isEmpty()) {
            Toast("相册里没有照片");
        }
    }

    /**
     * 目录及其子目录下的图片文件（jpg、jpeg、png）
     */
    void findImages(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                findImages(f);
            } else if (f.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
                images.add(f.getPath());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_next:
                if (selected.isEmpty()) {
                    Toast("请选择照片");
                } else {
                    Intent i = new Intent();
                    i.putStringArrayListExtra("files", selected);
                    setResult(RESULT_OK, i);
                    finish();
                }
                break;
        }
    }

    class ImageListAdapter extends BaseAdapter {
        Context context;

        public ImageListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.locimagelistactivity_item, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.locimagelist_image);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.locimagelist_check);
            Glide.with(LocImageListActivity.this).load(new File(images.get(position))).into(image);
            check.setChecked(selected.contains(images.get(position)));
            return convertView;
        }
    }
}
