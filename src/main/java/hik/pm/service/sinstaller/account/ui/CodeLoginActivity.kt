/*
 * Drives an SMS-code sign-in screen: the user types a phone number, requests a code, types the
 * code and submits it. Text watchers on the two fields enable the code-request and login controls
 * by setting their selected state, and the click handlers check those states before calling
 * CodeLoginVM. Results come back through two LiveData observers: a code response starts a
 * countdown and keeps its uuid, and a login error is routed by its numeric code to password setup,
 * a dialog or a toast. Keyboard callbacks slide the form up or down by toggling the inherited
 * state between 1 and 2, and agreement links look up URLs in UserAgreementStore before opening a
 * web page.
 */
package hik.pm.service.sinstaller.account.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.rengwuxian.materialedittext.MaterialEditText

import hik.pm.service.sentinelsinstaller.data.user.AgreementType
import hik.pm.service.sentinelsinstaller.data.user.CodeData
import hik.pm.service.sentinelsinstaller.data.user.UserAgreementStore
import hik.pm.service.sentinelsinstaller.data.user.UserDean
import hik.pm.service.sinstaller.account.R
import hik.pm.service.sinstaller.account.base.BaseActivity
import hik.pm.service.sinstaller.account.databinding.ServiceSiaActivityLoginCodeBinding
import hik.pm.service.sinstaller.account.utils.AppUtils
import hik.pm.service.sinstaller.account.utils.SmsUtils
import hik.pm.service.sinstaller.account.viewmodel.CodeLoginVM
import hik.pm.service.sinstaller.account.viewmodel.base.Resource
import hik.pm.service.sinstaller.account.viewmodel.base.Status
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil
import hik.pm.widget.sweetdialog.dialog.CommonDialog
import hik.pm.widget.sweetdialog.dialog.DialogListener

/**
 * 短信验证登录
 */
