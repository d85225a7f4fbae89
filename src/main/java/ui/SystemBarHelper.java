/*
 * Hides the system bars again whenever they reappear, by delegating to menuHider.
 */
package ui;

import android.app.Activity;
import android.view.View;

/**
 * Keeps the system bars of an activity hidden: each time they come back, menuHider hides them.
 */
public final class SystemBarHelper {

    /**
     * Hides the bottom menu; flags are the system UI visibility flags that were shown.
     */
    public interface BottomMenuHider {
        void hide(int flags);
    }

    public BottomMenuHider menuHider;

    public SystemBarHelper(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            // A clear SYSTEM_UI_FLAG_FULLSCREEN bit means the bars came back. menuHider is read on
            // each change, so it can be set after construction.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 && menuHider != null) {
                menuHider.hide(visibility);
            }
        });
    }
}
