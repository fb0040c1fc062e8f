/*
 * Connects the project item layout's eight views with ids to the fields of its parent binding
 * class. The layout declares no variables, so binding comes down to keeping one dirty flag. The
 * public constructor has mapBindings walk the inflated tree into a nine-slot array, and the
 * private one casts slots 1 to 8 into the parent's fields, tags the root and calls invalidateAll.
 * That sets the flag and schedules executeBindings, which only clears it again.
 */
package hik.pm.business.sinstaller.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import hik.pm.business.sinstaller.R;

/** Binds layout/business_installer_project_new_item: slot 0 is the root; the views with ids and the included layouts fill the rest. */
public class BusinessInstallerProjectNewItemBindingImpl extends BusinessInstallerProjectNewItemBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x1 straight
   * away.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.home_button, 1);
    sViewsWithIds.put(R.id.project_icon_item_img, 2);
    sViewsWithIds.put(R.id.project_name, 3);
    sViewsWithIds.put(R.id.project_address, 4);
    sViewsWithIds.put(R.id.test_hint, 5);
    sViewsWithIds.put(R.id.device_number, 6);
    sViewsWithIds.put(R.id.device_manager_number, 7);
    sViewsWithIds.put(R.id.project_device, 8);
  }

  public BusinessInstallerProjectNewItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus the eight ids in sViewsWithIds, each id's number being its slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private BusinessInstallerProjectNewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (RecyclerView) bindings[8]);
    ((View) bindings[0]).setTag(null);
    // The root's plain tag is cleared first, then setRootTag attaches this binding to the root
    // view so the binding can be found from that view.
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
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // This binding observes no fields (the count passed to super is 0), so nothing can mark it
    // dirty this way.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
