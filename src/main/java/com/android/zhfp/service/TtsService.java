package com.android.zhfp.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 朗读服务：用系统的TextToSpeech朗读页面交给它的文字。
 * 启动时（extra "text"，flag 1）收下要读的文字；之后由页面的"action.voicereader"广播驱动：
 * flag 3 从头读，flag 1 从暂停处接着读，flag 2 暂停。
 * 朗读中发"action.refreshProgress"（mPercentForBuffering 已交给引擎的百分比，mPercentForPlaying 已读的百分比），
 * 读完发"action.readersend"。
 */
public class TtsService extends Service {

    private TextToSpeech tts;
    /** 引擎初始化成功 */
    private boolean ready;
    /** 引擎就绪前就要求了朗读 */
    private boolean speakWhenReady;
    /** 按句分开的文字，每句一个朗读单元（id为序号） */
    private List<String> parts = new ArrayList<>();
    /** 正在读或下次要读的句子 */
    private volatile int next;

    @Override
    public void onCreate() {
        super.onCreate();
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                ready = status == TextToSpeech.SUCCESS;
                if (ready) {
                    tts.setLanguage(Locale.CHINA);
                    tts.setOnUtteranceProgressListener(progressListener);
                    if (speakWhenReady) {
                        speakWhenReady = false;
                        speak();
                    }
                }
            }
        });
        registerReceiver(readerReceiver, new IntentFilter("action.voicereader"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("text") != null) {
            // 新的文字：停下正在读的，下次从头读
            tts.stop();
            parts.clear();
            for (String s : intent.getStringExtra("text").split("(?<=[\n。！？；])")) {
                if (s.trim().length() > 0) {
                    parts.add(s.trim());
                }
            }
            next = 0;
        }
        return START_NOT_STICKY;
    }

    BroadcastReceiver readerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int flag = intent.getIntExtra("flag", 0);
            if (flag == 3) {
                next = 0;
                speak();
            } else if (flag == 1) {
                speak();
            } else if (flag == 2) {
                // 暂停：next仍指向被打断的句子，接着读时从这句开始
                tts.stop();
            }
        }
    };

    /** 从第next句读到最后 */
    void speak() {
        if (!ready) {
            speakWhenReady = true;
            return;
        }
        if (next >= parts.size()) {
            sendBroadcast(new Intent("action.readersend"));
            return;
        }
        int from = next;
        for (int i = from; i < parts.size(); i++) {
            tts.speak(parts.get(i), i == from ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, String.valueOf(i));
        }
    }

    UtteranceProgressListener progressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            next = Integer.parseInt(utteranceId);
            sendProgress(next);
        }

        @Override
        public void onDone(String utteranceId) {
            int done = Integer.parseInt(utteranceId) + 1;
            if (done >= parts.size()) {
                next = 0;
                sendBroadcast(new Intent("action.readersend"));
            } else {
                sendProgress(done);
            }
        }

        @Override
        public void onError(String utteranceId) {
            next = 0;
            sendBroadcast(new Intent("action.readersend"));
        }
    };

    void sendProgress(int read) {
        Intent intent = new Intent("action.refreshProgress");
        intent.putExtra("mPercentForBuffering", 100);
        intent.putExtra("mPercentForPlaying", read * 100 / parts.size());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(readerReceiver);
        tts.stop();
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
