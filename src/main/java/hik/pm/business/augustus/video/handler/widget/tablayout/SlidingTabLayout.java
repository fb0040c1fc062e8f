/*
 * Shows a horizontal row of equal-width text tabs that follows a ViewPager. setViewPager builds
 * one TextView per title and, if the pager has no adapter yet, a FragmentPagerAdapter over the
 * given fragments. Tab taps move the pager, and page changes recolor the tabs; both paths end in
 * updateTabSelection. That method holds the only selection state, currentTab, and tells the
 * listener about unselect before select.
 */
package hik.pm.business.augustus.video.handler.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * 底部二级页的标签栏：一行标题，点击切换 ViewPager 页面，页面切换时高亮当前标题
 */
public class SlidingTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#FF2B7FFF");
    private static final int COLOR_UNSELECTED = Color.parseColor("#FF666666");

    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);

        void onTabUnselect(int position);
    }

    private ViewPager viewPager;
    private final ArrayList<TextView> tabs = new ArrayList<>();
    private OnTabSelectListener listener;
    /**
     * Starts at 0 before any pager is set, so the first updateTabSelection compares against tab 0.
     */
    private int currentTab;
    private boolean smoothScroll;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 关联 ViewPager；ViewPager 还没有适配器时用给定的 Fragment 列表建一个
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity activity,
                             final ArrayList<Fragment> fragments, boolean smoothScroll, FragmentManager fm) {
        this.viewPager = vp;
        this.smoothScroll = smoothScroll;
        // An adapter that is already set is kept, and the fragments list is then unused. fm is
        // used when given; otherwise the activity's manager is used.
        if (vp.getAdapter() == null) {
            vp.setAdapter(new FragmentPagerAdapter(fm != null ? fm : activity.getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }
            });
        }
        // Keeps the tabs in step when the page changes by swiping, not only by taps.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        // Old tabs are removed so the row holds exactly one view per title.
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while the whole layout is disabled.
                    if (!isEnabled()) {
                        return;
                    }
                    // A tap on the selected tab only reports a reselect and leaves the pager where
                    // it is.
                    if (currentTab == position) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        setCurrentTab(position, SlidingTabLayout.this.smoothScroll);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly. With 3 titles, each tab gets a third.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        // Colors the tabs for the pager's current page. If the pager is on page 2, the listener
        // hears unselect 0 and then select 2.
        updateTabSelection(vp.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position, boolean smoothScroll) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
        // When the pager changed page, its listener has already run updateTabSelection. This
        // second call then finds no change and stays silent. Without a pager, this call is the
        // only update.
        updateTabSelection(position);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void updateTabSelection(int position) {
        // last is read before currentTab is overwritten, so the listener can learn which tab lost
        // the selection.
        int last = currentTab;
        currentTab = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == position ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
        // Nothing is reported when the position is unchanged, so the double update from
        // setCurrentTab notifies only once.
        if (listener != null && last != position) {
            listener.onTabUnselect(last);
            listener.onTabSelect(position);
        }
    }
}
