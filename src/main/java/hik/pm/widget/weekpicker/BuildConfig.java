package hik.pm.widget.weekpicker;

public final class BuildConfig {
}
