/*
 * Puts a draggable image button into a container supplied by the caller and docks it to the
 * nearest side edge once it sits idle. The constructor first preloads the image and reads the
 * touch slop, then measures the screen, then builds the view; the screen size must come before the
 * view because the docking margin is derived from it. onTouch moves the view by editing the shared
 * layoutParams margins. updateDockState and the delayed autoDockTask read the shared touching and
 * shouldDock flags to choose between two looks: docked, at an edge with 0.65 alpha, or active, at
 * full alpha with a 5 s timer running.
 */
package app.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.aw.bumptech.glide.Glide;
import com.aw.bumptech.glide.load.engine.DiskCacheStrategy;
import com.aw.bumptech.glide.request.RequestOptions;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.DensityUtil;
import com.zalnovio.sdk.util.DeviceUtil;

/**
 * 可拖拽的浮动按钮类，支持自动停靠左右边缘功能
 */
public final class FloatingButton implements View.OnTouchListener {

    public final Activity activity;
    public int screenWidth;
    public int screenHeight;
    
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used only to tell a tap from a drag.
     */
    public int touchDownX;
    public int touchDownY;
    /**
     * Distance from the view's left and top margins to the finger at ACTION_DOWN; moves subtract
     * it so the view keeps its grab point instead of jumping under the finger.
     */
    public int offsetX;
    public int offsetY;
    /**
     * True from ACTION_DOWN until the finger moves more than touchSlop on either axis; at
     * ACTION_UP it decides between a click and the dock animation.
     */
    public boolean isTap;
    public int touchSlop;
    /**
     * True while a finger is down and through the dock animation after a drag; autoDockTask does
     * nothing while it is set.
     */
    public boolean touching;
    /**
     * When true, updateDockState snaps the view to an edge; it is set by the timer or by dragging
     * more than half the view past a side.
     */
    public boolean shouldDock;
    /**
     * Left margin that puts the view flush with the right edge, screenWidth minus config.width,
     * e.g. 1080 − 150 = 930.
     */
    public int dockRightMargin;
    public int maxTopMargin;
    public ImageView floatView;
    public final Builder config;
    
    public ViewGroup.MarginLayoutParams layoutParams;

    /**
     * 延迟自动停靠任务
     */
    public final Runnable autoDockTask = new Runnable() {
        @Override
        public void run() {
            // Skips when the view is already docked or a finger is down; the next ACTION_DOWN
            // clears shouldDock so a later timer can dock again.
            if (!shouldDock && !touching) {
                shouldDock = true;
                updateDockState();
            }
        }
    };

    public FloatingButton(Builder config) {
        this.config = config;
        this.activity = Builder.getActivity(config);
        initResources();
        measureScreen();
        initView();
    }

    /**
     * 更新停靠状态
     */
    public final void updateDockState() {
        if (shouldDock) {
            ImageView.ScaleType scaleType;
            // The edge is chosen by left margin alone: with screenWidth 1080, a margin of 540
            // still docks left and 541 docks right.
            if (layoutParams.leftMargin <= screenWidth / 2) {
                layoutParams.leftMargin = 0;
                scaleType = ImageView.ScaleType.FIT_START;
                safeLoadImage(scaleType);
            } else {
                layoutParams.leftMargin = dockRightMargin;
                scaleType = ImageView.ScaleType.FIT_END;
                safeLoadImage(scaleType);
            }
            floatView.setLayoutParams(layoutParams);
        } else {
            // Active look: restores full opacity and reloads the image; the scale type set while
            // docked is left as it was.
            if (floatView != null && !ContextUtil.isDestroy(activity)) {
                floatView.setAlpha(1f);
                Glide.with(activity).load(ballImage()).into(floatView);
            }
            
            // 如果没有在拖动状态且没有触发自动隐藏，则启动隐藏定时器
            if (!shouldDock && !touching && floatView != null) {
                // Removing first keeps a single pending timer, so each call restarts the 5000 ms
                // countdown instead of stacking another.
                floatView.removeCallbacks(autoDockTask);
                floatView.postDelayed(autoDockTask, 5000);
            }
        }
    }
    
