/*
 * Fills the MineHeadimg screen's view fields from the inflated tree under a RelativeLayout root.
 * It has no observed fields and no includes, so its one dirty bit records only a full invalidate,
 * and executeBindings just clears it.
 */
package hik.pm.business.sinstaller.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import hik.pm.business.sinstaller.R;
import hik.pm.business.sinstaller.ui.user.utils.takephoto.view.PhotoView;

public class BusinessInstallerActivityMineHeadimgBindingImpl extends BusinessInstallerActivityMineHeadimgBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * -1 marks everything dirty until invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;

  static {
    // No included layouts, so mapBindings only needs the id table.
    sIncludes = null;
    // Slot 0 is the root and slots 1 to 4 the views found by these ids; the 5 given to mapBindings
    // covers all five.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.head_img, 1);
    sViewsWithIds.put(R.id.head_back, 2);
    sViewsWithIds.put(R.id.title_text, 3);
    sViewsWithIds.put(R.id.tv_change_head, 4);
  }

  public BusinessInstallerActivityMineHeadimgBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private BusinessInstallerActivityMineHeadimgBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // No observed fields; arguments follow the parent's parameter order, so headBack gets
    // bindings[2], the head_back view, and changeHeadText gets bindings[4], the tv_change_head
    // view.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (PhotoView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clear the tag mapBindings read from the root, then tag the root with this binding.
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
    // Nothing is observed, so no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing under the lock keeps hasPendingBindings, which reads the same flag, consistent.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
