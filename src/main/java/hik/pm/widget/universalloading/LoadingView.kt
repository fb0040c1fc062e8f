/*
 * Device detail header that switches between a loading state and a result page. XML attributes
 * supply the device name and images before the layout is inflated, and initView wires the back,
 * settings and reload buttons to the public callbacks. setLoading drives the state: it toggles the
 * settings icon, animates the detail background panel between its measured height and zero, starts
 * or stops the shimmer and tells ReloadView which page to show. The reload button calls
 * setLoading() again, so the view returns to its loading state.
 */
package hik.pm.widget.universalloading

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.transitionseverywhere.Fade
import com.transitionseverywhere.Transition
import com.transitionseverywhere.TransitionManager
import com.transitionseverywhere.TransitionSet

class LoadingView @JvmOverloads constructor(
    context: Context,
    private val attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {
    /**
     * 设置设备详情界面高度的全局变量
     */
    private var detailHeight = 0

    /**
     * 设备名称 文案可以在外部替换
     */
    private var deviceName: String? = null

    /**
     * 设备图标 可以在外部替换
     */
    private var deviceImage: Drawable? = null

    /**
     * 设备倒影图标 可以在外部替换
     */
    private var deviceReflectionImage: Drawable? = null

    /**
     * 设置按钮点击后的回调
     */
    var setPageListener: (() -> Unit)? = null

    /**
     * 返回按钮点击后的回调
     */
    var backPageListener: (() -> Unit)? = null


    init {
        // Must run before initView, which reads the name and images these attributes fill.
        loadAttributes()
        initView()
    }

    /**
     * 加载UI的时候同时需要加载自带属性,特别是对于设备图片,设备名称这种可能需要外部加载的图片文字一定要提供入口
     */
    private fun loadAttributes() {
        val typedArray =
            context.theme
                .obtainStyledAttributes(attributeSet, R.styleable.widget_ul_universal_loading, 0, 0)
        deviceName = typedArray.getString(R.styleable.widget_ul_universal_loading_deviceName)
        deviceImage = typedArray.getDrawable(R.styleable.widget_ul_universal_loading_device_iv)
        deviceReflectionImage =
            typedArray.getDrawable(R.styleable.widget_ul_universal_loading_device_reflection_iv)
        // Recycle only after all three values are read; the typed array must not be used
        // afterwards.
        typedArray.recycle()
    }

    private fun initView() {
        inflate(context, R.layout.widget_ul_loadig_view, this)
        // Reload uses the defaults, so a tap means setLoading(true, deviceOffline), which puts the
        // view back in its loading state.
        findViewById<ReloadView>(R.id.reloadView).reLoadData = {
            setLoading()
        }
        findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            backPageListener?.invoke()
        }
        findViewById<ImageView>(R.id.setting_iv).setOnClickListener {
            setPageListener?.invoke()
        }
        deviceImage?.let {
            findViewById<ImageView>(R.id.deviceImage).setImageDrawable(it)
        }
        deviceReflectionImage?.let {
            findViewById<ImageView>(R.id.deviceReflectionImage).setImageDrawable(it)
        }
        deviceName?.let {
            findViewById<TextView>(R.id.deviceNameTv).text = it
        }
        // Height is only known after layout, so it is read in a posted runnable; until that runs
        // detailHeight stays 0, and a setLoading(true) before then would restore the panel to
        // height 0.
        findViewById<LinearLayout>(R.id.detailBackgroundLayout).post {
            detailHeight = findViewById<LinearLayout>(R.id.detailBackgroundLayout).height
        }
    }

    fun setLoading(

        isLoading: Boolean = true,
        defaultPageStatus: DefaultPageStatus = DefaultPageStatus.deviceOffline
    ) {
        val settingIv = findViewById<ImageView>(R.id.setting_iv)
        settingIv.visibility = if (isLoading) View.GONE else View.VISIBLE

        // Result state, e.g. setLoading(false, deviceOverTime): the settings icon shows, the panel
        // collapses to height 0 while bounds, fade and transform transitions run for 800 ms, the
        // shimmer stops and ReloadView shows the timeout page.
        if (!isLoading) {
            TransitionSet()
                .addTransition(com.transitionseverywhere.ChangeBounds())
                .addTransition(Fade().addTarget(findViewById<LinearLayout>(R.id.detailBackgroundLayout)))
                .addTransition(com.transitionseverywhere.ChangeTransform())
                .apply {
                    setDuration(800L)
                    // The transition starts before the height change below, so that change is what
                    // gets animated.
                    TransitionManager.beginDelayedTransition(findViewById<LinearLayout>(R.id.coordinatorLayout), this)
                }
            findViewById<LinearLayout>(R.id.detailBackgroundLayout).apply {
                val params = this.layoutParams as LinearLayout.LayoutParams
                params.height = 0
                layoutParams = params
            }
        } else {
            // Loading state: the panel grows back to the height saved after the first layout,
            // animated over 1000 ms with an ease curve.
            val transition = com.transitionseverywhere.ChangeBounds().apply {
                setInterpolator(FastOutSlowInInterpolator())
                setDuration(1000L)
            }
            findViewById<LinearLayout>(R.id.detailBackgroundLayout).apply {
                val params = this.layoutParams as LinearLayout.LayoutParams
                params.height = detailHeight
                layoutParams = params
            }
            TransitionManager.beginDelayedTransition(findViewById<LinearLayout>(R.id.coordinatorLayout), transition)
            transition.addListener(object : Transition.TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    super.onTransitionEnd(transition)
                }
            })
        }
        findViewById<ShimmerView>(R.id.shimmerView).setShimmerRunning(isLoading)
        findViewById<ReloadView>(R.id.reloadView).setPageStatus(isLoading, defaultPageStatus)
    }

    /**
     * 提供设置设备名称接口
     */
    fun setDeviceName(deviceName: String) {
        // The field is kept in step with the text view; the image setters below change only the
        // image views, not deviceImage or deviceReflectionImage.
        this.deviceName = deviceName
        findViewById<TextView>(R.id.deviceNameTv).text = deviceName
    }

    /**
     * 提供设置设备图片接口
     */
    fun setDeviceImage(@DrawableRes deviceId: Int) {
        findViewById<ImageView>(R.id.deviceImage).setImageResource(deviceId)
    }

    /**
     * 提供设置设备倒影图片的接口
     */
    fun setDeviceReflectionImage(@DrawableRes deviceId: Int) {
        findViewById<ImageView>(R.id.deviceReflectionImage).setImageResource(deviceId)
    }
}
