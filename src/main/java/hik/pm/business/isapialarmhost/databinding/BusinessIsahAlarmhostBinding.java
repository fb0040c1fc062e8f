/*
 * Declares the binding for the main alarm host screen, exposing nine views as public final fields:
 * title bar, tab strip and its container, view pager, pull-to-refresh scroll view, header, two
 * buttons and a jump-to-first-page image. It holds no bindable variables; the concrete subclass
 * finds the views and passes them to the constructor, which only stores them.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import hik.pm.widget.pulltorefresh.PullToRefreshScrollView;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessIsahAlarmhostBinding extends ViewDataBinding {

    @NonNull
    public final Button expandDeviceBtn;
    @NonNull
    public final ImageView quickToFirstPage;
    @NonNull
    public final PullToRefreshScrollView pullToRefreshScrollView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final LinearLayout tabLayoutContainer;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final LinearLayout topHeaderView;
    @NonNull
    public final ViewPager viewpager;
    @NonNull
    public final Button zonebtn;

    /**
     * Arguments are stored unchanged. The subclass casts each one from its own binding array
     * index, so a wrong index shows up there as a ClassCastException or the wrong view.
     */
    protected BusinessIsahAlarmhostBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button expandDeviceBtn
            , ImageView quickToFirstPage
            , PullToRefreshScrollView pullToRefreshScrollView
            , TabLayout tabLayout
            , LinearLayout tabLayoutContainer
            , TitleBar titleBar
            , LinearLayout topHeaderView
            , ViewPager viewpager
            , Button zonebtn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expandDeviceBtn = expandDeviceBtn;
        this.quickToFirstPage = quickToFirstPage;
        this.pullToRefreshScrollView = pullToRefreshScrollView;
        this.tabLayout = tabLayout;
        this.tabLayoutContainer = tabLayoutContainer;
        this.titleBar = titleBar;
        this.topHeaderView = topHeaderView;
        this.viewpager = viewpager;
        this.zonebtn = zonebtn;
    }
}
