/*
 * A horizontally scrolling tool bar that builds one ToolBarItemButton per item data entry inside a
 * single LinearLayout container. One shared click handler passes each button's item data to every
 * registered listener. Layout and scroll changes are reported to an optional scroll callback with
 * overflow and width figures. setItemDataList must run before setOrientation, setItemSelected,
 * setItemEnabled or setItemForbidden, because those read the data list. The item count caps and
 * the fixed space width must be set before setItemDataList to affect the widths it computes.
 */
package hik.pm.widget.augustus.toolbar;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AndroidRuntimeException;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dalsabex.cmp.function.augustus.toolbar.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AugustusToolBarView extends HorizontalScrollView {
    /**
     * The portrait cap divides the screen width in calcItemWidth and also decides the container
     * gravity in portrait.
     */
    private int maxItemCountPortrait = 5;
    /**
     * The landscape cap only decides the container gravity in setOrientation; landscape item
     * widths are fixed.
     */
    private int maxItemCountLandscape = 5;
    /**
     * The value -1 means unset. Any other value replaces the computed portrait item width.
     */
    private int itemSpaceWidth = -1;
    /**
     * Width in px that refreshItemWidth writes into every button's layout params.
     */
    private int itemWidth;
    private final ArrayList<OnToolBarItemClickListener> itemClickListeners = new ArrayList<>(); // 点击事件监听集合
    private AugustusToolBarController controller; // 控制器对象
    private LinearLayout container; // 工具栏按钮容器
    private List<AugustusToolBarViewItemData> itemDataList; // viewItemData列表
    private OnToolBarScrollerCallBack scrollCallBack;
    private OnClickListener itemClickHandler;
    /**
     * Read from the isLandMode attribute. It fixes the button padding and the first width computed
     * in setItemDataList, while setOrientation may later compute with the device orientation
     * instead.
     */
    private boolean landMode = false;

    public AugustusToolBarView(Context context) {
        this(context, (AttributeSet) null);
    }

    public AugustusToolBarView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AugustusToolBarView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // With the one-argument constructor the attribute set is null and the default false is
        // used. The TypedArray is recycled right after, so it must not be read again.
        TypedArray landModeAttr = this.getContext().obtainStyledAttributes(attributeSet, R.styleable.AugustusToolBarView);
        this.landMode = landModeAttr.getBoolean(R.styleable.AugustusToolBarView_isLandMode, false);
        landModeAttr.recycle();
        // The container must exist before anything else, because every item method dereferences it
        // without a null check.
        this.initContainer(context);
        this.createItemClickHandler();
    }

    /**
     * 初始化容器，设置方向为水平居中
     *
     * @param ctx context
     */
    private void initContainer(Context ctx) {
        this.container = new LinearLayout(ctx);
        this.container.setOrientation(LinearLayout.HORIZONTAL);
        this.container.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // HorizontalScrollView accepts only one direct child, so every button goes into this
        // container rather than into the view itself.
        this.addView(this.container, containerLayoutParams);
    }

    /**
     * One listener instance serves every button. Clicks on views that are not ToolBarItemButton
     * are ignored, and listeners are called in the order they were added. A listener must not add
     * or remove listeners during onItemClick, or the ArrayList iterator throws
     * ConcurrentModificationException.
     */
    private void createItemClickHandler() {
        this.itemClickHandler = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof ToolBarItemButton) {
                    ToolBarItemButton itemBtn = (ToolBarItemButton) v;
                    AugustusToolBarViewItemData itemData = itemBtn.getItemData();
                    Iterator listenerIterator = AugustusToolBarView.this.itemClickListeners.iterator();

                    while (listenerIterator.hasNext()) {
                        OnToolBarItemClickListener listener = (OnToolBarItemClickListener) listenerIterator.next();
                        listener.onItemClick(v, itemData);
                    }
                }

            }
        };
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice per click.
     */
    public void addItemClickListener(OnToolBarItemClickListener clickListener) {
        this.itemClickListeners.add(clickListener);
    }

    /**
     * Removes only the first occurrence of an equal listener.
     */
    public void removeItemClickListener(OnToolBarItemClickListener clickListener) {
        this.itemClickListeners.remove(clickListener);
    }

    /**
     * The controller is created on the first call and reused afterwards, so every caller shares
     * one controller bound to this view.
     */
    public IAugustusNewToolBarController getToolBarController() {
        if (this.controller == null) {
            synchronized (this) {
                if (this.controller == null) {
                    this.controller = new AugustusToolBarController(this);
                }
            }
        }

        return this.controller;
    }

    /**
     * Only a real change in bounds reports the scroll state again and asks the container to
     * relayout, because the content width or the view width may have moved.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            this.notifyScrollChanged();
        }

        if (this.container != null && changed) {
            this.container.requestLayout();
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        this.notifyScrollChanged();
    }

    /**
     * Reports overflow when the container is wider than this view. For example, a 1200 px
     * container in a 1080 px view gives true. The vertical offset is passed as 0, and nothing is
     * sent until a callback is set.
     */
    private void notifyScrollChanged() {
        if (this.container != null) {
            int contentWidth = this.container.getMeasuredWidth();
            boolean hasOverflow = contentWidth > this.getMeasuredWidth();
            if (this.scrollCallBack != null) {
                this.scrollCallBack.onScrolled(hasOverflow, (float) this.getScrollX(), 0.0F, (float) contentWidth, (float) this.getMeasuredWidth());
            }

        }
    }

    /**
     * Land mode returns 64dp and ignores itemSpaceWidth. Portrait returns itemSpaceWidth if set;
     * otherwise it subtracts 100 px from the screen width and divides by the item count, capped at
     * the portrait maximum. On a 1080 px screen with cap 5, 3 items give 980/3 = 326 px, and 8
     * items give 980/5 = 196 px.
     */
    private int calcItemWidth(boolean landMode) {
        if (landMode) {
            return this.dpToPx(64.0F);
        } else {
            int totalWidth = this.getResources().getDisplayMetrics().widthPixels;
            int adjustedWidth = totalWidth - 100;
            if (this.itemSpaceWidth != -1) {
                return this.itemSpaceWidth;
            } else if (this.itemDataList == null) {
                // Thrown only when no space width is set and no data list has been given.
                throw new AndroidRuntimeException("error, mToolBarViewItemDataList == null");
            } else {
                boolean isSmallItem = this.itemDataList.size() <= this.maxItemCountPortrait;
                int itemCount = this.maxItemCountPortrait;
                if (isSmallItem) {
                    itemCount = this.itemDataList.size();
                }

                // An empty list, or a cap of 0 with a larger list, makes this divide by zero and
                // throw ArithmeticException.
                return adjustedWidth / itemCount;
            }
        }
    }

    /**
     * Keeps a reference to the caller's list, whose entries later get their selected and enabled
     * flags changed. It then rebuilds every button from scratch and sets widths and gravity
     * through setOrientation. A null list fails here.
     */
    public void setItemDataList(List<AugustusToolBarViewItemData> itemDataList) {
        this.itemDataList = itemDataList;
        this.itemWidth = this.calcItemWidth(this.landMode);
        this.container.removeAllViews();
        Iterator itemDataListIterator = this.itemDataList.iterator();

        while (itemDataListIterator.hasNext()) {
            AugustusToolBarViewItemData itemData = (AugustusToolBarViewItemData) itemDataListIterator.next();
            ToolBarItemButton itemButton = new ToolBarItemButton(this.getContext(), itemData, this.landMode);
            // Buttons start at wrap-content width; refreshItemWidth later replaces that with
            // itemWidth.
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Both modes give weight 1 and differ only in gravity.
            if (this.landMode) {
                itemLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                itemLayoutParams.weight = 1.0F;
            } else {
                itemLayoutParams.gravity = Gravity.CENTER;
                itemLayoutParams.weight = 1.0F;
            }

            this.container.addView(itemButton, itemLayoutParams);
            itemButton.setOnClickListener(this.itemClickHandler);
        }

        // Uses the device's current orientation, not the landMode attribute. This recomputes the
        // width found at the top of this method.
        this.setOrientation(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Writes the current itemWidth into each button's params. The container's requestLayout also
     * applies the gravity that setOrientation changed in place.
     */
    public void refreshItemWidth() {
        if (this.container != null) {
            for (int i = 0; i < this.container.getChildCount(); ++i) {
                View v = this.container.getChildAt(i);
                if (v instanceof ToolBarItemButton) {
                    ToolBarItemButton itemBtn = (ToolBarItemButton) v;
                    LinearLayout.LayoutParams itemLayoutParams = (LinearLayout.LayoutParams) itemBtn.getLayoutParams();
                    itemLayoutParams.width = this.itemWidth;
                    itemBtn.setLayoutParams(itemLayoutParams);
                }
            }

            this.container.requestLayout();
        }

    }

    /**
     * Finds the first button whose data has the given item, then updates that button and the first
     * matching entry in the data list. If no button matches, the data list is left unchanged too.
     */
    public void setItemSelected(TOOLBAR_ITEM item, boolean isSelected) {
        Log.d("AugustusToolBarView", "setToolBarButtonSelected:" + item.name() + "," + isSelected);
        ToolBarItemButton itemBtn = null;

        int i;
        for (i = 0; i < this.container.getChildCount(); ++i) {
            View v = this.container.getChildAt(i);
            if (v != null && v instanceof ToolBarItemButton) {
                ToolBarItemButton candidate = (ToolBarItemButton) v;
                if (candidate.getItemData().getItem() == item) {
                    itemBtn = candidate;
                    break;
                }
            }
        }
        if (null != itemBtn) {
            itemBtn.setSelected(isSelected);
            for (i = 0; i < this.itemDataList.size(); ++i) {
                AugustusToolBarViewItemData itemData = this.itemDataList.get(i);
                if (itemData.getItem() == item) {
                    itemData.setSelected(isSelected);
                    break;
                }
            }
        }
    }

    /**
     * Reads the button's own selected state; an item with no button gives false.
     */
    public boolean isItemSelected(TOOLBAR_ITEM item) {
        ToolBarItemButton itemBtn = null;
        for (int i = 0; i < this.container.getChildCount(); ++i) {
            View v = this.container.getChildAt(i);
            if (v != null && v instanceof ToolBarItemButton) {
                ToolBarItemButton candidate = (ToolBarItemButton) v;
                if (candidate.getItemData().getItem() == item) {
                    itemBtn = candidate;
                    break;
                }
            }
        }
        return itemBtn != null ? itemBtn.isSelected() : false;
    }

    /**
     * Finds the first matching button. If its data is forbidden, the method returns before
     * touching the button or the list. Otherwise it updates the button and the first matching
     * entry in the data list. When no button matches, the list entry is still updated.
     */
    public void setItemEnabled(TOOLBAR_ITEM item, boolean isEnabled) {
        Log.d("AugustusToolBarView", "setToolBarButtonEnable:" + item.name() + "," + isEnabled);
        ToolBarItemButton itemBtn = null;
        for (int i = 0; i < this.container.getChildCount(); ++i) {
            View v = this.container.getChildAt(i);
            if (v != null && v instanceof ToolBarItemButton) {
                ToolBarItemButton candidate = (ToolBarItemButton) v;
                if (candidate.getItemData().getItem() == item) {
                    itemBtn = candidate;
                    break;
                }
            }
        }

        if (null != itemBtn) {
            if (itemBtn.getItemData().isForbidden()) {
                return;
            }

            itemBtn.setEnabled(isEnabled);
        }

        Iterator itemDataListIterator = this.itemDataList.iterator();

        while (itemDataListIterator.hasNext()) {
            AugustusToolBarViewItemData itemData = (AugustusToolBarViewItemData) itemDataListIterator.next();
            if (itemData.getItem() == item) {
                itemData.setEnabled(isEnabled);
                break;
            }
        }

    }

    /**
     * The order of steps matters because setItemEnabled skips forbidden items. With false, the
     * item is disabled while its flag is still clear, and then its data is marked forbidden. With
     * true, the flag is cleared first, so the following enable call is not skipped.
     */
    public void setItemForbidden(TOOLBAR_ITEM item, boolean isForbidden) {
        Log.d("AugustusToolBarView", "setToolBarForbiddenFunction:" + item.name() + "," + isForbidden);
        if (!isForbidden) {
            this.setItemEnabled(item, false);
        }

        Iterator itemDataListIterator = this.itemDataList.iterator();

        while (itemDataListIterator.hasNext()) {
            AugustusToolBarViewItemData itemData = (AugustusToolBarViewItemData) itemDataListIterator.next();
            if (itemData.getItem() == item) {
                itemData.setForbidden(!isForbidden);
                break;
            }
        }
        if (isForbidden) {
            this.setItemEnabled(item, true);
        }

    }

    public void setOnScrollCallBack(OnToolBarScrollerCallBack scrollCallBack) {
        this.scrollCallBack = scrollCallBack;
    }

    /**
     * Takes effect at the next setItemDataList or setOrientation call.
     */
    public void setMaxItemCountOneSheet(int maxCount) {
        this.maxItemCountPortrait = maxCount;
    }

    public void setLandscapeMaxItemCountOneSheet(int maxCount) {
        this.maxItemCountLandscape = maxCount;
    }

    public void setItemSpaceWidth(int width) {
        this.itemSpaceWidth = width;
    }

    /**
     * Recomputes itemWidth for the given orientation. It centres the container when the item count
     * fits the cap for that orientation and otherwise leaves gravity unspecified. The changed
     * params take effect through refreshItemWidth.
     */
    public void setOrientation(boolean isLandOrientation) {
        this.itemWidth = this.calcItemWidth(isLandOrientation);
        // HorizontalScrollView extends FrameLayout, so the inherited LayoutParams here is
        // FrameLayout.LayoutParams and the cast matches.
        LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) this.container.getLayoutParams();
        // -1: 未指定gravity
        if (isLandOrientation) {
            containerLayoutParams.gravity = this.itemDataList.size() <= this.maxItemCountLandscape ? Gravity.CENTER : -1;
        } else if (this.itemDataList.size() <= this.maxItemCountPortrait) {
            containerLayoutParams.gravity = Gravity.CENTER;
        } else {
            containerLayoutParams.gravity = -1;
        }

        this.refreshItemWidth();
    }

    /**
     * Truncates toward zero; 64dp at density 2.0 gives 128 px.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getContext().getResources().getDisplayMetrics());
    }
}
