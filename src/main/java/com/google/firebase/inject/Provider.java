package com.google.firebase.inject;

/**
 * Hands out an instance of {@code T}, which may be created only when first asked for.
 */
public interface Provider<T> {
  T get();
}
