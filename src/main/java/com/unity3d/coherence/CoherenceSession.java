/*
 * Builds a session bound to a native handle: it opens a private SharedPreferences store, passes it
 * with the context to CoherenceBridge.init, rejects a zero handle, then wires a listener and
 * scheduler to this session and starts a warm-up thread.
 */
package com.unity3d.coherence;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.Checks;
import unnamed.SessionAction;

public final class CoherenceSession {

    public static volatile CoherenceSession instance;
    public final SessionAction scheduler;
    public final SessionListener listener;
    public final long nativeHandle;

    public CoherenceSession(Context appContext) {
        SharedPreferences prefs = appContext.getSharedPreferences(
                "com.unity3d.coherence.prefs", Context.MODE_PRIVATE);
        long handle = CoherenceBridge.init(new Coherence(appContext, prefs), appContext, "0.2.0", 2);
        // A zero handle aborts construction, so a built session never holds a zero nativeHandle.
        if (handle == 0L) {
            Checks.fail("native initialization returned null (source=2)");
            throw null;
        }
        this.nativeHandle = handle;

        this.listener = new SessionListener(this);
        this.scheduler = new SessionAction(this, (byte) 24);

        // A failure to start the daemon warm-up thread is swallowed, so the session is still
        // built.
        try {
            Thread warmer = new Thread(new WarmUpTask(this.nativeHandle), "udl-warm");
            warmer.setDaemon(true);
            warmer.start();
        } catch (Throwable ignore) {
        }
    }
}
