/*
 * A page indicator that shows one child item per page and marks at most one of them as selected,
 * optionally with that page's 1-based number. The constructors read totalPages, currentPage,
 * isMultiSelect and itemDrawable from XML, then build the items through setItemCount, which adds
 * or removes PageItemLayout children at the end so that pageItems and the view's children stay in
 * the same order. selectIndex is shared by setSelectIndex, setItemCount and setMultiSelectable,
 * and it is -1 whenever nothing is selected. In multi-select mode setSelectIndex throws, so single
 * selection works only while multi-select is off.
 */
package hik.pm.widget.pageindicator;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页控件
 */
public class PageIndicatorsView extends LinearLayout {
    /** 分页项布局 */
    private List<PageItemLayout> pageItems;

    /** 背景图片资源 */
    private int itemDrawableRes = -1;

    /** 背景图片(来自xml配置) */
    private Drawable itemDrawable;

    /**
     * Index of the single selected item, or -1 for none; it is cleared when the items shrink past
     * it or the mode changes.
     */
    private int selectIndex = -1;

    /** 多条目是否可选 */
    private boolean multiSelectable;

    /**
     * Read only inside setSelectIndex, so changing it does not refresh a number that is already
     * shown.
     */
    private boolean showPageNumber = false;

    /**
     * 不从资源文件加载构造参数
     */
    public PageIndicatorsView(Context context) {
        this(context, null);
    }

    public PageIndicatorsView(Context context, AttributeSet attrs) {
        // Wraps the context with the widget style so attributes resolve against it, and passes the
        // same style as defStyle, which supplies defaults for attributes missing from the XML.
        this(new ContextThemeWrapper(context, R.style.widget_pi_pageindicators_style),
                attrs, R.style.widget_pi_pageindicators_style);
    }

    public PageIndicatorsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        //保证theme格式正确
        Resources.Theme defaultTheme = context.getTheme();
        // force=true lets the style's values replace any the theme already holds.
        defaultTheme.applyStyle(R.style.widget_pi_pageindicators_style, true);

        // Must exist before the setters below, because they iterate it.
        pageItems = new ArrayList<>();

        //加载在xml文件里配置的相关参数
        TypedArray temp = context.obtainStyledAttributes(attrs, R.styleable.widget_pi_PageIndicator, defStyle, 0);
        // currentPage defaults to 0 and totalPages to 0; with no items setSelectIndex turns 0 into
        // -1, and totalPages=3 with currentPage=5 also ends as -1.
        int defaultSelectIndex = temp.getInteger(R.styleable.widget_pi_PageIndicator_currentPage, 0);
        boolean defaultMultiSelectable = temp.getBoolean(R.styleable.widget_pi_PageIndicator_isMultiSelect, false);
        int defaultItemCount = temp.getInteger(R.styleable.widget_pi_PageIndicator_totalPages, 0);
        Drawable itemDrawable = temp.getDrawable(R.styleable.widget_pi_PageIndicator_itemDrawable);
        temp.recycle();

