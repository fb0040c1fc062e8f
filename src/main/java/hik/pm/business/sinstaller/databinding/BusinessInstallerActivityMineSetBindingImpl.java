/*
 * Ties the settings screen's inflated views to typed fields: mapBindings fills a six-slot array,
 * and the private constructor casts slots 1 to 5 into the base class in its parameter order. Each
 * invalidation, pending check, lifecycle change and rebind is passed on to the included title.
 * With nothing observable bound, only the dirty flag is tracked.
 */
package hik.pm.business.sinstaller.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import hik.pm.business.sinstaller.R;

/** Binds layout/business_installer_activity_mine_set: slot 0 is the root; the views with ids and the included layouts fill the rest. */
public class BusinessInstallerActivityMineSetBindingImpl extends BusinessInstallerActivityMineSetBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = new IncludedLayouts(6);
    // Here the title binding takes slot 1, ahead of the id-mapped views in slots 2 to 5, so the
    // casts below follow that order.
    sIncludes.setIncludes(0, new String[] {"business_installer_layout_title"}, new int[] {1}, new int[] {R.layout.business_installer_layout_title});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_about_number, 2);
    sViewsWithIds.put(R.id.set_change_pwd, 3);
    sViewsWithIds.put(R.id.set_about, 4);
    sViewsWithIds.put(R.id.login_out, 5);
  }

  public BusinessInstallerActivityMineSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots hold the root, the title and four views; the cast of bindings[5] below needs at
    // least this size.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private BusinessInstallerActivityMineSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (BusinessInstallerLayoutTitleBinding) bindings[1]
        , (TextView) bindings[2]
        , (RelativeLayout) bindings[3]
        , (RelativeLayout) bindings[4]
        , (TextView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Forces the first rebind, and through invalidateAll this also reaches the title.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    // A pending title keeps the whole screen pending even after this binding's own flag is
    // cleared.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // The flag is cleared first, then the title's pending bindings run in the same pass.
    executeBindingsOn(title);
  }
}
