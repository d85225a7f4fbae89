/*
 * Mutable holder filled by the game; GameReportStore.report copies it field by field into a
 * RoleReportBean, where reportType becomes eventtype and time becomes posttime.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

/**
 * One game event report (role event or "custom" with ext). The string fields go out empty rather
 * than null; level, time, regTime, power and stage stay 0 until assigned. time and regTime are
 * seconds.
 */
public class GameReportData implements Serializable {
    public String reportType = "";
    public String serverId = "";
    public String server_name = "";
    public String roleId = "";
    public String nickName = "";
    public int level;
    public long time;
    public long regTime;
    public int power;
    public int stage;
    public String ext = "";
}
