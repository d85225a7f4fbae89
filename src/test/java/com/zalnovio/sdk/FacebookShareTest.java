/*
 * Checks that the three Facebook share calls report to the registered FacebookShareCallback only
 * when given content. An empty url, an empty image url and a null bitmap produce no callback at
 * all. A real url, image url and a 4x4 bitmap each report success. A package named
 * com.facebook.katana is installed first so the Facebook app appears present on the device.
 */
package com.zalnovio.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import com.facebook.FacebookException;
import com.zalnovio.sdk.callback.FacebookShareCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import localserver.SdkRun;

/** Facebook share answers the share callback; empty content is skipped. */
@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest extends SdkRun {
    /**
     * Callbacks are collected in arrival order; an error is recorded by its message.
     */
    private final List<String> told = new ArrayList<>();

    @Test
    public void sharesAnswerTheShareCallbackAndEmptyOnesAreSkipped() {
        init();
        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebookApp);
        AwInSDK sdk = AwInSDK.getInstance();
        sdk.setFacebookShareCallback(new FacebookShareCallback() {
            @Override
            public void onFacebookShareSuccess() {
                told.add("success");
            }

            @Override
            public void onFacebookShareCancel() {
                told.add("cancel");
            }

            @Override
            public void onFacebookShareError(FacebookException error) {
                told.add(error.getMessage());
            }
        });

        // These three empty inputs must be dropped without any callback, not reported as errors.
        sdk.shareFacebookUrl("");
        sdk.shareFacebookImageUrl("");
        sdk.shareFacebookImage(null);
        sdk.shareFacebookUrl("http://127.0.0.1:8040/page/share");
        sdk.shareFacebookImageUrl("http://127.0.0.1:8040/page/share.png");
        sdk.shareFacebookImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // After idling, exactly three successes means each non-empty share answered once and the
        // empty ones not at all.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success", "success", "success"), told);
    }
}
