package com.lee.wheel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lee.wheel.widget.TextViewLayout;

import java.util.List;
import java.util.Map;

/**
 * Shared list adapter for rows held as maps: a bold title (TextView) followed by
 * "label: value" lines (TextViewLayout). Each line is given by its view id, its label and
 * the map key whose value it shows. A missing value shows as "".
 */
public abstract class MapRowAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> data;
    private int layoutId;
    private int titleId;
    private String titleKey;
    private int[] lineIds;
    private String[] lineLabels;
    private String[] lineKeys;

    protected MapRowAdapter(Context context, List<Map<String, Object>> data, int layoutId, int titleId, String titleKey,
                            int[] lineIds, String[] lineLabels, String[] lineKeys) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.titleKey = titleKey;
        this.lineIds = lineIds;
        this.lineLabels = lineLabels;
        this.lineKeys = lineKeys;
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
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(titleId);
            holder.lines = new TextViewLayout[lineIds.length];
            for (int i = 0; i < lineIds.length; i++) {
                holder.lines[i] = (TextViewLayout) convertView.findViewById(lineIds[i]);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = data.get(position);
        holder.title.getPaint().setFakeBoldText(true);
        holder.title.setText(map.get(titleKey) == null ? "" : map.get(titleKey).toString());
        for (int i = 0; i < lineKeys.length; i++) {
            holder.lines[i].setLeftRightText(lineLabels[i], map.get(lineKeys[i]) == null ? "" : map.get(lineKeys[i]).toString(), 0);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView title;
        TextViewLayout[] lines;
    }
}
