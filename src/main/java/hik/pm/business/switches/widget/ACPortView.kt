/*
 * Draws a switch front-panel image and its reflection, scaled to the screen width, and paints
 * small bars over port positions: green for connected ports and red, blinking once a second, for
 * ports that report a loss fault. setSwitchType must succeed first, because it picks the model,
 * decodes both bitmaps, sets the destination rectangles and loads the model's horizontal offset;
 * until then, drawing and port updates are skipped. setPortData fills two port-index lists and
 * requests a redraw, and onDraw paints the image, the green bars and the red bars, then starts the
 * blink timer when faults are pending. Detaching recycles the bitmaps, stops the timer and clears
 * the lookup maps, and attaching rebuilds them.
 */
package hik.pm.business.switches.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import hik.pm.business.switches.R
import hik.pm.service.coredata.switches.entity.PortFailureEnum
import hik.pm.service.coredata.switches.entity.PortInfo
import hik.pm.service.coredata.switches.entity.PortLinkStatusEnum
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ACPortView : View {

    /**
     * Both bitmaps are lateinit and assigned only in setSwitchType, so every read of them is
     * guarded by a non-null switchType.
     */
    private lateinit var srcBitmap: Bitmap
    private lateinit var reflectionBitmap: Bitmap
    /**
     * Left start of port 0 in 375-wide design units, copied from switchOffsetMap for the chosen
     * model and added to every port x coordinate.
     */
    private var switchOffset: Int = 0
    private val bitmapPaint = Paint()
    private val portPaint = Paint()
    private val srcRect = Rect()
    private val srcDestRect = Rect()
    private val reflectionRect = Rect()
    private val reflectionDestRect = Rect()
    private val portConnectFaultColor: Int by lazy {
        ContextCompat.getColor(context, R.color.business_sw_red1)
    }
    private val portTransparentColor: Int by lazy {
        ContextCompat.getColor(context, R.color.business_sw_transparent)
    }
    private val portFaultPaint: Paint by lazy {
        Paint().apply {
            color = portConnectFaultColor
            isAntiAlias = true
        }
    }
    /**
     * The three maps are keyed by the SwitchModel strings; they are cleared on detach and refilled
     * by setSwitchType when found empty.
     */
    private val srcBitmapSourceMap = hashMapOf<String, Int>()
    private val srcReflectBitmapSourceMap = hashMapOf<String, Int>()
    private val switchOffsetMap = hashMapOf<String, Int>()


    /**
     * Top edge of every port bar in design units out of designPortHeight (72), so the bars sit at
     * 55/72 of the scaled image height.
     */
    private var portHeightUnit = 55
    private val designWidth = 375
    private val designBaseWidth = 224
    private val designPortHeight = 72
    private val designReflectionHeight = 60

    /**
     * Widths and spacings below are in the same 375-wide design units as switchOffset; portGap is
     * the bar width, portBlinkGap the bar height, portSpacing the step per port and groupSpacing
     * the extra step added once per group of five ports.
     */
    private val portGap = 8
    private val portBlinkGap = 3
    private val portSpacing = 14
    private val groupSpacing = 3
    /**
     * Zero-based port indexes, filled by setPortData and read in onDraw.
     */
    private val connectedPorts = arrayListOf<Int>()
    private val faultPorts = arrayListOf<Int>()
    /**
     * Set when faults are seen and cleared by startFaultBlink, so the redraws the blink itself
     * triggers do not restart the timer.
     */
    private var hasFaultPorts = false
    private var blinkDisposable: Disposable? = null

    private var switchType: String? = null
    //绿色绘制颜色
    private var portNormalColor: Int = 0
    private var viewWidth: Int = 0
    private var portWidth = 0
    private var portHeight = 0
    private var reflectionHeight = 0

    /**
     * A model string is matched by substring against the text passed to setSwitchType, and it also
     * serves as the key of the three resource maps.
     */
    enum class SwitchModel(private val value: String) {
        S_216P("DS-3WS16P"),
        S_208("DS-3WS08"),
        S_216("DS-3WS16"),
        S_2256("DS-3WS256"),
        S_21000("DS-3WS1000");

        fun getValue() = value
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Sizes derive from the screen width rather than the view's measured width. Example:
     * widthPixels 1080 gives portWidth 1080*224/375 = 645, portHeight 645*72/224 = 207 and
     * reflectionHeight 645*60/224 = 172, using integer division.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        fillSourceMaps()

        portNormalColor = ContextCompat.getColor(context, R.color.business_sw_green1)
        portPaint.color = portNormalColor
        portPaint.isAntiAlias = true
        viewWidth = context.resources.displayMetrics.widthPixels
        portWidth = viewWidth * designBaseWidth / designWidth
        portHeight = portWidth * designPortHeight / designBaseWidth
        reflectionHeight = portWidth * designReflectionHeight / designBaseWidth


    }

    private fun fillSourceMaps() {
        srcBitmapSourceMap[SwitchModel.S_216P.getValue()] = R.drawable.business_ac_device_m20_poe
        srcBitmapSourceMap[SwitchModel.S_208.getValue()] = R.drawable.business_ac_device_m30_m50
        srcBitmapSourceMap[SwitchModel.S_216.getValue()] = R.drawable.business_ac_device_m30_m50
        srcBitmapSourceMap[SwitchModel.S_2256.getValue()] = R.drawable.business_ac_devcie_m80
        srcBitmapSourceMap[SwitchModel.S_21000.getValue()] = R.drawable.business_ac_device_3000_1000

        srcReflectBitmapSourceMap[SwitchModel.S_216P.getValue()] = R.drawable.business_ac_device_reflect_m20_poe
        srcReflectBitmapSourceMap[SwitchModel.S_208.getValue()] = R.drawable.business_ac_device_reflect_m30_m50
        srcReflectBitmapSourceMap[SwitchModel.S_216.getValue()] = R.drawable.business_ac_device_reflect_m30_m50
        srcReflectBitmapSourceMap[SwitchModel.S_2256.getValue()] = R.drawable.business_ac_devcie_reflect_m80
        srcReflectBitmapSourceMap[SwitchModel.S_21000.getValue()] = R.drawable.business_ac_device_reflect_3000_1000

        switchOffsetMap[SwitchModel.S_216P.getValue()] = 157
        switchOffsetMap[SwitchModel.S_208.getValue()] = 179
        switchOffsetMap[SwitchModel.S_216.getValue()] = 179
        switchOffsetMap[SwitchModel.S_2256.getValue()] = 151
        switchOffsetMap[SwitchModel.S_21000.getValue()] = 162
    }

    fun setSwitchType(st: String) {
        // The search stops at the first match, so when several model strings occur inside st, the
        // one earliest in enum order is kept. A string with no match leaves any earlier switchType as it was.
        SwitchModel.values().firstOrNull { st.contains(it.getValue()) }?.let {
            switchType = it.getValue()
        }
        if (switchType == null) {
            return
        }
        // The lookups below need switchType to have an entry in every one of the three maps filled
        // by fillSourceMaps. srcBitmap and reflectionBitmap are lateinit and get assigned only
        // here, which is why other methods check switchType before touching them.
        if (srcBitmapSourceMap.isEmpty()) {
            fillSourceMaps()
        }
        srcBitmap = BitmapFactory.decodeResource(context.resources, srcBitmapSourceMap[switchType!!]!!)
        reflectionBitmap = BitmapFactory.decodeResource(context.resources, srcReflectBitmapSourceMap[switchType!!]!!)
        srcRect.set(0, 0, srcBitmap.width, srcBitmap.height)
        // The image is centred horizontally and widened 2 px to the left. With 1080 px it spans x
        // 215..862 and y 0..207, and the reflection below it spans y 209..379.
        srcDestRect.set((viewWidth - portWidth) / 2 - 2, 0, (viewWidth - portWidth) / 2 + portWidth, portHeight)
        reflectionRect.set(0, 0, reflectionBitmap.width, reflectionBitmap.height)
        reflectionDestRect.set((viewWidth - portWidth) / 2 - 2, portHeight + 2, (viewWidth - portWidth) / 2 + portWidth, portHeight + reflectionHeight)
        switchOffset = switchOffsetMap[switchType!!]!!
    }

    /**
     * 区分出已连接端口和故障端口，并获取其端口号
     * @param list      端口数据
     */
    fun setPortData(list: List<PortInfo>?) {
        // The lists are cleared before the null and model checks, so a null list, or a call before
        // any model is set, erases previously drawn bars.
        connectedPorts.clear()
        faultPorts.clear()
        if (list == null) {
            postInvalidate()
            return
        }
        // Without a model nothing is redrawn, and onDraw would skip drawing anyway.
        if (switchType == null) {
            return
        }
        // Port ids are taken as 1-based and stored 0-based. A connected port is never also counted
        // as faulty, and ports that are neither connected nor in one of the three loss states get
        // no bar.
        list.forEach {
            if (it.linkState == PortLinkStatusEnum.CONNECTED) {
                connectedPorts.add(it.id - 1)
            } else if (it.portFailureEnum == PortFailureEnum.ELECTRICALPORTLOST
                    || it.portFailureEnum == PortFailureEnum.OPTICALPORTLOST
                    || it.portFailureEnum == PortFailureEnum.PORTLOSTPOE) {
                faultPorts.add(it.id - 1)
            }
        }
        // hasFaultPorts is only ever set here, never reset, and it is consumed by the next onDraw.
        if (faultPorts.isNotEmpty()) {
            hasFaultPorts = true
        }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (switchType == null) {
            return
        }
        // Order matters: the image is drawn first so that the bars are painted on top of it.
        drawBitmaps(canvas)
        drawConnectedPorts(canvas)
        drawFaultPorts(canvas)
        // The blink starts from the draw pass, after the fault bars have been painted with the
        // current blink colour.
        if (hasFaultPorts) {
            startFaultBlink()
        }
    }

    private fun drawBitmaps(canvas: Canvas) {
        canvas.drawBitmap(srcBitmap, srcRect, srcDestRect, bitmapPaint)
        canvas.drawBitmap(reflectionBitmap, reflectionRect, reflectionDestRect, bitmapPaint)
    }

    private fun drawConnectedPorts(canvas: Canvas) {
        connectedPorts.forEach {

            val left: Float
            val right: Float
            val top: Float
            val bottom: Float
            // Every branch uses the same top and bottom; only the choice between the port and
            // reflection x formulas differs. Index 4 on the 208/216/256 models, and every index
            // but 0 on the 1000 model, is shifted 8 design units right. With S_216P on a 1080 px
            // screen, index 6 has group 1 and left 1080*(157+3+84)/375 = 702.72, right 725.76, top
            // 207*55/72 = 158.125 and bottom 207*58/72 = 166.75.
            when (switchType) {
                SwitchModel.S_216P.getValue() -> {
                    left = calcPortLeft(it)
                    right = calcPortRight(it)
                    top = portHeight * portHeightUnit.toFloat() / designPortHeight
                    bottom = portHeight * (portBlinkGap + portHeightUnit).toFloat() / designPortHeight
                }
                SwitchModel.S_208.getValue(),
                SwitchModel.S_216.getValue(),
                SwitchModel.S_2256.getValue() -> {
                    if (it == 4) {
                        left = calcReflectionLeft(it)
                        right = calcReflectionRight(it)
                        top = portHeight * portHeightUnit.toFloat() / designPortHeight
                        bottom = portHeight * (portBlinkGap + portHeightUnit).toFloat() / designPortHeight
                    } else {
                        left = calcPortLeft(it)
                        right = calcPortRight(it)
                        top = portHeight * portHeightUnit.toFloat() / designPortHeight
                        bottom = portHeight * (portBlinkGap + portHeightUnit).toFloat() / designPortHeight
                    }
                }
                SwitchModel.S_21000.getValue() -> {
                    if (it == 0) {
                        left = calcPortLeft(it)
                        right = calcPortRight(it)
                        top = portHeight * portHeightUnit.toFloat() / designPortHeight
                        bottom = portHeight * (portBlinkGap + portHeightUnit).toFloat() / designPortHeight
                    } else {
                        left = calcReflectionLeft(it)
                        right = calcReflectionRight(it)
                        top = portHeight * portHeightUnit.toFloat() / designPortHeight
                        bottom = portHeight * (portBlinkGap + portHeightUnit).toFloat() / designPortHeight
                    }
                }
                else -> {
                    left = calcPortLeft(it)
                    right = calcPortRight(it)
                    top = portHeight * portHeightUnit.toFloat() / designPortHeight
                    bottom = portHeight * (portBlinkGap + portHeightUnit).toFloat() / designPortHeight
                }
            }
            //绘制背景色上绿色小框
            canvas.drawRect(left, top, right, bottom, portPaint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The bitmaps were recycled by onDetachedFromWindow, so a re-attached view decodes them
        // again through setSwitchType, which also refills the cleared maps.
        if (switchType != null && srcBitmap.isRecycled) {
            setSwitchType(switchType!!)
        }
        // Re-arms the blink, because the timer was disposed on detach while the fault list
        // survived.
        if (faultPorts.isNotEmpty()) {
            hasFaultPorts = true
            invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (switchType != null) {
            // Recycling here is why onAttachedToWindow checks isRecycled before the next draw.
            srcBitmap.recycle()
            reflectionBitmap.recycle()
        }
        blinkDisposable?.dispose()
        srcBitmapSourceMap.clear()
        srcReflectBitmapSourceMap.clear()
        switchOffsetMap.clear()

    }


    private fun startFaultBlink() {
        // Clearing the flag first keeps the timer's own invalidations from restarting the blink on
        // each frame.
        hasFaultPorts = false
        blinkDisposable?.dispose()
        // Observable.interval emits 0, 1, 2, … every second starting at once, off the main thread,
        // so the view is refreshed with postInvalidate. Even ticks paint red and odd ticks
        // transparent, and only the image rectangle is redrawn.
        blinkDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribe {
            if (it.toInt() % 2 == 0) {
                portFaultPaint.color = portConnectFaultColor
            } else {
                portFaultPaint.color = portTransparentColor
            }
            postInvalidate((viewWidth - portWidth) / 2 - 2, 0, (viewWidth - portWidth) / 2 + portWidth, portHeight)
        }
    }

    private fun drawFaultPorts(canvas: Canvas) {
        faultPorts.forEach {
            val left: Float
            val right: Float
            val top: Float
            val bottom: Float
            // Same placement rules as drawConnectedPorts; only the paint differs, and its colour
            // is toggled by the blink timer.
            when (switchType) {
                SwitchModel.S_216P.getValue() -> {
                    left = calcPortLeft(it)
                    right = calcPortRight(it)
                    top = portHeight * portHeightUnit.toFloat() / designPortHeight
                    bottom = portHeight * (portBlinkGap + portHeightUnit).toFloat() / designPortHeight
                }
                SwitchModel.S_208.getValue(),
                SwitchModel.S_216.getValue(),
                SwitchModel.S_2256.getValue() -> {
                    if (it == 4) {
                        left = calcReflectionLeft(it)
                        right = calcReflectionRight(it)
                        top = portHeight * portHeightUnit.toFloat() / designPortHeight
                        bottom = portHeight * (portBlinkGap + portHeightUnit).toFloat() / designPortHeight
                    } else {
                        left = calcPortLeft(it)
                        right = calcPortRight(it)
                        top = portHeight * portHeightUnit.toFloat() / designPortHeight
                        bottom = portHeight * (portBlinkGap + portHeightUnit).toFloat() / designPortHeight
                    }
                }
                SwitchModel.S_21000.getValue() -> {
                    if (it == 0) {
                        left = calcPortLeft(it)
                        right = calcPortRight(it)
                        top = portHeight * portHeightUnit.toFloat() / designPortHeight
                        bottom = portHeight * (portBlinkGap + portHeightUnit).toFloat() / designPortHeight
                    } else {
                        left = calcReflectionLeft(it)
                        right = calcReflectionRight(it)
                        top = portHeight * portHeightUnit.toFloat() / designPortHeight
                        bottom = portHeight * (portBlinkGap + portHeightUnit).toFloat() / designPortHeight
                    }
                }
                else -> {
                    left = calcPortLeft(it)
                    right = calcPortRight(it)
                    top = portHeight * portHeightUnit.toFloat() / designPortHeight
                    bottom = portHeight * (portBlinkGap + portHeightUnit).toFloat() / designPortHeight
                }
            }
            canvas.drawRect(left, top, right, bottom, portFaultPaint)

        }
    }

    private fun calcPortLeft(portIndex: Int): Float {
        // Ports are grouped in fives and each group adds groupSpacing. Index 4 stays in group 0
        // and index 5 starts group 1, so the step between them is 14+3 = 17 design units instead
        // of 14. The design-unit result is scaled by viewWidth/375.
        val group = portIndex / 5
        return viewWidth * (switchOffset + group * groupSpacing + portIndex * portSpacing).toFloat() / designWidth
    }

    private fun calcPortRight(portIndex: Int): Float {
        val group = portIndex / 5
        // Left edge plus portGap (8 design units), so a bar is 8/375 of the screen width wide.
        return viewWidth * (portGap + switchOffset + group * groupSpacing + portIndex * portSpacing).toFloat() / designWidth
    }

    private fun calcReflectionLeft(portIndex: Int): Float {
        val group = portIndex / 5
        // The same as calcPortLeft but shifted 8 design units right, for the ports placed this way
        // in the draw methods.
        return viewWidth * (8 + switchOffset + group * groupSpacing + portIndex * portSpacing).toFloat() / designWidth
    }

    private fun calcReflectionRight(portIndex: Int): Float {
        val group = portIndex / 5
        return viewWidth * (8 + portGap + switchOffset + group * groupSpacing + portIndex * portSpacing).toFloat() / designWidth
    }


}
