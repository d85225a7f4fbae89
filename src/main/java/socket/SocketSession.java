/*
 * Sends the opening frame of the SDK's socket session on the client held by SocketManager. That
 * client must be set first; otherwise start only logs an error. Message ids come from a static
 * counter shared by every call.
 */
package socket;

import com.zalnovio.sdk.bean.SocketMessageProtocol;
import com.zalnovio.sdk.bean.SocketReportData;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import client.SocketClient;

/**
 * The SDK's session on the socket: start sends one frame carrying a SocketReportData snapshot as
 * JSON. Each frame gets the next msgId and a random header, whose last two bytes encode the body.
 */
public final class SocketSession {
    // cmd of the frame that opens the session
    public static final short CMD_START = 1;

    /**
     * incrementAndGet makes the first id 1 and keeps ids unique across threads.
     */
    private static final AtomicInteger MSG_ID = new AtomicInteger();
    private static final Random RANDOM = new Random();

    /**
     * The frame is queued behind the client's connect, so it goes out once the connection is open.
     */
    public static void start() {
        SocketClient client = SocketManager.getInstance().client;
        if (client == null) {
            LogTool.e("aw_socket", "未创建socket连接");
            return;
        }
        // A fresh SocketReportData is serialised on each call, so the frame carries the values at
        // the moment of sending.
        byte[] body = FastJsonUtils.toJson(new SocketReportData()).getBytes(StandardCharsets.UTF_8);
        client.send(new SocketMessageProtocol(CMD_START, RANDOM.nextInt(), MSG_ID.incrementAndGet(), body));
    }
}
