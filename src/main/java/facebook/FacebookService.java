/*
 * Opens the Facebook customer-service page only when the feature is on and a page URL is
 * configured, logging and returning at the first missing condition.
 */
package facebook;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;

import app.sdk.login.EventHelper;

/**
 * The game's Facebook features: enabled comes from the server config (is_facebook); open shows
 * the Facebook customer-service page of the config (kefu.fb) in the browser.
 */
public final class FacebookService {
    public static volatile boolean enabled;

    public static void open() {
        if (!enabled) {
            LogTool.d("facebook未开启");
            return;
        }
        // KEFU_BEAN can be null; the null url then fails the empty check below.
        String url = Constants.KEFU_BEAN == null ? null : Constants.KEFU_BEAN.fb;
        if (Kits.Empty.check(url)) {
            LogTool.d("facebook客服地址为空");
            return;
        }
        // Saved only once a URL is known, so refused opens are not counted as contacts.
        EventHelper.saveEvent(Constants.EventKey.APP_CONTACT_SERVICE);
        Kits.App.openBrowser(AwInSDK.mActivity, url);
    }
}
