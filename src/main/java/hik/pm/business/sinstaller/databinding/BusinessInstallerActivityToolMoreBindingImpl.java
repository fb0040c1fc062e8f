/*
 * Ties the more-tools screen's inflated views to typed fields: mapBindings fills a three-slot
 * array, with the included title's binding in slot 1 and the RecyclerView in slot 2. Invalidation,
 * pending checks, lifecycle changes and rebinds are passed on to the title. Only the dirty flag is
 * tracked, since nothing observable is bound.
 */
package hik.pm.business.sinstaller.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import hik.pm.business.sinstaller.R;

/** Binds layout/business_installer_activity_tool_more: slot 0 is the root; the views with ids and the included layouts fill the rest. */
public class BusinessInstallerActivityToolMoreBindingImpl extends BusinessInstallerActivityToolMoreBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = new IncludedLayouts(3);
    // The include sits inside the root (slot 0), and its binding takes slot 1.
    sIncludes.setIncludes(0, new String[] {"business_installer_layout_title"}, new int[] {1}, new int[] {R.layout.business_installer_layout_title});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rcl_tools, 2);
  }

  public BusinessInstallerActivityToolMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots hold the root, the title and the list.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private BusinessInstallerActivityToolMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (BusinessInstallerLayoutTitleBinding) bindings[1]
        , (RecyclerView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Forwarding means the title is rebuilt in the same pass as this screen.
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
    // This is checked after the local flag and outside this lock, since the title guards its own
    // flag with its own lock.
    if (title.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    title.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // The title's pending bindings run right after this screen's flag is cleared.
    executeBindingsOn(title);
  }
}
