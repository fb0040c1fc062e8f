/*
 * Base for page sub-handlers: holds the page, resolves views through its findViewById, and leaves
 * initViews and bindListeners to subclasses; the constructor does not call them, so each subclass
 * invokes them itself.
 */
package hik.pm.business.augustus.video.handler.subhandler;

import android.view.View;

import androidx.annotation.IdRes;

import hik.pm.business.augustus.video.handler.IIPCDetailPageCompact;

/**
 * 子控件处理器
 */
public abstract class SubHandler<IVideoPage extends IIPCDetailPageCompact> {
  protected IVideoPage videoPage;

  public SubHandler(IVideoPage videoPage) {
    this.videoPage = videoPage;
  }

  /**
   * find
   *
   * @param resId id
   * @param <T>   View
   * @return View
   */
  protected <T extends View> T findViewById(@IdRes int resId) {
    return videoPage.findViewById(resId);
  }

  /**
   * 初始化View
   */
  protected abstract void initViews();

  /**
   * 绑定监听器
   */
  protected abstract void bindListeners();
}
