package com.google.firebase.iid;

import com.google.firebase.FirebaseComponents;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Firebase's instance id (see README): the token is made on the device when first
 * asked for and kept until deleteInstanceId() drops it; the next getToken() makes a new one.
 */
public class FirebaseInstanceId {
  private String token;

  public FirebaseInstanceId() {
  }

  public static FirebaseInstanceId getInstance() {
    return FirebaseComponents.runtime().get(FirebaseInstanceId.class);
  }

  public synchronized String getToken() {
    if (token == null) {
      token = UUID.randomUUID().toString().replace("-", "");
    }
    return token;
  }

  public synchronized void deleteInstanceId() throws IOException {
    token = null;
  }
}
