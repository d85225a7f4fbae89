/*
 * Manages one floating button over AwInSDK.parentLayout and the web dialog it opens. init builds
 * the FloatingButton hidden and inflates the dialog layout, and a click on the button opens
 * FLOAT_URL through showWebDialog. The first showWebDialog builds a CustomDialog holding a
 * configured WebView with a JavaScript bridge; later calls reuse them and only reshow or reload.
 * Showing the dialog hides the button, and dismissing it calls showFloatBall, which re-runs its
 * checks first. Public static volatile flags and URLs are read on each call, while the static
 * isFirstLoad and isLastLoadFloatUrl are updated by loadUrl.
 */
package com.zalnovio.sdk.floatball;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.floatball.floatballview.RollMsgView;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.DensityUtil;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.SystemBarUtil;
import com.zalnovio.sdk.util.WebViewConfigUtil;

import app.sdk.login.WebJsBridge;
import app.sdk.login.LoginManager;

import app.overlay.FloatingButton;

import base.CustomDialog;

import app.floatball.RollMsgHolder;

/**
 *
 * 设计规则：
 * 1、显示浮动球之前检查是否已经登录、已经显示webDialog，isClose、isGameClose，任一为true 不显示
 */
public class FloatBallHelper {
    /**
     * Either this or isGameClose being true stops showFloatBall from showing the button.
     */
    public static volatile boolean isClose;
    public static volatile boolean isGameClose;
    /**
     * Eager singleton. Its constructor reads AwInSDK.mActivity when the class is first
     * initialized, and that activity is kept for the helper's whole life.
     */
    private static final FloatBallHelper mFloatBallHelper = new FloatBallHelper();

    private final Activity activity;
    /**
     * Stays null until init succeeds. showFloatBall calls init lazily while it is null.
     */
    private FloatingButton floatBall;

    /**
     * Filled by computeScreenSize and read only by setLayoutFull for the full-screen size.
     */
    private int mScreenWidth, mScreenHeight;
    private Animation refreshAnim;

    private CustomDialog webDialog;
    private WebView webView;
    private ImageView ivRefresh, ivFullScreen;
    private View dialogLayout;

    /**
     * Gate checked first by both showFloatBall and init. When false, neither builds nor shows the
     * button.
     */
    public static volatile boolean isShowFloat;
    /**
     * Set by showDialog(String, Activity) to "left" or "bottom", and appended by loadUrl as the
     * gravity parameter.
     */
    public static volatile String gravityUrlParam;
    public static volatile String NAME_AUTH_FLOAT_URL;
    /**
     * Opened on button clicks. loadUrl compares each URL with it to decide whether to reload the
     * current page instead of building a new URL.
     */
    public static volatile String FLOAT_URL;

    /**
     * When false, the full-screen button is hidden and setLayoutFull does nothing.
     */
    public static volatile boolean isFullScreen;
    /**
     * WebView width in landscape or height in portrait, in dp, used when not full screen. It is
     * converted to px with DensityUtil.dip2px.
     */
    public static volatile int fixedValue = 465;

    private RelativeLayout rlStatusBar;


    private FloatBallHelper() {
        activity = AwInSDK.mActivity;
    }

    public static FloatBallHelper get() {
        return mFloatBallHelper;
    }

    /**
     * 计算屏幕大小
     * @param activity
     */
    public void computeScreenSize(Activity activity) {
        //获取应用程序可视区域大小
        Context context = AwInSDK.mApplication != null ? AwInSDK.mApplication : activity.getApplication();
        // Uses AwInSDK.mApplication when it is set, and otherwise the activity's application, to
        // reach the WindowManager.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        //解决有虚拟按键导致高度计算不准确的问题
        int navigationBarHeight = DeviceUtil.getNavigationBarHeight(activity);
        int statusBarHeight = DeviceUtil.getStatusBarHeight(activity);
        // Adds the navigation bar and subtracts the status bar on one axis: width in landscape,
        // height in portrait. For example, a portrait height of 1920 with a 120 navigation bar and
        // a 60 status bar gives 1980.
        if (Constants.IS_LANDSCAPE) {
            point.x = point.x + navigationBarHeight - statusBarHeight;
        } else {
            point.y = point.y + navigationBarHeight - statusBarHeight;
        }
        mScreenWidth = point.x;
        mScreenHeight = point.y;
    }

