/*
 * Holds the custom-sort screen's included title binding, two EditTexts and a save text view as
 * final fields, and registers the title as a child binding.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/business_installer_activity_sort_custom: the views its screen uses. */
public abstract class BusinessInstallerActivitySortCustomBinding extends ViewDataBinding {
  @NonNull
  public final BusinessInstallerLayoutTitleBinding title;

  /**
   * sortTitle and sortDetails are both EditTexts; because they share a type, swapping their
   * constructor arguments would still compile.
   */
  @NonNull
  public final EditText sortTitle;

  @NonNull
  public final EditText sortDetails;

  @NonNull
  public final TextView tvSave;

  protected BusinessInstallerActivitySortCustomBinding(Object _bindingComponent, View _root, int _localFieldCount, BusinessInstallerLayoutTitleBinding title, EditText sortTitle, EditText sortDetails, TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    // Makes this binding the title's parent.
    setContainedBinding(this.title);
    this.sortTitle = sortTitle;
    this.sortDetails = sortDetails;
    this.tvSave = tvSave;
  }
}
