/*
 * Runs PubCommon loads and updates off the main thread with RxJava and hands each result to a
 * BaseDataView. Each public method shows progress, wraps the caller's parameter map in a one-item
 * Observable, and maps it on the io scheduler through one of the Func1 builders. It then observes
 * on the Android main thread, where a shared Action1 hides progress and passes the result to the
 * view. Every result is keyed by the map's "rxKey" value, so the view can tell requests that are
 * in flight together apart. The plain-named methods send failures to acThrowable, while the
 * Uncatch ones subscribe with no error action.
 */
package com.android.hjx.rxjava.presenter;

import android.content.Context;

import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.model.PubCommon;
import com.android.hjx.rxjava.utils.ActionEnum;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseRxDataPresenter{

    /**
     * baseDataView is the only output of this class: showProgress is called on the caller's
     * thread, and every later callback is called on the main thread.
     */
    public BaseRxDataPresenter(Context ctx, BaseDataView baseDataView){
        this.ctx = ctx;
        this.baseDataView = baseDataView;
    }

    Context ctx;

    /**
     * Nothing in this class assigns it, yet every mapping function dereferences it on the io
     * thread. It must therefore be set before the first do or merge call, or the
     * NullPointerException goes to acThrowable (or to no handler in the Uncatch methods).
     */
    public PubCommon pubCommon;

    public abstract BaseRxDataPresenter common();

    public abstract BaseRxDataPresenter test();

    /**
     * Error callback for the catching variants. It runs on the main thread because observeOn comes
     * before subscribe. It hides progress, then calls netWorkError.
     */
    Action1<Throwable> acThrowable = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // The printing sits in its own try, so the two view callbacks below still run even if
            // printing throws.
            try {
                System.out.println("3 >>>");
                throwable.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every failure in the catching methods ends here, including a NullPointerException
            // from a missing rxKey or an unset pubCommon, so netWorkError is not limited to
            // network faults.
            baseDataView.hideProgress();
            baseDataView.netWorkError();
        }
    };

    BaseDataView baseDataView;


    /**
     * One shared success action serves doPubData and doUpdatePubData in both forms and their
     * Uncatch variants. Each map it receives holds exactly one entry, keyed by that request's
     * rxKey.
     */
    Action1<Map<String, PubData>> rxDatAction1 = new Action1<Map<String, PubData>>() {
        @Override
        public void call(Map<String, PubData> s) {
            baseDataView.hideProgress();
            baseDataView.receivePubDataMap(s);
        }
    };

    /**
     * Like rxDatAction1, it hides progress before handing over the map, so with several requests
     * in flight the first one to finish hides progress for all.
     */
    Action1<Map<String, PubDataList>> rxDataListAction1 = new Action1<Map<String, PubDataList>>() {
        @Override
        public void call(Map<String, PubDataList> s) {
            baseDataView.hideProgress();
            baseDataView.receivePubDataListMap(s);
        }
    };

    /**
     * It is called once per input map of a merge, so a two- or three-map merge hides progress on
     * the first result and reports each GenericParadigm in a separate call.
     */
    Action1<GenericParadigm> rxGenMApAction1 = new Action1<GenericParadigm>(){
        @Override
        public void call(GenericParadigm s) {
            baseDataView.hideProgress();
            baseDataView.receiveGenericParadigm(s);
        }
    };

    /**
     * 获取PubData的Rx调用链，
     * Rx装换辅助方法
     */
    Func1<Map<String, Object>, Map<String, PubData>> getPubDataFunc1() {
        Func1<Map<String, Object>, Map<String, PubData>> func = new Func1<Map<String, Object>, Map<String, PubData>>() {
            @Override
            public Map<String, PubData> call(Map<String, Object> s) {
                // loadData runs on the io thread because the chain subscribes on Schedulers.io().
                // For example, s = {"rxKey": "news", ...} yields {"news": pd}. A missing rxKey
                // throws only after loadData has already run.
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
                // Same shape as getPubDataFunc1, but it calls loadDataList, so the view gets a
                // PubDataList under the rxKey.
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
                // updateData runs before rxKey is read, so a map without rxKey still performs the
                // update and only then fails with NullPointerException.
                PubData pd = pubCommon.updateData(s);
                Map<String, PubData> map = new HashMap<>();
                map.put(s.get("rxKey").toString(), pd);
                return map;
            }
        };
        return func;
    }

    /**
     * 联立获取PubData，按rxAction决定调用方式
     */

    Func1<Map<String, Object>, GenericParadigm> getGenericParadigmFunc1(){

        Func1<Map<String, Object>, GenericParadigm> func = new Func1<Map<String, Object>, GenericParadigm>(){
            @Override
            public GenericParadigm call(Map<String, Object> s) {

                GenericParadigm gen = null;
                // rxAction must hold an ActionEnum: another type throws ClassCastException, and a
                // null value makes the switch throw NullPointerException.
                ActionEnum ae = (ActionEnum)s.get("rxAction");
                // If ae matches none of the three cases, gen stays null and null is what gets
                // emitted to the view.
                switch (ae){
                    case LOAD_DATA:
                        // The raw GenericParadigm pairs the rxKey string with whichever result
                        // this action produced, so one merged stream can carry PubData and
                        // PubDataList together.
                        gen = new GenericParadigm<PubData>(s.get("rxKey").toString(),pubCommon.loadData(s));
                        break;
                    case LOAD_DATA_LIST:
                        gen = new GenericParadigm<PubDataList>(s.get("rxKey").toString(),pubCommon.loadDataList(s));
                        break;
                    case UPDATE_DATA:
                        gen = new GenericParadigm<PubData>(s.get("rxKey").toString(),pubCommon.updateData(s));
                        break;
                }
                return gen;
            }
        };
        return func;
    }

    //有异常机制的

    /**
     * 获取PubData
     */
    public void doPubData(Map<String, Object> map) {
        // Progress is shown on the calling thread before any work starts; only rxDatAction1 or
        // acThrowable hide it again.
        baseDataView.showProgress();
        Observable.just(map).map(getPubDataFunc1()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rxDatAction1, acThrowable);
    }

    /**
     * 获取PubData
     */
    public void doPubData(Map<String, Object> map, long second) {
        // second is taken in milliseconds. A value of 1500 shows progress now, subscribes to the
        // source 1.5 s later on the io scheduler, and then maps as the one-argument form does.
        baseDataView.showProgress();
        Observable.just(map).delaySubscription(second, TimeUnit.MILLISECONDS, Schedulers.io())
                .map(getPubDataFunc1()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rxDatAction1, acThrowable);
    }

    /**
     * 获取PubDataList
     */
    public void doPubDataList(Map<String, Object> map) {
        baseDataView.showProgress();
        // Same pipeline as doPubData, but it ends in rxDataListAction1, so the view gets
        // receivePubDataListMap instead of receivePubDataMap.
        Observable.just(map).map(getPubDataListFunc1()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rxDataListAction1, acThrowable);
    }

    /**
     * 获取PubDataList
     */
    public void doPubDataList(Map<String, Object> map, long second) {
        baseDataView.showProgress();
        Observable.just(map).delaySubscription(second, TimeUnit.MILLISECONDS, Schedulers.io())
                .map(getPubDataListFunc1()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rxDataListAction1, acThrowable);
    }

    /**
     * 更新PubData
     */
    public void doUpdatePubData(Map<String, Object> map) {
        // Same chain as doPubData through updatePubDataFunc1, so an update result reaches the view
        // through receivePubDataMap, the same callback a load uses.
        baseDataView.showProgress();
        Observable.just(map).map(updatePubDataFunc1()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rxDatAction1, acThrowable);
    }

    /**
     * 更新PubData
     */
    public void doUpdatePubData(Map<String, Object> map, long second) {
        baseDataView.showProgress();
        Observable.just(map).delaySubscription(second, TimeUnit.MILLISECONDS, Schedulers.io())
                .map(updatePubDataFunc1()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rxDatAction1, acThrowable);
    }




    ///////////////////////////////////////////无异常机制/////////////////////////////////////////////////

    public void doPubDataUncatch(Map<String, Object> map) {
        // With no error action, a failure in loadData or in the rxKey lookup never reaches the
        // view, and hideProgress is called only on success.
        baseDataView.showProgress();
        Observable.just(map).map(getPubDataFunc1()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rxDatAction1);
    }

    public void doPubDataUncatch(Map<String, Object> map, long second) {
        baseDataView.showProgress();
        Observable.just(map).delaySubscription(second, TimeUnit.MILLISECONDS, Schedulers.io())
                .map(getPubDataFunc1()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rxDatAction1);
    }

    public void doPubDataListUncatch(Map<String, Object> map) {
        baseDataView.showProgress();
        Observable.just(map).map(getPubDataListFunc1()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rxDataListAction1);
    }

    public void doPubDataListUncatch(Map<String, Object> map, long second) {
        baseDataView.showProgress();
        Observable.just(map).delaySubscription(second, TimeUnit.MILLISECONDS, Schedulers.io())
                .map(getPubDataListFunc1()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rxDataListAction1);
    }

    public void doUpdatePubDataUncatch(Map<String, Object> map) {
        baseDataView.showProgress();
        // As with the other Uncatch methods, the update may already have been applied when a later
        // step fails unseen.
        Observable.just(map).map(updatePubDataFunc1()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rxDatAction1);
    }

    public void doUpdatePubDataUncatch(Map<String, Object> map, long second) {
        baseDataView.showProgress();
        Observable.just(map).delaySubscription(second, TimeUnit.MILLISECONDS, Schedulers.io())
                .map(updatePubDataFunc1()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rxDatAction1);
    }

    public void mergeGenericParadigmUncatch(Map<String,Object> map1,Map<String,Object> map2){
        baseDataView.showProgress();
        // Each input map becomes its own mapped Observable, so each map needs both rxAction and
        // rxKey.
        Observable<GenericParadigm > obFc = Observable.just(map1).map(getGenericParadigmFunc1());
        Observable<GenericParadigm > obSc = Observable.just(map2).map(getGenericParadigmFunc1());
        // subscribeOn is applied after merge, so the mappings of both inner Observables run on the
        // io scheduler.
        Observable.merge(obFc,obSc).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rxGenMApAction1);
    }

    public void mergeGenericParadigmUncatch(Map<String,Object> map1,Map<String,Object> map2, long second){
        baseDataView.showProgress();
        Observable<GenericParadigm > obFc = Observable.just(map1).map(getGenericParadigmFunc1());
        Observable<GenericParadigm > obSc = Observable.just(map2).map(getGenericParadigmFunc1());
        // The delay wraps the merged stream, so neither request starts until second milliseconds
        // have passed.
        Observable.merge(obFc,obSc).delaySubscription(second, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rxGenMApAction1);
    }

    public void mergeGenericParadigmUncatch(Map<String,Object> map1,Map<String,Object> map2,Map<String,Object> map3){
        baseDataView.showProgress();
        Observable<GenericParadigm > obFc = Observable.just(map1).map(getGenericParadigmFunc1());
        Observable<GenericParadigm > obSc = Observable.just(map2).map(getGenericParadigmFunc1());
        Observable<GenericParadigm > obTc = Observable.just(map3).map(getGenericParadigmFunc1());
        // The three-map form works the same way; the view gets up to three receiveGenericParadigm
        // calls, with no error action to report a failure.
        Observable.merge(obFc,obSc,obTc).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rxGenMApAction1);
    }

    public void mergeGenericParadigmUncatch(Map<String,Object> map1,Map<String,Object> map2,Map<String,Object> map3,long second){
        baseDataView.showProgress();
        Observable<GenericParadigm > obFc = Observable.just(map1).map(getGenericParadigmFunc1());
        Observable<GenericParadigm > obSc = Observable.just(map2).map(getGenericParadigmFunc1());
        Observable<GenericParadigm > obTc = Observable.just(map3).map(getGenericParadigmFunc1());
        Observable.merge(obFc,obSc,obTc).delaySubscription(second, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rxGenMApAction1);
    }


    //有异常机制的======================================================================================


    /**
     * 合并获取PubData
     */
    public void mergeGenericParadigm(Map<String,Object> map1,Map<String,Object> map2){
        baseDataView.showProgress();
        Observable<GenericParadigm > obFc = Observable.just(map1).map(getGenericParadigmFunc1());
        Observable<GenericParadigm > obSc = Observable.just(map2).map(getGenericParadigmFunc1());
        // An error from either mapping ends the merged stream and goes to acThrowable, while
        // results already delivered stay with the view.
        Observable.merge(obFc,obSc).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rxGenMApAction1,acThrowable);
    }

    public void mergeGenericParadigm(Map<String,Object> map1,Map<String,Object> map2, long second){
        baseDataView.showProgress();
        Observable<GenericParadigm > obFc = Observable.just(map1).map(getGenericParadigmFunc1());
        Observable<GenericParadigm > obSc = Observable.just(map2).map(getGenericParadigmFunc1());
        Observable.merge(obFc,obSc).delaySubscription(second, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rxGenMApAction1,acThrowable);
    }


    public void mergeGenericParadigm(Map<String,Object> map1,Map<String,Object> map2,Map<String,Object> map3){
        baseDataView.showProgress();
        Observable<GenericParadigm > obFc = Observable.just(map1).map(getGenericParadigmFunc1());
        Observable<GenericParadigm > obSc = Observable.just(map2).map(getGenericParadigmFunc1());
        Observable<GenericParadigm > obTc = Observable.just(map3).map(getGenericParadigmFunc1());
        Observable.merge(obFc,obSc,obTc).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rxGenMApAction1,acThrowable);
    }


    public void mergeGenericParadigm(Map<String,Object> map1,Map<String,Object> map2,Map<String,Object> map3,long second){
        baseDataView.showProgress();
        Observable<GenericParadigm > obFc = Observable.just(map1).map(getGenericParadigmFunc1());
        Observable<GenericParadigm > obSc = Observable.just(map2).map(getGenericParadigmFunc1());
        Observable<GenericParadigm > obTc = Observable.just(map3).map(getGenericParadigmFunc1());
        // Like the two-map delayed form, all three requests wait second milliseconds, and any
        // failure hides progress and calls netWorkError.
        Observable.merge(obFc,obSc,obTc).delaySubscription(second, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rxGenMApAction1,acThrowable);
    }

}
