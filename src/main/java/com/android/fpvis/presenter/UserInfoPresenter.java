/*
 * Loads the stored user record from the local database on an io thread and hands it to a
 * UserInfoView on the main thread. It also deletes a user by id in the background. addListener
 * must be called before getUserInfo, because the result callback uses userInfoView.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.view.UserInfoView;
import com.android.hjx.rxjava.presenter.BasePresenter;
import com.lorroza.cus.client.pub.entity.UserInfo;
import com.lorroza.cus.client.pub.util.DatabaseHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserInfoPresenter implements BasePresenter {
    UserInfoView userInfoView;
    Context ctx;

    @Override
    public void test() {

    }

    @Override
    public void common() {

    }

    public UserInfoPresenter(Context ctx){
        this.ctx=ctx;
    }

    public UserInfoPresenter addListener(UserInfoView userInfoView){
        this.userInfoView=userInfoView;
        return this;
    }

    /**
     * The database read runs inside the map step, so it happens on an io thread. Only the
     * dbUserInfos callback runs on the main thread.
     */
    public void getUserInfo(){
        Func1<String,UserInfo> func1=new Func1<String, UserInfo>() {
            @Override
            public UserInfo call(String s) {
                DatabaseHelper db=new DatabaseHelper(ctx);
                return db.getUserInfo();
            }
        };
        Action1<UserInfo> action1=new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                userInfoView.dbUserInfos(userInfo);
            }
        };

        Observable.just("").map(func1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1);
    }

    /**
     * The helper is created on the calling thread, but delUser runs on an io thread. No observeOn
     * follows, so the delete step runs there too, and the view is never told of the result.
     */
    public void deleteUser(final String id){
        final DatabaseHelper db=new DatabaseHelper(ctx);
        Func1<String,String> func1=new Func1<String, String>() {
            @Override
            public String call(String s) {

                // The map ignores its input and passes the captured id to the subscriber.
                return id;
            }
        };

        Action1<String> action2=new Action1<String>() {
            @Override
            public void call(String s) {
                db.delUser(s);
            }
        };

        Observable.just("").map(func1).
                subscribeOn(Schedulers.io()).
                subscribe(action2);
    }
}
