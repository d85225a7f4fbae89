/*
 * Keeps the list of shown CustomDialogs so they can be dismissed all together, or by name through
 * DismissTask.
 */
package app.dialog;

import java.util.concurrent.CopyOnWriteArrayList;

import base.CustomDialog;

/**
 * The CustomDialogs now shown; each adds itself on show and leaves once dismissed.
 */
public final class DialogRegistry {

    /**
     * A copy-on-write list lets DismissTask iterate while dialogs add or remove themselves, with
     * no ConcurrentModificationException.
     */
    public static final CopyOnWriteArrayList<CustomDialog> dialogs = new CopyOnWriteArrayList<>();

    private DialogRegistry() {
    }

    /**
     * Dismisses every shown dialog.
     */
    public static synchronized void dismissAll() {
        // The loop walks a snapshot, and the clear afterwards empties the list even for a dialog
        // whose dismiss did not remove it.
        for (CustomDialog dialog : dialogs) {
            dialog.dismiss();
        }
        dialogs.clear();
    }

    /**
     * Forgets every dialog without touching its window (the activity is going away).
     */
    public static synchronized void clear() {
        dialogs.clear();
    }
}
