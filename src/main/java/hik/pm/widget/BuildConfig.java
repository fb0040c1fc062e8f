package hik.pm.widget;

public final class BuildConfig {
}
