/*
 * Immutable host and port pair; host "h" with port 80 prints as "h:80".
 */
package com.zalnovio.sdk.bean;

/**
 * Host and port of the SDK's socket server.
 */
public class SocketAddress {
    public final String host;
    public final int port;

    public SocketAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
