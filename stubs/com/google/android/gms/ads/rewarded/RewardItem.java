package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads (not the real library): the reward a rewarded ad grants. */
public class RewardItem {
    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
