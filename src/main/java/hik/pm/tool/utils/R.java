package hik.pm.tool.utils;

public final class R {
    private R() {
    }

    /**
     * String resource ID in Gaia.
     */
    public static final class string {
        private string() {
        }

        /**
         * Unknown error.
         */
        public static final int frame_gaia_kUnknownError = 2131823665;

    }
}
