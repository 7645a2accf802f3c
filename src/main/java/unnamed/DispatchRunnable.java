/*
 * Holds up to three arguments and a byte selector in a Runnable so a call can be run later by
 * whatever executes it. run() switches on the selector, casts each argument slot to the type that
 * case expects, and either forwards the values to one static method or does the work inline. The
 * inline cases schedule a transport event (3), load an emoji font config (4), fetch a user agent
 * (15), dispatch a motion event (22) and merge request parameters (28). The slots carry no type
 * information, so the constructor and selector must agree, or a cast fails only when run()
 * executes.
 */
package unnamed;

import ads_mobile_sdk.g44;
import ads_mobile_sdk.oy3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.ironsource.Ae;
import com.ironsource.C2;
import com.ironsource.F2;
import com.ironsource.K2;
import com.ironsource.Ka;
import com.ironsource.Y9;
import com.ironsource.a2$c;
import com.ironsource.ac$a;
import com.ironsource.f3$a;
import com.pubmatic.sdk.webrendering.dsa.POBDsaHtmlContent;
import com.tiktok.appevents.TTAppEventLogger;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import com.unity3d.services.core.properties.SdkProperties;
import com.vungle.ads.internal.AnalyticsClient;
import com.vungle.ads.internal.protos.Sdk;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * Runs one of several deferred calls; the selector picks the call and how the three arguments are used.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * What each slot holds depends on the selector. All three are set once in a constructor and
     * never changed.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * Chooses the branch in run(): 0 to 28 have their own cases, and any other value, including a
     * negative byte, goes to the default branch.
     */
    public final byte selector;
    /**
     * The only non-final field. It is set only by the scheduler constructor and read only by case
     * 3, so a selector-3 instance built with any other constructor reaches onSchedule with a null
     * callback.
     */
    public ScheduleCallback callback;

    /**
     * The message goes in secondArg and the error in thirdArg, and case 11 reads them back so the
     * call receives listener, error, message in that order.
     */
    public DispatchRunnable(IUnityAdsInitializationListener listener, UnityAds.UnityAdsInitializationError error, String message) {
        this.selector = 11;
        this.firstArg = listener;
        this.thirdArg = error;
        this.secondArg = message;
    }

    /**
     * Case 3 expects the scheduler first, the TransportContext in secondArg and the event in
     * thirdArg, and tells the callback whether the event was scheduled.
     */
    public DispatchRunnable(TransportScheduler scheduler, TransportContext transportContext, ScheduleCallback callback, TransportEvent event) {
        this.selector = 3;
        this.firstArg = scheduler;
        this.secondArg = transportContext;
        this.thirdArg = event;
        this.callback = callback;
    }

    /**
     * Nothing checks that the selector matches the argument types, so a mismatch surfaces as a
     * ClassCastException in run().
     */
    public DispatchRunnable(Object firstArg, Object secondArg, Object thirdArg, byte selector) {
        this.selector = selector;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Fills the same slots as the generic constructor, but with the String parameter first. It
     * suits cases that read secondArg as a String, such as 10, 12 and 13.
     */
    public DispatchRunnable(String secondArg, Object firstArg, Object thirdArg, byte selector) {
        this.selector = selector;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        // Each branch returns right after its work, so no case falls through into the next.
        switch (this.selector) {
            case 0:
                AnalyticsClient.b((Sdk.SDKError.Reason) this.firstArg, (String) this.secondArg, (com.vungle.ads.internal.util.t) this.thirdArg);
                return;
            case 1:
                // The slots are passed out of order here: thirdArg (the ad) comes before secondArg
                // (the listener).
                AppLovinAdServiceImpl.i((AppLovinAdServiceImpl) this.firstArg, (AppLovinAd) this.thirdArg, (AppLovinAdLoadListener) this.secondArg);
                return;
            case 2:
                AppLovinAdServiceImpl.e((AppLovinAdServiceImpl) this.firstArg, (AppLovinError) this.secondArg, (AppLovinAdLoadListener) this.thirdArg);
                return;
            case 3:
                String backendName = ((TransportContext) this.secondArg).backendName;
                TransportEvent event = (TransportEvent) this.thirdArg;
                TransportScheduler scheduler = (TransportScheduler) this.firstArg;
                // If firstArg is null, this throws a NullPointerException before the try, so the
                // callback is not called.
                scheduler.getClass();
                Logger logger = TransportScheduler.LOGGER;
                // Every failure in this case, including an unregistered backend or a backend that
                // is not an EventDecoratingBackend, is logged as a warning and handed to the
                // callback, and the event is dropped. Once scheduled, the callback gets null. It is
                // called once, outside the try, so its own failure is not taken for a scheduling one.
                Exception failure = null;
                try {
                    TransportBackend backend = scheduler.backendRegistry.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        failure = new IllegalArgumentException(message);
                    } else {
                        TransportEvent decorated = ((EventDecoratingBackend) backend).decorate(event);
                        // The decorated event, not the original one, is handed to the critical
                        // section, together with the original context.
                        scheduler.guard.runCriticalSection(new SchedulerTask(scheduler, (TransportContext) this.secondArg, decorated, (byte) 0));
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    failure = e;
                }
                this.callback.onSchedule(failure);
                return;
            case 4:
                EmojiFontLoader fontLoader = (EmojiFontLoader) this.firstArg;
                LoadCallback callback = (LoadCallback) this.secondArg;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.thirdArg;
                try {
                    // A null config leads to the throw below, which the same catch handles. A
                    // missing provider and any failure while setting up the load both end in
                    // onFailed and an executor shutdown.
                    EmojiConfig config = EmojiConfigFactory.create(fontLoader.context);
                    if (config != null) {
                        FontRequestLoader requestLoader = (FontRequestLoader) config.loader;
                        // The executor is stored under the loader's lock before load is called, so
                        // the load starts with it already in place.
                        synchronized (requestLoader.lock) {
                            requestLoader.executor = threadPoolExecutor;
                        }
                        // On this path the executor stays running and is passed to the wrapping
                        // callback together with the caller's callback.
                        config.loader.load(new ExecutorLoadCallback(callback, threadPoolExecutor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable th) {
                    callback.onFailed(th);
                    // Shutdown runs after onFailed, so the failure is reported before the executor
                    // stops taking tasks.
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 5:
                ImageViewUtils.g((com.applovin.impl.sdk.l) this.firstArg, (Bitmap) this.secondArg, (ImageView) this.thirdArg);
                return;
            case 6:
                K2.l0((K2) this.firstArg, (View) this.secondArg, (FrameLayout.LayoutParams) this.thirdArg);
                return;
            case 7:
                Ka.z((LevelPlayAdInfo) this.firstArg, (LevelPlayAdError) this.secondArg, (Ka) this.thirdArg);
                return;
            case 8:
                MaxAdViewImpl.n((MaxAdViewImpl) this.firstArg, (com.applovin.impl.mediation.ads.a.a_2) this.secondArg, (com.applovin.impl.i) this.thirdArg);
                return;
            case 9:
                MaxFullscreenAdImpl.b.c((MaxFullscreenAdImpl.b) this.firstArg, (com.applovin.impl.g3) this.secondArg, (MaxAd) this.thirdArg);
                return;
            case 10:
                MaxFullscreenAdImpl.b.b((MaxFullscreenAdImpl.b) this.firstArg, (String) this.secondArg, (MaxError) this.thirdArg);
                return;
            case 11:
                SdkProperties.a((IUnityAdsInitializationListener) this.firstArg, (UnityAds.UnityAdsInitializationError) this.thirdArg, (String) this.secondArg);
                return;
            case 12:
                // The String from secondArg goes first, followed by the JSON objects from firstArg
                // and thirdArg.
                TTAppEventLogger.f((String) this.secondArg, (JSONObject) this.firstArg, (JSONObject) this.thirdArg);
                return;
            case 13:
                UnityAds.a((IUnityAdsShowListener) this.firstArg, (String) this.secondArg, (Throwable) this.thirdArg);
                return;
            case 14:
                UnityAds.c((IUnityAdsLoadListener) this.firstArg, (String) this.secondArg, (Throwable) this.thirdArg);
                return;
            case 15:
                UserAgentRequest request = (UserAgentRequest) this.firstArg;
                ads_mobile_sdk.ra target = (ads_mobile_sdk.ra) this.secondArg;
                Context context = (Context) this.thirdArg;
                // Runs on every path of this case, before the feature flag is read.
                LoadCallback.ensureReady();
                // With the flag on, fetching is handed to the fetcher along with a task wrapping
                // target, and the rest of the case is skipped.
                if (FeatureFlags.userAgentFlag.isEnabled()) {
                    UserAgentFetcher.INSTANCE.fetch(request, new SdkTask(target, (byte) 12));
                    return;
                }
                if (request.loadDefaultUserAgent) {
                    // Runs only when loadDefaultUserAgent is set, and its return value is not
                    // stored here.
                    WebSettings.getDefaultUserAgent(context.getApplicationContext());
                }
                // Posting through a Handler on the main Looper makes the task holding target run
                // on the main thread, after this run() has returned.
                new Handler(Looper.getMainLooper()).post(new MainThreadTask(target, (byte) 24));
                return;
            case 16:
                Y9.e((InitRequest) this.firstArg, (Context) this.secondArg, (InitListener) this.thirdArg);
                return;
            case 17:
                Y9.c((Ae) this.firstArg, (InitListener) this.secondArg, (Ae) this.thirdArg);
                return;
            case 18:
                com.applovin.impl.adview.a.K((com.applovin.impl.adview.a) this.firstArg, (String) this.secondArg, (String) this.thirdArg);
                return;
            case 19:
                com.applovin.impl.a1.g((com.applovin.impl.a1) this.firstArg, (com.applovin.impl.w0) this.secondArg, (Activity) this.thirdArg);
                return;
            case 20:
                a2$c.c((com.ironsource.a2) this.firstArg, (String) this.secondArg, (com.ironsource.a2.d) this.thirdArg);
                return;
            case 21:
                ac$a.c((com.ironsource.ac) this.firstArg, (F2) this.secondArg, (C2) this.thirdArg);
                return;
            case 22:
                ads_mobile_sdk.al3 owner = (ads_mobile_sdk.al3) this.firstArg;
                ads_mobile_sdk.sv1 handler = (ads_mobile_sdk.sv1) this.secondArg;
                MotionEvent motionEvent = (MotionEvent) this.thirdArg;
                try {
                    // The finally recycles the event whether the handler returns, throws g44
                    // (reported through owner.d with 15004, -1L and the exception), or throws
                    // anything else, which propagates after the recycle. The event must not be
                    // used after this case.
                    handler.a(motionEvent);
                } catch (g44 e2) {
                    oy3 reporter = owner.d;
                    reporter.a.a(15004, -1L, e2, null);
                } finally {
                    motionEvent.recycle();
                }
                return;
            case 23:
                // Forwards the three slots in their natural order: firstArg, secondArg, thirdArg.
                com.applovin.impl.sdk.network.b.g((com.applovin.impl.sdk.network.b) this.firstArg, (com.applovin.impl.sdk.network.d) this.secondArg, (AppLovinPostbackListener) this.thirdArg);
                return;
            case 24:
                com.ironsource.b9.d((com.ironsource.b9) this.firstArg, (String) this.secondArg, (LevelPlayImpressionDataListener) this.thirdArg);
                return;
            case 25:
                // The String in secondArg is passed first, ahead of the content object from
                // firstArg.
                POBDsaHtmlContent.c((String) this.secondArg, (POBDsaHtmlContent) this.firstArg, (POBDsaHtmlContent.OnContentListener) this.thirdArg);
                return;
            case 26:
                // Unlike most cases, firstArg holds a Context here and the content object sits in
                // secondArg.
                POBDsaHtmlContent.b((Context) this.firstArg, (POBDsaHtmlContent) this.secondArg, (POBDsaHtmlContent.OnContentListener) this.thirdArg);
                return;
            case 27:
                com.applovin.impl.sdk.d.c((com.applovin.impl.sdk.d) this.firstArg, (com.applovin.impl.sdk.ad.b) this.secondArg, (com.applovin.impl.sdk.d.b) this.thirdArg);
                return;
            case 28:
                ads_mobile_sdk.el3 collector = (ads_mobile_sdk.el3) this.firstArg;
                HashMap params = (HashMap) this.secondArg;
                Context context2 = (Context) this.thirdArg;
                ads_mobile_sdk.cr3 contributors = collector.g;
                // Contributors write into a fresh map that is then merged, so their keys replace
                // equal keys already in params. For example, if params held "a"="1" and a
                // contributor put "a"="2", params ends with "2".
                HashMap contributed = new HashMap();
                for (ParamContributor contributor : (Set<ParamContributor>) contributors.a) {
                    contributor.contributeTo(contributed);
                }
                params.putAll(contributed);
                // Receives params after the contributed entries have been merged in.
                collector.a_5(params);
                // These two puts come last, so they win over any earlier entry for "f" or "ctx".
                // If params held "f"="x", it ends as "q".
                params.put("f", "q");
                params.put("ctx", context2);
                return;
            default:
                // Catches every selector without its own case, for example 29 or -1. Such an
                // instance casts firstArg to f3 and both other slots to View.
                f3$a.h((com.ironsource.f3) this.firstArg, (View) this.secondArg, (View) this.thirdArg);
                return;
        }
    }
}
