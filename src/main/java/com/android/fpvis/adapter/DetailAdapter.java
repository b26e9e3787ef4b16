package com.android.fpvis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.zhfp.ui.R;

import java.util.List;
import java.util.Map;

public class DetailAdapter extends BaseAdapter {

    private List<Map<String, Object>> list;
    private Context context;
    private DetailHolder detailholder;


    public DetailAdapter(List<Map<String, Object>> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is never reached with a null list.
        if (list != null && list.size() != 0) {

            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // No row data is exposed here: every position returns null, and getItemId returns 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 避免重绘：item已经存在不再inflate
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflate = LayoutInflater.from(context);

        // The holder is built only on first inflate and kept as the view's tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.capitalinquirydetailitem, null);
            detailholder = new DetailHolder();
            detailholder.time_text = (TextView) convertView.findViewById(R.id.time_text);
            detailholder.account_text = (TextView) convertView.findViewById(R.id.account_text);
            detailholder.purpose_text = (TextView) convertView.findViewById(R.id.purpose_text);
            detailholder.source_text = (TextView) convertView.findViewById(R.id.source_text);
            convertView.setTag(detailholder);
        } else {
            detailholder = (DetailHolder) convertView.getTag();
        }

        // A missing Q key becomes an empty string; a value that is present must be a String or the
        // cast throws.
        String time = list.get(position).get("QTIME") == null ? "" : (String) list.get(position).get("QTIME");
        String account = list.get(position).get("QACCOUNT") == null ? "" : (String) list.get(position).get("QACCOUNT");
        String purpose = list.get(position).get("QPURPOSE") == null ? "" : (String) list.get(position).get("QPURPOSE");
        String source = list.get(position).get("QSOURCE") == null ? "" : (String) list.get(position).get("QSOURCE");
        detailholder.time_text.setText(time);
        // The unit is always appended, so a missing amount shows only " 元".
        detailholder.account_text.setText(account + " 元");
        detailholder.purpose_text.setText(purpose);
        detailholder.source_text.setText(source);

        return convertView;
    }

}
