/*
 * Applies one fixed set of WebSettings and default clients to a WebView. Call it before loading a
 * page so that the first load already uses these settings.
 */
package com.zalnovio.sdk.util;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Settings shared by the SDK's web pages (float ball page, agreements).
 */
public class WebViewConfigUtil {

    /**
     * Enables JavaScript and DOM storage, fits the page to the view and keeps navigation inside
     * the WebView instead of handing links to a browser.
     */
    public static void setWebViewConfig(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Compatibility mode lets a secure page load some insecure content, such as images, the
        // way current browsers do.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient());
        // With no chrome client set, JavaScript alerts are not shown; this default client lets
        // them appear.
        webView.setWebChromeClient(new WebChromeClient());
    }
}
