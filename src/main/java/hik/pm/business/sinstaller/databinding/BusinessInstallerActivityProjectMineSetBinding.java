/*
 * Holds the edit screen's included title binding, its EditText and its save text view as final
 * fields, and registers the title as a child binding.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/business_installer_activity_project_mine_set: the views its screen uses. */
public abstract class BusinessInstallerActivityProjectMineSetBinding extends ViewDataBinding {
  @NonNull
  public final BusinessInstallerLayoutTitleBinding title;

  @NonNull
  public final EditText etData;

  @NonNull
  public final TextView tvSave;

  protected BusinessInstallerActivityProjectMineSetBinding(Object _bindingComponent, View _root, int _localFieldCount, BusinessInstallerLayoutTitleBinding title, EditText etData, TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    // Makes this binding the title's parent, so the title's rebind requests go through this one.
    setContainedBinding(this.title);
    this.etData = etData;
    this.tvSave = tvSave;
  }
}
