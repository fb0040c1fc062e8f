// Stand-in for FlutterBoost 1.x's plugin channel (host code; no Dart side runs here). sendEvent
// records each event that native code sends to Flutter and hands it to the listeners that the
// Flutter side (a test or the start command) registered with addFlutterEventListener.
package com.idlefish.flutterboost;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlutterBoostPlugin {
    private static final FlutterBoostPlugin sInstance = new FlutterBoostPlugin();

    private final List<Event> sentEvents = new CopyOnWriteArrayList<>();
    private final Map<String, List<EventListener>> flutterListeners = new ConcurrentHashMap<>();

    public static FlutterBoostPlugin singleton() {
        return sInstance;
    }

    public void sendEvent(String name, Map args) {
        sentEvents.add(new Event(name, args));
        List<EventListener> listeners = flutterListeners.get(name);
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.onEvent(name, args);
            }
        }
    }

    /** The Flutter side's listener of the events named {@code name}. */
    public void addFlutterEventListener(String name, EventListener listener) {
        flutterListeners.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    /** Every event sent to Flutter so far, oldest first. */
    public List<Event> sentEvents() {
        return new ArrayList<>(sentEvents);
    }

    public interface EventListener {
        void onEvent(String name, Map args);
    }

    public static final class Event {
        public final String name;
        public final Map args;

        Event(String name, Map args) {
            this.name = name;
            this.args = args;
        }

        @Override
        public String toString() {
            return name + " " + args;
        }
    }
}
