/*
 * Holds helpers for the account screens: a click debounce, keyboard hiding, dp conversion, phone
 * and password checks, and password encryption. The checks show a warning toast through ToastUtil
 * and return false on the first rule that fails. encryptPassword hashes the password with MD5,
 * then passes the hash to SafetyUtils.encrypt with a key read from KeyStoreManager. Because this
 * is an object, every caller shares one debounce timestamp.
 */
package hik.pm.service.sinstaller.account.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import hik.pm.service.isapi.base.mall.MD5
import hik.pm.tool.keystore.KeyStoreManager
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil
import java.util.regex.Pattern

object AppUtils {

  /**
   * Starts at 0, so the first call to isIntervalElapsed returns true.
   */
  private var lastClickTime: Long = 0L
  private var clickInterval = 500

  /**
   * Returns true if at least [clickInterval] ms passed since the previous call.
   */
  fun isIntervalElapsed(): Boolean {
    val currentTime = System.currentTimeMillis()
    val isElapsed = currentTime - lastClickTime >= clickInterval
    // The timestamp is stored even when the check fails, so steady tapping keeps extending the
    // wait. With an accepted tap at 1000 ms, a tap at 1300 is rejected and stored, and a tap at
    // 1600 is rejected too, since 1600 minus 1300 is only 300.
    lastClickTime = currentTime
    return isElapsed
  }

  /**
   * 隐藏软键盘
   */
  fun hideSoftInput(view: View) {
    val manager = view.context
        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
  }

  /**
   * dp 转成 px
   *
   * @param dpValue dp
   * @return px
   */
  fun dp2px(context: Context, dpValue: Int): Float {
    val scale = context.resources.displayMetrics.density
    // The result stays a Float, so the added 0.5 is kept. With density 2.0, 10 dp gives 20.5.
    return dpValue * scale + 0.5f
  }

  @JvmStatic fun extractPhoneNumber(phone: String): String {
    // Splits the trimmed text on single spaces and takes the second token, so "86 13912345678"
    // yields "13912345678". Input without a space is returned as passed, untrimmed.
    val list = phone.trim().split(" ")
    return if (list.size >= 2)
      list[1]
    else
      phone
  }

  @JvmStatic fun checkPhoneNumber(mContext: Context, phone: String): Boolean {
    // Length is checked before content, so "1234567890a" passes this check but fails the
    // digits-only pattern below.
    if (phone.length != 11) {
      val toastUtil = ToastUtil(mContext, CommonToastType.WARN)
      toastUtil.show("请输入正确的手机号")
      return false
    }
    val pattern = Pattern.compile("^[0-9]+$")
    val matcher = pattern.matcher(phone)
    if (!matcher.matches()) {
      val toastUtil = ToastUtil(mContext, CommonToastType.WARN)
      toastUtil.show("请输入有效的手机号")
      return false
    }
    return true
  }

  @JvmStatic fun checkPassword(mContext: Context, pwd: String): Boolean {
    if (!isPasswordStrong(pwd)) {
      val toastUtil = ToastUtil(mContext, CommonToastType.WARN)
      toastUtil.show("请输入有效的密码")
      return false
    }
    return true
  }

  @JvmStatic fun encryptPassword(mContext: Context, pwd: String): String {
    // The MD5 digest string, not the raw password, is what gets AES-encrypted.
    val encryptPwd = MD5.md5(pwd)
    val manager = KeyStoreManager(mContext, "DefaultKeyStore")
    return SafetyUtils.encrypt(encryptPwd, manager.decrypt("AES_KEY_16_CHARS", "AES_KEY_16_CHARS", "DEFAULT_ALIAS")).toString()
  }

  /**
   * A password is valid when it contains no space and at least two of:
   * digits, lower case letters, upper case letters, symbols.
   */
  fun isPasswordStrong(password: String): Boolean {
    var score = 0
    // Each pattern is wrapped in .* so that matches() succeeds when the class appears anywhere.
    // Each class adds at most one point, so the score ranges from 0 to 4.
    if (Pattern.compile(".*[0-9]+.*").matcher(password).matches()) {
      score++
    }
    if (Pattern.compile(".*[a-z]+.*").matcher(password).matches()) {
      score++
    }
    if (Pattern.compile(".*[A-Z]+.*").matcher(password).matches()) {
      score++
    }
    // Covers the ASCII ranges outside digits and letters, from 0x21 up to 0x7F.
    if (Pattern.compile(".*[\\x21-\\x2f\\x3a-\\x40\\x5b-\\x60\\x7B-\\x7F]+.*")
            .matcher(password).matches()) {
      score++
    }
    // A space cancels every point. "abc123" scores 2 and passes, "abcdef" scores 1 and fails, and
    // "Abc 123" fails despite three classes.
    if (password.indexOf(" ") != -1) {
      score = 0
    }
    return score >= 2
  }
}
