/*
 * Ties the edit screen's inflated views to typed fields: mapBindings fills a four-slot array, with
 * the included title's binding in slot 1 and the EditText and save view in slots 2 and 3.
 * Invalidation, pending checks, lifecycle changes and rebinds are passed on to the title. With
 * nothing observable bound, only the dirty flag is tracked.
 */
package hik.pm.business.sinstaller.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import hik.pm.business.sinstaller.R;

/** Binds layout/business_installer_activity_project_mine_set: slot 0 is the root; the views with ids and the included layouts fill the rest. */
public class BusinessInstallerActivityProjectMineSetBindingImpl extends BusinessInstallerActivityProjectMineSetBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = new IncludedLayouts(4);
    // The include sits inside the root (slot 0), and its binding is placed in slot 1.
    sIncludes.setIncludes(0, new String[] {"business_installer_layout_title"}, new int[] {1}, new int[] {R.layout.business_installer_layout_title});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.et_data, 2);
    sViewsWithIds.put(R.id.tv_save, 3);
  }

  public BusinessInstallerActivityProjectMineSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots hold the root, the title and two id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private BusinessInstallerActivityProjectMineSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (BusinessInstallerLayoutTitleBinding) bindings[1]
        , (EditText) bindings[2]
        , (TextView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // The binding starts pending, and the title is invalidated along with it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 0 is used; any non-zero value means a rebind is pending.
      mDirtyFlags = 0x1L;
    }
    title.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (title.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on so the included title observes the same lifecycle.
    title.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // After the flag is cleared, the title's pending bindings run as part of this pass.
    executeBindingsOn(title);
  }
}
