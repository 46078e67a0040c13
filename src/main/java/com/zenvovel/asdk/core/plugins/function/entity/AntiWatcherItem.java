/*
 * Pairs a plugin's connect name with an Event that first supplies a token through a TokenCallback,
 * then turns the CheckStatusInfo carrying it into that plugin's map of request data.
 */
package com.zenvovel.asdk.core.plugins.function.entity;

import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;

import java.util.Map;

public class AntiWatcherItem {
    private final String connectName;
    private final Event event;

    public AntiWatcherItem(String connectName, Event event) {
        this.connectName = connectName;
        this.event = event;
    }

    public String getConnectName() {
        return connectName;
    }

    public Event getEvent() {
        return event;
    }

    public interface Event {
        void doEvent(TokenCallback callback);

        Map<String, Object> combine(CheckStatusInfo info);
    }
}
