package com.google.firebase.components;

import java.util.List;

/**
 * Names the components that a library contributes to the runtime.
 */
public interface ComponentRegistrar {
  List<Component<?>> getComponents();
}
