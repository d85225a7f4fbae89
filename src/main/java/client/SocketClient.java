/*
 * Manages one TCP connection per instance. Public calls queue onto a single worker thread, so
 * open, write and close never overlap and the socket field changes only there. Each connection
 * gets a reader thread that decodes frames with the config's protocol and hands them to the event
 * handler; when the stream ends, the reader asks the worker to close the connection. All outcomes
 * reach config.eventHandler on these background threads, never on the caller's thread.
 */
package client;

import com.zalnovio.sdk.bean.SocketAddress;
import com.zalnovio.sdk.bean.SocketMessageProtocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import config.SocketConfig;
import socket.SocketMessage;

/**
 * TCP client for one address. connect, send and disconnect return at once: their work runs in call
 * order on one background thread, and a second thread reads incoming frames while connected.
 * Both threads are daemons.
 */
public class SocketClient {
    public final SocketAddress address;
    /**
     * A reader keeps the config that was current when its connection opened, while write and close
     * read the current value.
     */
    public volatile SocketConfig config;
    private volatile Socket socket;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "aw_socket");
        thread.setDaemon(true);
        return thread;
    });

    public SocketClient(SocketAddress address, SocketConfig config) {
        this.address = address;
        this.config = config;
    }

    public void updateConfig(SocketConfig config) {
        this.config = config;
    }

    /**
     * Opens the connection; does nothing while one is open. A failure goes to the event handler.
     */
    public void connect() {
        worker.execute(this::open);
    }

    /**
     * Writes message.pack(); without an open connection the message is dropped and reported as an
     * error.
     */
    public void send(SocketMessage message) {
        worker.execute(() -> write(message));
    }

    /**
     * Closes the connection; with reconnect true a new one is opened right after.
     */
    public void disconnect(boolean reconnect) {
        worker.execute(() -> {
            close();
            if (reconnect) {
                open();
            }
        });
    }

    private void open() {
        if (socket != null) {
            return;
        }
        // Captured once so the timeout, the handler told of this connection and its reader all use
        // the same config, even if updateConfig runs meanwhile.
        SocketConfig config = this.config;
        Socket s = new Socket();
        try {
            // The timeout is cast to int; with 0, Socket.connect waits without a time limit.
            s.connect(new InetSocketAddress(address.host, address.port), (int) config.timeoutMillis);
        } catch (IOException e) {
            closeQuietly(s);
            config.eventHandler.onError(address, e);
            return;
        }
        socket = s;
        config.eventHandler.onConnected(address);
        // The reader gets this socket and config rather than the fields, so it never reads from a
        // connection that later replaced this one.
        Thread reader = new Thread(() -> read(s, config), "aw_socket_read");
        reader.setDaemon(true);
        reader.start();
    }

    private void read(Socket s, SocketConfig config) {
        try {
            InputStream in = s.getInputStream();
            SocketMessageProtocol message;
            while ((message = config.protocol.read(in)) != null) {
                config.eventHandler.onMessage(address, message);
            }
        } catch (IOException e) {
            // closing the socket ourselves also ends the read with an exception
            if (!s.isClosed()) {
                config.eventHandler.onError(address, e);
            }
        }
        // the server ended the connection: drop it unless a newer one has replaced it
        worker.execute(() -> {
            if (socket == s) {
                close();
            }
        });
    }

    private void write(SocketMessage message) {
        Socket s = socket;
        if (s == null) {
            config.eventHandler.onError(address, new IOException("not connected, msgId " + message.getMsgId()));
            return;
        }
        try {
            OutputStream out = s.getOutputStream();
            out.write(message.pack());
            out.flush();
        } catch (IOException e) {
            config.eventHandler.onError(address, e);
            // A failed write drops the connection; the reader then ends, finds the socket field no
            // longer equal to its socket, and sends no second onDisconnected.
            close();
        }
    }

    private void close() {
        Socket s = socket;
        if (s == null) {
            return;
        }
        // Nulling before closing makes a second close() a no-op and lets open() start a new
        // connection afterwards.
        socket = null;
        closeQuietly(s);
        config.eventHandler.onDisconnected(address);
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
