package com.google.firebase.events;

/**
 * An event of type {@code T} carrying its payload; the event bus delivers it to the handlers
 * subscribed to exactly that type.
 */
public final class Event<T> {
  private final Class<T> type;
  private final T payload;

  public Event(Class<T> type, T payload) {
    this.type = type;
    this.payload = payload;
  }

  public Class<T> getType() {
    return type;
  }

  public T getPayload() {
    return payload;
  }
}
