/*
 * Runs the countdown by posting one Runnable once a second on the shared main-thread handler. The
 * button's text is captured at construction and restored when the count reaches zero. Because the
 * methods touch the view directly, call them on the main thread.
 */
package com.zalnovio.sdk.util;

import android.widget.TextView;

/**
 * Countdown on a "send code" button: after {@link #send()} the button is disabled and shows the
 * seconds left (60 s), then gets its text back and is enabled again.
 */
public class SendVerifyCodeUtil {

    public static final int COUNT_DOWN_SECONDS = 60;

    public final TextView sendView;
    public final CharSequence sendText;
    public int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: send() shows "60s". Each tick counts down and posts again, and the tick
            // that reaches 0 enables the button instead of posting, 60 s after send().
            secondsLeft--;
            if (secondsLeft <= 0) {
                sendView.setEnabled(true);
                sendView.setText(sendText);
            } else {
                sendView.setText(secondsLeft + "s");
                MainLooper.getInstance().postDelayed(this, 1000);
            }
        }
    };

    public SendVerifyCodeUtil(TextView sendView) {
        this.sendView = sendView;
        this.sendText = sendView.getText();
    }

    /**
     * The code was sent: starts the countdown.
     */
    public void send() {
        // Removing any pending tick first makes a second send() restart at 60 instead of running
        // two countdowns at double speed.
        MainLooper.getInstance().removeCallbacks(tick);
        secondsLeft = COUNT_DOWN_SECONDS;
        sendView.setEnabled(false);
        sendView.setText(secondsLeft + "s");
        MainLooper.getInstance().postDelayed(tick, 1000);
    }
}
