/*
 * Pairs the inherited type code with a user-data body; it has no logic of its own.
 */
package com.zalnovio.sdk.bean;

/**
 * User game data request (204 save, 205 read); only data is sent as the body.
 */
public class SocketToHttpInfoBean extends BaseSocketToHttpBean {
    public SocketToHttpInfoBodyBean data;
}
