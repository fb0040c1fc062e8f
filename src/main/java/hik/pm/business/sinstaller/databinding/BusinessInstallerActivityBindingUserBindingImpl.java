/*
 * Fills the user-binding screen's view fields from the inflated tree. It has no observed fields
 * and no includes, so its single dirty bit only records a full invalidate, and executeBindings
 * just clears it.
 */
package hik.pm.business.sinstaller.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import hik.pm.business.sinstaller.R;
import hik.pm.widget.titlebar.TitleBar;

public class BusinessInstallerActivityBindingUserBindingImpl extends BusinessInstallerActivityBindingUserBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * -1 marks everything dirty until invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Slot 0 is the root and slots 1 to 4 the views found by these ids; the 5 given to mapBindings
    // covers all five slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.rl_qr_code, 2);
    sViewsWithIds.put(R.id.rl_number_code, 3);
    sViewsWithIds.put(R.id.rl_link_code, 4);
  }

  public BusinessInstallerActivityBindingUserBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private BusinessInstallerActivityBindingUserBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // No observed fields; arguments follow the parent's parameter order, so rlLinkCode gets
    // bindings[4], the rl_link_code view.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[4]
        , (RelativeLayout) bindings[3]
        , (RelativeLayout) bindings[2]
        , (TitleBar) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no change ever triggers a rebind here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Clearing under the lock keeps hasPendingBindings, which reads the same flag, consistent.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
