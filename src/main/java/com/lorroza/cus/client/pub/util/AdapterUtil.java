package com.lorroza.cus.client.pub.util;

import android.util.SparseArray;
import android.view.View;

import com.android.fpvis.R;

/**
 * 列表适配器的 ViewHolder 工具：在行视图上缓存按 id 查到的子视图，行视图复用时不再重复查找。
 */
public class AdapterUtil {

    /**
     * 取行视图 view 中 id 对应的子视图
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // 缓存放在专用的 tag key 上，不占用调用处自己使用的 setTag
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag(R.id.adapterutil_holder);
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(R.id.adapterutil_holder, viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
