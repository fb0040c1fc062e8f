/*
 * Lets the installer user change their password. Three fields feed a text watcher that marks the
 * confirm button selected only while all three hold non-blank text. A click on the selected button
 * validates the input, encrypts the old password and the first new password through AppUtils, and
 * asks the view model to change the password for HikCloudAccount.installerUserId. LiveData results
 * from the view model then drive the screen: loading shows a progress dialog, success shows a
 * toast and closes the activity, and an error shows the returned message. Observers are registered
 * in onCreate before the click listener is bound.
 */
package hik.pm.business.sinstaller.ui.user.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityMineChangeBinding
import hik.pm.business.sinstaller.ui.user.base.BaseActivity
import hik.pm.business.sinstaller.ui.user.utils.AppUtils
import hik.pm.business.sinstaller.ui.user.viewmodel.MineChangePwdVM
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.service.sentinelsinstaller.base.Status
import hik.pm.service.sentinelsinstaller.data.user.UserDean
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil
import java.util.regex.Pattern

class MineChangePwdActivity : BaseActivity() {

    lateinit var binding: BusinessInstallerActivityMineChangeBinding
    private lateinit var viewModel: MineChangePwdVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.business_installer_activity_mine_change)
        viewModel = ViewModelProviders.of(this).get(MineChangePwdVM::class.java)
        observeViewModel()
        bindListeners()
        //初始化 ui 标题栏信息
        binding.layoutTitle.titleText.text = this.getString(R.string.business_installer_mine_change_pwd_title)
    }

    private fun observeViewModel() {
        // Each emission of the change-password result moves the loading dialog through its states.
        // Only SUCCESS closes the screen, so after an ERROR the user stays on the form with their
        // input kept for a retry.
        viewModel.getChangePwdResult().observe(this, Observer { result->
            when(result.status) {
                Status.LOADING -> showLoading("请稍后")
                Status.SUCCESS -> {
                    dismissLoading()
                    result.data!!
                    ToastUtil(hostContext, CommonToastType.SUCCESS)
                            .show(getString(R.string.business_installer_change_succeed))
                    finish()
                }
                Status.ERROR -> {
                    dismissLoading()
                    val code = result.code
                    val errorMsg: String? = result.errorMessage
                    ToastUtil(hostContext, CommonToastType.WARN)
                            .show(errorMsg!!)
                }
            }
        })

        // The login result is observed the same way. On success it only dismisses the loading
        // dialog and closes the screen; the returned UserDean is not used here.
        viewModel.getLoginResult().observe(this, Observer { result->
            when(result.status){
                Status.LOADING -> showLoading("请稍后")
                Status.SUCCESS ->{
                    dismissLoading()
                    val userDean: UserDean = result.data!!
                    finish()
                }
                Status.ERROR -> {
                    dismissLoading()
                    val code = result.code
                    val errorMsg: String? = result.errorMessage
                    ToastUtil(hostContext, CommonToastType.WARN)
                            .show(errorMsg!!)
                }
            }
        })
    }

    private fun bindListeners() {
        binding.layoutTitle.titleBack.setOnClickListener {
            //X 关闭按钮
            finish()
        }
        // Each field gets its own watcher, but every watcher reads all three fields, so editing
        // any one of them re-evaluates the button state.
        binding.pwdNewTwo.addTextChangedListener(createPasswordWatcher())
        binding.pwdOld.addTextChangedListener(createPasswordWatcher())
        binding.pwdNewOne.addTextChangedListener(createPasswordWatcher())
        val change : TextView = findViewById(R.id.change_pwd)
        change.setOnClickListener {
            //点击确定事件
            if (change.isSelected){
                hideSoftkeyboard(it)
                // Values are trimmed, so leading and trailing spaces are dropped before validation
                // and encryption. Only inner spaces reach the space check in isComplexPassword.
                val oldPwd = findViewById<EditText>(R.id.pwd_old).text.toString().trim()
                val newPwdOne = findViewById<EditText>(R.id.pwd_new_one).text.toString().trim()
                val newPwdTwo = findViewById<EditText>(R.id.pwd_new_two).text.toString().trim()
                if (validateInputs(oldPwd,newPwdOne,newPwdTwo)){

                    // Only the old password and the first new password are sent. The second copy
                    // serves only the equality check in validateInputs.
                    val encryptedOldPwd = AppUtils.encryptPassword(hostContext!!, oldPwd)
                    val encryptedNewPwd = AppUtils.encryptPassword(hostContext!!, newPwdOne)
                    //修改密码
                    viewModel.changePassword(HikCloudAccount.installerUserId,encryptedOldPwd,encryptedNewPwd)
                }
            }
        }
    }

    /**
     * Hides the soft keyboard for the window that holds the given view, using no extra flags.
     */
    fun hideSoftkeyboard(view: View) {
        val imm = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
    }
    private fun createPasswordWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            /**
             * Recomputes the button state on every text change from the trimmed text of all three
             * fields. For example, a field holding only spaces counts as empty and deselects the
             * button.
             */
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val change : TextView = findViewById(R.id.change_pwd)
                val newPwdTwo = binding.pwdNewTwo.text.toString().trim()
                val oldPwd = binding.pwdOld.text.toString().trim()
                val newPwdOne = binding.pwdNewOne.text.toString().trim()
                if (newPwdTwo.isNotEmpty() && oldPwd.isNotEmpty() && newPwdOne.isNotEmpty()){
                    change.setSelected(true)
                }else{
                    change.setSelected(false)
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        }
    }
    /**
     * Checks run in a fixed order, and the first failure shows its own warning toast and returns
     * false, so the user sees one message at a time. The order is old password length, then each
     * new password's length (both use one message), then equality of the two new passwords, then
     * complexity. Each isNullOrEmpty test is already covered by its length < 8 test, because an
     * empty string has length 0.
     */
    private fun validateInputs(oldPwd: String, newPwdOne: String, newPwdTwo: String): Boolean {
        //密码合法性校验
        //旧密码长度校验
        if (oldPwd.isNullOrEmpty() || oldPwd.length < 8) {
            ToastUtil(hostContext, CommonToastType.WARN)
                    .show(getString(R.string.business_installer_change_old_error))
            return false
        }

        //新密码长度校验
        if (newPwdOne.isNullOrEmpty() || newPwdOne.length < 8) {
            ToastUtil(hostContext, CommonToastType.WARN)
                    .show(getString(R.string.business_installer_change_number))
            return false
        }

        if (newPwdTwo.isNullOrEmpty() || newPwdTwo.length < 8) {
            ToastUtil(hostContext, CommonToastType.WARN)
                    .show(getString(R.string.business_installer_change_number))
            return false
        }

        if (newPwdOne != newPwdTwo) {
            ToastUtil(hostContext, CommonToastType.WARN)
                    .show(getString(R.string.business_installer_change_equal_error))
            return false
        }
        //校验新密码
        if (!isComplexPassword(newPwdOne)) {
            ToastUtil(hostContext, CommonToastType.WARN)
                    .show(getString(R.string.business_installer_change_pwd_error))
            return false
        }
        return true
    }

    /**
     * 验证是否包含复杂密码
     * 复杂密码定义: 大写字母|小写字母|数字|特殊字符
     * 至少包含两种, 且不能包含空格
     */
    fun isComplexPassword(str: String): Boolean {
        // Counts how many of the four character classes occur anywhere in the string; the last
        // pattern is the class the comment above calls special characters. For example, "abcd1234"
        // scores 2 (lowercase, digit) and passes, and "abcdefgh" scores 1 and fails. "abcd 1234"
        // fails on the space whatever its count.
        var count = 0
        if (Pattern.compile(".*[0-9]+.*").matcher(str).matches()) {
            count++
        }
        if (Pattern.compile(".*[a-z]+.*").matcher(str).matches()) {
            count++
        }
        if (Pattern.compile(".*[A-Z]+.*").matcher(str).matches()) {
            count++
        }
        if (Pattern.compile(".*[\\x21-\\x2f\\x3a-\\x40\\x5b-\\x60\\x7B-\\x7F]+.*").matcher(str).matches()) {
            count++
        }
        //包含空格的密码不合法
        if (str.indexOf(" ") != -1) {
            return false
        }
        return count >= 2
    }


}
