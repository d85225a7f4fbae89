/*
 * Sends three reports through the plug-in's JSON entry, one platform event, and one typed
 * GameReportData, then checks three sinks. The sinks are the names the bc ReportApi recorded, the
 * Adjust log lines for the entersvr and levelup tokens, and the h5/user requests on the server.
 */
package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.report.ReportApi;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.GameReportData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.SdkRun;

/** Game reports go to Adjust under their event tokens, to the bc report API and, as role reports, to the server. */
@RunWith(RobolectricTestRunner.class)
public class GameReportTest extends SdkRun {

    @Test
    public void reportsReachAdjustTheBcReportApiAndTheServer() {
        init();
        login();
        // The baseline is taken after login, so the SDK's own login reports are left out of the
        // names.
        int bcReports = ReportApi.events.size();

        plugin.gameReport("{\"reportType\":\"entersvr\",\"serverId\":\"1\",\"roleId\":\"r1\",\"nickName\":\"Hero\",\"level\":3}");
        plugin.gameReport("{\"reportType\":\"levelup\",\"serverId\":\"1\",\"roleId\":\"r1\",\"nickName\":\"Hero\",\"level\":4}");
        // This report has only ext, whose event_name and event_properties are nested JSON strings.
        // Its escapes unwrap in three levels.
        plugin.gameReport("{\"ext\":\"{\\\"event_name\\\":\\\"shop_open\\\",\\\"event_properties\\\":\\\"{\\\\\\\"tab\\\\\\\":2}\\\"}\"}");
        Map<String, Object> login = new HashMap<>();
        login.put("serverId", 1);
        login.put("roleId", "r1");
        AwInSDK.getInstance().platformEventReport("track_role_login", login);
        GameReportData levelUp = new GameReportData();
        levelUp.reportType = "levelup";
        levelUp.roleId = "r1";
        levelUp.level = 5;
        AwInSDK.getInstance().gameReport(levelUp);

        List<String> names = new ArrayList<>();
        for (Map.Entry<String, Object> e : ReportApi.events.subList(bcReports, ReportApi.events.size())) {
            names.add(e.getKey());
        }
        // entersvr becomes create_role, levelup becomes level_up, the ext report becomes
        // user_event, and track_role_login becomes role_login. The typed levelup adds no fifth
        // name.
        assertEquals(Arrays.asList("create_role", "level_up", "user_event", "role_login"), names);
        List<String> adjust = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Adjust")) {
            adjust.add(item.msg);
        }
        assertTrue(adjust.toString(), adjust.containsAll(Arrays.asList("event evt_entersvr", "event evt_levelup")));

        // Five server reports: entersvr 3, levelup 4 and levelup 5, plus two custom ones with
        // level 0 from the ext report and the platform event.
        idleUntil(() -> roleReports().size() == 5);
        List<String> reports = roleReports();
        // The requests can arrive in any order, so they are sorted before the comparison.
        Collections.sort(reports);
        assertEquals(Arrays.asList("custom 0", "custom 0", "entersvr 3", "levelup 4", "levelup 5"), reports);
    }

    /** The server's h5/user reports of the game (the SDK's own on login have no role). */
    private List<String> roleReports() {
        List<String> reports = new ArrayList<>();
        for (Map<String, String> r : server.requests("h5/user")) {
            // Keeps role r1's reports and the ext report, which has no role id but mentions
            // shop_open.
            if ("r1".equals(r.get("roleid")) || String.valueOf(r.get("ext")).contains("shop_open")) {
                reports.add(r.get("eventtype") + " " + r.get("level"));
            }
        }
        return reports;
    }
}
