package com.adjust.sdk;

/** Stand-in for the Adjust SDK (not the real library): one event, named by its event token. */
public class AdjustEvent {
    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
