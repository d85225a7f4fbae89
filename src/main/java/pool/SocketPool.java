/*
 * Keeps created socket clients in a concurrent map under the key keyOf gives.
 */
package pool;

import com.zalnovio.sdk.bean.SocketAddress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import client.SocketClient;
import config.SocketConfig;

/**
 * One client per address, keyed by keyOf.
 */
public class SocketPool {
    public final Map<String, SocketClient> clients = new ConcurrentHashMap<>();

    /**
     * "host:port", e.g. "127.0.0.1:8041"; a null address gives "null".
     */
    public static String keyOf(SocketAddress address) {
        return String.valueOf(address);
    }

    public SocketClient createClient(SocketAddress address, SocketConfig config) {
        SocketClient client = new SocketClient(address, config);
        // put replaces any client already under this key. A second createClient for the same
        // address keeps only the newest in the map; the old one is not closed here.
        clients.put(keyOf(address), client);
        return client;
    }
}
