/*
 * Request body for a questionnaire query. Both constructors set a fixed server "0", the BC channel
 * and the "enUS" language, pick the world from Constants.ENVIRONMENT, then copy the stored
 * bcAccount into uuid. roleId and recharge are not set here.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.SPUtils;

import java.io.Serializable;

public class BcQuestionBodyBean implements Serializable {
    public String worldId;
    public String serverId;
    public String channelId;
    public String uuid;
    public String roleId;
    public String systemLanguage;
    public double recharge;
    public String data;

    public BcQuestionBodyBean() {
        // ENVIRONMENT 1 gives world "1". Any other value, including 0, gives "2".
        this.worldId = Constants.ENVIRONMENT == 1 ? "1" : "2";
        this.serverId = "0";
        this.channelId = String.valueOf(Constants.BC_CHANNEL_ID);
        this.systemLanguage = "enUS";
        initOpenId();
    }

    public void initOpenId() {
        // uuid stays null when no user info is stored, so it is only filled once login data has
        // been saved.
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        if (userInfo != null) {
            this.uuid = userInfo.bcAccount;
        }
    }

    public BcQuestionBodyBean(String data) {
        this.worldId = Constants.ENVIRONMENT == 1 ? "1" : "2";
        this.serverId = "0";
        this.channelId = String.valueOf(Constants.BC_CHANNEL_ID);
        this.data = data;
        this.systemLanguage = "enUS";
        initOpenId();
    }
}
