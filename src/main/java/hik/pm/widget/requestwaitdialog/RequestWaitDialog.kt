/*
 * Shows a centred dialog with a spinning scanner image, a time text and a vertical list of steps.
 * Chainable setters write straight into the inflated views, and because the content view is set in
 * init, they work before show. show starts the rotation, the time task and a step refresh; dismiss
 * cancels the rotation and stops the time task. When the time view reports a stop, timeUpCallback
 * runs, and setErrorStep also stops the time task.
 */
package hik.pm.widget.requestwaitdialog

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * RequestWaitDialog [ RequestWaitDialog(context)
 *                        .setScannerImage(R.drawable.xxxx)
 *                        .setCurrentTime(xxxx)
 *                        .setTimeColor(R.color.xxxx)
 *                        .setDefaultDescColor(R.color.xxxx)
 *                        .setCompletedDescColor(R.color.xxxx)
 *                        .setSteps(listOf())
 *                        .show() ]
 */
class RequestWaitDialog(context: Context) : Dialog(context, R.style.RequestWaitDialog) {
    /**
     * When null, the stop of the time view has no further effect.
     */
    var timeUpCallback: (() -> Unit)? = null

    private var scannerAnim: ObjectAnimator? = null

    init {
        setContentView(R.layout.request_wait_dialog)
        setupDialog()
    }

    /**
     * 设置基础属性
     */
    private fun setupDialog() {
        // Back press and outside touches are disabled below, so this button is the only way for
        // the user to close the dialog.
        findViewById<ImageView>(R.id.widget_close)
            .setOnClickListener { dismiss() }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.setGravity(Gravity.CENTER)
    }

    /**
     * Runs on every show: the earlier rotation animator is cancelled and the stop callback is set
     * again.
     */
    private fun startAnimations() {
        findViewById<TimeTextView>(R.id.time)
            .setOnStopTime {
                timeUpCallback?.invoke()
            }
        val objectAnim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.scanner_iv), "rotation", 0.0f, 360.0f)
        // A repeat count of -1 repeats forever, one full turn every 1800 ms.
        objectAnim.repeatCount = -1
        objectAnim.interpolator = LinearInterpolator()
        objectAnim.duration = 1800
        objectAnim.start()
        // The new animator starts before the old one is cancelled, so repeated shows never leave
        // two rotations running.
        scannerAnim?.cancel()
        scannerAnim = objectAnim
    }

    override fun show() {
        super.show()
        startAnimations()
        findViewById<TimeTextView>(R.id.time).task.start()
        findViewById<VerticalStepView>(R.id.stepView).refresh()
    }

    override fun dismiss() {
        super.dismiss()
        scannerAnim?.cancel()
        scannerAnim = null
        findViewById<TimeTextView>(R.id.time).task.stop()
    }

    fun setScannerImage(@DrawableRes redId: Int): RequestWaitDialog {
        findViewById<ImageView>(R.id.scanner_iv)
            .setImageResource(redId)
        return this
    }

    fun setCurrentTime(time: Int): RequestWaitDialog {
        findViewById<TimeTextView>(R.id.time).setCurrentTime(time)
        return this
    }

    fun setTimeColor(@ColorRes colorId: Int): RequestWaitDialog {
        findViewById<TimeTextView>(R.id.time).setTextColor(ContextCompat.getColor(context, colorId))
        return this
    }

    fun setDefaultDescColor(@ColorRes colorId: Int): RequestWaitDialog {
        findViewById<VerticalStepView>(R.id.stepView).setDefaultDescTextColor(colorId)
        return this
    }

    fun setCompletedDescColor(@ColorRes colorId: Int): RequestWaitDialog {
        findViewById<VerticalStepView>(R.id.stepView).setCompletedDescTextColor(colorId)
        return this
    }

    fun setSteps(mData: List<StepModel>): RequestWaitDialog {
        // The view receives a mutable copy, so later changes to the caller's list do not reach it.
        findViewById<VerticalStepView>(R.id.stepView).setData(mData.toMutableList())
        return this
    }

    /**
     * Unlike setErrorStep, this leaves the time task running.
     */
    fun setCompletedStep(step: Int) {
        findViewById<VerticalStepView>(R.id.stepView).setCompletedStep(step)
    }

    fun setErrorStep(step: Int) {
        findViewById<VerticalStepView>(R.id.stepView).setErrorStep(step)
        findViewById<TimeTextView>(R.id.time).task.stop()
    }
}
