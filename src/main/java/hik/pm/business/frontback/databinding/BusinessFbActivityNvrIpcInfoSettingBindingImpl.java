/*
 * Binds a layout made of a title bar and two setting items that are reached by id only, with no
 * observable fields and no bound expressions. The constructor maps the four views, passes three of
 * them to the base class, keeps the root, and then marks everything dirty. executeBindings only
 * clears that mark, so a rebind never changes any view.
 */
package hik.pm.business.frontback.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.frontback.R;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public class BusinessFbActivityNvrIpcInfoSettingBindingImpl extends BusinessFbActivityNvrIpcInfoSettingBinding {
    private long dirtyFlags;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    @NonNull
    private final LinearLayout rootLayout;

    public BusinessFbActivityNvrIpcInfoSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings walks the view tree into a four-slot array: slot 0 is the root, and slots 1
        // to 3 are filled from the id table built in the static block.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, includedLayouts, viewIds));
    }

    private BusinessFbActivityNvrIpcInfoSettingBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 tells the base class that this binding tracks no observable fields, so it needs no
        // listener slots.
        super(bindingComponent, view, 0
                , (LSettingItem) bindings[2]
                , (LSettingItem) bindings[3]
                , (TitleBar) bindings[1]
        );
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view so that the binding can be looked up
        // from the view later.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.titleBar, 1);
        viewIds.put(R.id.deviceNameItem, 2);
        viewIds.put(R.id.device_type, 3);
    }
}
