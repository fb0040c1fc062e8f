package hik.pm.business.doorbell.api;

public final class R {
    private R() {}
    public static final class string {
        public static final int app_name = 0x7f11001e;
        private string() {}
    }
}
