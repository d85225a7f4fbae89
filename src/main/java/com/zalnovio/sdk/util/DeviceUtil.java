/*
 * Collects device and network details: Android ID, SIM serial, Wi-Fi MAC, carrier name, screen
 * size, bar heights and connection type. Most lookups use the Activity stored by init, so init
 * must run before getAndroidId, getIccId, getProvidersName or GetNetworkType. getPackageName,
 * getScreen and getMacDefault use AwInSDK.mApplication instead. The TelephonyManager, MAC and
 * screen string are kept in static fields after the first lookup and shared by later calls.
 * Failures are swallowed and turned into fallback strings such as "", "N/A" or "unknow".
 */
package com.zalnovio.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.zalnovio.sdk.AwInSDK;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class DeviceUtil {
    /**
     * Cache for getMac; it stays "" until a lookup yields a non-empty address.
     */
    private static String mac = "";

    /**
     * Cached "width*height" string from getScreen; it is public and non-final.
     */
    public static String screen = "";

    private static Activity mActivity;

    /**
     * Created lazily from mActivity by getIccId or getProvidersName and then reused by both.
     */
    private static TelephonyManager tm;

    public static String getAndroidId() {
        // Reads the ANDROID_ID key through Settings.System with mActivity's resolver; any value
        // Kits.Empty.check flags is normalized to "".
        String androidId = Settings.System.getString(mActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (Kits.Empty.check(androidId)) {
            androidId = "";
        }
        return androidId;
    }

    public static String getIccId() {
        String iccId = "N/A";
        if (tm == null) {
            tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        }
        try {
            // Without READ_PHONE_STATE the method returns "N/A" before touching the SIM; any
            // exception from the lookup also leaves "N/A".
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return iccId;
            }
            iccId = tm.getSimSerialNumber();
        } catch (Exception e) {

        }
        return iccId;
    }

    public static String getMac() {
        // Only a non-empty result is cached, so an empty lookup is retried on the next call.
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }
        // Below API 24 the address is read from the wlan0 sysfs file through a shell command; from
        // API 24 on it comes from the wlan0 network interface.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mac = getMacAddress();
        } else {
            mac = getMacFromHardware();
        }
        if (mac == null)
            mac = "";
        return mac;
    }


    private static String getMacAddress() {
        String line = "";
        String macSerial = "";
        try {
            Process process = Runtime.getRuntime().exec(
                    "cat " + "/sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // Keeps only the first output line, trimmed; if the command prints nothing or throws
            // IOException, the result is "".
            for (; null != line; ) {
                line = input.readLine();
                if (line != null) {
                    macSerial = line.trim();// 去空格
                    break;
                }
            }
            input.close();
            process.destroy();
        } catch (IOException ex) {
        }
        return macSerial;
    }


    private static String getMacFromHardware() {
        String strMac = "";
        try {
            ArrayList<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is used; with no such interface, a null hardware
                // address, or any exception, the method returns "".
                if (!nif.getName().equals("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder macText = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits plus a colon, e.g. bytes 0x0A and
                    // -1 give "0A:FF:", and the trailing colon is then dropped to yield "0A:FF".
                    macText.append(String.format("%02X:", b));
                }
                if (!TextUtils.isEmpty(macText)) {
                    macText.deleteCharAt(macText.length() - 1);
                }
                return macText.toString();
            }
        } catch (Exception e) {

        }
        return strMac;
    }


    /**
     * 获取虚拟按键的高度
     *
     * @param activity 当前Activity
     * @return 虚拟按键高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        Display d = activity.getWindowManager().getDefaultDisplay();
        Point realDisplaySize = new Point();
        Point displaySize = new Point();
        d.getSize(displaySize);
        d.getRealSize(realDisplaySize);

        Resources res = activity.getResources();
        // Looks up the framework navigation_bar_height dimension by name; getDimensionPixelSize
        // throws Resources.NotFoundException if the identifier comes back as 0.
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return res.getDimensionPixelSize(resourceId);
    }

    /**
     * 返回packagename
     *
     * @return String
     */
    public static String getPackageName() {
        // Depends on AwInSDK.mApplication being set; AssetsUtil.CONFIG_JSON calls this during its
        // class initialization.
        return AwInSDK.mApplication.getPackageName();
    }

    /**
     * 返回运营商信息
     *
     * @return String
     */
    public static String getProvidersName() {
        if (tm == null) {
            tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        }
        String simOperator = null;
        try {
            simOperator = tm.getSimOperator();
        } catch (Exception e) {

        }
        // Stays "unknow" when the operator code is null, the lookup threw, or the code matches
        // none of the listed prefixes.
        String providersName = "unknow";
        if (simOperator == null) {
            return providersName;
        }
        // Matching is by prefix of the SIM operator code, grouped into three carrier display
        // names.
        if (simOperator.startsWith("46000") || simOperator.startsWith("46002")) {
            providersName = "中国移动";
        } else if (simOperator.startsWith("46001") || simOperator.startsWith("46006") || simOperator.startsWith("46009")) {
            providersName = "中国联通";
        } else if (simOperator.startsWith("46003") || simOperator.startsWith("46005") || simOperator.startsWith("46011")) {
            providersName = "中国电信";
        }
        return providersName;
    }


    /**
     * 返回屏幕尺寸像素（例如：1920*1080）
     *
     * @return String
     */
    public static String getScreen() {
        // Once computed, the cached string is returned, so a later rotation or display change is
        // not reflected; e.g. metrics of 1080 by 2340 pixels give "1080*2340".
        if (!Kits.Empty.check(screen)) {
            return screen;
        }
        WindowManager wm = (WindowManager) AwInSDK.mApplication.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screen = metrics.widthPixels + "*" + metrics.heightPixels;
        return screen;
    }


    /**
     * 获取状态栏高度
     *
     * @param activity 当前Activity
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        //获取status_bar_height资源的ID
        Resources resources = activity.getResources();
        // Uses the same name-based framework dimension lookup as getNavigationBarHeight, here for
        // status_bar_height, with the same exception when the identifier is 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen",
                "android");
        //根据资源ID获取响应的尺寸值
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 初始化
     *
     * @param activity 当前Activity
     */
    public static void init(Activity activity) {
        // Stores the Activity statically; it is the context for Android ID, telephony and
        // connectivity lookups, so it must be set before them.
        mActivity = activity;
    }


    /**
     * 获取当前网络状态
     *
     * @return 为空返回unknow
     */
    public static String GetNetworkType() {
        ConnectivityManager conMan = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMan.getActiveNetworkInfo();
        String netWorkType = "";
        // Only a connected active network is classified; no network, or a type other than Wi-Fi or
        // mobile, leaves "" and ends as "unknow".
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netWorkType = "WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                int subType = info.getSubtype();
                // Starts from the subtype name, so a subtype not listed below is returned under
                // its own name rather than a generation label.
                netWorkType = info.getSubtypeName();
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_1xRTT: // 1xRTT
                    case TelephonyManager.NETWORK_TYPE_IDEN: // iden
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        netWorkType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netWorkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE: // 4g
                        netWorkType = "4G";
                        break;
                    default:
                        // Unlisted subtypes whose names are TD-SCDMA, WCDMA or CDMA2000, compared
                        // case-insensitively, are still reported as 3G.
                        if (netWorkType.equalsIgnoreCase("TD-SCDMA") || netWorkType.equalsIgnoreCase("WCDMA") || netWorkType.equalsIgnoreCase("CDMA2000")) {
                            netWorkType = "3G";
                        }
                        break;
                }
            }
        }
        if (Kits.Empty.check(netWorkType)) {
            netWorkType = "unknow";
        }
        return netWorkType;
    }

    /**
     * 获取wifi mac地址
     *
     * @return 大写的mac地址
     */
    private static String getMacDefault() {
        // Returns "" when ContextUtil.isDestroy reports the application context as destroyed.
        if (ContextUtil.isDestroy(AwInSDK.mApplication)) {
            return "";
        }
        String wifiMac = "";
        WifiManager wifiManager = (WifiManager) AwInSDK.mApplication.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = null;
        try {
            info = wifiManager.getConnectionInfo();
        } catch (Exception e) {

        }
        // A getConnectionInfo call that throws or returns null yields "".
        if (info == null) {
            return wifiMac;
        }
        wifiMac = info.getMacAddress();
        if (!TextUtils.isEmpty(wifiMac)) {
            // Locale.ENGLISH keeps the upper-casing independent of the device locale, e.g. of
            // Turkish dotted-i rules.
            wifiMac = wifiMac.toUpperCase(Locale.ENGLISH);
        }
        return wifiMac;
    }
}
