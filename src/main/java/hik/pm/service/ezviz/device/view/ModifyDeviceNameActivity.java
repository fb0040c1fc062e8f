/*
 * Lets the user edit a device name and submits it through an asynchronous task. Callers must open
 * it through start(), which stores the current name, the name to prefill and an optional callback
 * in static fields that initViews reads when the screen is built. A text watcher undoes any edit
 * that adds a forbidden character or exceeds 50 characters by putting back the previous text. The
 * complete button is enabled only when the trimmed text is non-empty and differs from the
 * prefilled name. On success the callback gets the stored current name and the edited text, a
 * success toast appears, and the screen finishes one second later.
 */
package hik.pm.service.ezviz.device.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.device.R;
import hik.pm.service.ezviz.device.task.DeviceTasks;
import hik.pm.service.ezviz.device.task.modify.ModifyDeviceNameTask;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.tool.utils.KeyboardUtil;
import hik.pm.tool.utils.StatusBarUtil;
import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

import java.util.Objects;

public class ModifyDeviceNameActivity extends AppCompatActivity {

	/**
	 * Static so start() can hand it to the next instance; onDestroy sets it back to null.
	 */
	private static IModifyDeviceNameCallback callback;
	/**
	 * Set from start()'s currentName; sent to the task as the old name and passed to the callback.
	 */
	private static String oldName = "";
	/**
	 * Set from start()'s originName; prefilled into the editor and used as the baseline that keeps
	 * the button disabled while the text is unchanged.
	 */
	private static String initialName = "";

