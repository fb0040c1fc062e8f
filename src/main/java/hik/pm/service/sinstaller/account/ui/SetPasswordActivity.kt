/*
 * Lets the user set or change a password by typing it twice, then sends the encrypted password and
 * the uuid from the launching intent to SetPasswordVM. onCreate reads the sign extra into
 * signType. That value picks the title, decides whether a statistics start is reported, and
 * selects which view-model call the confirm button makes. Text watchers enable the confirm button
 * and toggle clear icons as the two fields change, while the view model's LiveData results drive
 * the loading and warning toasts. The inherited state flag records whether the content block is
 * slid up, so each keyboard show or hide animates only once per change.
 */
package hik.pm.service.sinstaller.account.ui

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.rengwuxian.materialedittext.MaterialEditText
import hik.pm.service.sinstaller.account.R
import hik.pm.service.sinstaller.account.base.BaseActivity
import hik.pm.service.sinstaller.account.databinding.ServiceSiaActivitySetPasswordBinding
import hik.pm.service.sinstaller.account.statistics.StatisticsValue
import hik.pm.service.sinstaller.account.utils.AppUtils
import hik.pm.service.sinstaller.account.viewmodel.SetPasswordVM
import hik.pm.service.sinstaller.account.viewmodel.base.Status
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil

class SetPasswordActivity : BaseActivity() {
    private lateinit var binding: ServiceSiaActivitySetPasswordBinding
    private lateinit var viewModel: SetPasswordVM
    /**
     * Holds the latest slide animation; each keyboard show or hide replaces it with a new one.
     */
    private var animator: ObjectAnimator? = null
    /**
     * 0X01 equals SET_PASSWORD, so the screen is in set mode until onCreate reads the intent.
     */
    private var signType = 0X01
    private var uuid = ""

    companion object {
        private const val SET_PASSWORD = 1
        private const val CHANGE_PASSWORD = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.service_sia_activity_set_password)

        // Missing extras or a missing key fall back to SET_PASSWORD; any other number matches
        // neither mode, leaving the layout's title and sending no request on confirm.
        signType = intent.extras?.getInt("sign", SET_PASSWORD) ?: SET_PASSWORD
        uuid = intent.extras?.getString("uuid").toString()

        // Must be created before initDataBinding and the click listeners, which both use
        // viewModel.
        viewModel = ViewModelProviders.of(this).get(SetPasswordVM::class.java)

