/*
 * Checks ComponentRuntime in three ways: lazy and eager components are built at the right time, a
 * required dependency that nothing provides is refused, and the built-in Publisher and Subscriber
 * pair delivers events. Events published before initializeEagerComponents are held until that call
 * flushes them. Every runtime uses the same direct executor, so work it hands off finishes before
 * the call returns and the assertions can follow at once.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class ComponentRuntimeTest {
    /**
     * Runs each task on the calling thread, so event handlers have already run when publish or
     * initializeEagerComponents returns.
     */
    private static final Executor DIRECT = Runnable::run;

    interface Clock {
    }

    interface Log {
    }

    /**
     * Wraps fixed components in a registrar lambda; the list is only built when the runtime asks
     * the registrar for its components.
     */
    private static ComponentRegistrar registrar(final Component<?>... components) {
        return () -> Arrays.<Component<?>>asList(components);
    }

    @Test
    public void aLazyComponentIsMadeOnceAndOnlyWhenFirstAskedFor() {
        // Counts factory calls: 0 after initialisation and 1 after two lookups shows the component
        // is lazy and cached.
        final AtomicInteger made = new AtomicInteger();
        final Clock clock = new Clock() {
        };
        Component<Log> log = Component.of(Log.class, Component.LAZY, c -> {
            made.incrementAndGet();
            // The factory reads the registered Clock instance through its container, so the
            // required dependency comes from the same runtime.
            assertSame(clock, c.get(Clock.class));
            return new Log() {
            };
        }, Dependency.required(Clock.class));
        // The dependent is registered before its dependency: the sorter puts Clock first.
        ComponentRuntime runtime = new ComponentRuntime(DIRECT,
                Collections.singletonList(registrar(log, Component.of(clock, Clock.class))));
        // Even when the runtime is told it is the default app, a LAZY component is still not
        // built.
        runtime.initializeEagerComponents(true);
        assertEquals(0, made.get());
        Log first = runtime.get(Log.class);
        assertSame(first, runtime.get(Log.class));
        assertEquals(1, made.get());
        // A type that nothing registers gives a null provider rather than an exception.
        assertEquals(null, runtime.getProvider(String.class));
    }

    @Test
    public void eagerComponentsAreMadeAtInitialisationAndAnUnmetRequiredDependencyThrows() {
        final List<String> made = new ArrayList<>();
        // An ALWAYS_EAGER component is built whatever the flag; an EAGER_IN_DEFAULT_APP one only
        // when the flag is true, so passing false records only "always". The unmet optional String
        // dependency does not block construction.
        Component<Clock> always = Component.of(Clock.class, Component.ALWAYS_EAGER, c -> {
            made.add("always");
            return new Clock() {
            };
        });
        Component<Log> defaultApp = Component.of(Log.class, Component.EAGER_IN_DEFAULT_APP, c -> {
            made.add("default");
            return new Log() {
            };
        }, Dependency.optional(String.class));
        new ComponentRuntime(DIRECT, Collections.singletonList(registrar(always, defaultApp)))
                .initializeEagerComponents(false);
        assertEquals(Collections.singletonList("always"), made);

        try {
            // The constructor itself throws, so fail is reached only if the unmet dependency
            // passes construction.
            new ComponentRuntime(DIRECT, Collections.singletonList(registrar(
                    Component.of(Log.class, Component.LAZY, c -> null, Dependency.required(Clock.class)))));
            fail("a required dependency that nothing provides must be refused");
        } catch (MissingDependencyException expected) {
            assertEquals(true, expected.getMessage().contains(Clock.class.getName()));
        }
    }

    @Test
    public void eventsWaitForTheFlushThenReachTheHandlersOfTheirType() {
        // With no registrars, the runtime still supplies the Subscriber and Publisher itself.
        ComponentRuntime runtime = new ComponentRuntime(DIRECT, Collections.<ComponentRegistrar>emptyList());
        Subscriber subscriber = runtime.get(Subscriber.class);
        Publisher publisher = runtime.get(Publisher.class);
        final List<Object> seen = new ArrayList<>();
        EventHandler<String> strings = event -> seen.add(event.getPayload());
        subscriber.subscribe(String.class, strings);
        subscriber.subscribe(Integer.class, event -> seen.add(event.getPayload()));

        // Published before initialisation, so the event is queued and seen stays empty until the
        // flush.
        publisher.publish(new Event<>(String.class, "queued"));
        assertEquals(0, seen.size());
        runtime.initializeEagerComponents(false);
        assertEquals(Collections.<Object>singletonList("queued"), seen);

        // Delivery follows the event type: the Integer event reaches only its own handler. After
        // unsubscribing, the later String event is dropped, leaving "queued" then 7.
        publisher.publish(new Event<>(Integer.class, 7));
        subscriber.unsubscribe(String.class, strings);
        publisher.publish(new Event<>(String.class, "after unsubscribe"));
        assertEquals(Arrays.<Object>asList("queued", 7), seen);
    }
}
