/*
 * Fills the MineProject screen's thirteen view fields from the inflated tree under a
 * RelativeLayout root. With no includes and no observed fields, the binding only tracks whether a
 * full invalidate is pending; executeBindings clears that bit and sets no view values.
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

public class BusinessInstallerActivityMineProjectBindingImpl extends BusinessInstallerActivityMineProjectBinding {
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
    sIncludes = null;
    // Slot 0 is the root and slots 1 to 13 the views found by these ids, fourteen slots in all.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.project_image, 1);
    sViewsWithIds.put(R.id.image_empty, 2);
    sViewsWithIds.put(R.id.add_Image, 3);
    sViewsWithIds.put(R.id.tv_change_image, 4);
    sViewsWithIds.put(R.id.rl_project_name, 5);
    sViewsWithIds.put(R.id.project_mine_name, 6);
    sViewsWithIds.put(R.id.rl_project_phone, 7);
    sViewsWithIds.put(R.id.project_mine_phone, 8);
    sViewsWithIds.put(R.id.tv_project_name, 9);
    sViewsWithIds.put(R.id.tv_project_position, 10);
    sViewsWithIds.put(R.id.tv_project_address, 11);
    sViewsWithIds.put(R.id.head_back, 12);
    sViewsWithIds.put(R.id.title_company, 13);
  }

  public BusinessInstallerActivityMineProjectBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 14 must cover the highest index in the id table plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private BusinessInstallerActivityMineProjectBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: the first is bindings[3], the
    // add_Image view cast to TextView, and the second bindings[12], the head_back view cast to
    // ImageView. A mismatched cast throws ClassCastException at inflation.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (ImageView) bindings[12]
        , (RelativeLayout) bindings[2]
        , (ImageView) bindings[1]
        , (TextView) bindings[6]
        , (TextView) bindings[8]
        , (RelativeLayout) bindings[5]
        , (RelativeLayout) bindings[7]
        , (TextView) bindings[13]
        , (TextView) bindings[4]
        , (TextView) bindings[11]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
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
    // Nothing is observed, so no change ever requests a rebind.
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
