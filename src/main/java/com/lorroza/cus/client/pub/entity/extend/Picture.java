package com.lorroza.cus.client.pub.entity.extend;

/**
 * 待上传的附件分片（照片、录音、视频）。一个文件按分片起始位置拆成多条，
 * 各条路径和名称相同，只有最后一片的 islast 为 "1"。
 */
public class Picture {
    private String id;
    private String keyid;
    private String isupload;
    /** 文件本地路径 */
    private String picturePath;
    /** 上传时的文件名 */
    private String picturename;
    /** 扩展名：png、amr、3gp 等 */
    private String ext;
    /** 类型："0" 照片，"1" 录音，"2" 视频 */
    private String type;
    /** 状态："0" 未上传，"1" 已上传 */
    private String state;
    /** 是否最后一片："0" 否，"1" 是 */
    private String islast;
    /** 录音时长（秒）等附加信息 */
    private String size;
    /** 分片在文件中的起始位置 */
    private long startPos;

    public String getId() {
        return id;
    }

    public String getKeyid() {
        return keyid;
    }

    public String getIsupload() {
        return isupload;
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

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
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

    public long getStartPos() {
        return startPos;
    }

    public void setStartPos(long startPos) {
        this.startPos = startPos;
    }
}
