/*
 * Builds a dependency container from component definitions. The constructor gathers the event bus
 * itself, every registrar's components and any extra components, then orders them with
 * ComponentSorter. Each component is registered under every interface it provides, and the
 * required dependencies are checked. getProvider looks a provider up by interface.
 * initializeEagerComponents creates the eager components and then releases any events that were
 * held back while the container was being built.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class ComponentRuntime implements ComponentContainer {
  private final EventBus eventBus;
  private final List<Component<?>> components;

  /**
   * Holds one LazyProvider per component, stored under each interface that component provides, so
   * all of its interfaces share one provider object. A later component that provides the same
   * interface replaces the earlier entry, because this is a plain put.
   */
  private final Map<Class<?>, LazyProvider<?>> componentsByInterface = new HashMap<>();

  public ComponentRuntime(
      Executor defaultEventExecutor,
      Iterable<ComponentRegistrar> registrars,
      Component<?>... additionalComponents) {
    eventBus = new EventBus(defaultEventExecutor);
    List<Component<?>> unsortedComponents = new ArrayList<>();
    // The bus is registered like any other component, under EventBus, Subscriber and Publisher, so
    // other components can declare a dependency on it.
    unsortedComponents.add(Component.of(eventBus, EventBus.class, Subscriber.class,
        Publisher.class));
    for (ComponentRegistrar registrar : registrars) {
      unsortedComponents.addAll(registrar.getComponents());
    }
    Collections.addAll(unsortedComponents, additionalComponents);
    List<Component<?>> components = ComponentSorter.sort(unsortedComponents);
    this.components = Collections.unmodifiableList(components);
    for (Component<?> component : this.components) {
      registerComponent(component);
    }
    // Runs only after every component is registered, so a dependency counts as satisfied whatever
    // position its provider had in the sorted list.
    validateDependencies();
  }

  /**
   * Validates that every dependency that is required is present.
   */
  private void validateDependencies() {
    for (Component<?> component : components) {
      for (Dependency dependency : component.getDependencies()) {
        if (dependency.isRequired()) {
          if (!componentsByInterface.containsKey(dependency.getInterface())) {
            throw new MissingDependencyException(
                String.format("Unsatisfied dependency for component %s: %s", component,
                    dependency.getInterface())
            );
          }
        }
      }
    }
  }

  private <T> void registerComponent(Component<T> component) {
    LazyProvider<?> provider = new LazyProvider<>(
        component.getFactory(),
        new ComponentFactoryBinding(component, this)
    );
    for (Class<? super T> iface : component.getProvidedInterfaces()) {
      componentsByInterface.put(iface, provider);
    }
  }

  @Override
  public <T> Provider<T> getProvider(Class<T> anInterface) {
    Preconditions.checkNotNull(anInterface, "Null interface requested.");
    // Returns null for an interface that no component provides. The cast is unchecked and relies
    // on registration storing providers only under interfaces the component actually implements.
    return (Provider<T>) componentsByInterface.get(anInterface);
  }

  public void initializeEagerComponents(boolean background) {
    for (Component<?> component : components) {
      // A component is created when it is always eager, or when it is eager in the default app and
      // the flag is true. It is created by requesting its first provided interface.
      if (component.isAlwaysEager() || (component.isEagerInDefaultApp() && background)) {
        get(component.getProvidedInterfaces().iterator().next());
      }
    }
    // Flushing after eager creation lets subscriptions made by eager components receive the events
    // that were queued while the container was starting up.
    eventBus.flushPendingEvents();
  }
}
