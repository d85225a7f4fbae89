/*
 * Static helpers for an Android SDK: URL parameter rewriting, random codes, input checks that
 * toast a localized message on failure, null-or-empty tests, package and metadata lookups,
 * Shanghai-zone day comparisons, and intents for the browser, mail, dialer, clipboard and other
 * apps. The nested Empty checks back the guards in most other methods. getAppMetaData,
 * getVersionName and getVersionCode read the shared AwInSDK context and return "" or 0 when it is
 * null. The browser, mail and dialer launchers first ask ClickUtils.isFastClick and silently drop
 * the call when it reports true, and startApplication combines Package.isApplicationInstall with
 * openBrowser.
 */
package com.zalnovio.sdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.MailTo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.zalnovio.sdk.AwInSDK;

import app.text.Joiner;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

@SuppressWarnings({"ResultOfMethodCallIgnored", "TryWithIdenticalCatches", "ConstantConditions"})
public class Kits {

    /**
     * 替换url中的参数
     *
     * @param key   要修改的键
     * @param value 要替换的值
     */
    @SuppressWarnings("ConstantConditions")
    public static String changeParamForKey(String url, String key, String value) {
        // A null or empty url or key returns url untouched, so a null url passes straight through.
        if (Kits.Empty.check(url) || Kits.Empty.check(key)) {
            return url;
        }
        // The lookbehind makes the pattern match key= only right after ? or &, so key "y" does not
        // match inside "xy=2". The match runs to the next & or the end, and every occurrence is
        // replaced. Example: "a?x=1&y=2" with key "y" and value "3" gives "a?x=1&y=3". A key that
        // is not present leaves the url unchanged; no parameter is added.
        return url.replaceAll(Joiner.join("(?<=[?&])(", key, "=[^&]*)"), key + "=" + value);
    }


    /**
     * 创建6位数的字符串
     * 先生成一个100000-999999之间的随机数，然后转字符串
     *
     * @return 创建6位数的字符串
     */
    public static String createRandom6() {
        // nextInt(900000) yields 0..899999, and adding 100000 shifts that to 100000..999999, so
        // the result always has exactly six digits and never a leading zero.
        return (new Random().nextInt(900000) + 100000) + "";
    }

    /**
     * @return 是否是横屏
     */
    public static boolean isLandscapeScreen(Application application) {
        // Only ORIENTATION_LANDSCAPE returns true; portrait and undefined orientations both end in
        // false.
        if (application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            return true;
        } else if (application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            return false;

        } else {
            return false;
        }
    }

