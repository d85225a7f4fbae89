package com.zalnovio.sdk.bean;

/**
 * Body of a user game data request: the session fields of SocketReportData, with data holding the
 * game's data for a save and staying "" for a read.
 */
public class SocketToHttpInfoBodyBean extends SocketReportData {
}
