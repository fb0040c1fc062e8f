/*
 * Holds final references to the statistics screen's title bar, list view and clean button, so code
 * using the screen reaches them without looking them up. The implementing subclass finds each view
 * and passes it to the constructor.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import hik.pm.widget.titlebar.TitleBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/business_installer_statistics_activity: the views its screen uses. */
public abstract class BusinessInstallerStatisticsActivityBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Button cleanButton;

  /**
   * _localFieldCount is how many observable fields ViewDataBinding tracks; the subclass passes 0.
   */
  protected BusinessInstallerStatisticsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBar titleBar, ListView listView, Button cleanButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.listView = listView;
    this.cleanButton = cleanButton;
  }
}
