/*
 * Draws a switch device image with its reflection beneath it, then marks port slots with small
 * bars: green for connected ports and blinking red for ports in one of three loss states. A caller
 * first passes a model string to setSwitchType, which picks both images and a horizontal base
 * offset. It then passes a port list to classifyPorts, which turns each port id into a zero-based
 * slot in an upper or lower row. onDraw converts those slots to pixels with X helpers that scale a
 * 375-unit design width to the display width. Any fault starts a one-second RxJava timer that
 * flips the fault paint and redraws.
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
import hik.pm.service.coredata.switches.entity.PortRunTypeEnum
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * All geometry comes from the display width read at construction, not from onMeasure or the
 * laid-out size, so bars line up with the images only when the view spans the full screen width.
 * The view holds two decoded bitmaps and an RxJava subscription, and onDetachedFromWindow releases
 * both.
 */
class SwitchPortView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    //Layout
    private var viewWidth: Int = 0
    /**
     * Pixel width of the device and reflection images: the display width times 224/375. For
     * example, 1080 * 224 / 375 = 645 after integer division. The images are centred, so they
     * start at (1080 - 645) / 2 = 217 before the 2-pixel correction.
     */
    private var scaledWidth: Int = 0
    /**
     * Pixel height of the device image and the vertical scale for every bar. A design y value v in
     * the 72-unit image height becomes scaledPortHeight * v / 72. For example, 72 * 645 / 224 =
     * 207, so the upper row top at 55 lands at 207 * 55 / 72 = 158.1 px.
     */
    private var scaledPortHeight: Int = 0
    /**
     * Pixel height of the reflection image, 60 design units on the same scale. For example, 60 *
     * 645 / 224 = 172, so on a 1080-pixel display the reflection spans y = 209 to 379.
     */
    private var scaledReflectHeight: Int = 0

    /**
     * Assigned by setSwitchType and re-decoded by onAttachedToWindow. Every read elsewhere sits
     * behind a switchType != null check, and setSwitchType assigns the two together.
     */
    private lateinit var srcBitmap: Bitmap
    /**
     * Decoded and recycled together with srcBitmap. onAttachedToWindow tests only
     * srcBitmap.isRecycled, so the two bitmaps have to stay in step.
     */
    private lateinit var reflectionBitmap: Bitmap
    /**
     * X of the first port bar in design units, measured from the view's left edge rather than the
     * image's. It is copied from reflectOffsetMap, and every X helper adds it before scaling by
     * viewWidth / 375. For example, 150 on a 1080-px display is 1080 * 150 / 375 = 432 px.
     */
    private var baseOffset = 0
    private val bitmapPaint = Paint()
    private val linePaint = Paint()
    /**
     * The source rectangles cover the whole decoded bitmap and the destination rectangles fix the
     * on-screen size, so drawBitmap stretches whatever pixel size the decoder produced.
     */
    private val srcRect = Rect()
    private val srcDestRect = Rect()
    private val reflectRect = Rect()
    private val reflectDestRect = Rect()
    /**
     * Resolved on first use. The blink timer alternates the shared fault paint between this red
     * and the transparent colour below.
     */
    private val portConnectFaultColor by lazy { ContextCompat.getColor(context, R.color.business_sw_red1) }
    private val portTransparentColor by lazy { ContextCompat.getColor(context, R.color.business_sw_transparent) }
    /**
     * One Paint serves every fault bar and is changed from the timer callback, so all red bars
     * turn on and off together. It starts red, so faults are visible even before the first tick.
     */
    private val portFaultPaint by lazy {
        Paint().apply {
            color = portConnectFaultColor
            isAntiAlias = true
        }
    }
    /**
     * Maps a model display name to the drawable for the device face. It is keyed only by
     * SwitchModel names, because setSwitchType replaces every alias with a SwitchModel name before
     * any lookup.
     */
    private val srcBitmapSourceMap = HashMap<String, Int>()
    /**
     * Reflection drawables, keyed by the same names as srcBitmapSourceMap.
     */
    private val srcReflectBitmapSourceMap = HashMap<String, Int>()
    /**
     * Per-model x of slot 0 in design units from the view's left edge; setSwitchType copies the
     * chosen value into baseOffset.
     */
    private val reflectOffsetMap = HashMap<String, Int>()

    private var greenColor = 0
    /**
     * Design-unit y of the top of the upper row of bars within the 72-unit image. The lower row
     * sits columnStep (9) units higher, at 46. Bars drawn with a top of rowHeight + 1 are one unit
     * shorter.
     */
    private var rowHeight = 55
    /**
     * Null until a model string matches. While it is null, onDraw, classifyPorts and
     * onDetachedFromWindow skip their work.
     */
    private var switchType: String? = null

    /**
     * Design frame of the layout, 375 x 224, with a port image 72 units tall and a reflection 60
     * units tall. X helpers scale by viewWidth / 375 and y values by scaledPortHeight / 72.
     */
    private val designWidth = 375
    private val designHeight = 224
    private val designPortHeight = 72
    private val designReflectHeight = 60
    /**
     * Used as the bar width. Every Right helper adds these 4 units to the matching Left sum, which
     * is 4 * 1080 / 375 = 11.52 px on a 1080-px display.
     */
    private val reflectGap = 4
    /**
     * Bar height in design units. An upper bar runs from rowHeight to rowHeight + 3, i.e. 55 to
     * 58, which is 158.1 to 166.8 px for scaledPortHeight 207.
     */
    private val portGap = 3
    /**
     * Horizontal pitch from one slot to the next. The lower-row code also subtracts it from
     * rowHeight, so it is the vertical distance between the two rows as well.
     */
    private val columnStep = 9
    /**
     * Extra horizontal gap added once per group of slots; groups hold 4 or 8 slots depending on
     * the helper. For example, on the 4-slot grid slot 4 sits 4 * 9 + 3 = 39 units right of slot
     * 0. getSixthLeftX adds 1 per group of 6 instead.
     */
    private val rowStep = 3

    /**
     * Set by classifyPorts when any fault slot exists and cleared by startBlink. onDraw therefore
     * starts the timer once per classification rather than on every frame.
     */
    private var blinking = false
    /**
     * Disposed before a new timer is created and on detach, so at most one timer from this view is
     * running.
     */
    private var blinkDisposable: Disposable? = null
    /**
     * These four lists hold zero-based slot indices, not port ids. classifyPorts fills them and
     * onDraw reads them; up lists draw in the upper row and down lists in the lower row. A
     * duplicate slot simply draws the same bar twice.
     */
    private val upConnectedPorts = ArrayList<Int>()
    private val downConnectedPorts = ArrayList<Int>()
    private val upFaultPorts = ArrayList<Int>()
    private val downFaultPorts = ArrayList<Int>()
    //别名机型：型号名称与显示名称不一致，需要映射到对应机型以匹配图片。
    private val modelAliasMap = HashMap<String, String>().apply {
        // Keys are SwitchModelRepeat names and values are SwitchModel names. Every
        // SwitchModelRepeat entry has a key here, so the lookup in setSwitchType yields a name for
        // any matched alias. Several aliases share a target; for example, DS-3E1510-S and
        // DS-3E1G10/TA both resolve to DS-3E1510-E.
        put(SwitchModelRepeat.S_1G08.displayName, SwitchModel.S_1508.displayName)
        put(SwitchModelRepeat.S_1G16.displayName, SwitchModel.S_1516.displayName)
        put(SwitchModelRepeat.S_1G24.displayName, SwitchModel.S_1524.displayName)
        put(SwitchModelRepeat.S_1G10P.displayName, SwitchModel.S_1510P.displayName)
        put(SwitchModelRepeat.S_1G18P.displayName, SwitchModel.S_1518P.displayName)
        put(SwitchModelRepeat.S_1G26P.displayName, SwitchModel.S_1526P.displayName)
        put(SwitchModelRepeat.S_1510S.displayName, SwitchModel.S_1510E.displayName)
        put(SwitchModelRepeat.S_1G10.displayName, SwitchModel.S_1510E.displayName)
        put(SwitchModelRepeat.S_1526S.displayName, SwitchModel.S_1526E.displayName)
        put(SwitchModelRepeat.S_1G26.displayName, SwitchModel.S_1526E.displayName)
        put(SwitchModelRepeat.S_1352SPS.displayName, SwitchModel.S_1352SPE.displayName)
        put(SwitchModelRepeat.S_1552SPS.displayName, SwitchModel.S_1552SPE.displayName)
        put(SwitchModelRepeat.ZD_S1508.displayName, SwitchModel.S_1508.displayName)
        put(SwitchModelRepeat.ZD_S1510.displayName, SwitchModel.S_1510E.displayName)
        put(SwitchModelRepeat.ZD_S1516.displayName, SwitchModel.S_1516.displayName)
        put(SwitchModelRepeat.ZD_S1524.displayName, SwitchModel.S_1524.displayName)
        put(SwitchModelRepeat.ZD_S1526.displayName, SwitchModel.S_1526E.displayName)
        put(SwitchModelRepeat.ZD_S1510P.displayName, SwitchModel.S_1510P.displayName)
        put(SwitchModelRepeat.ZD_S1518P.displayName, SwitchModel.S_1518P.displayName)
        put(SwitchModelRepeat.ZD_S1526P.displayName, SwitchModel.S_1526P.displayName)
        put(SwitchModelRepeat.ZD_S1510SP.displayName, SwitchModel.S_1510SP.displayName)
        put(SwitchModelRepeat.ZD_S1518SP.displayName, SwitchModel.S_1518SP.displayName)
        put(SwitchModelRepeat.ZD_S1526SP.displayName, SwitchModel.S_1526SP.displayName)
        put(SwitchModelRepeat.ZD_S1552SP.displayName, SwitchModel.S_1552SPE.displayName)
        put(SwitchModelRepeat.ZD_S1309.displayName, SwitchModel.S_1309.displayName)
        put(SwitchModelRepeat.ZD_S1318.displayName, SwitchModel.S_1318.displayName)
        put(SwitchModelRepeat.ZD_S1326.displayName, SwitchModel.S_1326.displayName)
        put(SwitchModelRepeat.ZD_S1105P.displayName, SwitchModel.S_1105P.displayName)
        put(SwitchModelRepeat.ZD_S1309P.displayName, SwitchModel.S_1309P.displayName)
        put(SwitchModelRepeat.ZD_S1318P.displayName, SwitchModel.S_1318P.displayName)
        put(SwitchModelRepeat.ZD_S1326P.displayName, SwitchModel.S_1326P.displayName)
        put(SwitchModelRepeat.ZD_S1105SP.displayName, SwitchModel.S_1105SP.displayName)
        put(SwitchModelRepeat.ZD_S1309SP.displayName, SwitchModel.S_1309SP.displayName)
        put(SwitchModelRepeat.ZD_S1318SP.displayName, SwitchModel.S_1318SP.displayName)
        put(SwitchModelRepeat.ZD_S1326SP.displayName, SwitchModel.S_1326SP.displayName)
        put(SwitchModelRepeat.ZD_S1352SP.displayName, SwitchModel.S_1352SPE.displayName)
    }

    /**
     * Fills the three per-model tables, prepares the green paint and computes the scaled image
     * sizes from the display metrics. None of this depends on the model, so setSwitchType can run
     * repeatedly on the same instance.
     */
    init {
        // Several models share one drawable. The 1F models use the images of the matching 13xx
        // models, and S_1510P, S_1518P and S_1526P use the SP images.
        srcBitmapSourceMap[SwitchModel.S_1105P.displayName] = R.drawable.business_sw_device_1105p
        srcBitmapSourceMap[SwitchModel.S_1F05P.displayName] = R.drawable.business_sw_device_1105p
        srcBitmapSourceMap[SwitchModel.S_1105SP.displayName] = R.drawable.business_sw_device_1105p
        srcBitmapSourceMap[SwitchModel.S_1309.displayName] = R.drawable.business_sw_device_1309
        srcBitmapSourceMap[SwitchModel.S_1F09.displayName] = R.drawable.business_sw_device_1309
        srcBitmapSourceMap[SwitchModel.S_1309P.displayName] = R.drawable.business_sw_device_1309p
        srcBitmapSourceMap[SwitchModel.S_1F09P.displayName] = R.drawable.business_sw_device_1309p
        srcBitmapSourceMap[SwitchModel.S_1309SP.displayName] = R.drawable.business_sw_device_1309p
        srcBitmapSourceMap[SwitchModel.S_1318.displayName] = R.drawable.business_sw_device_1318
        srcBitmapSourceMap[SwitchModel.S_1F18.displayName] = R.drawable.business_sw_device_1318
        srcBitmapSourceMap[SwitchModel.S_1318P.displayName] = R.drawable.business_sw_device_1318p
        srcBitmapSourceMap[SwitchModel.S_1F18P.displayName] = R.drawable.business_sw_device_1318p
        srcBitmapSourceMap[SwitchModel.S_1318SP.displayName] = R.drawable.business_sw_device_1318sp
        srcBitmapSourceMap[SwitchModel.S_1326.displayName] = R.drawable.business_sw_device_1326
        srcBitmapSourceMap[SwitchModel.S_1F26.displayName] = R.drawable.business_sw_device_1326
        srcBitmapSourceMap[SwitchModel.S_1326P.displayName] = R.drawable.business_sw_device_1326p
        srcBitmapSourceMap[SwitchModel.S_1F26P.displayName] = R.drawable.business_sw_device_1326p
        srcBitmapSourceMap[SwitchModel.S_1326SP.displayName] = R.drawable.business_sw_device_1326sp
        srcBitmapSourceMap[SwitchModel.S_1508.displayName] = R.drawable.business_sw_device_1508
        srcBitmapSourceMap[SwitchModel.S_1510SP.displayName] = R.drawable.business_sw_device_1510sp
        srcBitmapSourceMap[SwitchModel.S_1516.displayName] = R.drawable.business_sw_device_1516
        srcBitmapSourceMap[SwitchModel.S_1518SP.displayName] = R.drawable.business_sw_device_1518sp
        srcBitmapSourceMap[SwitchModel.S_1524.displayName] = R.drawable.business_sw_device_1524
        srcBitmapSourceMap[SwitchModel.S_1526SP.displayName] = R.drawable.business_sw_device_1526sp
        srcBitmapSourceMap[SwitchModel.S_2310P.displayName] = R.drawable.business_sw_device_2312
        srcBitmapSourceMap[SwitchModel.S_2312.displayName] = R.drawable.business_sw_device_2312
        srcBitmapSourceMap[SwitchModel.S_2320.displayName] = R.drawable.business_sw_device_2320
        srcBitmapSourceMap[SwitchModel.S_2326P.displayName] = R.drawable.business_sw_device_2328
        srcBitmapSourceMap[SwitchModel.S_2328.displayName] = R.drawable.business_sw_device_2328
        srcBitmapSourceMap[SwitchModel.S_2510.displayName] = R.drawable.business_sw_device_2510
        srcBitmapSourceMap[SwitchModel.S_2518.displayName] = R.drawable.business_sw_device_2518
        srcBitmapSourceMap[SwitchModel.S_2526.displayName] = R.drawable.business_sw_device_2526
        srcBitmapSourceMap[SwitchModel.S_3528.displayName] = R.drawable.business_sw_device_3528
        srcBitmapSourceMap[SwitchModel.S_1510P.displayName] = R.drawable.business_sw_device_1510sp
        srcBitmapSourceMap[SwitchModel.S_1518P.displayName] = R.drawable.business_sw_device_1518sp
        srcBitmapSourceMap[SwitchModel.S_1526P.displayName] = R.drawable.business_sw_device_1526sp
        srcBitmapSourceMap[SwitchModel.S_1512.displayName] = R.drawable.business_sw_device_1512
        srcBitmapSourceMap[SwitchModel.S_1306.displayName] = R.drawable.business_sw_device_1306
        srcBitmapSourceMap[SwitchModel.S_1328P.displayName] = R.drawable.business_sw_device_1328hp
        srcBitmapSourceMap[SwitchModel.S_1510E.displayName] = R.drawable.business_sw_device_1510_e_s_1g10
        srcBitmapSourceMap[SwitchModel.S_1310HP.displayName] = R.drawable.business_sw_device_1310hp
        srcBitmapSourceMap[SwitchModel.S_1510HP.displayName] = R.drawable.business_sw_device_1510hp
        srcBitmapSourceMap[SwitchModel.S_1526E.displayName] = R.drawable.business_sw_device_1526_e_s_1g26
        srcBitmapSourceMap[SwitchModel.S_1352SPE.displayName] = R.drawable.business_sw_device_1352sp_e_s
        srcBitmapSourceMap[SwitchModel.S_1552SPE.displayName] = R.drawable.business_sw_device_1552sp_e_s

        // Each reflection drawable is drawn into a rectangle of the same width as its face image,
        // directly beneath it.
        srcReflectBitmapSourceMap[SwitchModel.S_1105P.displayName] = R.drawable.business_sw_device_reflect_1105p
        srcReflectBitmapSourceMap[SwitchModel.S_1F05P.displayName] = R.drawable.business_sw_device_reflect_1105p
        srcReflectBitmapSourceMap[SwitchModel.S_1105SP.displayName] = R.drawable.business_sw_device_reflect_1105p
        srcReflectBitmapSourceMap[SwitchModel.S_1309.displayName] = R.drawable.business_sw_device_reflect_1309
        srcReflectBitmapSourceMap[SwitchModel.S_1F09.displayName] = R.drawable.business_sw_device_reflect_1309
        srcReflectBitmapSourceMap[SwitchModel.S_1309P.displayName] = R.drawable.business_sw_device_reflect_1309p
        srcReflectBitmapSourceMap[SwitchModel.S_1F09P.displayName] = R.drawable.business_sw_device_reflect_1309p
        srcReflectBitmapSourceMap[SwitchModel.S_1309SP.displayName] = R.drawable.business_sw_device_reflect_1309p
        srcReflectBitmapSourceMap[SwitchModel.S_1318.displayName] = R.drawable.business_sw_device_reflect_1318
        srcReflectBitmapSourceMap[SwitchModel.S_1F18.displayName] = R.drawable.business_sw_device_reflect_1318
        srcReflectBitmapSourceMap[SwitchModel.S_1318P.displayName] = R.drawable.business_sw_device_reflect_1318p
        srcReflectBitmapSourceMap[SwitchModel.S_1F18P.displayName] = R.drawable.business_sw_device_reflect_1318p
        srcReflectBitmapSourceMap[SwitchModel.S_1318SP.displayName] = R.drawable.business_sw_device_reflect_1318sp
        srcReflectBitmapSourceMap[SwitchModel.S_1326.displayName] = R.drawable.business_sw_device_reflect_1326
        srcReflectBitmapSourceMap[SwitchModel.S_1F26.displayName] = R.drawable.business_sw_device_reflect_1326
        srcReflectBitmapSourceMap[SwitchModel.S_1326P.displayName] = R.drawable.business_sw_device_reflect_1326p
        srcReflectBitmapSourceMap[SwitchModel.S_1F26P.displayName] = R.drawable.business_sw_device_reflect_1326p
        srcReflectBitmapSourceMap[SwitchModel.S_1326SP.displayName] = R.drawable.business_sw_device_reflect_1326sp
        srcReflectBitmapSourceMap[SwitchModel.S_1508.displayName] = R.drawable.business_sw_device_reflect_1508
        srcReflectBitmapSourceMap[SwitchModel.S_1510SP.displayName] = R.drawable.business_sw_device_reflect_1510sp
        srcReflectBitmapSourceMap[SwitchModel.S_1516.displayName] = R.drawable.business_sw_device_reflect_1516
        srcReflectBitmapSourceMap[SwitchModel.S_1518SP.displayName] = R.drawable.business_sw_device_reflect_1518sp
        srcReflectBitmapSourceMap[SwitchModel.S_1524.displayName] = R.drawable.business_sw_device_reflect_1524
        srcReflectBitmapSourceMap[SwitchModel.S_1526SP.displayName] = R.drawable.business_sw_device_reflect_1526sp
        srcReflectBitmapSourceMap[SwitchModel.S_2310P.displayName] = R.drawable.business_sw_device_reflect_2312
        srcReflectBitmapSourceMap[SwitchModel.S_2312.displayName] = R.drawable.business_sw_device_reflect_2312
        srcReflectBitmapSourceMap[SwitchModel.S_2320.displayName] = R.drawable.business_sw_device_reflect_2320
        srcReflectBitmapSourceMap[SwitchModel.S_2326P.displayName] = R.drawable.business_sw_device_reflect_2328
        srcReflectBitmapSourceMap[SwitchModel.S_2328.displayName] = R.drawable.business_sw_device_reflect_2328
        srcReflectBitmapSourceMap[SwitchModel.S_2510.displayName] = R.drawable.business_sw_device_reflect_2510
        srcReflectBitmapSourceMap[SwitchModel.S_2518.displayName] = R.drawable.business_sw_device_reflect_2518
        srcReflectBitmapSourceMap[SwitchModel.S_2526.displayName] = R.drawable.business_sw_device_reflect_2526
        srcReflectBitmapSourceMap[SwitchModel.S_3528.displayName] = R.drawable.business_sw_device_reflect_3528
        srcReflectBitmapSourceMap[SwitchModel.S_1510P.displayName] = R.drawable.business_sw_device_reflect_1510sp
        srcReflectBitmapSourceMap[SwitchModel.S_1518P.displayName] = R.drawable.business_sw_device_reflect_1518sp
        srcReflectBitmapSourceMap[SwitchModel.S_1526P.displayName] = R.drawable.business_sw_device_reflect_1526sp
        srcReflectBitmapSourceMap[SwitchModel.S_1512.displayName] = R.drawable.business_sw_device_reflect_1512
        srcReflectBitmapSourceMap[SwitchModel.S_1306.displayName] = R.drawable.business_sw_device_reflect_1306
        srcReflectBitmapSourceMap[SwitchModel.S_1328P.displayName] = R.drawable.business_sw_device_reflect_1328hp
        srcReflectBitmapSourceMap[SwitchModel.S_1510E.displayName] = R.drawable.business_sw_device_reflect_1510_e_s_1g10
        srcReflectBitmapSourceMap[SwitchModel.S_1310HP.displayName] = R.drawable.business_sw_device_reflect_1310hp
        srcReflectBitmapSourceMap[SwitchModel.S_1510HP.displayName] = R.drawable.business_sw_device_reflect_1510hp
        srcReflectBitmapSourceMap[SwitchModel.S_1526E.displayName] = R.drawable.business_sw_device_reflect_1526_e_s_1g26
        srcReflectBitmapSourceMap[SwitchModel.S_1352SPE.displayName] = R.drawable.business_sw_device_reflect_1352sp_e_s
        srcReflectBitmapSourceMap[SwitchModel.S_1552SPE.displayName] = R.drawable.business_sw_device_reflect_1552sp_e_s

        // For example, S_1309 = 151 puts slot 0 at 1080 * 151 / 375 = 434.9 px on a 1080-px
        // display. The two 52-port models use 88 together with the 7.5-unit pitch of
        // getSixthLeftX.
        reflectOffsetMap[SwitchModel.S_1105P.displayName] = 172
        reflectOffsetMap[SwitchModel.S_1F05P.displayName] = 172
        reflectOffsetMap[SwitchModel.S_1105SP.displayName] = 172
        reflectOffsetMap[SwitchModel.S_1309.displayName] = 151
        reflectOffsetMap[SwitchModel.S_1F09.displayName] = 151
        reflectOffsetMap[SwitchModel.S_1309P.displayName] = 151
        reflectOffsetMap[SwitchModel.S_1F09P.displayName] = 151
        reflectOffsetMap[SwitchModel.S_1309SP.displayName] = 151
        reflectOffsetMap[SwitchModel.S_1318.displayName] = 149
        reflectOffsetMap[SwitchModel.S_1F18.displayName] = 149
        reflectOffsetMap[SwitchModel.S_1318P.displayName] = 180
        reflectOffsetMap[SwitchModel.S_1F18P.displayName] = 180
        reflectOffsetMap[SwitchModel.S_1318SP.displayName] = 157
        reflectOffsetMap[SwitchModel.S_1326.displayName] = 129
        reflectOffsetMap[SwitchModel.S_1F26.displayName] = 129
        reflectOffsetMap[SwitchModel.S_1326P.displayName] = 147
        reflectOffsetMap[SwitchModel.S_1F26P.displayName] = 147
        reflectOffsetMap[SwitchModel.S_1326SP.displayName] = 137
        reflectOffsetMap[SwitchModel.S_1508.displayName] = 157
        reflectOffsetMap[SwitchModel.S_1510SP.displayName] = 150
        reflectOffsetMap[SwitchModel.S_1510E.displayName] = 150
        reflectOffsetMap[SwitchModel.S_1516.displayName] = 162
        reflectOffsetMap[SwitchModel.S_1518SP.displayName] = 192
        reflectOffsetMap[SwitchModel.S_1524.displayName] = 144
        reflectOffsetMap[SwitchModel.S_1526SP.displayName] = 159
        reflectOffsetMap[SwitchModel.S_2310P.displayName] = 177
        reflectOffsetMap[SwitchModel.S_2312.displayName] = 177
        reflectOffsetMap[SwitchModel.S_1310HP.displayName] = 147
        reflectOffsetMap[SwitchModel.S_2320.displayName] = 169
        reflectOffsetMap[SwitchModel.S_2326P.displayName] = 136
        reflectOffsetMap[SwitchModel.S_2328.displayName] = 136
        reflectOffsetMap[SwitchModel.S_2510.displayName] = 189
        reflectOffsetMap[SwitchModel.S_1510HP.displayName] = 150
        reflectOffsetMap[SwitchModel.S_2518.displayName] = 159
        reflectOffsetMap[SwitchModel.S_2526.displayName] = 148
        reflectOffsetMap[SwitchModel.S_3528.displayName] = 132
        reflectOffsetMap[SwitchModel.S_1510P.displayName] = 150
        reflectOffsetMap[SwitchModel.S_1518P.displayName] = 192
        reflectOffsetMap[SwitchModel.S_1526P.displayName] = 159
        reflectOffsetMap[SwitchModel.S_1526E.displayName] = 142
        reflectOffsetMap[SwitchModel.S_1306.displayName] = 158
        reflectOffsetMap[SwitchModel.S_1512.displayName] = 150
        reflectOffsetMap[SwitchModel.S_1328P.displayName] = 132
        reflectOffsetMap[SwitchModel.S_1352SPE.displayName] = 88
        reflectOffsetMap[SwitchModel.S_1552SPE.displayName] = 88

        // linePaint gets this green here and is never changed afterwards, so connected bars do not
        // blink.
        greenColor = ContextCompat.getColor(context, R.color.business_sw_green1)
        with(linePaint) {
            color = greenColor
            isAntiAlias = true
        }

        // These sizes are computed once and never recomputed, so a later change in display width
        // is not picked up by this instance.
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        viewWidth = displayMetrics.widthPixels
        // Multiplication happens before division, so each step truncates only once. A 720-px
        // display gives 720 * 224 / 375 = 430, then 72 * 430 / 224 = 138 and 60 * 430 / 224 = 115.
        scaledWidth = viewWidth * designHeight / designWidth
        scaledPortHeight = designPortHeight * scaledWidth / designHeight
        scaledReflectHeight = designReflectHeight * scaledWidth / designHeight
    }

    /**
     * Chooses the model by substring search, so st may carry other text around the model name.
     * Every SwitchModel name found in st overwrites switchType, so the last match in enum order
     * wins. "DS-3E1309P" contains both "DS-3E1309" and "DS-3E1309P", and S_1309P, declared later,
     * is kept.
     */
    fun setSwitchType(st: String) {
        SwitchModel.values().forEach {
            if (st.contains(it.displayName)) {
                switchType = it.displayName
            }
        }
        // Aliases are checked second, so a matched alias replaces any SwitchModel result. For
        // example, "ZD-S1510-E" ends as "DS-3E1510-E".
        SwitchModelRepeat.values().forEach {
            if (st.contains(it.displayName)) {
                switchType = modelAliasMap[it.displayName]
            }
        }
        // This returns only if no model has ever been set. Once switchType holds a model, an
        // unmatched string falls through and reloads that earlier model's images.
        if (switchType == null) {
            return
        }
        // The !! lookups require every SwitchModel name to have an entry in srcBitmapSourceMap,
        // srcReflectBitmapSourceMap and reflectOffsetMap.
        srcBitmap = BitmapFactory.decodeResource(context.resources, srcBitmapSourceMap[switchType!!]!!)
        reflectionBitmap = BitmapFactory.decodeResource(context.resources, srcReflectBitmapSourceMap[switchType!!]!!)
        // srcRect records the full size of the decoded bitmap, which decodeResource has already
        // scaled for screen density. drawBitmap then stretches it into srcDestRect.
        srcRect.set(0, 0, srcBitmap.width, srcBitmap.height)
        //2为补正值
        srcDestRect.set((viewWidth - scaledWidth) / 2 - 2, 0, (viewWidth - scaledWidth) / 2 + scaledWidth, scaledPortHeight)
        reflectRect.set(0, 0, reflectionBitmap.width, reflectionBitmap.height)
        //2为补正值
        reflectDestRect.set((viewWidth - scaledWidth) / 2 - 2, scaledPortHeight + 2, (viewWidth - scaledWidth) / 2 + scaledWidth, scaledPortHeight + scaledReflectHeight)
        // This lookup runs last, so a model missing from reflectOffsetMap fails only after both
        // bitmaps and all four rectangles have been replaced.
        baseOffset = reflectOffsetMap[switchType!!]!!
    }

    /**
     * Converts 1-based port ids into zero-based slot indices in the four lists, then requests a
     * redraw. splitLayout matters only for ports routed through classifyPort, where it swaps which
     * port of a pair goes to the upper row. A port that is neither connected nor in one of the
     * three loss states gets no bar. setSwitchType must have run first.
     */
    fun classifyPorts(list: List<PortInfo>?, splitLayout: Boolean) {
        // Clearing first makes each call a full replacement rather than a merge, so a null list
        // erases every bar on the next draw. The blink timer is left as it is.
        upConnectedPorts.clear()
        downConnectedPorts.clear()
        downFaultPorts.clear()
        upFaultPorts.clear()
        if (list == null) {
            postInvalidate()
            return
        }
        // No redraw is requested here; onDraw draws nothing while switchType is null anyway.
        if (switchType == null) {
            return
        }
        // Each port is placed independently and the model is tested again for every port. List
        // order does not change the result, and two ports mapping to the same slot both stay in
        // the list.
        list.forEach {
            when (switchType) {
                // Single-row models: slot = id - 1 in the upper row, whatever the port type or
                // splitLayout. For example, port 3 of a DS-3E1309 lands in slot 2. The lower lists
                // stay empty for these models.
                SwitchModel.S_1105P.displayName, SwitchModel.S_1F05P.displayName, SwitchModel.S_1105SP.displayName,
                SwitchModel.S_1309.displayName, SwitchModel.S_1F09.displayName, SwitchModel.S_1309P.displayName,
                SwitchModel.S_1F09P.displayName, SwitchModel.S_1309SP.displayName, SwitchModel.S_1508.displayName,
                SwitchModel.S_1510SP.displayName, SwitchModel.S_1510E.displayName, SwitchModel.S_1510P.displayName,
                SwitchModel.S_1306.displayName
                -> {
                    // Connected is checked first, so a linked port is never also listed as faulty.
                    if (it.linkState == PortLinkStatusEnum.CONNECTED) {
                        upConnectedPorts.add(it.id - 1)
                    } else if (it.portFailureEnum == PortFailureEnum.ELECTRICALPORTLOST
                            || it.portFailureEnum == PortFailureEnum.OPTICALPORTLOST
                            || it.portFailureEnum == PortFailureEnum.PORTLOSTPOE) {
                        upFaultPorts.add(it.id - 1)
                    }
                }
                // These two models send every port, optical or not, through classifyPort, so their
                // rows depend on splitLayout.
                SwitchModel.S_2518.displayName, SwitchModel.S_2526.displayName -> {
                    classifyPort(it, splitLayout)
                }
                // The 52-port models split ports by parity. Even ids go to the upper row at id / 2
                // - 1 and odd ids to the lower row at (id - 1) / 2. Ports 1 and 2 share slot 0,
                // and ports 49 and 50 share slot 24. Port 51 gives lower slot 25 and port 52 gives
                // upper slot 25; these are the slots the draw methods shift right.
                SwitchModel.S_1352SPE.displayName, SwitchModel.S_1552SPE.displayName -> {
                    if (it.id % 2 == 0) {
                        if (it.linkState == PortLinkStatusEnum.CONNECTED) {
                            upConnectedPorts.add(it.id / 2 - 1)
                        } else if (it.portFailureEnum == PortFailureEnum.ELECTRICALPORTLOST
                                || it.portFailureEnum == PortFailureEnum.OPTICALPORTLOST
                                || it.portFailureEnum == PortFailureEnum.PORTLOSTPOE) {
                            upFaultPorts.add(it.id / 2 - 1)
                        }
                    } else {
                        if (it.linkState == PortLinkStatusEnum.CONNECTED) {
                            downConnectedPorts.add((it.id - 1) / 2)
                        } else if (it.portFailureEnum == PortFailureEnum.ELECTRICALPORTLOST
                                || it.portFailureEnum == PortFailureEnum.OPTICALPORTLOST
                                || it.portFailureEnum == PortFailureEnum.PORTLOSTPOE) {
                            downFaultPorts.add((it.id - 1) / 2)
                        }
                    }
                }
                else -> {
                    // Remaining models: optical ports are placed here with per-model formulas,
                    // always in the upper row, while other ports go through classifyPort.
                    if (it.type == PortRunTypeEnum.OPTICAL) {
                        if (it.id % 2 == 0) {
                            if (it.linkState == PortLinkStatusEnum.CONNECTED) {
                                // Even optical ids go to an upper slot. The first group of models
                                // skips one slot with id / 2 + 1; for example, DS-3E1318 port 18
                                // goes to slot 10 and DS-3E1326 port 26 goes to slot 14. Those are
                                // the slots with special coordinates in drawUpPorts.
                                when (switchType) {
                                    SwitchModel.S_1318.displayName, SwitchModel.S_1F18.displayName,
                                    SwitchModel.S_1318P.displayName, SwitchModel.S_1F18P.displayName,
                                    SwitchModel.S_1326.displayName, SwitchModel.S_1F26.displayName,
                                    SwitchModel.S_1326P.displayName, SwitchModel.S_1F26P.displayName,
                                    SwitchModel.S_2310P.displayName, SwitchModel.S_2326P.displayName,
                                    SwitchModel.S_1310HP.displayName
                                    -> upConnectedPorts.add(it.id / 2 + 1)
                                    // Plain id / 2 with no skip; for example, DS-3E2312 port 12
                                    // goes to slot 6 and DS-3E2328 port 28 goes to slot 14.
                                    SwitchModel.S_2312.displayName, SwitchModel.S_2320.displayName,
                                    SwitchModel.S_2328.displayName
                                    -> upConnectedPorts.add(it.id / 2)
                                    // Only port 28 skips a slot, so ports 26 and 28 land in 13 and
                                    // 15. Together with odd ports 25 and 27 (slots 12 and 14) they
                                    // fill slots 12 to 15, which drawUpPorts shifts left.
                                    SwitchModel.S_3528.displayName, SwitchModel.S_1328P.displayName
                                    -> {
                                        if (it.id == 28) {
                                            upConnectedPorts.add(it.id / 2 + 1)
                                        } else {
                                            upConnectedPorts.add(it.id / 2)
                                        }
                                    }
                                    // The same pattern on twelve ports: port 10 goes to slot 5 and
                                    // port 12 to slot 7, pairing with ports 9 and 11 in slots 4
                                    // and 6.
                                    SwitchModel.S_1512.displayName
                                    -> {
                                        if (it.id == 12) {
                                            upConnectedPorts.add(it.id / 2 + 1)
                                        } else {
                                            upConnectedPorts.add(it.id / 2)
                                        }
                                    }
                                    else -> upConnectedPorts.add(it.id / 2)
                                }
                            } else if (it.portFailureEnum == PortFailureEnum.ELECTRICALPORTLOST
                                    || it.portFailureEnum == PortFailureEnum.OPTICALPORTLOST
                                    || it.portFailureEnum == PortFailureEnum.PORTLOSTPOE) {
                                // Fault slots use exactly the formulas of the connected branch
                                // above, so a faulty port blinks where its green bar would have
                                // been.
                                when (switchType) {
                                    SwitchModel.S_1318.displayName, SwitchModel.S_1F18.displayName,
                                    SwitchModel.S_1318P.displayName, SwitchModel.S_1F18P.displayName,
                                    SwitchModel.S_1326.displayName, SwitchModel.S_1F26.displayName,
                                    SwitchModel.S_1326P.displayName, SwitchModel.S_1F26P.displayName,
                                    SwitchModel.S_2310P.displayName, SwitchModel.S_2326P.displayName,
                                    SwitchModel.S_1310HP.displayName
                                    -> upFaultPorts.add(it.id / 2 + 1)
                                    SwitchModel.S_2312.displayName, SwitchModel.S_2320.displayName,
                                    SwitchModel.S_2328.displayName
                                    -> upFaultPorts.add(it.id / 2)
                                    SwitchModel.S_3528.displayName, SwitchModel.S_1328P.displayName
                                    -> {
                                        if (it.id == 28) {
                                            upFaultPorts.add(it.id / 2 + 1)
                                        } else {
                                            upFaultPorts.add(it.id / 2)
                                        }
                                    }
                                    SwitchModel.S_1512.displayName
                                    -> {
                                        if (it.id == 12) {
                                            upFaultPorts.add(it.id / 2 + 1)
                                        } else {
                                            upFaultPorts.add(it.id / 2)
                                        }
                                    }
                                    else -> upFaultPorts.add(it.id / 2)
                                }
                            }
                        } else {
                            // Odd optical ids use (id - 1) / 2 + 1 for this group; for example,
                            // DS-3E1318 port 17 goes to slot 9 and DS-3E1326 port 25 goes to slot
                            // 13.
                            if (it.linkState == PortLinkStatusEnum.CONNECTED) {
                                when (switchType) {
                                    SwitchModel.S_1318.displayName, SwitchModel.S_1F18.displayName,
                                    SwitchModel.S_1318P.displayName, SwitchModel.S_1F18P.displayName,
                                    SwitchModel.S_1318SP.displayName, SwitchModel.S_1326.displayName,
                                    SwitchModel.S_1F26.displayName, SwitchModel.S_1326P.displayName,
                                    SwitchModel.S_1F26P.displayName, SwitchModel.S_1326SP.displayName,
                                    SwitchModel.S_2310P.displayName, SwitchModel.S_2326P.displayName,
                                    SwitchModel.S_1310HP.displayName
                                    -> upConnectedPorts.add((it.id - 1) / 2 + 1)
                                    // For example, DS-3E2320 port 19 goes to slot 9, next to port
                                    // 20 in slot 10.
                                    SwitchModel.S_2312.displayName, SwitchModel.S_2320.displayName,
                                    SwitchModel.S_2328.displayName
                                    -> upConnectedPorts.add((it.id - 1) / 2)
                                    // For odd ids, id / 2 equals (id - 1) / 2, so port 25 goes to
                                    // slot 12, while port 27 gets the + 1 and goes to slot 14.
                                    SwitchModel.S_3528.displayName, SwitchModel.S_1328P.displayName
                                    -> {
                                        if (it.id == 27) {
                                            upConnectedPorts.add(it.id / 2 + 1)
                                        } else {
                                            upConnectedPorts.add(it.id / 2)
                                        }
                                    }
                                    // Port 11 goes to slot 6 through the + 1, and port 9 goes to
                                    // slot 4.
                                    SwitchModel.S_1512.displayName
                                    -> {
                                        if (it.id == 11) {
                                            upConnectedPorts.add(it.id / 2 + 1)
                                        } else {
                                            upConnectedPorts.add(it.id / 2)
                                        }
                                    }
                                    else -> upConnectedPorts.add((it.id - 1) / 2)
                                }
                            } else if (it.portFailureEnum == PortFailureEnum.ELECTRICALPORTLOST
                                    || it.portFailureEnum == PortFailureEnum.OPTICALPORTLOST
                                    || it.portFailureEnum == PortFailureEnum.PORTLOSTPOE) {
                                // Mirrors the connected odd-id mapping directly above for ports in
                                // a loss state.
                                when (switchType) {
                                    SwitchModel.S_1318.displayName, SwitchModel.S_1F18.displayName,
                                    SwitchModel.S_1318P.displayName, SwitchModel.S_1F18P.displayName,
                                    SwitchModel.S_1318SP.displayName, SwitchModel.S_1326.displayName,
                                    SwitchModel.S_1F26.displayName, SwitchModel.S_1326P.displayName,
                                    SwitchModel.S_1F26P.displayName, SwitchModel.S_1326SP.displayName,
                                    SwitchModel.S_2310P.displayName, SwitchModel.S_2326P.displayName,
                                    SwitchModel.S_1310HP.displayName
                                    -> upFaultPorts.add((it.id - 1) / 2 + 1)
                                    SwitchModel.S_2312.displayName, SwitchModel.S_2320.displayName,
                                    SwitchModel.S_2328.displayName
                                    -> upFaultPorts.add((it.id - 1) / 2)
                                    SwitchModel.S_3528.displayName, SwitchModel.S_1328P.displayName
                                    -> {
                                        if (it.id == 27) {
                                            upFaultPorts.add(it.id / 2 + 1)
                                        } else {
                                            upFaultPorts.add(it.id / 2)
                                        }
                                    }
                                    SwitchModel.S_1512.displayName
                                    -> {
                                        if (it.id == 11) {
                                            upFaultPorts.add(it.id / 2 + 1)
                                        } else {
                                            upFaultPorts.add(it.id / 2)
                                        }
                                    }
                                    else -> upFaultPorts.add((it.id - 1) / 2)
                                }
                            }
                        }
                    } else {
                        // Non-optical ports of these models get the paired two-row placement.
                        classifyPort(it, splitLayout)
                    }
                }
            }
        }
        // This only raises the flag; onDraw starts the timer on the next draw, and startBlink is
        // the one place that lowers it.
        if (downFaultPorts.isNotEmpty() || upFaultPorts.isNotEmpty()) {
            blinking = true
        }
        // Schedules onDraw through the view's message queue rather than drawing immediately.
        postInvalidate()
    }

    /**
     * Draw order matters: images first, then green bars, then red bars, so a fault bar covers a
     * green bar in the same slot. The timer starts only while blinking is set, and startBlink
     * clears it, so the timer's own redraws do not restart it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (switchType != null) {
            drawBitmaps(canvas)
            drawUpPorts(canvas)
            drawFaultPorts(canvas)
            if (blinking) {
                startBlink()
            }
        }
    }

    /**
     * Places a port as one of a vertical pair: ports 2k+1 and 2k+2 share slot k. Without
     * splitLayout the even id goes up and the odd id down; for example, port 6 is upper slot 2 and
     * port 5 is lower slot 2. With splitLayout the rows swap. DS-3E1318SP and DS-3E1326SP keep the
     * unswapped rows, and their ports 17 and 25 always go up.
     */
    private fun classifyPort(it: PortInfo, splitLayout: Boolean) {
        if (it.id % 2 == 0) {
            if (it.linkState == PortLinkStatusEnum.CONNECTED) {
                if (!splitLayout) {
                    // For an even id, (id - 2) / 2 equals (id - 1) / 2 for its odd partner, so
                    // both ports of a pair share one slot index.
                    upConnectedPorts.add((it.id - 2) / 2)
                } else {
                    if (switchType == SwitchModel.S_1318SP.displayName || switchType == SwitchModel.S_1326SP.displayName) {
                        upConnectedPorts.add((it.id - 2) / 2)
                    } else {
                        downConnectedPorts.add((it.id - 2) / 2)
                    }
                }
            } else if (it.portFailureEnum == PortFailureEnum.ELECTRICALPORTLOST
                    || it.portFailureEnum == PortFailureEnum.OPTICALPORTLOST
                    || it.portFailureEnum == PortFailureEnum.PORTLOSTPOE) {
                if (!splitLayout) {
                    upFaultPorts.add((it.id - 2) / 2)
                } else {
                    if (switchType == SwitchModel.S_1318SP.displayName || switchType == SwitchModel.S_1326SP.displayName) {
                        upFaultPorts.add((it.id - 2) / 2)
                    } else {
                        downFaultPorts.add((it.id - 2) / 2)
                    }
                }
            }
        } else {
            if (it.linkState == PortLinkStatusEnum.CONNECTED) {
                if (!splitLayout) {
                    // For the two SP models this when is the same for both values of splitLayout.
                    // Only the else branch differs: lower row without splitLayout, upper row with
                    // it.
                    when (switchType) {
                        SwitchModel.S_1318SP.displayName -> {
                            if (it.id == 17) {
                                upConnectedPorts.add((it.id - 1) / 2)
                            } else {
                                downConnectedPorts.add((it.id - 1) / 2)
                            }
                        }
                        SwitchModel.S_1326SP.displayName -> {
                            if (it.id == 25) {
                                upConnectedPorts.add((it.id - 1) / 2)
                            } else {
                                downConnectedPorts.add((it.id - 1) / 2)
                            }
                        }
                        else -> downConnectedPorts.add((it.id - 1) / 2)
                    }
                } else {
                    when (switchType) {
                        SwitchModel.S_1318SP.displayName -> {
                            if (it.id == 17) {
                                upConnectedPorts.add((it.id - 1) / 2)
                            } else {
                                downConnectedPorts.add((it.id - 1) / 2)
                            }
                        }
                        SwitchModel.S_1326SP.displayName -> {
                            if (it.id == 25) {
                                upConnectedPorts.add((it.id - 1) / 2)
                            } else {
                                downConnectedPorts.add((it.id - 1) / 2)
                            }
                        }
                        else -> {
                            upConnectedPorts.add((it.id - 1) / 2)
                        }
                    }
                }
            } else if (it.portFailureEnum == PortFailureEnum.ELECTRICALPORTLOST
                    || it.portFailureEnum == PortFailureEnum.OPTICALPORTLOST
                    || it.portFailureEnum == PortFailureEnum.PORTLOSTPOE) {
                // Fault placement repeats the connected placement above branch for branch.
                if (!splitLayout) {
                    when (switchType) {
                        SwitchModel.S_1318SP.displayName -> {
                            if (it.id == 17) {
                                upFaultPorts.add((it.id - 1) / 2)
                            } else {
                                downFaultPorts.add((it.id - 1) / 2)
                            }
                        }
                        SwitchModel.S_1326SP.displayName -> {
                            if (it.id == 25) {
                                upFaultPorts.add((it.id - 1) / 2)
                            } else {
                                downFaultPorts.add((it.id - 1) / 2)
                            }
                        }
                        else -> {
                            downFaultPorts.add((it.id - 1) / 2)
                        }
                    }
                } else {
                    when (switchType) {
                        SwitchModel.S_1318SP.displayName -> {
                            if (it.id == 17) {
                                upFaultPorts.add((it.id - 1) / 2)
                            } else {
                                downFaultPorts.add((it.id - 1) / 2)
                            }
                        }
                        SwitchModel.S_1326SP.displayName -> {
                            if (it.id == 25) {
                                upFaultPorts.add((it.id - 1) / 2)
                            } else {
                                downFaultPorts.add((it.id - 1) / 2)
                            }
                        }
                        else -> {
                            upFaultPorts.add((it.id - 1) / 2)
                        }
                    }
                }
            }
        }
    }

    /**
     * Called only under onDraw's switchType check, which keeps the lateinit bitmaps assigned.
     * Drawing a recycled bitmap would throw, which onAttachedToWindow prevents by decoding again.
     */
    private fun drawBitmaps(canvas: Canvas) {
        canvas.drawBitmap(srcBitmap, srcRect, srcDestRect, bitmapPaint)
        canvas.drawBitmap(reflectionBitmap, reflectRect, reflectDestRect, bitmapPaint)
    }

    /**
     * Turns each upper slot into a green rectangle. Left and right come from an X helper chosen by
     * model and slot, top is rowHeight (rowHeight + 1 for shifted slots), and bottom is fixed
     * after the when. The lower-row loop sets all four edges per branch. Example: slot 5,
     * getPortLeftX, baseOffset 150, 1080 px gives left 1080 * 198 / 375 = 570.2, right 581.8, top
     * 158.1, bottom 166.8.
     */
    private fun drawUpPorts(canvas: Canvas) {
        var left = 0f
        var right = 0f
        var top = 0f
        var bottom = 0f
        upConnectedPorts.forEach {
            when (switchType) {
                // Single-row models use the 8-slot grid of getSrcLeftX and the plain upper-row
                // top. For example, slot 8 with baseOffset 151 gives 151 + 3 + 72 = 226 units,
                // which is 650.9 px at 1080.
                SwitchModel.S_1309.displayName, SwitchModel.S_1F09.displayName, SwitchModel.S_1309P.displayName,
                SwitchModel.S_1F09P.displayName, SwitchModel.S_1309SP.displayName, SwitchModel.S_1508.displayName
                -> {
                    top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                    left = getSrcLeftX(it)
                    right = getSrcRightX(it)
                }
                // For DS-3E1510 variants, slots 8 and 9 are pulled 1 and 2 units left of the
                // 8-slot grid. They also start 1 unit lower, so they are 2 units tall instead of
                // 3.
                SwitchModel.S_1510SP.displayName, SwitchModel.S_1510E.displayName, SwitchModel.S_1510P.displayName
                -> {
                    when (it) {
                        8 -> {
                            left = getPortMinus1LeftX(8)
                            right = getPortMinus1RightX(8)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        9 -> {
                            left = getPortMinus2LeftX(9)
                            right = getPortMinus2RightX(9)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getSrcLeftX(it)
                            right = getSrcRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                // Slots 4 and 5 use the 4-slot grid moved 1 and 2 units left. Slot 4 is the first
                // of the second group, so with baseOffset 189 it is at 189 - 1 + 3 + 36 = 227
                // units.
                SwitchModel.S_2510.displayName, SwitchModel.S_1306.displayName
                -> {
                    when (it) {
                        4 -> {
                            left = getQuarterMinus1LeftX(4)
                            right = getQuarterMinus1RightX(4)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        5 -> {
                            left = getQuarterMinus2LeftX(5)
                            right = getQuarterMinus2RightX(5)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                // The same slots as DS-3E2510, plus a shift applied after scaling: +47 px on the
                // left and +50 px on the right. These two bars are therefore about 3 px wider, and
                // the shift does not grow with screen width.
                SwitchModel.S_1510HP.displayName -> {
                    when (it) {
                        4 -> {
                            left = getQuarterMinus1LeftX(4) + 47
                            right = getQuarterMinus1RightX(4) + 50
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        5 -> {
                            left = getQuarterMinus2LeftX(5) + 47
                            right = getQuarterMinus2RightX(5) + 50
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                // Slots 5 and 6 use the helpers that count one extra group gap (index / 4 + 1).
                // They then add 21 and 24 px after scaling, widening the bar by 3 px.
                SwitchModel.S_1310HP.displayName -> {
                    when (it) {
                        5 -> {
                            left = getQuarterPlus1LeftX(5) + 21
                            right = getQuarterPlus1RightX(5) + 24
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        6 -> {
                            left = getQuarterPlus1Minus2LeftX(6) + 21
                            right = getQuarterPlus1Minus2RightX(6) + 24
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                // Slots 5 and 6 receive the optical pair (ports 9/10 or 11/12) and count one extra
                // group gap. For DS-3E2312, slot 5 is at 177 - 1 + 2 * 3 + 45 = 227 units.
                SwitchModel.S_2310P.displayName, SwitchModel.S_2312.displayName
                -> {
                    when (it) {
                        5 -> {
                            left = getQuarterPlus1LeftX(5)
                            right = getQuarterPlus1RightX(5)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        6 -> {
                            left = getQuarterPlus1Minus2LeftX(6)
                            right = getQuarterPlus1Minus2RightX(6)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                // Slots 9 and 10 receive optical ports 17 and 18 (19 and 20 on DS-3E2320) and
                // count one extra group gap.
                SwitchModel.S_1318.displayName, SwitchModel.S_1F18.displayName, SwitchModel.S_1318P.displayName,
                SwitchModel.S_1F18P.displayName, SwitchModel.S_1318SP.displayName, SwitchModel.S_2320.displayName
                -> {
                    when (it) {
                        9 -> {
                            left = getQuarterPlus1LeftX(9)
                            right = getQuarterPlus1RightX(9)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        10 -> {
                            left = getQuarterPlus1Minus2LeftX(10)
                            right = getQuarterPlus1Minus2RightX(10)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                // DS-3E2518 slot 8 is reached by ports 17 and 18 through classifyPort. It uses the
                // 8-slot grid plus 44 units instead of the 4-slot grid.
                SwitchModel.S_2518.displayName
                -> {
                    when (it) {
                        8 -> {
                            left = getPort44LeftX(8)
                            right = getPort44RightX(8)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                // Slots 8 and 9 receive optical ports 17 and 18 and sit 1 and 2 units left of the
                // 4-slot grid.
                SwitchModel.S_1518SP.displayName, SwitchModel.S_1518P.displayName
                -> {
                    when (it) {
                        8 -> {
                            left = getQuarterMinus1LeftX(8)
                            right = getQuarterMinus1RightX(8)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        9 -> {
                            left = getQuarterMinus2LeftX(9)
                            right = getQuarterMinus2RightX(9)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                // DS-3E2526 slot 12 receives ports 25 and 26 and uses the 8-slot grid plus 25
                // units. Slots 0 to 11 follow the 4-slot grid.
                SwitchModel.S_2526.displayName
                -> {
                    when (it) {
                        12 -> {
                            left = getPort25LeftX(12)
                            right = getPort25RightX(12)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                // Slots 12 to 15 receive optical ports 25 to 28, each pulled one unit further left
                // than the one before. The pitch shrinks from 9 to 8 units: with baseOffset 132
                // they fall at 248, 256, 264 and 272 units.
                SwitchModel.S_3528.displayName, SwitchModel.S_1328P.displayName
                -> {
                    when (it) {
                        12 -> {
                            left = getQuarterMinus1LeftX(it)
                            right = getQuarterMinus1RightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        13 -> {
                            left = getQuarterMinus2LeftX(it)
                            right = getQuarterMinus2RightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        14 -> {
                            left = getQuarterMinus3LeftX(it)
                            right = getQuarterMinus3RightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        15 -> {
                            left = getQuarterMinus4LeftX(it)
                            right = getQuarterMinus4RightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                // The same four-step pattern one block earlier: slots 4 to 7 receive ports 9 to
                // 12.
                SwitchModel.S_1512.displayName
                -> {
                    when (it) {
                        4 -> {
                            left = getQuarterMinus1LeftX(it)
                            right = getQuarterMinus1RightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        5 -> {
                            left = getQuarterMinus2LeftX(it)
                            right = getQuarterMinus2RightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        6 -> {
                            left = getQuarterMinus3LeftX(it)
                            right = getQuarterMinus3RightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        7 -> {
                            left = getQuarterMinus4LeftX(it)
                            right = getQuarterMinus4RightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                // Slots 12 and 13 receive optical ports 25 and 26 and move 1 and 2 units left of
                // the 4-slot grid.
                SwitchModel.S_1526SP.displayName, SwitchModel.S_1526E.displayName, SwitchModel.S_1526P.displayName
                -> {
                    when (it) {
                        12 -> {
                            left = getQuarterMinus1LeftX(12)
                            right = getQuarterMinus1RightX(12)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        13 -> {
                            left = getQuarterMinus2LeftX(13)
                            right = getQuarterMinus2RightX(13)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                // Upper row of the 52-port models. Slots 24 and 25 are moved 5.5 and 12.5 px right
                // after scaling, and only slot 25 starts one unit lower.
                SwitchModel.S_1352SPE.displayName, SwitchModel.S_1552SPE.displayName
                -> {
                    when (it) {
                        24 -> {
                            left = getSixthLeftX(it) + 5.5f
                            right = getSixthRightX(it) + 5.5f
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                        25 -> {
                            left = getSixthLeftX(it) + 12.5f
                            right = getSixthRightX(it) + 12.5f
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getSixthLeftX(it)
                            right = getSixthRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                else
                -> {
                    // Every other model, for example the DS-3E1326 and DS-3E2328 families: slots
                    // 13 and 14 (optical ports 25/26 or 27/28) count one extra group gap.
                    when (it) {
                        13 -> {
                            left = getQuarterPlus1LeftX(13)
                            right = getQuarterPlus1RightX(13)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        14 -> {
                            left = getQuarterPlus1Minus2LeftX(14)
                            right = getQuarterPlus1Minus2RightX(14)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
            }
            // Every upper bar ends at rowHeight + portGap = 58 units (207 * 58 / 72 = 166.8 px),
            // so a top of rowHeight + 1 gives a 2-unit bar.
            bottom = scaledPortHeight.toFloat() * (portGap + rowHeight) / designPortHeight
            canvas.drawRect(left, top, right, bottom, linePaint)
        }
        // In the lower row, tops and bottoms sit columnStep units higher: 46 to 49 units, which is
        // 132.3 to 140.9 px for scaledPortHeight 207.
        downConnectedPorts.forEach {
            when (switchType) {
                // DS-3E2518 slot 8 in the lower row uses the same 44-unit jump and a shorter bar
                // from 49 to 51 units.
                SwitchModel.S_2518.displayName
                -> {
                    when (it) {
                        8 -> {
                            left = getPort44LeftX(it)
                            right = getPort44RightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight - columnStep + 3) / designPortHeight
                            bottom = scaledPortHeight.toFloat() * (portGap + rowHeight - columnStep + 2) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight - columnStep) / designPortHeight
                            bottom = scaledPortHeight.toFloat() * (portGap + rowHeight - columnStep) / designPortHeight
                        }
                    }
                }
                // Only slot 12 gets the 25-unit jump and the 49-to-51 bar; every other slot uses
                // the plain 4-slot grid.
                SwitchModel.S_2526.displayName
                -> {
                    when (it) {
                        in 0..11 -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight - columnStep) / designPortHeight
                            bottom = scaledPortHeight.toFloat() * (portGap + rowHeight - columnStep) / designPortHeight
                        }
                        12 -> {
                            left = getPort25LeftX(it)
                            right = getPort25RightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight - columnStep + 3) / designPortHeight
                            bottom = scaledPortHeight.toFloat() * (portGap + rowHeight - columnStep + 2) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight - columnStep) / designPortHeight
                            bottom = scaledPortHeight.toFloat() * (portGap + rowHeight - columnStep) / designPortHeight
                        }
                    }
                }
                // Lower row of the 52-port models. Slots 24 and 25 repeat the upper-row pixel
                // shifts, and slot 25 is lifted 4 px at the top and 5 px at the bottom, making it
                // 1 px taller.
                SwitchModel.S_1352SPE.displayName, SwitchModel.S_1552SPE.displayName
                -> {
                    when (it) {
                        in 0..23 -> {
                            left = getSixthLeftX(it)
                            right = getSixthRightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight - columnStep) / designPortHeight
                            bottom = scaledPortHeight.toFloat() * (portGap + rowHeight - columnStep) / designPortHeight
                        }
                        24 -> {
                            left = getSixthLeftX(it) + 5.5f
                            right = getSixthRightX(it) + 5.5f
                            top = scaledPortHeight.toFloat() * (rowHeight - columnStep) / designPortHeight
                            bottom = scaledPortHeight.toFloat() * (portGap + rowHeight - columnStep) / designPortHeight
                        }
                        25 -> {
                            left = getSixthLeftX(it) + 12.5f
                            right = getSixthRightX(it) + 12.5f
                            top = scaledPortHeight.toFloat() * (rowHeight - columnStep) / designPortHeight - 4
                            bottom = scaledPortHeight.toFloat() * (portGap + rowHeight - columnStep) / designPortHeight - 5
                        }
                    }
                }
                else
                -> {
                    // For every other model, only slots 0 to 12 are given lower-row coordinates.
                    if (it in 0..12) {
                        left = getPortLeftX(it)
                        right = getPortRightX(it)
                        top = scaledPortHeight.toFloat() * (rowHeight - columnStep) / designPortHeight
                        bottom = scaledPortHeight.toFloat() * (portGap + rowHeight - columnStep) / designPortHeight
                    }
                }
            }
            canvas.drawRect(left, top, right, bottom, linePaint)
        }
    }

    /**
     * Clears the flag and replaces any running timer with an Observable.interval that fires at
     * once and then every second on RxJava's computation scheduler. Even ticks set the shared
     * fault paint to red and odd ticks to transparent: red at 0 s, clear at 1 s, red at 2 s. Each
     * tick asks for a redraw of the face-image area only.
     */
    private fun startBlink() {
        blinking = false
        blinkDisposable?.dispose()
        // The tick counter is a Long counting seconds; only its parity is used, and the Int
        // conversion wraps only after about 68 years of ticks.
        blinkDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribe {
            if (it.toInt() % 2 == 0) {
                portFaultPaint.color = portConnectFaultColor
            } else {
                portFaultPaint.color = portTransparentColor
            }
            // Same bounds as srcDestRect, e.g. (215, 0, 862, 207) on a 1080-px display. The bars
            // of both rows lie within this height.
            postInvalidate((viewWidth - scaledWidth) / 2 - 2, 0, (viewWidth - scaledWidth) / 2 + scaledWidth, scaledPortHeight)
        }
    }

    /**
     * Repeats the placement of drawUpPorts slot for slot, using portFaultPaint instead of the
     * green paint. The 52-port pixel shifts for slots 24 and 25 are 6 and 13 px here rather than
     * 5.5 and 12.5.
     */
    private fun drawFaultPorts(canvas: Canvas) {
        var left = 0f
        var right = 0f
        var top = 0f
        var bottom = 0f
        upFaultPorts.forEach {
            when (switchType) {
                SwitchModel.S_1309.displayName, SwitchModel.S_1F09.displayName, SwitchModel.S_1309P.displayName,
                SwitchModel.S_1F09P.displayName, SwitchModel.S_1309SP.displayName, SwitchModel.S_1508.displayName
                -> {
                    top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                    left = getSrcLeftX(it)
                    right = getSrcRightX(it)
                }
                // Example on a 720-px display with baseOffset 150: slot 9 is at 232 units, which
                // is 445.4 px. Its top is 138 * 56 / 72 = 107.3 px.
                SwitchModel.S_1510SP.displayName, SwitchModel.S_1510E.displayName, SwitchModel.S_1510P.displayName
                -> {
                    when (it) {
                        8 -> {
                            left = getPortMinus1LeftX(8)
                            right = getPortMinus1RightX(8)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        9 -> {
                            left = getPortMinus2LeftX(9)
                            right = getPortMinus2RightX(9)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getSrcLeftX(it)
                            right = getSrcRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                // With baseOffset 177, slot 5 is at 227 units and slot 6 at 177 - 2 + 6 + 54 = 235
                // units, 8 units apart.
                SwitchModel.S_2310P.displayName, SwitchModel.S_2312.displayName
                -> {
                    when (it) {
                        5 -> {
                            left = getQuarterPlus1LeftX(5)
                            right = getQuarterPlus1RightX(5)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        6 -> {
                            left = getQuarterPlus1Minus2LeftX(6)
                            right = getQuarterPlus1Minus2RightX(6)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                // With baseOffset 189, slots 4 and 5 fall at 227 and 189 - 2 + 3 + 45 = 235 units.
                SwitchModel.S_2510.displayName, SwitchModel.S_1306.displayName
                -> {
                    when (it) {
                        4 -> {
                            left = getQuarterMinus1LeftX(4)
                            right = getQuarterMinus1RightX(4)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        5 -> {
                            left = getQuarterMinus2LeftX(5)
                            right = getQuarterMinus2RightX(5)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                SwitchModel.S_1518SP.displayName, SwitchModel.S_1518P.displayName
                -> {
                    when (it) {
                        8 -> {
                            left = getQuarterMinus1LeftX(8)
                            right = getQuarterMinus1RightX(8)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        9 -> {
                            left = getQuarterMinus2LeftX(9)
                            right = getQuarterMinus2RightX(9)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                // With baseOffset 150 on 1080 px, slot 4 spans 541.4 + 47 = 588.4 px to 553.0 + 50
                // = 603.0 px. That is about 14.5 px wide instead of 11.5 px.
                SwitchModel.S_1510HP.displayName -> {
                    when (it) {
                        4 -> {
                            left = getQuarterMinus1LeftX(4) + 47
                            right = getQuarterMinus1RightX(4) + 50
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        5 -> {
                            left = getQuarterMinus2LeftX(5) + 47
                            right = getQuarterMinus2RightX(5) + 50
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                // With baseOffset 147 on 1080 px, slot 5 is at 197 units, so its left edge is
                // 567.4 + 21 = 588.4 px and its right edge 578.9 + 24 = 602.9 px.
                SwitchModel.S_1310HP.displayName -> {
                    when (it) {
                        5 -> {
                            left = getQuarterPlus1LeftX(5) + 21
                            right = getQuarterPlus1RightX(5) + 24
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        6 -> {
                            left = getQuarterPlus1Minus2LeftX(6) + 21
                            right = getQuarterPlus1Minus2RightX(6) + 24
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                // For DS-3E2320 (baseOffset 169), slots 9 and 10 are at 169 - 1 + 9 + 81 = 258 and
                // 266 units.
                SwitchModel.S_1318.displayName, SwitchModel.S_1F18.displayName, SwitchModel.S_1318P.displayName,
                SwitchModel.S_1F18P.displayName, SwitchModel.S_1318SP.displayName, SwitchModel.S_2320.displayName
                -> {
                    when (it) {
                        9 -> {
                            left = getQuarterPlus1LeftX(9)
                            right = getQuarterPlus1RightX(9)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        10 -> {
                            left = getQuarterPlus1Minus2LeftX(10)
                            right = getQuarterPlus1Minus2RightX(10)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                SwitchModel.S_2518.displayName
                -> {
                    when (it) {
                        8 -> {
                            left = getPort44LeftX(8)
                            right = getPort44RightX(8)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                SwitchModel.S_2526.displayName
                -> {
                    when (it) {
                        12 -> {
                            left = getPort25LeftX(12)
                            right = getPort25RightX(12)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                // For DS-3E3528 (baseOffset 132), slots 12 to 15 fall at 248, 256, 264 and 272
                // units. Each is one unit closer to its neighbour than the normal 9-unit pitch.
                SwitchModel.S_3528.displayName, SwitchModel.S_1328P.displayName
                -> {
                    when (it) {
                        12 -> {
                            left = getQuarterMinus1LeftX(it)
                            right = getQuarterMinus1RightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        13 -> {
                            left = getQuarterMinus2LeftX(it)
                            right = getQuarterMinus2RightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        14 -> {
                            left = getQuarterMinus3LeftX(it)
                            right = getQuarterMinus3RightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        15 -> {
                            left = getQuarterMinus4LeftX(it)
                            right = getQuarterMinus4RightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                SwitchModel.S_1512.displayName
                -> {
                    when (it) {
                        4 -> {
                            left = getQuarterMinus1LeftX(it)
                            right = getQuarterMinus1RightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        5 -> {
                            left = getQuarterMinus2LeftX(it)
                            right = getQuarterMinus2RightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        6 -> {
                            left = getQuarterMinus3LeftX(it)
                            right = getQuarterMinus3RightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        7 -> {
                            left = getQuarterMinus4LeftX(it)
                            right = getQuarterMinus4RightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                // For DS-3E1526SP (baseOffset 159), slots 12 and 13 are at 275 and 283 units; for
                // DS-3E1526-E (142) they are at 258 and 266.
                SwitchModel.S_1526SP.displayName, SwitchModel.S_1526E.displayName, SwitchModel.S_1526P.displayName
                -> {
                    when (it) {
                        12 -> {
                            left = getQuarterMinus1LeftX(12)
                            right = getQuarterMinus1RightX(12)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        13 -> {
                            left = getQuarterMinus2LeftX(13)
                            right = getQuarterMinus2RightX(13)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                // Slots 24 and 25 are shifted 6 and 13 px after scaling, with slot 25's top one
                // unit lower.
                SwitchModel.S_1352SPE.displayName, SwitchModel.S_1552SPE.displayName
                -> {
                    when (it) {
                        24 -> {
                            left = getSixthLeftX(it) + 6
                            right = getSixthRightX(it) + 6
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                        25 -> {
                            left = getSixthLeftX(it) + 13
                            right = getSixthRightX(it) + 13
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getSixthLeftX(it)
                            right = getSixthRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
                else
                -> {
                    // For DS-3E1326 (baseOffset 129), slot 13 is at 129 - 1 + 12 + 117 = 257 units
                    // and slot 14 at 265.
                    when (it) {
                        13 -> {
                            left = getQuarterPlus1LeftX(13)
                            right = getQuarterPlus1RightX(13)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        14 -> {
                            left = getQuarterPlus1Minus2LeftX(14)
                            right = getQuarterPlus1Minus2RightX(14)
                            top = scaledPortHeight.toFloat() * (rowHeight + 1) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * rowHeight / designPortHeight
                        }
                    }
                }
            }
            bottom = scaledPortHeight.toFloat() * (portGap + rowHeight) / designPortHeight
            // During odd ticks the transparent paint leaves nothing visible, so the image shows
            // through and the slot looks unmarked.
            canvas.drawRect(left, top, right, bottom, portFaultPaint)
        }
        // Lower-row faults use the same per-model edges as the lower connected bars.
        downFaultPorts.forEach {
            when (switchType) {
                SwitchModel.S_2518.displayName
                -> {
                    when (it) {
                        8 -> {
                            left = getPort44LeftX(it)
                            right = getPort44RightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight - columnStep + 3) / designPortHeight
                            bottom = scaledPortHeight.toFloat() * (portGap + rowHeight - columnStep + 2) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight - columnStep) / designPortHeight
                            bottom = scaledPortHeight.toFloat() * (portGap + rowHeight - columnStep) / designPortHeight
                        }
                    }
                }
                SwitchModel.S_2526.displayName
                -> {
                    when (it) {
                        in 0..11 -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight - columnStep) / designPortHeight
                            bottom = scaledPortHeight.toFloat() * (portGap + rowHeight - columnStep) / designPortHeight
                        }
                        12 -> {
                            left = getPort25LeftX(it)
                            right = getPort25RightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight - columnStep + 3) / designPortHeight
                            bottom = scaledPortHeight.toFloat() * (portGap + rowHeight - columnStep + 2) / designPortHeight
                        }
                        else -> {
                            left = getPortLeftX(it)
                            right = getPortRightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight - columnStep) / designPortHeight
                            bottom = scaledPortHeight.toFloat() * (portGap + rowHeight - columnStep) / designPortHeight
                        }
                    }
                }
                // Slot 25's bar is raised by pixels, not design units. On a 1080-px display it
                // runs from 132.3 - 4 = 128.3 px to 140.9 - 5 = 135.9 px.
                SwitchModel.S_1352SPE.displayName, SwitchModel.S_1552SPE.displayName
                -> {
                    when (it) {
                        in 0..23 -> {
                            left = getSixthLeftX(it)
                            right = getSixthRightX(it)
                            top = scaledPortHeight.toFloat() * (rowHeight - columnStep) / designPortHeight
                            bottom = scaledPortHeight.toFloat() * (portGap + rowHeight - columnStep) / designPortHeight
                        }
                        24 -> {
                            left = getSixthLeftX(it) + 6
                            right = getSixthRightX(it) + 6
                            top = scaledPortHeight.toFloat() * (rowHeight - columnStep) / designPortHeight
                            bottom = scaledPortHeight.toFloat() * (portGap + rowHeight - columnStep) / designPortHeight
                        }
                        25 -> {
                            left = getSixthLeftX(it) + 13
                            right = getSixthRightX(it) + 13
                            top = scaledPortHeight.toFloat() * (rowHeight - columnStep) / designPortHeight - 4
                            bottom = scaledPortHeight.toFloat() * (portGap + rowHeight - columnStep) / designPortHeight - 5
                        }
                    }
                }
                else
                -> {
                    if (it in 0..12) {
                        left = getPortLeftX(it)
                        right = getPortRightX(it)
                        top = scaledPortHeight.toFloat() * (rowHeight - columnStep) / designPortHeight
                        bottom = scaledPortHeight.toFloat() * (portGap + rowHeight - columnStep) / designPortHeight
                    }
                }
            }
            canvas.drawRect(left, top, right, bottom, portFaultPaint)
        }
    }

    /**
     * Recycles both bitmaps and stops the timer. The view can be attached again because
     * onAttachedToWindow decodes the images anew, but blinking resumes only when classifyPorts
     * next finds faults.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (switchType != null) {
            srcBitmap.recycle()
            reflectionBitmap.recycle()
        }
        blinkDisposable?.dispose()
    }

    /**
     * The switchType check comes first, so the lateinit srcBitmap is read only once a model has
     * been chosen. baseOffset and the rectangles survive detach, so only the pixels are reloaded.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Bitmaps recycled on an earlier detach are decoded again for the current model.
        if (switchType != null && srcBitmap.isRecycled) {
            srcBitmap = BitmapFactory.decodeResource(context.resources, srcBitmapSourceMap[switchType!!]!!)
            reflectionBitmap = BitmapFactory.decodeResource(context.resources, srcReflectBitmapSourceMap[switchType!!]!!)
        }
    }

    /**
     * Left edge on a grid with a 3-unit gap after every 8 slots: viewWidth * (baseOffset + (index
     * / 8) * 3 + index * 9) / 375. For index 9, baseOffset 151 and viewWidth 1080 this is 151 + 3
     * + 81 = 235 units, or 676.8 px.
     */
    private fun getSrcLeftX(index: Int): Float {
        val group = index / 8
        return viewWidth.toFloat() * (baseOffset + group * rowStep + index * columnStep) / designWidth
    }

    /**
     * Right edge: the same sum plus reflectGap, 4 units (11.52 px at 1080) right of getSrcLeftX.
     */
    private fun getSrcRightX(index: Int): Float {
        val group = index / 8
        return viewWidth.toFloat() * (reflectGap + baseOffset + group * rowStep + index * columnStep) / designWidth
    }

    /**
     * The same formula with a gap after every 4 slots. For index 12 and baseOffset 144 the sum is
     * 144 + 9 + 108 = 261 units, or 751.7 px at 1080.
     */
    private fun getPortLeftX(index: Int): Float {
        val group = index / 4
        return viewWidth.toFloat() * (baseOffset + group * rowStep + index * columnStep) / designWidth
    }

    /**
     * As with every Left/Right pair here, the two sums differ by exactly reflectGap before
     * scaling.
     */
    private fun getPortRightX(index: Int): Float {
        val group = index / 4
        return viewWidth.toFloat() * (reflectGap + baseOffset + group * rowStep + index * columnStep) / designWidth
    }

    /**
     * 8-slot grid plus 44 units, used for DS-3E2518 slot 8: 159 + 44 + 3 + 72 = 278 units, or
     * 800.6 px at 1080.
     */
    private fun getPort44LeftX(index: Int): Float {
        val group = index / 8
        return viewWidth.toFloat() * (baseOffset + 44 + group * rowStep + index * columnStep) / designWidth
    }

    private fun getPort44RightX(index: Int): Float {
        val group = index / 8
        return viewWidth.toFloat() * (baseOffset + 44 + reflectGap + group * rowStep + index * columnStep) / designWidth
    }

    /**
     * 8-slot grid plus 25 units, used for DS-3E2526 slot 12. That slot is in group 1, so 148 + 25
     * + 3 + 108 = 284 units.
     */
    private fun getPort25LeftX(index: Int): Float {
        val group = index / 8
        return viewWidth.toFloat() * (baseOffset + 25 + group * rowStep + index * columnStep) / designWidth
    }

    private fun getPort25RightX(index: Int): Float {
        val group = index / 8
        return viewWidth.toFloat() * (baseOffset + 25 + reflectGap + group * rowStep + index * columnStep) / designWidth
    }

    /**
     * 8-slot grid moved 1 unit left, used for slot 8 of the DS-3E1510 variants: 150 - 1 + 3 + 72 =
     * 224 units, or 645.1 px at 1080.
     */
    private fun getPortMinus1LeftX(index: Int): Float {
        val group = index / 8
        return viewWidth.toFloat() * (baseOffset - 1 + group * rowStep + index * columnStep) / designWidth
    }

    private fun getPortMinus1RightX(index: Int): Float {
        val group = index / 8
        return viewWidth.toFloat() * (baseOffset - 1 + reflectGap + group * rowStep + index * columnStep) / designWidth
    }

    /**
     * 8-slot grid moved 2 units left, used for slot 9: 150 - 2 + 3 + 81 = 232 units. Slots 8 and 9
     * therefore end up 8 units apart instead of 9.
     */
    private fun getPortMinus2LeftX(index: Int): Float {
        val group = index / 8
        return viewWidth.toFloat() * (baseOffset - 2 + group * rowStep + index * columnStep) / designWidth
    }

    private fun getPortMinus2RightX(index: Int): Float {
        val group = index / 8
        return viewWidth.toFloat() * (baseOffset - 2 + reflectGap + group * rowStep + index * columnStep) / designWidth
    }

    /**
     * 4-slot grid moved 1 unit left. Index 8 falls in group 2, so for DS-3E1518SP with offset 192
     * it is at 192 - 1 + 6 + 72 = 269 units.
     */
    private fun getQuarterMinus1LeftX(index: Int): Float {
        val group = index / 4
        return viewWidth.toFloat() * (baseOffset - 1 + group * rowStep + index * columnStep) / designWidth
    }

    private fun getQuarterMinus1RightX(index: Int): Float {
        val group = index / 4
        return viewWidth.toFloat() * (baseOffset - 1 + reflectGap + group * rowStep + index * columnStep) / designWidth
    }

    /**
     * 4-slot grid moved 2 units left. Index 9 gives 192 - 2 + 6 + 81 = 277 units, again 8 units
     * after the slot before.
     */
    private fun getQuarterMinus2LeftX(index: Int): Float {
        val group = index / 4
        return viewWidth.toFloat() * (baseOffset - 2 + group * rowStep + index * columnStep) / designWidth
    }

    private fun getQuarterMinus2RightX(index: Int): Float {
        val group = index / 4
        return viewWidth.toFloat() * (baseOffset - 2 + reflectGap + group * rowStep + index * columnStep) / designWidth
    }

    /**
     * Counts one more group gap than the slot's own group, then moves 1 unit left. Index 9 gives
     * group 3, so with offset 149 it is at 149 - 1 + 9 + 81 = 238 units.
     */
    private fun getQuarterPlus1LeftX(index: Int): Float {
        val group = index / 4 + 1
        return viewWidth.toFloat() * (baseOffset - 1 + group * rowStep + index * columnStep) / designWidth
    }

    private fun getQuarterPlus1RightX(index: Int): Float {
        val group = index / 4 + 1
        return viewWidth.toFloat() * (baseOffset - 1 + reflectGap + group * rowStep + index * columnStep) / designWidth
    }

    /**
     * The same extra gap, moved 2 units left. Index 10 with offset 149 gives 149 - 2 + 9 + 90 =
     * 246 units.
     */
    private fun getQuarterPlus1Minus2LeftX(index: Int): Float {
        val group = index / 4 + 1
        return viewWidth.toFloat() * (baseOffset - 2 + group * rowStep + index * columnStep) / designWidth
    }

    private fun getQuarterPlus1Minus2RightX(index: Int): Float {
        val group = index / 4 + 1
        return viewWidth.toFloat() * (baseOffset - 2 + reflectGap + group * rowStep + index * columnStep) / designWidth
    }

    /**
     * Moved 3 units left on the 4-slot grid. Used with the Minus1, Minus2 and Minus4 helpers, it
     * shrinks the pitch of four consecutive slots from 9 to 8 units; DS-3T1512 (offset 150) slots
     * 4 to 7 land at 188, 196, 204 and 212 units.
     */
    private fun getQuarterMinus3LeftX(index: Int): Float {
        val group = index / 4
        return viewWidth.toFloat() * (baseOffset - 3 + group * rowStep + index * columnStep) / designWidth
    }

    private fun getQuarterMinus3RightX(index: Int): Float {
        val group = index / 4
        return viewWidth.toFloat() * (baseOffset - 3 + reflectGap + group * rowStep + index * columnStep) / designWidth
    }

    /**
     * Moved 4 units left; it is used only for the last of the four shifted slots.
     */
    private fun getQuarterMinus4LeftX(index: Int): Float {
        val group = index / 4
        return viewWidth.toFloat() * (baseOffset - 4 + group * rowStep + index * columnStep) / designWidth
    }

    private fun getQuarterMinus4RightX(index: Int): Float {
        val group = index / 4
        return viewWidth.toFloat() * (baseOffset - 4 + reflectGap + group * rowStep + index * columnStep) / designWidth
    }

    /**
     * 6-slot grid for the 52-port models: 7.5-unit pitch, 1 extra unit per group of 6, and 0.5 px
     * added after scaling. With baseOffset 88 on 1080 px, index 6 gives 88 + 1 + 45 = 134 units,
     * which is 385.9 + 0.5 = 386.4 px.
     */
    private fun getSixthLeftX(index: Int): Float {
        val group = index / 6
        return viewWidth * (baseOffset + group + index * 7.5f) / designWidth + 0.5f
    }

    /**
     * Four units further right: for index 6 the sum is 138 units, so the edge is 397.4 + 0.5 =
     * 397.9 px.
     */
    private fun getSixthRightX(index: Int): Float {
        val group = index / 6
        return viewWidth * (baseOffset + reflectGap + group + index * 7.5f) / designWidth + 0.5f
    }

    /**
     * Models with their own layout data. Each displayName is a key in all three tables filled in
     * init, and declaration order decides which model wins when one name contains another.
     */
    enum class SwitchModel(val displayName: String) {
        /**
         * Within a family the shorter name must come first. S_1309 precedes S_1309P, so
         * setSwitchType resolves "DS-3E1309P" to S_1309P.
         */
        S_1105P("DS-3E1105P"), S_1F05P("DS-3E1F05P"), S_1105SP("DS-3E1105SP"),
        S_1309("DS-3E1309"), S_1F09("DS-3E1F09"), S_1309P("DS-3E1309P"),
        S_1F09P("DS-3E1F09P"), S_1309SP("DS-3E1309SP"),
        S_1318("DS-3E1318"), S_1F18("DS-3E1F18"), S_1318P("DS-3E1318P"),
        S_1F18P("DS-3E1F18P"), S_1318SP("DS-3E1318SP"),
        S_1326("DS-3E1326"), S_1F26("DS-3E1F26"), S_1326P("DS-3E1326P"),
        S_1F26P("DS-3E1F26P"), S_1326SP("DS-3E1326SP"),
        S_1508("DS-3E1508"), S_1510SP("DS-3E1510SP"), S_1516("DS-3E1516"),
        S_1518SP("DS-3E1518SP"), S_1524("DS-3E1524"), S_1526SP("DS-3E1526SP"),
        S_2310P("DS-3E2310P"), S_2312("DS-3E2312"), S_2320("DS-3E2320"),
        S_2326P("DS-3E2326P"), S_2328("DS-3E2328"),
        S_2510("DS-3E2510"), S_2518("DS-3E2518"), S_2526("DS-3E2526"),
        S_3528("DS-3E3528"), S_1510P("DS-3E1510P"), S_1510E("DS-3E1510-E"),
        S_1518P("DS-3E1518P"), S_1526P("DS-3E1526P"), S_1526E("DS-3E1526-E"),
        S_1512("DS-3T1512"), S_1306("DS-3T1306"), S_1328P("DS-3T1328HP"),
        S_1310HP("DS-3T1310HP"), S_1510HP("DS-3T1510HP"),
        S_1352SPE("DS-3E1352SP-E"), S_1552SPE("DS-3E1552SP-E")
    }

    /**
     * Names that reuse another model's images and coordinates. setSwitchType stores only their
     * modelAliasMap targets, so these names need no table entries or when branches.
     */
    enum class SwitchModelRepeat(val displayName: String) {
        /**
         * None of these names contains a SwitchModel name, so a string matching an alias finds
         * only the alias target.
         */
        S_1G08("DS-3E1G08"), S_1G16("DS-3E1G16"), S_1G24("DS-3E1G24"),
        S_1G10P("DS-3E1G10P"), S_1G18P("DS-3E1G18P"), S_1G26P("DS-3E1G26P"),
        S_1510S("DS-3E1510-S"), S_1G10("DS-3E1G10/TA"),
        S_1526S("DS-3E1526-S"), S_1G26("DS-3E1G26/TA"),
        S_1352SPS("DS-3E1352SP-S"), S_1552SPS("DS-3E1552SP-S"),
        /**
         * Matching is by substring, so a ZD name is found anywhere inside the string passed to
         * setSwitchType.
         */
        ZD_S1508("ZD-S1508-E"), ZD_S1510("ZD-S1510-E"), ZD_S1516("ZD-S1516-E"),
        ZD_S1524("ZD-S1524-E"), ZD_S1526("ZD-S1526-E"), ZD_S1510P("ZD-S1510P-E"),
        ZD_S1518P("ZD-S1518P-E"), ZD_S1526P("ZD-S1526P-E"), ZD_S1510SP("ZD-S1510SP-E"),
        ZD_S1518SP("ZD-S1518SP-E"), ZD_S1526SP("ZD-S1526SP-E"), ZD_S1552SP("ZD-S1552SP-E"),
        ZD_S1309("ZD-S1309-E"), ZD_S1318("ZD-S1318-E"), ZD_S1326("ZD-S1326-E"),
        ZD_S1105P("ZD-S1105P-E"), ZD_S1309P("ZD-S1309P-E"), ZD_S1318P("ZD-S1318P-E"),
        ZD_S1326P("ZD-S1326P-E"), ZD_S1105SP("ZD-S1105SP-E"), ZD_S1309SP("ZD-S1309SP-E"),
        ZD_S1318SP("ZD-S1318SP-E"), ZD_S1326SP("ZD-S1326SP-E"), ZD_S1352SP("ZD-S1352SP-E"),
    }
}
