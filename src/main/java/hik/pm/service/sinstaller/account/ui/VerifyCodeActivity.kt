/*
 * Verifies an SMS code sent to a phone number and then opens SetPasswordActivity with that code
 * and a uuid. onCreate reads the phone extra and creates VerifyCodeVM. initView then either
 * resumes a running resend countdown or asks the view model for a code, and observeViewModel
 * reacts to the two LiveData results. A successful code request stores uuid and starts the
 * countdown, and a successful validation hands the code and uuid on. Keyboard callbacks slide
 * binding.rlMove up and back, guarded by the inherited state flag.
 */
package hik.pm.service.sinstaller.account.ui

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.rengwuxian.materialedittext.MaterialEditText
import hik.pm.service.sentinelsinstaller.data.user.CodeData
import hik.pm.service.sinstaller.account.R
import hik.pm.service.sinstaller.account.base.BaseActivity
import hik.pm.service.sinstaller.account.databinding.ServiceSiaActivityVerifyCodeBinding
import hik.pm.service.sinstaller.account.utils.AppUtils
import hik.pm.service.sinstaller.account.utils.SmsUtils
import hik.pm.service.sinstaller.account.viewmodel.VerifyCodeVM
import hik.pm.service.sinstaller.account.viewmodel.base.Resource
import hik.pm.service.sinstaller.account.viewmodel.base.Status
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil

class VerifyCodeActivity: BaseActivity() {

    /**
     * Holds the latest keyboard slide animation; each show or hide replaces it.
     */
    private var animator: ObjectAnimator? = null

    private lateinit var verifyCodeVM : VerifyCodeVM
    private var phone : String = ""
    /**
     * Stays empty until a code request succeeds; it is sent with validateCode and forwarded to
     * SetPasswordActivity.
     */
    private var uuid : String = ""

