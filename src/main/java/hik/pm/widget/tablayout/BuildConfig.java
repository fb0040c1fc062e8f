package hik.pm.widget.tablayout;

public final class BuildConfig {
}
