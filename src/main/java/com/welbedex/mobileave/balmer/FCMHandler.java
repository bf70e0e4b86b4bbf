/*
 * Switches Firebase Cloud Messaging auto-initialization on or off through the shared
 * FirebaseMessaging instance, so every handler affects the same setting.
 */
package com.welbedex.mobileave.balmer;

import com.google.firebase.messaging.FirebaseMessaging;

public class FCMHandler {

    public void disableFCM() {
        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
    }

    public void enableFCM() {
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }

}
