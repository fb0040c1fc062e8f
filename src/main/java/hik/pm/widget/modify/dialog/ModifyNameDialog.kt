/*
 * Shows a bottom popup where the user edits a name, types new text or enters a password, then
 * walks through loading, success and error states. The Builder gathers the settings, and the
 * constructor inflates one of three layouts by mode, wires its listeners and wraps the view in a
 * PopupLayout. show() raises the popup and focuses the input with the keyboard 100 ms later.
 * Confirm hides the input, starts loading, locks both buttons and hands the entered text to the
 * listener. The caller must then call showSuccess or showError to leave the loading state, and
 * InputTextWatcher checks each edit, rolling back illegal or overlong text.
 */
package hik.pm.widget.modify.dialog

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import hik.pm.tool.utils.KeyboardUtil
import hik.pm.widget.popuplayout.PopupLayout
import hik.pm.widget.sweettoast.preset.ErrorSweetToast
import hik.pm.widget.text.edittext.ResetEditText

/**
 * Built only through Builder.build(); init fills every lateinit view shared by all modes, plus
 * only the input view of the chosen mode.
 */
class ModifyNameDialog private constructor(builder: ModifyNameDialog.Builder) {

    private val context = builder.context

    private var mode = builder.mode

    private lateinit var popupLayout: PopupLayout

    // 输入编辑框，不同模式使用不同的编辑框
    private lateinit var edit: EditText
    /**
     * Only the input view of the current mode is assigned, so touching edit outside EDIT_MODE, or
     * editText outside INPUT_MODE, throws UninitializedPropertyAccessException.
     */
    private lateinit var editText: ResetEditText
    private var maxLength = builder.maxLength
    /**
     * A whole-line pattern, but it is applied with contains(), so any string it matches is
     * rejected.
     */
    private var illegalCharRegex = builder.illegalCharRegex

    private lateinit var passwordView: PasswordView

    private lateinit var loadingView: LoadingView

    private lateinit var succeedView: SucceedView

    private lateinit var cancelTv: TextView

    private lateinit var confirmTv: TextView

    private var title = builder.title
    private lateinit var titleTv: TextView

    private var initialText = builder.initialText

    private var cancelText = builder.cancelText
    private var cancelColor = builder.cancelColor
    private  var confirmText = builder.confirmText

    /**
     * Kept so dismiss() and a later valid edit can close the toast currently on screen.
     */
    private var errorToast: ErrorSweetToast? = null

    init {
        initViews()
    }

    private fun initViews() {
        // PASSWORD_MODE, the only remaining value, takes the else branch here and in every other
        // when on mode.
        val view = when (mode) {
            DialogMode.EDIT_MODE -> View.inflate(context, R.layout.widget_md_edit_dialog, null)
            DialogMode.INPUT_MODE -> View.inflate(context, R.layout.widget_md_dialog, null)
            else -> View.inflate(context, R.layout.widget_md_password_dialog, null)
        }
        cancelTv = view.findViewById(R.id.cancelTv)
        confirmTv = view.findViewById(R.id.confirmTv)
        titleTv = view.findViewById(R.id.title_tv)

        // 默认确认按钮不可点击
        confirmTv.isEnabled = false

        loadingView = view.findViewById(R.id.loadingView)
        succeedView = view.findViewById(R.id.succedView)

        // Empty builder strings keep the text set in the layout.
        if (cancelText.isNotEmpty()) {
            cancelTv.text = cancelText
        }

        // cancelColor is a color resource id, by default a selector, so the cancel text changes
        // color with its enabled state.
        cancelTv.setTextColor(context.resources.getColorStateList(cancelColor))

        if (title.isNotEmpty()) {
            titleTv.text = title
        }

        if (confirmText.isNotEmpty()) {
            confirmTv.text = confirmText
        }

        cancelTv.setOnClickListener { onCancel() }
        confirmTv.setOnClickListener { onConfirm() }

        when (mode) {
            DialogMode.EDIT_MODE -> {
                edit = view.findViewById(R.id.edit)
                edit.setText(initialText)
                edit.setSelection(initialText.length)
                edit.addTextChangedListener(InputTextWatcher())
            }
            DialogMode.INPUT_MODE -> {
                // INVISIBLE hides the cancel button but keeps its space in the layout.
                cancelTv.visibility = View.INVISIBLE
                editText = view.findViewById(R.id.editText)
                editText.setText(initialText)
                editText.setSelection(initialText.length)
                editText.addTextChangedListener(InputTextWatcher())
                // Unlike EDIT_MODE, confirm starts enabled here; the watcher turns it off once the
                // trimmed text is blank.
                confirmTv.isEnabled = true
            }
            else -> {
                // Confirm is turned on only when the password is complete and turned off again
                // when it becomes incomplete; cancel is left as it is.
                passwordView = view.findViewById(R.id.passwordView)
                passwordView.setPasswordListener(object : PasswordView.PasswordListener {
                    override fun onIncomplete(text: String?) {
                        // 密码未输入完整时设置为不可点击
                        confirmTv.isEnabled = false
                    }

                    override fun onTextChanged(changeText: String) {}

                    override fun onPasswordInput(text: String?, isComplete: Boolean) {}

                    override fun onComplete() {
                        setButtonsEnabled(true)
                    }

                })
            }
        }
        // The listener hears about success only after the animation ends, so the caller can close
        // the dialog at that point.
        succeedView.setOnShowAnimationListener(object : OnShowAnimationListener {
            override fun onShowStarted() {}
            override fun onShowFinished() {
                onShowingListener?.onSucceedShown()
            }
            override fun onShowCanceled() {}
        })

        initPopup(view)
    }

