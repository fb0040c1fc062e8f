/*
 * Binds a section header row whose root view is itself the header text view, filled with the view
 * model's display name. Setting the view model or invalidating sets a dirty bit and requests a
 * rebind. executeBindings takes and clears the bits under the lock and writes the text only when a
 * view model is present.
 */
package hik.pm.service.scanner.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Shows a section's title: slot 0 is the root text view.
 */
public class ServiceSdSelectDviceHeadItemBindingImpl extends ServiceSdSelectDviceHeadItemBinding {

  public ServiceSdSelectDviceHeadItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Maps a single view; the root text view lands at index 0 of the array that the other
    // constructor casts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private ServiceSdSelectDviceHeadItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[0]);
    this.headText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public void setViewModel(@Nullable hik.pm.service.scanner.device.dialog.SelectDeviceViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The 0x3 mask covers both the setter bit and the invalidate-all bit, so either one refreshes
    // the title; with a null view model the text keeps its old value.
    if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
      this.headText.setText(viewModel.getDisplayName());
    }
  }
  // Dirty bits: 0x1 view model, 0x2 invalidate all.
  private long mDirtyFlags = 0xffffffffffffffffL;
}
