/*
 * Wraps a Firebase component so that building it runs inside a trace section named after it.
 * create opens the section and delegates to the wrapped component's own factory with the same
 * container.
 */
package Ab;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.tracing.FirebaseTrace;

/** Creates a named component through its own factory inside a trace section of that name. */
public final class ComponentFactory implements com.google.firebase.components.ComponentFactory<Object> {
    public final int kind;
    public final String name;
    public final Component<?> component;

    public ComponentFactory(int kind, String name, Component<?> component) {
        this.kind = kind;
        this.name = name;
        this.component = component;
    }

    @Override
    public Object create(ComponentContainer container) {
        FirebaseTrace.pushTrace(name);
        try {
            return component.getFactory().create(container);
        } finally {
            // Popping in finally keeps push and pop paired even when the factory throws, so a
            // failure never leaves the section open.
            FirebaseTrace.popTrace();
        }
    }
}
