// Stand-in for the OneSignal push SDK (a push service, not rebuilt): it keeps the app's
// notification-opened handler, and notificationOpened delivers a tap to it as the service would.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public final class OneSignal {
    private static NotificationOpenedHandler openedHandler;

    private OneSignal() {
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(String message, JSONObject additionalData, boolean isActive);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void promptLocation() {
    }

    public static void enableNotificationsWhenActive(boolean enable) {
    }

    /** A notification tap, handed to the handler given at init. */
    public static void notificationOpened(String message, JSONObject additionalData, boolean isActive) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(message, additionalData, isActive);
        }
    }

    public static final class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder setAutoPromptLocation(boolean enable) {
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }
}
