// Stand-in for the Flutter embedding's FlutterView: only its render modes, which FlutterBoost's
// configuration names. Nothing is rendered on the JVM.
package io.flutter.embedding.android;

public class FlutterView {

    public enum RenderMode {
        surface, texture, image
    }
}
