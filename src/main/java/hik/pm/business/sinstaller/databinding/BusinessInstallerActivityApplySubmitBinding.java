/*
 * Abstract base for the apply-submit screen's binding. It holds one final public field per view of
 * the layout, plus the binding of an included title layout. It declares no view model variables or
 * setters, so screens read and write the views directly through these fields. The constructor
 * receives every view and assigns each one once, after the base class has taken the root view and
 * slot count.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/business_installer_activity_apply_submit: the views its screen uses. */
public abstract class BusinessInstallerActivityApplySubmitBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout applyBusiness;

  @NonNull
  public final RelativeLayout applyLocation;

  @NonNull
  public final TextView applyOne;

  @NonNull
  public final RelativeLayout applySort;

  @NonNull
  public final FrameLayout applyUserBehind;

  @NonNull
  public final FrameLayout applyUserFront;

  /**
   * An EditText, so the user can type into it; screens read its text through this field.
   */
  @NonNull
  public final EditText cardInfo;

  @NonNull
  public final EditText companyAddress;

  @NonNull
  public final ImageView companyLocationImage;

  @NonNull
  public final EditText companyName;

  @NonNull
  public final ImageView companyTypeImage;

  @NonNull
  public final EditText emall;

  @NonNull
  public final TextView errorDetailContent;

  @NonNull
  public final TextView errorDetailTitle;

  @NonNull
  public final ImageView imageCancelBehind;

  @NonNull
  public final ImageView imageCancelBusiness;

  @NonNull
  public final ImageView imageCancelFront;

  @NonNull
  public final ImageView ivBusiness;

  @NonNull
  public final ImageView ivUserBehind;

  @NonNull
  public final ImageView ivUserFront;

  @NonNull
  public final ImageView meEndImage;

  @NonNull
  public final ImageView meStartImage;

  @NonNull
  public final EditText name;

  @NonNull
  public final RelativeLayout numberValid;

  @NonNull
  public final RelativeLayout numberValidEnd;

  /**
   * Nothing in this class sets the adapter or layout manager of this RecyclerView.
   */
  @NonNull
  public final RecyclerView rclShopImage;

  @NonNull
  public final EditText recommendId;

  @NonNull
  public final ImageView shopEndImage;

  @NonNull
  public final EditText shopInfo;

  @NonNull
  public final RelativeLayout shopNumberValid;

  @NonNull
  public final RelativeLayout shopNumberValidEnd;

  @NonNull
  public final TextView shopStartEnd;

  @NonNull
  public final ImageView shopStartImage;

  @NonNull
  public final TextView shopStartTime;

  @NonNull
  public final TextView startEnd;

  @NonNull
  public final TextView startTime;

  /**
   * Not a view but the binding of an included layout, which holds its own views.
   */
  @NonNull
  public final BusinessInstallerLayoutTitleBinding title;

  @NonNull
  public final TextView tvApplySubmit;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvSort;

  /**
   * The parameters follow the fields' alphabetical order. Many share a type (EditText, ImageView,
   * TextView, RelativeLayout, FrameLayout), so a swapped pair still compiles but fills the wrong
   * field.
   */
  protected BusinessInstallerActivityApplySubmitBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout applyBusiness, RelativeLayout applyLocation, TextView applyOne, RelativeLayout applySort, FrameLayout applyUserBehind, FrameLayout applyUserFront, EditText cardInfo, EditText companyAddress, ImageView companyLocationImage, EditText companyName, ImageView companyTypeImage, EditText emall, TextView errorDetailContent, TextView errorDetailTitle, ImageView imageCancelBehind, ImageView imageCancelBusiness, ImageView imageCancelFront, ImageView ivBusiness, ImageView ivUserBehind, ImageView ivUserFront, ImageView meEndImage, ImageView meStartImage, EditText name, RelativeLayout numberValid, RelativeLayout numberValidEnd, RecyclerView rclShopImage, EditText recommendId, ImageView shopEndImage, EditText shopInfo, RelativeLayout shopNumberValid, RelativeLayout shopNumberValidEnd, TextView shopStartEnd, ImageView shopStartImage, TextView shopStartTime, TextView startEnd, TextView startTime, BusinessInstallerLayoutTitleBinding title, TextView tvApplySubmit, TextView tvCompanyName, TextView tvPosition, TextView tvSort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyBusiness = applyBusiness;
    this.applyLocation = applyLocation;
    this.applyOne = applyOne;
    this.applySort = applySort;
    this.applyUserBehind = applyUserBehind;
    this.applyUserFront = applyUserFront;
    this.cardInfo = cardInfo;
    this.companyAddress = companyAddress;
    this.companyLocationImage = companyLocationImage;
    this.companyName = companyName;
    this.companyTypeImage = companyTypeImage;
    this.emall = emall;
    this.errorDetailContent = errorDetailContent;
    this.errorDetailTitle = errorDetailTitle;
    this.imageCancelBehind = imageCancelBehind;
    this.imageCancelBusiness = imageCancelBusiness;
    this.imageCancelFront = imageCancelFront;
    this.ivBusiness = ivBusiness;
    this.ivUserBehind = ivUserBehind;
    this.ivUserFront = ivUserFront;
    this.meEndImage = meEndImage;
    this.meStartImage = meStartImage;
    this.name = name;
    this.numberValid = numberValid;
    this.numberValidEnd = numberValidEnd;
    this.rclShopImage = rclShopImage;
    this.recommendId = recommendId;
    this.shopEndImage = shopEndImage;
    this.shopInfo = shopInfo;
    this.shopNumberValid = shopNumberValid;
    this.shopNumberValidEnd = shopNumberValidEnd;
    this.shopStartEnd = shopStartEnd;
    this.shopStartImage = shopStartImage;
    this.shopStartTime = shopStartTime;
    this.startEnd = startEnd;
    this.startTime = startTime;
    this.title = title;
    // Runs right after title is set; it ties the included binding to this one, so the title's
    // pending bindings are carried out through this binding.
    setContainedBinding(this.title);
    this.tvApplySubmit = tvApplySubmit;
    this.tvCompanyName = tvCompanyName;
    this.tvPosition = tvPosition;
    this.tvSort = tvSort;
  }
}
