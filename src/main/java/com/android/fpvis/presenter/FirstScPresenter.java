/*
 * Loads home-screen data directly through PublicCommonServiceImpl rather than through a base
 * presenter. Each public method builds its request map inside a Func1, runs it on Schedulers.io()
 * and delivers the result to a FirstScView on the Android main thread. addListener must be called
 * before any load method, because each load method calls firstScView straight away and again when
 * it finishes. All three share actionThrowable, which sends any error to
 * firstScView.netWorkError(). test() and common() are empty.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.view.FirstScView;
import com.android.hjx.rxjava.presenter.BasePresenter;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.entity.PubDataList;
import com.lorroza.cus.client.pub.service.PublicCommonServiceImpl;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FirstScPresenter implements BasePresenter{
    /**
     * Null until addListener runs.
     */
    FirstScView firstScView;
    Context ctx;
    @Override
    public void test() {
    }

    @Override
    public void common() {

    }

    public FirstScPresenter(Context ctx){
        this.ctx = ctx;
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public FirstScPresenter addListener(FirstScView firstScView){
        this.firstScView = firstScView;
        return this;
    }
    /**
     * Runs on the main thread because of observeOn. It reads the stack trace without printing it
     * and tells the view about the failure.
     */
    Action1<Throwable> actionThrowable= new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {

            throwable.getStackTrace();
            firstScView.netWorkError();
        }
    };

    @Deprecated
    public void getImageInfos(){
        // Progress is shown before subscribing. action1 hides it on success; the error path only
        // calls netWorkError.
        firstScView.showProgress();
        Func1<String,PubDataList> func1 = new Func1<String, PubDataList>() {
            @Override
            public PubDataList call(String s) {
                Map<String, Object> resMap1 = new HashMap<String, Object>();
                // The company id is fixed, with DEP_ID and USER_ID left empty.
                resMap1.put("COM_ID", "20160202154016663526100079545859");
                resMap1.put("DEP_ID", "");
                resMap1.put("USER_ID","");
                resMap1.put("sqlType", "sql");
                resMap1.put("sqlKey", "sql_main_fp_message_client_new");
                // A new PublicCommonServiceImpl is created on each call, and the call runs on the
                // io thread chosen by subscribeOn.
                return new PublicCommonServiceImpl().loadDataList(resMap1);
            }

        };
        Action1<PubDataList> action1= new Action1<PubDataList>() {
            @Override
            public void call(PubDataList s) {

                firstScView.hideProgress();
                firstScView.imageInfos(s);
            }
        };

        Observable.just("").map(func1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(action1,actionThrowable);

    }



    /**
     *  Loads the images and two dynamic lists in parallel, each result keyed "00", "01" or "02".
     */
    public void mergeInitTask(){
        // The progress indicator is shown once here but hidden again by each emission delivered to
        // action below.
        firstScView.showProgress();
        Func1<String,Map<String,PubDataList>> func1 = new Func1<String, Map<String, PubDataList>>() {
            @Override
            public Map<String, PubDataList> call(String s) {
                Map<String, Object> resMap1 = new HashMap<String, Object>();
                resMap1.put("q_com_id", "20160202154016663526100079545859");
                resMap1.put("sqlType", "sql");
                resMap1.put("sqlKey","sql_main_fp_dynamic_images_all");
                // Each function wraps its single result in a new map so the three streams share
                // one element type. The key, "00", "01" or "02", tells the view which list
                // arrived.
                Map<String, PubDataList> map = new HashMap<>();
                map.put("00", new PublicCommonServiceImpl().loadDataList(resMap1));
                return map;
            }
        };

        Func1<String,Map<String,PubDataList>> func2 = new Func1<String,Map<String,PubDataList>>() {
            @Override
            public Map<String,PubDataList> call(String s) {
                Map<String, Object> resMap = new HashMap<>();
                resMap.put("in_type", "110");
                resMap.put("in_key","");
                resMap.put("q_com_id", "20160202154016663526100079545859");
                resMap.put("sqlType", "sql");
                resMap.put("sqlKey", "sql_fp_dynamic_list_client");
                // Asks for the first page of three records. func3 uses the same paging and differs
                // only in in_type ("30") and its result key ("02").
                Map<String,Object> resMap1 = new HashMap<>();
                resMap1.put("currentPage","1");
                resMap1.put("pageRecordCount","3");
                resMap.put("page",resMap1);
                Map<String,PubDataList> map = new HashMap<>();
                map.put("01", new PublicCommonServiceImpl().loadDataList(resMap));
                return map;
            }
        };
        Func1<String,Map<String,PubDataList>> func3 = new Func1<String,Map<String,PubDataList>>() {
            @Override
            public Map<String,PubDataList> call(String s) {
                Map<String, Object> resMap = new HashMap<>();
                resMap.put("in_type", "30");
                resMap.put("in_key","");
                resMap.put("q_com_id", "20160202154016663526100079545859");
                resMap.put("sqlType", "sql");
                resMap.put("sqlKey", "sql_fp_dynamic_list_client");
                Map<String,Object> resMap1 = new HashMap<>();
                resMap1.put("currentPage","1");
                resMap1.put("pageRecordCount","3");
                resMap.put("page",resMap1);
                Map<String,PubDataList> map = new HashMap<>();
                map.put("02", new PublicCommonServiceImpl().loadDataList(resMap));
                return map;
            }
        };
        // Observable.just defers map until subscription, so none of the loads starts here.
        Observable<Map<String,PubDataList>> obFc = Observable.just("").map(func1);
        Observable<Map<String,PubDataList>> obSc = Observable.just("").map(func2);
        Observable<Map<String,PubDataList>> obTc = Observable.just("").map(func3);

        Action1<Map<String, PubDataList>> action = new Action1<Map<String,PubDataList>>() {
            @Override
            public void call(Map<String, PubDataList> s) {
               firstScView.hideProgress();
               firstScView.mergeInitTaskMap(s);
            }
        };

        // merge emits three separate single-key maps, so action runs up to three times and the
        // view receives each map as it arrives. subscribeOn places the subscription on one io
        // thread and the three sources are synchronous, so the loads run one after another there,
        // in the order obFc, obSc, obTc. An error from any load ends the stream and calls
        // actionThrowable; maps already delivered stay delivered.
        Observable.merge(obFc,obSc,obTc).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(action,actionThrowable);

    }


    /**
     * Fetches the menu as a single PubData via loadData, with COM_ID empty and in_os_type fixed to
     * android.
     */
    public void getUserMenuInfos(){
        firstScView.showProgress();
        Func1<String,PubData> func1 = new Func1<String, PubData>() {
            @Override
            public PubData call(String s) {
                Map<String, Object> resMap = new HashMap<>();
                resMap.put("COM_ID", "");
                resMap.put("in_os_type", "android");
                resMap.put("sqlType", "proc");
                resMap.put("sqlKey","proc_show_menu_lafp");
                return new PublicCommonServiceImpl().loadData(resMap);
            }
        };

        Action1<PubData> action1= new Action1<PubData>() {
            @Override
            public void call(PubData s) {
                firstScView.hideProgress();
                firstScView.menuInfos(s);
            }
        };

        // Same threading as the other loads: the request runs on io, and the result or error is
        // handled on the main thread.
        Observable.just("").map(func1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(action1,actionThrowable);
    }

}
