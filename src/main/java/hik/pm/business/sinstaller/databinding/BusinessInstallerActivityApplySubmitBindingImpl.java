/*
 * Fills the apply-submit form binding: mapBindings walks the inflated tree into a 42-slot array,
 * and the private constructor casts forty view slots plus the included title binding into the
 * parent's fields. The rest of the class only tracks when that title must rebind. mDirtyFlags,
 * guarded by this object's lock, is shared by invalidateAll, onFieldChange, hasPendingBindings and
 * executeBindings, and executeBindings sets no view values itself.
 */
package hik.pm.business.sinstaller.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.sinstaller.BR;
import hik.pm.business.sinstaller.R;

public class BusinessInstallerActivityApplySubmitBindingImpl extends BusinessInstallerActivityApplySubmitBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits set at construction, so the binding is pending before the first invalidateAll.
   */
  private long mDirtyFlags = -1L;

  static {
    // Slot 0 is the root LinearLayout, slot 1 the included title's binding, and slots 2 through 41
    // the views found by the ids below; each index must match its cast in the constructor.
    sIncludes = new IncludedLayouts(42);
    sIncludes.setIncludes(0, new String[] {"business_installer_layout_title"}, new int[] {1}, new int[] {R.layout.business_installer_layout_title});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.error_detail_title, 2);
    sViewsWithIds.put(R.id.error_detail_content, 3);
    sViewsWithIds.put(R.id.name, 4);
    sViewsWithIds.put(R.id.emall, 5);
    sViewsWithIds.put(R.id.tv_company_name, 6);
    sViewsWithIds.put(R.id.company_name, 7);
    sViewsWithIds.put(R.id.apply_sort, 8);
    sViewsWithIds.put(R.id.company_type_image, 9);
    sViewsWithIds.put(R.id.tv_sort, 10);
    sViewsWithIds.put(R.id.apply_location, 11);
    sViewsWithIds.put(R.id.company_location_image, 12);
    sViewsWithIds.put(R.id.tv_position, 13);
    sViewsWithIds.put(R.id.apply_one, 14);
    sViewsWithIds.put(R.id.company_address, 15);
    sViewsWithIds.put(R.id.recommend_id, 16);
    sViewsWithIds.put(R.id.apply_user_front, 17);
    sViewsWithIds.put(R.id.iv_user_front, 18);
    sViewsWithIds.put(R.id.image_cancel_front, 19);
    sViewsWithIds.put(R.id.apply_user_behind, 20);
    sViewsWithIds.put(R.id.iv_user_behind, 21);
    sViewsWithIds.put(R.id.image_cancel_behind, 22);
    sViewsWithIds.put(R.id.card_info, 23);
    sViewsWithIds.put(R.id.number_valid, 24);
    sViewsWithIds.put(R.id.me_start_image, 25);
    sViewsWithIds.put(R.id.start_time, 26);
    sViewsWithIds.put(R.id.number_valid_end, 27);
    sViewsWithIds.put(R.id.me_end_image, 28);
    sViewsWithIds.put(R.id.start_end, 29);
    sViewsWithIds.put(R.id.apply_business, 30);
    sViewsWithIds.put(R.id.iv_business, 31);
    sViewsWithIds.put(R.id.image_cancel_business, 32);
    sViewsWithIds.put(R.id.shop_info, 33);
    sViewsWithIds.put(R.id.shop_number_valid, 34);
    sViewsWithIds.put(R.id.shop_start_image, 35);
    sViewsWithIds.put(R.id.shop_start_time, 36);
    sViewsWithIds.put(R.id.shop_number_valid_end, 37);
    sViewsWithIds.put(R.id.shop_end_image, 38);
    sViewsWithIds.put(R.id.shop_start_end, 39);
    sViewsWithIds.put(R.id.rcl_shop_image, 40);
    sViewsWithIds.put(R.id.tv_apply_submit, 41);
  }

  public BusinessInstallerActivityApplySubmitBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 42 passed here must equal the IncludedLayouts size, since both describe the same array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
  }

  private BusinessInstallerActivityApplySubmitBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Arguments follow the parent constructor's parameter order, not slot order: the first is
    // bindings[30], the view put under R.id.apply_business, cast to FrameLayout. A cast that
    // disagrees with the layout's view type throws ClassCastException during inflation. The 1
    // counts the observed fields, here just the title.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[30]
        , (RelativeLayout) bindings[11]
        , (TextView) bindings[14]
        , (RelativeLayout) bindings[8]
        , (FrameLayout) bindings[20]
        , (FrameLayout) bindings[17]
        , (EditText) bindings[23]
        , (EditText) bindings[15]
        , (ImageView) bindings[12]
        , (EditText) bindings[7]
        , (ImageView) bindings[9]
        , (EditText) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (ImageView) bindings[22]
        , (ImageView) bindings[32]
        , (ImageView) bindings[19]
        , (ImageView) bindings[31]
        , (ImageView) bindings[21]
        , (ImageView) bindings[18]
        , (ImageView) bindings[28]
        , (ImageView) bindings[25]
        , (EditText) bindings[4]
        , (RelativeLayout) bindings[24]
        , (RelativeLayout) bindings[27]
        , (RecyclerView) bindings[40]
        , (EditText) bindings[16]
        , (ImageView) bindings[38]
        , (EditText) bindings[33]
        , (RelativeLayout) bindings[34]
        , (RelativeLayout) bindings[37]
        , (TextView) bindings[39]
        , (ImageView) bindings[35]
        , (TextView) bindings[36]
        , (TextView) bindings[29]
        , (TextView) bindings[26]
        , (BusinessInstallerLayoutTitleBinding) bindings[1]
        , (TextView) bindings[41]
        , (TextView) bindings[6]
        , (TextView) bindings[13]
        , (TextView) bindings[10]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clear the tag mapBindings read from the root, then tag the root with this binding so the
    // binding can be found from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the title's bit and 0x2 the full-invalidate bit, so this replaces the initial -1
        // with 0x2.
        mDirtyFlags = 0x2L;
    }
    // The title keeps its own dirty flags, so it must be invalidated separately for a full
    // repaint.
    title.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included title counts as pending here even when this binding's flags are
    // zero.
    if (title.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Pass the owner on so the included title shares this lifecycle.
    title.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Field 0 is the included title; any other id returns false, so no rebind is requested.
        return onLayoutTitleChanged((BusinessInstallerLayoutTitleBinding) object, fieldId);
    }
    return false;
  }
  private boolean onLayoutTitleChanged(BusinessInstallerLayoutTitleBinding Layout_title, int fieldId) {
    switch (fieldId) {
      // BR.all means the whole title object changed; setting 0x1 and returning true lets the base
      // class schedule a rebind.
      case BR.all: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Take and clear the flags in one locked step, so a change landing during binding sets a
      // fresh bit for the next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only the title's pending bindings are run here.
    executeBindingsOn(title);
  }
  /* flag mapping
      flag 0 (0x1L): title
    flag mapping end*/
}
