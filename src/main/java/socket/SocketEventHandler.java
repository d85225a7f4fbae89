/*
 * Default handler for socket events, used by defaultConfig. It only writes to the log, so any real
 * reaction needs a subclass.
 */
package socket;

import com.zalnovio.sdk.bean.SocketAddress;
import com.zalnovio.sdk.bean.SocketMessageProtocol;
import com.zalnovio.sdk.util.LogTool;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Logs the socket's events under "aw_socket". Called on the client's background threads.
 */
public class SocketEventHandler {

    public void onConnected(SocketAddress address) {
        LogTool.d("aw_socket", "connected " + address);
    }

    public void onDisconnected(SocketAddress address) {
        LogTool.d("aw_socket", "disconnected " + address);
    }

    public void onMessage(SocketAddress address, SocketMessageProtocol message) {
        LogTool.d("aw_socket", "received cmd=" + message.cmd + " msgId=" + message.msgId
                + " body=" + new String(message.body, StandardCharsets.UTF_8));
    }

    public void onError(SocketAddress address, IOException e) {
        // Errors go to the error log, while the other events go to the debug log.
        LogTool.e("aw_socket", address + " " + e);
    }
}
