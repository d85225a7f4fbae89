/*
 * A builder collects permission names, and request() checks each one against the activity. Below
 * API 23, every permission counts as granted and the callback runs at once. Otherwise a
 * PermissionFragment with no view is added to the activity. It asks the system in onCreate, sorts
 * the answer into granted and denied lists, removes itself, and calls the OnPermission callback
 * once.
 */
package com.zalnovio.sdk.util.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Requests runtime permissions through the Activity API: permissions already granted are answered
 * at once, the others are asked by a headless fragment that receives the result.
 * Usage: {@code XXPermissions.with(activity).permission(p).request(callback)}.
 */
public final class XXPermissions {

    public static final String FRAGMENT_TAG = "aw_permission_fragment";
    /**
     * Lets the fragment ignore results that do not belong to its own request.
     */
    public static final int REQUEST_CODE = 0x5a01;

    public final Activity activity;
    public final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    /**
     * Names are appended in call order, and duplicates are kept.
     */
    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission callback) {
        List<String> denied = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                // A single permission that is not granted is enough to send the whole request to
                // the fragment.
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        if (denied.isEmpty()) {
            // A copy is passed, so the callback cannot change this builder's list.
            callback.hasPermission(new ArrayList<>(permissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        // The full list is asked, not only the denied names. The system answers already granted
        // ones without a prompt, so the result reports them as granted too.
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.callback = callback;
        FragmentManager fm = activity.getFragmentManager();
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state. The commit runs later on the main thread, so onCreate and the system prompt
        // happen after request() returns.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Asks for the permissions when attached and answers the callback with the result.
     */
    public static final class PermissionFragment extends Fragment {

        /**
         * These are set directly before the add rather than through arguments, so a fragment
         * recreated by the system has them null; onCreate checks for that.
         */
        String[] permissions;
        OnPermission callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null || callback == null) {
                // recreated by the system without a request: nothing to ask
                detach();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < perms.length; i++) {
                // A permission with no matching entry in grantResults counts as denied.
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(perms[i]);
                } else {
                    denied.add(perms[i]);
                    // A denied permission whose rationale should not be shown marks the denial as
                    // permanent. Example: camera granted and storage denied with no rationale
                    // gives hasPermission([camera], false), then noPermission([storage], true).
                    if (!shouldShowRequestPermissionRationale(perms[i])) {
                        never = true;
                    }
                }
            }
            // The callback field is cleared before answering, so a repeated result delivery finds
            // null and returns early. The fragment is also removed before the callback runs.
            OnPermission cb = callback;
            callback = null;
            detach();
            if (denied.isEmpty()) {
                cb.hasPermission(granted, true);
            } else {
                if (!granted.isEmpty()) {
                    // On partial success both methods are called: hasPermission first with all
                    // false, then noPermission.
                    cb.hasPermission(granted, false);
                }
                cb.noPermission(denied, never);
            }
        }

        private void detach() {
            FragmentManager fm = getFragmentManager();
            // getFragmentManager is null once the fragment is detached, and the removal is skipped
            // in that case.
            if (fm != null) {
                fm.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
