/*
 * Declares the home screen's view fields: a banner with a default image, a pull-to-refresh frame,
 * a nested scroll view, two RecyclerViews, a loading view, a text view, and four included layout
 * bindings for the test project, project, device summary and loading-failure sections. The
 * constructor stores each reference. For the four included bindings it also registers this binding
 * as their container, so a rebind that one of them requests goes through this binding.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.sinstaller.ui.home.widget.BannerLayout;
import hik.pm.widget.refresh_layout.PtrFrameLayout;

public abstract class BusinessInstallerFragmentHomeNewBinding extends ViewDataBinding {

    @NonNull
    public final BannerLayout banner;

    @NonNull
    public final ImageView bannerDefault;

    @NonNull
    public final BusinessInstallerFragmentHomeItemDeviceBinding homeDevice;

    @NonNull
    public final View homeLoading;

    @NonNull
    public final BusinessInstallerLayoutHomeFailLayoutBinding homeLoadingError;

    @NonNull
    public final BusinessInstallerFragmentHomeItemProjectBinding homeProject;

    @NonNull
    public final BusinessInstallerProjectNewItemBinding homeTestProject;

    @NonNull
    public final RecyclerView homeTools;

    @NonNull
    public final RecyclerView homeVideos;

    @NonNull
    public final NestedScrollView nestedScroll;

    @NonNull
    public final PtrFrameLayout refreshLayout;

    @NonNull
    public final TextView homeText;

    protected BusinessInstallerFragmentHomeNewBinding(Object bindingComponent, View root, int localFieldCount, BannerLayout banner, ImageView bannerDefault, BusinessInstallerFragmentHomeItemDeviceBinding homeDevice, View homeLoading, BusinessInstallerLayoutHomeFailLayoutBinding homeLoadingError,
                                                      BusinessInstallerFragmentHomeItemProjectBinding homeProject, BusinessInstallerProjectNewItemBinding homeTestProject, RecyclerView homeTools, RecyclerView homeVideos, NestedScrollView nestedScroll, PtrFrameLayout refreshLayout, TextView homeText) {
        // localFieldCount sizes the set of observed local fields that a subclass's onFieldChange
        // ids index into.
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;

        this.bannerDefault = bannerDefault;

        this.homeDevice = homeDevice;
        // Only the four included bindings are registered as contained; plain views need no
        // container link.
        setContainedBinding(this.homeDevice);

        this.homeLoading = homeLoading;

        this.homeLoadingError = homeLoadingError;
        setContainedBinding(this.homeLoadingError);

        this.homeProject = homeProject;
        setContainedBinding(this.homeProject);

        this.homeTestProject = homeTestProject;
        setContainedBinding(this.homeTestProject);

        this.homeTools = homeTools;

        this.homeVideos = homeVideos;

        this.nestedScroll = nestedScroll;

        this.refreshLayout = refreshLayout;

        this.homeText = homeText;
    }
}
