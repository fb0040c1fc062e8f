/*
 * Shows a modal licence dialog that the user cannot cancel, with two buttons whose meaning depends
 * on the text they currently show. In the first state, agreeing calls onAgree and closes the
 * dialog, while disagreeing switches to a second-chance state. In that state, the agree button
 * returns to the first state, and the disagree button closes the dialog and calls onDisagree 200
 * ms later. A styled prompt holds two clickable ranges that open the service agreement and the
 * privacy policy in WebActivity.
 */
package hik.pm.business.sinstaller.ui.home

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import hik.pm.business.sinstaller.R
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.sentinelsinstaller.data.user.UserAgreementStore
import hik.pm.service.sinstaller.account.ui.WebActivity

class SoftwareLicensingDialog(context: Context, val listener: OnSoftwareListener) :
    Dialog(context, R.style.business_installer_updateDialog) {
    private lateinit var agreeTv: TextView
    private lateinit var disAgreeTv: TextView
    private lateinit var clickLicensingTv: TextView
    private lateinit var readLicensingTv: TextView
    private lateinit var agreeLicensingTv: TextView
    private lateinit var againDisAgreeTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        initViews()
    }

    private fun initWindow() {
        // Touching outside the dialog and pressing back are both blocked, so the dialog can end
        // only through the two buttons.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.business_installer_dialog_style)
    }

    @SuppressLint("InflateParams")
    private fun initViews() {
        // A null root suits a dialog's content view, and the six lateinit fields are ready only
        // after this runs.
        val view = View.inflate(context, R.layout.business_installer_software_dialog, null)
        setContentView(view)
        agreeTv = view.findViewById(R.id.agreeTv)
        disAgreeTv = view.findViewById(R.id.disAgreeTv)
        clickLicensingTv = view.findViewById(R.id.clickSoftwareLicensingTv)
        readLicensingTv = view.findViewById(R.id.readPointTv)
        agreeLicensingTv = view.findViewById(R.id.agreeLicensingTv)
        againDisAgreeTv = view.findViewById(R.id.againDisAgreeTv)
        agreeTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The state is read from the button's text. It shows kAgree in the first state and
                // kThinkAgain in the second, where a tap goes back to the first state.
                if (agreeTv.text == context.getString(R.string.business_installer_kAgree)) {
                    listener.onAgree()
                    dismiss()
                } else {
                    showAgreementState()
                }
            }
        })
        disAgreeTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // In the second state the button shows kDisAgreeAndQuit, so a tap dismisses the
                // dialog and then reports the refusal.
                if (disAgreeTv.text == context.getString(R.string.business_installer_kDisAgree)) {
                    showAgainAgreementState()
                } else {
                    dismiss()
                    // Handler() binds to the calling thread's looper, which here is the click's
                    // main thread, so onDisagree runs after the dismiss has had time to take
                    // effect.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            listener.onDisagree()
                        }
                    }
                            , 200)
                }
            }
        })
        val gotoRegisterWord =
            SpannableString(context.getString(R.string.business_installer_kAddSoftwareLicensingPoint))
        // Character offsets 9–15 and 16–22 index the localized string, so they must move whenever
        // its wording changes.
        gotoRegisterWord.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.business_installer_licensing
                )
            ), 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        gotoRegisterWord.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                // A null agreement from the store still starts WebActivity, but with a null
                // web_url extra.
                val licenseAgreement = UserAgreementStore.instance.getLicenseAgreement()
                val intent = Intent(context, WebActivity::class.java).apply {
                    putExtra("web_title", "服务协议")
                    putExtra("web_url", licenseAgreement?.agreementUrl)
                }
                context.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                // The span takes the paint's link colour and drops the underline.
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        gotoRegisterWord.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.business_installer_licensing
                )
            ), 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        gotoRegisterWord.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                val privacyService = UserAgreementStore.instance.getPrivacyService()
                val intent = Intent(context, WebActivity::class.java).apply {
                    putExtra("web_title", "隐私政策")
                    putExtra("web_url", privacyService?.agreementUrl)
                }
                context.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        clickLicensingTv.movementMethod = LinkMovementMethod.getInstance()
        clickLicensingTv.text = gotoRegisterWord

    }

    /*初始状态*/
    private fun showAgreementState() {
        // State changes apply only while the dialog is showing, because the views come from
        // onCreate.
        if (isShowing) {
            clickLicensingTv.visibility = View.VISIBLE
            readLicensingTv.setText(R.string.business_installer_kSoftwareLicensingReadPoint)
            agreeLicensingTv.visibility = View.VISIBLE
            againDisAgreeTv.visibility = View.GONE
            agreeTv.setText(R.string.business_installer_kAgree)
            disAgreeTv.setText(R.string.business_installer_kDisAgree)
        }
    }

    /*再次弹出对话框*/
    private fun showAgainAgreementState() {
        if (isShowing) {
            clickLicensingTv.visibility = View.GONE
            readLicensingTv.setText(R.string.business_installer_kSoftwareLicensingAgainReadPoint)
            agreeLicensingTv.visibility = View.GONE
            againDisAgreeTv.visibility = View.VISIBLE
            agreeTv.setText(R.string.business_installer_kThinkAgain)
            disAgreeTv.setText(R.string.business_installer_kDisAgreeAndQuit)
        } else {
            // The dialog leaves no log entry when showAgreementState skips its update, only here.
            GaiaLog.debug("SoftwareLicensingDialog", "出错")
        }
    }

    /**
     * onAgree fires before dismiss(), while onDisagree fires 200 ms after it.
     */
    interface OnSoftwareListener {
        fun onAgree()
        fun onDisagree()
    }

    companion object
}
