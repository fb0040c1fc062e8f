package hik.pm.widget.numberpicker;

public final class BuildConfig {}
