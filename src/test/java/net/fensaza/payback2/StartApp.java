/*
 * Walks the launch path end to end and prints each stage instead of asserting. The launcher intent
 * opens PaybackActivity, the intro VideoPlayerActivity it starts has its prepared and completed
 * callbacks driven by hand, and the expansion service it starts refuses the licence.
 */
package net.fensaza.payback2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app under Robolectric as Android starts it from the launcher, and prints what it
 * shows. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() {
		Application app = RuntimeEnvironment.getApplication();
		// The host's media player plays nothing: it is told the intro music's length.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://net.fensaza.payback2/" + R.raw.intro_music),
				new ShadowMediaPlayer.MediaInfo(2000, 0));
		// The intent is resolved from the package's launcher entry, so the run starts whatever
		// activity the manifest marks as the launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		PaybackActivity game = Robolectric.buildActivity(PaybackActivity.class, launch).setup().get();
		System.out.println("Started " + launch.getComponent().getClassName());

		// Robolectric records the started activity instead of launching it, so the intro is built
		// from that intent.
		Intent introIntent = shadowOf(game).getNextStartedActivity();
		VideoPlayerActivity intro = Robolectric.buildActivity(VideoPlayerActivity.class, introIntent).setup().get();
		VideoView video = intro.findViewById(R.id.videoPlayer);
		// The shadow VideoView never prepares by itself, so the test calls its listener, with a
		// null player, to start the video and the intro music.
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		System.out.println("Intro " + introIntent.getComponent().getShortClassName() + " plays " + shadowOf(video).getVideoURIString()
				+ " with its music; intro playing: " + PaybackActivity.introPlaying);
		// Completion ends the intro, and the printed line should show introPlaying false and the
		// activity finishing.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		System.out.println("Intro ended; intro playing: " + PaybackActivity.introPlaying + "; closed: " + intro.isFinishing());

		Intent serviceIntent = shadowOf(game).getNextStartedService();
		// startCommand(0, 1) passes flags 0 and startId 1, which the stub then passes to stopSelf.
		ExpansionDownloaderService service = Robolectric.buildService(ExpansionDownloaderService.class, serviceIntent).create().startCommand(0, 1).get();
		System.out.println("Expansion service " + serviceIntent.getComponent().getShortClassName()
				+ " started; licence refused, stopped itself: " + shadowOf(service).isStoppedBySelf());
	}
}
