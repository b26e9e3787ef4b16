/*
 * Presents a fixed set of five sample records to a track-record view. getPopupWindowInfors builds
 * the records, maps them into one list on an IO thread, and hands that list to the view on the
 * main thread, calling showProgress before and hideProgress after. addListener must be called
 * before either fetch method, because both use the view field directly. Stream errors go to
 * actionThrowable, which tells the view netWorkError.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.BaseInformation;
import com.android.fpvis.view.TrackRecoredView;
import com.android.hjx.rxjava.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TrackRecoredPresenter implements BasePresenter {
	TrackRecoredView mTrackRecoredView;

	Context mContext;

	public TrackRecoredPresenter(Context context) {
		mContext = context;

	}

	/**
	 * Stores the view that every later callback writes to and returns that same view to the
	 * caller.
	 */
	public TrackRecoredView addListener(TrackRecoredView trackRecoredView) {
		mTrackRecoredView = trackRecoredView;
		return mTrackRecoredView;
	}

	@Override
	public void test() {

	}

	@Override
	public void common() {

	}

	/**
	 * Only shows the progress indicator and starts no work, so no hideProgress follows from this
	 * call.
	 */
	public void getTrackRecoredInfors() {
		mTrackRecoredView.showProgress();

	}

	private List<BaseInformation> mBaseInformationList = new ArrayList<BaseInformation>();

	public void getPopupWindowInfors() {
		mTrackRecoredView.showProgress();
		final List<BaseInformation> baseInformationList = new ArrayList<BaseInformation>();
		// Each record is built from an address, a duration and a task label, in that constructor
		// order.
		final BaseInformation baseInformation1 = new BaseInformation("南昌市东湖区丁公路北口100号", "2小时", "故障查询");
		final BaseInformation baseInformation2 = new BaseInformation("南昌市西湖区XX路北口102号", "0.5小时", "签到签到");
		final BaseInformation baseInformation3 = new BaseInformation("南昌市青山湖区BBB路北口103号", "1.5小时", "信息采集");
		final BaseInformation baseInformation4 = new BaseInformation("南昌市大后方北京东路101号", "1小时", "信息上报");
		final BaseInformation baseInformation5 = new BaseInformation("南昌市XX区上海路XXXX巷子XXXXXXXX路口104号", "2.5小时", "巡检信息");

		final Func1<BaseInformation, List<BaseInformation>> func1 = new Func1<BaseInformation, List<BaseInformation>>() {
			@Override
			public List<BaseInformation> call(BaseInformation baseInformation) {
				// Runs on the IO thread and adds to a list created for this call of
				// getPopupWindowInfors.
				baseInformationList.add(baseInformation);
				return baseInformationList;
			}
		};
		final Action1<List<BaseInformation>> actionResults = new Action1<List<BaseInformation>>() {
			@Override
			public void call(List<BaseInformation> baseInformations) {
				// This runs on the main thread because of observeOn, so the view may be touched
				// here; progress is hidden before the list is handed over.
				mTrackRecoredView.hideProgress();
				mTrackRecoredView.basePopupWindowInfors(baseInformations);
			}
		};

		// Five items pass through func1 one at a time; only the last result is passed on, so
		// actionResults runs once with the complete list.
		Observable.just(baseInformation1, baseInformation2, baseInformation3, baseInformation4, baseInformation5)
				.map(func1)
				.last()
				.subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程 耗时操作
				.observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
				.subscribe(actionResults, actionThrowable);
	}

	/**
	 * Being a field initializer, the handler exists before any fetch runs. On error the view gets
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
