/*
 * Tests the intro activity started by PaybackActivity. The video starts with the music once
 * prepared, and a touch, the end of the video, an error or a pause each close the intro. Closing
 * clears introPlaying and lowers mNumActivities by one. The music keeps playing after a normal end
 * but is paused when the app is left mid-intro.
 */
package net.fensaza.payback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest
{
	private MediaPlayer music;
	private ActivityController<VideoPlayerActivity> intro;
	private ShadowVideoView video;
	private int activitiesWithIntro;

	@Before
	public void startIntro() {
		// The host's media player plays nothing: it needs the music's length from the test.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://net.fensaza.payback2/" + R.raw.intro_music),
				new ShadowMediaPlayer.MediaInfo(2000, 0));
		// Captures the MediaPlayer made by PaybackActivity.startIntroMusic so the tests can check
		// whether it is playing.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
		PaybackActivity game = Robolectric.buildActivity(PaybackActivity.class).setup().get();
		// The count already includes this PaybackActivity's increment, and closing the intro is
		// expected to take one away.
		activitiesWithIntro = PaybackActivity.mNumActivities;
		intro = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		video = shadowOf((VideoView) intro.get().findViewById(R.id.videoPlayer));
		// Preparing is what starts the video and the music, so every test begins with the intro
		// playing.
		video.getOnPreparedListener().onPrepared(null);
	}

	private void assertClosed() {
		assertTrue(intro.get().isFinishing());
		assertFalse(PaybackActivity.introPlaying);
		assertEquals(activitiesWithIntro - 1, PaybackActivity.mNumActivities);
	}

	@Test
	public void introPlaysWithItsMusicUntilTouched() {
		assertEquals("android.resource://net.fensaza.payback2/" + R.raw.intro, video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertTrue(music.isPlaying());
		long now = SystemClock.uptimeMillis();
		// ACTION_DOWN is consumed, so onTouchEvent returns true, and the touch closes the intro.
		assertTrue(intro.get().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
		assertClosed();
	}

	@Test
	public void endClosesTheIntroOnceAndKeepsTheMusic() {
		video.getOnCompletionListener().onCompletion(null);
		assertClosed();
		// A second completion must not close the intro again, so the count is still lowered by
		// exactly one.
		video.getOnCompletionListener().onCompletion(null);
		intro.pause();
		assertClosed();
		// After a normal end a later pause leaves the music playing.
		assertTrue(music.isPlaying());
	}

	@Test
	public void playerErrorIsHandledAndClosesTheIntro() {
		assertTrue(video.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
		assertClosed();
	}

	@Test
	public void leavingTheAppMidIntroClosesItAndPausesTheMusic() {
		intro.pause();
		assertClosed();
		// Leaving mid-intro both closes the intro and pauses the music.
		assertFalse(music.isPlaying());
	}
}
