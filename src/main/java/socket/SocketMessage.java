/*
 * Base type for outgoing messages: subclasses supply an id and the framed bytes.
 */
package socket;

/**
 * A message the socket client can write: pack gives the bytes of one whole frame.
 */
public abstract class SocketMessage {

    public abstract int getMsgId();

    public abstract byte[] pack();
}
