/*
 * ApiResponse subclass that carries one string data payload.
 */
package com.zalnovio.sdk.bean;

import http.ApiResponse;

public class SocketToHttpBackBean extends ApiResponse {
    public String data;
}
