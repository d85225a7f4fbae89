/*
 * Builds common request parameters, joins a map into key=value&key=value text, computes an
 * HMAC-SHA256 hex digest and sends JSON bodies by HTTP POST. All methods are static and share no
 * state, and each one returns a fallback value instead of throwing, except getParamStr on an empty
 * map.
 */
package com.zalnovio.sdk.util;

import com.zalnovio.sdk.Constants;
import com.snail.antifake.jni.EmulatorDetectUtil;

import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HttpUtil {

    /**
     * 获取一些基础参数，app_id,sdk_version等
     *
     * @return HashMap<String, Object>
     */
    public static HashMap<String, Object> getBaseParamsMap() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("app_id", Constants.APP_ID);
        // A channel ID that Kits.Empty.check flags as empty is sent as "0".
        map.put("channel_id", Kits.Empty.check(Constants.CHANNEL_ID) ? "0" : Constants.CHANNEL_ID);
        map.put("app_version", Kits.Package.getVersionName());
        map.put("sdk_version", Constants.SDKVersionName.VERSION_NAME);
        map.put("package_name", DeviceUtil.getPackageName());
        map.put("customer_id", Constants.CUSTOM_ID);
        map.put("os", "android");
        map.put("adid", Constants.OAID);
        // Unix time in whole seconds, zero-padded to at least ten digits, e.g. 999999999 seconds
        // gives "0999999999".
        map.put("time", String.format("%010d", System.currentTimeMillis() / 1000));
        // The emulator check result is sent as its string form.
        map.put("is_simulator", EmulatorDetectUtil.a() + "");
        return map;
    }


    /**
     * 拼接为 key=value&key=value 形式
     *
     * @param map map参数
     * @return String
     */
    public static String getParamStr(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        Set<String> set = map.keySet();
        // Pair order follows the map's key iteration, which for a HashMap is not insertion order.
        for (String key : set) {
            sb.append(key).append("=").append(map.get(key)).append("&");
        }
        // Drops the trailing "&"; the map must be non-empty, since for an empty map the end index
        // is -1 and substring throws StringIndexOutOfBoundsException.
        return sb.substring(0, sb.length() - 1);

    }

    /**
     * HmacSHA256签名
     *
     * @param body 请求参数拼接
     * @param key  密钥
     * @return 签名后的十六进制字符串
     */
    public static String hmacSHA256(String body, String key) {
        String returnStr;
        try {
            // Key and body are converted to bytes with the platform default charset.
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            sha256_HMAC.init(secret_key);
            returnStr = toHexstring(sha256_HMAC.doFinal(body.getBytes()));
        } catch (Exception e) {
            // Any failure returns null rather than throwing, so callers must handle null.
            returnStr = null;
            e.printStackTrace();
        }
        return returnStr;
    }

    /**
     * 向指定URL发送POST方法的请求
     *
     * @param url   发送请求的URL
     * @param param 请求参数，json字符串
     */
    public static String sendPost(String url, String param) {
        // Posts with an empty Authorization header.
        return sendPost(url, "", param);
    }

    private static String toHexstring(byte[] bytes) {
        Formatter formatter = new Formatter();
        for (byte b : bytes) {
            // Each byte becomes two lowercase hex digits, e.g. -1 gives "ff", so a 32-byte digest
            // yields 64 characters.
            formatter.format("%02x", b);
        }
        return formatter.toString();
    }

    /**
     * 向指定URL发送POST方法的请求
     *
     * @param url           发送请求的URL
     * @param authorization Authorization请求头
     * @param param         请求参数，json字符串
     * @return 响应码，失败时为空字符串
     */
    public static String sendPost(String url, String authorization, String param) {
        // Stays "" when any exception occurs, e.g. a malformed URL or a failed connection; the
        // writer is still closed in finally.
        String result = "";
        PrintWriter out = null;
        try {
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
            // 设置通用的请求属性
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("connection", "close");
            conn.setRequestProperty("Authorization", authorization);
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // 获取URLConnection对象对应的输出流
            out = new PrintWriter(conn.getOutputStream());
            // 发送请求参数
            out.print(param);
            out.flush();
            // Only the HTTP status code is returned, e.g. "200"; the response body is never read.
            result = conn.getResponseCode() + "";
            conn.disconnect();

        } catch (Exception e) {
        } finally {
            if (out != null) {
                out.close();
            }
        }
        return result;
    }
}
