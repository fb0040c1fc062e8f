/*
 * Holds the web screen's views: two included-layout bindings (the load-failure panel and the
 * title) plus the WebView, with both bindings registered as children.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/business_installer_activity_web: the views its screen uses. */
public abstract class BusinessInstallerActivityWebBinding extends ViewDataBinding {
  @NonNull
  public final BusinessInstallerLayoutHomeFailLayoutBinding homeLoadingError;

  @NonNull
  public final BusinessInstallerLayoutTitleBinding title;

  /**
   * Only the view is held; no settings or client are applied here.
   */
  @NonNull
  public final WebView webView;

  protected BusinessInstallerActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount, BusinessInstallerLayoutHomeFailLayoutBinding homeLoadingError, BusinessInstallerLayoutTitleBinding title, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeLoadingError = homeLoadingError;
    // Each included binding is registered separately: here the failure panel first, then the
    // title.
    setContainedBinding(this.homeLoadingError);
    this.title = title;
    setContainedBinding(this.title);
    this.webView = webView;
  }
}
