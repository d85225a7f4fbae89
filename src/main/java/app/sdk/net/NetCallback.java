package app.sdk.net;

/**
 * 网络层持有的回调的标记接口（见 RxSchedulers.configCallback）
 */
public interface NetCallback {
}
