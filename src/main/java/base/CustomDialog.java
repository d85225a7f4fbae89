/*
 * Android dialog whose theme, window, cancel behaviour and click listeners all come from
 * CustomDialogBuilder. The builder inflates or takes a content view and collects settings and
 * listeners, and build() applies them once in the constructor. show() adds the dialog to
 * DialogRegistry.dialogs and an internal dismiss listener removes it. The public
 * setOnDismissListener only stores a listener, which that internal one forwards to.
 */
package base;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zalnovio.sdk.util.ResourceUtil;

import app.dialog.DialogRegistry;

/**
 * Dialog built from a layout, with click listeners bound by view id.
 * While shown it is registered in {@link DialogRegistry} under its name.
 */
public class CustomDialog extends Dialog {

    /**
     * Name the dialog is registered under (the class name of its owner).
     */
    public final String name;
    /**
     * True from dismiss() until the dismiss has been delivered.
     */
    public volatile boolean isDismissing;

    /**
     * The caller's listener; it is kept here because the listener given to super must stay the
     * registry cleanup.
     */
    private OnDismissListener dismissListener;

    private CustomDialog(CustomDialogBuilder builder) {
        super(builder.activity, builder.style != 0 ? builder.style
                : ResourceUtil.getStyleId(builder.activity, "aw_dialog_custom_no_black_bg"));
        name = builder.name;
        View contentView = builder.contentView;
        // A layout kept by its owner may still sit in an earlier dialog.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // A layout inflated here keeps its root's size (e.g. a 300dp wide panel).
        if (contentView.getLayoutParams() != null) {
            // Passing the root's own LayoutParams keeps the sizes from its XML;
            // setContentView(View) alone would lay it out match-parent.
            setContentView(contentView, contentView.getLayoutParams());
        } else {
            setContentView(contentView);
        }
        setCancelable(builder.cancelable);
        // One flag governs both the back key and outside touches, so either both dismiss the
        // dialog or neither does.
        setCanceledOnTouchOutside(builder.cancelable);

        Window window = getWindow();
        if (window != null) {
            // Window attributes override the theme's size and position: by default the window
            // fills the screen, useDefaults() makes it wrap its content and centre it, and x and y
            // offset it relative to the gravity.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = builder.width;
            params.height = builder.height;
            params.gravity = builder.gravity;
            params.x = builder.x;
            params.y = builder.y;
            window.setAttributes(params);
            if (builder.animStyle != 0) {
                window.setWindowAnimations(builder.animStyle);
            }
        }

        // Listeners are bound by id inside the content view, and an id not found there is skipped
        // silently. For a repeated id the last listener wins, because SparseArray.put replaces the
        // earlier one.
        for (int i = 0; i < builder.clickListeners.size(); i++) {
            View view = contentView.findViewById(builder.clickListeners.keyAt(i));
            if (view != null) {
                view.setOnClickListener(builder.clickListeners.valueAt(i));
            }
        }

        // Runs on every dismissal, including the back key or an outside touch, so the registry
        // entry and isDismissing are reset however the dialog closed.
        super.setOnDismissListener(dialog -> {
            isDismissing = false;
            DialogRegistry.dialogs.remove(this);
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Registered only after super.show() returns; addIfAbsent keeps a repeated show() from
        // adding it twice.
        DialogRegistry.dialogs.addIfAbsent(this);
    }

    @Override
    public void dismiss() {
        // Only dismissing a visible dialog sets the flag; on a hidden one it is left as it is.
        if (isShowing()) {
            isDismissing = true;
        }
        super.dismiss();
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public static class CustomDialogBuilder {
        public int width = ViewGroup.LayoutParams.MATCH_PARENT;
        public int height = ViewGroup.LayoutParams.MATCH_PARENT;
        /**
         * Dialog theme; 0 means aw_dialog_custom_no_black_bg.
         */
        public int style;
        /**
         * Window animation style; 0 keeps the theme's.
         */
        public int animStyle;
        public int x;
        public int y;
        public int gravity = Gravity.CENTER;
        public boolean cancelable;

        private final Activity activity;
        private final View contentView;
        private final String name;
        private final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();

        public CustomDialogBuilder(Activity activity, String layoutName, String name) {
            // Inflating against a throwaway FrameLayout without attaching gives the root the
            // LayoutParams from its XML, which the dialog constructor then applies.
            this(activity, LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, layoutName),
                    new FrameLayout(activity), false), name);
        }

        public CustomDialogBuilder(Activity activity, View contentView, String name) {
            this.activity = activity;
            this.contentView = contentView;
            this.name = name;
        }

        /**
         * Centred window that wraps its content.
         */
        public CustomDialogBuilder useDefaults() {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
            gravity = Gravity.CENTER;
            return this;
        }

        public CustomDialogBuilder setClickListener(int viewId, View.OnClickListener listener) {
            clickListeners.put(viewId, listener);
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
