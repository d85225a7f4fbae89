package app.sdk.api;

import app.sdk.net.NetCallback;

/**
 * The config callback the network layer holds (RxSchedulers.configCallback), set at start-up.
 */
public final class ConfigCallback implements NetCallback {
}
