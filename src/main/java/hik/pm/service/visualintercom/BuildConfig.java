package hik.pm.service.visualintercom;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
