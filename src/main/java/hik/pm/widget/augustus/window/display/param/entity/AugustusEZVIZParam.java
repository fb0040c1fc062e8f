package hik.pm.widget.augustus.window.display.param.entity;

/**
 * Class extends {@link AugustusBaseParam} to param for ezviz
 */
public class AugustusEZVIZParam extends AugustusBaseParam {
    /**
     * Adds no state; the class itself marks the source kind.
     */
    public AugustusEZVIZParam(String resourceId, int windowIndex, String url) {
        super(resourceId, windowIndex, url);
    }
}
