/*
 * Ties the security screen's inflated views to typed fields: mapBindings fills a five-slot array,
 * the private constructor casts slots 1 to 4, and each invalidation, pending check, lifecycle
 * change and rebind is passed on to the included layoutTitle. Nothing observable is bound, so the
 * only state is the dirty flag.
 */
package hik.pm.business.sinstaller.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import hik.pm.business.sinstaller.R;

/** Binds layout/business_installer_activity_mine_security: slot 0 is the root; the views with ids and the included layouts fill the rest. */
public class BusinessInstallerActivityMineSecurityBindingImpl extends BusinessInstallerActivityMineSecurityBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * All bits are set at creation, so a rebind is pending from the start; every read and write
   * holds this object's lock.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = new IncludedLayouts(5);
    // The title layout is included inside the root (slot 0), and its binding takes slot 4, after
    // the three id-mapped views in slots 1 to 3.
    sIncludes.setIncludes(0, new String[] {"business_installer_layout_title"}, new int[] {4}, new int[] {R.layout.business_installer_layout_title});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.set_change_pwd, 1);
    sViewsWithIds.put(R.id.image_view, 2);
    sViewsWithIds.put(R.id.set_logoff, 3);
  }

  public BusinessInstallerActivityMineSecurityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots hold the root plus four entries; a smaller size would make the cast of
    // bindings[4] below throw.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private BusinessInstallerActivityMineSecurityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[1]
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[3]
        , (BusinessInstallerLayoutTitleBinding) bindings[4]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Invalidates the included title as well, so the next pass rebinds it too.
    layoutTitle.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the title counts as pending for the whole screen, even once this binding's
    // own flag is clear.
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
    // With a local field count of 0, nothing is observed, so no field change can trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(layoutTitle);
  }
}
