package hik.pm.widget.augustus.toolbar;

import java.util.List;

/**
 * Public tool bar controls. Item lookups need setItemDataList first, since the view walks its item
 * list.
 */
public interface IAugustusNewToolBarController {
    /**
     * 设置每页Item个数
     *
     * @param max int值
     */
    void setMaxItemCountOneSheet(int max);

    /**
     * 添加点击事件监听
     *
     * @param callBack OnToolBarItemClickListener
     */
    void addItemClickListener(OnToolBarItemClickListener callBack);

    /**
     * 设置Item是否被选中
     *
     * @param item   对应Item
     * @param choose 是否选中
     */
    void setItemSelected(TOOLBAR_ITEM item, boolean choose);

    /**
     * 设置列表项
     *
     * @param itemList AugustusToolBarViewItemData项列表
     */
    void setItemDataList(List<AugustusToolBarViewItemData> itemList);

    /**
     * 设置对讲
     *
     * @param isTalking true:正在对讲，false:对讲结束
     */
    void setVoiceTalkSelected(boolean isTalking);

    /**
     * 判断Item是否被选中
     *
     * @param item 对应Item
     * @return 判断结果
     */
    boolean isItemSelected(TOOLBAR_ITEM item);

    /**
     * 设置Item间距
     *
     * @param width 宽
     */
    void setItemSpaceWidth(int width);


    /**
     * 移除点击事件监听
     *
     * @param callBack (OnToolBarItemClickListener)
     */
    void removeItemClickListener(OnToolBarItemClickListener callBack);

    /**
     * 设置Item功能是否可用
     *
     * @param item    对应Item
     * @param enabled true:可用，false:禁用
     */
    void setItemEnabled(TOOLBAR_ITEM item, boolean enabled);

    /**
     * 设置对讲按钮置灰
     *
     * @param enabled true:可以使用，false:已置灰
     */
    void setVoiceTalkEnabled(boolean enabled);
}
