package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * Creates its instance once, on the first get(), and hands the same instance out afterwards.
 */
class LazyProvider<T> implements Provider<T> {
  private ComponentFactory<T> factory;
  private final ComponentContainer container;
  private volatile T instance;

  LazyProvider(ComponentFactory<T> factory, ComponentContainer container) {
    this.factory = factory;
    this.container = container;
  }

  @Override
  public T get() {
    T result = instance;
    if (result == null) {
      synchronized (this) {
        result = instance;
        if (result == null) {
          result = factory.create(container);
          instance = result;
          factory = null;
        }
      }
    }
    return result;
  }
}
