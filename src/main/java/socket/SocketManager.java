/*
 * Eager singleton holding the current socket config, context and client, with a static pool beside
 * it.
 */
package socket;

import android.content.Context;

import client.SocketClient;
import config.SocketConfig;
import pool.SocketPool;

/**
 * Holds the SDK's socket client with its config; the pool is shared by the process.
 */
public final class SocketManager {
    public static volatile SocketPool socketPool = new SocketPool();

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final SocketManager INSTANCE = new SocketManager();

    public volatile SocketConfig config;
    public volatile Context context;
    public volatile SocketClient client;

    private SocketManager() {
    }

    public static SocketManager getInstance() {
        return INSTANCE;
    }
}
