// Stand-in for the Flutter embedding's BinaryMessenger (host code that can't run on the JVM).
// Messages travel decoded, with no byte codec: a MethodCall goes in and the answer comes back
// through a MethodChannel.Result.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Sets (or, with null, clears) the handler of the messages sent to {@code channel}. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(MethodCall call, MethodChannel.Result reply);
    }
}
