/*
 * Sends six event names through AnalyticsHelper.reportEvent while role reports are on and nobody
 * is logged in. It then reads the GameReportStore.pending and ReportApi.events queues side by
 * side. Each name is rendered as its report type, server id, bc event name, and the bc params'
 * server id and action. One list compare therefore shows the mapping for every name.
 */
package app.sdk.login;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.data.EventParams;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.GameReportData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.sdk.report.GameReportStore;

/** Each event name gets its role report type and its bc report; unlisted names are custom events. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {

    @Test
    public void eventNameChoosesReportTypeAndBcReport() {
        // The application is set by hand because no init runs in this test.
        AwInSDK.mApplication = RuntimeEnvironment.getApplication();
        // role reports on, nobody logged in: the reports are kept for the login
        SdkInitializer.isRoleReport = true;
        List<String> names = Arrays.asList("entersvr", "levelup", "track_role_login", "start_update", "create_role", "shop_open");
        for (String name : names) {
            Map<String, Object> params = new HashMap<>();
            params.put("serverId", "7");
            params.put("roleId", "r1");
            AnalyticsHelper.reportEvent(name, params);
        }

        List<String> reports = new ArrayList<>();
        // The pairing assumes each reportEvent call adds exactly one entry to each queue, in call
        // order.
        for (int i = 0; i < names.size(); i++) {
            GameReportData data = GameReportStore.pending.get(i);
            Object bc = ReportApi.events.get(i).getValue();
            // Params that are EventParams print their server id and action; anything else prints
            // in quotes.
            reports.add(data.reportType + " " + data.serverId + " " + ReportApi.events.get(i).getKey() + " "
                    + (bc instanceof EventParams ? ((EventParams) bc).serverId + " " + ((EventParams) bc).action : "'" + bc + "'"));
        }
        // entersvr and levelup keep their own report type and the rest become custom. shop_open is
        // not listed, so its report has no server id and it goes to bc as user_event with the name
        // as its action.
        assertEquals(Arrays.asList("entersvr 7 create_role 7 null", "levelup 7 level_up 7 null",
                "custom 7 role_login 7 null", "custom 7 update_begin ''", "custom 7 create_role 7 null",
                "custom  user_event 0 shop_open"), reports);
        // A custom report keeps the original event name in ext, under event_name.
        assertEquals("track_role_login", JSON.parseObject(GameReportStore.pending.get(2).ext).getString("event_name"));
        // For an unlisted name the params go into ext as event_properties.
        assertEquals("r1", JSON.parseObject(GameReportStore.pending.get(5).ext).getJSONObject("event_properties").getString("roleId"));
    }
}
