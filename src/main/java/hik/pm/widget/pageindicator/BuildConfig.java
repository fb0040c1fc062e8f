package hik.pm.widget.pageindicator;

public final class BuildConfig {
}
