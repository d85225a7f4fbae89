/*
 * Holds whether Adjust event tokens are known, as NONE or READY. EventDispatcher.dispatch rewrites
 * it on every event.
 */
package app.sdk.login;

/**
 * Whether Adjust event tokens are known (see EventDispatcher.dispatch).
 */
public final class AdjustConfig {
    public static final int NONE = 0;
    public static final int READY = 1;

    public static volatile int state = NONE;
}
