/*
 * Adds a source index and source type to the base source description. Both default to -1, but the
 * only constructor always overwrites them from its arguments.
 */
package hik.pm.widget.augustus.window.display.param.entity;

/**
 * Class extends {@link AugustusBaseParam} to param for local
 */
public class AugustusLocalParam extends AugustusBaseParam{
    private int sourceIndex = -1;
    private int sourceType = -1;

    public AugustusLocalParam(int sourceIndex, String resourceId, int sourceType, int windowIndex, String url) {
        super(resourceId, windowIndex, url);
        this.sourceIndex = sourceIndex;
        this.sourceType = sourceType;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public int getSourceType() {
        return sourceType;
    }
}
