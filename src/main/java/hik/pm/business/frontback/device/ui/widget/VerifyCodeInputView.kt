/*
 * Wraps a CustomKeyboardDialog that shows a verify-code entry with cancel and confirm buttons and
 * reports the outcome through OnOperateListener. The constructor builds and configures the dialog
 * once; callers then set operateListener and call showKeyboard. Both buttons dismiss the dialog
 * before calling the listener, and confirm does nothing while the field is empty.
 */
package hik.pm.business.frontback.device.ui.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import hik.pm.business.frontback.R
import hik.pm.widget.keyboardview.CustomKeyboardDialog
import hik.pm.widget.keyboardview.KeyboardType
import hik.pm.widget.text.edittext.ResetEditText

class VerifyCodeInputView(context: Context) {

    interface OnOperateListener {
        fun onCancel()
        fun onConfirm(code: String)
    }

    private val keyboardDialog: CustomKeyboardDialog

    init {
        val root = View.inflate(context, R.layout.business_fb_dialog_verify_code, null)
        val cancelButton: TextView = root.findViewById(R.id.cancel)
        val confirmButton: TextView = root.findViewById(R.id.confirm)
        val verifyCodeEdit: ResetEditText = root.findViewById(R.id.verifyCodeEdit)
        // The context must be an Activity; any other context makes this cast throw a
        // ClassCastException.
        keyboardDialog = CustomKeyboardDialog(context as Activity)
        with(keyboardDialog) {
            setPasswordView(root)
            setEditText(verifyCodeEdit)
            setKeyboardType(KeyboardType.INPUTTYPE_ABC)
            setCanceledOnTouch(false)
            setBackKeyIntercept(false)
        }
        cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismissKeyboard()
                operateListener?.onCancel()
            }
        })
        confirmButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val inputCode = verifyCodeEdit.text.toString()
                // With empty input the dialog stays open and the listener is not called, but input
                // made only of spaces counts as non-empty.
                if (inputCode.isNotEmpty()) {
                    dismissKeyboard()
                    operateListener?.onConfirm(inputCode)
                }
            }
        })
    }

    /**
     * It is declared after init but read only inside the click handlers, so a listener assigned
     * after construction still receives the events.
     */
    var operateListener: OnOperateListener? = null

    fun showKeyboard() {
        keyboardDialog.showDialog()
    }

    fun dismissKeyboard() {
        keyboardDialog.dismiss()
    }
}
