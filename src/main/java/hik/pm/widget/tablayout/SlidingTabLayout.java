/*
 * Keeps one list of titles and builds one equal-width tab per title, each a RelativeLayout holding
 * a title TextView and a hidden MsgView dot. The titles come either from a ViewPager's adapter
 * (setViewPager, notifyDataSetChanged) or from tab entities (setTabData). currentTab is shared by
 * page changes, taps and setCurrentTab, and updateTabSelection recolors every title from it. With
 * a pager attached, selection works both ways: a tap moves the pager, and the pager's page
 * listener moves the highlight.
 */
package hik.pm.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import hik.pm.widget.tablayout.listener.CustomTabEntity;
import hik.pm.widget.tablayout.listener.OnTabSelectListener;
import hik.pm.widget.tablayout.utils.UnreadMsgUtils;

/**
 * A row of tab titles, one per page of a ViewPager (or per entry of setTabData), with the current
 * tab highlighted. A tap selects its page and tells the listener; a dot can be shown on any tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = 0xFF2196F3;
    private static final int UNSELECTED_COLOR = 0xFF666666;

    private final LinearLayout tabsContainer;
    /**
     * The only data the tabs are built from; this list is cleared and refilled before each
     * rebuild.
     */
    private final List<CharSequence> titles = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    /**
     * Index of the highlighted tab. It is not clamped, so a value past the last tab leaves no
     * title highlighted.
     */
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Swiping the pager moves the highlight through this listener; notifyDataSetChanged then
        // reads the titles and the current page once.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabSelection();
            }
        });
        notifyDataSetChanged();
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // Dropping the pager means later notifyDataSetChanged calls rebuild from these titles as
        // they stand, and taps no longer move any pager.
        this.viewPager = null;
        titles.clear();
        for (CustomTabEntity entity : tabEntities) {
            titles.add(entity.getTabTitle());
        }
        buildTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void notifyDataSetChanged() {
        if (viewPager != null) {
            titles.clear();
            PagerAdapter adapter = viewPager.getAdapter();
            // A pager without an adapter gives zero tabs instead of an error. A null page title is
            // shown as empty text.
            int count = adapter == null ? 0 : adapter.getCount();
            for (int i = 0; i < count; i++) {
                titles.add(adapter.getPageTitle(i));
            }
            // currentTab follows the pager's page, so a rebuild keeps the highlight on the page
            // being shown.
            currentTab = viewPager.getCurrentItem();
        }
        buildTabs();
    }

    private void buildTabs() {
        // Each rebuild throws away the old tabs together with any dots shown on them, so showDot
        // has to be called again afterwards.
        tabsContainer.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            RelativeLayout tab = new RelativeLayout(getContext());
            TextView title = new TextView(getContext());
            // The generated id lets the dot be placed RIGHT_OF this title.
            title.setId(View.generateViewId());
            title.setText(titles.get(i));
            title.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tab.addView(title, titleParams);
            MsgView dot = new MsgView(getContext());
            // The dot is 5dp square and 8dp from the top, so at density 3 it is 15px square and
            // 24px down. The title is the tab's child 0 and the dot is child 1;
            // updateTabSelection, showDot and hideDot read them by these indexes.
            RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams((int) (5 * density), (int) (5 * density));
            dotParams.addRule(RelativeLayout.RIGHT_OF, title.getId());
            dotParams.topMargin = (int) (8 * density);
            dot.setVisibility(GONE);
            tab.addView(dot, dotParams);
            tab.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(position);
                }
            });
            // Width 0 with weight 1 splits the container's width equally among the tabs. With the
            // viewport filled, the container is at least as wide as this view.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabSelection();
    }

    private void onTabClicked(int position) {
        // Tapping the tab that is already highlighted only reports a reselect; the pager is not
        // moved.
        if (currentTab == position) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        // The listener is told only after the highlight and the pager have moved.
        setCurrentTab(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        if (viewPager != null) {
            // When the page actually changes, the pager's onPageSelected sets currentTab again to
            // the same position.
            viewPager.setCurrentItem(position);
        }
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Depends on the structure buildTabs creates: each child is a RelativeLayout whose
            // first child is the title.
            TextView title = (TextView) ((RelativeLayout) tabsContainer.getChildAt(i)).getChildAt(0);
            title.setTextColor(i == currentTab ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    public void showDot(int position) {
        // Positions past the last tab are ignored; the position must not be negative. The dot at
        // index 1 of the tab is handed to UnreadMsgUtils with a count of 0.
        if (position < tabsContainer.getChildCount()) {
            UnreadMsgUtils.showUnreadCount((MsgView) ((RelativeLayout) tabsContainer.getChildAt(position)).getChildAt(1), 0);
        }
    }

    public void hideDot(int position) {
        if (position < tabsContainer.getChildCount()) {
            ((RelativeLayout) tabsContainer.getChildAt(position)).getChildAt(1).setVisibility(GONE);
        }
    }
}
