/*
 * Pairs an interface with a required or optional flag, built only through `required` and
 * `optional`; with no equals override, each call gives a distinct value.
 */
package com.google.firebase.components;

/**
 * An interface that a component needs, required or optional.
 */
public final class Dependency {
  private final Class<?> anInterface;
  private final boolean required;

  private Dependency(Class<?> anInterface, boolean required) {
    this.anInterface = anInterface;
    this.required = required;
  }

  public static Dependency required(Class<?> anInterface) {
    return new Dependency(anInterface, true);
  }

  public static Dependency optional(Class<?> anInterface) {
    return new Dependency(anInterface, false);
  }

  public Class<?> getInterface() {
    return anInterface;
  }

  public boolean isRequired() {
    return required;
  }

  @Override
  public String toString() {
    // Example: `required(String.class)` prints "java.lang.String (required)".
    return anInterface.getName() + (required ? " (required)" : " (optional)");
  }
}
