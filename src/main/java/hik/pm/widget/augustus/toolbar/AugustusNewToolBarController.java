/*
 * A thin adapter that exposes an AugustusNewToolBarView through IAugustusNewToolBarController.
 * Every call is passed straight to the matching method on the wrapped view, so all state lives in
 * the view.
 */
package hik.pm.widget.augustus.toolbar;

import java.util.List;

/**
 * 对负责与监控点预览、回放界面数据交互的功能栏提供给外部的一套对外接口的默认实现。实现是对
 * {@link AugustusNewToolBarView} 对象各个接口的包装。
 *
 */

final class AugustusNewToolBarController implements IAugustusNewToolBarController {

    private final AugustusNewToolBarView view;

    /**
     * Package-private; AugustusNewToolBarView.getToolBarController creates one instance per view.
     */
    AugustusNewToolBarController(AugustusNewToolBarView view) {
        this.view = view;
    }

    @Override
    public void setMaxItemCount(int maxItemCountOneSheet) {
        // Sets only the portrait cap. The width is recomputed on the next setItems, not now.
        view.setMaxItemCountOneSheet(maxItemCountOneSheet);
    }

    @Override
    public void setItemSpaceWidth(int itemSpaceWidth) {
        // A value other than -1 becomes the fixed width of every button at the next setItems or
        // orientation change.
        view.setItemSpaceWidth(itemSpaceWidth);
    }

    @Override
    public void setItems(List<AugustusToolBarViewItemData> items) {
        view.setItems(items);
    }

    @Override
    public void setItemSelected(TOOLBAR_ITEM button, boolean selected) {
        view.setItemSelected(button, selected);
    }

    /**
     * 设置按钮是否可用，不可用时图标为灰色
     *
     * @param button  按钮
     * @param enabled 是否可用
     */
    @Override
    public void setItemEnabled(TOOLBAR_ITEM button, boolean enabled) {
        view.setItemEnabled(button, enabled);
    }

    @Override
    public void setItemVisible(TOOLBAR_ITEM button, boolean visible) {
        view.setItemVisible(button, visible);
    }

    @Override
    public void addItemClickListener(OnToolBarItemClickListener listener) {
        view.addItemClickListener(listener);
    }

    @Override
    public void removeItemClickListener(OnToolBarItemClickListener listener) {
        view.removeItemClickListener(listener);
    }

}