    /**
     * 安全加载图片资源
     */
    private void safeLoadImage(ImageView.ScaleType scaleType) {
        if (floatView != null && !ContextUtil.isDestroy(activity)) {
            floatView.setAlpha(0.65f);
            Glide.with(activity).load(ballImage()).into(floatView);
            // FIT_START keeps the image against the left side of the view and FIT_END against the
            // right, matching the docked edge.
            floatView.setScaleType(scaleType);
        }
    }

    /**
     * The ball's image: the SDK's drawable aw_float_ball, as a URI Glide loads.
     */
    private String ballImage() {
        return "android.resource://" + activity.getPackageName() + "/drawable/aw_float_ball";
    }

    /**
     * 测量屏幕尺寸
     */
    public final void measureScreen() {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        // On a destroyed activity the method returns before assigning, so screenWidth and
        // screenHeight keep their old values (0 on the first call).
        if (ContextUtil.isDestroy(activity)) {
            return;
        }

        // Adds the navigation bar to the width in landscape and to the height otherwise, e.g. a
        // 2200 px portrait height plus a 130 px bar gives screenHeight 2330.
        int navigationBarHeight = DeviceUtil.getNavigationBarHeight(activity);
        if (Constants.IS_LANDSCAPE) {
            point.x += navigationBarHeight;
        } else {
            point.y += navigationBarHeight;
        }
        screenWidth = point.x;
        screenHeight = point.y;
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        floatView = new ImageView(activity);
        // config.container must be set before construction; the view is added to it here.
        this.config.container.addView(floatView);
        // Runs before layoutParams exists, which works only because shouldDock is still false, so
        // the branch that reads layoutParams is not taken.
        updateDockState();
        floatView.setOnTouchListener(this);
        ViewCompat.setElevation(floatView, 64);
        
        // 根据容器类型创建对应的布局参数
        if (this.config.container instanceof FrameLayout) {
            layoutParams = new FrameLayout.LayoutParams(config.width, config.height);
        } else if (this.config.container instanceof RelativeLayout) {
            layoutParams = new RelativeLayout.LayoutParams(config.width, config.height);
        } else {
            layoutParams = new ViewGroup.MarginLayoutParams(config.width, config.height);
        }
        
        dockRightMargin = screenWidth - config.width;
        layoutParams.width = config.width;
        layoutParams.height = config.height;
        layoutParams.leftMargin = 0;
        maxTopMargin = screenHeight;
        // Starts on the left edge, centred vertically and then moved 75 dp down, e.g. screenHeight
        // 2330, height 150 and 75 dp = 225 px give 1165 − 75 + 225 = 1315.
        layoutParams.topMargin = maxTopMargin / 2 - layoutParams.height / 2 + DensityUtil.dip2px(75);
        layoutParams.bottomMargin = 0;
        layoutParams.rightMargin = 0;
        floatView.setLayoutParams(layoutParams);
        
        // 如果没有在拖动状态且没有触发自动隐藏，则启动隐藏定时器
        if (!shouldDock && !touching && floatView != null) {
            floatView.removeCallbacks(autoDockTask);
            floatView.postDelayed(autoDockTask, 5000);
        }
    }

