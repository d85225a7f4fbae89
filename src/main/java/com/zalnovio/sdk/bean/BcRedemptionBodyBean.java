/*
 * Request body for a redemption. Both constructors fill the game and channel ids from Constants,
 * fix worldId at 1 and copy the stored bcAccount into userId. The second constructor also stores
 * the data string. level, actorId and recharge default to 0, and actorName stays null.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.SPUtils;

import java.io.Serializable;

public class BcRedemptionBodyBean implements Serializable {
    public int gameId;
    public int worldId;
    public int channelId;
    public String userId;
    public int level;
    public long actorId;
    public String actorName;
    public int recharge;
    public String data;

    public BcRedemptionBodyBean() {
        this.gameId = Constants.BC_GAME_ID;
        this.worldId = 1;
        this.channelId = Constants.BC_CHANNEL_ID;
        initOpenId();
    }

    public void initOpenId() {
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        // With no stored user, userId is left null.
        if (userInfo != null) {
            this.userId = userInfo.bcAccount;
        }
    }

    public BcRedemptionBodyBean(String data) {
        this.gameId = Constants.BC_GAME_ID;
        this.worldId = 1;
        this.channelId = Constants.BC_CHANNEL_ID;
        this.data = data;
        initOpenId();
    }
}
