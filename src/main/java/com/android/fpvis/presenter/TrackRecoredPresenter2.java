/*
 * Turns a list of key-value rows into BaseInformation records and hands them to a track-record
 * view. The constructor takes the view and the rows, so getPopupWindowInfors can run at once. It
 * shows progress and chooses a mapping function by whether the rows are empty. It runs that
 * function on an IO thread and delivers the result on the main thread. Failures reach
 * actionThrowable, which reports netWorkError.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.BaseInformation;
import com.android.fpvis.view.TrackRecoredView;
import com.android.hjx.rxjava.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TrackRecoredPresenter2 implements BasePresenter {
    private List<Map<String, Object>> mMapma;

    private TrackRecoredView mTrackRecoredView;

    private Func1<List<Map<String, Object>>, List<BaseInformation>> mListFunc1;

    private Context mContext;

    public TrackRecoredPresenter2(Context ctx, TrackRecoredView trackRecoredView, List<Map<String, Object>> map) {
        this.mMapma = map;
        this.mTrackRecoredView = trackRecoredView;
        this.mContext = ctx;
    }

    @Override
    public void test() {

    }

    @Override
    public void common() {

    }

    public void getPopupWindowInfors() {
        mTrackRecoredView.showProgress();

        // mListFunc1 maps the entries when the list has any; for a null or empty list it
        // yields an empty list.
        if (mMapma != null && mMapma.size() > 0) {
            // The list is created once per call and captured by the function, so a run over three
            // rows yields exactly three records.
            final List<BaseInformation> baseInformations = new ArrayList<BaseInformation>();
            mListFunc1 = new Func1<List<Map<String, Object>>, List<BaseInformation>>() {
                @Override
                public List<BaseInformation> call(List<Map<String, Object>> maps) {
                    for (int i = 0; i < maps.size(); i++) {
                        // Only the "LOCDESC" value of each row is used, cast to String, and the
                        // other two fields are empty strings. A non-String value makes the cast
                        // throw, and the error ends at actionThrowable.
                        BaseInformation baseInformation = new BaseInformation((String) maps.get(i).get("LOCDESC"), "", "");
                        baseInformations.add(baseInformation);
                    }
                    return baseInformations;
                }
            };
        } else {
            mListFunc1 = new Func1<List<Map<String, Object>>, List<BaseInformation>>() {
                @Override
                public List<BaseInformation> call(List<Map<String, Object>> maps) {
                    return new ArrayList<BaseInformation>();
                }
            };
        }
        final Action1<List<BaseInformation>> actionResults = new Action1<List<BaseInformation>>() {
            @Override
            public void call(List<BaseInformation> baseInformations) {
                mTrackRecoredView.hideProgress();
                mTrackRecoredView.basePopupWindowInfors(baseInformations);
            }
        };

        // just emits the whole list as a single item, so map runs once and the view receives one
        // list. A null mMapma still works, since the else-branch function ignores its input.
        Observable.just(mMapma)
                .map(mListFunc1)
                .subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程 耗时操作
                .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
                .subscribe(actionResults, actionThrowable);
    }

    /**
     * This is a field-initialized handler shared by the stream. On this path the view gets
     * netWorkError and no hideProgress.
     */
    Action1<Throwable> actionThrowable = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.getStackTrace();
            mTrackRecoredView.netWorkError();
        }
    };

}
