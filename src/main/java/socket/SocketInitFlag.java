/*
 * A process-wide flag, volatile so a value set on one thread is seen by the others.
 */
package socket;

/**
 * Set once the socket has been set up in this process.
 */
public final class SocketInitFlag {
    public static volatile boolean initialized;
}
