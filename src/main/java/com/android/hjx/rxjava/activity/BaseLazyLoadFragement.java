package com.android.hjx.rxjava.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * 懒加载Fragment基类：布局与初始化同BaseFragement；页面可见（ViewPager的setUserVisibleHint）
 * 或布局创建完成时调用LazyLoad()，子类在isVisible && isCreateView时才加载数据。
 */
public abstract class BaseLazyLoadFragement extends Fragment {

    /** 页面是否对用户可见 */
    public boolean isVisible;

    /** 布局是否已创建 */
    public boolean isCreateView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        LazyLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        init();
        isCreateView = true;
        // 不在ViewPager里时没有setUserVisibleHint调用，取默认值（可见）
        isVisible = getUserVisibleHint();
        LazyLoad();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreateView = false;
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 布局绑定之后的初始化
     */
    protected abstract void init();

    /**
     * 懒加载数据
     */
    protected abstract void LazyLoad();

    public void Toast(String msg) {
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
