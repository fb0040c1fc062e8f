package hik.pm.service.corerequest.detector;

public final class BuildConfig {}
