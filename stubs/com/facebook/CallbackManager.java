package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

/** Stand-in for the Facebook SDK (not the real library): hands activity results to the callback
 * registered for their request code. */
public interface CallbackManager {

    /**
     * Returns true when a registered callback took the result.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
