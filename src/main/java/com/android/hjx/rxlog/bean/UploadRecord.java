package com.android.hjx.rxlog.bean;

import org.litepal.crud.DataSupport;

/**
 * 日志文件上传记录（LitePal表）
 */
public class UploadRecord extends DataSupport {

    private long id;

    /** 日志文件名 */
    private String logFileName;

    /** 最近一次开始上传的时间 */
    private String uploadStartTime;

    /** 上传成功的时间 */
    private String uploadEndTime;

    /** 是否上传成功，"true"/"false" */
    private String uploadSuc;

    /** 是否已删除，"true"/"false" */
    private String deleteSuc;

    /** 上传次数 */
    private int uploadTime;

    public long getId() {
        return id;
    }

    public void setLogFileName(String logFileName) {
        this.logFileName = logFileName;
    }

    public void setUploadStartTime(String uploadStartTime) {
        this.uploadStartTime = uploadStartTime;
    }

    public void setUploadSuc(String uploadSuc) {
        this.uploadSuc = uploadSuc;
    }

    public void setDeleteSuc(String deleteSuc) {
        this.deleteSuc = deleteSuc;
    }

    public int getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(int uploadTime) {
        this.uploadTime = uploadTime;
    }
}
