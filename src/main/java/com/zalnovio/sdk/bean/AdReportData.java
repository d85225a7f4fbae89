/*
 * Plain holder of one ad report; the allowed values listed above are not enforced here.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

/**
 * One ad event for the server's ad report: ad_type "1" banner, "2" interstitial, "3" rewarded;
 * action_type "show", "click" or "close"; status is 1 on show reports and 0 otherwise.
 */
public class AdReportData implements Serializable {
    public String ad_id;
    public String ad_type;
    public String ad_platform;
    public String ad_place;
    public String action_type;
    public int status;
}