    /**
     * 显示浮动球
     * 1、服务端允许显示
     * 2、登录成功
     * 3、非软件SDK关闭浮动球
     * 4、非游戏SDK关闭浮动球
     * 5、游戏弹窗未显示
     */
    public void showFloatBall() {
        if (!isShowFloat) {
            LogTool.e("\u670d\u52a1\u7aef\u63a7\u5236\uff0c\u4e0d\u663e\u793a\u60ac\u6d6e\u7403\uff01");
            return;
        }
        // Returns early when Kits.Empty.check flags the stored token, and also unless
        // LoginManager.isLoggedIn.
        if (Kits.Empty.check(SPUtils.getToken())) return;
        if (!LoginManager.isLoggedIn) return;
        if (isClose || isGameClose) {
            return;
        }

        // 游戏弹窗 不显示浮动球
        CustomDialog dialog = FloatBallHelper.get().webDialog;
        // A web dialog that is showing or still dismissing keeps the button hidden.
        if (dialog != null && (dialog.isShowing() || dialog.isDismissing)) {
            return;
        }
        // init leaves floatBall null when isShowFloat is false or the activity is destroyed, so it
        // is checked again afterwards.
        if (this.floatBall == null) {
            init();
        }
        if (this.floatBall != null) {
            if (this.floatBall.floatView != null) {
                this.floatBall.floatView.setVisibility(View.VISIBLE);
            }
            this.floatBall.shouldDock = false; // 普通显示浮动球不执行Dock停靠动画
            this.floatBall.updateDockState();
        }
    }

    /**
     * 仅仅隐藏浮动球
     */
    public void hideFloatBall() {
        if (floatBall != null && floatBall.floatView != null) {
            floatBall.floatView.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭浮动球弹窗 + 隐藏浮动球 + 隐藏滚动消息
     */
    public void closeAllFloat() {
        if (webDialog != null) {
            webDialog.dismiss();
        }
        hideFloatBall();
        // The rolling message is hidden only when RollMsgHolder holds a view and
        // AwInSDK.parentLayout is set.
        RollMsgView rollMsgView = RollMsgHolder.INSTANCE.rollMsgView;
        if (rollMsgView != null && AwInSDK.parentLayout != null) {
            View rollMsgItemView = rollMsgView.messageView;
            if (rollMsgItemView != null) {
                rollMsgItemView.setVisibility(View.GONE);
            }
        }
    }

    public void finishFloatBall() {
        // Runs on the main looper. Destroying the WebView and clearing webView and dialogLayout
        // makes the next showWebDialog take its rebuild path, although webDialog itself is kept.
        MainLooper.getInstance().post(() -> {
            if (webView != null) {
                webView.destroy();
                // the next page is built anew, with a new layout and WebView
                webView = null;
                dialogLayout = null;
            }
            closeAllFloat();
        });
    }

    /**
     * 初始化浮动球
     */
    public void init() {
        if (!isShowFloat) {
            LogTool.e("\u670d\u52a1\u7aef\u63a7\u5236\uff0c\u4e0d\u663e\u793a\u60ac\u6d6e\u7403\uff01");
            return;
        }
        // A destroyed activity leaves floatBall null, so nothing is built.
        if (ContextUtil.isDestroy(activity)) {
            return;
        }
        // 重新计算屏幕大小
        computeScreenSize(activity);
        ViewGroup rootView = AwInSDK.parentLayout;
        FloatingButton.Builder builder = new FloatingButton.Builder(activity);
        builder.container = rootView;
        // Each click records the app_click_float_ball event and opens FLOAT_URL flagged as a
        // button click.
        builder.clickListener = v -> {
            SPUtils.saveEventData("app_click_float_ball");
            showWebDialog(FLOAT_URL, true);
        };
        floatBall = new FloatingButton(builder);

        // The button starts hidden, and showFloatBall makes it visible once its checks pass.
        if (floatBall.floatView != null) {
            floatBall.floatView.setVisibility(View.GONE);
        }
        //初始化弹窗布局
        initDialogLayout(activity);
    }

    /**
     * Picks the landscape or portrait-bottom layout by Constants.IS_LANDSCAPE and inflates it
     * without a parent. showDialog(String, Activity) hands it to the CustomDialog builder.
     */
    public void initDialogLayout(Activity activity) {
        String layoutName = Constants.IS_LANDSCAPE ? "aw_floating_view_horizontal" : "aw_floating_view_vertical_bottom";
        dialogLayout = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, layoutName), null);
    }

    /**
     * 显示游戏页面弹窗
     */
    public void showWebDialog(String url) {
        showWebDialog(url, false);
    }

