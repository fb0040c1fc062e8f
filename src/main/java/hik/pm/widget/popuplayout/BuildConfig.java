package hik.pm.widget.popuplayout;

public final class BuildConfig {
}
