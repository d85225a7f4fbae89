/* Stand-in for the Facebook SDK (not the real library). */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

import java.util.concurrent.atomic.AtomicLong;

/** Stand-in for the Facebook SDK (not the real library): no share screen opens. show "posts" the content
 * at once and returns the outcome as an activity result through the registered CallbackManager,
 * on the main thread: a post id for content with a link or photo, an error for empty content or
 * before FacebookSdk.sdkInitialize, a cancel for any result code other than RESULT_OK. */
public class ShareDialog {
    public static final int REQUEST_CODE = 0xFACE;
    private static final String EXTRA_POST_ID = "post_id";
    private static final String EXTRA_ERROR = "error";
    private static final AtomicLong POST_IDS = new AtomicLong();

    private final Activity activity;
    private CallbackManagerImpl callbackManager;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callbackManager = (CallbackManagerImpl) callbackManager;
        this.callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else if (data.hasExtra(EXTRA_ERROR)) {
                callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
            } else {
                callback.onSuccess(new Sharer.Result(data.getStringExtra(EXTRA_POST_ID)));
            }
            return true;
        });
    }

    public void show(ShareContent content) {
        Intent result = new Intent();
        if (!FacebookSdk.isInitialized()) {
            result.putExtra(EXTRA_ERROR, "The Facebook SDK has not been initialized");
        } else if (activity == null || content == null || !content.hasMedia()) {
            result.putExtra(EXTRA_ERROR, "Nothing to share");
        } else {
            result.putExtra(EXTRA_POST_ID, String.valueOf(POST_IDS.incrementAndGet()));
        }
        CallbackManagerImpl manager = callbackManager;
        if (manager != null) {
            // show always reports RESULT_OK, so a share through it never cancels, where a real
            // dialog reports a cancel when the user backs out.
            new Handler(Looper.getMainLooper()).post(
                    () -> manager.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, result));
        }
    }
}
