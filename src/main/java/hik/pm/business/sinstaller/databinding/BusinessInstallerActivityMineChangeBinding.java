/*
 * Declares the bound views of a screen with three EditText fields, a TextView and an included
 * title layout, for a generated subclass to fill from the inflated tree.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BusinessInstallerActivityMineChangeBinding extends ViewDataBinding {
  @NonNull
  public final TextView changePwd;

  @NonNull
  public final EditText pwdNewOne;

  @NonNull
  public final EditText pwdNewTwo;

  @NonNull
  public final EditText pwdOld;

  @NonNull
  public final BusinessInstallerLayoutTitleBinding layoutTitle;

  protected BusinessInstallerActivityMineChangeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView changePwd, EditText pwdNewOne, EditText pwdNewTwo,
      EditText pwdOld, BusinessInstallerLayoutTitleBinding layoutTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changePwd = changePwd;
    this.pwdNewOne = pwdNewOne;
    this.pwdNewTwo = pwdNewTwo;
    this.pwdOld = pwdOld;
    this.layoutTitle = layoutTitle;
    // Registers this binding as the title binding's parent, so the title's pending bindings run
    // when this one executes.
    setContainedBinding(this.layoutTitle);
  }
}
