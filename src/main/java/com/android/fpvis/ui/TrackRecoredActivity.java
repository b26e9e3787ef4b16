/*
 * Activity that holds a bound title TextView, marker drawables, a presenter reference and a list
 * of base information, plus a layout id and a static helper that builds a line paint. Only
 * getLayoutId and getLinePaint carry logic. The context, presenter and drawable fields are not
 * assigned within this class.
 */
package com.android.fpvis.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import butterknife.Bind;

import com.android.fpvis.model.BaseInformation;
import com.android.fpvis.presenter.TrackRecoredPresenter2;
import com.android.zhfp.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class TrackRecoredActivity extends Activity {

    private static final String MY_URL = "http://203.0.113.17:8090/iserver/services/map-map_space/rest/maps/map";
    @Bind(R.id.title_text)
    TextView mTitleText;

    private Context mContext;
    private TrackRecoredPresenter2 mPresenter2;
    private List<BaseInformation> mBaseInformationList = new ArrayList<BaseInformation>();

    private Drawable mDrawableCommon;//普通点
    private Drawable mDrawable15Minute;//15min停留点
    private Drawable mDrawable30Minute;//30min停留点
    private Drawable mDrawable60Minute;//60min停留点
    private Drawable mDrawableGreen;
    private Drawable mDrawableRed;

    static final String KEY_1 = "getData";
    CustomProgressDialog dialog = null;

    protected int getLayoutId() {
        return R.layout.activity_track_recored;
    }

    /**
     * Builds a new Paint on every call, so a caller can change its copy without affecting others.
     * The paint is blue, stroke-only, 8 pixels wide and anti-aliased, which suits drawing a track
     * line.
     */
    public static Paint getLinePaint() {

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.BLUE);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(8);
        p.setAntiAlias(true);
        return p;
    }
}
