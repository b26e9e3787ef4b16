package com.android.fpvis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zhfp.ui.R;

import java.util.List;
import java.util.Map;

/**
 * 类名：DepartmentPeopleAdapter
 * 类描述：部门人员adapter
 */

public class DepartmentPeopleAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference, so later changes to it show up on the next redraw; it
     * must not be null because getCount calls size() on it.
     */
    private Context mContext;
    private List<Map<String, Object>> mMapList;
    private ViewHolder mViewHolder;

    public DepartmentPeopleAdapter(Context context, List<Map<String, Object>> mapList) {
        mContext = context;
        mMapList = mapList;
    }

    @Override
    public int getCount() {
        return mMapList.size();
    }

    @Override
    public Object getItem(int i) {
        return mMapList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The holder field only carries state within one getView call and is set again from the
        // row view each time.
        mViewHolder = null;
        if (view == null) {
            mViewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.depart_people_item, null);
            mViewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            mViewHolder.iv_people = (ImageView) view.findViewById(R.id.iv_pic);
            mViewHolder.tel_code = (TextView) view.findViewById(R.id.tel_code);
            mViewHolder.dept_name = (TextView) view.findViewById(R.id.dept_name);
            mViewHolder.loc_record = (TextView) view.findViewById(R.id.loc_record);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        // Icons repeat every six rows by position modulo 6, so row 7 gets person_icon1 and row 12
        // gets person_icon0.
        if (i % 6 == 0){
            mViewHolder.iv_people.setBackgroundResource(R.drawable.person_icon0);
        }
        if (i % 6 == 1){
            mViewHolder.iv_people.setBackgroundResource(R.drawable.person_icon1);
        }
        if (i % 6 == 2){
            mViewHolder.iv_people.setBackgroundResource(R.drawable.person_icon2);
        }
        if (i % 6 == 3){
            mViewHolder.iv_people.setBackgroundResource(R.drawable.person_icon3);
        }
        if (i % 6 == 4){
            mViewHolder.iv_people.setBackgroundResource(R.drawable.person_icon4);
        }
        if (i % 6 == 5){
            mViewHolder.iv_people.setBackgroundResource(R.drawable.person_icon5);
        }

        // A missing ROWV key shows as empty text; a value that is present must be a String or the
        // cast throws.
        mViewHolder.tv_name.setText(mMapList.get(i).get("ROWV1") == null?"":(String)mMapList.get(i).get("ROWV1"));
        mViewHolder.tel_code.setText(mMapList.get(i).get("ROWV2") == null?"":(String)mMapList.get(i).get("ROWV2"));
        mViewHolder.dept_name.setText(mMapList.get(i).get("ROWV3") == null?"":(String)mMapList.get(i).get("ROWV3"));
        // A LOG_COUNT that is present must be a Double; it is cut toward zero, so 3.9 shows as 3,
        // and a missing value shows 0.
        int douIn = (int) (mMapList.get(i).get("LOG_COUNT") != null ? (Double)mMapList.get(i).get("LOG_COUNT"):0);
        mViewHolder.loc_record.setText(""+douIn);
        return view;
    }

    class ViewHolder{
        private TextView tv_name;
        private ImageView iv_people;
        private TextView tel_code;
        private TextView dept_name;
        private TextView loc_record;

    }
}
