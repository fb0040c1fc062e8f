/*
 * Declares the bound views of a screen made of a RecyclerView and an included title layout, for a
 * generated subclass to fill from the inflated view tree.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BusinessInstallerActivityApplySelectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BusinessInstallerLayoutTitleBinding layoutTitle;

  protected BusinessInstallerActivityApplySelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView,
      BusinessInstallerLayoutTitleBinding layoutTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.layoutTitle = layoutTitle;
    // Registers this binding as the title binding's parent, so the title's pending bindings run
    // when this one executes.
    setContainedBinding(this.layoutTitle);
  }
}
