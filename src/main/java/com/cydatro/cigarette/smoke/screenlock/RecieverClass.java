/*
 * Starts MainActivity in a new task when the screen turns off or boot completes, and records
 * screen state in the static wasScreenOn flag.
 */
package com.cydatro.cigarette.smoke.screenlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RecieverClass extends BroadcastReceiver{
	 /**
	  * Static, so its value is shared by all receiver instances in the process; it starts true.
	  */
	 public static boolean wasScreenOn = true;
	 
	 @Override
	public void onReceive(Context context, Intent intent) {

	  if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
	   wasScreenOn = false;
	   Intent lockScreen = new Intent(context, MainActivity.class);
	   // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
	   lockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	   context.startActivity(lockScreen);
	  }
	  else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
	   // A screen-on broadcast only updates the flag; the intent built here is never started.
	   wasScreenOn = true;
	   Intent lockScreen = new Intent(context, MainActivity.class);
	   lockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	  }
	  else if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
	  {
		  Intent i= new Intent(context,MainActivity.class);
		  i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  context.startActivity(i);
	  }
	 }
	   }
