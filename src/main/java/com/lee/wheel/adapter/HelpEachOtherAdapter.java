package com.lee.wheel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.fpvis.R;
import com.lee.wheel.widget.TextViewLayout;

import java.util.List;
import java.util.Map;

/**
 * Rows of the paired-help list: the helper's name (title_name), post (POSITION), unit
 * (DEPT_NAME) and phone (TERMINAL_CODE). A missing value shows as "".
 */
public class HelpEachOtherAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> data;

    public HelpEachOtherAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.helpeachotheradapter, parent, false);
            holder = new ViewHolder();
            holder.title_name = (TextView) convertView.findViewById(R.id.title_name);
            holder.position = (TextViewLayout) convertView.findViewById(R.id.position);
            holder.dept_name = (TextViewLayout) convertView.findViewById(R.id.dept_name);
            holder.terminal_code = (TextViewLayout) convertView.findViewById(R.id.terminal_code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = data.get(position);
        holder.title_name.getPaint().setFakeBoldText(true);
        holder.title_name.setText(map.get("title_name") == null ? "" : map.get("title_name").toString());
        holder.position.setLeftRightText("职务:", map.get("POSITION") == null ? "" : map.get("POSITION").toString(), 0);
        holder.dept_name.setLeftRightText("单位:", map.get("DEPT_NAME") == null ? "" : map.get("DEPT_NAME").toString(), 0);
        holder.terminal_code.setLeftRightText("电话:", map.get("TERMINAL_CODE") == null ? "" : map.get("TERMINAL_CODE").toString(), 0);
        return convertView;
    }

    private static class ViewHolder {
        TextView title_name;
        TextViewLayout position;
        TextViewLayout dept_name;
        TextViewLayout terminal_code;
    }
}
