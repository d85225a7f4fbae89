/*
 * Base of the request beans; subclasses add a data body matching the type code.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

/**
 * Request that once went over the socket and now goes over HTTP; type selects the request
 * (204/205 user data, 206/207 game config, 10090 redeem code).
 */
public class BaseSocketToHttpBean implements Serializable {
    public int type;
}
