package hik.pm.business.visualintercom.ui.liveview;

import hik.pm.widget.keyboardview.CustomKeyboardDialog;

/**
 * On dismiss, clears the typed code and reports the finished check. The lock on the owner
 * serialises this with other holders of that lock.
 */
class InputVerifyCodeDialog$1 implements CustomKeyboardDialog.OnDismissListener {
    InputVerifyCodeDialog owner;
    @Override
    public void onDismissed(String inputPassword) {
        synchronized (owner) {
            if (owner.codeEditText != null) {
                owner.codeEditText.getText().clear();
            }
            if (owner.checkCallback != null) {
                owner.checkCallback.onStreamCheckFinished();
                // Cleared after use so each callback gets onStreamCheckFinished at most once, even
                // if dismissal repeats.
                owner.checkCallback = null;
            }
        }
    }
}
