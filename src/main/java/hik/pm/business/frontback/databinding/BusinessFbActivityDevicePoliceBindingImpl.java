/*
 * Concrete binding for the three-row screen. It maps the inflated layout into an array of views,
 * hands them to the parent's fields and tracks pending work with one dirty flag. No view model is
 * bound and no field is observed, so a rebind pass only clears that flag.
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

public class BusinessFbActivityDevicePoliceBindingImpl extends BusinessFbActivityDevicePoliceBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Maps each layout id to its slot in the bindings array. Slot 0 holds the root layout, so the
   * ids start at 1 and mapBindings is asked for 5 slots.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.device_move_police, 2);
    sViewsWithIds.put(R.id.device_area_police, 3);
    sViewsWithIds.put(R.id.device_pir_police, 4);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1;

  public BusinessFbActivityDevicePoliceBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
  }

  private BusinessFbActivityDevicePoliceBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The casts must follow the slot table: 3 is the area item, 2 the move item, 4 the PIR item
    // and 1 the title bar. A mismatch fails the cast or wires the wrong view. Zero observed fields
    // matches onFieldChange, which always returns false.
    super(bindingComponent, root, 0
        , (LSettingItem) bindings[3]
        , (LSettingItem) bindings[2]
        , (LSettingItem) bindings[4]
        , (TitleBar) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Replaces the starting -1 with 0x1 and queues the first rebind pass.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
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

  /**
   * Resetting the flag under the lock is the whole pass. Afterwards hasPendingBindings reports
   * false until invalidateAll runs again.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      long dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
