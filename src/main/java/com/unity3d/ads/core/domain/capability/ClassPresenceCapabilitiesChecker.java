/*
 * Reports which optional libraries are present as a list of capabilities. invoke walks the fixed
 * PROBES table in order, asks the injected ClassPresenceCheck about each probe's class name, keeps
 * the probes that come back true, and maps those to their Capability values. The no-argument
 * constructor goes through the mask constructor to pick the default lookup.
 */
package com.unity3d.ads.core.domain.capability;

import gatewayprotocol.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability;

import java.util.ArrayList;
import java.util.List;

import unnamed.DefaultArgs;
import unnamed.ClassPresenceCheck;
import unnamed.Lists;
import unnamed.Iterables;
import unnamed.ClassProbe;

public final class ClassPresenceCapabilitiesChecker implements CapabilitiesChecker {
    public static final Companion Companion = new Companion(null);

    public ClassPresenceCapabilitiesChecker() {
        // Mask 1 has bit 0 set, so the null lookup is replaced by
        // ClassPresenceCapabilitiesChecker$1.INSTANCE.
        this(null, 1, null);
    }

    private final ClassPresenceCheck isClassPresent;

    // Bit 0 of the mask selects the default class lookup.
    public ClassPresenceCapabilitiesChecker(ClassPresenceCheck isClassPresent, int defaultsMask, DefaultArgs marker) {
        this((defaultsMask & 1) != 0 ? ClassPresenceCapabilitiesChecker$1.INSTANCE : isClassPresent);
    }

    public ClassPresenceCapabilitiesChecker(
            ClassPresenceCheck isClassPresent
    ) {
        this.isClassPresent = isClassPresent;
    }

    @Override
    public List<Capability> invoke() {
        List<ClassProbe> present = new ArrayList<>();
        for (ClassProbe classProbe : PROBES) {
            // The probe's second element is the class name; the check's result is cast to Boolean
            // and unboxed, and only true keeps the probe.
            if ((Boolean) isClassPresent.invoke((String) classProbe.second)) {
                present.add(classProbe);
            }
        }
        List<Capability> capabilities = new ArrayList<>(Iterables.collectionSizeOrDefault(present, 10));
        // This pass keeps PROBES order: if only the OkHttp and BillingClient classes are found,
        // the result is [CAPABILITY_OKHTTP3, CAPABILITY_BILLING_CLIENT].
        for (ClassProbe classProbe : present) {
            capabilities.add((Capability) classProbe.first);
        }
        return capabilities;
    }

    /**
     * Each entry pairs a capability (first) with the fully qualified class whose presence signals
     * it (second); adding a row adds that capability wherever its class is found.
     */
    private static final List<ClassProbe> PROBES = Lists.list(new ClassProbe[]{
            new ClassProbe(Capability.CAPABILITY_CRONET, "org.chromium.net.CronetEngine"),
            new ClassProbe(Capability.CAPABILITY_CRONET_FALLBACK_PROVIDER, "org.chromium.net.impl.JavaCronetProvider"),
            new ClassProbe(Capability.CAPABILITY_OKHTTP3, "okhttp3.OkHttpClient"),
            new ClassProbe(Capability.CAPABILITY_PLAY_SERVICES_BASE, "com.google.android.gms.common.GoogleApiAvailability"),
            new ClassProbe(Capability.CAPABILITY_OMID, "com.iab.omid.library.unity3d.Omid"),
            new ClassProbe(Capability.CAPABILITY_INSTALL_REFERRER, "com.android.installreferrer.api.InstallReferrerClient"),
            new ClassProbe(Capability.CAPABILITY_APP_SET_ID, "com.google.android.gms.appset.AppSet"),
            new ClassProbe(Capability.CAPABILITY_FIREBASE_INSTALLATIONS, "com.google.firebase.installations.FirebaseInstallations"),
            new ClassProbe(Capability.CAPABILITY_BILLING_CLIENT, "com.android.billingclient.api.BillingClient"),
            new ClassProbe(Capability.CAPABILITY_AD_QUALITY, "com.ironsource.adqualitysdk.sdk.IronSourceAdQuality")
    });

    public static final class Companion {
        public Companion(DefaultArgs marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Returns the same static list that invoke iterates.
         */
        public final List<ClassProbe> getPROBES() {
            return ClassPresenceCapabilitiesChecker.PROBES;
        }
    }
}
