/*
 * Tests the two ways PaybackActivity is created. A fresh creation sets instance, raises the
 * activity count, flags the intro and starts the video activity and the expansion service. A
 * creation from a saved Bundle starts neither. The test also checks that NotificationQueue's
 * foreground flag follows resume and pause.
 */
package net.fensaza.payback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PaybackActivityTest
{
	@Test
	public void firstStartPlaysTheIntroAndStartsTheExpansionService() {
		// mNumActivities is static and is not reset here, so the check is against its value before
		// setup rather than a fixed count.
		int before = PaybackActivity.mNumActivities;
		ActivityController<PaybackActivity> controller = Robolectric.buildActivity(PaybackActivity.class).setup();
		PaybackActivity game = controller.get();
		assertSame(game, PaybackActivity.instance);
		assertTrue(PaybackActivity.introPlaying);
		assertEquals(before + 1, PaybackActivity.mNumActivities);
		assertEquals(VideoPlayerActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertEquals(ExpansionDownloaderService.class.getName(), shadowOf(game).getNextStartedService().getComponent().getClassName());
		assertTrue(NotificationQueue.mGameInForeground);
		controller.pause();
		assertFalse(NotificationQueue.mGameInForeground);
	}

	@Test
	public void restoredActivityDoesNotPlayTheIntroAgain() {
		// setup(Bundle) passes a non-null saved state to onCreate, which takes the restore path.
		PaybackActivity game = Robolectric.buildActivity(PaybackActivity.class).setup(new Bundle()).get();
		assertNull(shadowOf(game).getNextStartedActivity());
		assertNull(shadowOf(game).getNextStartedService());
	}
}