    /**
     * @param url
     * @param floatBallClick 是否点击浮动球
     */
    public void showWebDialog(String url, boolean floatBallClick) {

        if (ContextUtil.isDestroy(activity)) {
            return;
        }

        // Reuse path: the dialog and WebView already exist, so the dialog is shown if hidden and
        // only the URL is loaded.
        if (webDialog != null && webView != null) {
            if (!webDialog.isShowing()) {
                showDialog();
            }
            // 点击浮动球且非首次加载时，不重新加载
            if (floatBallClick && !isFirstLoad) {
                // isFirstLoad is static and cleared by any loadUrl that gets past its checks.
                // After that, a button click only reshows the existing page.
                LogTool.w("\u70b9\u51fb\u60ac\u6d6e\u7403 && \u975e\u9996\u6b21\u52a0\u8f7d\uff0c\u4e0d\u91cd\u65b0\u52a0\u8f7d");
                return;
            }
            loadUrl(url);
            return;
        }

        //webView为null || webDialog为null,加载容器
        webView = null;
        // Rebuilds the whole dialog even when only the WebView is missing, as after
        // finishFloatBall.
        showDialog(url, activity);
    }

    /**
     * Static, so it survives dialog rebuilds.
     */
    private static boolean isFirstLoad = true;

    // 上次加载的是否为悬浮球url
    public static boolean isLastLoadFloatUrl = false;

    private void loadUrl(String url) {
        if (webView == null) {
            LogTool.e("webView is null !!!");
            return;
        }
        if (Kits.Empty.check(url)) {
            LogTool.e("url is empty !!!");
            return;
        }
        //已经加载过
        isFirstLoad = false;
        // When both this load and the previous one used FLOAT_URL and the WebView reports a
        // current URL, that page is reloaded as is, keeping the query it was first loaded with.
        boolean isLoadFloatUrl = url.equals(FLOAT_URL);
        boolean isRepeatFloatUrl = isLoadFloatUrl && isLastLoadFloatUrl;
        if (isRepeatFloatUrl) {//上次也加载的悬浮球url，直接reload
            String currUrl = webView.getUrl();
            if (!Kits.Empty.check(currUrl)) {
                LogTool.e("\u4e0a\u6b21\u52a0\u8f7d\u7684\u662f\u60ac\u6d6e\u7403\uff0creload\uff1a" + currUrl);
                webView.reload();
                return;
            }
        }
        // Not updated on the reload path, so repeated FLOAT_URL loads keep the flag true.
        isLastLoadFloatUrl = isLoadFloatUrl;

        // Ensures a "?" before appending. token= drops its leading ampersand only when the URL has
        // no "=" yet, so "page" becomes "page?token=T&gravity=..." while "page?a=1" becomes
        // "page?a=1&token=T&gravity=...".
        if (!url.contains("?")) {
            url += "?";

        }
        String tokenFlag = "&token=";
        if (!url.contains("=")) {
            tokenFlag = "token=";
        }
        String language = "&lang=" + Constants.LANG;
        // Adds the stored token, the gravity side, standard=1, the SDK version name and the
        // language to each newly built URL.
        url += tokenFlag + SPUtils.getToken() + "&gravity=" + gravityUrlParam + "&standard=1&version_name=" + Constants.SDKVersionName.VERSION_NAME + language;
        webView.loadUrl(url);
        LogTool.e("url:" + url);
        // 隐藏底部虚拟按键
        SystemBarUtil.hideBottomUIMenu(AwInSDK.mActivity);
        SystemBarUtil.hideBottomUIMenu(webDialog);
    }

