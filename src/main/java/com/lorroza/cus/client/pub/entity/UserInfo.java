package com.lorroza.cus.client.pub.entity;

/**
 * 本地保存的登录用户信息（DatabaseHelper 的 userinfo 表）。
 */
public class UserInfo {
    /** 用户id */
    private String userId;
    /** 单位id */
    private String compId;
    /** 登录名（手机号） */
    private String telphone;
    /** 登录密码 */
    private String userpwd;
    /** 服务器会话id */
    private String sessionId;
    /** 用户姓名 */
    private String userName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getUserpwd() {
        return userpwd;
    }

    public void setUserpwd(String userpwd) {
        this.userpwd = userpwd;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
