/*
 * Binds one device type row: it takes its three views from the inflated layout, keeps a bit mask
 * of what changed, and on rebind loads the view model's image resource into the icon and sets its
 * display name on the text. Setting the view model or invalidating sets a bit and asks for a
 * rebind. executeBindings later reads and clears the mask under the object lock, then fills the
 * views only when a view model is set.
 */
package hik.pm.service.scanner.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.scanner.device.ktx.ImageViewKtxKt;

/**
 * Shows a device type's icon and name: slots 0 root, 1 icon, 2 name.
 */
public class ServiceSdSelectDeviceTypeItemBindingImpl extends ServiceSdSelectDeviceTypeItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  public ServiceSdSelectDeviceTypeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings finds 3 views, and each array index is the slot listed in the class comment, so
    // the casts in the next constructor depend on that order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ServiceSdSelectDeviceTypeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        );
    // The tags were only needed to find the views; once the fields hold the views, the tags are
    // cleared.
    this.icon.setTag(null);
    this.nameText.setTag(null);
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing; a pending view-model bit still leads to an update, because
        // executeBindings reacts to either bit through the 0x3 mask.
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
  public void setSelectDeviceViewModel(@Nullable hik.pm.service.scanner.device.dialog.SelectDeviceViewModel SelectDeviceViewModel) {
    this.selectDeviceViewModel = SelectDeviceViewModel;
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
      // Copying and zeroing under the lock means a setter running during this pass sets a new bit
      // for the next pass instead of losing it.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    hik.pm.service.scanner.device.dialog.SelectDeviceViewModel selectDeviceViewModel = this.selectDeviceViewModel;
    // Example: after only setSelectDeviceViewModel the flags are 0x1, and 0x1 & 0x3 is nonzero, so
    // both views update; with a null view model both views keep their old content.
    if ((dirtyFlags & 0x3L) != 0 && selectDeviceViewModel != null) {
      ImageViewKtxKt.loadImage(this.icon, selectDeviceViewModel.getImageRes());
      this.nameText.setText(selectDeviceViewModel.getDisplayName());
    }
  }
  // Dirty bits: 0x1 view model, 0x2 invalidate all.
  private long mDirtyFlags = 0xffffffffffffffffL;
}
