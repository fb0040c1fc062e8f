/*
 * Holds typed references to every view with an id in business_av_activity_nvr_detail. The subclass
 * finds the views and passes them to the protected constructor, which stores each one in a final
 * field. Fields and constructor parameters follow the same alphabetical order of names, so a view
 * added to or removed from the layout changes both lists together. Callers use these fields
 * instead of findViewById; each is @NonNull because the layout always has that id.
 */
package hik.pm.business.augustus.video.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import hik.pm.business.augustus.video.main.nvr.MySwipeRefreshLayout;

/**
 * Binding of business_av_activity_nvr_detail: one final reference for each view with an id, in the
 * order the subclass hands them in.
 */
public abstract class BusinessAvActivityNvrDetailBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final TextView chanelHint;
    /**
     * Typed as SwitchCompat, so the layout's view with this id must be that widget or a subclass.
     */
    @NonNull
    public final SwitchCompat chanelSwitch;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final ImageView deviceImage;
    @NonNull
    public final TextView deviceName;
    @NonNull
    public final TextView deviceOnline;
    @NonNull
    public final TextView deviceType;
    @NonNull
    public final TextView errorPageHint;
    @NonNull
    public final ImageView errorPageImage;
    /**
     * The error page's frame only; its hint text and image are the separate errorPageHint and
     * errorPageImage fields.
     */
    @NonNull
    public final FrameLayout frameLayoutErrorPage;
    @NonNull
    public final TextView headChanelName;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivSet;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final LinearLayout mobileNetTipLayout;
    /**
     * Typed as plain View, so only View methods such as visibility or background are available
     * without a cast.
     */
    @NonNull
    public final View onlineStatus;
    @NonNull
    public final TextView playAllBtn;
    @NonNull
    public final TextView playButton;
    /**
     * The layout uses the module's own swipe-refresh subclass here, so refresh behaviour comes
     * from MySwipeRefreshLayout.
     */
    @NonNull
    public final MySwipeRefreshLayout refreshLayout;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final RecyclerView videoListRecyclerView;

    /**
     * The subclass passes the views in this alphabetical order. A parameter in the wrong position
     * would still compile wherever the two types match, such as the TextViews, and would then
     * store the wrong view.
     */
    protected BusinessAvActivityNvrDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 AppBarLayout appBarLayout, TextView chanelHint, SwitchCompat chanelSwitch,
                                                 CoordinatorLayout coordinatorLayout, ImageView deviceImage, TextView deviceName,
                                                 TextView deviceOnline, TextView deviceType, TextView errorPageHint,
                                                 ImageView errorPageImage, FrameLayout frameLayoutErrorPage, TextView headChanelName,
                                                 ImageView ivBack, ImageView ivSet, ImageView ivShare, LinearLayout mobileNetTipLayout,
                                                 View onlineStatus, TextView playAllBtn, TextView playButton,
                                                 MySwipeRefreshLayout refreshLayout, RelativeLayout relativeLayout,
                                                 RecyclerView videoListRecyclerView) {
        // The bindingComponent, root view and count of observed fields go to ViewDataBinding. The
        // view fields are set only after that, because super must run first.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.chanelHint = chanelHint;
        this.chanelSwitch = chanelSwitch;
        this.coordinatorLayout = coordinatorLayout;
        this.deviceImage = deviceImage;
        this.deviceName = deviceName;
        this.deviceOnline = deviceOnline;
        this.deviceType = deviceType;
        this.errorPageHint = errorPageHint;
        this.errorPageImage = errorPageImage;
        this.frameLayoutErrorPage = frameLayoutErrorPage;
        this.headChanelName = headChanelName;
        this.ivBack = ivBack;
        this.ivSet = ivSet;
        this.ivShare = ivShare;
        this.mobileNetTipLayout = mobileNetTipLayout;
        this.onlineStatus = onlineStatus;
        this.playAllBtn = playAllBtn;
        this.playButton = playButton;
        this.refreshLayout = refreshLayout;
        this.relativeLayout = relativeLayout;
        this.videoListRecyclerView = videoListRecyclerView;
    }
}
