package com.google.firebase;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase Cloud Messaging, which can't be had here (see README): the one component
 * runtime of the app. A registrar of the two stand-in classes is handed to the project's own
 * ComponentRuntime, which creates each of them once, when first asked for.
 */
public final class FirebaseComponents implements ComponentRegistrar {
  private static ComponentRuntime runtime;

  public static synchronized ComponentContainer runtime() {
    if (runtime == null) {
      Executor direct = new Executor() {
        @Override
        public void execute(Runnable command) {
          command.run();
        }
      };
      runtime = new ComponentRuntime(direct,
          Collections.<ComponentRegistrar>singletonList(new FirebaseComponents()));
      runtime.initializeEagerComponents(false);
    }
    return runtime;
  }

  @Override
  public List<Component<?>> getComponents() {
    return Arrays.<Component<?>>asList(
        Component.of(FirebaseInstanceId.class, Component.LAZY,
            new ComponentFactory<FirebaseInstanceId>() {
              @Override
              public FirebaseInstanceId create(ComponentContainer container) {
                return new FirebaseInstanceId();
              }
            }),
        Component.of(FirebaseMessaging.class, Component.LAZY,
            new ComponentFactory<FirebaseMessaging>() {
              @Override
              public FirebaseMessaging create(ComponentContainer container) {
                return new FirebaseMessaging();
              }
            }));
  }
}
