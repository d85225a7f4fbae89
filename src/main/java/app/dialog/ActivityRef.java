/*
 * Keeps no fields; constructing it only reads the SDK-wide current activity.
 */
package app.dialog;

import android.app.Activity;

import com.zalnovio.sdk.AwInSDK;

/**
 * @hide
 */
public final class ActivityRef {

	public ActivityRef() {
		Activity activity = AwInSDK.mActivity;
	}
}
