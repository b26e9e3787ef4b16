/*
 * Plays one audio file named by the "path" intent extra, with a seek bar, elapsed and total time
 * labels, and play/pause, two-second step and restart buttons. init prepares a MediaPlayer
 * synchronously and starts a once-per-second Rx timer on the main thread. The timer copies the
 * player position into the seek bar and the elapsed label. The playstate flag records whether
 * sound is wanted, and the buttons, the end-of-track check and onResume all read or set it. The
 * back button and the back key both open a confirm dialog whose callback stops the timer and
 * pauses before finishing, and onDestroy releases the player.
 */
package com.android.fpvis.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.zhfp.view.MyDialog;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Activity 音频播放
 */
public class RecordPlayActivity extends BaseActivity implements MyDialog.Receive{
	@Bind(R.id.btn_back) Button btnBack;
	@Bind(R.id.title_text) TextView titleText;
	@Bind(R.id.btn_next_record) Button btnNextRecord;
	@Bind(R.id.btn_next) Button btnNext;
	
	@Bind(R.id.times) TextView times;   
	@Bind(R.id.progressBar) SeekBar progressBar;
	@Bind(R.id.time) TextView time;
	@Bind(R.id.play_stop_btn) ImageButton playStopBtn;
	@Bind(R.id.retreat_btn) ImageButton retreatBtn; 
	@Bind(R.id.forward_btn) ImageButton forwardBtn;
	@Bind(R.id.reset_btn) ImageButton resetBtn;
	

	
	Intent i;
	String picPath;
	String picTime;
	String state;
	

	MediaPlayer mp;
	/**
	 * Set while the user drags the seek bar, so the timer does not move the thumb in the middle of
	 * a drag.
	 */
	boolean isChanging=false;   
	/**
	 * True while playback is wanted. It turns false on a user pause or when the track reaches its
	 * end, which also stops onResume from restarting it.
	 */
	boolean playstate = true;
	
	
	
	Subscription ms;
	@Override
	protected int getLayoutId() {
		return R.layout.recordplay;
	}

	@Override
	protected void init() {
		btnNext.setVisibility(View.INVISIBLE);
		titleText.setText("音频播放");
		
		i=getIntent();
		picPath = i.getStringExtra("path");
		picTime=i.getStringExtra("time");
		state=i.getStringExtra("state");
		
		// If the file cannot be set or prepared, the player is released and left null and the
		// timer is never started. The click handler then ignores every button except back.
		try{
	    	mp=new MediaPlayer();  
	    	mp.reset();
	    	mp.setDataSource(picPath);
	    	mp.prepare();
	    	
	    	time.setText(getMusicTime());
	    	times.setText("00:00");
	    	// The bar's range is the track length in milliseconds, so progress values map straight
	    	// onto seekTo positions.
	    	progressBar.setMax(mp.getDuration());
	    	progressBar.setProgress(0);
	    	
	    	 // refresh progress and elapsed time once per second
	    	 ms=Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>(){

					@Override
					public void onCompleted() {
					}
					
					@Override
					public void onError(Throwable e) {
					}
					@Override
					public void onNext(Long number) {

						if(!isChanging){
							progressBar.setProgress(mp.getCurrentPosition());
							// For example, a position of 125000 ms gives 125 s, minute "02" and
							// second "05", shown as "02:05".
							int musicTime=mp.getCurrentPosition()/1000;
							String minute,second;
							if(musicTime/60<10){
								minute="0"+musicTime/60;
							}else{
								minute=""+musicTime/60;
							}
							if(musicTime%60<10){
							    second="0"+musicTime%60;
							}else{
								second=""+musicTime%60;
							}
							times.setText(minute+":"+second);
							// Compares whole seconds, so with a 65400 ms track the end is flagged
							// once the position reaches 65000 ms. The playstate check makes this
							// branch run only once.
							if(mp.getCurrentPosition()/1000 == mp.getDuration()/1000 && playstate){
								progressBar.setProgress(mp.getDuration());
								playStopBtn.setBackgroundResource(R.drawable.btn_play_selector);  
								playstate = false;
							}
						}
					
					}
			 		 
			 	});
	    	 
	    	mp.start();
		}catch(IOException e){
			e.printStackTrace();
			mp.release();
			mp=null;
		}
		
