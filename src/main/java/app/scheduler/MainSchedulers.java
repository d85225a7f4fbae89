package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.exceptions.Exceptions;

/**
 * 主线程调度器，提供在主线程执行任务的调度器实例
 */
public final class MainSchedulers {

    /**
     * 主线程调度器单例，延迟初始化
     */
    public static final class MainHolder {
        /**
         * 使用主线程Handler创建的HandlerScheduler实例
         */
        public static final HandlerScheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    /**
     * 主线程调度器实例，用于在Android主线程上执行任务
     * <p>初始化时检查获取到的调度器不为null</p>
     */
    public static final HandlerScheduler mainScheduler;
    
    static {
        // Any failure while reading the holder, including a null scheduler, is rethrown through
        // Exceptions.propagate and fails class initialisation.
        HandlerScheduler scheduler;
        try {
            // 从MainHolder延迟加载调度器
            scheduler = MainHolder.scheduler;
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
        mainScheduler = scheduler;
    }
}
