/*
 * Concrete binding for the list screen. mapBindings fills a six-slot array, the private
 * constructor casts each slot into the parent's fields, and a dirty flag tracks whether a rebind
 * pass is pending. With no observed fields or variables, a pass only clears the flag.
 */
package hik.pm.business.frontback.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.frontback.R;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public class BusinessFbActivityDevicePoliceSettingTypeBindingImpl extends BusinessFbActivityDevicePoliceSettingTypeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Ids map to slots 1 to 5, and slot 0 is the root layout, so mapBindings needs 6 slots.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.audioPolice, 2);
    sViewsWithIds.put(R.id.rv_device_alarm_voice_type, 3);
    sViewsWithIds.put(R.id.whiteLight, 4);
    sViewsWithIds.put(R.id.device_police_light, 5);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1;

  public BusinessFbActivityDevicePoliceSettingTypeBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds));
  }

  private BusinessFbActivityDevicePoliceSettingTypeBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The casts follow the slot table: 2 audioPolice layout, 5 light item, 3 voice-type list, 1
    // title bar, 4 whiteLight layout. Changing the table without changing this order breaks the
    // casts or mixes up the views.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (LSettingItem) bindings[5]
        , (RecyclerView) bindings[3]
        , (TitleBar) bindings[1]
        , (LinearLayout) bindings[4]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Queues the first pass; the flag starts at -1 and becomes 0x2 here.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This screen marks its pending state with 0x2 rather than 0x1; any nonzero value counts as
      // pending.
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
  protected void executeBindings() {
    // Resetting the flag to zero under the lock is the whole pass and ends the pending state.
    synchronized (this) {
      long dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
