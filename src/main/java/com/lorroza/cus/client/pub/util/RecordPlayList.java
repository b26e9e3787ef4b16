package com.lorroza.cus.client.pub.util;

import android.app.Activity;
import android.media.MediaRecorder;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 录音：以 AMR 格式录到指定目录，每次录音一个新文件；录音结束（手动停止或达到大小、时长上限）
 * 后通过 ReceiveMsg 回调文件路径。
 */
public class RecordPlayList {
    /** 录音成功 */
    private static final int STATE_OK = 0;
    /** 录音失败 */
    private static final int STATE_FAIL = 1;

    private Activity activity;
    private long maxFileSize;
    private int maxDuration;
    private String dir;
    private MediaRecorder recorder;
    private String path;
    private ReceiveMsg callfuc;

    /**
     * @param activity    界面
     * @param maxFileSize 录音文件大小上限（字节）
     * @param maxDuration 录音时长上限（毫秒）
     * @param dir         录音文件目录
     */
    public RecordPlayList(Activity activity, long maxFileSize, int maxDuration, String dir) {
        this.activity = activity;
        this.maxFileSize = maxFileSize;
        this.maxDuration = maxDuration;
        this.dir = dir;
    }

    public void setCallfuc(ReceiveMsg callfuc) {
        this.callfuc = callfuc;
    }

    /**
     * 开始录音，录音期间录音按钮不可用
     */
    public void startRecord(final ImageButton btn) {
        if (recorder != null) {
            return;
        }
        new File(dir).mkdirs();
        path = dir + File.separator
                + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()) + ".amr";
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.setMaxFileSize(maxFileSize);
            recorder.setMaxDuration(maxDuration);
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                            || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                        stopRecord(btn);
                    }
                }
            });
            recorder.prepare();
            recorder.start();
            btn.setEnabled(false);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            Toast.makeText(activity, "录音启动失败，请检查录音权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 停止录音并回调录音文件
     */
    public void stopRecord(ImageButton btn) {
        btn.setEnabled(true);
        if (recorder == null) {
            return;
        }
        int state = STATE_OK;
        String desc = "录音完成";
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录音时间过短等情况下 stop 会失败
            e.printStackTrace();
            state = STATE_FAIL;
            desc = "录音失败";
        }
        recorder.release();
        recorder = null;
        if (callfuc != null) {
            callfuc.recMsg(path, state, desc);
        }
    }

    /**
     * 录音结果回调
     */
    public interface ReceiveMsg {
        /**
         * @param path  录音文件路径
         * @param state 0 成功，1 失败
         * @param desc  说明
         */
        void recMsg(String path, int state, String desc);
    }
}
