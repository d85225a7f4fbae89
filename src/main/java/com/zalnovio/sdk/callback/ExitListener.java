package com.zalnovio.sdk.callback;

/**
 * Answer of the exit dialog; onSuccess comes just before the process exits.
 */
public interface ExitListener {
    /**
     * 取消退出
     */
    void onCancel();

    /**
     * 确认退出
     */
    void onSuccess();
}
