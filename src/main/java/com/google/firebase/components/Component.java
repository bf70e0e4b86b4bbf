/*
 * Describes one component: the interfaces it provides, the dependencies it declares, an
 * instantiation code and the factory that makes its instance, all fixed at construction. The
 * private constructor is reached through two static `of` methods. The first wraps a caller's
 * factory and its dependencies. The second wraps an existing instance under one or more
 * interfaces, with no dependencies and LAZY mode. Both sets are exposed only as unmodifiable
 * views, so getters cannot change them.
 */
package com.google.firebase.components;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Describes one component: the interfaces it provides, what it depends on, when it is created
 * and the factory that creates it.
 */
public final class Component<T> {
  /**
   * Instantiation codes. `of` accepts any int, and every value other than 1 or 2 answers false to
   * both eager checks, just as LAZY does.
   */
  public static final int LAZY = 0;
  public static final int ALWAYS_EAGER = 1;
  public static final int EAGER_IN_DEFAULT_APP = 2;

  private final Set<Class<? super T>> providedInterfaces;
  private final Set<Dependency> dependencies;
  private final int instantiation;
  private final ComponentFactory<T> factory;

  private Component(Set<Class<? super T>> providedInterfaces, Set<Dependency> dependencies,
      int instantiation, ComponentFactory<T> factory) {
    // Both `of` methods pass freshly built sets, so no caller keeps a reference to the set that
    // backs these views.
    this.providedInterfaces = Collections.unmodifiableSet(providedInterfaces);
    this.dependencies = Collections.unmodifiableSet(dependencies);
    this.instantiation = instantiation;
    this.factory = factory;
  }

  /** A component made by its factory, at the given instantiation (LAZY, ALWAYS_EAGER, ...). */
  public static <T> Component<T> of(Class<T> anInterface, int instantiation,
      ComponentFactory<T> factory, Dependency... dependencies) {
    // LinkedHashSet keeps the given interface first and later ones in the order passed, which is
    // the order toString prints.
    Set<Class<? super T>> interfaces = new LinkedHashSet<>();
    interfaces.add(anInterface);
    // Dependency does not override equals, so only the very same Dependency object passed twice
    // collapses; no varargs gives an empty set.
    return new Component<>(interfaces, new HashSet<>(Arrays.asList(dependencies)),
        instantiation, factory);
  }

  /** A component that hands out an existing instance under one or more interfaces. */
  @SafeVarargs
  public static <T> Component<T> of(final T instance, Class<T> anInterface,
      Class<? super T>... additionalInterfaces) {
    Set<Class<? super T>> interfaces = new LinkedHashSet<>();
    interfaces.add(anInterface);
    Collections.addAll(interfaces, additionalInterfaces);
    // The factory ignores the container and returns the captured instance on every call.
    return new Component<>(interfaces, new HashSet<Dependency>(), LAZY,
        new ComponentFactory<T>() {
          @Override
          public T create(ComponentContainer container) {
            return instance;
          }
        });
  }

  public Set<Class<? super T>> getProvidedInterfaces() {
    return providedInterfaces;
  }

  public Set<Dependency> getDependencies() {
    return dependencies;
  }

  public ComponentFactory<T> getFactory() {
    return factory;
  }

  public boolean isAlwaysEager() {
    return instantiation == ALWAYS_EAGER;
  }

  public boolean isEagerInDefaultApp() {
    return instantiation == EAGER_IN_DEFAULT_APP;
  }

  @Override
  public String toString() {
    // For example, a LAZY component for String with no dependencies prints "Component<[class
    // java.lang.String]>{0, deps=[]}".
    return "Component<" + providedInterfaces + ">{" + instantiation + ", deps=" + dependencies
        + "}";
  }
}
