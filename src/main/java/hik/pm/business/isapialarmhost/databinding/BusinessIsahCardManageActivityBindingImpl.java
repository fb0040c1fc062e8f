/*
 * Drives the card management screen from a CardManagerViewModel. Two observable booleans,
 * registered as local fields 0 and 1, control the visibility of the add layout and of the card
 * list layout. Field changes set bits 0x1 and 0x2 of mDirtyFlags, and invalidateAll sets 0x8.
 * executeBindings re-reads only the observables whose mask matches and then applies the
 * visibilities. The title bar's colours and back icon are applied only on a full rebind.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;

public class BusinessIsahCardManageActivityBindingImpl extends BusinessIsahCardManageActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot 4, the pull-to-refresh list, is found by view id; slots 1 to 3 come from tagged
        // views.
        sViewsWithIds.put(R.id.refresh_listview, 4);
    }
    // views
    @SuppressWarnings("FieldCanBeLocal")
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Bits 0x1 and 0x2 stand for the empty-state and error-state fields, and 0x8 for a full
     * rebind. Bit 0x4 appears in both field masks next to them.
     */
    private long mDirtyFlags = -1L;

    public BusinessIsahCardManageActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludedLayouts, sViewsWithIds));
    }
    private BusinessIsahCardManageActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields, ids 0 and 1, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[2]
            , (hik.pm.widget.pulltorefresh.PullToRefreshPinnedSectionListView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (hik.pm.widget.titlebar.TitleBar) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardListLayout.setTag(null);
        this.addLayout.setTag(null);
        this.titleBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x8 belongs to every mask in executeBindings, so a full rebind re-reads both states and
     * restyles the title bar.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 0 is the observable from getEmptyState and id 1 the one from getErrorState. Each marks
     * its bit only for BR._all, and true asks the base class for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEmptyVisibilityChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onCardListVisibilityChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onEmptyVisibilityChanged(androidx.databinding.ObservableBoolean ViewModelEmptyVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onCardListVisibilityChanged(androidx.databinding.ObservableBoolean ViewModelCardListVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags inside the lock, so a state change during this pass sets a
        // new bit and causes another rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        hik.pm.business.isapialarmhost.viewmodel.card.CardManagerViewModel viewModel = this.viewModel;
        int viewModelCardListVisibilityViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelEmptyVisibility = null;
        androidx.databinding.ObservableBoolean viewModelCardListVisibility = null;
        int viewModelEmptyVisibilityViewVISIBLEViewGONE = 0;
        boolean viewModelEmptyVisibilityGet = false;
        boolean viewModelCardListVisibilityGet = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8 together, so the empty state is re-read when it changes, on
            // bit 0x4 or on a full rebind. For example, a change to the error state alone (0x2)
            // skips this block and leaves addLayout untouched.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        viewModelEmptyVisibility = viewModel.getEmptyState();
                    }
                    // Moves field id 0 onto the current observable; with a null model nothing
                    // stays registered and the value reads false.
                    updateRegistration(0, viewModelEmptyVisibility);


                    if (viewModelEmptyVisibility != null) {
                        viewModelEmptyVisibilityGet = viewModelEmptyVisibility.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelEmptyVisibilityGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // true shows addLayout; false, or a null model, hides it with GONE.
                    viewModelEmptyVisibilityViewVISIBLEViewGONE = ((viewModelEmptyVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe is 0x2, 0x4 and 0x8 together. The value from getErrorState becomes
            // cardListLayout's visibility, so true shows the card list.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        viewModelCardListVisibility = viewModel.getErrorState();
                    }
                    updateRegistration(1, viewModelCardListVisibility);


                    if (viewModelCardListVisibility != null) {
                        viewModelCardListVisibilityGet = viewModelCardListVisibility.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelCardListVisibilityGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    viewModelCardListVisibilityViewVISIBLEViewGONE = ((viewModelCardListVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
    }
        if ((dirtyFlags & 0xeL) != 0) {

            this.cardListLayout.setVisibility(viewModelCardListVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.addLayout.setVisibility(viewModelEmptyVisibilityViewVISIBLEViewGONE);
        }
        // Runs only on a full rebind. The title bar styling uses the constant true and does not
        // depend on any view-model value.
        if ((dirtyFlags & 0x8L) != 0) {

            hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter.setTitleBarColors(this.titleBar, true);
            hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter.setTitleBarBackIcon(this.titleBar, true);
        }
    }
}
