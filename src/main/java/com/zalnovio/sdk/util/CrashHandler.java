/*
 * Records uncaught exceptions as events and then ends the process. getInstance lazily creates one
 * shared instance under the class lock, and init installs it as the default handler for all
 * threads. After that, any uncaught throwable is logged, turned into a "sys.exception" event
 * holding its stack trace, and followed by a pause and System.exit(0).
 */
package com.zalnovio.sdk.util;

import com.zalnovio.sdk.bean.EventData;

import app.sdk.login.SdkInitializer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    // CrashHandler实例
    private static CrashHandler mInstance;

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例
     */
    public synchronized static CrashHandler getInstance() {
        if (mInstance == null) {
            mInstance = new CrashHandler();
        }
        return mInstance;
    }


    /**
     * 初始化
     *
     */
    public void init() {
        //设置该类为线程默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LogTool.e(e);
        handleException(e);
        // The 3000 ms pause runs before exit; an interruption is only logged and the exit still
        // follows.
        try {
            Thread.sleep(3000);
        } catch (InterruptedException ex) {
            LogTool.e(ex);
        }
        //退出程序
        System.exit(0);
    }

    /**
     * 自定义错误处理,收集错误信息
     * 并保存为事件数据.
     *
     * @param ex 未捕获的异常
     */
    private void handleException(Throwable ex) {
        // Returns without recording anything when ClickUtils.isFastClick() is true.
        if (ClickUtils.isFastClick()) {//防重
            return;
        }
        EventData.EventsBean eventsBean = new EventData.EventsBean();
        eventsBean.event = "sys.exception";
        Map<String, Object> properties = eventsBean.properties;
        properties.put("type", "system");
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        printWriter.close();
        String stackTrace = writer.toString();
        // The trace is saved only when crash logging is enabled or the trace contains the fixed
        // package prefix; otherwise the event is dropped.
        if (!SdkInitializer.crashLogEnabled && !stackTrace.contains("com.jxywl.sdk")) {
            return;
        }
        properties.put("content", stackTrace);
        SPUtils.saveEventData(eventsBean);
    }
}
