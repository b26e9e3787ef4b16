package com.android.hjx.locamap.entity;

import org.litepal.crud.DataSupport;

/**
 * 自动定位刷新记录（LitePal表），启动时清空
 */
public class RefreshAutoLocBean extends DataSupport {
}
