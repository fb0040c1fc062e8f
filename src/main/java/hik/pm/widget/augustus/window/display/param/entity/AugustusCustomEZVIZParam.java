package hik.pm.widget.augustus.window.display.param.entity;

/**
 * Class extends {@link AugustusEZVIZParam} to param for custom ezviz
 */
public class AugustusCustomEZVIZParam extends AugustusEZVIZParam {
    private int customType = -1;

    /**
     * The caller's type is stored as given, replacing the -1 default.
     */
    public AugustusCustomEZVIZParam(String resourceId, int windowIndex, int type, String url) {
        super(resourceId, windowIndex, url);
        this.customType = type;
    }

    public int getCustomType() {
        return customType;
    }
}
