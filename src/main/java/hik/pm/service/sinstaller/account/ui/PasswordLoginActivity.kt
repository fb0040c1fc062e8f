/*
 * Runs the phone-and-password login screen, turning text input into a login request on
 * PasswordLoginVM and reacting to the result it publishes through userLiveData. onCreate binds the
 * layout, obtains the view model, wires the click, focus and text listeners, and then starts
 * observing. The login button is enabled only by the password watcher, and a tap sends the
 * extracted phone number and the encrypted password to the view model. The keyboard callbacks
 * share the inherited state flag: showing the keyboard slides the form up, and hiding it slides
 * the form back down.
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
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.rengwuxian.materialedittext.MaterialEditText

import hik.pm.service.sentinelsinstaller.data.user.UserDean
import hik.pm.service.sinstaller.account.R
import hik.pm.service.sinstaller.account.base.BaseActivity
import hik.pm.service.sinstaller.account.databinding.ServiceSiaActivityLoginPasswordBinding
import hik.pm.service.sinstaller.account.utils.AppUtils
import hik.pm.service.sinstaller.account.viewmodel.PasswordLoginVM
import hik.pm.service.sinstaller.account.viewmodel.base.Resource
import hik.pm.service.sinstaller.account.viewmodel.base.Status
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil
import hik.pm.widget.sweetdialog.dialog.CommonDialog
import hik.pm.widget.sweetdialog.dialog.DialogListener

class PasswordLoginActivity : BaseActivity() {
    private lateinit var passwordLoginVM: PasswordLoginVM

    lateinit var binding: ServiceSiaActivityLoginPasswordBinding

    /**
     * Prefix shown in front of the phone digits; it is four characters long, which the colour span
     * and the empty-prefix check in the phone watcher rely on.
     */
    private val countryCode = "+86 "

    /**
     * Holds the most recent slide animation; each keyboard show or hide replaces it with a new
     * animator.
     */
    private var animator: ObjectAnimator? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.service_sia_activity_login_password)
        passwordLoginVM = ViewModelProviders.of(this).get(PasswordLoginVM::class.java)
        initClickListeners()
        initObservers()
    }

    private fun initObservers() {
        // LOADING shows a loading toast, and both SUCCESS and ERROR dismiss it before handling
        // their result.
        passwordLoginVM.userLiveData.observe(this, Observer<Resource<Any>> {
            when (it.status) {
                Status.LOADING -> {
                    showLoadingToast("请稍后")
                }
                Status.SUCCESS -> {
                    dismissLoadingToast()
                    // A successful result is expected to carry a UserDean, and the cast fails for
                    // any other type.
                    val userDean = it.data!! as UserDean
                    //登陆成功
                }
                Status.ERROR -> {
                    dismissLoadingToast()
                    val errorCode = it.code
                    val errorMessage = it.errorMessage!!
                    // Error code 100 shows nothing, code 100009 offers the switch to code login
                    // through a dialog, and any other code shows the message as a warning toast.
                    when (errorCode) {
                        100 -> {
                            //不做提示
                        }
                        100009 -> {
                            showLoginErrorDialog()
                        }
                        else -> {
                            ToastUtil(context, CommonToastType.WARN).show(errorMessage)
                        }
                    }
                }
            }
        })
    }

    //登录失败的提示框，可改用验证码登录
    private fun showLoginErrorDialog() {
        // On confirm the dialog opens CodeLoginActivity; on cancel the user stays on this screen.
        CommonDialog(context as Activity, -1, getString(R.string.service_sia_hint_login_error_title),
            getString(R.string.service_sia_hint_code_error_tcontent),
            getString(R.string.service_sia_hint_login_error_cancel),
            getString(R.string.service_sia_hint_login_error_code), object : DialogListener {
                override fun onConfirm(v: View) {
                    val intent = Intent(this@PasswordLoginActivity, CodeLoginActivity::class.java)
                    startActivity(intent)
                }

                override fun onCancel(v: View) {

                }
            }).show()
    }

    override fun onResume() {
        super.onResume()
        //2：键盘弹出状态
        if(state == 2){
            onKeyboardHide()
        }
        // Registers the activity itself to be told of layout changes on the root view.
        binding.root.addOnLayoutChangeListener(this)
    }

    /**
     * Acts only from state 1, so repeated show callbacks do not restart the slide; the state is
     * set to 2 at the end.
     */
    override fun onKeyboardShow() {
        super.onKeyboardShow()
        val tv_title=findViewById<TextView>(R.id.tv_title)
        tv_title.visibility= View.GONE

        //1：键盘收起状态
        if(state == 1) {
            //设置标题栏
            with(binding.titleLayout) {
                titleText.text=getString(R.string.service_sia_pwd_login_title)
            }

            // Moves rlMove up by 120 dp over 200 ms with a linear interpolator, making room above
            // the keyboard.
            animator = ObjectAnimator.ofFloat(binding.rlMove, "translationY", -AppUtils.dp2px(context!!,120).toFloat())
            animator?.let {
                it.interpolator=LinearInterpolator()
                it.duration=200L
                it.start()
            }

            state = 2
        }
    }

    /**
     * Acts only from state 2, restoring the position and resetting the state to 1, so it mirrors
     * onKeyboardShow.
     */
    override fun onKeyboardHide() {
        super.onKeyboardHide()
        //2：键盘弹出状态
        if(state == 2) {
            //设置标题栏
            with(binding.titleLayout) {
                titleText.text=""
            }

            // Animates translationY back to 0, undoing the upward slide from onKeyboardShow.
            animator = ObjectAnimator.ofFloat(binding.rlMove, "translationY", 0f)
            animator?.let {
                it.interpolator=LinearInterpolator()
                it.duration=200L
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {

                    }

                    // tv_title was hidden when the keyboard appeared; it becomes visible again
                    // only after the 200 ms return slide finishes.
                    override fun onAnimationEnd(animation: Animator?) {
                        val tv_title=findViewById<TextView>(R.id.tv_title)
                        tv_title.visibility=View.VISIBLE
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

    private fun initClickListeners() {
        with(binding.titleLayout){
                titleBack.visibility=View.GONE
                }

        findViewById<TextView>(R.id.no_code).setOnClickListener {
            // Each navigation tap does its work only when AppUtils.isIntervalElapsed() returns
            // true.
            if (AppUtils.isIntervalElapsed()) {
                //以验证码登录
                val intent = Intent(this@PasswordLoginActivity, CodeLoginActivity::class.java)
                startActivity(intent)
            }
        }
        findViewById<TextView>(R.id.forget_password).setOnClickListener {
            if (AppUtils.isIntervalElapsed()) {
                //忘记密码
                val intent = Intent(this@PasswordLoginActivity, VerifyActivity::class.java)
                startActivity(intent)
            }
        }
        findViewById<TextView>(R.id.bt_login).setOnClickListener {
            // The button's selected state is set by the password watcher once the password has 8
            // or more characters, so a shorter password makes the tap do nothing.
            if (AppUtils.isIntervalElapsed() && findViewById<TextView>(R.id.bt_login).isSelected) {
                AppUtils.hideSoftInput(it)

                //获取输入框的值
                val extractPhoneNumber = AppUtils.extractPhoneNumber(findViewById<MaterialEditText>(R.id.phone).text.toString().trim())
                val code = findViewById<MaterialEditText>(R.id.code_sms).text.toString().trim()

                //校验手机号
                if (!AppUtils.checkPhoneNumber(context!!, extractPhoneNumber)) {
                    //手机号有问题，直接返回
                    return@setOnClickListener
                }

                // The password is passed to the view model only in the form returned by
                // AppUtils.encryptPassword.
                var encryptPwd=AppUtils.encryptPassword(context!!, code)

                passwordLoginVM.loginByPassword(extractPhoneNumber,encryptPwd)
            }
        }

        //密码可见性的点击监听
        findViewById<ImageView>(R.id.pwd_eye).setOnClickListener {
            val view = it
            // Selected means the password is shown as plain text: a tap switches between
            // PasswordTransformationMethod (masked) and HideReturnsTransformationMethod (visible).
            if (view.isSelected) {
                view.isSelected = false
                findViewById<MaterialEditText>(R.id.code_sms).transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                view.isSelected = true
                findViewById<MaterialEditText>(R.id.code_sms).transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            // The caret is moved back to the end after each switch.
            val text = findViewById<MaterialEditText>(R.id.code_sms).text
            if (text != null) {
                val length = text.length
                findViewById<MaterialEditText>(R.id.code_sms).setSelection(length)
            }
        }

        //初始化文本框监听器
        initTextWatchers()
    }

    private fun initTextWatchers() {
        //手机号输入框的文本变化
        findViewById<MaterialEditText>(R.id.phone).addTextChangedListener(object : TextWatcher {
            private var afterCount = 0//文字改变时新增的字符数

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                afterCount = after//文字改变时新增的字符数
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Matches the moment the whole text was just inserted into an empty field, such as
                // the first digit typed. Typing "1" gives start 0, before 0, count 1 and length 1,
                // so the field becomes "+86 1". The setText inside this branch fires the watcher
                // again with before equal to 1, so the branch does not repeat.
                if (before == 0 && start == 0 && s?.length == count) {//初始情况
                    val content = countryCode + s.toString()
                    val spannableString = SpannableString(content)
                    // The span covers indices 0 to 4, exactly the four characters of "+86 ", so
                    // only the prefix is coloured and the digits keep their normal colour.
                    spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#33000000")), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    findViewById<MaterialEditText>(R.id.phone).setText(spannableString)
                    val text = findViewById<MaterialEditText>(R.id.phone).text
                    if (text != null) {
                        val length = text.length
                        findViewById<MaterialEditText>(R.id.phone).setSelection(length)
                    }
                }
                if (TextUtils.isEmpty(s.toString())) {
                    findViewById<ImageView>(R.id.phone_clear).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.phone_clear).visibility = View.VISIBLE
                }
                // When deleting leaves only the prefix, the field is emptied completely. That
                // setText triggers the watcher again with empty text, which hides the clear icon.
                if (s.toString() == countryCode) {
                    findViewById<MaterialEditText>(R.id.phone).setText("")
                    val text = findViewById<MaterialEditText>(R.id.phone).text
                    if (text != null) {
                        val length = text.length
                        findViewById<MaterialEditText>(R.id.phone).setSelection(length)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        findViewById<ImageView>(R.id.phone_clear).setOnClickListener {
            //清空手机号
            findViewById<MaterialEditText>(R.id.phone).setText("")
        }
        findViewById<ImageView>(R.id.code_clear).setOnClickListener {
            //清空密码
            findViewById<MaterialEditText>(R.id.code_sms).setText("")
        }

        // On focus the underline is highlighted and the clear icon appears only if the field
        // already has text; losing focus hides the icon whatever the content.
        findViewById<MaterialEditText>(R.id.phone).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                //高亮
                findViewById<View>(R.id.phone_line).isSelected = true
                //控制清除按钮的显示
                val text = findViewById<MaterialEditText>(R.id.phone).text
                if (text!!.length > 0) {
                    findViewById<ImageView>(R.id.phone_clear).visibility = View.VISIBLE
                }
            } else {
                findViewById<View>(R.id.phone_line).isSelected = false
                findViewById<ImageView>(R.id.phone_clear).visibility = View.GONE
            }
        }

        findViewById<MaterialEditText>(R.id.code_sms).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                //高亮
                findViewById<View>(R.id.code_line).isSelected = true
                //控制清除按钮的显示
                val text = findViewById<MaterialEditText>(R.id.code_sms).text
                if (text!!.length > 0) {
                    findViewById<ImageView>(R.id.code_clear).visibility = View.VISIBLE
                }
            } else {
                findViewById<View>(R.id.code_line).isSelected = false
                findViewById<ImageView>(R.id.code_clear).visibility = View.GONE
            }
        }

        findViewById<MaterialEditText>(R.id.code_sms).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The clear icon follows whether the password is empty. The login button is selected
            // and clickable only at 8 or more characters: 7 characters leave it off, and 8 turn it
            // on.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s.toString())) {
                    findViewById<ImageView>(R.id.code_clear).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.code_clear).visibility = View.VISIBLE
                }
                //判断字符串的长度
                if (s.toString().length >= 8) {
                    //密码长度符合时点亮登录按钮
                    findViewById<TextView>(R.id.bt_login).isSelected = true
                    findViewById<TextView>(R.id.bt_login).isClickable = true
                } else {
                    findViewById<TextView>(R.id.bt_login).isSelected = false
                    findViewById<TextView>(R.id.bt_login).isClickable = false
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }
}
