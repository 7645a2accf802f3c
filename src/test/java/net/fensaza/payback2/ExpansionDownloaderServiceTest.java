/*
 * Checks that ExpansionDownloaderService, built on the stub downloader whose licence check always
 * refuses, stops itself after one start. It also checks that a broadcast to ExpansionAlarmReceiver
 * starts the service again.
 */
package net.fensaza.payback2;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class ExpansionDownloaderServiceTest
{
	@Test
	public void refusedLicenceDownloadsNothingAndTheAlarmStartsTheServiceAgain() {
		Application app = RuntimeEnvironment.getApplication();
		ExpansionDownloaderService service = Robolectric.buildService(ExpansionDownloaderService.class).create().startCommand(0, 1).get();
		assertTrue(shadowOf(service).isStoppedBySelf());
		app.sendBroadcast(new Intent(app, ExpansionAlarmReceiver.class));
		// The broadcast is delivered on the main looper, so the looper must be idled before the
		// receiver has started the service.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ExpansionDownloaderService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
