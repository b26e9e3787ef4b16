/*
 * Callback that delivers a single UserInfo entity to the view.
 */
package com.android.fpvis.view;

import com.android.hjx.rxjava.view.BaseView;
import com.lorroza.cus.client.pub.entity.UserInfo;

/**
 * @类的功能描述 数据库的查询
 */

public interface UserInfoView extends BaseView {
    void dbUserInfos(UserInfo bean);
}
