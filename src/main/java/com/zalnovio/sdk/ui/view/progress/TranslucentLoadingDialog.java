/*
 * Builds a loading dialog from a layout, views and a style that ResourceUtil looks up by name, so
 * no generated R class is needed. The constructor inflates the layout and keeps the icon and both
 * text views. Each time the dialog starts, the rotating animation starts again, and stop() clears
 * it. Callers set the two text lines, hide or show the second line, and pass a DismissListener
 * that is adapted onto the platform dismiss listener.
 */
package com.zalnovio.sdk.ui.view.progress;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;

/**
 * Loading dialog: a turning icon with a text line and an optional second line.
 */
public class TranslucentLoadingDialog extends Dialog {

    private final ImageView loadingImage;
    private final TextView textView;
    private final TextView newTextView;

    /**
     * Translucent (dimmed) style.
     */
    public TranslucentLoadingDialog(Context context) {
        // Delegates to the themed constructor with the style found by name; a missing style
        // resolves to id 0.
        this(context, ResourceUtil.getStyleId(context, "aw_dialog_translucent"));
    }

    public TranslucentLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(ResourceUtil.getLayoutId(context, "aw_dialog_loading"));
        loadingImage = findViewById(ResourceUtil.getId(context, "iv_loading"));
        textView = findViewById(ResourceUtil.getId(context, "tv_loading_text"));
        newTextView = findViewById(ResourceUtil.getId(context, "tv_loading_new_text"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The animation is loaded again on every start, so each showing of the dialog begins a
        // fresh rotation.
        Animation animation = AnimationUtils.loadAnimation(getContext(), ResourceUtil.getAnimId(getContext(), "aw_anim_refresh"));
        loadingImage.startAnimation(animation);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setNewText(String text) {
        newTextView.setText(text);
    }

    public void setNewTextGone(boolean gone) {
        newTextView.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public void setDismissListener(ProgressDialogUtil.DismissListener listener) {
        // The given listener is captured as is and called with no arguments whenever the dialog is
        // dismissed.
        setOnDismissListener(dialog -> listener.dismiss());
    }

    /**
     * Stops the turning icon.
     */
    public void stop() {
        loadingImage.clearAnimation();
    }
}
