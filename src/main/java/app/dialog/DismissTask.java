/*
 * A Runnable that dismisses every registered dialog whose name equals the given one.
 */
package app.dialog;

import base.CustomDialog;

/**
 * Dismisses the shown dialogs registered under one name.
 */
public final class DismissTask implements Runnable {

    public final String name;

    public DismissTask(String name) {
        this.name = name;
    }

    @Override
    public void run() {
        for (CustomDialog dialog : DialogRegistry.dialogs) {
            // The task's name is the receiver of equals, so it must not be null. Dialogs with a
            // null name never match.
            if (name.equals(dialog.name)) {
                dialog.dismiss();
            }
        }
    }
}
