package app.event;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide list of screen listeners; callers add and remove under synchronized (listeners).
 */
public final class EventBusManager {
    public static final EventBusManager instance = new EventBusManager();
    public final List<Object> listeners = new ArrayList<>();

    public static EventBusManager getInstance() {
        return instance;
    }
}
