package com.lee.wheel.adapter;

import android.content.Context;

import com.android.fpvis.R;

import java.util.List;
import java.util.Map;

/**
 * Member rows of a work team or helping unit: name (name_right), post (captain), sex
 * (sex_right), phone (tel_number) and unit (unit_right). A missing value shows as "".
 */
public class VillageTeamWorkDetailAdapter2 extends MapRowAdapter {

    public VillageTeamWorkDetailAdapter2(Context context, List<Map<String, Object>> data) {
        super(context, data, R.layout.villageteamworkdetailadapter2, R.id.name_right, "name_right",
                new int[]{R.id.captain, R.id.sex_right, R.id.tel_number, R.id.unit_right},
                new String[]{"职务:", "性别:", "电话:", "单位:"},
                new String[]{"captain", "sex_right", "tel_number", "unit_right"});
    }
}
