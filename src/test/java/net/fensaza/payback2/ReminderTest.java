/*
 * Tests reminders end to end. queueReminder writes records to the file "notificationQueue" and
 * sets one RTC_WAKEUP alarm for ReminderService at the earliest time. Firing that alarm shows the
 * due reminder, removes it or reschedules it a week later, and sets the alarm for the next one.
 * The helpers read the file back and fire the single alarm, and every test starts with the game
 * paused so that reminders are shown.
 */
package net.fensaza.payback2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest
{
	private static final int CHALLENGE = NotificationQueue.QueuedNotification.icon_challenge;
	/**
	 * One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
	 */
	private static final long WEEK = 7L * 24 * 60 * 60 * 1000;
	private final Context context = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = context.getSystemService(AlarmManager.class);
	private final NotificationManager notifications = context.getSystemService(NotificationManager.class);
	private PaybackActivity game;

	@Before
	public void startGameInTheBackground() {
		// Pausing sets NotificationQueue.mGameInForeground to false, which the tests need for a
		// due reminder to be shown rather than dropped.
		game = Robolectric.buildActivity(PaybackActivity.class).setup().pause().get();
	}

	/** The saved queue, read back as "title@time" a record. */
	private List<String> saved() throws IOException {
		List<String> records = new ArrayList<>();
		// Each record is two ints, the time as a long, the title and text as UTF strings, and a
		// boolean. Only the title and time are kept for comparison.
		try (DataInputStream in = new DataInputStream(context.openFileInput("notificationQueue"))) {
			while (in.available() > 0) {
				in.readInt();
				in.readInt();
				long time = in.readLong();
				String title = in.readUTF();
				in.readUTF();
				in.readBoolean();
				records.add(title + "@" + time);
			}
		}
		return records;
	}

	private ShadowAlarmManager.ScheduledAlarm nextAlarm() {
		// The queue keeps exactly one alarm, for its earliest record, so more than one alarm fails
		// here.
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		return shadowOf(alarms).peekNextScheduledAlarm();
	}

	private void fireAlarm() {
		shadowOf(alarms).fireAlarm(nextAlarm());
		// Firing the alarm sends its PendingIntent, and idling the main looper lets the work it
		// starts finish before the assertions run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void remindersAreSavedInTimeOrderWithTheAlarmOnTheEarliest() throws IOException {
		game.queueReminder(1, CHALLENGE, "Later", "b", 5000, false);
		game.queueReminder(2, CHALLENGE, "Sooner", "a", 1000, false);
		assertEquals(Arrays.asList("Sooner@1000", "Later@5000"), saved());
		ShadowAlarmManager.ScheduledAlarm alarm = nextAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The reminder queued second with time 1000 is earlier than 5000, so it heads the file and
		// sets the alarm.
		assertEquals(1000, alarm.getTriggerAtMs());
		assertEquals(ReminderService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void dueReminderIsShownAndTheNextAlarmSet() throws IOException {
		game.queueReminder(7, NotificationQueue.QueuedNotification.icon_unlocked, "Unlocked", "A new challenge", 1000, false);
		game.queueReminder(8, CHALLENGE, "Next", "b", 5000, false);
		fireAlarm();
		Notification shown = shadowOf(notifications).getNotification(7);
		assertEquals("Unlocked", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("A new challenge", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Payback 2", shown.getChannelId());
		// The icon type is checked through the colour at the centre of the large icon's bitmap.
		assertEquals(0xff388e3c, iconColour(7));
		assertEquals(PaybackActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(Arrays.asList("Next@5000"), saved());
		assertEquals(5000, nextAlarm().getTriggerAtMs());
	}

	/** The colour at the centre of the large icon of the notification shown with this id. */
	private int iconColour(int messageId) {
		Bitmap icon = shadowOf(notifications).getNotification(messageId).getLargeIcon().getBitmap();
		return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
	}

	@Test
	public void givenCoinsHaveTheirIconAndAnyOtherTypeTheChallengeIcon() {
		game.queueReminder(1, NotificationQueue.QueuedNotification.icon_given_coins, "Coins", "a", 1000, false);
		// Type 9 is not one of the icon constants, and it is expected to get the same colour as
		// the challenge icon.
		game.queueReminder(2, 9, "Unknown", "b", 2000, false);
		fireAlarm();
		fireAlarm();
		assertEquals(0xffffc107, iconColour(1));
		assertEquals(0xffd32f2f, iconColour(2));
	}

	@Test
	public void reminderDueWhileTheGameIsInTheForegroundIsDropped() throws IOException {
		game.queueReminder(1, CHALLENGE, "Dropped", "a", 1000, false);
		game.queueReminder(2, CHALLENGE, "Next", "b", 5000, false);
		// The flag is static, so it is set directly to imitate the foreground and reset after the
		// alarm so that later tests are not affected.
		NotificationQueue.mGameInForeground = true;
		fireAlarm();
		NotificationQueue.mGameInForeground = false;
		assertEquals(0, shadowOf(notifications).size());
		assertEquals(Arrays.asList("Next@5000"), saved());
	}

	@Test
	public void weeklyReminderComesBackAWeekLater() throws IOException {
		game.queueReminder(1, CHALLENGE, "Weekly", "a", 1000, true);
		game.queueReminder(2, CHALLENGE, "Once", "b", 2000, false);
		fireAlarm();
		assertEquals(1, shadowOf(notifications).size());
		// The weekly record moves to 1000 + 604,800,000 = 604,801,000, so it now sorts after
		// Once@2000.
		assertEquals(Arrays.asList("Once@2000", "Weekly@" + (1000 + WEEK)), saved());
		fireAlarm();
		// The second alarm shows Once and removes it, which leaves only the weekly record and
		// moves the alarm to its new time.
		assertEquals(Arrays.asList("Weekly@" + (1000 + WEEK)), saved());
		assertEquals(1000 + WEEK, nextAlarm().getTriggerAtMs());
	}

	@Test
	public void recordCutShortAtTheEndOfTheFileIsDropped() throws IOException {
		game.queueReminder(1, CHALLENGE, "Kept", "a", 1000, false);
		game.queueReminder(2, CHALLENGE, "Cut", "b", 2000, false);
		File file = context.getFileStreamPath("notificationQueue");
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
			// Cutting one byte breaks the last record, Cut. The next write keeps only the whole
			// records before it and then adds New.
			raf.setLength(raf.length() - 1);
		}
		game.queueReminder(3, CHALLENGE, "New", "c", 3000, false);
		assertEquals(Arrays.asList("Kept@1000", "New@3000"), saved());
	}
}