    lateinit var binding: ServiceSiaActivityVerifyCodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.service_sia_activity_verify_code)
        val extras = intent.extras
        // A missing extra becomes the text "null", because toString is called on a nullable
        // String.
        phone= extras?.getString("phone").toString()

        // Must be assigned before initView, which may call requestCode.
        verifyCodeVM = ViewModelProviders.of(this).get(VerifyCodeVM::class.java)

        initView()
        initListeners()
        // Observers attach after the possible requestCode in initView; LiveData still delivers its
        // latest value once the activity is started, so that result is not lost.
        observeViewModel()
    }

    private fun observeViewModel(){
        verifyCodeVM.run {
            code.observe(this@VerifyCodeActivity, Observer<Resource<CodeData>> {resource ->
                when(resource.status){
                    Status.LOADING -> {
                        showLoadingToast("请稍后")
                    }
                    Status.SUCCESS -> {
                        dismissLoadingToast()
                        // Data must be non-null on success, or the !! throws.
                        val codeData = resource.data!!
                        // Each successful request records the send, restarts the countdown and
                        // replaces uuid, so validation always pairs with the latest code's uuid.
                        startCodeCountdown()
                        uuid = codeData.uuid.toString()
                    }
                    Status.ERROR -> {
                        dismissLoadingToast()
                        val code = resource.code
                        // The error message must be non-null, or the !! throws.
                        val errorMsg = resource.errorMessage!!
                        ToastUtil(context, CommonToastType.WARN).show(errorMsg)
                    }
                }
            })

            validateCode.observe(this@VerifyCodeActivity, Observer<Resource<Any>> {resource ->
                when(resource.status){
                    Status.LOADING -> {
                        showLoadingToast("请稍后")
                    }
                    Status.SUCCESS -> {
                        dismissLoadingToast()
                        val codeBean = resource.data!!
                        // The code passed on is read again from the field when the result arrives
                        // and trimmed, not taken from the validated request.
                        val code: String = findViewById<MaterialEditText>(R.id.code_sms).text.toString()
                        launchSetPassword(code.trim(),uuid)
                    }
                    Status.ERROR -> {
                        dismissLoadingToast()
                        val code = resource.code
                        val errorMsg = resource.errorMessage!!
                        ToastUtil(context, CommonToastType.WARN).show(errorMsg)
                    }
                }
            })
        }

    }

    private fun initView(){
        binding.titleLayout.titleText.text = "找回密码"


        val stringBuilder = StringBuilder()
        // Keeps the first three characters and everything from the eighth on, so phone needs at
        // least 7 characters; for example "12345678901" becomes "123****8901".
        stringBuilder.append(phone.substring(0,3)).append("****").append(phone.substring(7,phone.length))
        val phoneInfo = stringBuilder.toString()
        val tilteText =findViewById<TextView>(R.id.tv_title_hint)
        val format =getString(R.string.service_sia_verify_code).format(phoneInfo)
        tilteText.setText(format)

        val fetchText : TextView = findViewById(R.id.code_fetch)
        // Starts selected, which is what lets a get_code click request a code.
        fetchText.isSelected = true

        // Uses the same 2 that recordSmsSent stores with. If an earlier send still counts, the
        // countdown resumes without a new request; otherwise a fresh code is requested at once.
        if(SmsUtils.isCodeValid(2,phone)){
            SmsUtils.startCountdown(findViewById(R.id.code_fetch), findViewById(R.id.get_code))
        }else{
            verifyCodeVM.requestCode(phone)
        }

    }

    private fun initListeners(){
        binding.titleLayout.titleBack.setOnClickListener{
            finish()
        }

        findViewById<TextView>(R.id.bt_login).setOnClickListener{
            // Clicks for which isIntervalElapsed returns false are dropped.
            if (AppUtils.isIntervalElapsed()){
                val code: String = findViewById<MaterialEditText>(R.id.code_sms).text.toString().trim()
                val bt_login : TextView = findViewById(R.id.bt_login)
                // bt_login is selected only while the trimmed input is exactly 6 characters (see 157).
                // Shorter or longer input sends nothing.
                if(bt_login.isSelected){
                    verifyCodeVM.validateCode(uuid, code)
                }
            }
        }

        findViewById<FrameLayout>(R.id.get_code).setOnClickListener{
            if (AppUtils.isIntervalElapsed()){
                val codefetch : TextView = findViewById(R.id.code_fetch)
                // A new code is requested only while code_fetch is selected.
                if (codefetch.isSelected){
                    verifyCodeVM.requestCode(phone)
                }

            }
        }

        findViewById<MaterialEditText>(R.id.code_sms)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                }

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    // The clear icon follows the raw text, so whitespace alone still shows it.
                    if (TextUtils.isEmpty(charSequence.toString())) {
                        findViewById<ImageView>(R.id.code_clear).visibility = View.GONE
                    } else {
                        findViewById<ImageView>(R.id.code_clear).visibility = View.VISIBLE
                    }
                    // Length counts the trimmed text, matching the value sent for validation.
                    if (charSequence.toString().trim().length == 6) {
                        // For example "123456 " trims to six characters and enables the button,
                        // while "12345" turns off both selected and clickable.
                        findViewById<TextView>(R.id.bt_login).isSelected = true
                        findViewById<TextView>(R.id.bt_login).isClickable = true
                    } else {
                        findViewById<TextView>(R.id.bt_login).isSelected = false
                        findViewById<TextView>(R.id.bt_login).isClickable = false
                    }
                }

                override fun afterTextChanged(editable: Editable?) {

                }
            })
        // 清除
        findViewById<ImageView>(R.id.code_clear).setOnClickListener { findViewById<MaterialEditText>(R.id.code_sms).setText("") }

        findViewById<MaterialEditText>(R.id.code_sms).onFocusChangeListener =
            View.OnFocusChangeListener { _, isFocus ->
                if (isFocus){
                    findViewById<View>(R.id.code_line).isSelected = true

                } else {
                    // Losing focus hides the clear icon even when text remains; gaining focus does
                    // not show it again, only the next text change does.
                    findViewById<ImageView>(R.id.code_clear).visibility = View.GONE
                    findViewById<View>(R.id.code_line).isSelected = false
                }
            }


    }

    private fun startCodeCountdown(){
        findViewById<MaterialEditText>(R.id.code_sms).requestFocus() // 让验证码输入框请求焦点

        SmsUtils.recordSmsSent(2,phone)
        SmsUtils.startCountdown(findViewById(R.id.code_fetch), findViewById(R.id.get_code))


    }

    override fun onKeyboardShow() {
        super.onKeyboardShow()

        // The inherited state is 1 while rlMove is at rest and 2 while raised, so repeated show
        // callbacks do not restart the slide.
        if (state == 1) {

            // Moves up by 80 dp converted to pixels over 200 ms; context!! throws if context is
            // null.
            animator = (ObjectAnimator.ofFloat(binding.rlMove, "translationY", (-AppUtils.dp2px(context!!, 80)).toFloat()))


            animator?.run {
                interpolator = LinearInterpolator()
                duration = 200L
                start()
            }


            state = 2

        }
    }

    override fun onKeyboardHide() {
        super.onKeyboardHide()
        if (state == 2) {

            // Animates from wherever the view currently is back to translation 0.
            animator = (ObjectAnimator.ofFloat(binding.rlMove, "translationY", *floatArrayOf(0f)))
            animator?.run {
                interpolator = LinearInterpolator()
                duration = 200L
                start()
            }


            state = 1

        }
    }

    override fun onResume() {
        super.onResume()
        // If the view is still raised on return, it is lowered and state goes back to 1.
        if (state == 2) {
            onKeyboardHide()

        }
        // Registers this activity as a layout-change listener on the root view on every resume.
        binding.root.addOnLayoutChangeListener(this)
    }

    private fun launchSetPassword(code: String, uuid: String) {
        val intent = Intent(this, SetPasswordActivity::class.java)
        // The code is already trimmed, and uuid comes from the last successful code request.
        intent.putExtra("sign",2)
        intent.putExtra("code",code)
        intent.putExtra("uuid",uuid)
        startActivity(intent)
    }

}
