/*
 * Handles the alarm armed by NotificationQueue: it takes the earliest queued notification and,
 * unless the game is in the foreground, posts it with an icon picked from its icon code and a tap
 * action that opens PaybackActivity. Afterwards it always saves the rest of the queue, which
 * re-arms the alarm for the next entry and releases the queue's semaphore.
 */
package net.fensaza.payback2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

public class ReminderService extends BroadcastReceiver
{
	private NotificationQueue mNotificationQueue = null;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		NotificationQueue.QueuedNotification notification = null;
		// Loading takes the queue's permit; writeNotifications below gives it back.
		mNotificationQueue = new NotificationQueue(context, true);
		// The head is removed even when not shown, so an entry due while the game is in the
		// foreground is dropped unless it repeats weekly.
		notification = mNotificationQueue.popFirstNotification();
		if (!NotificationQueue.mGameInForeground && (notification != null)) {
			// Show the notification.
			Bitmap icon = null;
			// icon_unlocked and icon_given_coins have their own images; icon_challenge and any
			// other code fall through to the challenge image.
			if (notification.mIcon == NotificationQueue.QueuedNotification.icon_unlocked) {
				// Set up unlocked challenge icon.
				icon = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.unlocked_128x128);
			} else if (notification.mIcon == NotificationQueue.QueuedNotification.icon_given_coins) {
				// Set up given coins challenge icon.
				icon = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.given_coins_128x128);
			} else {
				// Set up standard challenger icon.
				icon = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.challenge_128x128);
			}
			// Resize the icon.
			int iconHeight = (int) context.getResources().getDimension(android.R.dimen.notification_large_icon_height);
			int iconWidth = (int) context.getResources().getDimension(android.R.dimen.notification_large_icon_width);
			// Scaled to the platform's large-icon size so the 128x128 drawable fits the
			// notification.
			icon = Bitmap.createScaledBitmap(icon, iconWidth, iconHeight, true);
			// Set up the notification.
			NotificationCompat.Builder mBuilder;
			// From Android O a notification must belong to a channel, so the channel is created
			// first; creating an existing one makes no duplicate.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				String id = "Payback 2";
				CharSequence name = "Payback 2";
				int importance = NotificationManager.IMPORTANCE_DEFAULT;
				NotificationChannel mChannel = new NotificationChannel(id, name, importance);
				notificationManager.createNotificationChannel(mChannel);
				// DEFAULT_ALL turns on every default: sound, vibration and lights.
				mBuilder =
					new NotificationCompat.Builder(context, "Payback 2")
					.setDefaults(NotificationCompat.DEFAULT_ALL)
					.setAutoCancel(true)
					.setSmallIcon(R.drawable.ic_launcher)
					.setLargeIcon(icon)
					.setChannelId("Payback 2")
					.setContentTitle(notification.mTitle)
					.setContentText(notification.mText);
			} else {
				// Before O there are no channels, so the builder without a channel id is used.
				mBuilder =
					new NotificationCompat.Builder(context)
					.setDefaults(NotificationCompat.DEFAULT_ALL)
					.setAutoCancel(true)
					.setSmallIcon(R.drawable.ic_launcher)
					.setLargeIcon(icon)
					.setContentTitle(notification.mTitle)
					.setContentText(notification.mText);
			}
			// Launch the game when the notification is touched.
			Intent resultIntent = new Intent(context, PaybackActivity.class);
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			// Adds PaybackActivity's declared parents to the back stack, so Back from the opened
			// game follows that hierarchy.
			stackBuilder.addParentStack(PaybackActivity.class);
			stackBuilder.addNextIntent(resultIntent);
			// FLAG_IMMUTABLE exists only from API 23, so older versions use FLAG_UPDATE_CURRENT
			// alone.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				mBuilder.setContentIntent(
						stackBuilder.getPendingIntent(
								0,
								PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
								)
						);
			} else {
				mBuilder.setContentIntent(
						stackBuilder.getPendingIntent(
								0,
								PendingIntent.FLAG_UPDATE_CURRENT
								)
						);
			}
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The message id is the notification id, so a later notification with the same id
			// replaces this one.
			nm.notify(notification.mId, mBuilder.build());
		}
		// Queue the rest of the notifications.
		mNotificationQueue.writeNotifications();
		mNotificationQueue = null;
	}
}
