package com.lorroza.cus.client.pub.entity;

/**
 * 列表应答的分页信息："page":{"currentPage","pageRecordCount","pageCount","recordCount"}，只读取总页数
 */
public class Page {
    /** 总页数（整数字符串） */
    private String pageCount;

    public String getPageCount() {
        return pageCount;
    }
}
