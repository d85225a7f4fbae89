/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.login;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;

/**
 * Stand-in for the bc SDK's sign-in platform module contract (not the real library): start-up,
 * the host activity's lifecycle, sign-in and sign-out.
 */
public interface LoginPlatformIpm {

    void appInit(CommonConfig config, Application application);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onWindowFocusChanged(boolean hasFocus);

    void login();

    void logout();

    void requestApi(ExpandData expandData, ExpandCallback expandCallback);

    PlatformConstants getPlatform();
}
