/*
 * Registers TwitterSDK under PlatformConstants.Twitter with LoginFunPlatformManager when the
 * module initializes, so later findSDK calls can return it.
 */
package com.q1.sdk.login.platform.twitter;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.LoginFunPlatformManager;
import com.q1.sdk.report.base.ReportProvider;

public class TwitterLoginProvider extends ReportProvider {

    @Override
    protected void initModule() {
        LoginFunPlatformManager.getInstance().addPlatformClass(PlatformConstants.Twitter, TwitterSDK.class);
    }

}
