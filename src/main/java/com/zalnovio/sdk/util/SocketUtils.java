/*
 * Two byte helpers for socket frames: a big-endian encoder for header ints, and a reversible
 * two-key XOR over a body.
 */
package com.zalnovio.sdk.util;

/**
 * Byte helpers of the socket frame.
 */
public class SocketUtils {

    /**
     * int转4字节数组，高位在前（与ByteBuffer的默认字节序一致），例如 0x01020304 -> {1, 2, 3, 4}
     */
    public static byte[] intToByteArray(int value) {
        // Each cast keeps the low 8 bits of its shift. Arithmetic shifts fill a negative value
        // with ones, so -1 gives four 0xFF bytes.
        return new byte[]{
                (byte) (value >> 24),
                (byte) (value >> 16),
                (byte) (value >> 8),
                (byte) value
        };
    }

    /**
     * Returns a new array where even positions are XORed with key1 and odd positions with key2;
     * the input is not changed. Applying it twice with the same keys gives the original bytes back,
     * so the same call decodes a received body. A null body gives null.
     */
    public static byte[] encodeBody(byte[] body, byte key1, byte key2) {
        if (body == null) {
            return null;
        }
        byte[] out = new byte[body.length];
        for (int i = 0; i < body.length; i++) {
            // The parity of the index picks the key. With key1 0x0F and key2 0xF0, the bytes
            // {0x00, 0x00} become {0x0F, 0xF0}.
            out[i] = (byte) (body[i] ^ (i % 2 == 0 ? key1 : key2));
        }
        return out;
    }
}
