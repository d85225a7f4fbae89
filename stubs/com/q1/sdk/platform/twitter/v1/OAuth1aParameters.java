/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.platform.twitter.v1;

import android.os.Handler;
import android.os.Looper;

import com.q1.common.net.callback.ResponseCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the bc SDK's Twitter OAuth 1.0a request (not the real library): signs the request
 * with HMAC-SHA1 (RFC 5849) and sends it with OkHttp; the callback runs on the main thread.
 */
public final class OAuth1aParameters {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final TwitterAuthConfig authConfig;
    private final TwitterAuthToken authToken;
    private final String callback;
    private final String method;
    private final String url;
    private final Map<String, String> postParams;

    public OAuth1aParameters(TwitterAuthConfig authConfig, TwitterAuthToken authToken, String callback,
                             String method, String url, Map<String, String> postParams) {
        this.authConfig = authConfig;
        this.authToken = authToken;
        this.callback = callback;
        this.method = method.toUpperCase();
        this.url = url;
        this.postParams = postParams;
    }

    public void requestTwitterApi(ResponseCallback<String> responseCallback) {
        Handler main = new Handler(Looper.getMainLooper());
        responseCallback.onStart();
        Request.Builder builder = new Request.Builder().url(url).header("Authorization", getAuthorizationHeader());
        if ("POST".equals(method)) {
            FormBody.Builder form = new FormBody.Builder();
            if (postParams != null) {
                for (Map.Entry<String, String> e : postParams.entrySet()) form.add(e.getKey(), e.getValue());
            }
            builder.post(form.build());
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    responseCallback.onFailure(-1, e);
                    responseCallback.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String body = response.body() == null ? "" : response.body().string();
                main.post(() -> {
                    if (code >= 200 && code < 300) {
                        responseCallback.onSuccess(body);
                    } else {
                        responseCallback.onFailure(code, new IOException("HTTP " + code + ": " + body));
                    }
                    responseCallback.onFinish();
                });
            }
        });
    }

    /** The "OAuth ..." header: the protocol parameters and their HMAC-SHA1 signature. */
    public String getAuthorizationHeader() {
        TreeMap<String, String> oauth = new TreeMap<>();
        if (callback != null && !callback.isEmpty()) oauth.put("oauth_callback", callback);
        oauth.put("oauth_consumer_key", authConfig.consumerKey);
        oauth.put("oauth_nonce", Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()));
        oauth.put("oauth_signature_method", "HMAC-SHA1");
        oauth.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        if (authToken != null) oauth.put("oauth_token", authToken.token);
        oauth.put("oauth_version", "1.0");

        // the signature covers the protocol, query and form parameters, sorted by encoded name
        HttpUrl httpUrl = HttpUrl.get(url);
        TreeMap<String, String> all = new TreeMap<>();
        for (Map.Entry<String, String> e : oauth.entrySet()) all.put(encode(e.getKey()), encode(e.getValue()));
        for (String name : httpUrl.queryParameterNames()) all.put(encode(name), encode(httpUrl.queryParameter(name)));
        if (postParams != null) {
            for (Map.Entry<String, String> e : postParams.entrySet()) all.put(encode(e.getKey()), encode(e.getValue()));
        }
        StringBuilder params = new StringBuilder();
        for (Map.Entry<String, String> e : all.entrySet()) {
            if (params.length() > 0) params.append('&');
            params.append(e.getKey()).append('=').append(e.getValue());
        }
        String baseUrl = httpUrl.newBuilder().query(null).fragment(null).build().toString();
        String baseString = method + "&" + encode(baseUrl) + "&" + encode(params.toString());
        String key = encode(authConfig.consumerSecret) + "&" + (authToken == null ? "" : encode(authToken.secret));
        oauth.put("oauth_signature", sign(key, baseString));

        StringBuilder header = new StringBuilder("OAuth ");
        for (Map.Entry<String, String> e : oauth.entrySet()) {
            if (header.length() > 6) header.append(", ");
            header.append(encode(e.getKey())).append("=\"").append(encode(e.getValue())).append('"');
        }
        return header.toString();
    }

    private static String sign(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** RFC 3986 percent-encoding. */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
