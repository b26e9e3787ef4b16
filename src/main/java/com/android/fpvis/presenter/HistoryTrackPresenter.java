/*
 * Feeds a history-track view with a fixed set of sample check-in records through an RxJava 1
 * pipeline. The caller builds it with a Context and must attach the HistoryTrackView with
 * addListener before calling getHistoryTrackInfo. The view then receives progress, data and error
 * callbacks. The records are built in memory, accumulated on the io scheduler and delivered on the
 * main thread. test() and common() do nothing here.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.view.HistoryTrackView;
import com.android.hjx.rxjava.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HistoryTrackPresenter implements BasePresenter {

    private Context mContext;
    /**
     * Set only by addListener; every callback below dereferences it, so it must be set before a
     * request starts.
     */
    private HistoryTrackView mHistoryTrackView;

    public HistoryTrackPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void test() {
    }

    @Override
    public void common() {
    }


    /**
     * Returns this so it can be chained, for example new
     * HistoryTrackPresenter(ctx).addListener(view).getHistoryTrackInfo().
     */
    public HistoryTrackPresenter addListener(HistoryTrackView historyTrackView) {
        mHistoryTrackView = historyTrackView;
        return this;
    }


    /**
     * Shared error handler for the subscription; any failure in the pipeline ends in the view's
     * netWorkError callback on the main thread.
     */
    Action1<Throwable> actionThrowable = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.getStackTrace();
            mHistoryTrackView.netWorkError();
        }
    };

    public void getHistoryTrackInfo() {

        // showProgress runs at once on the calling thread, before any record is emitted.
        mHistoryTrackView.showProgress();

        final List<Map<String, Object>> mapList = new ArrayList<>();
        // Only this map and map5 carry a date entry; the other four hold only time, doWhat and
        // adress.
        Map<String, Object> map = new HashMap<String, Object>() {
            {
                put("date", "2015-06-07");
                put("time", "12:20");
                put("doWhat", "公司签到成功");
                put("adress", "示例省示例市示例路1号示例大厦11楼");
            }
        };

        Map<String, Object> map2 = new HashMap<String, Object>() {
            {
                put("time", "13:40");
                put("doWhat", "数据上报");
                put("adress", "示例省示例市示例路1号示例大厦11楼");
            }
        };

        Map<String, Object> map3 = new HashMap<String, Object>() {
            {
                put("time", "15:30");
                put("doWhat", "请假");
                put("adress", "示例省示例市示例路1号示例大厦11楼");
            }
        };

        Map<String, Object> map4 = new HashMap<String, Object>() {
            {
                put("time", "14:40");
                put("doWhat", "下班打卡");
                put("adress", "示例省示例市示例路1号示例大厦11楼");
            }
        };

        Map<String, Object> map5 = new HashMap<String, Object>() {
            {
                put("date", "2015-06-06");
                put("time", "14:40");
                put("doWhat", "下班打卡");
                put("adress", "示例省示例市示例路1号示例大厦11楼");
            }
        };

        Map<String, Object> map6 = new HashMap<String, Object>() {
            {
                put("time", "11:40");
                put("doWhat", "迟到打卡");
                put("adress", "示例省示例市示例路1号示例大厦11楼");
            }
        };

        // Appends each item to the one list created for this call and returns a copy of it. The
        // subscriber therefore receives six lists, growing from one to six entries.
        Func1<Map<String, Object>, List<Map<String, Object>>> mapListFunc1 = new Func1<Map<String, Object>, List<Map<String, Object>>>() {
            @Override
            public List<Map<String, Object>> call(Map<String, Object> stringObjectMap) {
                mapList.add(stringObjectMap);
                return new ArrayList<>(mapList);
            }
        };

        // Runs once for each emitted snapshot, so hideProgress and historyTrackInfo are each
        // called six times per request; the last call receives all six records.
        Action1<List<Map<String,Object>>> listAction1 = new Action1<List<Map<String, Object>>>() {
            @Override
            public void call(List<Map<String, Object>> maps) {
                mHistoryTrackView.hideProgress();
                mHistoryTrackView.historyTrackInfo(maps);
            }
        };

        // just emits the six maps in argument order. subscribeOn moves emission and the map step
        // to the io scheduler, and observeOn delivers results and errors on the Android main
        // thread.
        Observable.just(map,map2,map3,map4,map5,map6)
                .map(mapListFunc1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listAction1, actionThrowable);
    }


}
