package com.lorroza.cus.client.pub.entity.extend;

/**
 * 帮扶日志草稿（DatabaseHelper 的 reportdraft 表一行）。
 */
public class ReportDraft {
    /** 草稿id，以保存时间 yyyyMMddHHmmssSSS 为值 */
    private String id;
    private String title;
    private String content;
    /** 服务器返回的日志id，未上报时为 "0" */
    private String infoId;
    /** 附件标志："0" 无，"1" 视频，"2" 录音，"3" 照片 */
    private String mark;
    /** mark 为 "3" 时列表显示的照片路径 */
    private String picpath;
    private String lat;
    private String lon;
    private String addr;
    private String info_type;
    private String info_flag;
    /** 帮扶对象id，以 "#" 连接 */
    private String ids;
    /** 帮扶对象名称 */
    private String personnames;
    /** 列表中是否显示日期栏 */
    private boolean isVisiable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getInfo_type() {
        return info_type;
    }

    public void setInfo_type(String info_type) {
        this.info_type = info_type;
    }

    public String getInfo_flag() {
        return info_flag;
    }

    public void setInfo_flag(String info_flag) {
        this.info_flag = info_flag;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getPersonnames() {
        return personnames;
    }

    public void setPersonnames(String personnames) {
        this.personnames = personnames;
    }

    public boolean getIsVisiable() {
        return isVisiable;
    }

    public void setIsVisiable(boolean isVisiable) {
        this.isVisiable = isVisiable;
    }
}
