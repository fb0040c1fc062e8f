/*
 * Fills the select-screen binding from an inflated tree and keeps it in step with its included
 * title binding. mapBindings uses the static tables to place each view in a three-slot array, and
 * the private constructor casts those slots into the parent's fields. invalidateAll,
 * onFieldChange, hasPendingBindings and executeBindings share mDirtyFlags under this object's lock
 * to decide when to rebind.
 */
package hik.pm.business.sinstaller.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.sinstaller.BR;
import hik.pm.business.sinstaller.R;

public class BusinessInstallerActivityApplySelectBindingImpl extends BusinessInstallerActivityApplySelectBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set, so the binding counts as pending even before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  static {
    // Slot 0 is the root, slot 1 gets the title included inside the root, and slot 2 the view with
    // id apply_select; the size 3 must match the count given to mapBindings.
    sIncludes = new IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[] {"business_installer_layout_title"}, new int[] {1}, new int[] {R.layout.business_installer_layout_title});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.apply_select, 2);
  }

  public BusinessInstallerActivityApplySelectBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private BusinessInstallerActivityApplySelectBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // One observed field: the included title, with local id 0.
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[2]
        , (BusinessInstallerLayoutTitleBinding) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the title's bit and 0x2 the full-invalidate bit, so this leaves 0x2; the title
        // keeps separate flags and is invalidated on its own.
        mDirtyFlags = 0x2L;
    }
    layoutTitle.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the title counts as pending here even when this binding's own flags are
    // zero.
    if (layoutTitle.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    layoutTitle.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onLayoutTitleChanged((BusinessInstallerLayoutTitleBinding) object, fieldId);
    }
    return false;
  }
  private boolean onLayoutTitleChanged(BusinessInstallerLayoutTitleBinding LayoutTitle, int fieldId) {
    switch (fieldId) {
      // BR.all means the whole title changed; returning true lets the base class schedule a
      // rebind.
      case BR.all: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Read and clear in one locked step, so a change arriving mid-bind sets a fresh bit for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    executeBindingsOn(layoutTitle);
  }
  /* flag mapping
      flag 0 (0x1L): layoutTitle
    flag mapping end*/
}
