package com.android.hjx.locamap.view;

import java.util.List;
import java.util.Map;

/**
 * 接收自动定位信息的界面
 */
public interface LocReceiverView {

    /**
     * 自动定位流水列表，查询失败时为null
     */
    void getAutoLocInfo(List<Map<String, Object>> list);
}
