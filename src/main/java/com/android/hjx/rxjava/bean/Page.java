package com.android.hjx.rxjava.bean;

/**
 * 分页信息
 */
public class Page {

    /** 总页数 */
    private String pageCount;

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }
}