    /**
     * 将...数组追加入 ...参数
     *
     * @param array 数组
     * @param str   追加的字符串
     */
    public static String[] addStringToArray(String[] array, String str) {
        // A new array one slot longer is built, so the input array is not modified, and a null
        // array throws. Example: {"a","b"} plus "c" gives {"a","b","c"}.
        String[] result = new String[array.length + 1];
        System.arraycopy(array, 0, result, 0, array.length);
        result[array.length] = str;
        return result;
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which is reported as not connected rather than
        // thrown.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 判断是否是main线程
     */
    public static boolean isOnMainThread() {
        // True only when the calling thread is the one owned by the main Looper;
        // ProgressDialogUtil uses this to decide whether to post to the main thread.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * 验证邮箱
     */
    public static boolean checkEmail(String email) {
        // Only null or "" is rejected, and a toast is shown before returning false. No email
        // format is checked, so a whitespace-only string passes.
        if (Empty.check(email)) {
            ToastUtil.toast(ResourceUtil.getString("aw_please_input_email"));
            return false;
        }
        return true;
    }

    /**
     * 验证手机号
     */
    public static boolean checkPhone(String tel) {
        // Same rule as checkEmail: only null or empty numbers are rejected with a toast, and
        // neither digits nor length are checked.
        if (Empty.check(tel)) {
            ToastUtil.toast(ResourceUtil.getString("aw_please_input_phone"));
            return false;
        }
        return true;
    }

    /**
     * 验证账号别名
     */
    public static boolean checkAccountAlias(String alias) {
        if (Empty.check(alias)) {
            ToastUtil.toast(ResourceUtil.getString("aw_please_input_account_alias"));
            return false;
        } else {
            // Accepted lengths are 4 to 20 inclusive, with a separate hint for each side. "abc" (3
            // characters) shows the minimum hint, and a 21-character alias shows the maximum hint.
            if (alias.length() < 4) {
                ToastUtil.toast(ResourceUtil.getString("aw_alias_length_hint"));
                return false;
            } else if (alias.length() > 20) {
                ToastUtil.toast(ResourceUtil.getString("aw_alias_length_hint_max"));
                return false;
            }
        }
        return true;
    }

    /**
     * 验证验证码
     */
    public static boolean checkVerifyCode(String code) {
        // Only emptiness is checked; no length or digit check is made here.
        if (Empty.check(code)) {
            ToastUtil.toast(ResourceUtil.getString("aw_please_input_verify"));
            return false;
        }
        return true;
    }


    /**
     * 验证密码
     */
    public static boolean checkPW(String password) {
        // Passwords of 6 to 18 characters pass, while empty, 5-character and 19-character input
        // all show the same hint. Empty.check runs first, so length() is never called on null.
        if (Empty.check(password) || (password.length() < 6) || (password.length() > 18)) {
            ToastUtil.toast(ResourceUtil.getString("aw_hint_input_pw"));
            return false;
        }
        return true;
    }

    /**
     * 校验空
     */
    public static class Empty {
        /**
         * String是否为空 为空返回true， 否则返回false
         */
        public static boolean check(String str) {
            // A string of spaces counts as non-empty; only null and "" return true.
            return null == str || "".equals(str);
        }


        /**
         * 数据是否为空 为空返回true， 否则返回false
         */
        public static boolean check(List collection) {
            return null == collection || collection.isEmpty();
        }

        /**
         * 数据是否为空 为空返回true， 否则返回false
         */
        public static boolean check(Map map) {
            return null == map || map.isEmpty();
        }

        /**
         * 数据是否为空 为空返回true， 否则返回false
         */
        public static boolean check(Set set) {
            return null == set || set.isEmpty();
        }

        /**
         * 对象是否为空 为空返回true， 否则返回false
         */
        public static boolean check(Object obj) {
            // Java picks the overload from the compile-time type, so a value typed as Object, such
            // as a Bundle.get result, is only tested for null even if it is an empty String at
            // runtime.
            return null == obj;
        }

        public static boolean check(byte[] bytes) {
            return null == bytes || bytes.length == 0;
        }

        public static boolean check(Object[] objects) {
            return objects == null || objects.length == 0;
        }

        public static boolean isDigitsOnly(String str) {
            // Null and "" are rejected before TextUtils.isDigitsOnly, which would otherwise report
            // true for an empty string.
            return str != null && !"".equals(str) && TextUtils.isDigitsOnly(str);
        }
    }

    /**
     * 输出应用签名的SHA密钥散列（Base64）
     */
    public static void getKeyHashValue() {
        try {
            // Reads the app's signing certificates through the shared AwInSDK.mApplication, so
            // this must run after that field is set.
            PackageInfo info = AwInSDK.mApplication.getPackageManager()
                    .getPackageInfo(AwInSDK.mApplication.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" names SHA-1 in the standard Java providers. Each signature gets its own
                // digest, which is Base64-encoded and logged, and nothing is returned.
                // Base64.DEFAULT adds a trailing newline to each logged value.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                LogTool.e("密钥散列：" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // A missing package or algorithm is only logged.
            LogTool.e(e.toString());
        }
    }

    // Orders keys by String.compareTo, that is by UTF-16 code unit, so uppercase sorts before
    // lowercase; a null key would throw.
    public static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }

    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            // Null and empty maps both give null rather than an empty map, so callers must
            // null-check the result.
            return null;
        } else {
            // The copy is a TreeMap, so later iteration follows key order. Example: keys "b", "A"
            // and "a" come out as "A", "a", "b". The original map is not changed.
            Map<String, Object> sortMap = new TreeMap<>(new MapKeyComparator());
            sortMap.putAll(map);
            return sortMap;
        }
    }

    public static class Package {
        public static boolean isApplicationInstall(Activity context, String pkgName) {
            // A null or empty package name is reported as not installed without querying.
            if (Empty.check(pkgName)) {
                return false;
            }
            // Scans every installed package and compares names exactly; the first match returns
            // true.
            List<PackageInfo> appList = context.getPackageManager().getInstalledPackages(0);
            for (PackageInfo item : appList) {
                if (item.packageName.equals(pkgName)) {
                    return true;
                }
            }
            return false;
        }

