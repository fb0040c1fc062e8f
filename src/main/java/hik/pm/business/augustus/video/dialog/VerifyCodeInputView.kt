/*
 * Puts an inflated password layout into a custom keyboard dialog to collect a verification code,
 * and passes cancel and confirm to an optional listener. The constructor does all the wiring. The
 * context must be an Activity or the cast throws a ClassCastException. Both buttons dismiss the
 * dialog before notifying the listener.
 */
package hik.pm.business.augustus.video.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView

import hik.pm.business.augustus.video.R
import hik.pm.widget.keyboardview.CustomKeyboardDialog
import hik.pm.widget.keyboardview.KeyboardType
import hik.pm.widget.text.edittext.ResetEditText

class VerifyCodeInputView(context: Context) {

    /**
     * When this is null, the buttons only dismiss the dialog.
     */
    var listener: OnOperateListener? = null

    private val keyboardDialog: CustomKeyboardDialog

    init {
        val view = View.inflate(context, R.layout.business_av_input_password_layout, null)
        val tvCancel = view.findViewById<TextView>(R.id.cancel)
        val tvConfirm = view.findViewById<TextView>(R.id.confirm)
        val edtSecurityCode = view.findViewById<ResetEditText>(R.id.password_edit)

        keyboardDialog = CustomKeyboardDialog(context as Activity)
        keyboardDialog.setPasswordView(view)
        keyboardDialog.setEditText(edtSecurityCode as EditText)
        keyboardDialog.setKeyboardType(KeyboardType.INPUTTYPE_ABC)
        // Touching outside does not cancel the dialog, so the user has to use one of the two
        // buttons.
        keyboardDialog.setCanceledOnTouch(false)
        keyboardDialog.setBackKeyIntercept(false)

        tvCancel.setOnClickListener {
            hideKeyboard()
            listener?.onCancel()
        }

        tvConfirm.setOnClickListener {
            val verifyCode = edtSecurityCode.text.toString()
            // An empty code is ignored and the dialog stays open, so onConfirm never receives an
            // empty string.
            if (verifyCode.isNotEmpty()) {
                hideKeyboard()
                listener?.onConfirm(verifyCode)
            }
        }
    }

    fun hideKeyboard() {
        keyboardDialog.dismiss()
    }


    interface OnOperateListener {
        fun onCancel()
        fun onConfirm(verifyCode: String)
    }
}
