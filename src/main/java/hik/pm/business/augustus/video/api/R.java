package hik.pm.business.augustus.video.api;

/**
 * R类
 */
public final class R {

    private R() {
    }
}