        public static String getAppMetaData(String name) {
            String result = "";
            Context context = AwInSDK.mApplication;
            // A missing shared application or an empty name yields "".
            if (context == null || TextUtils.isEmpty(name)) {
                return result;
            }
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle metaData = ai.metaData;
                    if (metaData != null) {
                        // Absent keys and null values keep "". Any other value is turned into text
                        // with String.valueOf, so an integer 5 becomes "5". Empty.check resolves
                        // to the Object overload here, so only null is filtered.
                        if (metaData.containsKey(name) && !Empty.check(metaData.get(name))) {
                            result = String.valueOf(metaData.get(name));
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogTool.e(e);
            }
            return result;
        }

        /**
         * 获取App versionName
         *
         * @return App versionName
         */
        public static String getVersionName() {
            // Reads from the application context and returns "" when that is unset or the lookup
            // fails.
            Context context = AwInSDK.mApplication;
            if (context == null) {
                return "";
            }
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = null;
            try {
                pi = pm.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return pi == null ? "" : pi.versionName;
        }

        /**
         * 获取App versionCode
         *
         * @return App versionCode
         */
        public static int getVersionCode() {
            // Unlike getVersionName, this reads AwInSDK.mActivity, so it returns 0 until an
            // activity is set, even when the application is available.
            Context context = AwInSDK.mActivity;
            if (context == null) {
                return 0;
            }
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = null;
            try {
                pi = pm.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return pi == null ? 0 : pi.versionCode;
        }

        /**
         * Return the application's name of the process.
         *
         * @return the application's name of the process
         */
        public static String getProcessName(Context context) {
            if (context == null) {
                return null;
            }
            // Finds the running process whose pid equals this process's pid and returns its name.
            // It returns null when no context is given or no entry matches.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> info = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : info) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
            return null;
        }
    }

    public static class App {

        /**
         * 打开浏览器
         */
        public static void openBrowser(Activity context, String url) {
            // A call arriving while ClickUtils.isFastClick reports true is dropped without
            // feedback.
            if (ClickUtils.isFastClick()) {
                return;
            }
            try {
                Intent intent = new Intent();
                // The VIEW intent is started only when the activity's current intent resolves
                // through the package manager; otherwise a no-browser toast is shown. Any
                // exception, such as no handler for the URL, shows the open-failure toast instead.
                if (context.getIntent().resolveActivity(context.getPackageManager()) != null) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } else {
                    ToastUtil.toast(ResourceUtil.getString("aw_phone_no_browser"));
                }
            } catch (Exception e) {
                ToastUtil.toast(ResourceUtil.getString("aw_open_browser_fail"));
            }
        }

        /**
         * 打开浏览器 并获取返回值
         */
        public static void openBrowserForResult(Activity context, String url) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            try {
                Intent intent = new Intent();
                if (context.getIntent().resolveActivity(context.getPackageManager()) != null) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // Request code 65535 is what the calling activity receives back in
                    // onActivityResult, so code checking the result must use the same number.
                    context.startActivityForResult(intent, 65535);
                } else {
                    ToastUtil.toast(ResourceUtil.getString("aw_phone_no_browser"));
                }
            } catch (Exception e) {
                ToastUtil.toast(ResourceUtil.getString("aw_open_browser_fail"));
            }
        }


        public static boolean isLoginDayAfterRegister(long timeStamp) {
            SimpleDateFormat sdf;
            String rightNow;
            Date now = new Date(System.currentTimeMillis()); //登录时间
            String registerTime;
            Date loginDate;
            Date registerDate;

            // timeStamp is in seconds and is multiplied by 1000 for Date.
            Date registeredAt = new Date(timeStamp * 1000); //注册时间

            //获取当前系统时间
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            //获取当前中国时间
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            // Today is taken as a Shanghai calendar date without a time, and registration as a
            // Shanghai wall-clock date and time.
            rightNow = sdf.format(now);

            //获取注册时间
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            //获取注册中国时间
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            registerTime = sdf.format(registeredAt);

            LogTool.e("注册时间：" + registerTime + "登录时间:" + rightNow);

            try {
                sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // Both strings are parsed back by formatters in the device's default zone. Both
                // therefore become instants in that same zone, and their difference keeps the
                // Shanghai wall-clock gap: loginDate is the start of today and registerDate is the
                // registration time.
                loginDate = sdf.parse(rightNow);
            } catch (ParseException e) {
                loginDate = null;
                e.printStackTrace();
            }

            try {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                registerDate = sdf.parse(registerTime);
            } catch (ParseException e) {
                registerDate = null;
                e.printStackTrace();
            }


            LogTool.e("注册时间中国时间：" + registerDate + "登录时间中国时间:" + loginDate);

            if (loginDate != null) {
                // True when registration falls within the 24 hours before today's midnight, that
                // is on the previous Shanghai calendar day. Registered yesterday at 10:00 gives a
                // 50,400,000 ms gap, which is within (0, 86,400,000], so true. Registered at
                // yesterday's 00:00:00 gives exactly 86,400,000 and still counts. Registered today
                // at 09:00 gives a negative gap and false, and registered two days ago exceeds the
                // limit and gives false.
                if (loginDate.getTime() - registerDate.getTime() > 0 && loginDate.getTime() - registerDate.getTime() <= 86400000) {
                    LogTool.e("是第二天");
                    return true;
                } else if (loginDate.getTime() - registerDate.getTime() <= 0) {
                    LogTool.e("不是第二天");
                    return false;
                } else {
                    LogTool.e("不是第二天");
                    return false;
                }
            } else {
                // A failed parse of today's date returns false.
                LogTool.e("不是第二天");
                return false;
            }


        }

