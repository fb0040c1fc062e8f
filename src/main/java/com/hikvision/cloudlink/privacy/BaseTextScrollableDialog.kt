/*
 * Shows a fixed-width, non-cancelable text dialog with an optional title, a scrollable message
 * whose links can be tapped, and one or two buttons. Callers chain the with* setters to store
 * texts and gravity, then call show(). On the first show the framework runs onCreate so the views
 * exist, and show() then copies the stored values into them. Values set after show() take effect
 * only on the next show(). Either button dismisses the dialog before reporting to the listener.
 */
package com.hikvision.cloudlink.privacy

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.hikvision.cloudlink.R

class BaseTextScrollableDialog(mContext: Context, private var listener: TextDialogListener?) : Dialog(mContext, R.style.SplashDialog), View.OnClickListener {
    private val context = mContext
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var cancelView: TextView? = null
    private var divider: View? = null
    private var confirmView: TextView? = null
    private var title: String? = null
    private var message: CharSequence? = null
    private var cancelText: String? = null
    private var confirmText: String? = null
    private var gravity: Int = Gravity.CENTER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_base_text_scrollable)
        // Back presses cannot close it, so the user closes it through a button.
        setCancelable(false)
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        if (layoutParams != null) {
            // Width scales with the screen: on a 1080-pixel-wide display, 1080 * 270 / 375 = 777
            // after integer division.
            layoutParams.width = context.resources.displayMetrics.widthPixels * 270 / 375
        }
        window?.attributes = layoutParams
        titleView = findViewById(R.id.tvTitle)
        messageView = findViewById(R.id.tvMessage)
        cancelView = findViewById(R.id.tvCancel)
        divider = findViewById(R.id.lineV)
        confirmView = findViewById(R.id.tvConfirm)
        cancelView?.setOnClickListener(this)
        confirmView?.setOnClickListener(this)
        messageView?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onClick(view: View?) {
        if (view == cancelView) {
            dismiss()
            // Dismisses first, then notifies; with a null listener the dialog simply closes.
            listener?.onCancel()
        } else if (view == confirmView) {
            dismiss()
            listener?.onConfirm()
        }
    }

    fun withTitle(title: String?): BaseTextScrollableDialog {
        this.title = title
        return this
    }

    fun withMessage(message: CharSequence?): BaseTextScrollableDialog {
        this.message = message
        return this
    }

    fun withGravity(gravity: Int): BaseTextScrollableDialog {
        this.gravity = gravity
        return this
    }

    fun withCancelText(cancelText: String?): BaseTextScrollableDialog {
        this.cancelText = cancelText
        return this
    }

    fun withConfirmText(confirmText: String?): BaseTextScrollableDialog {
        this.confirmText = confirmText
        return this
    }

    override fun show() {
        super.show()
        // A null, empty or blank title hides the title view. Likewise a blank cancel text hides
        // both the cancel button and its divider, leaving only confirm.
        if (TextUtils.isEmpty(title?.trim())) {
            titleView?.visibility = View.GONE
        } else {
            titleView?.visibility = View.VISIBLE
            titleView?.text = title
        }
        if (TextUtils.isEmpty(cancelText?.trim())) {
            cancelView?.visibility = View.GONE
            divider?.visibility = View.GONE
        } else {
            cancelView?.visibility = View.VISIBLE
            divider?.visibility = View.VISIBLE
            cancelView?.text = cancelText
        }
        messageView?.text = message
        messageView?.gravity = gravity
        confirmView?.text = confirmText
    }

    /**
     * No-op implementation, so callers can override just the callback they need.
     */
    open class SimpleTextDialogListener: TextDialogListener {
        override fun onCancel() {

        }

        override fun onConfirm() {

        }

    }

    interface TextDialogListener {
        fun onCancel()
        fun onConfirm()
    }
}
