package com.android.zhfp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zhfp.ui.R;

import java.util.List;
import java.util.Map;

/**
 * 类名：ImageAdapter
 * 类描述：首页菜单宫格，每格是菜单图标（ICON 为图片资源名）和菜单名（NAME）
 */
public class ImageAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<Map<String, Object>> mList;

    public ImageAdapter(Activity activity, List<Map<String, Object>> list) {
        mActivity = activity;
        mList = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.imageadapter, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.imageadapter_icon);
        TextView name = (TextView) convertView.findViewById(R.id.imageadapter_name);
        Map<String, Object> menu = mList.get(position);
        // 图标按资源名查找，没有这个资源时不显示图标
        int resId = mActivity.getResources().getIdentifier((String) menu.get("ICON"), "drawable",
                mActivity.getPackageName());
        icon.setImageResource(resId);
        name.setText((String) menu.get("NAME"));
        return convertView;
    }
}
