/*
 * A View whose background is a circular loading drawable, spun endlessly around its own centre
 * while loading. startLoading builds a new RotateAnimation from the current duration and
 * interpolator, so changes to either take effect only on the next start. stopLoading clears the
 * animation and resets the flag.
 */
package hik.pm.widget.modify.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    var duration = 1000 // 动画时长
    var interpolator: Interpolator = LinearInterpolator() // 运动路经
    private var loading = false // 是否正在加载中

    init {
        setBackgroundResource(R.drawable.widget_md_circle_loading)
    }

    /**
     * 设置是否正在加载
     */
    fun setLoading(isLoading: Boolean) {
        // Only changes the flag; it neither starts nor stops the rotation.
        loading = isLoading
    }

    /**
     * 开始加载动画
     */
    fun startLoading() {
        // Blocks a second call from stacking another endless rotation; setLoading(true) beforehand
        // does not stop the rotation from starting when none is running.
        if (loading && animation != null) {
            return
        }
        loading = true
        // A pivot of 0.5 relative to self turns the view around its centre, one full turn per
        // duration.
        val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.duration = duration.toLong()
        rotateAnimation.interpolator = interpolator
        rotateAnimation.repeatCount = Animation.INFINITE
        startAnimation(rotateAnimation)
    }

    /**
     * 停止加载动画
     */
    fun stopLoading() {
        clearAnimation()
        loading = false
    }
}