	private ResetEditText nameEditText;
	private Button        completeButton;
	/**
	 * Runs the delayed finish after success; onDestroy removes anything still pending on it.
	 */
	private Handler       handler     = new Handler();
	/**
	 * Only the most recent toast is kept here, so onStop cancels only that one.
	 */
	private ToastUtil     toastUtil;
	private InputTextWatcher  textWatcher = new InputTextWatcher();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_ed_activity_modify_device_name);
		initViews();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (toastUtil != null) {
			toastUtil.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		callback = null;
		// Detaching the watcher and removing pending handler messages means no validation or
		// delayed finish() runs after the screen is destroyed.
		nameEditText.removeTextChangedListener(textWatcher);
		textWatcher = null;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initTitleBar() {
		TitleBar titleBar = findViewById(R.id.title_bar);
		titleBar.setTitleRes(R.string.service_ed_kEditDeviceName);
		titleBar.setTitleBarBackground(android.R.color.white);
		titleBar.setTitleTextColor(R.color.modifyNameTitleColor);
		titleBar.setLeftIcon(R.mipmap.service_ed_back_icon_dark);
		titleBar.setRightVisible(false);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		StatusBarUtil.setLightStatusBar(this);
	}

	private void initViews() {
		// 标题栏
		initTitleBar();
		nameEditText = findViewById(R.id.device_name);
		completeButton = findViewById(R.id.complete_btn);
		// 设置原始设备名
		nameEditText.setText(initialName);
		Editable editable = nameEditText.getText();
		//将光标移动到文本结尾
		nameEditText.setSelection(editable.length());
		// Attached after the initial setText, so the prefilled name never goes through the
		// character and length checks or shows a warning.
		nameEditText.addTextChangedListener(textWatcher);
		//获取焦点
		nameEditText.requestFocus();
		// 初始化完成按钮为禁用状态
		completeButton.setEnabled(false);
		completeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 隐藏输入键盘
				KeyboardUtil.hideKeyboard(nameEditText);
				// The static oldName is sent, not the prefilled initialName.
				modifyDeviceName(oldName, nameEditText.getText().toString());
			}
		});
	}

	private void modifyDeviceName(String oldName, String newName) {
		// 显示修改设备名的加载框
		final SweetToast toast = new MaterialLoadingSweetToast(this)
				.setTitleRes(R.string.service_ed_kModifying);
		// The loading toast cannot be dismissed by the user; it closes only from onModifySucceeded
		// or onModifyFailed.
		toast.setCancelable(false);
		toast.show();
		ModifyDeviceNameTask.RequestValues requestValues = new ModifyDeviceNameTask.RequestValues(
				oldName, newName);
		TaskHandler.getInstance().executeAsync(DeviceTasks.createTask(10),
				requestValues, new BaseTask.TaskCallback<Void, ErrorPair>() {
					@Override
					public void onSuccess(Void result) {
						onModifySucceeded(result);
					}

					@Override
					public void onError(ErrorPair errorPair) {
						onModifyFailed(errorPair);
					}

					void onModifyFailed(ErrorPair errorPair) {
						toast.dismiss();
						showErrorToast(errorPair.getDescription());
					}

					void onModifySucceeded(Void aVoid) {
						// 设备名修改成功，通知回调
						if (callback != null) {
							// Reports the static oldName (not the method parameter) and reads the
							// editor text at completion time rather than the value that was
							// submitted.
							callback.onNameModified(ModifyDeviceNameActivity.oldName,
									Objects.requireNonNull(nameEditText.getText()).toString());
						}
						toast.dismiss();
						showSuccessToast(getString(R.string.service_ed_kModifySucceed));
						// Finishes one second later so the success toast is seen first; onDestroy
						// drops this if the screen is already gone.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						}, 1000);
					}
		});
	}

	/**
	 * A null context throws NullPointerException with "context is null". A second call before the
	 * first screen is built overwrites all three static values.
	 */
	public static void start(Context context, String currentName, String originName,
							 @Nullable IModifyDeviceNameCallback callback) {
		Objects.requireNonNull(context, "context is null");
		ModifyDeviceNameActivity.oldName = currentName;
		ModifyDeviceNameActivity.initialName = originName;
		ModifyDeviceNameActivity.callback = callback;
		context.startActivity(new Intent(context, ModifyDeviceNameActivity.class));
	}

	private void updateCompleteButton() {
		boolean complete = true;
		String newName = Objects.requireNonNull(nameEditText.getText()).toString();
		// Example with initialName "Cam": "Cam" disables the button, "   " trims to empty and
		// disables it, "Cam2" enables it.
		if (TextUtils.isEmpty(newName.trim())
				|| newName.equals(initialName)) {
			complete = false;
		}
		completeButton.setEnabled(complete);
	}

	private class InputTextWatcher implements TextWatcher {
		/**
		 * When true, afterTextChanged validates. restoreLastText sets it to false, so the callback
		 * caused by its own setText is skipped once and the flag goes back to true.
		 */
		boolean ignoreChange = true;
		/**
		 * Text as it was before the current edit; restoreLastText puts it back.
		 */
		String lastText;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			lastText = s.toString();
			// 输入栏原本为空时，在此处禁用完成按钮
			if(lastText.length() == 0) {
				completeButton.setEnabled(false);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!ignoreChange) {
				ignoreChange = true;
				return;
			}
			// Matches any text containing at least one of backslash : * ? " < > | ' %. For
			// example, typing "a:b" shows a warning and restores the previous text.
			if (s.toString().matches("^.*[\\\\:*?\"<>|'%&]+.*$")) {
				showWarnToast(getString(R.string.service_ed_kErrorIllegalCharacter));
				restoreLastText();
			} else if (s.toString().length() > 50) {
				showWarnToast(getString(R.string.service_ed_kErrorTextTooLong));
				restoreLastText();
			}
			 // Also runs after a restore. The nested callback from that restore returns early, so
			 // the button state is decided here from the restored text.
			 updateCompleteButton();
		}

		private void restoreLastText() {
			ignoreChange = false;
			nameEditText.setText(lastText);
			// Puts the cursor back at the end, because setText would otherwise leave it at the
			// start.
			nameEditText.setSelection(nameEditText.length());
		}
	}

	protected void showErrorToast(String msg) {
		showToast(CommonToastType.ERROR, msg);
	}

	protected void showSuccessToast(String msg) {
		showToast(CommonToastType.SUCCESS, msg);
	}

	protected void showWarnToast(String msg) {
		showToast(CommonToastType.WARN, msg);
	}

	private void showToast(CommonToastType type, String msg) {
		// Each call builds a new ToastUtil and replaces the previous reference.
		toastUtil = new ToastUtil(this, type);
		toastUtil.show(msg);
	}
}
