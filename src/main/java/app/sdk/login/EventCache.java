/*
 * Keeps pending analytics events as a JSON list of EventV3Data records in SPUtils under
 * aw_sdk_sp_user_event_v3, grouped into records keyed by user id plus records with no user id.
 * addEvent reads the stored list, appends the event to a matching record or to a new one, and
 * hands the whole list to saveEvents, which writes it back. The shared uploading flag makes
 * saveEvents defer: while it is true nothing is written, and addEvent runs again on the main
 * looper 1500 ms later.
 */
package app.sdk.login;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.EventV3Data;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

public final class EventCache {
    /**
     * Volatile, so a change made on another thread is seen by the next saveEvents call. This file
     * only reads it.
     */
    public static volatile boolean uploading = false;

    public static void saveEvents(List<EventV3Data> list, EventV3Data.EventsBean eventsBean) {
        if (uploading) {
            // Waiting for the current SP file data to be sent successfully,
            // and then perform the operation. before saving up, to prevent data overwriting.
            MainLooper.getInstance().postDelayed(() -> {
                LogTool.v("aw_event", "正在上报数据，延迟1500ms重新走一遍保存");
                addEvent(eventsBean);
            }, 1500);
        } else {
            String listToJson = FastJsonUtils.toJson(list);
            SPUtils.save("aw_sdk_sp_user_event_v3", listToJson);
            LogTool.v("aw_event", "保存要上报的数据：" + listToJson);
        }
    }

    public static void addEvent(EventV3Data.EventsBean eventsBean) {
        if (eventsBean.event_id.equals("sys.exception")
            || eventsBean.event_id.equals("sys.startup")) {
            // These two event ids get the game alias added to their properties before storing,
            // which requires properties to be non-null.
            eventsBean.properties.put("project_alias", Constants.GAME_ALIAS);
        }
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        List<EventV3Data> v3List = null;
        String jsonString = SPUtils.getValue("aw_sdk_sp_user_event_v3");
        if (!Kits.Empty.check(jsonString)) {
            // Pick out previously saved data.
            v3List = FastJsonUtils.toList(jsonString, EventV3Data.class);
        }

        // There are three cases: a stored list with a logged-in user, a stored list with no user,
        // and nothing stored.
        if (!Kits.Empty.check(v3List) && userInfo != null) {
            // Append to the record of the logged-in user.
            for (int i = 0; i < v3List.size(); i++) {
                EventV3Data eventV3Data = v3List.get(i);
                // Records are matched by account, not bcAccount. Before the event is appended, a
                // matched record has its reg_time, ad attribution fields, device id and versions
                // refreshed from the current user.
                if (!Kits.Empty.check(eventV3Data.user_id)
                    && eventV3Data.user_id.equals(userInfo.account)) {
                    List<EventV3Data.EventsBean> list = eventV3Data.events;
                    String deviceId = !Kits.Empty.check(Constants.IMEI) ? Constants.IMEI :
                        Constants.OAID;
                    LoginResultBean.DataBean currentUser = SPUtils.getUserInfo();
                    eventV3Data.reg_time =
                        currentUser == null ? 0 : (int) currentUser.new_game_user_regtime; // Modify regTime.
                    eventV3Data.ad_platform =
                        currentUser == null ? "" : currentUser.ad_platform;
                    eventV3Data.ad_account_id =
                        currentUser == null ? "" : currentUser.ad_account_id;
                    eventV3Data.ad_plan_id =
                        currentUser == null ? "" : currentUser.ad_plan_id;
                    eventV3Data.ad_creative_id =
                        currentUser == null ? "" : currentUser.ad_creative_id;
                    eventV3Data.ad_material_id =
                        currentUser == null ? "" : currentUser.ad_material_id;
                    eventV3Data.ad_site =
                        currentUser == null ? "" : currentUser.ad_site;
                    eventV3Data.device_id = deviceId;
                    eventV3Data.app_ver = Kits.Package.getVersionName();
                    eventV3Data.sdk_ver = Constants.SDKVersionName.VERSION_NAME;
                    if (Kits.Empty.check(list)) list = new ArrayList<>();
                    list.add(eventsBean);
                    eventV3Data.events = list;
                    saveEvents(v3List, eventsBean);
                    return;
                }
            }
        } else if (!Kits.Empty.check(v3List)) {
            for (EventV3Data eventV3Data : v3List) {
                // When user_id is empty, just add the data to the current record.
                if (Kits.Empty.check(eventV3Data.user_id)) {
                    if (eventV3Data.events == null)
                        eventV3Data.events = new ArrayList<>();
                    eventV3Data.events.add(eventsBean);
                    saveEvents(v3List, eventsBean);
                    return;
                }
            }
        } else {
            v3List = new ArrayList<>();
        }
        // There is no match before, create a new object.
        EventV3Data eventV3Data = new EventV3Data();
        // This is reached when nothing matched, including a logged-in user with no record yet. The
        // new record gets user_id only from a non-empty account and carries no reg_time or ad
        // fields.
        if (userInfo != null) {
            if (!Kits.Empty.check(userInfo.account)) {
                eventV3Data.user_id = userInfo.account;
            }
        }
        // IMEI is preferred. The OAID set by AdIdHelper is used when IMEI is empty.
        String deviceId = !Kits.Empty.check(Constants.IMEI) ? Constants.IMEI : Constants.OAID;
        eventV3Data.device_id = deviceId;
        eventV3Data.app_ver = Kits.Package.getVersionName();
        eventV3Data.sdk_ver = Constants.SDKVersionName.VERSION_NAME;

        List<EventV3Data.EventsBean> list = new ArrayList();
        list.add(eventsBean);
        eventV3Data.events = list;
        v3List.add(eventV3Data);
        saveEvents(v3List, eventsBean);
    }
}
