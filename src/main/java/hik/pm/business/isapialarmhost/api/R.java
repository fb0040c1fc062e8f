package hik.pm.business.isapialarmhost.api;

public final class R {
    private R() {
    }
}
