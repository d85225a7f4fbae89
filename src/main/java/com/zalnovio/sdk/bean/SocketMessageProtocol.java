/*
 * Binary socket message that holds a command, header, message id and body. pack turns these into
 * one frame: fixed-size header fields in ByteBuffer's default big-endian order, followed by the
 * encoded body.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.util.SocketUtils;

import java.nio.ByteBuffer;

import socket.SocketMessage;

public class SocketMessageProtocol extends SocketMessage {
    public short cmd;
    /**
     * When a body is present, pack recomputes this from the encoded body, so setBodyLength only
     * affects frames with a null body.
     */
    public int bodyLength;
    public int header;
    public int msgId;//消息ID
    public byte body[];

    public SocketMessageProtocol() {
    }

    public SocketMessageProtocol(short cmd, int header, byte[] body) {
        this.cmd = cmd;
        this.header = header;
        this.body = body;
    }


    public SocketMessageProtocol(short cmd, int header, int msgId, byte[] body) {
        this.cmd = cmd;
        this.header = header;
        this.msgId = msgId;
        this.body = body;
    }

    @Override
    public int getMsgId() {
        return msgId;
    }

    public int getHeader() {
        return header;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setHeader(int header) {
        this.header = header;
    }

    public byte[] getBody() {
        return body;
    }


    public void setBody(byte[] body) {
        this.body = body;
    }


    public void setCmd(short cmd) {
        this.cmd = cmd;
    }


    public void setBodyLength(int bodyLength) {
        this.bodyLength = bodyLength;
    }


    /**
     * Replaces the body field with its encoded form, so calling pack a second time encodes the
     * already encoded bytes.
     */
    @Override
    public byte[] pack() {
        byte[] headerbs = SocketUtils.intToByteArray(header);
        // the last two header bytes drive the body encoding
        body = SocketUtils.encodeBody(body, headerbs[2], headerbs[3]);
        // 14 = cmd (2) + header (4) + msgId (4) + bodyLength (4)
        ByteBuffer buf = ByteBuffer.allocate(SocketMessageLengthProtocol.HEADER_LENGTH + (body == null ? 0 : body.length));
        // clear on a freshly allocated buffer leaves the position at 0 and changes nothing.
        buf.clear();
        buf.putShort(cmd);
        buf.putInt(header);
        buf.putInt(msgId);
        // With a null body, whatever bodyLength already holds is written: 0 unless it was set
        // earlier.
        if (body != null)
            bodyLength = body.length;
        buf.putInt(bodyLength);
        if (body != null)
            buf.put(body);
        // The backing array is exactly the header length plus the body length, because allocate
        // sized it that way.
        return buf.array();
    }

}