        initTitle()
        initDataBinding()
        initButtonListeners()
    }

    private fun initDataBinding() {
        // LOADING shows a blocking toast; SUCCESS and ERROR both close it first, and only ERROR
        // shows a message.
        viewModel.setPassword.observe(this, Observer { resource ->
            when (resource.status) {
                Status.LOADING -> this.showLoadingToast("\u8bf7\u7a0d\u540e")
                Status.SUCCESS -> {
                    this.dismissLoadingToast()
                    // On success this screen only closes the loading toast; it neither navigates
                    // nor finishes.
                    val userDean = resource.data!!
                }
                Status.ERROR -> {
                    this.dismissLoadingToast()
                    val errorCode = resource.code
                    val errorMessage = resource.errorMessage!!

                    ToastUtil(context, CommonToastType.WARN).show(errorMessage)
                }
            }
        })

        // Same handling as setPassword, applied to the change-password request.
        viewModel.changePassword.observe(this, Observer { resource ->
            when (resource.status) {
                Status.LOADING -> this.showLoadingToast("\u8bf7\u7a0d\u540e")
                Status.SUCCESS -> {
                    this.dismissLoadingToast()
                    val userDean = resource.data!!
                }
                Status.ERROR -> {
                    this.dismissLoadingToast()
                    val errorCode = resource.code
                    val errorMessage = resource.errorMessage!!

                    ToastUtil(context, CommonToastType.WARN).show(errorMessage)
                }
            }
        })
    }

    private fun initTitle() {
        when (signType) {
            SET_PASSWORD -> {
                val title: TextView = this.findViewById(R.id.tv_title)
                title.text = getString(R.string.service_sia_set_password)
                // Only set mode reports a statistics start; change mode just sets its title.
                StatisticsValue.reportStart()
            }
            CHANGE_PASSWORD -> {
                val title: TextView = this.findViewById(R.id.tv_title)
                title.text = getString(R.string.service_sia_change_password)
            }
        }
    }

    private fun initButtonListeners() {

        //返回按钮
        binding.titleLayout.titleBack.setOnClickListener {
            finish()
        }

        //登录按钮的点击监听
        this.findViewById<TextView>(R.id.bt_login).setOnClickListener {
            // isSelected is driven by the text watchers below, so clicks while the button is
            // unselected do nothing.
            if (this.findViewById<TextView>(R.id.bt_login).isSelected) {
                val password = this.findViewById<MaterialEditText>(R.id.phone).text.toString()
                val okPassword = this.findViewById<MaterialEditText>(R.id.code_sms).text.toString()

                // Example: "abcd1234" and "abcd1235" differ, so no request is made and the
                // mismatch warning is shown.
                if (password == okPassword) {
                    AppUtils.hideSoftInput(findViewById(R.id.code_sms))
                    // When AppUtils.checkPassword returns false, nothing is sent to the view model
                    // from here.
                    if (AppUtils.checkPassword(context!!, password)) {
                        when (signType) {
                            SET_PASSWORD -> {
                                // Only the encrypted form leaves the screen; the plain text stays
                                // in the fields.
                                viewModel.setPassword(uuid, AppUtils.encryptPassword(context!!, password))
                            }
                            CHANGE_PASSWORD -> {
                                viewModel.changePassword(uuid, AppUtils.encryptPassword(context!!, password))
                            }
                        }
                    }
                } else {
                    ToastUtil(context, CommonToastType.WARN).show(getString(R.string.service_sia_two_password_different))
                }
            }
        }
        // Input listeners are attached after the click listeners, once all views are found.
        initInputListeners()
    }

    private fun initInputListeners() {
        //第一个输入框输入的监听
        this.findViewById<MaterialEditText>(R.id.phone).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s.toString())) {
                    this@SetPasswordActivity.findViewById<ImageView>(R.id.phone_clear).visibility = View.GONE
                } else {
                    this@SetPasswordActivity.findViewById<ImageView>(R.id.phone_clear).visibility = View.VISIBLE
                }

                // The length test reads the field that just changed, so the button reflects
                // whichever field was edited last. Example: first field "abcdefgh" (8) with a
                // non-empty second field selects it; a later one-character edit in the second
                // field unselects it again.
                if (s.toString().length >= 8 && this@SetPasswordActivity.findViewById<MaterialEditText>(R.id.code_sms).text.toString().isNotEmpty()) {
                    this@SetPasswordActivity.findViewById<TextView>(R.id.bt_login).isSelected = true
                    this@SetPasswordActivity.findViewById<TextView>(R.id.bt_login).isClickable = true
                } else {
                    this@SetPasswordActivity.findViewById<TextView>(R.id.bt_login).isSelected = false
                    this@SetPasswordActivity.findViewById<TextView>(R.id.bt_login).isClickable = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })

        //第二个输入框输入的监听
        this.findViewById<MaterialEditText>(R.id.code_sms).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s.toString())) {
                    this@SetPasswordActivity.findViewById<ImageView>(R.id.code_clear).visibility = View.GONE
                } else {
                    this@SetPasswordActivity.findViewById<ImageView>(R.id.code_clear).visibility = View.VISIBLE
                }

                // Mirror of the first field's rule, with the roles of the two fields swapped.
                if (s.toString().length >= 8 && this@SetPasswordActivity.findViewById<MaterialEditText>(R.id.phone).text.toString().isNotEmpty()) {
                    this@SetPasswordActivity.findViewById<TextView>(R.id.bt_login).isSelected = true
                    this@SetPasswordActivity.findViewById<TextView>(R.id.bt_login).isClickable = true
                } else {
                    this@SetPasswordActivity.findViewById<TextView>(R.id.bt_login).isSelected = false
                    this@SetPasswordActivity.findViewById<TextView>(R.id.bt_login).isClickable = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })

        this.findViewById<ImageView>(R.id.phone_clear).setOnClickListener {
            // Clearing the text fires that field's watcher, which hides this icon and unselects
            // the confirm button.
            this@SetPasswordActivity.findViewById<MaterialEditText>(R.id.phone).setText("")
        }

        this.findViewById<ImageView>(R.id.code_clear).setOnClickListener {
            this@SetPasswordActivity.findViewById<MaterialEditText>(R.id.code_sms).setText("")
        }

        //第一个输入框的焦点的改变
        this.findViewById<MaterialEditText>(R.id.phone)
                .onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                this@SetPasswordActivity.findViewById<View>(R.id.phone_line).isSelected = true
                // On regaining focus the clear icon returns only if the field already has text;
                // losing focus always hides it.
                if (this@SetPasswordActivity.findViewById<MaterialEditText>(R.id.phone).text!!.isNotEmpty()) {
                    this@SetPasswordActivity.findViewById<ImageView>(R.id.phone_clear).visibility = View.VISIBLE
                }
            } else {
                this@SetPasswordActivity.findViewById<ImageView>(R.id.phone_clear).visibility = View.GONE
                this@SetPasswordActivity.findViewById<View>(R.id.phone_line).isSelected = false
            }
        }

        //第二个输入框的焦点的改变
        this.findViewById<MaterialEditText>(R.id.code_sms)
                .onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {

                // Selecting the underline gives the focused field its highlighted look; losing
                // focus removes it.
                this@SetPasswordActivity.findViewById<View>(R.id.code_line).isSelected = true
                if (this@SetPasswordActivity.findViewById<MaterialEditText>(R.id.code_sms).text!!.isNotEmpty()) {
                    this@SetPasswordActivity.findViewById<ImageView>(R.id.code_clear).visibility = View.VISIBLE
                }
            } else {
                this@SetPasswordActivity.findViewById<ImageView>(R.id.code_clear).visibility = View.GONE
                this@SetPasswordActivity.findViewById<View>(R.id.code_line).isSelected = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // State 2 means the block was left slid up, for example when the screen was paused with
        // the keyboard open, so it is moved back before listening again.
        if (state == 2) {
            this.onKeyboardHide()
        }

        // The activity passes itself, so BaseActivity must implement View.OnLayoutChangeListener.
        binding.root.addOnLayoutChangeListener(this)
    }

    override fun onKeyboardShow() {
        super.onKeyboardShow()
        // The large title and hint are hidden so the smaller title bar can show the title while
        // space is short.
        this.findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        this.findViewById<TextView>(R.id.tv_title_hint).visibility = View.GONE

        // State 1 guard stops repeated show calls from restarting the slide; only the first call
        // animates and moves state to 2.
        if (state == 1) {
            when (signType) {
                SET_PASSWORD -> {
                    binding.titleLayout.titleText.text = getString(R.string.service_sia_set_password)
                }
                CHANGE_PASSWORD -> {
                    binding.titleLayout.titleText.text = getString(R.string.service_sia_change_password)
                }
            }
            // Slides rlMove from its current offset up to -120 dp, converted to pixels by
            // AppUtils.dp2px, over 200 ms at constant speed.
            animator = ObjectAnimator.ofFloat(binding.rlMove, "translationY", -AppUtils.dp2px(context!!, 120).toFloat())
            animator?.apply {
                interpolator = LinearInterpolator()
                duration = 200
                start()
            }
            state = 2
        }
    }

    override fun onKeyboardHide() {
        super.onKeyboardHide()
        this.findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
        this.findViewById<TextView>(R.id.tv_title_hint).visibility = View.VISIBLE

        // Only undoes a slide that actually happened; repeated hide calls in state 1 just keep the
        // large titles visible.
        if (state == 2) {
            // The large title is visible again, so the title bar text is cleared to avoid showing
            // the title twice.
            binding.titleLayout.titleText.text = ""
            animator = ObjectAnimator.ofFloat(binding.rlMove, "translationY", 0f)
            animator?.apply {
                interpolator = LinearInterpolator()
                duration = 200
                start()
            }
            // Back to state 1, so the next keyboard show may slide the block up again.
            state = 1
        }
    }
}
