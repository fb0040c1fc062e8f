/*
 * Holds the state of one tool bar item: which TOOLBAR_ITEM it stands for, its image resources, and
 * its selected, enabled and forbidden flags. ToolBarItemButton copies these when it is built.
 * AugustusToolBarView then writes selected, enabled and forbidden back here when it changes a
 * button, and reads forbidden to skip enable requests.
 */
package hik.pm.widget.augustus.toolbar;

public class AugustusToolBarViewItemData {
    private boolean selected = false;
    private boolean enabled = true;
    /**
     * When true, the view's setItemEnabled leaves this item and its button alone.
     */
    private boolean forbidden = false;
    private TOOLBAR_ITEM item;
    private int[] imageResIds;
    /**
     * Nothing in this class moves it from 0, so the first resource is the one shown.
     */
    private int imageIndex = 0;

    public AugustusToolBarViewItemData(TOOLBAR_ITEM item, int... disabledImageRes) {
        // Items built without an explicit flag start enabled.
        this(item, true, disabledImageRes);
    }

    public AugustusToolBarViewItemData(TOOLBAR_ITEM item, boolean enabled, int... disabledImageRes) {
        this.item = item;
        this.imageResIds = disabledImageRes;
        this.enabled = enabled;
    }

    public TOOLBAR_ITEM getItem() {
        return this.item;
    }

    public int getCurrentImageResId() {
        // An index past the end falls back to the first id, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        return this.imageIndex < this.imageResIds.length ? this.imageResIds[this.imageIndex] : this.imageResIds[0];
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isForbidden() {
        return this.forbidden;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }
}
