package hik.pm.tool.permission;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
