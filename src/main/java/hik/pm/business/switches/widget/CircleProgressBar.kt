/*
 * Draws a circular progress indicator with three layers: a background ring, a progress arc and
 * center text. The center text is either a rounded percentage or two lines of text with an
 * optional divider between them. All styling is read once from XML attributes, and
 * mCenterTextIsProgress, fixed at construction, decides which text fields and paints are set up.
 * setProgress clamps the value and animates it from the previous target over 1500 ms. Each
 * animation frame writes mCurrentProgress and requests a redraw. onDraw recomputes the center and
 * radius from the width on every pass before drawing the layers.
 */
package hik.pm.business.switches.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import hik.pm.business.switches.R

class CircleProgressBar(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : View(context, attrs, defStyleAttr) {
    val mCenterTextIsProgress: Boolean//文字是否作为进度显示
    var mRingColor: Int = 0
    var mRingProgressColor: Int = 0
    var mProgressTextColor: Int = 0
    var mProgressTextSize: Float = 0f
    var mLineTopTextColor: Int = 0
    var mLineTopTextSize: Float = 0f

    var mLineBottomTextColor: Int = 0
    var mLineBottomTextSize: Float = 0f
    var  mLineTopText :String ?= null
    var  mLineBottomText :String ?= null

    private var mCurrentProgress: Float = 0.toFloat()

    //中心点
    private var centerPos: Int = 0

    private var ringRadius: Int = 0
    private val ringPaint = Paint()
    private val ringProgressPaint = Paint()
    private val textPaint = Paint()
    private var mLastProgress: Float = 0.toFloat()
    private var arcRect: RectF? = null
    private var isArcRectReady: Boolean = false
    private val progressAnimator: ValueAnimator

    /**
     * Created only in initPaints when the center text is not a percentage, and read only in the
     * two-line branch of drawCenterText.
     */
    private lateinit var mLineBottomTextPaint: Paint
    private var mHaveLine = true

    private var mRingWidth: Float = 0.toFloat()

    fun setHaveLine(haveLine: Boolean) {
        mHaveLine = haveLine

    }

    /**
     * When mCenterTextIsProgress is true, the two-line text fields keep their defaults. Otherwise
     * the percentage color and size stay at zero.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar)

        mCenterTextIsProgress = typedArray.getBoolean(R.styleable.CircleProgressBar_cb_text_is_progress, true)

        mHaveLine = typedArray.getBoolean(R.styleable.CircleProgressBar_cb_line_is_have, true)

        mRingColor = typedArray.getColor(R.styleable.CircleProgressBar_cb_ring_bg_color, Color.WHITE)
        mRingProgressColor = typedArray.getColor(R.styleable.CircleProgressBar_cb_ring_progress_color, Color.BLUE)

        if (mCenterTextIsProgress) {
            mProgressTextColor = typedArray.getColor(R.styleable.CircleProgressBar_cb_progress_text_color, Color.BLACK)
            mProgressTextSize = typedArray.getDimension(R.styleable.CircleProgressBar_cb_progress_text_size, 16f)
        } else {
            mLineTopTextColor = typedArray.getColor(R.styleable.CircleProgressBar_cb_line_top_text_color, Color.BLACK)
            mLineTopTextSize = typedArray.getDimension(R.styleable.CircleProgressBar_cb_line_top_text_size, 14f)

            mLineBottomTextColor = typedArray.getColor(R.styleable.CircleProgressBar_cb_line_bottom_text_color, Color.BLACK)
            mLineBottomTextSize = typedArray.getDimension(R.styleable.CircleProgressBar_cb_line_bottom_text_size, 10f)

            mLineTopText = typedArray.getString(R.styleable.CircleProgressBar_cb_line_top_text)
            mLineBottomText = typedArray.getString(R.styleable.CircleProgressBar_cb_line_bottom_text)
        }
        mRingWidth = typedArray.getDimension(R.styleable.CircleProgressBar_cb_ring_width, 10f)
        mCurrentProgress = typedArray.getFloat(R.styleable.CircleProgressBar_cb_current_progress, 0f)
        typedArray.recycle()
        initPaints()

        mLastProgress = mCurrentProgress
        // The first animation runs from 0 to the XML progress, so a view inflated with 40 sweeps
        // up to 40 over 1.5 s. At 0 the animation is not started.
        progressAnimator = ValueAnimator.ofFloat(0f, mLastProgress)
        progressAnimator.duration = 1500
        // Each frame copies the animated value into mCurrentProgress and schedules a redraw;
        // postInvalidate may be called off the UI thread.
        progressAnimator.addUpdateListener { valueAnimator ->
            mCurrentProgress = valueAnimator.animatedValue as Float
            postInvalidate()
        }
        if (mCurrentProgress > 0) {
            progressAnimator.start()
        }
    }

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The center and radius come from the width alone and serve both axes. Half the stroke is
        // subtracted because the stroke is centered on the circle's path: width 200 and ring width
        // 10 give center 100 and radius 95, so the outer edge reaches 100.
        centerPos = width / 2
        ringRadius = (centerPos - mRingWidth / 2).toInt()
        // The arc bounds are built on the first draw only, and later size changes keep that first
        // rectangle.
        if (!isArcRectReady) {
            initArcRect()
        }
        drawRing(canvas)
        drawCenterText(canvas)
        drawProgressArc(canvas)
    }

    /**
     * 画圆环
     *
     * @param canvas 画布
     */
    private fun drawRing(canvas: Canvas) {
        // Reset on every draw because the divider in drawCenterText sets this shared paint to a
        // quarter of the ring width.
        ringPaint.strokeWidth = mRingWidth
        canvas.drawCircle(centerPos.toFloat(), centerPos.toFloat(), ringRadius.toFloat(), ringPaint)
    }

    /**
     * 画文本
     *
     * @param canvas 画布
     */
    private fun drawCenterText(canvas: Canvas) {
        if (mCenterTextIsProgress) {
            // Rounds to the nearest whole percent: progress 37.6 of max 100 gives 37.6 + 0.5 =
            // 38.1, which is shown as 38%.
            val percentageFrom0To100 = (mCurrentProgress * 100 / mMaxProgress + 0.5).toInt()
            val length = textPaint.measureText(percentageFrom0To100.toString() + "%")
            // The baseline is lowered by a third of the text size so the digits sit roughly
            // centered vertically.
            canvas.drawText(percentageFrom0To100.toString() + "%", centerPos - length / 2, centerPos + mProgressTextSize / 3, textPaint)
        } else {
            var length = textPaint.measureText(mLineTopText)
            canvas.drawText(mLineTopText!!, centerPos - length / 2, centerPos.toFloat(), textPaint)

            // The divider is as long as the ring width, centered horizontally, and placed a third
            // of the top text size below the center baseline.
            if (mHaveLine){
                ringPaint.strokeWidth = mRingWidth / 4
                canvas.drawLine(centerPos - mRingWidth / 2, centerPos + mLineTopTextSize / 3, centerPos + mRingWidth / 2, centerPos + mLineTopTextSize / 3, ringPaint)
            }


            length = mLineBottomTextPaint.measureText(mLineBottomText)
            // The bottom line's baseline sits one top-text size plus a quarter ring width below
            // the center.
            canvas.drawText(mLineBottomText!!, centerPos - length / 2, centerPos + mLineTopTextSize + mRingWidth / 4, mLineBottomTextPaint)

        }
    }

    /**
     * 画进度圆弧
     *
     * @param canvas 画布
     */
    private fun drawProgressArc(canvas: Canvas) {
        // Sweeps clockwise from 12 o'clock (-90 degrees): 25 of max 100 gives 90 degrees, a
        // quarter circle.
        canvas.drawArc(arcRect!!, -90f, 360 * mCurrentProgress / mMaxProgress, false, ringProgressPaint)
    }

    var mMaxProgress: Float = 100f

    /**
     * Only stores the value; it takes effect at the next draw and in later setProgress clamping.
     */
    @Synchronized
    fun setMaxProgress(maxProgress: Float) {
        this.mMaxProgress = maxProgress
    }

    /**
     * Negative values are ignored and values above the max are clamped, then the arc animates from
     * the last target. For example, last 30, max 100 and a call with 150 animate 30 to 100 over
     * 1.5 s. mLastProgress is set to the target immediately, so a call during an animation starts
     * from the previous target rather than the value on screen.
     */
    @Synchronized
    fun setProgress(progress: Float) {
        if (progress < 0) {
            return
        }
        if (progress > mMaxProgress) {
            mCurrentProgress = mMaxProgress
        } else {
            mCurrentProgress = progress
        }
        progressAnimator.setFloatValues(mLastProgress, mCurrentProgress)
        progressAnimator.start()
        mLastProgress = mCurrentProgress
    }

    private fun initPaints() {
        ringPaint.color = mRingColor
        ringPaint.style = Paint.Style.STROKE
        ringPaint.strokeWidth = mRingWidth
        ringPaint.isAntiAlias = true // 抗锯齿

        ringProgressPaint.strokeWidth = mRingWidth
        ringProgressPaint.isAntiAlias = true // 抗锯齿
        ringProgressPaint.color = mRingProgressColor
        ringProgressPaint.style = Paint.Style.STROKE


        textPaint.isAntiAlias = true // 抗锯齿
        textPaint.isFakeBoldText = true

        if (mCenterTextIsProgress) {
            textPaint.color = mProgressTextColor
            textPaint.textSize = mProgressTextSize
        } else {
            textPaint.color = mLineTopTextColor
            textPaint.textSize = mLineTopTextSize


            mLineBottomTextPaint = Paint()
            mLineBottomTextPaint.isAntiAlias = true // 抗锯齿
            mLineBottomTextPaint.color = mLineBottomTextColor
            mLineBottomTextPaint.textSize = mLineBottomTextSize
            textPaint.typeface = Typeface.DEFAULT // 创建字体类型
        }
    }

    private fun initArcRect() {
        isArcRectReady = true
        arcRect = RectF((centerPos - ringRadius).toFloat(), (centerPos - ringRadius).toFloat(), (centerPos + ringRadius).toFloat(), (centerPos + ringRadius).toFloat())
    }


}
