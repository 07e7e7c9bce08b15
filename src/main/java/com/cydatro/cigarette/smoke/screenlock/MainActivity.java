/*
 * Shows a full-screen clock over the keyguard, with an ad banner, a blinking lighter image and a
 * touch target. Touching it plays a sound, vibrates and runs a nine-frame animation, and the
 * activity closes half a second later. onCreate builds every piece, starts ServiceClass and
 * registers a call-state listener that closes the screen once a call goes off hook. A Handler
 * re-posts a Runnable every second to redraw the time, date and AM/PM text through DateAndTime.
 * onDestroy cancels that chain, unregisters the listener and releases the SoundPool.
 */
package com.cydatro.cigarette.smoke.screenlock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressWarnings("deprecation")
public class MainActivity extends Activity implements Animation.AnimationListener {
	private TextView lighter;
	/**
	 * lighter_btn blinks until the first touch; img_hiden hosts the frame animation and stays GONE
	 * until then; img_animation is hidden on that touch.
	 */
	private ImageView lighter_btn, img_hiden, img_animation;
	private SoundPool spool;
	/**
	 * Sample id returned by spool.load and later passed to spool.play in Sound().
	 */
	private int soundID;
	private AnimationDrawable anim_drawble;
	private Handler handler;
	/**
	 * Together with handler this forms the one-second clock loop; both are created once, behind
	 * null checks in onCreate.
	 */
	private Runnable updateTimeTask;
	private TextView tv_time;
	private TextView tv_date;
	public Vibrator vibrator;
	private SimpleDateFormat sdf_time;
	private Animation blink;
	private Typeface comic;
	KeyguardManager.KeyguardLock keyguardLock;
	/**
	 * Milliseconds between clock redraws; it is also the delay before the first redraw, so the
	 * clock text stays unset for the first second.
	 */
	public static final int TIME_UPDATE_INTERVAL_MSEC = 1000;
	private Typeface Clockopia;
	private String formateTime;
	private String formateDate;
	private String formateAmPm;
	private SimpleDateFormat sdf_date;
	private SimpleDateFormat sdf_ampm;
	private TextView tv_AmPm;
	/**
	 * Kept in a field so onDestroy can unregister the same instance it registered.
	 */
	private StateListener phoneStateListener;

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Lets this window appear over the keyguard and keeps the display on while it is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION );
		setContentView(R.layout.activity_main);
		
		AdView adview=(AdView)findViewById(R.id.aadView);
		AdRequest adrequest=new AdRequest.Builder().build();
		adview.loadAd(adrequest);
		
		blink = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.blinking);
		blink.setAnimationListener(this);
	
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Allows up to 10 simultaneous streams on the music stream, which the volume keys were
		// bound to just above.
		spool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		// Loading is asynchronous; the returned id is only a handle for Sound() to play.
		soundID = spool.load(this, R.raw.lighter_sound, 1);
		img_hiden = (ImageView) findViewById(R.id.im_hidden);
		lighter_btn = (ImageView) findViewById(R.id.lighter_button);
		img_animation = (ImageView) findViewById(R.id.img_anim);
		img_hiden.setVisibility(View.GONE);
		lighter = (TextView) findViewById(R.id.lighter);
		lighter_btn.startAnimation(blink);
		// Each frame lasts 1 ms, so the nine frames run in about 9 ms.
		int frameDuration=1;
		
		BitmapDrawable frame1 = (BitmapDrawable) getResources().getDrawable(R.drawable.a1);
		BitmapDrawable frame2 = (BitmapDrawable) getResources().getDrawable(R.drawable.a2);
		BitmapDrawable frame3 = (BitmapDrawable) getResources().getDrawable(R.drawable.a3);
		BitmapDrawable frame4 = (BitmapDrawable) getResources().getDrawable(R.drawable.a4);
		BitmapDrawable frame5 = (BitmapDrawable) getResources().getDrawable(R.drawable.a5);
		BitmapDrawable frame6 = (BitmapDrawable) getResources().getDrawable(R.drawable.a6);
		BitmapDrawable frame7 = (BitmapDrawable) getResources().getDrawable(R.drawable.a7);
		BitmapDrawable frame8 = (BitmapDrawable) getResources().getDrawable(R.drawable.a8);
		BitmapDrawable frame9 = (BitmapDrawable) getResources().getDrawable(R.drawable.a9);

		anim_drawble = new AnimationDrawable();
		
		anim_drawble.addFrame(frame1, frameDuration);
	    anim_drawble.addFrame(frame2, frameDuration);
	    anim_drawble.addFrame(frame3, frameDuration);
	    anim_drawble.addFrame(frame4, frameDuration);
	    anim_drawble.addFrame(frame5, frameDuration);
	    anim_drawble.addFrame(frame6, frameDuration);
	    anim_drawble.addFrame(frame7, frameDuration);
	    anim_drawble.addFrame(frame8, frameDuration);
	    anim_drawble.addFrame(frame9, frameDuration );
	    
	   
	    // The frames are drawn as the background of img_hiden, so making that view visible is what
	    // shows them.
	    img_hiden.setBackgroundDrawable(anim_drawble);	    
		
		
		// With an int extra "kill" equal to 1 the activity is finished, but onCreate does not
		// return, so the setup below still runs.
		if(getIntent()!=null)
		{
			if(getIntent().hasExtra("kill"))
			{
				
				int killingNo = getIntent().getExtras().getInt("kill");
				if(killingNo==1)
				{
					
					finish();
				}
			}
		}
		
		// Any exception in this block is swallowed, so the clock setup after it still runs.
		try {
			 startService(new Intent(MainActivity.this,ServiceClass.class));
			phoneStateListener = new StateListener();
			TelephonyManager telephonyManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
			// LISTEN_CALL_STATE routes call-state changes to StateListener.onCallStateChanged.
			telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
		
			lighter.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only ACTION_DOWN acts; true is returned for every action, so the rest of the
					// gesture keeps coming to this listener.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						
						lighter_btn.setVisibility(View.GONE);
						img_animation.setVisibility(View.GONE);
						img_hiden.setVisibility(View.VISIBLE);
						Sound();
						vibrator.vibrate(300);
						anim_drawble.start();
						// One-shot is set right after start, so the run stops on the last frame
						// instead of looping.
						anim_drawble.setOneShot(true);
						
						// Let the lighter animation play briefly, then close the lock screen
						Thread timer = new Thread(){
							@Override
							public void run() {
								
								try{
									try {
										// The 500 ms wait lets the sound and frames play; the
										// finally block stops the animation and finishes even if
										// the sleep is interrupted.
										sleep(500);
									} catch (InterruptedException e) {								
										e.printStackTrace();
									}
								}finally{
										try{
											anim_drawble.stop();
											finish();
										}catch(NullPointerException e)
										{ e.printStackTrace();
										}
								}	
							}
						};
						timer.start();
						break;
						
					default:
					}
					return true;
				}
			});
		}catch (Exception e) {
		}

		if (updateTimeTask == null) {
			
			updateTimeTask = new Runnable() {

				@Override
				public void run() {
					DateAndTime();								
					// Reschedules itself, so each tick runs about 1000 ms after the previous one
					// finished.
					handler.postDelayed(this, TIME_UPDATE_INTERVAL_MSEC);
				}
			};
		}

		if (handler == null) {
			handler = new Handler();
		}
		
		// Removing any pending copy first keeps at most one tick queued.
		handler.removeCallbacks(updateTimeTask);
		handler.postDelayed(updateTimeTask, TIME_UPDATE_INTERVAL_MSEC);
		
	}
	@SuppressLint("SimpleDateFormat")
	public void DateAndTime() 
	{		

		// One Calendar snapshot feeds all three formats, so time, date and AM/PM text agree.
		Calendar c1 = Calendar.getInstance();			

		// "hh" is the 12-hour clock: 3:07:09 PM gives "03:07:09", and the "a" pattern gives the
		// AM/PM marker in the default locale.
		sdf_time = new SimpleDateFormat("hh:mm:ss");
		sdf_date = new SimpleDateFormat("EEEE,MMM dd");
		sdf_ampm= new SimpleDateFormat("a");
		
		formateTime = sdf_time.format(c1.getTime());
		formateDate = sdf_date.format(c1.getTime());
		formateAmPm = sdf_ampm.format(c1.getTime());
		
		// For "03:07:09" the fields parse to 3, 7 and 9, giving 21, 53 and 51; these stay local,
		// and a parse failure leaves them at 0.
		String[] time = formateTime.split(":");
		int hoursLeft = 0;
		int minutesLeft = 0;
		int secondsLeft = 0;
		
		try 
		{
			int hour = Integer.parseInt(time[0]);
			 hoursLeft = 24 - hour;
			int min = Integer.parseInt(time[1]);
			 minutesLeft = 60 - min;
			int sec = Integer.parseInt(time[2]);
			 secondsLeft = 60 - sec;
		}
		catch (NumberFormatException e) {}
		// Views and both typefaces are looked up again from resources and assets on every tick.
		tv_time = (TextView) findViewById(R.id._time);
		tv_date = (TextView) findViewById(R.id._date);
		tv_AmPm=(TextView)findViewById(R.id.am_pm);
		tv_date.bringToFront();
		Clockopia = Typeface.createFromAsset(getAssets(), "Clockopia.ttf");
		comic = Typeface.createFromAsset(getAssets(), "comic.ttf");
		tv_time.setTypeface(Clockopia);
		tv_time.setText(formateTime);
		tv_time.setGravity(Gravity.CENTER);
		
		tv_date.setTypeface(comic);
		tv_date.setText(formateDate);
		
		
		tv_AmPm.setTypeface(comic);
		 tv_AmPm.setText(formateAmPm);
	}

	public void Sound() {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Priority 1, loop 0 (play once) and rate 1.0; the music stream's integer volume level is
		// passed as both left and right volume.
		spool.play(soundID, volume, volume, 1, 0, 1.0f);

	}

	@Override
	public void onBackPressed() {
		
	}
	 
	 @Override
	protected void onPause() {
		 
		 super.onPause();
	}
	 
	 @Override
	protected void onStop() {
		 
		 super.onStop();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// These key codes are reported as handled; every other key returns false.
		if ( (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)  || (keyCode == KeyEvent.KEYCODE_POWER) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_CAMERA) || (keyCode == KeyEvent.KEYCODE_HOME)) {
			     return true;
		}
		
		return false;
	 	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dispatchKey=false;
		 // The whole condition holds only for KEYCODE_HOME; super is never called, so this method
		 // does not pass key events on to the views or the activity's key callbacks.
		 if ((event.getKeyCode() != KeyEvent.KEYCODE_POWER) && (event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN) && (event.getKeyCode() != KeyEvent.KEYCODE_POWER) && (event.getKeyCode() == KeyEvent.KEYCODE_HOME)) {
		        dispatchKey =true;
		        System.out.println("debugggggggggggggggg");
		    }
		return dispatchKey;
		    
		 }
		
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the clock's tick chain, the call listener and the sound pool with this screen.
		handler.removeCallbacks(updateTimeTask);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		spool.release();
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * Finishes the lock screen when the call state becomes OFFHOOK, meaning a call is active or
	 * being dialed; every other state is ignored.
	 */
	class StateListener extends PhoneStateListener {
		@Override
	    public void onCallStateChanged(int state,String incomingNumber){
	      super.onCallStateChanged(state,incomingNumber);
	      switch(state){
	        case TelephonyManager.CALL_STATE_OFFHOOK:
	        	System.out.println("call Activity off hook");
	        	finish();
	          
	        	break;
	       
	        default:
	           break;
	      }
	    }      
	  }

}
