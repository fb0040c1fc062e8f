/*
 * A prompt that asks for a stream password through a custom keyboard dialog; it has a private
 * constructor and a static instance field. Confirm reads the typed code, asks the callback whether
 * the code is correct, stores a correct code under the preference key, and closes the keyboard.
 * Cancel only closes the keyboard.
 */
package hik.pm.business.alarmhost.common.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.widget.augustus.window.display.manager.OnStreamCheckedCallback;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;
import hik.pm.widget.keyboardview.CustomKeyboardDialog;
import hik.pm.widget.text.edittext.ResetEditText;

public class InputVerifyCodeDialog implements View.OnClickListener {

	private TextView confirmView;
	private TextView cancelView;
	private CustomKeyboardDialog keyboardDialog;
	/**
	 * Package-private, like streamCheckedCallback, so that the dismiss listener in this package
	 * can clear the field and finish the callback.
	 */
	ResetEditText passwordEdit;

	private static InputVerifyCodeDialog instance;
	OnStreamCheckedCallback streamCheckedCallback;

	private String inputCode;
	private String sharedPreferenceKey;

	private InputVerifyCodeDialog() {
		//空的构造函数，为了不让外部使用者new。
	}

	public void dismissKeyboard() {
		if (keyboardDialog != null) {
			keyboardDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Stays false when no callback is set, so confirming without one is handled like a wrong
		// password.
		boolean conform = false;
		if (v == confirmView) {
			inputCode = passwordEdit.getText().toString();
			// An empty entry ignores the tap: there is no check and no dismiss.
			if (TextUtils.isEmpty(inputCode)) {
				return;
			}
			//回调给外部，是否是正确的密码。
			if (streamCheckedCallback != null) {
				conform = streamCheckedCallback.onPasswordInput(inputCode);
			}
			handleResult(conform);
			AugustusLog.getInstance(this).debug("码流密码输入框的检验结果： " + conform);
		} else if (v == cancelView){
			handleResult(false);
		}
	}

	private void handleResult(boolean isCheckSuccess) {
		//缓存到SharePreference
		if (isCheckSuccess) {
			// Only a successful check with a non-empty key and code writes to SharedPreferences; a
			// failure or a cancel only dismisses.
			if (!TextUtils.isEmpty(sharedPreferenceKey) && !TextUtils.isEmpty(inputCode)) {
				SharedPreferenceUtil.put(sharedPreferenceKey, inputCode);
			}
		}
		//移除dialog
		dismissKeyboard();
	}

}
