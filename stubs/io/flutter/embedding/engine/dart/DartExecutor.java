// Stand-in for the Flutter engine's DartExecutor, the messenger between native code and Dart. No
// Dart runs here: the channels' handlers are kept by name, and handleMessageFromDart is what the
// absent Flutter side would do: hand a method call to the handler of its channel and take the
// answer from the Result it is given.
package io.flutter.embedding.engine.dart;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** A call from the Flutter side; a channel with no handler answers notImplemented. */
    public void handleMessageFromDart(String channel, MethodCall call, MethodChannel.Result reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMessage(call, reply);
        }
    }

    /** The channels that have a handler now. */
    public Set<String> getChannels() {
        return Collections.unmodifiableSet(handlers.keySet());
    }
}
