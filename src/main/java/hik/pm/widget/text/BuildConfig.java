package hik.pm.widget.text;

public final class BuildConfig {
}
