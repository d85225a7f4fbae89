package app.sdk.api;

import app.sdk.net.NetCallback;

/**
 * 空回调处理类
 */
public final class EmptyCallback implements NetCallback {
    // 空实现，不需要任何成员或方法
}
