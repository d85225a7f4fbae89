/*
 * Holds the settings a socket client is built from; defaultConfig fills everything except address.
 */
package config;

import com.zalnovio.sdk.bean.SocketAddress;
import com.zalnovio.sdk.bean.SocketMessageLengthProtocol;

import socket.SocketEventHandler;

/**
 * Settings of one socket client. address has no default and must be set before connecting.
 */
public class SocketConfig {
    public SocketAddress address;
    public SocketEventHandler eventHandler;
    public SocketMessageLengthProtocol protocol;
    // connect timeout; 0 waits without limit
    public long timeoutMillis;

    /**
     * Logging event handler, length-framed protocol and a 10 s connect timeout.
     */
    public static SocketConfig defaultConfig() {
        SocketConfig config = new SocketConfig();
        config.eventHandler = new SocketEventHandler();
        config.protocol = new SocketMessageLengthProtocol();
        // 10000 ms, so a connect that has not finished in ten seconds stops waiting, where 0 would
        // wait without limit.
        config.timeoutMillis = 10000L;
        return config;
    }
}
