/*
 * Decodes one length-prefixed frame per call from a blocking stream into a SocketMessageProtocol.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.util.SocketUtils;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads the frames SocketMessageProtocol.pack writes: a 14-byte header whose last four bytes hold
 * the body length, then that many body bytes, decoded with the header's last two bytes.
 */
public class SocketMessageLengthProtocol {
    // cmd (2) + header (4) + msgId (4) + bodyLength (4)
    public static final int HEADER_LENGTH = 14;

    /**
     * Blocks until one whole frame is read. Returns null when the stream ends before a new frame
     * starts; a stream that ends inside a frame throws EOFException.
     */
    public SocketMessageProtocol read(InputStream in) throws IOException {
        // DataInputStream keeps no buffer, so wrapping the stream anew on each call consumes only
        // this frame's bytes and leaves the next frame in the stream.
        DataInputStream input = new DataInputStream(in);
        // Reading one byte first separates a clean end of stream (null) from one cut inside the
        // header, where readFully throws EOFException.
        int first = input.read();
        if (first < 0) {
            return null;
        }
        byte[] head = new byte[HEADER_LENGTH];
        head[0] = (byte) first;
        input.readFully(head, 1, HEADER_LENGTH - 1);
        // ByteBuffer reads big-endian: 2 bytes of cmd, then 4 bytes each of header, msgId and
        // bodyLength.
        ByteBuffer buf = ByteBuffer.wrap(head);
        short cmd = buf.getShort();
        int header = buf.getInt();
        int msgId = buf.getInt();
        int bodyLength = buf.getInt();
        if (bodyLength < 0) {
            throw new IOException("bad body length " + bodyLength);
        }
        // With bodyLength 20, the frame takes 14 + 20 = 34 bytes in all.
        byte[] body = new byte[bodyLength];
        input.readFully(body);
        byte[] headerbs = SocketUtils.intToByteArray(header);
        SocketMessageProtocol message = new SocketMessageProtocol(cmd, header, msgId,
                SocketUtils.encodeBody(body, headerbs[2], headerbs[3]));
        message.setBodyLength(bodyLength);
        return message;
    }
}
