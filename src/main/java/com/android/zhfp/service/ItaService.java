package com.android.zhfp.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.Toast;

import java.util.List;

/**
 * 语音听写服务：界面发来 action.voiceReceive 广播（number 1、3 听写标题，2、4 听写内容）后，
 * 用系统的 SpeechRecognizer 听写一句话，识别出的文字以 action.voicesend 广播
 * （number 1 标题，2 内容，msg 文字）发回界面。
 */
public class ItaService extends Service {
    SpeechRecognizer recognizer;
    // 本次听写结果发回的位置：1 标题，2 内容
    int number = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(voiceReceiver, new IntentFilter("action.voiceReceive"));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(voiceReceiver);
        if (recognizer != null) {
            recognizer.destroy();
        }
        super.onDestroy();
    }

    BroadcastReceiver voiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int n = intent.getIntExtra("number", 1);
            number = (n == 2 || n == 4) ? 2 : 1;
            if (recognizer == null) {
                recognizer = SpeechRecognizer.createSpeechRecognizer(ItaService.this);
                recognizer.setRecognitionListener(listener);
            }
            recognizer.cancel();
            Intent listen = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            listen.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            listen.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
            recognizer.startListening(listen);
        }
    };

    RecognitionListener listener = new RecognitionListener() {
        @Override
        public void onResults(Bundle results) {
            List<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (texts != null && !texts.isEmpty()) {
                Intent send = new Intent("action.voicesend");
                send.putExtra("number", number);
                send.putExtra("msg", texts.get(0));
                sendBroadcast(send);
            }
        }

        @Override
        public void onError(int error) {
            Toast.makeText(ItaService.this, "没有听清，请再说一遍", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    };
}
