/*
 * Reads and changes a device channel's image settings, namely supplement light, WDR, corridor
 * mode, image flip and shutter, through one shared ISettingApi Retrofit service. The
 * Observable-based calls parse the reply XML through ObservableHelper.parseXml and run on RxJava's
 * IO scheduler. The suspend calls parse the body text with SimpleXmlUtils and raise a
 * RequestException for any status code other than 0 or 1. Every per-channel call first passes
 * channelId and devIndex through resolveDevIndex, which picks the path channel and the devIndex
 * query. buildImageCapability condenses the raw capability document into the flags and option
 * lists that ImageCapability holds.
 */
package hik.pm.service.corerequest.frontback

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.coredata.frontback.entity.ImageCapability
import hik.pm.service.coredata.frontback.entity.ImageFlipStyle
import hik.pm.service.coredata.frontback.entity.ImageFlipStyle.CENTER
import hik.pm.service.coredata.frontback.entity.ImageFlipStyle.CLOSE
import hik.pm.service.coredata.frontback.entity.ImageFlipStyle.LEFT_RIGHT
import hik.pm.service.coredata.frontback.entity.ImageFlipStyle.UP_DOWN
import hik.pm.service.coredata.frontback.entity.SupplementLightMode.COLOR_WHITE_LIGHT as HY_COLOR_WHITE_LIGHT
import hik.pm.service.coredata.frontback.entity.SupplementLightMode.Companion.getMode
import hik.pm.service.coredata.frontback.entity.SupplementLightMode.EVENT_INTELLIGENCE as HY_EVENT_INTELLIGENCE
import hik.pm.service.coredata.frontback.entity.SupplementLightMode.IR_LIGHT as HY_IR_LIGHT
import hik.pm.service.coredata.frontback.entity.SupplementLightMode.WHITE_LIGHT as HY_WHITE_LIGHT
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.corerequest.frontback.entity.ImageChannel
import hik.pm.service.corerequest.frontback.entity.SupplementLight
import hik.pm.service.corerequest.frontback.entity.SupplementLightParam
import hik.pm.service.corerequest.frontback.error.FrontBackError
import hik.pm.service.corerequest.frontback.error.SubStatusCode
import hik.pm.service.isapi.api.ObservableHelper
import hik.pm.service.isapi.api.RetrofitXmlHelper
import hik.pm.service.isapi.entity.XmlResponseStatus
import hik.pm.service.isapi.error.DeviceException
import hik.pm.service.isapi.utils.SimpleXmlUtils

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Each instance is tied to one CloudDevice, and deviceSerial identifies it in every request
 * header.
 */
