package hik.pm.widget.titlebar;

public final class BuildConfig {
}
