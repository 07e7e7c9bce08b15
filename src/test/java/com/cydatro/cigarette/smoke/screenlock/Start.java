package com.cydatro.cigarette.smoke.screenlock;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: MainActivity in its host here, Robolectric, built as Android builds it. The clock
 * ticks once and the lines print what the screen shows. Run with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void showLockScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		for (int id : new int[] {R.id._time, R.id.am_pm, R.id._date}) {
			System.out.println(((TextView) activity.findViewById(id)).getText());
		}
	}
}
