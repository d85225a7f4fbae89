/*
 * Keeps no state; its constructor only reads the SDK's current activity.
 */
package app.dialog;

import android.app.Activity;

import com.zalnovio.sdk.AwInSDK;

/**
 * @hide
 */
public final class ActivityHolder {

	public ActivityHolder() {
		Activity activity = AwInSDK.mActivity;
	}
}
