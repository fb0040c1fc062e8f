// Stand-in for the Flutter embedding's v1 PluginRegistry: only the Registrar's messenger, which
// the old registerWith entry points read. Nothing in the stand-in hands out a Registrar.
package io.flutter.plugin.common;

public interface PluginRegistry {

    interface Registrar {
        BinaryMessenger messenger();
    }
}
