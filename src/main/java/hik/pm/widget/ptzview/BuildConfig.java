package hik.pm.widget.ptzview;

public final class BuildConfig {
}
