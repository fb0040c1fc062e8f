package hik.pm.service.coredata.detector;

/**
 * 工程资源类 R - Resources
 */
public final class R {
    private R() {}

    // 字符串 strings
    public static final class string {
        public static final int app_name = 2131820574;

        private string() {}
    }
}
