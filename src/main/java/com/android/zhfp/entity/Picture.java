package com.android.zhfp.entity;

/**
 * 类名：Picture
 * 类描述：待上传文件的一段（照片、录音、视频或附件），分段上传时每段一条
 */
public class Picture {

    /** 记录id、上传标志、业务主键（从草稿记录复制过来） */
    private Object id;
    private Object isupload;
    private Object keyid;
    /** 文件扩展名 */
    private String ext;
    /** 本地文件路径 */
    private String picturePath;
    /** 文件名 */
    private String picturename;
    /** 本段在文件中的起始位置 */
    private long startPos;
    /** 是否最后一段："1" 是，"0" 否 */
    private String islast;
    /** 时长或大小，上传时作为 TIMES 发送 */
    private String size;
    /** 上传状态："0" 未上传，"1" 已上传 */
    private String state;
    /** 文件类型（照片、录音、视频等） */
    private String type;

    public void setId(Object id) {
        this.id = id;
    }

    public void setIsupload(Object isupload) {
        this.isupload = isupload;
    }

    public void setKeyid(Object keyid) {
        this.keyid = keyid;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getPicturename() {
        return picturename;
    }

    public void setPicturename(String picturename) {
        this.picturename = picturename;
    }

    public long getStartPos() {
        return startPos;
    }

    public void setStartPos(long startPos) {
        this.startPos = startPos;
    }

    public String getIslast() {
        return islast;
    }

    public void setIslast(String islast) {
        this.islast = islast;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
