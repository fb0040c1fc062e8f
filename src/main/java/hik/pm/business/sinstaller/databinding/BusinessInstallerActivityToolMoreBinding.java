/*
 * Holds the more-tools screen's included title binding and a RecyclerView as final fields, and
 * registers the title as a child binding.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/business_installer_activity_tool_more: the views its screen uses. */
public abstract class BusinessInstallerActivityToolMoreBinding extends ViewDataBinding {
  @NonNull
  public final BusinessInstallerLayoutTitleBinding title;

  /**
   * This is the list view itself; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rclTools;

  protected BusinessInstallerActivityToolMoreBinding(Object _bindingComponent, View _root, int _localFieldCount, BusinessInstallerLayoutTitleBinding title, RecyclerView rclTools) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    // Makes this binding the title's parent.
    setContainedBinding(this.title);
    this.rclTools = rclTools;
  }
}
