/*
 * Concrete binding for the home screen. The static tables place the root at slot 0, a FrameLayout
 * at slot 1 that hosts the loading-failure include, and a LinearLayout at slot 2 that hosts three
 * includes, plus eight views found by id. mapBindings fills a 15-slot array that the private
 * constructor casts into the base fields. The dirty-flag word uses bits 1, 2, 4 and 8 for the
 * includes' viewModel changes and 16 for a full invalidation. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to all four included bindings.
 */
package hik.pm.business.sinstaller.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.sinstaller.BR;
import hik.pm.business.sinstaller.R;
import hik.pm.business.sinstaller.ui.home.widget.BannerLayout;
import hik.pm.widget.refresh_layout.PtrFrameLayout;

public class BusinessInstallerFragmentHomeNewBindingImpl extends BusinessInstallerFragmentHomeNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout videoContainer;
    @NonNull
    private final FrameLayout mboundView1;
    private long mDirtyFlags = -1L;

    static {
        // Fifteen slots: 0 is the root, 1 the failure host, 2 the include container, 3 the loading
        // view, 4 to 6 the three item includes, 7 the failure include, and 8 to 14 the remaining
        // id'd views.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // These are the binding slots for the three layouts included under the container in slot
        // 2; their positions line up with the names and layout ids passed alongside them.
        int[] includedLayouts = new int[]{4, 5, 6};
        String[] included = new String[]{"business_installer_project_new_item", "business_installer_fragment_home_item_project", "business_installer_fragment_home_item_device"};
        // The failure layout is included under slot 1 and its binding is stored in slot 7.
        sIncludes.setIncludes(1, new String[]{"business_installer_layout_home_fail_layout"},
                new int[]{7}, new int[]{R.layout.business_installer_layout_home_fail_layout});
        sIncludes.setIncludes(2, included, includedLayouts, new int[]{R.layout.business_installer_project_new_item
                , R.layout.business_installer_fragment_home_item_project, R.layout.business_installer_fragment_home_item_device});
        sViewsWithIds = new SparseIntArray();
        // Id'd views fill slot 3 and slots 8 through 14, leaving 4 to 7 to the includes.
        sViewsWithIds.put(R.id.home_loading, 3);
        sViewsWithIds.put(R.id.text_home, 8);
        sViewsWithIds.put(R.id.ptrRefreshLayout, 9);
        sViewsWithIds.put(R.id.nestedScrollView, 10);
        sViewsWithIds.put(R.id.banner_default, 11);
        sViewsWithIds.put(R.id.banner, 12);
        sViewsWithIds.put(R.id.home_tools, 13);
        sViewsWithIds.put(R.id.home_videos, 14);
    }

    public BusinessInstallerFragmentHomeNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private BusinessInstallerFragmentHomeNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 4 matches the four include cases in onFieldChange. Arguments follow
        // the base constructor's order, so the banner (slot 12) comes first and the device include
        // (slot 6) precedes the loading view (slot 3).
        super(bindingComponent, root, 4, (BannerLayout) bindings[12], (ImageView) bindings[11],
                (BusinessInstallerFragmentHomeItemDeviceBinding) bindings[6], (View) bindings[3],
                (BusinessInstallerLayoutHomeFailLayoutBinding) bindings[7],
                (BusinessInstallerFragmentHomeItemProjectBinding) bindings[5], (BusinessInstallerProjectNewItemBinding) bindings[4],
                (RecyclerView) bindings[13], (RecyclerView) bindings[14], (NestedScrollView) bindings[10], (PtrFrameLayout) bindings[9],
                (TextView) bindings[8]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // videoContainer is the slot 2 LinearLayout that holds the three item includes.
        this.videoContainer = (LinearLayout) bindings[2];
        this.videoContainer.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 sits above the four include bits (1, 2, 4, 8) and marks a full invalidation.
            this.mDirtyFlags = 16L;
        }
        // Each include keeps its own dirty state, so all four are invalidated before this
        // binding's rebind is requested.
        this.homeTestProject.invalidateAll();
        this.homeProject.invalidateAll();
        this.homeDevice.invalidateAll();
        this.homeLoadingError.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Checked in the same order as invalidation; the first include with pending work returns
        // true early, and the failure include's answer is the final result.
        if (this.homeTestProject.hasPendingBindings()) {
            return true;
        }
        if (this.homeProject.hasPendingBindings()) {
            return true;
        }
        if (this.homeDevice.hasPendingBindings()) {
            return true;
        }
        return this.homeLoadingError.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // super sets the owner only on this binding, so each include receives it too.
        this.homeTestProject.setLifecycleOwner(lifecycleOwner);
        this.homeProject.setLifecycleOwner(lifecycleOwner);
        this.homeDevice.setLifecycleOwner(lifecycleOwner);
        this.homeLoadingError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids are 0 for failure, 1 for project, 2 for test project and 3 for device; any
        // other id returns false and triggers nothing.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeFail((BusinessInstallerLayoutHomeFailLayoutBinding) object, fieldId);
            case 1:
                return onChangeIncludeProject((BusinessInstallerFragmentHomeItemProjectBinding) object, fieldId);
            case 2:
                return onChangeIncludeProjectNew((BusinessInstallerProjectNewItemBinding) object, fieldId);
            case 3:
                return onChangeItemDevice((BusinessInstallerFragmentHomeItemDeviceBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeFail(BusinessInstallerLayoutHomeFailLayoutBinding binding, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized (this) {
                // A viewModel change on the failure include sets bit 1 and returns true so the
                // base class rebinds; other properties are ignored.
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIncludeProject(BusinessInstallerFragmentHomeItemProjectBinding binding, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized (this) {
                // Bit 2 is for the project include.
                this.mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIncludeProjectNew(BusinessInstallerProjectNewItemBinding binding, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized (this) {
                // Bit 4 is for the test-project include.
                this.mDirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeItemDevice(BusinessInstallerFragmentHomeItemDeviceBinding binding, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized (this) {
                // Bit 8 is for the device include; the four bits are distinct, so several changes
                // can accumulate before one pass.
                this.mDirtyFlags |= 8;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are snapshotted and zeroed under the lock, so changes that arrive during
            // the pass set fresh bits for the next one; no view is bound from the snapshot here.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Flushes pending work in each include, in the same order the includes are invalidated.
        executeBindingsOn(this.homeTestProject);
        executeBindingsOn(this.homeProject);
        executeBindingsOn(this.homeDevice);
        executeBindingsOn(this.homeLoadingError);
    }

}
