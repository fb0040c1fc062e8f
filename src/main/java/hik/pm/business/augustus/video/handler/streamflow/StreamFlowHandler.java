/*
 * Shows a once-per-second rate reading in the live page, on the portrait text view or, when
 * videoPage.isPreviewing() is true, on a landscape one looked up lazily by hasLandscapeFlowView.
 * start() subscribes a one-second interval delivered on the main thread. Each tick takes
 * playController.getWindowPlayTime(windowProxy) as a running total, subtracts the previous tick's
 * total held in lastTotalBytes and writes the difference as whole kilobytes. stop() and
 * onVisibilityChanged(false) dispose the subscription, reset the total and hide the views, except
 * while playback is active. setWindowProxy should run before start(), since each tick reads the
 * stored proxy.
 */
package hik.pm.business.augustus.video.handler.streamflow;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;

import hik.pm.business.augustus.video.R;
import hik.pm.business.augustus.video.controller.inter.IBasePlayControllerListener;
import hik.pm.business.augustus.video.handler.IIPCDetailPageCompact;
import hik.pm.business.augustus.video.manager.PlayerKtxKt;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 实时流量
 */
public class StreamFlowHandler<CONTROLLER extends IBasePlayControllerListener> {
  private IIPCDetailPageCompact videoPage;
  private TextView flowTextView;
  private TextView landscapeFlowTextView;

  private CONTROLLER playController;
  private IAugustusWindowProxy windowProxy;

  /**
   * Total seen on the previous tick; zero after construction and after stop, so the first tick
   * reports the whole total returned.
   */
  private long lastTotalBytes = 0;

  private Disposable disposable;

  private String detailUrl =
      "http://flow.example/app/pages/new/detail.html?iccid=00000000000000000000&payTo=1000";

  public StreamFlowHandler(IIPCDetailPageCompact videoPage, CONTROLLER controller) {
    this.videoPage = videoPage;
    this.playController = controller;
    initViews();
    // Makes the portrait view visible only while a camera is playing; otherwise it keeps its
    // layout visibility.
    showFlowText();
  }

  /**
   * 控制流量显示
   */
  private void showFlowText() {
    if (!PlayerKtxKt.isCameraPlaying()) {
      return;
    }

    flowTextView.setVisibility(View.VISIBLE);
  }

  private void initViews() {
    flowTextView = findViewById(R.id.stream_flow_tv);
  }

  /**
   * find
   *
   * @param resId id
   * @param <T>   View
   * @return View
   */
  private <T extends View> T findViewById(@IdRes int resId) {
    return videoPage.findViewById(resId);
  }

  public void setWindowProxy(IAugustusWindowProxy windowProxy) {
    if (windowProxy == null) {
      return;
    }
    if (this.windowProxy != windowProxy) {
      this.windowProxy = windowProxy;
    }
  }

  public void start() {
    // A live subscription is kept, so repeated start calls do not stack intervals; only the
    // visibility steps below run again.
    if (disposable == null || disposable.isDisposed()) {
      // Initial delay 0 makes the first tick fire at once rather than after one second.
      disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
              updateSpeed(aLong);
            }

            public void updateSpeed(Long v) {
              //流量检测打开后只统计当前的流量 并非整个过程中的流量
              long totalBytes = playController.getWindowPlayTime(windowProxy);
              // Negative differences, for example when the total restarts lower, clamp to zero;
              // totals of 10240 then 30720 give 20480 bytes, 20.0 KB, shown as "20kb/s ".
              long currentTotalBytes = totalBytes - lastTotalBytes;
              long currentBytes = currentTotalBytes < 0 ? 0 : currentTotalBytes;
              float fKBUnit = (currentBytes / 1024.00f);
              Log.d("StreamFlowHandler", "fKBUnit:" + fKBUnit);
              // The cast truncates, so 1535 bytes (about 1.5 KB) show as 1.
              String kbPerSecond = String.format("%dkb/s ", (int) fKBUnit);
              if (videoPage.isPreviewing()) {
                if (hasLandscapeFlowView()) {
                  landscapeFlowTextView.setText(kbPerSecond);
                }
              } else {
                flowTextView.setVisibility(View.VISIBLE);
                flowTextView.setText(kbPerSecond);
              }
              // Saved after display so the next tick measures only the growth since this one.
              lastTotalBytes = totalBytes;
            }
          });
    }

    //如果当前是播放录像, 先不显示
    if (videoPage.isPlaybackActive()) {
      return;
    }

    if (videoPage.isPreviewing()) {
      if (hasLandscapeFlowView()) {
        landscapeFlowTextView.setVisibility(View.VISIBLE);
      }
    } else {
      flowTextView.setVisibility(View.VISIBLE);
    }
  }

  public void stop() {
    // Disposing lets a later start() create a new interval. lastTotalBytes is cleared, so a restart
    // measures from zero as the first start does.
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
    lastTotalBytes = 0;
    //如果当前是播放录像, 不影响
    if (videoPage.isPlaybackActive()) {
      return;
    }
    flowTextView.setVisibility(View.GONE);
    if (landscapeFlowTextView != null) {
      landscapeFlowTextView.setVisibility(View.GONE);
    }
  }

  /**
   * Looks the landscape view up on first use and caches it; while the page has no such view it
   * returns false and retries the lookup on each call.
   */
  public boolean hasLandscapeFlowView() {
    if (landscapeFlowTextView == null) {
      landscapeFlowTextView = findViewById(R.id.tvLandscapeFlowSpeed);
    }
    return landscapeFlowTextView != null;
  }

  /**
   * 是否可见
   *
   * @param visual true 可见
   */
  public void onVisibilityChanged(boolean visual) {
    // Becoming visible starts nothing here; only hiding stops the updates.
    if (!visual) {
      stop();
    }
  }

}
