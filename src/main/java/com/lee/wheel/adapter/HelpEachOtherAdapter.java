package com.lee.wheel.adapter;

import android.content.Context;

import com.android.fpvis.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the paired-help list: the helper's name (title_name), post (POSITION), unit
 * (DEPT_NAME) and phone (TERMINAL_CODE). A missing value shows as "".
 */
public class HelpEachOtherAdapter extends MapRowAdapter {

    public HelpEachOtherAdapter(Context context, List<Map<String, Object>> data) {
        super(context, data, R.layout.helpeachotheradapter, R.id.title_name, "title_name",
                new int[]{R.id.position, R.id.dept_name, R.id.terminal_code},
                new String[]{"职务:", "单位:", "电话:"},
                new String[]{"POSITION", "DEPT_NAME", "TERMINAL_CODE"});
    }
}
