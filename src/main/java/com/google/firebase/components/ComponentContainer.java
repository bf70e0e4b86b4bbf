package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * Looks components up by the interface they provide.
 */
public interface ComponentContainer {
  <T> Provider<T> getProvider(Class<T> anInterface);

  /** Returns the instance provided for the interface, or null when nothing provides it. */
  default <T> T get(Class<T> anInterface) {
    Provider<T> provider = getProvider(anInterface);
    return provider == null ? null : provider.get();
  }
}
