/*
 * Draws a circular progress ring made of a base ring, an optional outer ring, a progress arc that
 * sweeps clockwise from the top, and centre text. The centre text is either the rounded percentage
 * or two caller-set lines with an optional divider between them. The constructor reads the styled
 * attributes, sets up the paints and builds an animator whose update listener writes mProgress and
 * requests a redraw; setProgress retargets that animator. Each onDraw recomputes the centre and
 * radii from the width, rebuilds the arc rectangle only after a size change, then draws ring, text
 * and arc in that order.
 */
package hik.pm.business.sinstaller.ui.home.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import hik.pm.business.sinstaller.R

/**
 * CircleProgressBar（圆形环形进度控件）.
 *
 */
class CircleProgressBar : View {
    //默认为true
    val mCenterTextIsProgress: Boolean
    //圆环颜色
    var mRingColor: Int = 0
    /**
     * This initial value is always replaced in the constructor by the attribute read.
     */
    var mRingOutsideColor = 0xf5a623
    //圆环进度颜色
    var mRingProgressColor: Int = 0
    //圆内进度文字颜色
    var mProgressTextColor = 0
    //进度文字大小
    var mProgressTextSize: Float = 0.toFloat()
    //圆环内上面文字颜色
    var mLineTopTextColor = 0
    //圆环内上面文字大小
    var mLineTopTextSize: Float = 0.toFloat()
    //圆环内部底部文字颜色
    var mLineBottomTextColor = 0
    //圆环内部底部文字大小
    var mLineBottomTextSize: Float = 0.toFloat()
    //圆环内部上面文字内容
    var mLineTopText: String = ""
    //// 圆环内部底部文字内容
    var mLineBottomText: String = ""
    //两行文字距离
    var mTextPadding: Float = 0.toFloat()
    //默认有中间一条线
    private var mHaveLine: Boolean = true
    //内外圆环的半径
    private var mRingRadius: Int = 0
    /**
     * Radius of the centre line of the base ring's stroke, so a stroke of width mRingWidth reaches
     * out to mRingRadius; the progress arc uses the same radius.
     */
    private var mCircleRadius: Int = 0
    // 圓環的宽度、外環宽度
    private var mRingWidth: Float = 0.toFloat()
    /**
     * Divisor for both the percentage text and the sweep angle. A change is not redrawn at once;
     * it takes effect on the next draw and in later setProgress clamping.
     */
    var mMaxProgress: Float = 100f

    /**
     * The constructor replaces this with the attribute, which defaults to 0, and 0 skips the outer
     * ring in drawRing.
     */
    private var mRingOutWidth: Float = 55f
    // 当前进度
    private var mProgress: Float = 0.toFloat()
    // 动画progress
    private var mAnimatedProgress: Float = 0.toFloat()

    /**
     * Half the view width, used as both the x and the y of the centre.
     */
    private var mCenter: Int = 0
    /**
     * Created on the first draw and then reused until the view size changes, which rebuilds it
     * on the next draw.
     */
    private var mArcRect: RectF? = null
    /**
     * Set up in initPaints only when mCenterTextIsProgress is false, and read only in the matching
     * branch of drawProgressText; since that flag is a val, the two always agree.
     */
    private lateinit var mLineBottomTextPaint: Paint

