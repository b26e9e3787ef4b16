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
 * Rows of the village work team list (and of the helping unit list, whose rows have the same
 * keys): the name (title_name), the helped village (village_name_right) and that village's
 * property (village_bottom_name_right). A missing value shows as "".
 */
public class VillageTeamWorkAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> data;

    public VillageTeamWorkAdapter(Context context, List<Map<String, Object>> data) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.villageteamworkadapter, parent, false);
            holder = new ViewHolder();
            holder.title_name = (TextView) convertView.findViewById(R.id.title_name);
            holder.village_name_right = (TextViewLayout) convertView.findViewById(R.id.village_name_right);
            holder.village_bottom_name_right = (TextViewLayout) convertView.findViewById(R.id.village_bottom_name_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = data.get(position);
        holder.title_name.getPaint().setFakeBoldText(true);
        holder.title_name.setText(map.get("title_name") == null ? "" : map.get("title_name").toString());
        holder.village_name_right.setLeftRightText("帮扶村:", map.get("village_name_right") == null ? "" : map.get("village_name_right").toString(), 0);
        holder.village_bottom_name_right.setLeftRightText("村属性:", map.get("village_bottom_name_right") == null ? "" : map.get("village_bottom_name_right").toString(), 0);
        return convertView;
    }

    private static class ViewHolder {
        TextView title_name;
        TextViewLayout village_name_right;
        TextViewLayout village_bottom_name_right;
    }
}
