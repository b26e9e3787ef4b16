package com.android.hjx.rxjava.presenter;

/**
 * Presenter接口：common()使用正式数据，test()使用测试数据
 */
public interface BasePresenter {

    void common();

    void test();
}
