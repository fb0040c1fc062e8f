/*
 * Draws an animated success mark: a circle arc sweeps in, then a check mark is drawn in two
 * strokes, all driven by one progress value from 0 to 1. onLayout derives the centre from the
 * width, and through initPaint it sets up the paints and the three check points. onDraw turns the
 * current progress into the arc sweep and the line lengths. startAnimation runs a ValueAnimator
 * that writes progress and invalidates on each frame, and reports start, cancel and end to the
 * listener. Layout must run before any drawing, because the paints are only created there.
 */
package hik.pm.widget.modify.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator

class SucceedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    //view 宽度
    private var measuredWidth = 0
    private var viewWidth = 0

    //线宽
    private var lineWidth = 0

    //圆心 x 坐标
    private var centerX = 0

    /**
     * 打勾路经各关键点
     * checkStartX[Y]   对号 start 点
     * checkMidX[Y]     对号 mid 点
     * checkEndX[Y]     对号 end 点
     */
    private var checkStartX = 0f
    private var checkStartY = 0f
    private var checkMidX = 0f
    private var checkMidY = 0f
    private var checkEndX = 0f
    private var checkEndY = 0f
    /**
     * Created once in initPaint and then reused; drawProgress asserts both paints non-null, which
     * holds once onLayout has run.
     */
    private var arcPaint: Paint? = null
    private var linePaint: Paint? = null

    //进度 [0-0.5 对号前的圆弧][0.5-0.7 对号的第一段][0.7-1 对号的第二段]
    private var progress = 0f

    /**
     * 标记动画是否正在进行中：
     * [startAnimation] 开始动画时置为true
     * onAnimationCancel onAnimationEnd 时置为false
     * @see startAnimation
     */
    private var animating = false

    /**
     * The colour, like the line width, is copied into the paints only in initPaint, so a change
     * shows after the next layout.
     */
    var lineColor = Color.parseColor("#007AFF") // 绘画颜色
    var duration = 1500 // 动画播放时长
    var interpolator: Interpolator = AccelerateDecelerateInterpolator() // 动画运动曲线
    var listener: OnShowAnimationListener? = null // 动画开始、取消、结束监听器

    /**
     * 设置线条宽度
     */
    private fun setLineWidth(lineWidth: Int) {
        this.lineWidth = dpToPx(lineWidth.toFloat())
    }

    /**
     * 创建arcPaint对象
     * 创建 linePaint 对象
     * 计算一些画图关键点的坐标
     */
    @SuppressLint("DrawAllocation")
    private fun initPaint() {
        if (lineWidth == 0) {
            setLineWidth(1)
        }

        if (arcPaint == null) {
            arcPaint = Paint()
        }
        arcPaint?.apply {
            strokeWidth = lineWidth.toFloat()
            color = lineColor
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
        }

        if (linePaint == null) {
            linePaint = Paint()
        }
        linePaint?.apply {
            // The check strokes are drawn 1.5 times thicker than the arc.
            strokeWidth = 1.5f * lineWidth
            color = lineColor
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
        }

        // PI / 4.8 radians is 37.5 degrees; it places the check's end point on the circle, up and
        // to the right of the centre.
        val radian = Math.PI / 4.8

        // Integer arithmetic. Example with centerX 50 and lineWidth 3: start (21, 51), mid (45,
        // 71), end about (90.7, 22.6).
        checkStartX = (centerX * 2 / 5 + lineWidth / 2).toFloat()
        checkStartY = (centerX + lineWidth / 2).toFloat()
        checkMidX = (centerX - 2 * lineWidth + lineWidth / 2).toFloat()
        checkMidY = (centerX * 7 / 5 + lineWidth / 2).toFloat()
        checkEndX = (lineWidth / 2).toFloat() + centerX + centerX * Math.cos(radian).toFloat()
        checkEndY = lineWidth + centerX - centerX * Math.sin(radian).toFloat()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        measuredWidth = getMeasuredWidth()
        viewWidth = width
        // On the first layout lineWidth is still 0, so centerX is width / 2; initPaint then sets
        // the width, and later layouts subtract half of it.
        centerX = width / 2 - lineWidth / 2
        layoutParams.height = height
        initPaint()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawProgress(canvas)
    }

    /**
     * 按照progress 绘制对应图形
     * progress 为 :0.0-0.5 时画圆弧
     * progress 为 :0.5-0.7 时画 对号的第一段
     * progress 为 :0.7-1.0 时画 对号的第二段
     * @see linePaint
     * @see progress
     */
    private fun drawProgress(canvas: Canvas) {
        if (progress > 0) {
            if (progress <= 0.5) {
                // The bounds are inset by half the stroke so the stroke stays inside the view; for
                // width 100 and lineWidth 3 the rect spans 1 to 99.
                val rectF = RectF((lineWidth / 2).toFloat(), (lineWidth / 2).toFloat(), (width - lineWidth / 2).toFloat(), (height - lineWidth / 2).toFloat())
                // A negative sweep draws counter-clockwise from -60 degrees; at progress 0.25 the
                // sweep is -157.5 degrees, and it reaches -315 degrees at 0.5.
                canvas.drawArc(rectF, -60f, -315f * (progress / 0.5f), false, arcPaint!!)
            } else if (progress <= 0.7) {
                val rectF = RectF((lineWidth / 2).toFloat(), (lineWidth / 2).toFloat(), (width - lineWidth / 2).toFloat(), (height - lineWidth / 2).toFloat())
                canvas.drawArc(rectF, -60f, -315f, false, arcPaint!!)
                // The first stroke grows from start toward mid; at progress 0.6 it reaches
                // halfway, since (0.6 - 0.5) / 0.2 = 0.5.
                canvas.drawLine(checkStartX, checkStartY, checkStartX + (checkMidX - checkStartX) * (progress - 0.5f) / 0.2f,
                        checkStartY + (checkMidY - checkStartY) * (progress - 0.5f) / 0.2f, linePaint!!)
            } else {
                val rectF = RectF((lineWidth / 2).toFloat(), (lineWidth / 2).toFloat(), (width - lineWidth / 2).toFloat(), (height - lineWidth / 2).toFloat())
                canvas.drawArc(rectF, -60f, -315f, false, arcPaint!!)
                canvas.drawLine(checkStartX, checkStartY, checkMidX, checkMidY, linePaint!!)
                // The second stroke grows from mid toward end; at progress 0.85 it is halfway,
                // since (0.85 - 0.7) / 0.3 = 0.5.
                canvas.drawLine(checkMidX, checkMidY, checkMidX + (checkEndX - checkMidX) * (progress - 0.7f) / 0.3f,
                        checkMidY + (checkEndY - checkMidY) * (progress - 0.7f) / 0.3f, linePaint!!)
            }
        }
    }


    /**
     * 开始动画：
     * animating 标记动画正在运行，以让此方法在动画运行时不可以被重复调用
     * 动画执行过程中更新 progress 并重绘
     * listener 监听动画的开始、取消和结束
     */
    fun startAnimation() {
        if (animating) return
        animating = true
        ValueAnimator.ofFloat()
        // With three evenly spaced values, progress reaches 1 at half the duration and holds
        // there, so onShowFinished fires only after the full duration. Progress is not reset
        // afterwards, so the finished mark stays drawn.
        val showAnimator = ValueAnimator.ofFloat(0f, 1f, 1f)
        showAnimator.duration = duration.toLong()
        showAnimator.interpolator = interpolator
        showAnimator.addUpdateListener { animation ->
            if (animating) {
                progress = animation.animatedValue as Float
                invalidate()
            }
        }

        showAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                listener?.onShowStarted()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                animating = false
                listener?.onShowCanceled()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animating = false
                listener?.onShowFinished()
            }
        })

        showAnimator.start()
    }

    /**
     * 监听动画开始、取消和结束的回调
     * @param listener
     */
    fun setOnShowAnimationListener(listener: OnShowAnimationListener) {
        this.listener = listener
    }

    /**
     * 将 dp转换为 px
     */
    private fun dpToPx(dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel; at density 2.75, 1dp gives 3.25, truncated to 3.
        return (dp * scale + 0.5f).toInt()
    }

}
