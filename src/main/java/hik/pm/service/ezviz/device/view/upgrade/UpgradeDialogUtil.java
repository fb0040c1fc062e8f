/*
 * Static helpers for the device upgrade screens: an upgrade prompt, an upgrading toast that holds
 * a RoundProgressBarView, a restart notice, and error toasts. The upgrading toast, its progress
 * view and the restart dialog live in static fields, so at most one toast and one restart dialog
 * exist at a time. showRestartDialog dismisses the upgrading toast before showing, and dismissAll
 * clears both. Pressing back on either one dismisses it, clears its field and finishes the
 * context, which must be an Activity. All texts are loaded through the application context.
 */
package hik.pm.service.ezviz.device.view.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.ezviz.device.R;
import hik.pm.service.ezviz.device.presenter.IDeviceUpgradeCallback;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;

public class UpgradeDialogUtil {

	/**
	 * Assigned when the upgrading toast is built; setUpgradeProgress writes to it only when it is
	 * non-null.
	 */
	private static RoundProgressBarView progressView;

	private static SweetToast upgradeToast;

	private static SweetDialog restartDialog;

	/**
	 * 展示询问升级信息
	 * @param context 上下文
	 * @param callback 询问升级回调
	 */
	public static void showUpgradeDialog(final Context context, final IDeviceUpgradeCallback callback) {
		String title = getString12(R.string.service_ed_kFoundNewVersion);
		String msg = getString12(R.string.service_ed_kUpgradeTip);
		String yesString = getString12(R.string.service_ed_kUpgradeImmediately);
		String cancelString = getString12(R.string.service_ed_kDoNotUpgrade);
		SweetDialog dialog = new SweetDialog(context);
		dialog.setTitleText(title).setCustomImageRes(R.mipmap.service_ed_info).setDetailsText(msg)
				.setRightButton(yesString, true, new SweetDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetDialog dialog) {
						// The right button dismisses the dialog and, when a callback is given,
						// calls onUpgradeCancelled. The left button only dismisses.
						dialog.dismiss();
						if (callback != null) {
							callback.onUpgradeCancelled();
						}
					}
				})
				.setLeftButton(cancelString, false, new SweetDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetDialog dialog) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * 展示升级中Toast
	 * @param context 上下文
	 */
	public static void showUpgradingToast(final Context context) {
		// 避免重复弹出升级中Toast
		if (upgradeToast == null) {
			// Stays non-null until back is pressed, showRestartDialog runs or dismissAll runs, so
			// calls before then do nothing.
			upgradeToast = new SweetToast(context);
			View view = View.inflate(context, R.layout.service_ed_dialog_round_item, null);
			progressView = view.findViewById(R.id.round_progress);
			upgradeToast.setDetailsRes(R.string.service_ed_kUpgrading);
			upgradeToast.setCustomView(view);
			upgradeToast.setCancelableByBack(true);
			upgradeToast.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						// Clearing the field lets a later call build a new toast. The cast on the
						// next line throws ClassCastException if the context is not an Activity.
						upgradeToast.dismiss();
						upgradeToast = null;
						((Activity) context).finish();
						return true;
					}
					return false;
				}
			});
			upgradeToast.setCancelableOnTouchOutside(false);
			upgradeToast.show();
		}
	}

	/**
	 * 设置升级进度
	 * @param progress 进度值
	 */
	public static void setUpgradeProgress(int progress) {
		if (progressView != null) {
			// Calls made before any toast is built are ignored.
			progressView.setProgress(progress);
		}
	}

	/**
	 * 展示重启设备Dialog
	 * @param context 上下文
	 */
	public static void showRestartDialog(final Context context) {
		if (upgradeToast != null) {
			// The restart notice replaces the upgrading toast rather than stacking on it.
			upgradeToast.dismiss();
			upgradeToast = null;
		}

		// While one restart dialog exists, later calls show nothing.
		if (restartDialog == null) {
			restartDialog = new SweetDialog(context);
			restartDialog.setDetailsText(getString12(R.string.service_ed_kDeviceRestart))
					.withCancelable(true)
					.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_BACK
									&& event.getRepeatCount() == 0) {
								// Clears the field so a later call can build a new dialog, then
								// finishes the host Activity.
								restartDialog.dismiss();
								restartDialog = null;
								((Activity)context).finish();
								return true;
							}
							return false;
						}
					});
			restartDialog.withCanceledOnTouchOutside(false);
			restartDialog.show();
		}
	}

	/**
	 * 展示错误Toast框
	 * @param context 上下文
	 * @param msg  错误信息
	 */
	public static void showErrorToast(final Context context, String msg) {
		// Each call shows a new, untracked toast that closes on its default timeout or on an
		// outside touch.
		new ErrorSweetToast(context)
				.setCancelableOnTouchOutside(true)
				.setTitle(msg)
				.enableDefaultTimeout()
				.show();
	}

	/**
	 * dismiss重启Dialog和升级中Toast提示框
	 */
	public static void dismissAll() {
		// Fields that are already null are skipped, so calling this when nothing is shown does
		// nothing.
		if (restartDialog != null) {
			restartDialog.dismiss();
			restartDialog = null;
		}

		if (upgradeToast != null) {
			upgradeToast.dismiss();
			upgradeToast = null;
		}
	}

	private static String getString12(int resId) {
		// Uses the app-wide context rather than the caller's, so these strings need no Activity.
		return Gaia.getAppContext().getString(resId);
	}
}
