/*
 * Attaches a TimeSelectAdapter to the time ListView through the data-binding framework.
 * setTimeSelectAdapter stores the adapter, sets dirty bit 0x1 and requests a rebind.
 * executeBindings later takes and clears the mask under the object lock and, if any relevant bit
 * is set, calls setAdapter. The tip layout, the tip image and the title bar are only located by
 * the binding and never written to.
 */
package hik.pm.business.isapialarmhost.area;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.view.area.TimeSelectAdapter;
import hik.pm.widget.titlebar.TitleBar;

public class AreaEnterDelaySettingBindingImpl extends AreaEnterDelaySettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views that have an id but no bound value get fixed slots: title bar 2, tip layout 3, tip
        // image 4. The constructor's casts depend on these slots.
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.timeset_tip, 3);
        sViewsWithIds.put(R.id.tip_iv1, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public AreaEnterDelaySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four views passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AreaEnterDelaySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ListView) bindings[1]
                , (RelativeLayout) bindings[3]
                , (ImageView) bindings[4]
                , (TitleBar) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit, so the next pass sets the adapter again even if no
            // setter was called.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setTimeSelectAdapter(@Nullable TimeSelectAdapter TimeSelectAdapter) {
        this.mTimeSelectAdapter = TimeSelectAdapter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Because the mask is cleared inside the lock, a setter call that lands during a pass
            // sets a fresh bit and gets its own later pass instead of being lost.
            this.dirtyFlags = 0;
        }
        TimeSelectAdapter TimeSelectAdapter = this.mTimeSelectAdapter;
        if ((dirtyFlags & 0x3L) != 0) {
            this.timeList.setAdapter(TimeSelectAdapter);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, only the setter or invalidateAll can schedule a pass.
        return false;
    }
    //flag mapping
    //flag 0 (0x1L): adapter
    //flag 1 (0x2L): null
    //flag mapping end
}
