/*
 * Builds two kinds of events: saveEvent stores a named event carrying the MAC address and locale
 * country through SPUtils, and reportError forwards an error map to AnalyticsHelper.reportEvent.
 */
package app.sdk.login;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.SPUtils;

import config.ChannelConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class EventHelper {
    // Build the event data and then press it into the cache.
    public static void saveEvent(String eventName) {
        EventData.EventsBean eventsBean = new EventData.EventsBean();
        eventsBean.event = eventName;
        Map<String, Object> properties = eventsBean.properties;
        properties.put("mac", DeviceUtil.getMac());
        // getCountry gives the region code of the default locale, for example US for en_US, or an
        // empty string when the locale has none.
        properties.put("country", Locale.getDefault().getCountry());
        SPUtils.saveEventData(eventsBean);
    }

    public static void reportError(String eventName, String error) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("reportType", "custom");
        map.put("adid", Constants.ADID);
        map.put("uuid", Constants.CUSTOM_ID);
        map.put("error", error);
        // Only the bc channel forwards the map; on other channels it is built and dropped. A name
        // outside reportEvent's fixed list is reported as a custom event.
        if (ChannelConfig.channel.equals("bc")) {
            AnalyticsHelper.reportEvent(eventName, map);
        }
    }
}
