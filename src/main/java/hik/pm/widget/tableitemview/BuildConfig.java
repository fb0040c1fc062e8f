package hik.pm.widget.tableitemview;

public final class BuildConfig {
}
