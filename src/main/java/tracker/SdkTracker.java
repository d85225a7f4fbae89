/*
 * Measures online time in periods. A period starts at init or at a resume and ends at onPause,
 * which stores its length as an event and marks it closed with 0.
 */
package tracker;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.bean.EventData;

/**
 * Online time of the game: counted from start-up and from each return to the game activity,
 * stored as a "sys.online" event when the game pauses.
 */
public final class SdkTracker {
    /**
     * Start of the current online period, in ms.
     */
    public static volatile long onlineSince;

    public static void init() {
        onlineSince = System.currentTimeMillis();
    }

    /**
     * The game activity is back in front.
     */
    public static void onResume() {
        onlineSince = System.currentTimeMillis();
    }

    /**
     * The game left the front: the seconds since the period began are stored.
     */
    public static void onPause() {
        // 0 means no period is open, for example on a second pause with no resume between; nothing
        // is stored then.
        if (onlineSince == 0) {
            return;
        }
        EventData.EventsBean eventsBean = new EventData.EventsBean();
        eventsBean.event = Constants.EventKey.SYS_ONLINE;
        // Whole seconds, truncated: a period of 2999 ms is stored as 2.
        eventsBean.properties.put("duration", (System.currentTimeMillis() - onlineSince) / 1000);
        SPUtils.saveEventData(eventsBean);
        // Closing the period keeps a repeated pause from storing the same time twice.
        onlineSince = 0;
    }
}
