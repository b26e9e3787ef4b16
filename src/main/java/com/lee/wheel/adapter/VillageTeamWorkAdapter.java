package com.lee.wheel.adapter;

import android.content.Context;

import com.android.fpvis.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the village work team list (and of the helping unit list, whose rows have the same
 * keys): the name (title_name), the helped village (village_name_right) and that village's
 * property (village_bottom_name_right). A missing value shows as "".
 */
public class VillageTeamWorkAdapter extends MapRowAdapter {

    public VillageTeamWorkAdapter(Context context, List<Map<String, Object>> data) {
        super(context, data, R.layout.villageteamworkadapter, R.id.title_name, "title_name",
                new int[]{R.id.village_name_right, R.id.village_bottom_name_right},
                new String[]{"帮扶村:", "村属性:"},
                new String[]{"village_name_right", "village_bottom_name_right"});
    }
}
