package net.minecraftforge.eventbus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.EventPriority;

/** Stand-in for Forge's event bus: hands each posted event to the listeners of its class. */
public class EventBus {

    private final List<Consumer<Object>> listeners = new ArrayList<>();

    /** Calls {@code listener} with every posted event of {@code type}. */
    public <T> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> type, Consumer<T> listener) {
        // Priority and receiveCancelled are ignored here, unlike Forge.
        listeners.add(e -> {
            if (type.isInstance(e)) listener.accept(type.cast(e));
        });
    }

    /** Posts {@code event}. */
    public void post(Object event) {
        for (Consumer<Object> l : listeners) l.accept(event);
    }
}