    /**
     * 允许弹窗在外部触摸时自动dismiss
     *
     */
    fun enableDismiss() {
        popupLayout.setCloseOnTouchOutside(true)
    }

    /**
     * Buttons are turned back on after hiding so that a later show() of the same instance starts
     * with them clickable.
     */
    private fun onCancel() {
        dismiss()
        setButtonsEnabled()
        when (mode) {
            DialogMode.EDIT_MODE -> KeyboardUtil.hideKeyboard(edit)
            DialogMode.INPUT_MODE -> KeyboardUtil.hideKeyboard(editText)
            else -> KeyboardUtil.hideKeyboard(passwordView)
        }
        onShowingListener?.onCancel()
    }

    /**
     * Buttons stay locked and the input hidden until showSuccess or showError; the listener gets
     * the raw text, not trimmed.
     */
    private fun onConfirm() {
        loadingView.visibility = View.VISIBLE
        succeedView.visibility = View.GONE
        when (mode) {
            DialogMode.EDIT_MODE -> edit.visibility = View.GONE
            DialogMode.INPUT_MODE -> editText.visibility = View.GONE
            else -> passwordView.visibility = View.GONE
        }
        loadingView.startLoading()
        setButtonsEnabled(false)
        when (mode) {
            DialogMode.EDIT_MODE -> {
                KeyboardUtil.hideKeyboard(edit)
                onShowingListener?.onConfirm(edit.text.toString())
            }
            DialogMode.INPUT_MODE -> {
                KeyboardUtil.hideKeyboard(editText)
                onShowingListener?.onConfirm(editText.text.toString())
            }
            else -> {
                KeyboardUtil.hideKeyboard(passwordView)
                onShowingListener?.onConfirm(passwordView.password)
            }
        }
    }

    private fun initPopup(view: View) {
        popupLayout = PopupLayout.create(context, view)
        popupLayout.setUseBackground(true)
        popupLayout.setHeight(300, true)
        // With outside touch and Back both disabled, the popup closes only through cancel or
        // dismiss() unless enableDismiss() is called.
        popupLayout.setCloseOnTouchOutside(false)
        popupLayout.setBackCancelable(false)
    }

    private fun setButtonsEnabled(enabled: Boolean = true) {
        cancelTv.isEnabled = enabled
        confirmTv.isEnabled = enabled
    }

