/*
 * Shows a full-screen WebView for Twitter sign-in at the URL that launch passes through the "url"
 * extra. MyWebViewClient keeps http and https navigation inside the WebView and records each such
 * URL in mUrl, which the refresh button reloads. Any other scheme is handed to an installed
 * activity when one resolves. The close button and the system back key both report
 * TWITTER_LOGIN_CANCEL to the registered TwitterSDK, while a completed sign-in is finished from
 * outside by TwitterCallbackActivity.
 */
package com.q1.sdk.login.platform.twitter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.q1.common.util.StatusBarUtil;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.login.LoginFunPlatformManager;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;

public class TwitterLoginActivity extends Activity {

    private WebView webView;

    private ImageView ivBack, ivReflash, ivClose;

    private WebViewClient webViewClient;

    /**
     * Starts as the launch URL and is overwritten by every http or https URL the page navigates
     * to.
     */
    private String mUrl;

    private String TAG = "TwitterLoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);
        // requestWindowFeature has to run before setContentView; calling it afterwards makes
        // Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.setStatusBarColor(this, com.q1.common.R.color.background_floating_material_dark);
        setContentView(R.layout.q1_sdk_activity_twitter_login);
        webView = findViewById(R.id.iv_web);
        ivBack = findViewById(R.id.iv_back);
        ivReflash = findViewById(R.id.iv_reflash);
        ivClose = findViewById(R.id.iv_close);
        // Hidden at start; onPageFinished shows it once the WebView has history to go back to.
        ivBack.setVisibility(View.GONE);
        // This is null if the activity is started without launch, since nothing else sets this
        // extra.
        mUrl = getIntent().getStringExtra("url");

        //保证以utf-8的默认编码加载服务器资源
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        //支持缩放
        webView.getSettings().setSupportZoom(true);
        //支持js的交互
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //禁止横向滚动
        webView.setHorizontalScrollBarEnabled(false);
        //禁止垂直滚动
        webView.setVerticalScrollBarEnabled(false);
        // 网页内容的宽度是否可大于WebView控件的宽度
        webView.getSettings().setUseWideViewPort(true);
        // 保持内容在WebView的大小范围内
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().getUserAgentString();
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setDatabaseEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webViewClient = new MyWebViewClient(webView);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(mUrl);
        LogUtils.d(TAG + " url::" + mUrl);
        // Closing reports a cancel with code "1002" before finishing, so the login flow still gets
        // a result even though no redirect arrived.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwitterSDK twitterSDK = (TwitterSDK) (LoginFunPlatformManager
                        .getInstance().findSDK(PlatformConstants.Twitter));
                if (twitterSDK == null) {
                    LogUtils.e(TAG, "TwitterLoginActivity:ivClose,twitterSDK is null");
                    return;
                }
                twitterSDK.dispatchTwitterLoginError(new LoginError(twitterSDK.getPlatform(),
                        "1002", "twitter login cancel",
                        LoginErrorType.TWITTER_LOGIN_CANCEL));
                finish();
            }
        });
        ivReflash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the last http or https URL visited, which after any in-page navigation
                // is no longer the launch URL.
                webView.loadUrl(mUrl);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back in WebView history. The button is only visible when canGoBack was
                // true after the last page load.
                webView.goBack();
            }
        });
    }

    /**
     * The url extra is the only input this screen reads, and nothing is returned to the calling
     * activity.
     */
    public static void launch(Activity activity, String url) {
        Intent intent = new Intent(activity, TwitterLoginActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the activity, so the back key always leaves the login
        // screen rather than stepping back in the WebView; the cancel is dispatched afterwards.
        super.onBackPressed();
        TwitterSDK twitterSDK = (TwitterSDK) (LoginFunPlatformManager
                .getInstance().findSDK(PlatformConstants.Twitter));
        if (twitterSDK == null) {
            LogUtils.e(TAG, "TwitterLoginActivity:onBackPressed,twitterSDK is null");
            return;
        }
        twitterSDK.dispatchTwitterLoginError(new LoginError(twitterSDK.getPlatform(),
                "1002", "twitter login cancel",
                LoginErrorType.TWITTER_LOGIN_CANCEL));
    }

    class MyWebViewClient extends WebViewClient {

        public MyWebViewClient(WebView webView) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Recomputed after every finished load so the back button tracks the current history.
            ivBack.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
            LogUtils.d("加载完成 url::" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result;
            // Non-web schemes cannot load in the WebView, so they are offered to other apps
            // through an ACTION_VIEW intent.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                PackageManager packageManager = getPackageManager();
                ResolveInfo resolveInfo = packageManager.resolveActivity(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                // With no matching activity, the default implementation is used, which returns
                // false so the WebView tries the URL itself.
                if (resolveInfo == null) {
                    result = super.shouldOverrideUrlLoading(view, url);
                } else {
                    // Returning true tells the WebView that the URL was handled and must not be
                    // loaded.
                    startActivity(intent);
                    result = true;
                }
            } else {
                // Loading the URL here and returning true keeps it in this WebView, and
                // remembering it lets refresh reload the current page.
                mUrl = url;
                view.loadUrl(url);
                result = true;
            }
            return result;
        }
    }

}
