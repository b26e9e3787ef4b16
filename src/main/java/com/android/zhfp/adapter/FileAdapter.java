package com.android.zhfp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.fpvis.ui.ImagePhotoViewActivity;
import com.android.zhfp.ui.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名：FileAdapter
 * 类描述：附件图片列表（sql_fp_attachment_list 的行，字段 file），点图片进入大图浏览
 */
public class FileAdapter extends BaseAdapter {

    /** 附件图片的地址前缀，与大图浏览用的相同 */
    static final String IMAGE_URL = "http://images.example/";
    /** 大图浏览的图片缓存目录 */
    static final String GUIDE_PATH = Environment.getExternalStorageDirectory() + File.separator + "fpvis"
            + File.separator + "fpvisupload";

    private Context mContext;
    private List<Map<String, Object>> mList;
    private Activity mActivity;

    public FileAdapter(Context context, List<Map<String, Object>> list, Activity activity) {
        mContext = context;
        mList = list;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fileadapter, null);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.fileadapter_image);
        Glide.with(mActivity).load(IMAGE_URL + mList.get(position).get("file")).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 全部附件按顺序交给大图浏览，从点中的这张开始
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : mList) {
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("url", (String) row.get("file"));
                    data.add(item);
                }
                Intent i = new Intent(mActivity, ImagePhotoViewActivity.class);
                i.putExtra("data", (Serializable) data);
                i.putExtra("path", GUIDE_PATH);
                // 键名 "postion" 与大图浏览读取的一致
                i.putExtra("postion", position);
                mActivity.startActivity(i);
            }
        });
        return convertView;
    }
}
