/*
 * Fills the MineChange screen binding from an inflated tree and keeps its included title in step.
 * mapBindings places the root, the title and four id-matched views in a six-slot array, and the
 * private constructor casts them into the parent's fields. The lifecycle methods share mDirtyFlags
 * under this object's lock: 0x1 marks a title change, 0x2 a full invalidate.
 */
package hik.pm.business.sinstaller.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import hik.pm.business.sinstaller.BR;
import hik.pm.business.sinstaller.R;

public class BusinessInstallerActivityMineChangeBindingImpl extends BusinessInstallerActivityMineChangeBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Every bit set, so the binding reads as pending before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  static {
    // Slot 0 is the root, slot 1 the included title, and slots 2 to 5 the views matched by id; the
    // size 6 must match the count passed to mapBindings.
    sIncludes = new IncludedLayouts(6);
    sIncludes.setIncludes(0, new String[] {"business_installer_layout_title"}, new int[] {1}, new int[] {R.layout.business_installer_layout_title});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pwd_old, 2);
    sViewsWithIds.put(R.id.pwd_new_one, 3);
    sViewsWithIds.put(R.id.pwd_new_two, 4);
    sViewsWithIds.put(R.id.change_pwd, 5);
  }

  public BusinessInstallerActivityMineChangeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private BusinessInstallerActivityMineChangeBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Arguments follow the parent's parameter order: changePwd gets bindings[5], pwdOld gets
    // bindings[2]. The 1 is the one observed field, the title.
    super(bindingComponent, root, 1
        , (TextView) bindings[5]
        , (EditText) bindings[3]
        , (EditText) bindings[4]
        , (EditText) bindings[2]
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
        // Replaces the initial -1 with just the full-invalidate bit.
        mDirtyFlags = 0x2L;
    }
    // The title's flags are separate, so it needs its own invalidation.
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
    // A pending title makes this binding pending too.
    if (layoutTitle.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forward the owner so the included title shares this lifecycle.
    layoutTitle.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Only local field 0, the title, is observed; other ids return false.
        return onLayoutTitleChanged((BusinessInstallerLayoutTitleBinding) object, fieldId);
    }
    return false;
  }
  private boolean onLayoutTitleChanged(BusinessInstallerLayoutTitleBinding LayoutTitle, int fieldId) {
    switch (fieldId) {
      // A whole-object change sets 0x1 and returns true so the base class schedules a rebind.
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
      // Read and clear together under the lock so changes during binding are kept for the next
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The only binding work is running the title's pending bindings.
    executeBindingsOn(layoutTitle);
  }
  /* flag mapping
      flag 0 (0x1L): layoutTitle
    flag mapping end*/
}
