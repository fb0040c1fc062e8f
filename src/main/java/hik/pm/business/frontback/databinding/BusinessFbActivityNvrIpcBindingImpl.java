/*
 * Finds the NVR IPC layout's views and passes them to the BusinessFbActivityNvrIpcBinding
 * constructor; the layout binds no variables and no observables. invalidateAll sets bit 0x1,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view. The
 * binding's only lasting work is therefore the view lookup in the constructor.
 */
package hik.pm.business.frontback.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.frontback.R;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public class BusinessFbActivityNvrIpcBindingImpl extends BusinessFbActivityNvrIpcBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eleven layout ids mapped to indexes 1 to 11; index 0 is the root LinearLayout, found through
     * its binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.device_set, 2);
        sViewsWithIds.put(R.id.device_head, 3);
        sViewsWithIds.put(R.id.device_name, 4);
        sViewsWithIds.put(R.id.device_image, 5);
        sViewsWithIds.put(R.id.device_image_text, 6);
        sViewsWithIds.put(R.id.device_image_hint, 7);
        sViewsWithIds.put(R.id.device_alarm, 8);
        sViewsWithIds.put(R.id.device_alarm_text, 9);
        sViewsWithIds.put(R.id.device_alarm_hint, 10);
        sViewsWithIds.put(R.id.device_message_set, 11);
    }

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public BusinessFbActivityNvrIpcBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root plus the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private BusinessFbActivityNvrIpcBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local slots. The argument order follows the superclass constructor, not the index
        // order: device_alarm (8) is passed first and titleBar (1) last.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[8]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (ImageView) bindings[3]
                , (ConstraintLayout) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (LSettingItem) bindings[11]
                , (TextView) bindings[4]
                , (ConstraintLayout) bindings[2]
                , (TitleBar) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and stores nothing; the result is true for every call.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bits ends the pending state; there is no view to update.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
