package hik.pm.widget.ptzgestureview;

public final class BuildConfig {
}
