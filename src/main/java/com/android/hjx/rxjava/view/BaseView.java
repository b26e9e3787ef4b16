package com.android.hjx.rxjava.view;

/**
 * Description:an parent class for all view called back,encapsulate it to be easier to implement by subclass
 */

public interface BaseView {

    /**
     * Progress and network-error callbacks shared by every view interface that extends this one.
     */
    void showProgress();

    void hideProgress();

    void netWorkError();
}
