/*
 * Checks two AwInSDK device queries. The device-code callback, registered before init, must
 * receive the advertising id once init has read it; the id is put in secure settings under
 * advertising_id beforehand so the expected value is known. isEmulator is then checked before and
 * after the build fingerprint is changed.
 */
package com.zalnovio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.SdkRun;

/** The device id reaches the game once known; the emulator check reads the build. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest extends SdkRun {

    @Test
    public void deviceIdArrivesOnceReadyAndEmulatorBuildsAreTold() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "advertising_id", "38400000-8cf0-11bd-b23e-10b96e40000d");
        List<String> ids = new CopyOnWriteArrayList<>();
        // Registered before init so the first reported value is caught; the list tolerates being
        // added to from another thread while idleUntil polls it.
        AwInSDK.getInstance().setDeviceCodeCallback(ids::add);
        init();
        idleUntil(() -> !ids.isEmpty());
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", ids.get(0));

        assertFalse(AwInSDK.getInstance().isEmulator(activity));
        // The fingerprint changes after the first check and the answer flips, so isEmulator reads
        // the build on each call instead of keeping an earlier result.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        assertTrue(AwInSDK.getInstance().isEmulator(activity));
    }
}
