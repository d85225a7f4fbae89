/*
 * Builds a hidden, single-line scrolling TextView, attaches it to AwInSDK.parentLayout when one is
 * set, and records its visibility in the shared state field.
 */
package com.zalnovio.sdk.floatball.floatballview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;

/**
 * Rolling message line laid over the game's layout; it starts hidden.
 */
public class RollMsgView {

    /**
     * Visibility of the latest message line: View.GONE while no message is on screen.
     */
    public static volatile int state = View.GONE;

    public final TextView messageView;

    public RollMsgView(Activity activity) {
        messageView = new TextView(activity);
        messageView.setSingleLine(true);
        // Marquee scrolling only runs while the TextView is selected, hence setSelected(true)
        // below; a repeat limit of -1 scrolls without end.
        messageView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        messageView.setMarqueeRepeatLimit(-1);
        messageView.setSelected(true);
        messageView.setVisibility(View.GONE);
        ViewGroup parent = AwInSDK.parentLayout;
        // Without a parent layout the view is created but never attached, so it never appears.
        if (parent != null) {
            parent.addView(messageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Each new instance resets the shared state to GONE, because its view starts hidden.
        state = messageView.getVisibility();
    }
}
