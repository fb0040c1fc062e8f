package hik.pm.frame.gaia;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        public static final int frame_gaia_kUnknownError = 2131823665;
    }
}
