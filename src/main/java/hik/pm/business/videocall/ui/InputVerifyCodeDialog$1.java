/*
 * When the keyboard dialog is dismissed, clears the held dialog's code field and, while locked on
 * that dialog, notifies its stream-check callback once and then drops it, so later dismissals skip
 * the callback.
 */
package hik.pm.business.videocall.ui;

import hik.pm.widget.keyboardview.CustomKeyboardDialog;

class InputVerifyCodeDialog$1 implements CustomKeyboardDialog.OnDismissListener {
   InputVerifyCodeDialog verifyDialog;

   @Override
   public void onDismissed(String password) {
      synchronized(this.verifyDialog) {
         if (this.verifyDialog.codeInput != null) {
            this.verifyDialog.codeInput.getText().clear();
         }

         if (this.verifyDialog.callback != null) {
            this.verifyDialog.callback.onStreamCheckFinished();
            this.verifyDialog.callback = null;
         }

      }
   }
}
