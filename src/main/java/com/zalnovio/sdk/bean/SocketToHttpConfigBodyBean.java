package com.zalnovio.sdk.bean;

/**
 * Body of a game config request: the session fields of SocketReportData, with data holding
 * {"key":..} or {"key":..,"value":..}.
 */
public class SocketToHttpConfigBodyBean extends SocketReportData {
}
