/*
 * A pause of the aw channel's game activity closes the current online period through SdkTracker.
 */
package lifecycle;

import tracker.SdkTracker;

/**
 * Activity lifecycle work of the "aw" channel.
 */
public final class AwLifecycle {

    /**
     * The game paused: its online time so far is stored.
     */
    public static void onPause() {
        SdkTracker.onPause();
    }
}
