package hik.pm.widget.popview;

public final class BuildConfig {
}
