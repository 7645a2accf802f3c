/*
 * Launcher activity that starts the intro video activity and the expansion download service on a
 * fresh creation only. It keeps static state that other classes read and change: instance,
 * introPlaying, mNumActivities and, through its pause and resume,
 * NotificationQueue.mGameInForeground. A share runs in two halves. share stores the reward by type
 * and opens WebViewActivity. Once shareSentType holds that type, collectShareReward pays the
 * reward one time.
 */
package net.fensaza.payback2;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Toast;

/**
 * The launcher activity. In the full game its native engine calls share, queueReminder and
 * collectShareReward; that engine is not part of this code.
 */
public class PaybackActivity extends Activity
{
	public static PaybackActivity instance = null;
	public static int mNumActivities = 0;
	public static boolean introPlaying = false;
	// Share types 0 to 2 can carry a reward; 3 means no share.
	public static int shareInProgressType = 3;
	public static int shareSentType = 3;
	/**
	 * One reward slot for each share type from 0 to 2, indexed directly by the type.
	 */
	public static int[] rewardAmount = new int[3];
	private static MediaPlayer mIntroMusic = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// A restored activity gets a non-null Bundle, so a recreation does not start the intro or
		// the service a second time.
		if (savedInstanceState == null) {
			introPlaying = true;
			mNumActivities++;
			startActivity(new Intent(this, VideoPlayerActivity.class));
			startService(new Intent(this, ExpansionDownloaderService.class));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		NotificationQueue.mGameInForeground = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		NotificationQueue.mGameInForeground = false;
	}

	public static void startIntroMusic() {
		// Relies on instance, so onCreate must have run first.
		mIntroMusic = MediaPlayer.create(instance, R.raw.intro_music);
		mIntroMusic.start();
	}

	public void pauseMusic() {
		if (mIntroMusic != null && mIntroMusic.isPlaying()) {
			mIntroMusic.pause();
		}
	}

	public void showMessageSuccessToast() {
		Toast.makeText(this, R.string.message_sent, Toast.LENGTH_SHORT).show();
	}

	public void share(int shareType, int reward) {
		rewardAmount[shareType] = reward;
		shareInProgressType = shareType;
		startActivity(new Intent(this, WebViewActivity.class));
	}

	/** Returns the reward of the share that was sent, once, and 0 when there is none. */
	public int collectShareReward() {
		// Example: share(1, 50) and then shareSentType 1 gives 50. The reset to 3 makes the next
		// call give 0.
		if (shareSentType == 3) {
			return 0;
		}
		int reward = rewardAmount[shareSentType];
		shareSentType = 3;
		return reward;
	}

	public void queueReminder(int messageId, int icon, String title, String text, long time, boolean repeatWeekly) {
		// Each call reads the saved queue, adds one record and writes the queue back. ReminderTest
		// shows the records kept in time order.
		NotificationQueue queue = new NotificationQueue(this, true);
		queue.addNotification(messageId, icon, title, text, time, repeatWeekly);
		queue.writeNotifications();
	}
}
