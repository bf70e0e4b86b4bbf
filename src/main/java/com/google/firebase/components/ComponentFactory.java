package com.google.firebase.components;

/**
 * Creates a component's instance, looking its dependencies up in the container.
 */
public interface ComponentFactory<T> {
  T create(ComponentContainer container);
}
