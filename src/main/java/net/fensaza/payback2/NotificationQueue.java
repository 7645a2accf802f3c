/*
 * Keeps a list of scheduled game notifications, loads it from the private file
 * "notificationQueue", and saves it back while arming one AlarmManager alarm that broadcasts to
 * ReminderService at the earliest saved time. The constructor takes the instance's semaphore
 * permit and only writeNotifications releases it, so each instance must end with a call to
 * writeNotifications. ReminderService drives the cycle: load, popFirstNotification, then
 * writeNotifications.
 */
package net.fensaza.payback2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Semaphore;

public class NotificationQueue
{
	private ArrayList<QueuedNotification> mQueuedNotifications = new ArrayList<>();
	private final Semaphore mNotificationQueueSemaphore = new Semaphore(1);
	private Context mContext = null;
	/**
	 * Static flag read by ReminderService; while it is true, a due notification is popped but not
	 * shown.
	 */
	public static boolean mGameInForeground;

	public NotificationQueue(Context context, boolean loadExistingQueue) {
		mNotificationQueueSemaphore.acquireUninterruptibly();
		mContext = context;
		clearNotifications();
		if (loadExistingQueue) {
			try {
				// A missing or unreadable file throws here and is swallowed by the outer catch,
				// leaving the queue empty.
				DataInputStream fis = new DataInputStream(context.openFileInput("notificationQueue"));
				try {
					// Each record is int id, int icon, long time, two UTF strings and a boolean,
					// in the order writeNotifications writes them.
					int id = fis.readInt();
					int icon_id = fis.readInt();
					long time = fis.readLong();
					String title = fis.readUTF();
					String text = fis.readUTF();
					boolean repeat_weekly = fis.readBoolean();
					addNotification(id, icon_id, title, text, time, repeat_weekly);
					
					// No record count is stored, so the loop ends only when a read hits end of
					// file and throws EOFException, the normal stop.
					while(true) {
						id = fis.readInt();
						icon_id = fis.readInt();
						time = fis.readLong();
						title = fis.readUTF();
						text = fis.readUTF();
						repeat_weekly = fis.readBoolean();
						addNotification(id, icon_id, title, text, time, repeat_weekly);
					}
				} catch (EOFException eofe) {
				}
				fis.close();
			} catch (Exception e) {
			}
		}
	}

	public void addNotification(int messageId, int icon_id, String title, String text, long notificationTime, boolean repeat_weekly) {
		mQueuedNotifications.add(new QueuedNotification(messageId, icon_id, title, text, notificationTime, repeat_weekly));
	}

	public void clearNotifications() {
		mQueuedNotifications.clear();
	}

	/**
	 * Returns null on an empty queue; the head is the earliest only when the list was loaded from
	 * a file that writeNotifications sorted.
	 */
	public QueuedNotification popFirstNotification() {
		QueuedNotification qn = null;
		if (mQueuedNotifications.size() > 0) {
			qn = mQueuedNotifications.remove(0);
			if (qn.mRepeatWeekly) {
				// One week in milliseconds, 7*24*60*60*1000 = 604,800,000, which fits in int. The
				// entry goes to the end of the list, out of time order until the next sort.
				qn.mTime += 7 * 24 * 60 * 60 * 1000;
				mQueuedNotifications.add(qn);
			}
		}
		return qn;
	}

	public void writeNotifications() {
		// Sorting puts the earliest first, so the file and the alarm below both start with the
		// next due entry, and a re-added weekly entry moves back into place.
		Collections.sort(mQueuedNotifications);
		
		// MODE_PRIVATE overwrites the file, so an empty queue leaves an empty file and arms no new
		// alarm.
		try (DataOutputStream fos = new DataOutputStream(mContext.openFileOutput("notificationQueue", Context.MODE_PRIVATE))) {
			if (mQueuedNotifications.size() > 0) {
				// Write the list of notifications to file.
				for (int i = 0; i < mQueuedNotifications.size(); i++) {
					// Write the message ID;
					fos.writeInt(mQueuedNotifications.get(i).mId);
					// Write the icon id;
					fos.writeInt(mQueuedNotifications.get(i).mIcon);
					// Write the notification time.
					fos.writeLong(mQueuedNotifications.get(i).mTime);
					// Write the notification title.
					fos.writeUTF(mQueuedNotifications.get(i).mTitle);
					// Write the notification text.
					fos.writeUTF(mQueuedNotifications.get(i).mText);
					// Write the repeat weekly option.
					fos.writeBoolean(mQueuedNotifications.get(i).mRepeatWeekly);
				}
				// Replace the current alarm with the first in the list.
	            Intent intent = new Intent(mContext, ReminderService.class);
	            // Same component and request code 0 as before, so cancel removes the earlier alarm
	            // before set arms the new one.
	            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
				alarmManager.cancel(pendingIntent);
				alarmManager.set(AlarmManager.RTC_WAKEUP, mQueuedNotifications.get(0).mTime, pendingIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached even when writing fails, since the catch does not rethrow.
		mNotificationQueueSemaphore.release();
	}
	
	class QueuedNotification implements Comparable<QueuedNotification>
	{
		public int mId;
		public int mIcon;
		public String mTitle;
		public String mText;
		public long mTime;
		public boolean mRepeatWeekly;
		public static final int icon_challenge = 0;
		public static final int icon_given_coins = 1;
		public static final int icon_unlocked = 2;
	 
	    public QueuedNotification(int messageId, int icon, String title, String text, long time, boolean repeat_weekly) {
	        this.mId = messageId;
	        this.mIcon = icon;
	        this.mTitle = title;
	        this.mText = text;
	        this.mTime = time;
	        this.mRepeatWeekly = repeat_weekly;

	    }

	    @Override
	    public int compareTo(QueuedNotification n) {
	    	long result;
	    	
	    	// Only the sign is used: times 5000 and 2000 give 3000, so 1.
	    	result = (this.mTime - n.mTime);
	    	if (result > 0) {
	    		return 1;
	    	} else if (result < 0) {
	    		return -1;
	    	} else {
	    		return 0;
	    	}
	    }
	}
}
