/*
 * Lays out toolbar buttons in a horizontal LinearLayout inside a scroll view, one
 * ToolBarItemButton per item data entry. setItems rebuilds the buttons and, through
 * setOrientation, computes one shared width from the screen width and the per-sheet caps; the row
 * is centred when it fits and left uncentred to scroll when it does not. Selected, enabled and
 * hidden state are written both to the buttons and to the item list. Clicks from all buttons go to
 * one shared listener that passes them on to the registered item listeners, and layout and scroll
 * changes are reported to an optional scroll callback.
 */
package hik.pm.widget.augustus.toolbar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.util.AndroidRuntimeException;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类用来处理视频预览时的功能栏：
 * <p>
 * 1)初始时调用 {@link #setItems(List)} 方法设置功能栏的功能项。 <br/>
 * 2)调用 {@link #setMaxItemCountOneSheet(int)} 方法来设置一页显示的模块个数，默认为5个。 <br/>
 * 并没有对配置的模块个数进行限制，如果超出了页面一页能显示的范围，
 * 就会出现滚动效果；如果没有超出，则会在页面居中显示。   <br/>
 * 3)调用 {@link #setOnScrollCallBack(OnToolBarScrollerCallBack)}
 * 来设置滚动效果的回调，本类会在布局变化、滚动距离改变时通过回调的 {@link OnToolBarScrollerCallBack#onScrolled} 方法通知实现方。  <br/>
 * 4)调用 {@link #setItemSelected(TOOLBAR_ITEM item, boolean)} 方法来设置指定的模块是否被选中。<br/>
 * 5)调用 {@link #setItemVisible(TOOLBAR_ITEM item, boolean)} 方法来设置指定的模块是否可见。<br/>
 * 6)调用 {@link #setItemEnabled(TOOLBAR_ITEM item, boolean)} 方法来设置指定的模块是否可用。 <br/>
 * 7)调用 {@link #addItemClickListener(OnToolBarItemClickListener)} 方法来添加按钮点击监听器。 <br/>
 * 8)调用 {@link #removeItemClickListener(OnToolBarItemClickListener)} 方法来移除按钮点击监听器。 <br/>
 *
 */
public class AugustusNewToolBarView extends HorizontalScrollView {

    /**
     * 小屏页面中的功能栏一页最多显示的item个数
     */
    private int maxItemCountOneSheet = 5;
    private int landscapeMaxItemCount = 5; // 大屏页面中的功能栏一页最多显示的时item个数
    /**
     * -1 means the width is computed from the screen; any other value is used as it is.
     */
    private int itemSpaceWidth = -1; // 大屏页面和小屏页面中的每个按钮的具体宽度
    /**
     * Cached by computeItemWidth and applied to the buttons only in updateItemWidths.
     */
    private int itemWidth;// 根据屏幕宽度计算出的宽度
    private LinearLayout itemContainer;
    /**
     * The caller's list itself, kept by reference, so the setters below change the item objects in
     * it. It is null until setItems, and most setters need it set.
     */
    private List<AugustusToolBarViewItemData> itemDataList;
    /**
     * One listener shared by every button, made in the constructor before any button exists.
     */
    private View.OnClickListener itemClickListener;
    private OnToolBarScrollerCallBack scrollCallBack;
    /**
     * Listeners are called in the order they were added. Adding the same listener twice makes it
     * run twice, and remove drops one occurrence.
     */
    private final ArrayList<OnToolBarItemClickListener> itemClickListeners = new ArrayList<>();
    /**
     * Created lazily by getToolBarController.
     */
    private AugustusNewToolBarController controller;

    public AugustusNewToolBarView(Context context) {
        this(context, null);
    }

    public AugustusNewToolBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AugustusNewToolBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContainer(context);
        initClickListener();//初始化条目点击监听器
    }

    /**
     * The container fills the scroll view and centres its children.
     */
    private void initContainer(Context context) {//初始化条目容器
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        itemContainer.setGravity(Gravity.CENTER);
        LayoutParams containerLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(itemContainer, containerLayoutParams);
    }

    private void initClickListener() {
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-button views are ignored; for a button, every registered listener gets the
                // view and its item data.
                if (v instanceof ToolBarItemButton) {
                    ToolBarItemButton button = (ToolBarItemButton) v;
                    for (OnToolBarItemClickListener listener : itemClickListeners) {
                        listener.onItemClick(v, button.getItemData());
                    }
                }
            }
        };
    }

    public void addItemClickListener(OnToolBarItemClickListener listener) {
        itemClickListeners.add(listener);
    }

    public void removeItemClickListener(OnToolBarItemClickListener listener) {
        itemClickListeners.remove(listener);
    }

    /**
     * 返回一套可以调用此view提供给外部用来与视频预览及回放功能栏数据交互的所有接口。实现为
     * {@link #controller} 对象。
     * <p>
     * 双重校验锁
     */
    public IAugustusNewToolBarController getToolBarController() {
        // The lock is the view itself. The second null check stops two threads that both passed
        // the first check from creating two controllers.
        if (controller == null) {
            synchronized (AugustusNewToolBarView.this) {
                if (controller == null) {
                    controller = new AugustusNewToolBarController(
                            AugustusNewToolBarView.this);
                }
            }
        }
        return controller;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only real bound changes notify the callback and re-lay the container, not every layout
        // pass.
        if (changed) {
            notifyScrollChanged();
        }
        if (itemContainer == null) {
            return;
        }
        if (changed) {
            itemContainer.requestLayout();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyScrollChanged();
    }

    private void notifyScrollChanged() {
        if (itemContainer == null) {
            return;
        }
        // Example: five buttons of 326 px make a 1630 px container in a view 1080 px wide, so
        // needScroll is true; the callback also gets scrollX, 0 and both widths.
        int containerWidth = itemContainer.getMeasuredWidth();
        boolean needScroll = containerWidth > getMeasuredWidth();
        if (scrollCallBack != null) {
            scrollCallBack.onScrolled(needScroll, getScrollX(), 0, containerWidth, getMeasuredWidth());
        }

    }

    /**
     * 100 px of the screen width is reserved, and the rest is split over min(max count, item
     * count). For a 1080 px screen: 3 items give 980/3 = 326 px, and 8 items with a max of 5 give
     * 980/5 = 196 px. A fixed itemSpaceWidth bypasses the list check, but otherwise the list must
     * be set. An empty list gets the whole remaining width.
     */
    private int computeItemWidth(int screenWidth) {
        screenWidth = screenWidth - 100;
        if (itemSpaceWidth != -1) {
            return itemSpaceWidth;
        }
        if (itemDataList == null)
            throw new AndroidRuntimeException("error, mToolBarViewItemDataList == null");
        if (itemDataList.isEmpty()) {
            return screenWidth;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return screenWidth / (landscapeMaxItemCount
                    > itemDataList.size() ? itemDataList.size() : landscapeMaxItemCount);
        }
        return screenWidth / (maxItemCountOneSheet
                > itemDataList.size() ? itemDataList.size() : maxItemCountOneSheet);
    }

    /**
     * 调用该方法来设置功能项
     */
    public void setItems(List<AugustusToolBarViewItemData> itemList) {
        // The list is stored before the width is computed, because computeItemWidth reads it. A
        // null list throws, either there or in the loop.
        this.itemDataList = itemList;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        itemWidth = computeItemWidth(screenWidth);
        // Old buttons are removed, so repeated calls replace the row instead of adding to it.
        itemContainer.removeAllViews();
        for (AugustusToolBarViewItemData data : itemList) {
            ToolBarItemButton button = new ToolBarItemButton(getContext(), data);
            // Buttons start as wrap-content with weight 1; setOrientation below then sets their
            // width to itemWidth.
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            buttonParams.gravity = Gravity.CENTER;
            buttonParams.weight = 1;
            itemContainer.addView(button, buttonParams);
            button.setOnClickListener(itemClickListener);
        }
        // This recomputes itemWidth and applies the gravity and widths, so setItems needs no
        // separate width pass.
        setOrientation(getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Gives every button child the cached itemWidth without recomputing it, so computeItemWidth
     * must have run first.
     */
    public void updateItemWidths() {
        if (itemContainer == null) {
            return;
        }
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View view = itemContainer.getChildAt(i);
            if (view instanceof ToolBarItemButton) {
                ToolBarItemButton button = (ToolBarItemButton) view;
                LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                buttonParams.width = itemWidth;
                button.setLayoutParams(buttonParams);
            }
        }
        itemContainer.requestLayout();
    }

    /**
     * 设置功能项是否选中
     */
    public void setItemSelected(TOOLBAR_ITEM item, boolean selected) {
        // Only the first button with that item changes. If no button matches, the item data is
        // still updated, and itemDataList must already be set.
        ToolBarItemButton toolBarItemButton = null;
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View view = itemContainer.getChildAt(i);
            if (view != null && view instanceof ToolBarItemButton) {
                ToolBarItemButton button = (ToolBarItemButton) view;
                AugustusToolBarViewItemData data = button.getItemData();
                if (data.getItem() == item) {
                    toolBarItemButton = button;
                    break;
                }
            }
        }
        if (toolBarItemButton != null) {
            toolBarItemButton.setSelected(selected);
        }

        for (int i = 0; i < itemDataList.size(); i++) {
            AugustusToolBarViewItemData itemData = itemDataList.get(i);
            if (itemData.getItem() == item) {
                itemData.setSelected(selected);
                break;
            }
        }
    }

    /**
     * 设置按钮是否可用，不可用时图标为灰色
     *
     * @param item    按钮类型
     * @param enabled 是否可用
     */
    public void setItemEnabled(TOOLBAR_ITEM item, boolean enabled) {
        ToolBarItemButton toolBarItemButton = null;
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View view = itemContainer.getChildAt(i);
            if (view != null && view instanceof ToolBarItemButton) {
                ToolBarItemButton button = (ToolBarItemButton) view;
                AugustusToolBarViewItemData data = button.getItemData();
                if (data.getItem() == item) {
                    toolBarItemButton = button;
                    break;
                }
            }
        }
        // A hidden item is left as it is: neither the button nor its data changes.
        if (toolBarItemButton != null) {
            if (toolBarItemButton.getItemData().isHidden())
                return;
            toolBarItemButton.setEnabled(enabled);
            if (!enabled) {
                // DST_OUT scales the icon's alpha by one minus the filter's alpha. 0x99 is 153 of
                // 255, so the icon keeps about 40% of its opacity.
                toolBarItemButton.setColorFilter(0x99FFFFFF, PorterDuff.Mode.DST_OUT);
            } else {
                toolBarItemButton.clearColorFilter();
            }
        }

        // The data is updated even when no button matches.
        for (AugustusToolBarViewItemData itemData : itemDataList) {
            if (itemData.getItem() == item) {
                itemData.setEnabled(enabled);
                break;
            }
        }
    }

    /**
     * 设置按钮是否可见
     *
     * @param item    按钮类型
     * @param visible 是否可见
     */
    public void setItemVisible(TOOLBAR_ITEM item, boolean visible) {
        // Disabling runs before the hidden flag is set, and enabling runs after it is cleared,
        // because setItemEnabled returns early for an item whose data is marked hidden. Only the
        // hidden flag and the enabled state change here.
        if (!visible) {
            setItemEnabled(item, false);
        }
        for (AugustusToolBarViewItemData itemData : itemDataList) {
            if (itemData.getItem() == item) {
                itemData.setHidden(!visible);
                break;
            }
        }
        if (visible) {
            setItemEnabled(item, true);
        }
    }

    /**
     * 设置滚动回调
     */
    public void setOnScrollCallBack(OnToolBarScrollerCallBack callBack) {
        this.scrollCallBack = callBack;
    }

    /**
     * 设置小屏时一页最多显示的功能项
     */
    public void setMaxItemCountOneSheet(int maxItemCountOneSheet) {
        // Takes effect the next time the width is computed (setItems or setOrientation); nothing
        // is laid out again here.
        this.maxItemCountOneSheet = maxItemCountOneSheet;
    }

    /**
     * 设置大屏时一页最多显示的功能项
     */
    public void setLandscapeMaxItemCountOneSheet(int maxItemCountOneSheet) {
        // Likewise applied only on the next setItems or setOrientation.
        this.landscapeMaxItemCount = maxItemCountOneSheet;
    }

    /**
     * 设置具体宽度
     */
    public void setItemSpaceWidth(int space) {
        // Likewise applied only on the next setItems or setOrientation.
        this.itemSpaceWidth = space;
    }

    /**
     * 横竖屏切换
     */
    public void setOrientation(boolean landscape) {
        // The width follows the current resource configuration; the landscape flag only chooses
        // which cap decides centring.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        itemWidth = computeItemWidth(screenWidth);

        LayoutParams layoutParams = (LayoutParams) itemContainer.getLayoutParams();
        if (landscape) {
            // Example: with 8 items and a cap of 5, the container gets gravity -1, is not centred
            // and scrolls; 4 items would be centred. The changed params take effect through the
            // requestLayout in updateItemWidths.
            layoutParams.gravity = itemDataList.size() <= landscapeMaxItemCount ? Gravity.CENTER : -1;
        } else {
            layoutParams.gravity = itemDataList.size() <= maxItemCountOneSheet ? Gravity.CENTER : -1;
        }
        updateItemWidths();
    }
}
