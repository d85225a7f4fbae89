/*
 * A singleton that holds the roll message view; the field is volatile so other threads see the
 * latest view.
 */
package app.floatball;

import com.zalnovio.sdk.floatball.floatballview.RollMsgView;

/**
 * Holds the roll message view of the current game activity.
 */
public final class RollMsgHolder {

    public static final RollMsgHolder INSTANCE = new RollMsgHolder();

    /**
     * Null until the SDK config has been applied to a live activity.
     */
    public volatile RollMsgView rollMsgView;

    private RollMsgHolder() {
    }
}
