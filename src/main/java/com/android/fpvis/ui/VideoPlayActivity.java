/*
 * Plays a video whose path or URL comes from the launching intent's "url" extra. init reads the
 * extras and calls play, which configures the VideoView and waits until the media is prepared
 * before stretching the surface to the screen size and starting. There are two ways to leave. The
 * title-bar back button finishes at once, while the hardware Back key first asks for confirmation
 * through a dialog whose callback, recClick, finishes the activity.
 */
package com.android.fpvis.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.zhfp.view.MyDialog;

import java.util.Map;

/**
 * 功能：视频播放<br/>
 */

public class VideoPlayActivity extends BaseActivity implements MyDialog.Receive {
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.videoView)
    VideoView videoView;


    String url = null;
    SurfaceHolder holder = null;
    /**
     * Set to true only in the prepared callback. When init checks it, nothing has set it yet, so
     * play runs whenever a url is given.
     */
    boolean isplay = false;
    Intent intent = null;
    String state = null;

    @Override
    protected int getLayoutId() {
        return R.layout.videoplay;
    }

    @Override
    protected void init() {

        intent = getIntent();
        url = intent.getStringExtra("url");
        state = intent.getStringExtra("state");
        titleText.setText("视频播放");
        btnNext.setVisibility(View.INVISIBLE);
        holder = videoView.getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Without a url, the view is left unconfigured and only a message is shown.
        if (url != null) {
            //播放视频
            if (isplay) {
                Toast("正在播放视频...");

            } else {
                this.play();

            }
        } else {
            Toast("没有选择视频源，无法播放视频...");
        }
    }


    @Override
    public void recClick(String title, int id, Map<String, Object> map) {
        // Only the exit dialog with id 0 finishes the activity; any other choice leaves playback
        // running.
        if ("退出提示".equals(title) && id == 0) {
            this.finish();
        }
    }

    @OnClick({R.id.btn_back})
    public void onClick() {
        // Clears the activity's references to the surface holder and the view before finishing, as
        // onDestroy also does.
        if (holder != null) holder = null;
        if (videoView != null) videoView = null;

        finish();

    }


    void play() {
        videoView.setVideoPath(url);
        videoView.setMediaController(new MediaController(this));
        videoView.setSaveEnabled(false);
        videoView.requestFocus();
        // Sizing and starting wait for this callback because the media is not ready before it. The
        // screen's pixel width and height become the surface size, for example 1080 X 1920 on such
        // a display.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;


                String s = "手机屏幕分辨率为:" + screenWidth + " X " + screenHeight;


                holder.setFixedSize(screenWidth, screenHeight);
                // Keeps the display awake while this surface is shown.
                holder.setKeepScreenOn(true);
                videoView.start();
                isplay = true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount() == 0 reacts only to the first press, so holding Back does not stack
        // dialogs. Returning true stops the default Back handling from finishing the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            final MyDialog dialog = new MyDialog(this, R.style.Theme_dialog,
                    "退出提示", "您确定退出视频播放吗?", "确定", "取消",null);
            dialog.setCallfuc(VideoPlayActivity.this);
            dialog.show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        if (holder != null) holder = null;
        if (videoView != null) videoView = null;
        super.onDestroy();

    }
}
