/*
 * Answers any broadcast it receives by starting ExpansionDownloaderService, and never reads the
 * intent.
 */
package net.fensaza.payback2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The alarm receiver that ExpansionDownloaderService names. It starts the service again.
 */
public class ExpansionAlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, ExpansionDownloaderService.class));
	}
}
