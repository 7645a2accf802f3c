/*
 * Each start stops the service without downloading anything. The Play library's service checks the
 * licence server and then downloads the files.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * STAND-IN for the Play expansion file downloader library, which no package registry here serves.
 * It keeps the three abstract methods that the app fills in. When started it hands the public key
 * and salt to its licence check. No licence server is here, so the check always refuses: nothing
 * is downloaded and the service stops itself.
 */
public abstract class DownloaderService extends Service {

    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isLicensed(getPublicKey(), getSALT())) {
            Log.i("DownloaderService", "licence check refused; no expansion files are downloaded");
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The licence server is not here: every check is refused. */
    private boolean isLicensed(String publicKey, byte[] salt) {
        return false;
    }
}
