/*
 * Dismiss listener for the keyboard dialog: holding the owning InputVerifyCodeDialog as a lock, it
 * clears the typed password, then fires the stream-check finished callback and drops it so a later
 * dismissal cannot fire it again.
 */
package hik.pm.business.isapialarmhost.common.widget;

import hik.pm.widget.keyboardview.CustomKeyboardDialog;

class InputVerifyCodeDialog$1 implements CustomKeyboardDialog.OnDismissListener
{
    InputVerifyCodeDialog dialog;

    @Override public void onDismissed(String s)
    {
        synchronized (dialog)
        {
            if (dialog.passwordEdit != null)
            {
                dialog.passwordEdit.getText().clear();
            }
            if (dialog.checkCallback != null)
            {
                dialog.checkCallback.onStreamCheckFinished();
                dialog.checkCallback = null;
            }
        }
    }
}