    /**
     * 初始化资源，预加载图片资源到缓存
     */
    public final void initResources() {
        Glide.with(activity).load(ballImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).preload();
        Glide.with(activity).load(ballImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).preload();
        Glide.with(activity).load(ballImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).preload();
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Raw coordinates are relative to the screen, so they stay steady while the view moves
        // under the finger.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // Masking with ACTION_MASK drops the pointer index, like getActionMasked.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = rawX;
                touchDownY = rawY;
                offsetX = rawX - layoutParams.leftMargin;
                offsetY = rawY - layoutParams.topMargin;
                touching = true;
                isTap = true;
                // Undocks at once; because touching is now true, updateDockState leaves any
                // pending timer in place, and autoDockTask ignores it while the finger is down.
                shouldDock = false;
                updateDockState();
                break;
            case MotionEvent.ACTION_UP:
                if (isTap) {
                    touching = false;
                    updateDockState();
                    if (config.clickListener != null) {
                        // The click is delivered after touching is cleared and the active look is
                        // restored.
                        config.clickListener.onClick(floatView);
                    }
                } else {
                    Animation dockAnimation = new Animation() {
                        @Override
                        protected void applyTransformation(float interpolatedTime, Transformation t) {
                            int leftMargin = layoutParams.leftMargin;
                            // The side is chosen by rawX, where the finger was released, not by
                            // the view's current margin.
                            if (rawX < screenWidth / 2) {
                                // Each frame starts from the current margin, not the starting one,
                                // and covers interpolatedTime of what remains: from 300, a frame
                                // at 0.5 gives 150, and the frame at 1.0 lands exactly on 0.
                                layoutParams.leftMargin = (int) (leftMargin - leftMargin * interpolatedTime);
                            } else {
                                layoutParams.leftMargin = (int) (leftMargin + (dockRightMargin - (float) leftMargin) * interpolatedTime);
                            }
                            floatView.setLayoutParams(layoutParams);
                        }
                    };
                    dockAnimation.setDuration(150);
                    dockAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // touching stays true for the whole animation, so autoDockTask cannot
                            // dock mid-flight. If the drag pushed over half the view past a side,
                            // shouldDock is now true and this call snaps and dims the view;
                            // otherwise it restarts the timer.
                            touching = false;
                            updateDockState();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });
                    floatView.startAnimation(dockAnimation);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = rawX - touchDownX;
                int dy = rawY - touchDownY;
                // Once cleared, isTap stays false for the rest of the gesture, even if the finger
                // returns.
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    isTap = false;
                }
                
                // 处理水平方向移动
                int newLeftMargin = rawX - offsetX;
                // Flags docking when more than half the view crosses the left or right edge; the
                // flag takes effect only when updateDockState next runs at the end of the gesture.
                if (newLeftMargin < (-layoutParams.width / 2) || newLeftMargin > (screenWidth - layoutParams.width / 2)) {
                    shouldDock = true;
                }
                // Clamps to the range −width/2 through screenWidth − width/2; with width 150 and
                // screenWidth 1080 that is −75 to 1005, so at most half the view leaves the
                // screen.
                if (newLeftMargin <= (-layoutParams.width / 2)) {
                    newLeftMargin = -layoutParams.width / 2;
                } else if (newLeftMargin > (-layoutParams.width / 2)) {
                    newLeftMargin = Math.min(newLeftMargin, dockRightMargin + layoutParams.width / 2);
                }
                
                // 处理垂直方向移动
                int newTopMargin = rawY - offsetY;
                // Keeps the top margin between 0 and maxTopMargin less the view's width, which
                // equals its height with the builder's 50 dp defaults.
                if (newTopMargin <= 0) {
                    newTopMargin = 0;
                } else {
                    newTopMargin = Math.min(newTopMargin, maxTopMargin - layoutParams.width);
                }
                
                layoutParams.leftMargin = newLeftMargin;
                layoutParams.topMargin = newTopMargin;
                layoutParams.bottomMargin = 0;
                layoutParams.rightMargin = 0;
                floatView.setLayoutParams(layoutParams);
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                updateDockState();
                break;
        }
        floatView.getRootView().invalidate();
        // Returning true consumes every event, so this view gets the whole gesture through
        // ACTION_UP.
        return true;
    }

    /**
     * 浮动按钮的配置类
     */
    public static final class Builder {
        public final int width, height;
        public final Activity activity;
        public ViewGroup container;
        public View.OnClickListener clickListener;

        /**
         * Width and height are fixed at 50 dp each; container must be assigned before the
         * FloatingButton constructor runs, while clickListener may stay null.
         */
        public Builder(Activity activity) {
            this.width = DensityUtil.dip2px(50.0F);
            this.height = DensityUtil.dip2px(50.0F);
            this.activity = activity;
        }

        public static Activity getActivity(Builder builder) {
            return builder.activity;
        }
    }
}
