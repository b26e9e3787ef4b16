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
 * Member rows of a work team or helping unit: name (name_right), post (captain), sex
 * (sex_right), phone (tel_number) and unit (unit_right). A missing value shows as "".
 */
public class VillageTeamWorkDetailAdapter2 extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> data;

    public VillageTeamWorkDetailAdapter2(Context context, List<Map<String, Object>> data) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.villageteamworkdetailadapter2, parent, false);
            holder = new ViewHolder();
            holder.name_right = (TextView) convertView.findViewById(R.id.name_right);
            holder.captain = (TextViewLayout) convertView.findViewById(R.id.captain);
            holder.sex_right = (TextViewLayout) convertView.findViewById(R.id.sex_right);
            holder.tel_number = (TextViewLayout) convertView.findViewById(R.id.tel_number);
            holder.unit_right = (TextViewLayout) convertView.findViewById(R.id.unit_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = data.get(position);
        holder.name_right.getPaint().setFakeBoldText(true);
        holder.name_right.setText(map.get("name_right") == null ? "" : map.get("name_right").toString());
        holder.captain.setLeftRightText("职务:", map.get("captain") == null ? "" : map.get("captain").toString(), 0);
        holder.sex_right.setLeftRightText("性别:", map.get("sex_right") == null ? "" : map.get("sex_right").toString(), 0);
        holder.tel_number.setLeftRightText("电话:", map.get("tel_number") == null ? "" : map.get("tel_number").toString(), 0);
        holder.unit_right.setLeftRightText("单位:", map.get("unit_right") == null ? "" : map.get("unit_right").toString(), 0);
        return convertView;
    }

    private static class ViewHolder {
        TextView name_right;
        TextViewLayout captain;
        TextViewLayout sex_right;
        TextViewLayout tel_number;
        TextViewLayout unit_right;
    }
}
