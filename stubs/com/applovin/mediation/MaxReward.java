package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK (not the real library): the reward a rewarded ad grants. */
public class MaxReward {
    private final String label;
    private final int amount;

    /**
     * MAX's MaxReward is an interface, not constructible.
     */
    public MaxReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public String getLabel() {
        return label;
    }

    public int getAmount() {
        return amount;
    }
}
