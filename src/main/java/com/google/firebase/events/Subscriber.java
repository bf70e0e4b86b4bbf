package com.google.firebase.events;

import java.util.concurrent.Executor;

/**
 * Subscribes handlers to the events of one type, on the default executor or on a given one.
 */
public interface Subscriber {
  <T> void subscribe(Class<T> type, EventHandler<? super T> handler);

  <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);

  <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler);
}
