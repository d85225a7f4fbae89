/*
 * Pairs the inherited type code with a config body; it has no logic of its own.
 */
package com.zalnovio.sdk.bean;

/**
 * Game config request (206 save, 207 read); only data is sent as the body.
 */
public class SocketToHttpCofigBean extends BaseSocketToHttpBean {
    public SocketToHttpConfigBodyBean data;
}
