/*
 * Resolves the device identifier kept in Constants from three sources: an OAID delivered through
 * the MdidSdkHelper callback, the Google advertising id read on the network executor, and, as a
 * last resort, a random id stored through SPUtils. Writes to Constants.OAID, ADID and
 * OAID_IS_RANDOM_CREATE run under the AdIdHelper class lock, which generateRandomId also holds
 * because it is static synchronized. Each path that settles an id calls EventTracker.onIdReady.
 */
package app.sdk.login;

import android.app.Application;
import android.util.Log;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.AdvertisingIdUtil;
import com.zalnovio.sdk.util.AppExecutors;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.bun.miitmdid.core.MdidSdkHelper;

import config.EventTracker;

import java.util.UUID;

public final class AdIdHelper {
    public static void initOaid(Application app) {
        try {
            // The result arrives through this callback. An id that is empty or starts with
            // "00000000" or "0000-" is dropped without calling onIdReady.
            MdidSdkHelper.InitSdk(app, true, (isSupport, idSupplier) -> {
                if (idSupplier == null) {
                    LogTool.e("idSupplier is null");
                    return;
                }
                if (idSupplier.isSupported()) {
                    String oaid = idSupplier.getOAID();
                    if (!Kits.Empty.check(oaid)) {
                        if (!oaid.startsWith("00000000") && !oaid.startsWith("0000-")) {
                            // An already known advertising id takes precedence over the OAID.
                            if (!Kits.Empty.check(Constants.ADID)) {
                                EventTracker.onIdReady();
                                return;
                            }
                            synchronized (AdIdHelper.class) {
                                // An OAID of abc is stored as odid-abc. Clearing the random flag
                                // stops a later generateRandomId call from replacing it.
                                Constants.OAID = "odid-" + oaid;
                                Constants.OAID_IS_RANDOM_CREATE = false;
                            }
                            Log.d(LogTool.TAG_PUBLIC, "获取OAId:" + oaid);
                            EventTracker.onIdReady();
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogTool.e(e);
        }
    }

    public static void fetchGoogleAdId() {
        // The id is read on the network executor, so this method returns at once and the lookup
        // stays off the calling thread.
        AppExecutors.getInstance().networkIO().execute(() -> {
            String googleAD = AdvertisingIdUtil.getGoogleAdId(AwInSDK.mApplication);
            Log.d(LogTool.TAG_PUBLIC, "获取ADId1:" + googleAD);
            if (!Kits.Empty.check(googleAD)) {
                if (!googleAD.startsWith("00000000") && !googleAD.startsWith("0000-")) {
                    if (!Kits.Empty.check(Constants.ADID)) {
                        EventTracker.onIdReady();
                        return;
                    }
                    Log.d(LogTool.TAG_PUBLIC, "获取ADId2:" + googleAD);
                    synchronized (AdIdHelper.class) {
                        Constants.ADID = googleAD;
                        // The Google id fills both fields. Once ADID is set, the OAID callback
                        // above returns early and leaves this value in place.
                        Constants.OAID = Constants.ADID;
                        Constants.OAID_IS_RANDOM_CREATE = false;
                    }
                    EventTracker.onIdReady();
                }
            }
        });
    }

    public synchronized static void generateRandomId() {
        // Falls back to a stored or newly generated random id when no real device id is known.
        if (Kits.Empty.check(Constants.OAID) || Constants.OAID_IS_RANDOM_CREATE) {
            Constants.OAID_IS_RANDOM_CREATE = true;
            String uuid = SPUtils.getRandomId();
            if (Kits.Empty.check(uuid)) {
                // A fresh 36-character UUID has its first eight characters replaced by the literal
                // awsdksdk, so its length stays 36. A stored id is reused and written back
                // unchanged.
                uuid = UUID.randomUUID().toString();
                if (uuid.length() > 8) {
                    uuid = "awsdksdk" + uuid.substring(8);
                }
            }
            SPUtils.setRandomId(uuid);
            Constants.OAID = uuid;
            EventTracker.onIdReady();
            LogTool.e("设备码为空：随机生成：" + uuid);
        }
    }
}
