/*
 * Collects a phone number and opens VerifyCodeActivity with it. A TextWatcher puts a faded "+86 "
 * prefix on the first character typed and clears the field when only that prefix is left. It
 * selects the login button only at 15 characters. A tap on that button then validates the number
 * and starts the next screen. Keyboard callbacks slide rlMove up by 120 dp and back, and `state`
 * (1 at rest, 2 raised) keeps each slide from repeating.
 */
package hik.pm.service.sinstaller.account.ui

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.databinding.DataBindingUtil
import hik.pm.service.sinstaller.account.R
import hik.pm.service.sinstaller.account.base.BaseActivity
import hik.pm.service.sinstaller.account.databinding.ServiceSiaActivityVerifyBinding
import hik.pm.service.sinstaller.account.utils.AppUtils

/**
 * @Description:手机号验证界面
 */
class VerifyActivity : BaseActivity() {
    lateinit var mBinding: ServiceSiaActivityVerifyBinding
    private val phone get() = mBinding.phoneInput
    private val phone_clear get() = mBinding.phoneClear
    private val bt_login get() = mBinding.btLogin
    private val phone_line get() = mBinding.phoneLine
    private val tv_title get() = mBinding.tvTitle
    private val tv_title_hint get() = mBinding.tvTitleHint
    private var translationAnimator: ObjectAnimator? = null
    private val countryCodePrefix = "+86 "

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.service_sia_activity_verify)
        initClickListeners()
        initPhoneInputListeners()
    }

    private fun initClickListeners() {
        mBinding.titleLayout.titleBack.setOnClickListener {
            finish()
        }
        // The isSelected check stands in for a length check, since the text watcher sets it only
        // at 15 characters.
        bt_login.setOnClickListener {
            if (!AppUtils.isIntervalElapsed()) {
                return@setOnClickListener
            }
            if (bt_login.isSelected) {
                // The trimmed field still holds the "+86 " prefix, so the number is taken out with
                // extractPhoneNumber before checkPhoneNumber sees it.
                val phoneTextEditable =
                    AppUtils.extractPhoneNumber(phone.text.toString().trim())
                if (AppUtils.checkPhoneNumber(context!!, phoneTextEditable)) {
                    jumpToVerifyCode(phoneTextEditable)
                }
            }
        }
    }

    override fun onKeyboardShow() {
        super.onKeyboardShow()
        tv_title.visibility = View.GONE
        tv_title_hint.visibility = View.GONE
        // Repeated keyboard-shown callbacks do nothing once state is 2, so the slide starts only
        // once per keyboard opening.
        if (state == 1) {
            mBinding.titleLayout.titleText.text =
                getString(R.string.service_sia_forget_password_title)
            // With a single value, ofFloat animates from rlMove's current translationY to the
            // target, so a slide cut short still ends at -120 dp.
            translationAnimator =
                ObjectAnimator.ofFloat(
                    mBinding.rlMove,
                    "translationY",
                    -AppUtils.dp2px(context!!, 120).toFloat()
                )
            translationAnimator?.let {
                it.interpolator = LinearInterpolator()
                it.duration = 200
                it.start()
            }
            state = 2
        }
    }

    override fun onKeyboardHide() {
        super.onKeyboardHide()
        tv_title.visibility = View.VISIBLE
        tv_title_hint.visibility = View.VISIBLE
        if (state == 2) {
            mBinding.titleLayout.titleText.text = ""
            translationAnimator = ObjectAnimator.ofFloat(mBinding.rlMove, "translationY", 0f)
            translationAnimator?.let {
                it.interpolator = LinearInterpolator()
                it.duration = 200
                it.start()
            }
            state = 1
        }
    }

    /**
     * Calling onKeyboardHide when state is 2 brings back the titles and the lowered layout if the
     * screen was left with the keyboard up.
     */
    override fun onResume() {
        super.onResume()
        if (state == 2) {
            onKeyboardHide()
        }
        mBinding.root.addOnLayoutChangeListener(this)
    }

    private fun initPhoneInputListeners() {
        phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // First character typed: prepend the country code in a faded colour
                if (before == 0 && start == 0 && s?.length == count) {
                    val str = countryCodePrefix + s
                    val strSP = SpannableString(str)
                    val colorSpan =
                        ForegroundColorSpan(Color.parseColor("#33000000"))
                    // Span 0 to 4 covers exactly the four characters of "+86 ", leaving the digits
                    // in the normal colour.
                    strSP.setSpan(
                        colorSpan,
                        0,
                        4,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    phone.setText(strSP)
                    val length = phone.text?.length
                    if (length != null) {
                        phone.setSelection(length)
                    }
                }
                if (TextUtils.isEmpty(s.toString())) {
                    phone_clear.visibility = View.GONE
                } else {
                    phone_clear.visibility = View.VISIBLE
                }
                // Deleting back to the bare prefix empties the field. That re-entry then hides the
                // clear button and deselects the login button.
                if (s.toString() == countryCodePrefix) {
                    phone.setText("")
                    val length = phone.text?.length
                    if (length != null) {
                        phone.setSelection(length)
                    }
                }
                // 15 is the four-character "+86 " prefix plus 11 digits. For example, "+86
                // 13812345678" enables the button and one digit fewer disables it.
                if (phone.text.toString().length == 15) {
                    bt_login.isSelected = true
                    bt_login.isClickable = true
                } else {
                    bt_login.isSelected = false
                    bt_login.isClickable = false
                }
            }
        })
        phone_clear.setOnClickListener {
            // Emptying the field runs the text watcher, which hides this button and disables
            // login.
            phone.setText("")
        }
        phone.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                phone_line.isSelected = true
            } else {
                // Regaining focus does not show the clear button again. Only a later text change
                // does.
                phone_clear.visibility = View.GONE
                phone_line.isSelected = false
            }
        }
    }

    private fun jumpToVerifyCode(phone: String) {
        val intent = Intent(this, VerifyCodeActivity::class.java) //Intent 对象可以只是开启另一个Activity，也可以是广播，等等
        intent.putExtra("phone", phone)
        startActivity(intent)
    }
}