		progressBar.setOnSeekBarChangeListener(new MySeekbar());
		
	}
	@OnClick({R.id.btn_back,R.id.play_stop_btn,R.id.reset_btn,R.id.retreat_btn,R.id.forward_btn})
    public void onClick(View view) {
        // Without a player, only the back button still works.
        if (mp==null && view.getId()!=R.id.btn_back) return;
        switch (view.getId()) {
            case R.id.btn_back:
            	show();
                break;
            case R.id.play_stop_btn:
            	if(!playstate){
            		playstate = true;
	            	if (mp!=null && !mp.isPlaying()) {  
	    	            mp.start();  
	    	        }  
	            	playStopBtn.setBackgroundResource(R.drawable.btn_pause_selector);
            	}else{
            		playstate = false;
            		if (mp!=null && mp.isPlaying()) {  
    	            	mp.pause();
    	            } 
            		playStopBtn.setBackgroundResource(R.drawable.btn_play_selector);
            	}
                break;
            case R.id.forward_btn:
            	// Steps forward 2000 ms but clamps at the track end. For example, at 64000 ms of a
            	// 65400 ms track it seeks to 65400.
            	if(mp.getCurrentPosition()+2000 <mp.getDuration()){
            		mp.seekTo(mp.getCurrentPosition()+2000);
            	}else{
            		mp.seekTo(mp.getDuration());
            	}
            	break;
            case R.id.reset_btn:
            	mp.seekTo(0);
            	mp.start();
            	playStopBtn.setBackgroundResource(R.drawable.btn_pause_selector);
            	playstate = true;
            	break;
            case R.id.retreat_btn:
            	// Steps back 2000 ms, clamping at 0, so any position at or under 2 s rewinds to
            	// the start.
            	if(mp.getCurrentPosition()-2000 >0){
            		mp.seekTo(mp.getCurrentPosition()-2000); 
            	}else{
            		mp.seekTo(0); 
            	}
            	break;
		}
    }
	
	
	class MySeekbar implements SeekBar.OnSeekBarChangeListener{

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			isChanging=true;
		}


		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (mp==null) { isChanging=false; return; }
			// The bar's progress is already in milliseconds, so it goes to seekTo unchanged. The
			// label is updated here rather than on the next tick, and isChanging is cleared only
			// at the end.
			mp.seekTo( progressBar.getProgress());
			int musicTime=mp.getCurrentPosition()/1000;
			String minute,second;
			if(musicTime/60<10){
				minute="0"+musicTime/60;
			}else{
				minute=""+musicTime/60;
			}
			if(musicTime%60<10){
			    second="0"+musicTime%60;
			}else{
				second=""+musicTime%60;
			}
			times.setText(minute+":"+second);
			isChanging=false;
		}
	}
	
	String getMusicTime(){
    	// Formats the duration as mm:ss the same way the timer does. It reads mp, so it is called
    	// only after a successful prepare.
    	int musicTime=mp.getDuration()/1000;
    	String minute = musicTime/60<10?("0"+musicTime/60):(""+musicTime/60);
    	String second = musicTime%60<10?("0"+musicTime%60):(""+musicTime%60);
    	return minute+":"+second;
    }
	
	//系统按键点击
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key and sends it through the same confirm dialog as the
        // back button, instead of finishing at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            show();
        	return true;  
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
	
	//显示Dialog
  	void show(){
    		MyDialog dialog = new MyDialog(
    				RecordPlayActivity.this,
    				R.style.Theme_dialog, "退出提示", "您确定要退出当前界面吗?", "确定", "取消",null);
    		dialog.setCallfuc(this);
			dialog.show();
	}
  	
  	//Dialog按钮回调接口
	@Override
	public void recClick(String win, int flag, Map<String, Object> data) {
		// Only flag 0 from the exit dialog leaves the screen; any other flag keeps playback as it
		// was.
		if("退出提示".equals(win)){
    		if(flag==0){
    			if (ms!=null) {
    				ms.unsubscribe();
    			}
    			if (mp!=null && mp.isPlaying()) {  
	            	mp.pause();
	            } 
    			finish();
    		}
    	}
	}
    
    @Override  
    protected void onDestroy() {  
        // Unsubscribing first stops timer ticks from reaching the player after it is released
        // below.
        if (ms!=null) {
            ms.unsubscribe();
        }
        if (mp!=null) {  
            if (mp.isPlaying()) {  
            	mp.stop();  
            }  
            mp.release();  
        }  
    super.onDestroy(); 
    }
    
    @Override
	protected void onPause() {
    	// Playback follows visibility: it pauses when the screen leaves and starts again in
    	// onResume unless the user had paused it or it had finished.
    	if (mp!=null && mp.isPlaying()) {  
        	mp.pause();
        }
		super.onPause();
	}
    
    @Override
	protected void onResume() {
    	if (mp!=null && playstate && !mp.isPlaying()) {  
    		mp.start();
        }
		super.onResume();
	}
}