    private val mRingPaint = Paint()
    private val mRingOutsidePaint = Paint()
    private val mRingProgressPaint = Paint()
    private val mTextPaint = Paint()
    /**
     * Moves mProgress from the previous target to the new one over 1500 ms. mAnimatedProgress
     * holds the last target, not the value currently on screen.
     */
    private val mAnimator: ValueAnimator
    /**
     * Cleared by onSizeChanged and set again by initArcRect.
     */
    private var mRectInitialized = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CircleProgressBar
        )
        this.mCenterTextIsProgress =
            typedArray.getBoolean(R.styleable.CircleProgressBar_cb_text_is_progress, true)
        this.mHaveLine = typedArray.getBoolean(R.styleable.CircleProgressBar_cb_line_is_have, true)
        this.mRingColor = typedArray.getColor(R.styleable.CircleProgressBar_cb_ring_bg_color, -1)
        this.mRingOutsideColor =
            typedArray.getColor(R.styleable.CircleProgressBar_cb_ring_out_bg_color, -0xff0001)
        this.mRingProgressColor = typedArray.getColor(
            R.styleable.CircleProgressBar_cb_ring_progress_color,
            -0xff0001
        )
        if (mCenterTextIsProgress) {
            this.mProgressTextColor =
                typedArray.getColor(R.styleable.CircleProgressBar_cb_progress_text_color, -0x1000000)
            this.mProgressTextSize =
                typedArray.getDimension(R.styleable.CircleProgressBar_cb_progress_text_size, 16f)
        } else {
            this.mLineTopTextColor =
                typedArray.getColor(R.styleable.CircleProgressBar_cb_line_top_text_color, -0x1000000)
            this.mLineTopTextSize =
                typedArray.getDimension(R.styleable.CircleProgressBar_cb_line_top_text_size, 14f)
            this.mLineBottomTextColor = typedArray.getColor(
                R.styleable.CircleProgressBar_cb_line_bottom_text_color, -0x1000000
            )
            this.mLineBottomTextSize =
                typedArray.getDimension(R.styleable.CircleProgressBar_cb_line_bottom_text_size, 10f)
            this.mLineTopText = typedArray.getString(R.styleable.CircleProgressBar_cb_line_top_text) ?: ""
            this.mLineBottomText = typedArray.getString(R.styleable.CircleProgressBar_cb_line_bottom_text)
                ?: ""
            this.mTextPadding = typedArray.getDimension(R.styleable.CircleProgressBar_cb_text_padding, 0f)
        }
        this.mRingWidth = typedArray.getDimension(R.styleable.CircleProgressBar_cb_ring_width, 10f)
        this.mRingOutWidth = typedArray.getDimension(R.styleable.CircleProgressBar_cb_ring_out_width, 0f)
        this.mProgress = typedArray.getFloat(R.styleable.CircleProgressBar_cb_current_progress, 0f)
        typedArray.recycle()
        initPaints()

        mAnimatedProgress = mProgress
        // Starts at 0, so a progress given in XML is animated in when the view is created.
        mAnimator = ValueAnimator.ofFloat(0f, mAnimatedProgress)
        mAnimator.duration = 1500
        mAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            this@CircleProgressBar.mProgress = value
            postInvalidate()
        }
        if (mProgress > 0) {
            mAnimator.start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Makes the next onDraw rebuild mArcRect with the radius for the new size.
        mRectInitialized = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mCenter = width / 2 // 获取圆心的x坐标
        // Example: width 200, mRingOutWidth 20 and mRingWidth 10 give centre 100, mRingRadius 80
        // and mCircleRadius 75. The base stroke then covers radii 70 to 80, and the outer stroke,
        // centred at 90, covers 80 to 100, the view's edge.
        mRingRadius = (mCenter - mRingOutWidth).toInt() // 圆环的半径大小 = 圆心 - 外环宽度

        /**
         * 此处我希望画笔中间宽度大小等于圆环宽度
         */
        mCircleRadius = (mRingRadius - mRingWidth / 2).toInt()
        // The arc rect uses the radius from the first draw after each size change.
        if (!mRectInitialized) {
            // Text is drawn before the arc, and the arc is drawn over the base ring's stroke.
            initArcRect()
        }
        /**
         * 画圆环
         */
        drawRing(canvas)

        /**
         * 绘制圆内进度文字
         */
        drawProgressText(canvas)

        /**
         * 绘制进度圆环
         */
        drawProgressArc(canvas)
    }

    /**
     * 绘制圆环
     *
     * @param canvas
     */
    private fun drawRing(canvas: Canvas) {
        // This is reset on every draw because drawProgressText narrows the same paint's stroke to
        // a quarter width for the divider line.
        mRingPaint.strokeWidth = mRingWidth
        canvas.drawCircle(
            mCenter.toFloat(),
            mCenter.toFloat(),
            mCircleRadius.toFloat(),
            mRingPaint
        )
        if (mRingOutWidth > 0) {
            mRingOutsidePaint.strokeWidth = mRingOutWidth
            // The outer stroke is centred half its width beyond mRingRadius, so it starts where
            // the base ring ends; the 0 to 360 sweep gives a full circle.
            canvas.drawArc(
                RectF(
                    mCenter - mRingRadius - mRingOutWidth / 2,
                    mCenter - mRingRadius - mRingOutWidth / 2,
                    mCenter + mRingRadius + mRingOutWidth / 2,
                    mCenter + mRingRadius + mRingOutWidth / 2
                ),
                0f,
                360f,
                false,
                mRingOutsidePaint
            )
        }
    }

    private fun drawProgressText(canvas: Canvas) {
        if (mCenterTextIsProgress) {
            // Rounds half up: progress 66.6 of 100 gives 66.6 + 0.5 = 67.1, shown as "67%".
            val percent = (mProgress * 100 / mMaxProgress + 0.5).toInt()
            val textLength = mTextPaint.measureText("$percent%")
            // Centred horizontally by the measured width; the baseline is moved down by a third of
            // the text size to bring the digits near the middle.
            canvas.drawText(
                "$percent%",
                mCenter - textLength / 2,
                mCenter + mProgressTextSize / 3,
                mTextPaint
            )
        } else {
            val textLength1 = mTextPaint.measureText(mLineTopText)
            canvas.drawText(
                mLineTopText,
                mCenter - textLength1 / 2,
                mCenter.toFloat(),
                mTextPaint
            )
            // The divider is as long as the ring width, centred, and sits a third of the top text
            // size below the top line's baseline.
            if (mHaveLine) {
                mRingPaint.strokeWidth= mRingWidth / 4
                canvas.drawLine(
                    mCenter - mRingWidth / 2, mCenter + mLineTopTextSize / 3,
                    mCenter + mRingWidth / 2, mCenter + mLineTopTextSize / 3, mRingPaint
                )
            }
            val textLength2 = mLineBottomTextPaint.measureText(mLineBottomText)
            // The bottom line's baseline sits half the top text size plus mTextPadding below the
            // centre.
            canvas.drawText(
                mLineBottomText,
                mCenter - textLength2 / 2,
                mCenter + mLineTopTextSize / 2 + mTextPadding,
                mLineBottomTextPaint
            )
        }
    }

    /**
     * 绘制当前进度圆弧
     *
     * @param canvas
     */
    private fun drawProgressArc(canvas: Canvas) {
        // Sweep in degrees: progress 25 of 100 gives 90, an arc from -90 (twelve o'clock)
        // clockwise to three o'clock.
        val sweepArc = 360 * mProgress / mMaxProgress
        // mArcRect is set here because onDraw calls initArcRect before this whenever the flag is
        // cleared.
        canvas.drawArc(mArcRect!!, -90f, sweepArc, false, mRingProgressPaint)
    }

    /**
     * Locks on the view instance, so this cannot interleave with setProgress.
     */
    @Synchronized
    fun setMaxProgress(maxProgress: Float) {
        this.mMaxProgress = maxProgress
    }

    @Synchronized
    fun setProgress(progress: Float) {
        var progress = progress
        // Negative values are ignored, leaving the progress and any running animation as they are.
        if (progress < 0) {
            return
        }

        // Values above the maximum are clamped; for example, 120 with a maximum of 100 becomes
        // 100.
        if (progress > this.mMaxProgress) {
            progress = this.mMaxProgress
        }

        this.mProgress = progress
        // Animates from the previous target: going from 40 to 70 runs 40 to 70. A call during a
        // running animation restarts from the old target, not from the value on screen.
        mAnimator.setFloatValues(mAnimatedProgress, mProgress)
        mAnimator.start()
        mAnimatedProgress = progress
    }

    fun setHaveLine(haveLine: Boolean) {
        // Nothing is invalidated here; the change shows on the next draw.
        mHaveLine = haveLine
    }

    private fun initPaints() {
        mRingPaint.color = mRingColor
        mRingPaint.style = Paint.Style.STROKE
        mRingPaint.strokeWidth = mRingWidth
        mRingPaint.isAntiAlias = true

        mRingOutsidePaint.color = mRingOutsideColor
        mRingOutsidePaint.style = Paint.Style.STROKE
        mRingOutsidePaint.strokeWidth = mRingOutWidth
        mRingOutsidePaint.isAntiAlias = true

        mRingProgressPaint.strokeWidth = mRingWidth
        mRingProgressPaint.isAntiAlias = true
        mRingProgressPaint.color = mRingProgressColor
        mRingProgressPaint.style = Paint.Style.STROKE

        mTextPaint.isAntiAlias = true
        mTextPaint.isFakeBoldText = true
        if (mCenterTextIsProgress) {
            mTextPaint.color = mProgressTextColor
            mTextPaint.textSize = mProgressTextSize
        } else {
            mTextPaint.color = mLineTopTextColor
            mTextPaint.textSize = mLineTopTextSize

            mLineBottomTextPaint = Paint()
            mLineBottomTextPaint.isAntiAlias = true
            mLineBottomTextPaint.color = mLineBottomTextColor
            mLineBottomTextPaint.textSize = mLineBottomTextSize
            // In two-line mode the top line uses the default typeface, still with fake bold set
            // above.
            mTextPaint.typeface = Typeface.DEFAULT
        }
    }

    /**
     * The square has side 2 × mCircleRadius, so the arc runs along the centre of the base ring's
     * stroke.
     */
    private fun initArcRect() {
        mRectInitialized = true
        mArcRect = RectF(
            (mCenter - mCircleRadius).toFloat(), (mCenter - mCircleRadius).toFloat(),
            (mCenter + mCircleRadius).toFloat(), (mCenter + mCircleRadius).toFloat()
        )
    }

}
