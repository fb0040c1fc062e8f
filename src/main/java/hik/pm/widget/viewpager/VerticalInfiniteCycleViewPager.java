/*
 * Vertical pager that hands its cyclic behaviour to an InfiniteCycleManager, which is created
 * right after the superclass constructor returns. Style setters and getters forward to the
 * manager. setAdapter gives the pager an adapter produced by the manager, and getAdapter unwraps
 * it again. Touch events pass through the manager before they reach the superclass. setCurrentItem
 * translates positions with the manager's getCyclePosition, and getRealItem reports the manager's
 * view of the current page. Several layout and drawing setters pin fixed values whatever the
 * caller passes: no clipping, no caching, zero margin, an offscreen limit of 2, no over-scroll,
 * and children added at index 0.
 */
package hik.pm.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class VerticalInfiniteCycleViewPager extends VerticalInfiniteViewPager implements ViewPageable {

    /**
     * Null until initCycleManager runs, which only happens after the superclass constructor has
     * returned. Every method below checks it, so overrides invoked during superclass construction
     * fall back to plain pager behaviour.
     */
    private InfiniteCycleManager cycleManager;

    public VerticalInfiniteCycleViewPager(Context context) {
        super(context);
        this.initCycleManager(context, null);
    }

    public VerticalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initCycleManager(context, attrs);
    }

    private void initCycleManager(Context context, AttributeSet attrs) {
        // The manager gets this pager and the raw XML attributes; with the context-only
        // constructor, attrs is null.
        this.cycleManager = new InfiniteCycleManager(context, this, attrs);
    }
    
    /**
     * 得到边缘页缩放的偏移因子
     * @return 边缘页缩放偏移因子
     */
    public float getMinPageScaleOffset() {
        // Without a manager this returns 0 instead of a manager value. The other getters follow
        // the same pattern and return 0 or null.
        if (this.cycleManager == null) {
            return 0.0f;
        }
        return this.cycleManager.getMinPageScaleOffset();
    }

    /**
     * 设置边缘页缩放的偏移因子
     * @param minPageScaleOffset 边缘页缩放偏移因子
     */
    public void setMinPageScaleOffset(float minPageScaleOffset) {
        // Setter calls made before the manager exists are dropped, not stored for later.
        if (this.cycleManager != null) {
            this.cycleManager.setMinPageScaleOffset(minPageScaleOffset);
        }
    }

    public float getCenterPageScaleOffset() {
        if (this.cycleManager == null) {
            return 0.0f;
        }

        return this.cycleManager.getCenterPageScaleOffset();
    }

    public void setCenterPageScaleOffset(float centerPageScaleOffset) {
        if (this.cycleManager != null) {
            this.cycleManager.setCenterPageScaleOffset(centerPageScaleOffset);
        }
    }
    
    /**
     * 得到边缘页缩放的比例
     * @return 边缘页缩放比例
     */
    public float getMinPageScale() {
        if (this.cycleManager == null) {
            return 0.0f;
        }
        return this.cycleManager.getMinPageScale();
    }

    /**
     * 设置边缘页缩放的比例
     * @param minPageScale 边缘页缩放比例
     */
    public void setMinPageScale(float minPageScale) {
        if (this.cycleManager != null) {
            this.cycleManager.setMinPageScale(minPageScale);
        }
    }

    public float getMaxPageScale() {
        if (this.cycleManager == null) {
            return 0.0f;
        }

        return this.cycleManager.getMaxPageScale();
    }

    public void setMaxPageScale(float maxPageScale) {
        if (this.cycleManager != null) {
            this.cycleManager.setMaxPageScale(maxPageScale);
        }
    }

    /**
     * 设置是否中间缩放
     * @param isMediumScaled 缩放比例最大值与最小值是否是中间缩放
     */
    public void setMediumScaled(boolean isMediumScaled) {
        if (this.cycleManager != null) {
            this.cycleManager.setMediumScaled(isMediumScaled);
        }
    }

    public int getScrollDuration() {
        if (this.cycleManager == null) {
            return 0;
        }

        return this.cycleManager.getScrollDuration();
    }
    
    /**
     * 设置每一页的滚动时间
     * @param scrollDuration 页滚动的时间（以毫秒为单位）
     */
    public void setScrollDuration(int scrollDuration) {
        if (this.cycleManager != null) {
            this.cycleManager.setScrollDuration(scrollDuration);
        }
    }

    public int getPageDuration() {
        if (this.cycleManager == null) {
            return 0;
        }

        return this.cycleManager.getPageDuration();
    }

    /**
     * 设置自动滚动的时间
     * @param pageDuration 页面滚动延迟（以毫秒为单位）
     */
    public void setPageDuration(int pageDuration) {
        if (this.cycleManager != null) {
            this.cycleManager.setPageDuration(pageDuration);
        }
    }

    public Interpolator getInterpolator() {
        if (this.cycleManager == null) {
            return null;
        }

        return this.cycleManager.getInterpolator();
    }

    public void setInterpolator(Interpolator interpolator) {
        if (this.cycleManager != null) {
            this.cycleManager.setInterpolator(interpolator);
        }
    }

    public OnInfiniteCyclePageTransformListener getOnInfiniteCyclePageTransformListener() {
        if (this.cycleManager == null) {
            return null;
        }

        return this.cycleManager.getOnInfiniteCyclePageTransformListener();
    }

    /**
     * 为外界设置InfiniteCycleManager类提供的访问权限
     * @param infiniteCyclePageTransformListener 无限循环页转换监听器
     */
    public void setOnInfiniteCyclePageTransformListener(OnInfiniteCyclePageTransformListener infiniteCyclePageTransformListener) {
        if (this.cycleManager != null) {
            this.cycleManager.setOnInfiniteCyclePageTransformListener(infiniteCyclePageTransformListener);
        }
    }

    /**
     * 设置页面转换器
     * 存在InfiniteCycleManager时改用其无限循环页面变换器，绘制顺序始终为false
     * @param reverseDrawingOrder 忽略
     * @param transformer PageTransformer处理每个附加页面的转换
     */
    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        // The caller's transformer is used only while cycleManager is still null; otherwise the
        // manager's transformer replaces it.
        if (this.cycleManager != null) {
            transformer = this.cycleManager.getInfiniteCyclePageTransformer();
        }

        // Reverse drawing order is always false, matching the drawing-order override below.
        super.setPageTransformer(false, transformer);
    }

    @Override
    protected void setChildrenDrawingOrderEnabled(boolean enabled) {
        // Forcing false makes the ViewGroup draw children in plain index order, even when
        // ViewPager asks for a custom order after a transformer is set.
        super.setChildrenDrawingOrderEnabled(false);
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        // Children may draw outside their own bounds, whatever the argument.
        super.setClipChildren(false);
    }

    @Override
    public void setDrawingCacheEnabled(boolean enabled) {
        // Drawing caches stay off here and in the two overrides below, regardless of the argument.
        super.setDrawingCacheEnabled(false);
    }

    @Override
    protected void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(false);
    }

    @Override
    public void setWillNotCacheDrawing(boolean willNotCacheDrawing) {
        super.setWillNotCacheDrawing(true);
    }

    @Override
    public void setPageMargin(int marginPixels) {
        // Any requested margin is replaced by 0, so pages sit edge to edge.
        super.setPageMargin(0);
    }

    @Override
    public void setOffscreenPageLimit(int limit) {
        // Two pages on each side of the current one stay attached, whatever limit is requested.
        super.setOffscreenPageLimit(2);
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        // No over-scroll effect is shown at either end, whatever mode is requested.
        super.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        // Every child is inserted at index 0, so the newest child comes first in the list. With
        // drawing order disabled, it is drawn beneath the earlier children.
        index = 0;
        return super.addViewInLayout(child, index, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The same front insertion applies to children added outside layout passes.
        index = 0;
        super.addView(child, index, params);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (this.cycleManager == null) {
            super.setAdapter(adapter);
        } else {
            // The superclass holds the adapter returned by the manager, not the caller's.
            // resetPager is called only after that adapter is installed.
            super.setAdapter(this.cycleManager.setAdapter(adapter));
            this.cycleManager.resetPager();
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        if (this.cycleManager == null) {
            return super.getAdapter();
        } else if (this.cycleManager.getCyclePagerAdapter() == null) {
            return super.getAdapter();
        }

        // Returns the adapter kept inside the manager's cycle adapter, not the one the superclass
        // holds.
        return this.cycleManager.getCyclePagerAdapter().getPagerAdapter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isIntercept2;

        try {
            if (this.cycleManager == null) {
                isIntercept2 = super.onTouchEvent(event);
            } else {
                // The manager sees each event first. The superclass receives it only when the
                // manager returns true; otherwise the event is reported as not handled.
                boolean isIntercept1 = this.cycleManager.onTouchEvent(event);
                isIntercept2 = false;
                if (isIntercept1) {
                    isIntercept2 = super.onTouchEvent(event);
                }
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from either handler is swallowed, and the event is
            // counted as handled.
            isIntercept2 = true;
        }

        return isIntercept2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isIntercept2;

        try {
            if (this.cycleManager == null) {
                isIntercept2 = super.onInterceptTouchEvent(event);
            } else {
                // Same gating as onTouchEvent: the pager may intercept only if the manager
                // returned true.
                boolean isIntercept1 = this.cycleManager.onInterceptTouchEvent(event);
                isIntercept2 = false;
                if (isIntercept1) {
                    isIntercept2 = super.onInterceptTouchEvent(event);
                }
            }
        } catch (IllegalArgumentException e) {
            // As in onTouchEvent, this exception becomes a result of true.
            isIntercept2 = true;
        }

        return isIntercept2;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (this.cycleManager != null) {
            // The manager is told before the superclass handles the focus change; the same order
            // applies on detach.
            this.cycleManager.onWindowFocusChanged(hasWindowFocus);
        }

        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this.cycleManager != null) {
            this.cycleManager.onDetachedFromWindow();
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void setCurrentItem(int item) {
        this.setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (this.cycleManager != null) {
            // The item is mapped through getCyclePosition and always scrolled smoothly, whatever
            // smoothScroll says. With no manager, nothing is scrolled.
            super.setCurrentItem(this.cycleManager.getCyclePosition(item), true);
        }
    }
    
    /**
     * 得到当前显示位置的页
     * @return 当前显示页的位置
     */
    public int getRealItem() {
        if (this.cycleManager == null) {
            // Without a manager, the raw pager index serves as the real item.
            return this.getCurrentItem();
        }

        return this.cycleManager.getRealItem();
    }

    public int getState() {
        if (this.cycleManager == null) {
            // 0 is returned when no manager exists.
            return 0;
        }

        return this.cycleManager.getState();
    }
}
