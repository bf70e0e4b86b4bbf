/*
 * Orders components with a depth-first walk, so each component comes after the components
 * providing its dependencies. `sort` first maps every provided interface to the components
 * offering it, then visits the input in order. `visit` recurses into those providers before
 * appending the component itself. Dependencies that no component provides are skipped.
 */
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Orders components so that each comes after the components providing its dependencies.
 */
class ComponentSorter {
  static List<Component<?>> sort(List<Component<?>> components) {
    Map<Class<?>, List<Component<?>>> providers = new HashMap<>();
    for (Component<?> component : components) {
      for (Class<?> iface : component.getProvidedInterfaces()) {
        if (!providers.containsKey(iface)) {
          providers.put(iface, new ArrayList<Component<?>>());
        }
        providers.get(iface).add(component);
      }
    }
    List<Component<?>> sorted = new ArrayList<>();
    Set<Component<?>> visited = new HashSet<>();
    for (Component<?> component : components) {
      visit(component, providers, visited, sorted);
    }
    return sorted;
  }

  private static void visit(Component<?> component, Map<Class<?>, List<Component<?>>> providers,
      Set<Component<?>> visited, List<Component<?>> sorted) {
    // A component is marked visited before its providers are walked, so a dependency cycle stops
    // here instead of recursing forever.
    if (!visited.add(component)) {
      return;
    }
    for (Dependency dependency : component.getDependencies()) {
      List<Component<?>> found = providers.get(dependency.getInterface());
      if (found != null) {
        for (Component<?> provider : found) {
          // Example: with input [A, B] and A depending on B's interface, visiting A first appends
          // B, giving [B, A].
          visit(provider, providers, visited, sorted);
        }
      }
    }
    sorted.add(component);
  }
}