        /**
         * 判断两个时间戳(登陆时间和注册时间)是否为同一天
         *
         * @param timeStamp,timeStamp2
         * @return true : 同一天; false ：不是同一天
         */
        public static boolean isSameDay(long timeStamp, long timeStamp2) {
            //获取注册时间
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            //获取注册中国时间
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            // Both second-based timestamps are formatted as Shanghai calendar dates and compared
            // as strings, so the device zone does not matter. Example: 23:30 and 00:30 the next
            // day in Shanghai are one hour apart but give false.
            String date = simpleDateFormat.format(new Date(timeStamp * 1000));

            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            //获取注册中国时间
            simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            String date2 = simpleDateFormat2.format(new Date(timeStamp2 * 1000));
            LogTool.e("注册时间：" + date + "现在时间:" + date2);
            LogTool.e("是否同一天:" + date.equals(date2));
            return date.equals(date2);
        }

        /**
         * 复制到剪贴板
         */
        public static void copyClipboard(Activity context, String content) {
            // The clip has the fixed label "Label" and replaces whatever is on the primary
            // clipboard.
            String label = "Label";
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(label, content);
            clipboardManager.setPrimaryClip(clipData);
        }


        /**
         * 获取剪贴板内容
         */
        public static String getClipboardContent(Context context) {
            String ret = "";
            ClipboardManager clipboardManager = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                ClipData primaryClip = clipboardManager.getPrimaryClip();
                // Only the first clip item is read, coerced to text so that URIs and intents also
                // yield a string. "" comes back when the service, clip, item or text is missing.
                if (primaryClip != null && primaryClip.getItemCount() > 0) {
                    ClipData.Item item = primaryClip.getItemAt(0);
                    if (item != null) {
                        CharSequence charSequence = item.coerceToText(context);
                        if (charSequence != null) {
                            ret = charSequence.toString();
                        }
                    }
                }
            }
            return ret;
        }

        /**
         * 启动邮箱
         */
        public static void startSystemEmail(Activity activity, String email) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            try {
                // Prefixing "mailto:" lets MailTo split out the to address and any subject, body
                // or cc query parts written into email; those fields become the send extras.
                MailTo mailTo = MailTo.parse("mailto:" + email);
                // ACTION_SEND with type message/rfc822 targets mail handlers; any failure is only
                // logged.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()})
                        .putExtra(Intent.EXTRA_TEXT, mailTo.getBody())
                        .putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject())
                        .putExtra(Intent.EXTRA_CC, mailTo.getCc()).setType("message/rfc822");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                LogTool.e(e);
            }
        }

        /**
         * 启动拨号器
         */
        public static void startSystemTel(Activity activity, String phone) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            try {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                LogTool.e(e);
            }
        }

        /**
         * 启动第三方应用。
         * 如果该应用安装了则启动，否则用浏览器打开url
         */
        public static void startApplication(Activity context, String packageName, String url) {
            // An installed app is started through its launch intent. When that start throws, or
            // the app is absent, openBrowser opens url instead, subject to its fast-click check.
            if (Package.isApplicationInstall(context, packageName)) {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    openBrowser(context, url);
                }
            } else {
                openBrowser(context, url);
            }
        }

    }
}