    /**
     * 弹出Dialog：包含WebView的Layout.
     *
     * @param url      Load的url
     * @param activity 展示的Activity
     */
    private void showDialog(String url, Activity activity) {
        // Landscape docks the dialog at the start edge and portrait at the bottom, each with a
        // matching animation style.
        int mGravity = Constants.IS_LANDSCAPE ? Gravity.START : Gravity.BOTTOM;
        int animStyle = ResourceUtil.getStyleId(activity, Constants.IS_LANDSCAPE ? "dialog_anim_horizontal" : "dialog_anim_bottom");

        //判断是横屏还是竖屏
        gravityUrlParam = Constants.IS_LANDSCAPE ? "left" : "bottom";
        //获取布局
        if (dialogLayout == null) {
            initDialogLayout(activity);
        }
        //获取控件ID
        int mRefreshId = ResourceUtil.getId(activity, "iv_refresh");
        int floatLayId = ResourceUtil.getId(activity, "float_layout");
        int fullScreenId = ResourceUtil.getId(activity, "iv_full_screen");

        CustomDialog.CustomDialogBuilder webDialogBuilder =
                new CustomDialog.CustomDialogBuilder(activity, dialogLayout, getClass().getName());
        webDialogBuilder.animStyle = animStyle;
        webDialogBuilder.x = -1;
        webDialogBuilder.y = -1;
        webDialogBuilder.gravity = mGravity;
        webDialogBuilder.cancelable = true;
        // float_layout closes the dialog and reshows the button. Refresh ignores fast repeat
        // clicks. The full-screen icon toggles its selected state and resizes the WebView to
        // match.
        webDialog = webDialogBuilder
                .setClickListener(floatLayId, v -> closeDialog())
                .setClickListener(mRefreshId, v -> {
                    if (ClickUtils.isFastClick()) return;
                    webViewReLoad();
                })
                .setClickListener(fullScreenId, v -> {
                    ivFullScreen.setSelected(!ivFullScreen.isSelected());
                    setLayoutFull(ivFullScreen.isSelected());
                })
                .build();
        showDialog();
        //得到控件
        ivRefresh = webDialog.findViewById(mRefreshId);
        rlStatusBar = webDialog.findViewById(ResourceUtil.getId(activity, "rl_status_bar"));
        ivFullScreen = webDialog.findViewById(ResourceUtil.getId(activity, "iv_full_screen"));
        // Each newly built dialog starts in the non-full-screen state.
        ivFullScreen.setSelected(false);

        //由isFullScreen决定是否显示全屏按钮
        ivFullScreen.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);

        webView = webDialog.findViewById(ResourceUtil.getId(activity, "web_game_view"));
        WebViewConfigUtil.setWebViewConfig(webView);

        //添加对webView请求相应回调
        WebJsBridge webJsBridge = new WebJsBridge(activity);
        // Pages in this WebView reach WebJsBridge under the JavaScript name awsdk.
        webView.addJavascriptInterface(webJsBridge, "awsdk");

        //弹窗关闭后显示浮动球
        webDialog.setOnDismissListener(dialog -> showFloatBall());
        // The URL is loaded only after the WebView is configured and the bridge is added.
        loadUrl(url);
    }

    /**
     * 显示弹窗并隐藏浮动球
     */
    private void showDialog() {
        if (webDialog != null) {
            webDialog.show();
        }
        hideFloatBall();
    }

    private void closeDialog() {
        if (webDialog != null) {
            webDialog.dismiss();
        }
        showFloatBall();
    }

    public void webViewReLoad() {
        // Spins the refresh icon, then reloads the current URL with its token parameter replaced
        // by the stored token through Kits.changeParamForKey. A token that changed since the page
        // loaded is sent this way.
        MainLooper.getInstance().post(() -> {
            if (webView != null) {
                loadRefreshAnim();
                String currUrl = webView.getUrl();
                String token = SPUtils.getToken();
                currUrl = Kits.changeParamForKey(currUrl, "token", token);
                LogTool.e("ReLoad url:" + currUrl);
                webView.loadUrl(currUrl);
            }
        });
    }


    /**
     * 切换全屏布局
     *
     * @param isFull
     */
    private void setLayoutFull(boolean isFull) {
        if (!isFullScreen) {
            return;
        }
        // Screen size is recomputed on each toggle. Full size is the screen extent minus the
        // status-bar strip's extent, so a landscape width of 2340 with a 120 px strip gives 2220;
        // otherwise fixedValue dp is used.
        computeScreenSize(activity);
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        if (Constants.IS_LANDSCAPE) {
            //横屏
            layoutParams.width = isFull ? mScreenWidth - rlStatusBar.getWidth() : DensityUtil.dip2px(fixedValue);
        } else {
            //竖屏
            layoutParams.height = isFull ? mScreenHeight - rlStatusBar.getHeight() : DensityUtil.dip2px(fixedValue);
        }
        webView.setLayoutParams(layoutParams);
    }


    /**
     * 加载刷新动画
     */
    private void loadRefreshAnim() {
        // Posted to ivRefresh. The animation resource is loaded once, cached in refreshAnim and
        // reused on later refreshes.
        if (ivRefresh != null) {
            ivRefresh.post(() -> {
                if (refreshAnim == null) {
                    refreshAnim = AnimationUtils.loadAnimation(activity, ResourceUtil.getAnimId(activity, "aw_anim_refresh"));
                }
                ivRefresh.startAnimation(refreshAnim);
            });
        }
    }

}
