/*
 * Routes events to handlers by the exact event type. Each type maps handlers to the executor they
 * asked for, and publish hands each handler the event on that executor. Until flushPendingEvents
 * is first called, publish only queues events. Flushing swaps the queue for null under the lock
 * and then republishes, so every later publish dispatches at once. The outer map is guarded by
 * this object, and each per-type ConcurrentHashMap can be iterated outside the lock while
 * subscribe and unsubscribe change it.
 */
package com.google.firebase.components;

import android.support.annotation.GuardedBy;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements Publisher, Subscriber {

  /**
   * Map from from type {@code T} to its {@code EventHandler<T>}'s.
   */
  @GuardedBy("this")
  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlersByType =
      new HashMap<>();

  // events published before flushPendingEvents() are queued here
  @GuardedBy("this")
  private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

  private final Executor defaultExecutor;

  EventBus(Executor defaultExecutor) {
    this.defaultExecutor = defaultExecutor;
  }

  /**
   * Returns the live entry set, not a copy. publish iterates it after this lock is released, which
   * works because ConcurrentHashMap iterators tolerate concurrent changes and do not throw
   * ConcurrentModificationException.
   */
  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getSubscribers(Event<?> evt) {
    Map<EventHandler<Object>, Executor> handlers = handlersByType.get(evt.getType());
    if (handlers == null) {
      return Collections.emptySet();
    }
    return handlers.entrySet();
  }

  final void flushPendingEvents() {
    Queue<Event<?>> events = null;
    synchronized (this) {
      // A null queue means an earlier flush already ran, so a second call does nothing.
      if (pendingEvents != null) {
        events = pendingEvents;
        pendingEvents = null;
      }
    }
    if (events != null) {
      // The queue field is already null here, so each publish call dispatches directly. An event
      // published by another thread during this loop can therefore reach handlers before older
      // queued events.
      for (Event<?> event : events) {
        publish(event);
      }
    }
  }

  @Override
  public void publish(final Event<?> evt) {
    Preconditions.checkNotNull(evt);
    // The check and the enqueue share the lock with the swap in flushPendingEvents, so no event
    // can be added to a queue that has already been taken for flushing.
    synchronized (this) {
      if (pendingEvents != null) {
        pendingEvents.add(evt);
        return;
      }
    }
    // Lookup uses evt.getType() exactly, so handlers subscribed to a supertype or interface do not
    // receive the event.
    for (final Map.Entry<EventHandler<Object>, Executor> entry : getSubscribers(evt)) {
      entry.getValue().execute(new Runnable() {
        @Override
        public void run() {
          entry.getKey().handle(evt);
        }
      });
    }
  }

  @Override
  public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
    subscribe(type, defaultExecutor, handler);
  }

  @Override
  public synchronized <T> void subscribe(Class<T> type, Executor executor,
      EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);
    // The per-type map is created on first subscription. Subscribing the same handler again for a
    // type replaces its executor rather than adding a second entry.
    if (!handlersByType.containsKey(type)) {
      handlersByType.put(type, new ConcurrentHashMap<EventHandler<Object>, Executor>());
    }

    handlersByType.get(type).put(
        (EventHandler<Object>) handler,
        executor
    );
  }

  @Override
  public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    if (!handlersByType.containsKey(type)) {
      return;
    }
    ConcurrentHashMap<EventHandler<Object>, Executor> handlers = handlersByType.get(type);
    handlers.remove(handler);
    // Empty per-type maps are removed so that getSubscribers returns the empty set for that type
    // again.
    if (handlers.isEmpty()) {
      handlersByType.remove(type);
    }
  }
}
