/*
 * Runs PubCommon loads and updates on the io scheduler and delivers each result to an Action1 that
 * the caller supplies, on the Android main thread. Each public method shows progress on the
 * BaseView, wraps the parameter map in a one-item Observable, maps it through a Func1 that keys
 * the result by the map's "rxKey", and subscribes with the caller's action and the shared
 * acThrowable. pubCommon must be set before any call, because every mapping function dereferences
 * it.
 */
package com.android.hjx.rxjava.presenter;

import android.content.Context;

import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.model.PubCommon;
import com.android.hjx.rxjava.view.BaseView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseRxPresenter {

    public BaseRxPresenter(Context ctx, BaseView baseView){
        this.ctx = ctx;
        this.baseView = baseView;
    }

    Context ctx;

    public PubCommon pubCommon;

    public abstract BaseRxPresenter common();

    public abstract BaseRxPresenter test();

    /**
     * This handler calls only netWorkError, never hideProgress. Every failure in a request,
     * including a missing rxKey, arrives here on the main thread.
     */
    Action1<Throwable> acThrowable = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            try {
                System.out.println("3 >>>");
                throwable.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            baseView.netWorkError();
        }
    };

    BaseView baseView;


    /**
     * 获取PubData的Rx调用链，
     * Rx装换辅助方法
     */
    Func1<Map<String, Object>, Map<String, PubData>> getPubDataFunc1() {
        Func1<Map<String, Object>, Map<String, PubData>> func = new Func1<Map<String, Object>, Map<String, PubData>>() {
            @Override
            public Map<String, PubData> call(Map<String, Object> s) {
                // The one-entry result is keyed by s.get("rxKey"), which throws
                // NullPointerException when the key is missing, after loadData has already run.
                PubData pd = pubCommon.loadData(s);
                Map<String, PubData> map = new HashMap<>();
                map.put(s.get("rxKey").toString(), pd);
                return map;
            }
        };
        return func;
    }

    /**
     * 获取PubDataList的Rx调用链
     */
    Func1<Map<String, Object>, Map<String, PubDataList>> getPubDataListFunc1() {
        Func1<Map<String, Object>, Map<String, PubDataList>> func = new Func1<Map<String, Object>, Map<String, PubDataList>>() {
            @Override
            public Map<String, PubDataList> call(Map<String, Object> s) {
                PubDataList pd = pubCommon.loadDataList(s);
                Map<String, PubDataList> map = new HashMap<>();
                map.put(s.get("rxKey").toString(), pd);
                return map;
            }
        };
        return func;
    }

    /**
     * 获取更新类PubData的Rx调用链
     */
    Func1<Map<String, Object>, Map<String, PubData> > updatePubDataFunc1() {
        Func1<Map<String, Object>, Map<String, PubData> > func = new Func1<Map<String, Object>, Map<String, PubData> >() {
            @Override
            public Map<String, PubData>  call(Map<String, Object> s) {
                // updateData runs before the rxKey lookup, so a missing key still applies the
                // update before the error reaches acThrowable.
                PubData pd = pubCommon.updateData(s);
                Map<String, PubData> map = new HashMap<>();
                map.put(s.get("rxKey").toString(), pd);
                return map;
            }
        };
        return func;
    }

    /**
     * action1 is called on the main thread with the one-entry map; this class never hides progress
     * on success, so that is left to action1.
     */
    public void doPubData(Map<String, Object> map,Action1<Map<String, PubData>> action1) {
        baseView.showProgress();
        Observable.just(map).map(getPubDataFunc1()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(action1, acThrowable);
    }

    public void doPubData(Map<String, Object> map,Action1<Map<String, PubData>> action1, long second) {
        baseView.showProgress();
        // delay holds back the emitted map rather than the subscription, so loadData runs second
        // milliseconds after the call; for example, 800 gives an 800 ms wait on the io scheduler.
        Observable.just(map).delay(second, TimeUnit.MILLISECONDS, Schedulers.io()).map(getPubDataFunc1()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(action1, acThrowable);
    }

    public void doPubDataList(Map<String, Object> map,Action1<Map<String, PubDataList>> action1) {
        baseView.showProgress();
        Observable.just(map).map(getPubDataListFunc1()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(action1, acThrowable);
    }

    /**
     * Same delayed chain as the timed doPubData, but through getPubDataListFunc1, so action1
     * receives a PubDataList.
     */
    public void doPubDataList(Map<String, Object> map,Action1<Map<String, PubDataList>> action1, long second) {
        baseView.showProgress();
        Observable.just(map).delay(second, TimeUnit.MILLISECONDS, Schedulers.io()).map(getPubDataListFunc1()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(action1, acThrowable);
    }

    /**
     * Same chain as doPubData through updatePubDataFunc1, so action1 receives the updated PubData
     * under its rxKey.
     */
    public void updatePubData(Map<String, Object> map,Action1<Map<String, PubData>> action1) {
        baseView.showProgress();
        Observable.just(map).map(updatePubDataFunc1()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(action1, acThrowable);
    }

    public void updatePubData(Map<String, Object> map,Action1<Map<String, PubData>> action1, long second) {
        baseView.showProgress();
        Observable.just(map).delay(second, TimeUnit.MILLISECONDS, Schedulers.io()).map(updatePubDataFunc1()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(action1, acThrowable);
    }

}
