package com.lorroza.cus.client.pub.ui;

/**
 * 界面回调：服务器返回会话失效（列表 code 为 "-1"）时由数据加载类调用，界面负责重新登录。
 */
public interface IActivityUI {

    /**
     * 重新登录
     */
    void reLogin();
}
