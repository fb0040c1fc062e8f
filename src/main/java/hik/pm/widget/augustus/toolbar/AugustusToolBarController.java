/*
 * Exposes the tool bar view through IAugustusNewToolBarController by forwarding each call to the
 * one AugustusToolBarView it was built with. The view holds the items, the listeners and the
 * widths. Two of the forwarding methods map to differently named view methods, and that changes
 * what the enabled flags mean.
 */
package hik.pm.widget.augustus.toolbar;

import java.util.List;

final class AugustusToolBarController implements IAugustusNewToolBarController {
    private final AugustusToolBarView toolBarView;

    AugustusToolBarController(AugustusToolBarView toolBarView) {
        this.toolBarView = toolBarView;
    }

    @Override
    public void setMaxItemCountOneSheet(int count) {
        this.toolBarView.setMaxItemCountOneSheet(count);
    }

    @Override
    public void setItemSpaceWidth(int width) {
        this.toolBarView.setItemSpaceWidth(width);
    }

    @Override
    public void setItemDataList(List<AugustusToolBarViewItemData> toolBarViewItemDataList) {
        this.toolBarView.setItemDataList(toolBarViewItemDataList);
    }

    @Override
    public void setItemSelected(TOOLBAR_ITEM item, boolean selected) {
        this.toolBarView.setItemSelected(item, selected);
    }

    @Override
    public boolean isItemSelected(TOOLBAR_ITEM item) {
        return this.toolBarView.isItemSelected(item);
    }

    /**
     * Goes through setItemForbidden, not setItemEnabled. Passing true clears the item's forbidden
     * flag and then enables it. Passing false disables the item and then marks it forbidden, so
     * later plain enable calls leave its button disabled.
     */
    @Override
    public void setItemEnabled(TOOLBAR_ITEM item, boolean forbidden) {
        this.toolBarView.setItemForbidden(item, forbidden);
    }

    @Override
    public void addItemClickListener(OnToolBarItemClickListener listener) {
        this.toolBarView.addItemClickListener(listener);
    }

    @Override
    public void removeItemClickListener(OnToolBarItemClickListener listener) {
        this.toolBarView.removeItemClickListener(listener);
    }

    @Override
    public void setVoiceTalkSelected(boolean isVoiceTalking) {
        // Marks the VOICE_TALK button as selected or not, along with the first matching data
        // entry.
        this.toolBarView.setItemSelected(TOOLBAR_ITEM.VOICE_TALK, isVoiceTalking);
    }

    @Override
    public void setVoiceTalkEnabled(boolean enabled) {
        // This call uses the view's setItemEnabled directly. While VOICE_TALK is marked forbidden,
        // it changes neither the button nor its data; only setItemEnabled(VOICE_TALK, true) on
        // this controller lifts that mark.
        this.toolBarView.setItemEnabled(TOOLBAR_ITEM.VOICE_TALK, enabled);
    }
}
