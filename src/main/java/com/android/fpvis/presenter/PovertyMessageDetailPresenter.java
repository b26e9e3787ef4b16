/*
 * Loads three sets of data for one message in parallel and delivers each result to a
 * PovertyMessageDetailView: the attachment list, the read-times list and a read-time procedure
 * result. Unlike the other presenters it implements BasePresenter directly and holds its own data
 * source, view and context. It must be constructed, then given a view with addListener, then have
 * common() or test() called before mergeInitTask runs. The queries run on an io thread and the
 * results come back on the main thread.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.fpvis.view.PovertyMessageDetailView;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.model.PubCommon;
import com.android.hjx.rxjava.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PovertyMessageDetailPresenter implements BasePresenter {

    /**
     * Stays null until test() or common() runs, and each mapping function in mergeInitTask
     * dereferences it.
     */
    PubCommon pubCommon;

    /**
     * Set only through addListener, and mergeInitTask calls it immediately, so addListener must
     * come first.
     */
    PovertyMessageDetailView povertyMessageDetailView;

    Context ctx;

    /**
     * Error handler shared by the merged stream. It reports any failure to the view as
     * netWorkError. After an error Rx ends the merged stream, so results that have not yet been
     * delivered are dropped.
     */
    Action1<Throwable> actionThrowable = new Action1<Throwable>() {
        @Override
        public void call(Throwable arg0) {
            arg0.getStackTrace();
            povertyMessageDetailView.netWorkError();
        }
    };

    @Override
    public void test() {
        pubCommon = new PubCommonTestImpl();
    }

    @Override
    public void common() {
        pubCommon = new PubCommonImpl();
    }

    public PovertyMessageDetailPresenter(Context ctx) {
        this.ctx = ctx;
    }

    public PovertyMessageDetailPresenter addListener(PovertyMessageDetailView povertyMessageDetailView) {
        this.povertyMessageDetailView = povertyMessageDetailView;
        return this;
    }

    /**
     * Each of the three sources maps the same info_id to a GenericParadigm tagged "00", "01" or
     * "02", so the view can tell the results apart whatever order they arrive in.
     */
    public void mergeInitTask(String info_id) {

        povertyMessageDetailView.showProgress();

        Func1<String, GenericParadigm> func1 = new Func1<String, GenericParadigm>() {
            @Override
            public GenericParadigm call(String s) {

                Map<String, Object> resMap = new HashMap<>();
                resMap.put("sqlType", "sql");
                resMap.put("in_id", s);
                resMap.put("sqlKey", "sql_fp_attachment_list");

                PubDataList planInfo1 = pubCommon.loadDataList(resMap);

                // attach[0]: descriptions joined by ';' or status "01" (failed) / "02" (none); attach[1]: files joined by ';'
                String[] attach = new String[2];
                // A null result or any code other than "00" falls to the "01" branch. A null data
                // list and an empty one both give "02", and in those cases attach[1] stays null.
                if (planInfo1 != null && "00".equals(planInfo1.getCode())) {

                    if (planInfo1.getData() == null) {
                        attach[0] = "02";
                    } else if (planInfo1.getData().size() > 0) {

                        // The first row seeds both strings and later rows are appended after a
                        // ';'. For example, rows with ANNXDESC a, b and file x, y give "a;b" and
                        // "x;y". Because the later rows use string concatenation, a missing value
                        // is written as the text null.
                        for (int i = 0; i < planInfo1.getData().size(); i++) {
                            if (i == 0) {

                                attach[0] = (String) planInfo1.getData().get(i).get("ANNXDESC");
                                attach[1] = (String) planInfo1.getData().get(i).get("file");
                            } else {
                                attach[0] += (";" + planInfo1.getData().get(i).get("ANNXDESC"));
                                attach[1] += (";" + planInfo1.getData().get(i).get("file"));
                            }
                        }
                    } else {
                        attach[0] = "02";
                    }
                } else {
                    attach[0] = "01";
                }

                // The "00" tag identifies this query. The load status is carried in attach[0]
                // instead.
                return new GenericParadigm("00", attach);
            }
        };


        Func1<String, GenericParadigm> func2 = new Func1<String, GenericParadigm>() {
            @Override
            public GenericParadigm call(String s) {

                Map<String, Object> resMap = new HashMap<>();

                resMap.put("in_message_id", s);
                resMap.put("sqlType", "sql");
                resMap.put("sqlKey", "sql_fp_read_times_list");

                // The raw PubDataList is wrapped without any code check, so it may be null when it
                // reaches the view.
                return new GenericParadigm("01", pubCommon.loadDataList(resMap));
            }
        };


        Func1<String, GenericParadigm> func3 = new Func1<String, GenericParadigm>() {
            @Override
            public GenericParadigm call(String s) {

                Map<String, Object> resMap = new HashMap<>();

                resMap.put("in_message_id", s);
                resMap.put("sqlType", "proc");
                resMap.put("sqlKey", "proc_read_time_client");

                return new GenericParadigm("02", pubCommon.loadDataList(resMap));
            }
        };


        // Each source is a just followed by a map, so its query runs only when the merged stream
        // is subscribed, on the scheduler chosen below.
        Observable<GenericParadigm> obFc = Observable.just(info_id).map(func1);
        Observable<GenericParadigm> obSc = Observable.just(info_id).map(func2);
        Observable<GenericParadigm> obTc = Observable.just(info_id).map(func3);


        // Called once for each of the three results, so hideProgress runs after the first result
        // arrives and again after the later ones.
        Action1<GenericParadigm> action = new Action1<GenericParadigm>() {
            @Override
            public void call(GenericParadigm s) {
                povertyMessageDetailView.hideProgress();
                povertyMessageDetailView.mergeInitTaskMap(s);
            }
        };

        // subscribeOn moves the blocking loadDataList calls off the main thread, and observeOn
        // returns delivery to the main thread before the view is touched.
        Observable.merge(obTc, obFc, obSc).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, actionThrowable);
    }
}
