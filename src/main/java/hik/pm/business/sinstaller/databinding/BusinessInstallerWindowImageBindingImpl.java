/*
 * Passes the window-image layout's only view with an id, an ImageView in slot 1 of a two-slot
 * array, to the parent binding. The layout binds no variables, so the dirty flag is the whole
 * binding state. invalidateAll sets it, executeBindings clears it, and hasPendingBindings is true
 * only between those two calls.
 */
package hik.pm.business.sinstaller.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import hik.pm.business.sinstaller.R;

/** Binds layout/business_installer_window_image: slot 0 is the root; the views with ids and the included layouts fill the rest. */
public class BusinessInstallerWindowImageBindingImpl extends BusinessInstallerWindowImageBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // window_image goes to slot 1, which the private constructor casts to ImageView.
    sViewsWithIds.put(R.id.window_image, 1);
  }

  public BusinessInstallerWindowImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private BusinessInstallerWindowImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only dirty bit; requestRebind then schedules executeBindings rather than
      // running it now.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    // No views are written here; clearing the flag is what makes hasPendingBindings turn false.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
