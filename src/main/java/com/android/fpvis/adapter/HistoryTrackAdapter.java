package com.android.fpvis.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.fpvis.ui.TrackRecoredAmapActivity;
import com.android.zhfp.ui.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 类名：HistoryTrackAdapter
 * 类描述：历史轨迹adapter
 */

public class HistoryTrackAdapter extends BaseAdapter {

    private List<Map<String, Object>> mMapList;
    private Context mContext;

    public HistoryTrackAdapter(List<Map<String, Object>> mapList, Context context) {
        mMapList = mapList;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mMapList != null ? mMapList.size() : 0;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.history_track_item, null);
            viewHolder.tv_dowhat = (TextView) view.findViewById(R.id.tv_dowhat);
            viewHolder.tv_track_time = (TextView) view.findViewById(R.id.tv_track_time);
            viewHolder.tv_sign_adress = (TextView) view.findViewById(R.id.tv_sign_adress);
            viewHolder.tv_track_date = (TextView) view.findViewById(R.id.tv_track_date);
            viewHolder.date_linearlayout = (LinearLayout) view.findViewById(R.id.date_linearlayout);
            viewHolder.tv_map_track = (TextView) view.findViewById(R.id.tv_map_track);
            viewHolder.blue_line = view.findViewById(R.id.blue_line1);
            viewHolder.blue_line2 = view.findViewById(R.id.blue_line2);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Every row must carry isTop and isBootom; toString on a missing key throws
        // NullPointerException. The value "1" marks the row as the first or last one.
        String isTop = mMapList.get(i).get("isTop").toString();
        String isBootom = mMapList.get(i).get("isBootom").toString();

        // The first row shows the date header and hides the upper connector line; other rows show
        // the line instead.
        if ("1".equals(isTop)) {
            viewHolder.date_linearlayout.setVisibility(View.VISIBLE);
            viewHolder.blue_line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.date_linearlayout.setVisibility(View.GONE);
            viewHolder.blue_line.setVisibility(View.VISIBLE);
        }
        // The last row hides the lower connector line so the timeline ends there.
        if ("1".equals(isBootom)) {
            viewHolder.blue_line2.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.blue_line2.setVisibility(View.VISIBLE);
        }

        // String concatenation turns a missing value into the text "null" rather than throwing.
        viewHolder.tv_dowhat.setText("" + mMapList.get(i).get("LBSTYPE"));
        viewHolder.tv_sign_adress.setText("" + mMapList.get(i).get("LOCDESC"));
        String locationtime = (String) mMapList.get(i).get("LOCATIONTIME");
        // LOCATIONTIME must be at least 14 characters with the date first: "yyyy-MM-dd HH:mm:ss"
        // gives the first 10 characters as the date and "HH:mm" as the time, because the last 3
        // characters are dropped. Shorter strings throw.
        viewHolder.tv_track_date.setText(locationtime.substring(0,10));
        viewHolder.tv_track_time.setText(locationtime.substring(11,locationtime.length()-3));


        // The listener is set again on every bind so that a recycled view opens the row now shown;
        // i is final so the listener can capture it.
        viewHolder.tv_map_track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TrackRecoredAmapActivity.class);
                // The row map is sent as a Serializable extra; the cast only succeeds if the map
                // implementation is serializable.
                intent.putExtra("DATA_MAP", (Serializable) mMapList.get(i));
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    static class ViewHolder {
        TextView tv_dowhat;
        TextView tv_track_time;
        TextView tv_sign_adress;
        TextView tv_track_date;
        TextView tv_map_track;
        LinearLayout date_linearlayout;
        View blue_line;
        View blue_line2;
    }
}
