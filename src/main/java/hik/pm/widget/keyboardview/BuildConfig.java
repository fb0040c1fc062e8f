package hik.pm.widget.keyboardview;

public final class BuildConfig {
}
