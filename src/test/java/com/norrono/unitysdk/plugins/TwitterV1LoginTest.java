/*
 * Checks the OAuth 1.0a branch of Twitter sign-in, chosen by the twitterTypeCONTROL flag in the
 * q1_sdk_sp preferences. A loopback HttpServer answers the request_token and access_token calls
 * and records each request path with its Authorization header. The preferences point both v1 URLs
 * at that server. The page then opens Twitter's authorize url with the returned token t1. A
 * callback carrying oauth_token and oauth_verifier finishes the login, after which the recorded
 * headers are matched.
 */
package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.login.platform.twitter.TwitterLoginActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.SdkRun;

/** Twitter v1 sign-in (twitterTypeCONTROL): the token requests are signed OAuth 1.0a requests. */
@RunWith(RobolectricTestRunner.class)
public class TwitterV1LoginTest extends SdkRun {

    @Test
    public void twitterV1SignsItsTokenRequests() throws Exception {
        init();
        login();
        // A CopyOnWriteArrayList is used because the handler adds from the server's threads while
        // the test thread reads.
        List<String> signed = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, read back below through getAddress.
        HttpServer twitter = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        twitter.createContext("/", ex -> {
            signed.add(ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("Authorization"));
            // A path ending in request_token gets the request token pair; every other path is
            // answered as the access token step with user_id 42.
            byte[] body = (ex.getRequestURI().getPath().endsWith("request_token")
                    ? "oauth_token=t1&oauth_token_secret=s1" : "oauth_token=a1&oauth_token_secret=as1&user_id=42").getBytes();
            // The declared length must equal the bytes written, or the client would wait for more
            // body.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        twitter.start();
        String api = "http://127.0.0.1:" + twitter.getAddress().getPort() + "/oauth/";
        // the bc SDK's settings of the v1 sign-in
        activity.getApplication().getSharedPreferences("q1_sdk_sp", 0).edit().putBoolean("twitterTypeCONTROL", true)
                .putString("twitterV1RequestURL", api + "request_token")
                .putString("twitterV1AccessURL", api + "access_token?oauth_verifier=${oauth_verifier}").commit();
        // The finally stops the server even when a wait or assert fails, so its port and threads
        // do not outlive the test.
        try {
            TwitterLoginActivity page = TwitterLoginTest.openTwitterPage();
            assertEquals("https://api.twitter.com/oauth/authorize?oauth_token=t1", page.getIntent().getStringExtra("url"));
            TwitterLoginTest.callBack("oauth_token=t1&oauth_verifier=v1");
            idleUntil(() -> texts(LOGIN).size() == 2);
        } finally {
            twitter.stop(0);
        }
        // The first request must be signed with the percent-encoded callback URL and the consumer
        // key; the message argument prints the real header on failure.
        assertTrue(signed.get(0), signed.get(0).matches("/oauth/request_token OAuth oauth_callback=\"bctw%3A%2F%2F"
                + "com.zalnovio.sdk.callback\", oauth_consumer_key=\"local-twitter-consumer-key\", .*oauth_signature=.*"));
        // The access request must carry the request token t1 returned by the first call.
        assertTrue(signed.get(1), signed.get(1).matches("/oauth/access_token\\?oauth_verifier=v1 OAuth .*oauth_token=\"t1\".*"));
    }
}
