/*
 * Binds the web screen's layout: a LinearLayout root, an included title bar, a FrameLayout that
 * hosts an included loading-failure layout, and a WebView found by id. The static tables tell
 * mapBindings which slot each view lands in, and the private constructor casts those slots into
 * the base fields. A dirty-flag word then drives invalidateAll, hasPendingBindings and
 * executeBindings. Each of these, and setLifecycleOwner, also forwards to the two included
 * bindings, so the whole tree rebinds, reports pending work and follows the lifecycle owner
 * together.
 */
package hik.pm.business.sinstaller.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import hik.pm.business.sinstaller.BR;
import hik.pm.business.sinstaller.R;

public class BusinessInstallerActivityWebBindingImpl extends BusinessInstallerActivityWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    private long mDirtyFlags = -1L;

    static {
        // Five slots: 0 is the root, 1 the FrameLayout, 2 the title include, 3 the failure include
        // and 4 the WebView; mapBindings fills an Object[] of this size.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The title layout is included under slot 0 (the root) and its binding is stored in slot
        // 2; the failure layout is included under slot 1 and its binding lands in slot 3.
        sIncludes.setIncludes(0, new String[]{"business_installer_layout_title"}, new int[]{2},
                new int[]{R.layout.business_installer_layout_title});
        sIncludes.setIncludes(1, new String[]{"business_installer_layout_home_fail_layout"}, new int[]{3},
                new int[]{R.layout.business_installer_layout_home_fail_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 4);
    }

    public BusinessInstallerActivityWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the slot array that the private
        // constructor casts from.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BusinessInstallerActivityWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observed fields, matching the two include cases in
        // onFieldChange; the base constructor takes the failure binding (slot 3) before the title
        // (slot 2), so argument order is not slot order.
        super(bindingComponent, root, 2, (BusinessInstallerLayoutHomeFailLayoutBinding) bindings[3],
                (BusinessInstallerLayoutTitleBinding) bindings[2], (WebView) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding marker tag that mapBindings used to find this view; setRootTag then
        // tags the root with this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 sits above the include bits 1 and 2 and makes the word non-zero, so
            // hasPendingBindings reports work until executeBindings clears it.
            this.mDirtyFlags = 4L;
        }
        // Included bindings keep their own dirty state, so they are invalidated explicitly before
        // the rebind is requested.
        this.title.invalidateAll();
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

        // Pending work in either include counts as pending for the whole screen.
        if (this.title.hasPendingBindings()) {
            return true;
        } else if (this.homeLoadingError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // super sets the owner only on this binding, so each include receives it as well.
        this.title.setLifecycleOwner(lifecycleOwner);
        this.homeLoadingError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the failure include and 1 the title; any other id returns false, so no
        // rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeFail((BusinessInstallerLayoutHomeFailLayoutBinding) object, fieldId);
            case 1:
                return onChangeIncludeTitle((BusinessInstallerLayoutTitleBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeFail(BusinessInstallerLayoutHomeFailLayoutBinding binding, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized (this) {
                // Only a change of the include's viewModel property sets bit 1; returning true
                // makes the base class request a rebind.
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIncludeTitle(BusinessInstallerLayoutTitleBinding binding, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized (this) {
                // Same rule for the title include, using bit 2 so both changes can accumulate
                // before one pass.
                this.mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The word is read and zeroed under the lock, so a bit set during this pass survives
            // for the next one; no view is bound from the snapshot here.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // The included bindings are flushed after the flags are cleared, title first, then the
        // failure layout.
        executeBindingsOn(this.title);
        executeBindingsOn(this.homeLoadingError);
    }

}
