package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.HashSet;
import java.util.Set;

/**
 * The container a component's factory sees: only the interfaces the component declared as
 * dependencies can be looked up through it.
 */
final class ComponentFactoryBinding implements ComponentContainer {
  private final Set<Class<?>> allowedInterfaces = new HashSet<>();
  private final ComponentContainer delegate;
  private final Component<?> component;

  ComponentFactoryBinding(Component<?> component, ComponentContainer container) {
    this.component = component;
    this.delegate = container;
    for (Dependency dependency : component.getDependencies()) {
      allowedInterfaces.add(dependency.getInterface());
    }
  }

  @Override
  public <T> Provider<T> getProvider(Class<T> anInterface) {
    if (!allowedInterfaces.contains(anInterface)) {
      throw new IllegalArgumentException(
          String.format("%s does not declare a dependency on %s", component, anInterface));
    }
    return delegate.getProvider(anInterface);
  }
}