class ImageChannelRequest(entityDevice: CloudDevice) :
    FrontBackBaseRequest(entityDevice) {
    companion object {
        /**
         * Created once when the companion is first used and shared by all instances. The service
         * therefore has no per-device state, and the device is chosen per call by the serial
         * header.
         */
        private val settingApi =
            RetrofitXmlHelper.getInstance().createService(ISettingApi::class.java)
    }

    /**
     * 获取图像渠道能力
     */
    fun getImageCapability(channelId: Int): Observable<ImageCapability> {
        // The lambda tells getObservable how to turn the raw Response observable into an
        // ImageChannel, here by XML parsing into the requested class.
        return getObservable<ImageChannel>(settingApi.getImageCapabilities(deviceSerial, channelId)) { observable, clazz ->
            ObservableHelper.parseXml(observable, clazz)
        }
            .map {
                // Conversion happens downstream of parsing, so a parse error never reaches
                // buildImageCapability.
                buildImageCapability(it)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Starts from a default ImageCapability and only ever switches flags on, so each feature
     * absent from the document keeps its default.
     */
    private fun buildImageCapability(imageChannel: ImageChannel): ImageCapability {
        return ImageCapability().apply {
            // 补光灯
            imageChannel.supplementLight?.let { supplementLight ->
                // 补光灯模式
                supplementLight.supplementLightMode?.run {
                    // An empty option list or the exact string "close" means no usable light
                    // modes, and the whole supplement-light block is skipped. A list such as
                    // "close,x" is still processed.
                    if (lightModeOpt.isNotEmpty() && lightModeOpt != "close") {
                        // Options arrive as one comma-separated string and are matched as whole
                        // tokens after splitting, not as substrings.
                        val list = lightModeOpt.split(",")
                        // Support for supplement light, and for event intelligence, is granted
                        // only when at least one of the white, colour-white or IR tokens is
                        // listed. An option list holding only the event-intelligence token leaves
                        // both flags off.
                        if (list.contains(HY_WHITE_LIGHT.desc) || list.contains(HY_COLOR_WHITE_LIGHT.desc) || list.contains(HY_IR_LIGHT.desc)) {
                            isSupportSupplementLight = true

                            // When both white-light tokens are listed, the plain white mode wins
                            // because it is checked first. Either one marks white light as
                            // supported.
                            when {
                                list.contains(HY_WHITE_LIGHT.desc) -> {
                                    currentFullColorMode = HY_WHITE_LIGHT
                                    isSupportWhiteLight = true
                                }
                                list.contains(HY_COLOR_WHITE_LIGHT.desc) -> {
                                    currentFullColorMode = HY_COLOR_WHITE_LIGHT
                                    isSupportWhiteLight = true
                                }
                            }

                            if (list.contains(HY_IR_LIGHT.desc)) isSupportIrLight = true
                            // This check sits inside the support block, so eventIntelligence stays
                            // false unless a white or IR token is also present.
                            if (list.contains(HY_EVENT_INTELLIGENCE.desc)) eventIntelligence = true
                        }
                        // The unqualified currentLightMode resolves against the innermost receiver
                        // that declares it, the supplementLightMode block, before the
                        // ImageCapability. That is why the target is written as this@apply. This
                        // runs even when none of the three light tokens matched.
                        this@apply.currentLightMode = getMode(currentLightMode)

                        // In event-intelligence mode, brightness comes from the
                        // EventIntelligenceModeCfg element and fills the currentCfg fields.
                        // Otherwise it comes from the top-level brightness elements and fills the
                        // plain current fields. The min and max limits go into the same fields in
                        // both cases.
                        if(this@apply.currentLightMode == HY_EVENT_INTELLIGENCE){
                            // 补光灯事件智能模式
                            supplementLight.eventIntelligenceModeCfg?.run {
                                whiteLightBrightness?.run {
                                    currentCfgWhiteBrightness =  currentLightBrightness
                                    whiteLightMin =  minLightBrightness
                                    whiteLightMax =  maxLightBrightness
                                }
                                irLightBrightness?.run {
                                    currentCfgIrBrightness =  currentLightBrightness
                                    irLightMin =  minLightBrightness
                                    irLightMax =  maxLightBrightness
                                }
                            }
                        }else{
                            // 白光灯
                            supplementLight.whiteLightBrightness?.run {
                                // Only the branch that matches the current mode is read, so the
                                // other pair of current-brightness fields keeps its default.
                                currentWhiteBrightness =  currentLightBrightness
                                whiteLightMin =  minLightBrightness
                                whiteLightMax =  maxLightBrightness
                            }
                            // 红外灯
                            supplementLight.irLightBrightness?.run {
                                currentIrBrightness =  currentLightBrightness
                                irLightMin =  minLightBrightness
                                irLightMax =  maxLightBrightness
                            }
                        }
                    }
                }
            }
            // The mere presence of the element marks WDR support; its contents are not inspected.
            isSupportWdr = imageChannel.wdr != null
            // Like WDR, corridor support depends only on whether the element is present.
            isSupportCorridor = imageChannel.corridor != null
            imageChannel.imageFlip?.run {
                enabled?.run {
                    // Flip is offered only when the enabled options contain "true", and only when
                    // a non-empty style option list is present as well.
                    if (flipEnableOpt.contains("true")) {
                        style?.run {
                            if (flipStyleOpt.isNotEmpty()) {
                                isSupportFlip = true
                                // CLOSE always comes first so the off state is selectable. For
                                // example, options naming the left-right and centre styles give
                                // [CLOSE, LEFT_RIGHT, CENTER].
                                flipStyles.add(CLOSE)
                                // Tokens that match none of the three known styles are ignored,
                                // and the styles are added in the order the device lists them.
                                flipStyleOpt.split(",").forEach {
                                    if (it == LEFT_RIGHT.style) {
                                        flipStyles.add(LEFT_RIGHT)
                                    } else if (it == UP_DOWN.style) {
                                        flipStyles.add(UP_DOWN)
                                    } else if (it == CENTER.style) {
                                        flipStyles.add(CENTER)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取图像渠道支持的补光灯模式，补光灯亮度
     */
    fun getSupplementLight(channelId: Int, devIndex: String): Observable<SupplementLight> {
        // For example, channelId 5 with devIndex "" requests channel 5 with no devIndex, while
        // channelId 5 with devIndex "d" requests channel 1 with devIndex "d".
        val (dev, chl) = resolveDevIndex(channelId, devIndex)

        return getObservable<SupplementLight>(settingApi.getSupplementLight(deviceSerial, chl, dev)) { observable, clazz ->
            ObservableHelper.parseXml(observable, clazz)
        }
            .subscribeOn(Schedulers.io())
    }

    // 解析通道号
    private fun resolveDevIndex(channelId: Int, devIndex: String): Pair<String?, Int> {
        // A null dev makes Retrofit omit the devIndex query entirely.
        var dev: String? = null
        var chl = channelId
        if (devIndex.isNotEmpty()) {
            dev = devIndex
            // Whenever a devIndex is given, the path channel is forced to 1, and the caller's
            // channelId is discarded.
            chl = 1
        }
        // Returned as (devIndex, channel); callers destructure it in that order.
        return dev to chl
    }

    /**
     * 设置补光灯模式
     */
    fun setSupplementLight(supplementLightParam: SupplementLightParam, channelId: Int, devIndex: String): Observable<Boolean> {
        // A whiteLightBrightness of -1 means change only the mode. Any other value sends only a
        // brightness and leaves the mode element out.
        val body = if(supplementLightParam.whiteLightBrightness == -1){
            "<SupplementLight>\n" +
                    "<supplementLightMode>${supplementLightParam.lightMode.desc}</supplementLightMode>\n" +
                    "</SupplementLight>"
        }else {
            // In event-intelligence mode the brightness is nested in EventIntelligenceModeCfg. For
            // example, 50 gives
            // <EventIntelligenceModeCfg><whiteLightBrightness>50</whiteLightBrightness></EventIntelligenceModeCfg>.
            if (supplementLightParam.lightMode == HY_EVENT_INTELLIGENCE) {
                "<SupplementLight>\n" +
                        "<EventIntelligenceModeCfg>\n" +
                        "<whiteLightBrightness>${supplementLightParam.whiteLightBrightness}</whiteLightBrightness>\n" +
                        "</EventIntelligenceModeCfg>\n" +
                        "</SupplementLight>"
            } else {
                "<SupplementLight>\n" +
                        "<whiteLightBrightness>${supplementLightParam.whiteLightBrightness}</whiteLightBrightness>\n" +
                        "</SupplementLight>"
            }
        }
        val (dev, chl) = resolveDevIndex(channelId, devIndex)
        // Every reply that parses is mapped to true, so this Observable never emits false.
        return getObservable<XmlResponseStatus>(settingApi.setSupplementLight(deviceSerial, chl, body, dev)) { observable, clazz ->
            ObservableHelper.parseXml(observable, clazz)
        }
            .map { true }
            .subscribeOn(Schedulers.io())
    }

    /**
     * 设置红外亮度
     */
    fun setIrLightBrightness(supplementLightParam: SupplementLightParam, channelId: Int, devIndex: String): Observable<Boolean> {
        // The same nesting rule as setSupplementLight applies. Without a -1 check the body always
        // carries a brightness and never a mode.
        val body = if(supplementLightParam.lightMode == HY_EVENT_INTELLIGENCE){
            "<SupplementLight>\n" +
                    "<EventIntelligenceModeCfg>\n" +
                    "<irLightBrightness>${supplementLightParam.whiteLightBrightness}</irLightBrightness>\n" +
                    "</EventIntelligenceModeCfg>\n" +
                    "</SupplementLight>"
        }else {
            "<SupplementLight>\n" +
                    "<irLightBrightness>${supplementLightParam.whiteLightBrightness}</irLightBrightness>\n" +
                    "</SupplementLight>"
        }
        val (dev, chl) = resolveDevIndex(channelId, devIndex)
        // Uses the same supplementLight endpoint as setSupplementLight; only the element inside
        // the body differs.
        return getObservable<XmlResponseStatus>(settingApi.setSupplementLight(deviceSerial, chl, body, dev)) { observable, clazz ->
            ObservableHelper.parseXml(observable, clazz)
        }
            .map { true }
            .subscribeOn(Schedulers.io())
    }

    /**
     * 获取图像相关参数
     */
    suspend fun getImageChannel(channelId: Int, devIndex: String): ImageChannel{
        val (dev, chl) = resolveDevIndex(channelId, devIndex)

        // The raw text is parsed locally with SimpleXmlUtils, with no status-code check. The reply
        // is treated as an ImageChannel document.
        val response = settingApi.getImageSettings(deviceSerial, chl, dev)
        return SimpleXmlUtils.fromXml(response, ImageChannel::class.java)
    }

    /**
     * 设置快门为1/25
     */
    suspend fun setWdrShutter(channelId: Int, devIndex: String): XmlResponseStatus{
        // The shutter level is fixed; callers cannot choose another value.
        val body = "<Shutter><ShutterLevel>1/25</ShutterLevel></Shutter>"
        val (dev, chl) = resolveDevIndex(channelId, devIndex)
        val response = settingApi.setShutter(deviceSerial, chl, body, dev)
        // The reply is first read only as a status document, to decide between success and error.
        val xml = SimpleXmlUtils.fromXml(response, XmlResponseStatus::class.java)
        when(val statusCode = xml.statusCode){
            // Status codes 0 and 1 count as success. The same text is parsed again, and a fresh
            // XmlResponseStatus with the same content is returned.
            1, 0 -> return SimpleXmlUtils.fromXml(response, XmlResponseStatus::class.java)
            else -> {
                // The generic current error is the fallback when the device reports a non-custom
                // failure.
                var error = GaiaError.currentError
                val ie = DeviceException(statusCode, xml.subStatusCode).toIsapiException()
                // Only custom sub-status codes are translated through SubStatusCode into a
                // FrontBackError entry, which replaces the generic error.
                if (ie.isCustom) {
                    error = FrontBackError.instance.getErrorPair(SubStatusCode.toStatusCode(ie.subStatusCode))
                }
                // Failure is signalled by throwing, so callers of this suspend function must catch
                // RequestException.
                throw RequestException(error)
            }
        }
    }

    /**
     * 设置WDR
     */
    suspend fun setWdr(enable: Boolean, channelId: Int, devIndex: String): XmlResponseStatus{
        // For example, enable true gives <WDR><mode>open</mode></WDR>; false gives close.
        val mode = if (enable) "open" else "close"
        val body = "<WDR><mode>" + mode + "</mode></WDR>"
        val (dev, chl) = resolveDevIndex(channelId, devIndex)
        val response = settingApi.setWdr(deviceSerial, chl, body, dev)
        val xml = SimpleXmlUtils.fromXml(response, XmlResponseStatus::class.java)
        // Uses the same 0-or-1 success rule and the same error mapping as setWdrShutter.
        when(val statusCode = xml.statusCode){
            1, 0 -> return SimpleXmlUtils.fromXml(response, XmlResponseStatus::class.java)
            else -> {
                var error = GaiaError.currentError
                val ie = DeviceException(statusCode, xml.subStatusCode).toIsapiException()
                if (ie.isCustom) {
                    error = FrontBackError.instance.getErrorPair(SubStatusCode.toStatusCode(ie.subStatusCode))
                }
                throw RequestException(error)
            }
        }
    }

    /**
     * 设置走廊模式
     */
    suspend fun setCorridor(enable: Boolean, channelId: Int, devIndex: String): XmlResponseStatus{
        // The Boolean is concatenated as its text, so true gives
        // <corridor><enabled>true</enabled></corridor>.
        val body = "<corridor><enabled>" + enable + "</enabled></corridor>"
        val (dev, chl) = resolveDevIndex(channelId, devIndex)
        val response = settingApi.setCorridor(deviceSerial, chl, body, dev)
        val xml = SimpleXmlUtils.fromXml(response, XmlResponseStatus::class.java)
        // Success and error handling match setWdr.
        when(val statusCode = xml.statusCode){
            1, 0 -> return SimpleXmlUtils.fromXml(response, XmlResponseStatus::class.java)
            else -> {
                var error = GaiaError.currentError
                val ie = DeviceException(statusCode, xml.subStatusCode).toIsapiException()
                if (ie.isCustom) {
                    error = FrontBackError.instance.getErrorPair(SubStatusCode.toStatusCode(ie.subStatusCode))
                }
                throw RequestException(error)
            }
        }
    }

    /**
     * 设置翻转模式
     */
    suspend fun setFlip(flipStyle: ImageFlipStyle, channelId: Int, devIndex: String): XmlResponseStatus{
        // CLOSE sends only enabled false and no style. Any other style sends enabled true together
        // with that style's text.
        val body = if (flipStyle == CLOSE) {
            "<ImageFlip><enabled>false</enabled></ImageFlip>"
        } else {
            "<ImageFlip>" +
                    "<enabled>true</enabled>" +
                    "<ImageFlipStyle>${flipStyle.style}</ImageFlipStyle>" +
                    "</ImageFlip>"
        }
        val (dev, chl) = resolveDevIndex(channelId, devIndex)
        val response = settingApi.setImageFlip(deviceSerial, chl, body, dev)
        val xml = SimpleXmlUtils.fromXml(response, XmlResponseStatus::class.java)
        // Uses the same status handling as the other suspend setters in this class.
        when(val statusCode = xml.statusCode){
            1, 0 -> return SimpleXmlUtils.fromXml(response, XmlResponseStatus::class.java)
            else -> {
                var error = GaiaError.currentError
                val ie = DeviceException(statusCode, xml.subStatusCode).toIsapiException()
                if (ie.isCustom) {
                    error = FrontBackError.instance.getErrorPair(SubStatusCode.toStatusCode(ie.subStatusCode))
                }
                throw RequestException(error)
            }
        }
    }
}
