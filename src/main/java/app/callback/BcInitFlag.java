/*
 * Holds process-wide state shared by the bc callbacks and sends Adjust events through the bc SDK's
 * ad API. LoginCallback sets isSuccess and enabled when init ends, and ProductQueryCallback reads
 * inquireListener. trackEvent reads adjustReportData to fill in missing tokens. Every field is
 * volatile, because callbacks on other threads write them. logEvent only turns its values into
 * text and then calls trackEvent.
 */
package app.callback;

import com.q1.sdk.SDKAdApi;
import com.q1.sdk.ad.server.data.BaseParams;
import com.zalnovio.sdk.callback.InquireLisener;

import java.util.HashMap;
import java.util.Map;

/**
 * State of the bc channel SDK in this process, and its Adjust event reports.
 */
public final class BcInitFlag {
    /** The bc SDK setup has run (once per process). */
    public static volatile boolean initialized;
    /** The bc SDK reported its init finished. */
    public static volatile boolean isSuccess;
    /** Activity lifecycle calls are forwarded to the bc SDK; set when its init finished. */
    public static volatile boolean enabled;
    /** The bc pay number of the server config. */
    public static volatile String payNo;
    /** The SDK order being paid through bc billing. */
    public static volatile String currentOrderNo;
    /** Gets the local prices of the last product query. */
    public static volatile InquireLisener inquireListener;
    /** Event name to Adjust event token, from the bootstrap report. */
    public static volatile HashMap<String, String> adjustReportData;

    /**
     * Same as {@link #trackEvent}, the values given as text.
     */
    public static void logEvent(String eventName, Map<String, Object> params, String eventToken) {
        // Each value becomes String.valueOf of it, so a null value turns into the text "null"
        // instead of being dropped; for example {level=5} becomes {level="5"}.
        HashMap<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        trackEvent(eventName, values, eventToken);
    }

    /**
     * Reports an Adjust event through the bc SDK. A null token is looked up by event name in
     * {@link #adjustReportData}; the bc SDK drops an event that has no token.
     */
    public static void trackEvent(String eventName, Map<String, String> params, String eventToken) {
        // The volatile map is read once into a local, so one lookup sees one table even if the
        // field is replaced meanwhile. A null table leaves a null token as it is.
        HashMap<String, String> tokens = adjustReportData;
        // A token passed in always wins over the table. Only a null token is looked up, so an
        // empty string is kept as given.
        if (eventToken == null && tokens != null) {
            eventToken = tokens.get(eventName);
        }
        BaseParams.AdjustParams adjustParams = new BaseParams.AdjustParams();
        adjustParams.eventName = eventName;
        adjustParams.eventToken = eventToken;
        // The parameters are copied into a new map, so later changes to the caller's map do not
        // reach the tracked event.
        adjustParams.params = new HashMap<String, Object>(params);
        SDKAdApi.getInstance().track(adjustParams);
    }
}
