/*
 * Shows a centered waiting dialog whose scanner image spins without end once the dialog is
 * created. onCreate must set the layout before startRotationAnimation, which looks up the image
 * from it. Back presses and outside touches cannot close the dialog, so the caller has to dismiss
 * it.
 */
package hik.pm.business.frontback.device.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import hik.pm.business.frontback.R

/**
 * 请求等待对话框
 */
internal class RequestWaitDialog(context: Context) : Dialog(context, R.style.business_fb_waitDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_fb_request_dialog)
        initWindow()
        startRotationAnimation()
    }

    /**
     * 初始化对话框
     */
    private fun initWindow() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.setGravity(Gravity.CENTER)
    }

    /**
     * 旋转动画
     */
    private fun startRotationAnimation() {
        val animatorSet = AnimatorSet()
        val rotationAnim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.scanner_iv), "rotation", 0f, 360f)
                .apply {
                    // One full turn takes 1800 ms at constant speed because of the linear
                    // interpolator, so the image turns 200 degrees per second.
                    duration = 1800
                    interpolator = LinearInterpolator()
                    repeatCount = ObjectAnimator.INFINITE
                }

        animatorSet.play(rotationAnim)
        animatorSet.start()
    }

}
