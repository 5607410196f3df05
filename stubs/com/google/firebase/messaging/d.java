// Stand-in for Firebase's RemoteMessage (shrunk name d): a data map and an optional notification body (null = none).
package com.google.firebase.messaging;

import java.util.Map;

public class d {
    private final Map<String, String> data;
    private final Notification notification;

    public d(Map<String, String> data, String notificationBody) {
        this.data = data;
        this.notification = notificationBody == null ? null : new Notification(notificationBody);
    }

    /**
     * May be null here; RemoteMessage.getData() gives an empty map.
     */
    public Map<String, String> a() {
        return data;
    }

    public Notification b() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String a() {
            return body;
        }
    }
}
