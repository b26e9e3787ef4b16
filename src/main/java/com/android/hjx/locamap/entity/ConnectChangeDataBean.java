package com.android.hjx.locamap.entity;

import org.litepal.crud.DataSupport;

/**
 * 网络连接变化记录（LitePal表），启动时清空
 */
public class ConnectChangeDataBean extends DataSupport {
}
