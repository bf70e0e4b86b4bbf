package com.google.firebase.messaging;

import com.google.firebase.FirebaseComponents;

/**
 * Stand-in for Firebase Cloud Messaging (see README): keeps the auto-init setting.
 */
public class FirebaseMessaging {
  private volatile boolean autoInitEnabled = true;

  public FirebaseMessaging() {
  }

  public static FirebaseMessaging getInstance() {
    return FirebaseComponents.runtime().get(FirebaseMessaging.class);
  }

  public void setAutoInitEnabled(boolean enabled) {
    autoInitEnabled = enabled;
  }

  public boolean isAutoInitEnabled() {
    return autoInitEnabled;
  }
}
