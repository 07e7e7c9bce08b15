package com.cydatro.cigarette.smoke.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ServiceClassTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Intent broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	private static void assertStartsLockScreen(Intent started) {
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void screenOffBringsTheLockScreenBackWhileTheServiceRuns() {
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ServiceClass.class.getName(), started.getComponent().getClassName());
		ServiceController<ServiceClass> service = Robolectric.buildService(ServiceClass.class, started).create();

		assertStartsLockScreen(broadcast(Intent.ACTION_SCREEN_OFF));
		assertFalse(RecieverClass.wasScreenOn);
		assertNull(broadcast(Intent.ACTION_SCREEN_ON));
		assertTrue(RecieverClass.wasScreenOn);

		service.destroy();
		assertNull(broadcast(Intent.ACTION_SCREEN_OFF));
	}

	@Test
	public void bootCompletedStartsTheLockScreen() {
		assertStartsLockScreen(broadcast(Intent.ACTION_BOOT_COMPLETED));
	}
}
