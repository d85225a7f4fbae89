/*
 * Logs how the AdMob ad inspector closed, with the error code and message when there is one.
 */
package admob;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.zalnovio.sdk.util.LogTool;

/**
 * AdMob 广告调试工具关闭回调: only logs how the inspector ended.
 */
public final class AdmobInspectorListener implements OnAdInspectorClosedListener {
    @Override
    public void onAdInspectorClosed(AdInspectorError error) {
        // A null error means the inspector closed normally.
        if (error == null) {
            LogTool.d("AdmobSdk--adInspector closed");
        } else {
            LogTool.d("AdmobSdk--adInspector error:" + error.getCode() + " " + error.getMessage());
        }
    }
}
