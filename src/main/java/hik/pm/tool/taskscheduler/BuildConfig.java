package hik.pm.tool.taskscheduler;

public final class BuildConfig {
}
