/*
 * Its constructor reads the shared SDK activity into a local variable.
 */
package app.dialog;

import android.app.Activity;

import com.zalnovio.sdk.AwInSDK;

public final class SdkActivityHolder {

    public SdkActivityHolder() {
        Activity activity = AwInSDK.mActivity;

    }
}
