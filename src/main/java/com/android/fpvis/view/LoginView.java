/*
 * Callbacks delivering login and network results to the login screen as plain strings.
 */
package com.android.fpvis.view;

import com.android.hjx.rxjava.view.BaseView;

/**
 * @类的功能描述  登录界面数据
 */

public interface LoginView extends BaseView {
    void loginInfo(String bean);
    void netWorkInfos(String bean);
}