        //配置样式与默认值
        setItemDrawable(itemDrawable);
        setMultiSelectable(defaultMultiSelectable);
        // Items are created after the drawable and mode are stored, so createPageItem gives each
        // new item the XML background.
        setItemCount(defaultItemCount);
        // Selection is applied only in single-select mode, since setSelectIndex throws otherwise.
        if (!defaultMultiSelectable) {
            setSelectIndex(defaultSelectIndex);
        }
    }

    /**
     * 设置每一项的背景图
     */
    public void setItemDrawable(int itemResId) {
        // Kept so that items created later by setItemCount get this resource; in createPageItem it
        // wins over the XML drawable.
        itemDrawableRes = itemResId;

        for (PageItemLayout itemLayout : pageItems) {
            RelativeLayout pageItem = itemLayout.findViewById(R.id.liveview_pageindicator_item_layout);
            pageItem.setBackgroundResource(itemResId);
        }
    }

    private void setItemDrawable(Drawable itemDrawable) {
        // Only the constructor calls this, while pageItems is still empty, so the drawable reaches
        // items through createPageItem.
        this.itemDrawable = itemDrawable;
        for (PageItemLayout itemLayout : pageItems) {
            RelativeLayout pageItemLayout = itemLayout.findViewById(R.id.liveview_pageindicator_item_layout);
            pageItemLayout.setBackgroundDrawable(itemDrawable);
        }
    }

    /**
     * 设置每一项是否可选
     */
    public void setMultiSelectable(boolean selectable) {
        // Same mode: the current selection is left untouched.
        if (multiSelectable == selectable) {
            return;
        }

        //所有项被重置为初始状态(无选择)
        for (PageItemLayout itemLayout : pageItems) {
            itemLayout.setSelected(false);
        }
        // Switching in either direction clears every item's selected state and the stored index.
        selectIndex = -1;

        multiSelectable = selectable;
    }

    public int getTotalPage() {
        return pageItems.size();
    }

    /**
     * 设置个数
     * @param count 调整到的总的条目个数
     */
    public void setItemCount(int count) throws IllegalArgumentException {
        // Zero is allowed and removes every item.
        if (count < 0) {
            throw new IllegalArgumentException("count cannot be smaller than zero");
        }

        int currentCount = pageItems.size();
        if (count > currentCount) {
            for (int i = currentCount; i < count; i++){
                PageItemLayout item = createPageItem();
                pageItems.add(item);
                addView(item);//add to the parent's end as default
            }
        } else if (count < currentCount) {
            // Removes from the end down to index count, e.g. shrinking 5 items to 3 removes index
            // 4 and then index 3, which keeps the list and the child views aligned.
            for (int i = currentCount - 1; i >= count; i--) {
                PageItemLayout item = pageItems.get(i);
                pageItems.remove(i);//begin to remove from the end
                removeView(item);
            }
            // A selection that was removed is cleared; a selection below count is kept.
            if (selectIndex >= count) {
                selectIndex = -1;
            }
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * 更新指定的条目项选中状态
     */
    public void setSelectIndex(int index) throws IllegalStateException {
        // In multi-select mode there is no single index, so the call is refused.
        if (multiSelectable) {
            throw new IllegalStateException("cannot get select index under multi-select mode");
        }

        int maxItemCount = pageItems.size();
        // Out-of-range indexes, including negative ones, clear the selection instead of throwing.
        if (index < 0 || index >= maxItemCount) {
            index = -1;
        }

        //设置选中状态并刷新显示
        for (PageItemLayout item : pageItems) {
            // Every item is deselected and its number hidden first, so at most one item is marked
            // afterwards.
            item.setSelected(false);
            TextView pageNumview = (TextView) item.findViewById(R.id.liveview_pageindicator_item_text);
            pageNumview.setVisibility(GONE);
        }
        if (index >= 0) {
            PageItemLayout itemLayout = pageItems.get(index);
            itemLayout.setSelected(true);//将状态传递到内部的容器

            if (isShowPageNumber()) {
                TextView pageNumView = (TextView) itemLayout.findViewById(R.id.liveview_pageindicator_item_text);
                pageNumView.setVisibility(VISIBLE);
                // The number is 1-based: index 2 shows "3".
                pageNumView.setText(String.format("%d",index+1));
            }
        }
        selectIndex = index;
    }

    /**
     * 初始化一个新的分页项
     */
    private PageItemLayout createPageItem() {
        // The new item has already inflated its own layout, so the container lookup by id below
        // finds a view.
        PageItemLayout itemLayout = new PageItemLayout(super.getContext());
        RelativeLayout pageView = itemLayout.findViewById(R.id.liveview_pageindicator_item_layout);
        // -1 means no resource was set, so the item uses the XML drawable if any, else its layout's own background.
        if (-1 != itemDrawableRes) {
            pageView.setBackgroundResource(itemDrawableRes);
        } else if (itemDrawable != null) {
            // A new Drawable from the constant state keeps items from sharing one instance's
            // bounds and state; when there is no constant state, the shared instance is used.
            Drawable.ConstantState state = itemDrawable.getConstantState();
            pageView.setBackgroundDrawable(state != null ? state.newDrawable() : itemDrawable);
        }
        return itemLayout;
    }

    public void setIsShowPageNumber(boolean isShow) {
        // Takes effect on the next setSelectIndex call only.
        showPageNumber = isShow;
    }

    public boolean isShowPageNumber() {
        return showPageNumber;
    }
}
