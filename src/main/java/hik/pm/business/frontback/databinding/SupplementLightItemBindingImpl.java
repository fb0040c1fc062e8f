/*
 * Binds a SupplementLightItemViewModel to a supplement light option row. It writes seven model
 * values to seven views: two texts, two image resources passed to MyBindingAdapter, and three
 * visibilities driven by the supportsLight, highlighted and selected flags. setViewModel and
 * invalidateAll set a dirty bit and queue a rebind. executeBindings then takes the flags under the
 * lock, reads every value once and writes all views together. No model field is observed, so a
 * change inside the model shows only after setViewModel or invalidateAll runs again.
 */
package hik.pm.business.frontback.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import hik.pm.business.frontback.BR;
import hik.pm.business.frontback.common.MyBindingAdapter;
import hik.pm.business.frontback.device.viewmodel.SupplementLightItemViewModel;

public class SupplementLightItemBindingImpl extends SupplementLightItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The root is a LinearLayout here, unlike the ConstraintLayout roots of the other item
     * bindings.
     */
    @NonNull
    private final LinearLayout mRootLayout;

    /**
     * The next four views are bound but kept private, so only executeBindings updates them and
     * callers get no reference to them.
     */
    @NonNull
    private final TextView percentText;

    @NonNull
    private final ImageView iconTop;

    @NonNull
    private final ImageView iconBottom;

    @NonNull
    private final View divider;

    /**
     * Bit 1 marks a new view model and bit 2 a full rebind; -1 starts with every bit set.
     */
    private long mDirtyFlags = -1;

    public SupplementLightItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Eight slots: 0 is the root, 1 the name text, 2 the percent text, 3 the light icon, 4 the
        // container, 5 and 6 the top and bottom icons, and 7 the divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SupplementLightItemBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[4], (ImageView) bindings[3],
            (TextView) bindings[1]);
        // container is tag-cleared before mRootLayout is assigned; this works because the base
        // constructor has already set the public fields.
        this.container.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.percentText = (TextView) bindings[2];
        this.percentText.setTag(null);
        this.iconTop = (ImageView) bindings[5];
        this.iconTop.setTag(null);
        this.iconBottom = (ImageView) bindings[6];
        this.iconBottom.setTag(null);
        this.divider = (View) bindings[7];
        this.divider.setTag(null);
        this.lightIcon.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Queues the first bind so every view gets its state from the model, or from the defaults
        // when none is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so pending bit 1 becomes bit 2, which still passes the
            // mask 3 test.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SupplementLightItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        // Observers are notified at once, while the views wait for the queued executeBindings.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags in one synchronized block keeps a setViewModel made
            // during binding from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int iconRes = 0;
        boolean supportsLight = false;
        int tipRes = 0;
        int iconResId = 0;
        int dividerViewVISIBLEViewGONE = 0;
        int containerViewVISIBLEViewGONE = 0;
        boolean selected = false;
        int lightIconViewINVISIBLEViewGONE = 0;
        int nameRes = 0;
        boolean highlighted = false;
        SupplementLightItemViewModel viewModel = this.viewModel;

        // Every value is read in the same pass so that all views reflect one snapshot of the
        // model. With no model the resource ids stay 0 and the three flags stay false.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                iconRes = viewModel.getIconRes();
                iconResId = viewModel.getSelectedIconRes();
                nameRes = viewModel.getNameRes();
                supportsLight = viewModel.getSupportsLight();
                highlighted = viewModel.getHighlighted();
                tipRes = viewModel.getTipRes();
                selected = viewModel.getSelected();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            if (supportsLight) {
                dirtyFlags |= 32;
            } else {
                dirtyFlags |= 16;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            if (highlighted) {
                dirtyFlags |= 128;
            } else {
                dirtyFlags |= 64;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            if (selected) {
                dirtyFlags |= 8;
            } else {
                dirtyFlags |= 4;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // The divider shows only when supportsLight is true; otherwise it is GONE and takes no
            // space.
            dividerViewVISIBLEViewGONE = (supportsLight) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 3) != 0) {
            // The container is visible only for a highlighted item and GONE otherwise.
            containerViewVISIBLEViewGONE = (highlighted) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 3) != 0) {
            // An unselected item gets INVISIBLE rather than GONE, so the light icon keeps its
            // space and the row layout does not shift. For example, selected true gives VISIBLE
            // and false gives INVISIBLE.
            lightIconViewINVISIBLEViewGONE = (selected) ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 3) != 0) {
            this.container.setVisibility(containerViewVISIBLEViewGONE);
            // percentText shows the tip string resource, and the two icons get the normal and
            // selected icon resources through MyBindingAdapter.setImageResourceId.
            this.percentText.setText(tipRes);
            MyBindingAdapter.setImageResourceId(this.iconTop, iconRes);
            MyBindingAdapter.setImageResourceId(this.iconBottom, iconResId);
            this.divider.setVisibility(dividerViewVISIBLEViewGONE);
            this.lightIcon.setVisibility(lightIconViewINVISIBLEViewGONE);
            this.nameText.setText(nameRes);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change triggers a rebind.
        return false;
    }
}
