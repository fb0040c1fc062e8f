/*
 * Holds the project-complete screen's views as final fields, set once from the subclass
 * constructor, with no included bindings to register.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.TextView;
import hik.pm.widget.titlebar.TitleBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/business_installer_activity_project_complete: the views its screen uses. */
public abstract class BusinessInstallerActivityProjectCompleteBinding extends ViewDataBinding {
  /**
   * This is a TitleBar view from the widget library, unlike the other screens' included title
   * binding, so no setContainedBinding call is made.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView newProjectBinding;

  @NonNull
  public final TextView newProjectComplete;

  protected BusinessInstallerActivityProjectCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBar titleBar, TextView newProjectBinding, TextView newProjectComplete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.newProjectBinding = newProjectBinding;
    this.newProjectComplete = newProjectComplete;
  }
}
