package com.pubmatic.sdk.video.vastmodels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.ctaoverlay.POBCTAOverlayData;
import com.pubmatic.sdk.common.log.POBLog;

import org.json.JSONObject;

/**
 * Utility class to parse the `CreativeExtension` data (if any) from the `<Creative>` node of VAST Tag xml.
 */
public final class POBVastCreativeExtensionParser {

    public static final POBVastCreativeExtensionParser INSTANCE = new POBVastCreativeExtensionParser();

    private static final String TAG = "POBVastCreativeExtensionParser";

    private POBVastCreativeExtensionParser() {
    }

    /**
     * Parses the PubMatic `CreativeExtension` node, found in the `<Creative>` of VAST Tag xml,
     * to extract the PubMatic properties needed in the SDK.
     *
     * @param vastCreative {@link POBVastCreative} Parsed <Creative> node.
     * @return {@link POBVastPubMaticExtensionData} containing the PubMatic properties. Otherwise, returns `null` if there is no PubMatic extension value, or if parsing fails.
     */
    @Nullable
    public static POBVastPubMaticExtensionData parse(@NonNull POBVastCreative vastCreative) {
        POBVastCreativeExtension creativeExtension = vastCreative.getPubMaticExtension();
        // A missing extension or a null value yields null rather than an empty data object.
        if (creativeExtension == null || creativeExtension.getValue() == null) {
            return null;
        }

        try {
            // Malformed JSON throws here, and the catch below turns the whole result into null.
            JSONObject json = new JSONObject(creativeExtension.getValue());
            // Overlay errors are caught inside parseCtaOverlay, so a bad "ctaoverlay" only drops
            // the overlay, and the browser preference is still returned.
            POBCTAOverlayData ctaOverlayData = parseCtaOverlay(json);
            Boolean isInAppBrowserPreference = parseInAppBrowser(json);

            return new POBVastPubMaticExtensionData(ctaOverlayData, isInAppBrowserPreference);
        } catch (Exception exception) {
            POBLog.error(TAG, "Failed to parse PubMatic CreativeExtension: %s", exception.getMessage());
        }

        return null;
    }

    @Nullable
    private static POBCTAOverlayData parseCtaOverlay(JSONObject json) {
        JSONObject ctaOverlayObject = json.optJSONObject("ctaoverlay");
        if (ctaOverlayObject == null) {
            return null;
        }

        try {
            POBLog.debug(TAG, "CTAOverlay data received from VAST CreativeExtensions: %s", ctaOverlayObject);

            return POBCTAOverlayData.Companion.parse(ctaOverlayObject);

        } catch (Exception exception) {
            POBLog.error(TAG, "Failed to parse CTA Overlay from CreativeExtension: %s", exception.getMessage());
        }

        return null;
    }

    @Nullable
    private static Boolean parseInAppBrowser(JSONObject json) {
        // An absent key means no preference (null), which differs from an explicit 0.
        if (!json.has("enableinappbrowser")) {
            return null;
        }

        // optInt coerces numbers and numeric strings: "1" and 1.9 both become 1. Values such as
        // true or "yes" fall back to -1 and reach the default branch.
        int preference = json.optInt("enableinappbrowser", -1);
        // 1 maps to true (internal browser), 0 maps to false (external browser).
        switch (preference) {
            case 1:
                POBLog.debug(TAG, "In-app browser preference received from VAST CreativeExtensions: %s", "internal");
                return true;
            case 0:
                POBLog.debug(TAG, "In-app browser preference received from VAST CreativeExtensions: %s", "external");
                return false;
            default:
                // Any other integer is logged with its raw value and treated like an absent key.
                POBLog.error(TAG, "Invalid enableinappbrowser value in CreativeExtension: %s", json.opt("enableinappbrowser"));
                return null;
        }
    }
}
