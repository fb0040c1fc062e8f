package hik.pm.widget.sweetdialog;

public final class BuildConfig {
}