    fun show() {
        popupLayout.showAtBottom()
        // The Runnable is posted to the looper of the calling thread, so showInput runs 100 ms
        // after showAtBottom has returned.
        if (mode == DialogMode.EDIT_MODE || mode == DialogMode.INPUT_MODE || mode == DialogMode.PASSWORD_MODE) {
            // 需要自动弹出键盘
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    showInput()
                }
            }, 100)
        }
    }

    fun dismiss() {
        hideErrorToast()
        popupLayout.hide()
    }

    /**
     * Buttons remain disabled after success; onSucceedShown fires once the animation finishes.
     */
    fun showSuccess() {
        loadingView.stopLoading()
        loadingView.visibility = View.GONE
        succeedView.visibility = View.VISIBLE
        succeedView.startAnimation()
    }

    /**
     * Puts the dialog back into its input state with both buttons enabled, then shows the message
     * in a toast.
     */
    fun showError(errorMsg: String) {
        loadingView.stopLoading()
        loadingView.visibility = View.GONE
        setButtonsEnabled()
        when (mode) {
            DialogMode.EDIT_MODE -> edit.visibility = View.VISIBLE
            DialogMode.INPUT_MODE -> editText.visibility = View.VISIBLE
            else -> passwordView.visibility = View.VISIBLE
        }
        showErrorToast(errorMsg)
    }

    /**
     * All callbacks use safe calls, so with no listener set the events are simply dropped.
     */
    private var onShowingListener: OnShowingListener? = null

    /**
     * Each call creates a new toast and overwrites the stored reference; it closes itself after a
     * 500 timeout or on an outside touch.
     */
    private fun showErrorToast(s: String) {
        errorToast = ErrorSweetToast(context)
        errorToast?.setCancelableOnTouchOutside(true)
        errorToast?.setTimeout(500)
        errorToast?.setTitle(s)
        errorToast?.show()
    }

    private fun hideErrorToast() {
        errorToast?.dismiss()
        errorToast = null
    }

    fun setOnShowingListener(listener: OnShowingListener?) {
        onShowingListener = listener
    }

    /**
     * Making the view focusable in touch mode before requestFocus lets it take focus, so
     * showSoftInput has a focused target.
     */
    private fun showInput() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        when (mode) {
            DialogMode.EDIT_MODE -> {
                edit.isFocusable = true
                edit.isFocusableInTouchMode = true
                edit.requestFocus()
                imm.showSoftInput(edit, 0)
            }
            DialogMode.INPUT_MODE -> {
                editText.isFocusable = true
                editText.isFocusableInTouchMode = true
                editText.requestFocus()
                imm.showSoftInput(editText, 0)
            }
            else -> {
                passwordView.isFocusable = true
                passwordView.isFocusableInTouchMode = true
                passwordView.requestFocus()
                imm.showSoftInput(passwordView, 0)
            }
        }
    }

    class Builder(val context: Context) {
        // 编辑框显示模式
        var mode = DialogMode.INPUT_MODE
            private set

        var initialText: String = ""
            private set

        var cancelText = ""
            private set

        var cancelColor = R.color.widget_md_left_text_selector
            private set

        var title = ""
            private set

        var confirmText = ""
            private set

        // 输入最大长度
        var maxLength: Int = 50
            private set

        // 非法符号
        var illegalCharRegex: String = "^.*[\\\\:*?\"<>|'%&]+.*$"
            /**
             * The default matches any text containing a backslash, colon, asterisk, question mark,
             * double quote, angle bracket, pipe, single quote, percent or ampersand, e.g. "a:b".
             */
            private set

        fun setMode(mode: DialogMode) = apply {
            this.mode = mode
        }

        fun setInitialText(name: String) = apply {
            this.initialText = name
        }

        fun setCancelText(text: String) = apply {
            this.cancelText = text
        }

        fun setCancelColor(cancelColor: Int) = apply {
            this.cancelColor = cancelColor
        }

        fun setTitle(text: String) = apply {
            this.title = text
        }

        fun setConfirmText(text: String) = apply {
            this.confirmText = text
        }

        fun setMaxLength(maxLength: Int) = apply {
            this.maxLength = maxLength
        }

        fun build() = ModifyNameDialog(this)
    }

    enum class DialogMode {
        EDIT_MODE,
        INPUT_MODE,
        PASSWORD_MODE
    }

    private inner class InputTextWatcher : TextWatcher {
        /**
         * Holds the text as it was before the current change, which restoreText puts back.
         */
        private var lastText: String? = null
        /**
         * true means the next afterTextChanged is checked; restoreText sets it to false so that
         * the change made by its own setText is skipped once.
         */
        private var ignoreChange = true

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            lastText = s.toString()
            // Clearing is caught early here; updateConfirmEnabled later sets the final state after
            // each checked edit.
            if (lastText!!.isEmpty()) {
                confirmTv.isEnabled = false
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            // Skips the watcher call caused by restoreText and rearms it; without this the
            // restored text would be checked again.
            if (!ignoreChange) {
                ignoreChange = true
                return
            }
            val content = s.toString()
            when {
                // Example: text "name", the user types ":" giving "name:", which matches; a toast
                // shows and the text goes back to "name" with the cursor at the end.
                content.contains(illegalCharRegex.toRegex()) -> {
                    showErrorToast(context.getString(R.string.widget_md_kErrorIllegalCharacter))
                    restoreText()
                }
                // Example: with maxLength 50, a paste that makes 51 characters is rolled back to
                // the text before the paste.
                s.toString().length > maxLength -> {
                    showErrorToast(context.getString(R.string.widget_md_kErrorTextTooLong))
                    restoreText()
                }
                else -> {
                    hideErrorToast()
                }
            }
            // Still runs after a rollback, so the button reflects the restored text.
            updateConfirmEnabled()
        }

        private fun restoreText() {
            ignoreChange = false
            if (mode == DialogMode.EDIT_MODE) {
                edit.setText(lastText)
                edit.setSelection(edit.length())
            } else {
                editText.setText(lastText)
                editText.setSelection(editText.length())
            }
        }

        /**
         * EDIT_MODE enables confirm only when the text differs from the initial text, so an
         * unchanged name cannot be submitted.
         */
        private fun updateConfirmEnabled() {
            if (mode == DialogMode.EDIT_MODE) {
                val text = edit.text.toString()
                confirmTv.isEnabled = text != initialText
            } else if (mode == DialogMode.INPUT_MODE) {
                // trim { it <= ' ' } strips spaces and control characters at both ends, so "   "
                // keeps confirm disabled.
                confirmTv.isEnabled = !TextUtils.isEmpty(editText.text.toString().trim { it <= ' ' })
            } else {
                val text = editText.text.toString()
                confirmTv.isEnabled = !(TextUtils.isEmpty(text.trim { it <= ' ' }) || text == initialText)
            }
        }

    }

}