class CodeLoginActivity : BaseActivity() {
    /**
     * Holds the latest slide animation; each keyboard show or hide replaces it with a new
     * animator.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Shown in front of the number in the phone field; it is 4 characters long, which the span
     * range 0..4 and the length test 11 + 4 in the phone watcher rely on.
     */
    private val phonePrefix = "+86 "
    private lateinit var viewModel: CodeLoginVM
    private lateinit var binding: ServiceSiaActivityLoginCodeBinding
    /**
     * Filled from the code response's uuid and passed to SetPasswordActivity; stays empty if no
     * code request has succeeded yet.
     */
    private var uuid: String = ""
    /**
     * Matched in onActivityResult so that only a result from PasswordLoginActivity can finish this
     * screen.
     */
    private val requestCode = 1003

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.service_sia_activity_login_code)
        // Scoped to this activity, so both LiveData observers in initBinding watch the same view
        // model instance.
        viewModel = ViewModelProviders.of(this).get(CodeLoginVM::class.java)
        // Order matters: initListeners installs the watchers and clicks first, then initBinding
        // resets code_fetch and get_code, so the code request starts disabled until a full number
        // is typed.
        initData()
        initListeners()
        initBinding()
    }

    private fun initData() {
        // Loads the agreements at start with an empty callback, so a later link tap can find
        // UserAgreementStore filled and open the page without another request.
        viewModel.getAgreement {
        }
    }

    private fun initBinding() {

        // Start state: get_code accepts clicks, but its handler also needs code_fetch selected,
        // which only the phone watcher sets.
        findViewById<TextView>(R.id.code_fetch).isSelected = false
        findViewById<FrameLayout>(R.id.get_code).isClickable = true

        // Code request flow: on success the code field gets focus, the send is recorded and the
        // countdown starts, then the uuid is kept for a possible password setup.
        viewModel.codeLiveData.observe(this, object : Observer<Resource<CodeData>> {
            override fun onChanged(codeResource: Resource<CodeData>) {
                when (codeResource.status) {
                    Status.LOADING -> showLoadingToast("请稍后")
                    Status.SUCCESS -> {
                        this@CodeLoginActivity.dismissLoadingToast()
                        // Assumes data is present on SUCCESS; a null here throws.
                        val data = codeResource.data!!
                        sendSmsCode()
                        uuid = data.uuid.toString()
                    }
                    Status.ERROR -> {
                        this@CodeLoginActivity.dismissLoadingToast()
                        @Suppress("UNUSED_VARIABLE") val code = codeResource.code
                        val errorMessage = codeResource.errorMessage!!
                        ToastUtil(
                            context,
                            CommonToastType.WARN
                        ).show(errorMessage)
                    }
                }
            }
        })

        // Login flow: success only closes the loading toast; on error the numeric code picks the
        // next step.
        viewModel.userLiveData.observe(this, object : Observer<Resource<UserDean>> {
            override fun onChanged(t: Resource<UserDean>) {
                when (t.status) {
                    Status.LOADING -> showLoadingToast("请稍后")
                    Status.SUCCESS -> {
                        this@CodeLoginActivity.dismissLoadingToast()
                        @Suppress("UNUSED_VARIABLE") val userInfo = t.data!!
                    }
                    Status.ERROR -> {
                        this@CodeLoginActivity.dismissLoadingToast()
                        val code = t.code
                        val errorMessage = t.errorMessage!!
                        when (code) {
                            100 -> {
                            }
                            // This code opens SetPasswordActivity with the uuid kept from the last
                            // code response.
                            100003 -> {
                                goToSetPassword()
                            }
                            // This code shows a dialog whose confirm button leads to password
                            // login.
                            100006 -> {
                                showLoginErrorDialog()
                            }
                            else -> ToastUtil(
                                context,
                                CommonToastType.WARN
                            ).show(errorMessage)
                        }
                    }
                }
            }
        })
    }

    override fun onKeyboardShow() {
        super.onKeyboardShow()
        // Hidden on every call, even when the state check below skips the slide; it comes back
        // only when a hide animation ends.
        findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        // Runs only from state 1, so repeated show callbacks start a single slide: it sets the bar
        // title, moves rlMove up by 120 dp over 200 ms and marks state 2.
        if (state == 1) {
            binding.titleLayout.titleText.text = getString(R.string.service_sia_code_title)
            animator = ObjectAnimator.ofFloat(
                binding.rlMove,
                "translationY",
                -AppUtils.dp2px(context!!, 120).toFloat()
            )
            animator?.let {
                it.interpolator = LinearInterpolator()
                it.duration = 200
                it.start()
            }
            state = 2
        }
    }

    override fun onKeyboardHide() {
        super.onKeyboardHide()
        // Mirror of onKeyboardShow: only from state 2 it clears the bar title, slides rlMove back
        // to 0 over 200 ms and marks state 1 at once, before the animation ends.
        if (state == 2) {
            binding.titleLayout.titleText.text = ""
            animator = ObjectAnimator.ofFloat(binding.rlMove, "translationY", 0f)
            animator?.let {
                it.interpolator = LinearInterpolator()
                it.duration = 200
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        // The big title reappears only after the form has slid back into place.
                        findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }

                })
                it.start()
            }
            state = 1
        }
    }

    override fun onResume() {
        super.onResume()
        // If the screen was left while slid up, it is slid back so it resumes at rest.
        if (state == 2) {
            onKeyboardHide()
        }
        // Registers this activity as a layout-change listener on the root view each time the
        // screen resumes.
        binding.root.addOnLayoutChangeListener(this)
    }

    private fun initListeners() {
        binding.titleLayout.titleBack.visibility = View.GONE
        //获取验证码
        findViewById<FrameLayout>(R.id.get_code).setOnClickListener {
            //仅有效点击次数有效
            if (AppUtils.isIntervalElapsed()
                && findViewById<TextView>(R.id.code_fetch).isSelected
            ) {
                // Reached only when the click interval has elapsed and code_fetch is selected; the
                // trimmed field text goes through extractPhoneNumber before checkPhoneNumber
                // validates it.
                val phoneNumber = AppUtils.extractPhoneNumber(
                    findViewById<MaterialEditText>(R.id.phone).text.toString().trim()
                )
                if (AppUtils.checkPhoneNumber(context!!, phoneNumber)) {
                    // Results arrive through codeLiveData, observed in initBinding.
                    viewModel.requestCode(phoneNumber)
                }
            }
        }

        //登录
        findViewById<TextView>(R.id.bt_login).setOnClickListener {
            // bt_login is selected only while the code field holds exactly 6 characters;
            // checkInputValid then also checks the phone length.
            if (AppUtils.isIntervalElapsed() && findViewById<TextView>(R.id.bt_login).isSelected) {
                if (checkInputValid()) {
                    // Results arrive through userLiveData, observed in initBinding.
                    viewModel.loginBySms(
                        AppUtils.extractPhoneNumber(
                            findViewById<MaterialEditText>(R.id.phone).text.toString()
                        ),
                        findViewById<MaterialEditText>(R.id.code_sms).text.toString()
                    )
                }
            }
        }

        //账号密码登录
        findViewById<TextView>(R.id.no_code).setOnClickListener {
            if (AppUtils.isIntervalElapsed()) {
                // Opens password login for a result, so a successful login there also closes this
                // screen.
                goToPasswordLogin()
            }
        }

        bindInputWatchers()

        initAgreementSpan()

    }

    /**
     * 发送短信动作
     */
    private fun sendSmsCode() {
        // Moves focus to the code field so the user can type the received code straight away.
        findViewById<MaterialEditText>(R.id.code_sms).requestFocus()

        // Records the send under type 1 and this number; the phone watcher later asks isCodeValid
        // with the same type and number to decide whether to restart the countdown.
        SmsUtils.recordSmsSent(
            1,
            AppUtils.extractPhoneNumber(
                findViewById<MaterialEditText>(
                    R.id.phone
                ).text.toString()
            )
        )
        // Runs the countdown on code_fetch and get_code.
        SmsUtils.startCountdown(
            findViewById(R.id.code_fetch),
            findViewById(R.id.get_code)
        )
    }

    /**
     * 检查输入
     */
    private fun checkInputValid(): Boolean {
        val phone =
            AppUtils.extractPhoneNumber(findViewById<MaterialEditText>(R.id.phone).text.toString())
        // The extracted phone must be exactly 11 characters and the code exactly 6; the first
        // failed check shows its own toast and stops.
        if (phone.length != 11) {
            ToastUtil(context, CommonToastType.WARN)
                .show(getString(R.string.service_sia_hint_phone_right))
            return false
        }

        val code = findViewById<MaterialEditText>(R.id.code_sms).text.toString()
        if (code.length != 6) {
            ToastUtil(context, CommonToastType.WARN)
                .show(getString(R.string.service_sia_hint_code_right))
            return false
        }

        return true
    }

    /**
     * 显示弹框
     */
    private fun showLoginErrorDialog() {
        // Confirm opens password login; cancel runs no code of its own.
        val dialog = CommonDialog(
            context as Activity?,
            -1,
            getString(R.string.service_sia_hint_login_error_title),
            getString(R.string.service_sia_hint_login_error_content),
            getString(R.string.service_sia_hint_login_error_cancel),
            getString(R.string.service_sia_hint_login_error_password),
            object : DialogListener {
                override fun onConfirm(v: View) {
                    goToPasswordLogin()
                }

                override fun onCancel(v: View) {
                }

            })
        dialog.show()
    }

    private fun bindInputWatchers() {
        findViewById<MaterialEditText>(R.id.phone)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // True only when the field was empty and its whole text was just inserted.
                    // Example: typing 1 gives start 0, before 0, count 1 and length 1, so the text
                    // becomes +86 1 with the cursor at 5. The setText inside re-enters this method
                    // with before 1, so the prefix is not added twice.
                    if (before == 0 && start == 0 && s.length == count) {
                        val spe = SpannableString("$phonePrefix$s")
                        // Only the 4 prefix characters get the colour span, so typed digits keep
                        // the normal text colour.
                        spe.setSpan(
                            ForegroundColorSpan(Color.parseColor("#33000000")), 0, 4,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        findViewById<MaterialEditText>(R.id.phone).setText(spe)
                        findViewById<MaterialEditText>(R.id.phone).text?.let {
                            val len = it.length
                            // Puts the cursor after the rewritten text so typing continues at the
                            // end.
                            findViewById<MaterialEditText>(R.id.phone).setSelection(len)
                        }
                    }

                    // The clear icon follows whether the field holds any text.
                    if (TextUtils.isEmpty(s.toString())) {
                        findViewById<ImageView>(R.id.phone_clear).visibility = View.GONE
                    } else {
                        findViewById<ImageView>(R.id.phone_clear).visibility = View.VISIBLE
                    }

                    //当删除前四位时，清空输入框
                    if (s.toString() == phonePrefix) {
                        // Deleting back to the bare prefix empties the field; the nested call then
                        // sees empty text with before 4, hides the clear icon and does not add the
                        // prefix again.
                        findViewById<MaterialEditText>(R.id.phone).setText("")
                    }

                    //输入的前后含有空格，一共11位加四位空格,控制是否让获取验证码可以点击
                    if (findViewById<MaterialEditText>(R.id.phone).text.toString().length == 11 + 4) {
                        // With the 4-character prefix, 15 characters means 11 were typed. The
                        // request is enabled only while get_code is clickable; otherwise control
                        // falls through and code_fetch is deselected.
                        if (findViewById<FrameLayout>(R.id.get_code).isClickable) {
                            findViewById<TextView>(R.id.code_fetch).isSelected = true
                            findViewById<MaterialEditText>(R.id.code_sms).requestFocus()

                            // If a code recorded for this number is still valid, the countdown is
                            // restarted for it.
                            if (SmsUtils.isCodeValid(
                                    1,
                                    AppUtils.extractPhoneNumber(
                                        findViewById<MaterialEditText>(
                                            R.id.phone
                                        ).text.toString()
                                    )
                                )
                            ) {
                                SmsUtils.startCountdown(
                                    findViewById(R.id.code_fetch),
                                    findViewById(R.id.get_code)
                                )
                            }
                            // Returning skips the reset below, so code_fetch stays selected.
                            return
                        }
                    }

                    // Any other length, or an unclickable get_code, leaves the code request
                    // disabled.
                    findViewById<TextView>(R.id.code_fetch).isSelected = false
                }

                override fun afterTextChanged(s: Editable) {}
            })

        findViewById<ImageView>(R.id.phone_clear).setOnClickListener {
            findViewById<MaterialEditText>(R.id.phone).setText("")
        }

        findViewById<ImageView>(R.id.code_clear).setOnClickListener {
            findViewById<MaterialEditText>(R.id.code_sms).setText("")
        }

        // Focus drives the underline selection and the clear icon: on focus the icon shows only if
        // the field already has text, and on blur it is always hidden.
        findViewById<MaterialEditText>(R.id.phone)
            .onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    findViewById<TextView>(R.id.code_fetch).visibility = View.VISIBLE
                    findViewById<View>(R.id.phone_line).isSelected = true
                    if (findViewById<MaterialEditText>(R.id.phone).text!!.isNotEmpty()) {
                        findViewById<ImageView>(R.id.phone_clear).visibility = View.VISIBLE
                    }
                } else {
                    findViewById<View>(R.id.phone_line).isSelected = false
                    findViewById<ImageView>(R.id.phone_clear).visibility = View.GONE
                }
            }

        // Same focus handling as the phone field, applied to the code field's underline and clear
        // icon.
        findViewById<MaterialEditText>(R.id.code_sms)
            .onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    findViewById<TextView>(R.id.code_fetch).visibility = View.VISIBLE
                    findViewById<View>(R.id.code_line).isSelected = true
                    if (findViewById<MaterialEditText>(R.id.code_sms).text!!.isNotEmpty()) {
                        findViewById<ImageView>(R.id.code_clear).visibility = View.VISIBLE
                    }
                } else {
                    findViewById<View>(R.id.code_line).isSelected = false
                    findViewById<ImageView>(R.id.code_clear).visibility = View.GONE
                }
            }

        findViewById<MaterialEditText>(R.id.code_sms).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s.toString())) {
                    findViewById<ImageView>(R.id.code_clear).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.code_clear).visibility = View.VISIBLE
                }

                // Exactly 6 characters enables login; both 5 and 7 disable it again.
                if (s.toString().length == 6) {
                    findViewById<TextView>(R.id.bt_login).isSelected = true
                    findViewById<TextView>(R.id.bt_login).isClickable = true
                } else {
                    findViewById<TextView>(R.id.bt_login).isSelected = false
                    findViewById<TextView>(R.id.bt_login).isClickable = false
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    private fun goToSetPassword() {
        val intent = Intent(this, SetPasswordActivity::class.java)
        // Extras for SetPasswordActivity: sign 1 and the uuid from the last code response.
        intent.putExtra("sign", 1)
        intent.putExtra("uuid", uuid)
        this.startActivity(intent)
    }

    private fun goToPasswordLogin() {
        val outher = Intent(this, PasswordLoginActivity::class.java)
        startActivityForResult(outher, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from password login closes this screen; any other result leaves it open.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
    }

    private fun initAgreementSpan() {
        val spannableString =
            SpannableString(getString(R.string.service_sia_login_tcp))
        // The three link ranges 28 to 34, 35 to 41 and 42 to the end are fixed offsets into the
        // string resource, so changing that text needs new offsets.
        spannableString.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Each link is drawn in the same colour with no underline.
                ds.color = Color.parseColor("#2196F3")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                fetchAgreement(getString(R.string.service_sia_privacy), AgreementType.PrivacyService)
            }
        }, 28, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#2196F3")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                fetchAgreement(getString(R.string.service_sia_agreement), AgreementType.LicenseAgreement)
            }
        }, 35, 41, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#2196F3")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                fetchAgreement(getString(R.string.service_sia_shop_agreement), AgreementType.ShopAgreement)
            }
        }, 42, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.login_span).highlightColor = Color.parseColor("#00000000")
        findViewById<TextView>(R.id.login_span).text = spannableString
        // LinkMovementMethod is what lets the ClickableSpans respond to taps.
        findViewById<TextView>(R.id.login_span).movementMethod = LinkMovementMethod.getInstance()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun fetchAgreement(title: String, type: AgreementType) {
        // If the store has no agreements yet they are loaded first and the page opens in the
        // callback; otherwise it opens at once.
        if (UserAgreementStore.instance.userAgreements.isNullOrEmpty()) {
            viewModel.getAgreement {
                openWebAgreement(title, type)
            }
        } else {
            openWebAgreement(title, type)
        }
    }

    private fun openWebAgreement(title: String, agreementType: AgreementType) {
        // Stays empty when the store has no agreement of this type or its URL is null, and
        // WebActivity is still started with it.
        var url = ""
        when (agreementType) {
            AgreementType.PrivacyService -> {
                UserAgreementStore.instance.getPrivacyService()?.let {
                    url = it.agreementUrl ?: ""
                }
            }
            AgreementType.LicenseAgreement -> {
                UserAgreementStore.instance.getLicenseAgreement()?.let {
                    url = it.agreementUrl ?: ""
                }
            }
            AgreementType.ShopAgreement -> {
                UserAgreementStore.instance.getShopAgreement()?.let {
                    url = it.agreementUrl ?: ""
                }
            }
            else -> {
            }
        }
        // Title and URL reach WebActivity under the keys web_title and web_url.
        val openAgreement = Intent(this, WebActivity::class.java)
        openAgreement.putExtra("web_title", title)
        openAgreement.putExtra("web_url", url)
        startActivity(openAgreement)
    }
}
