/*
 * Wraps image-channel requests for one device, looked up by serial in FrontBackStore, and copies
 * each result into that device's cached capability, light mode, brightness, WDR, corridor and flip
 * fields. Supplement-light calls return RxJava Observables whose doOnNext updates the cache as
 * values pass. The other settings use suspend functions that update the cache after checking the
 * response. getImageChannel reads the capability stored by getImageCapability, so the capability
 * must be fetched first.
 */
package hik.pm.service.corebusiness.frontback

import hik.pm.service.coredata.frontback.entity.ImageCapability
import hik.pm.service.coredata.frontback.entity.ImageFlipStyle
import hik.pm.service.coredata.frontback.entity.SupplementLightMode
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.corerequest.frontback.EzvizRequest
import hik.pm.service.corerequest.frontback.ImageChannelRequest
import hik.pm.service.corerequest.frontback.entity.SupplementLightParam
import io.reactivex.Observable

class ImageChannelBusiness(deviceSerial: String) {
    /**
     * Construction throws IllegalStateException when the store has no device for the serial, so
     * later methods use the device without null checks.
     */
    private val device =
        FrontBackStore.instance.getDevice(deviceSerial) ?: error("Required value was null.")
    private val request = ImageChannelRequest(device.cloudDevice)
    private val ezvizRequest = EzvizRequest(device.cloudDevice)

    fun getImageCapability(channelIndex: Int): Observable<ImageCapability> =
        request.getImageCapability(channelIndex)
            .doOnNext {
                // The fetched capability replaces the cached one first; when supplement light is
                // unsupported the handler stops here and the cached light mode keeps its earlier
                // value.
                device.imageCapability = it
                if (!it.isSupportSupplementLight) return@doOnNext
                device.currentLightMode = it.currentLightMode
                device.imageCapability.run {
                    currentWhiteBrightness = it.currentWhiteBrightness
                    currentCfgWhiteBrightness = it.currentCfgWhiteBrightness
                    currentIrBrightness = it.currentIrBrightness
                    currentCfgIrBrightness = it.currentCfgIrBrightness
                }

            }

    /**
     * Refreshes the capability, then reads the light parameters only if supplement light is
     * supported; both branches emit true, so a failure reaches the caller only as a stream error.
     */
    fun syncSupplementLight(channelIndex: Int, devIndex: String): Observable<Boolean> =
        getImageCapability(channelIndex).flatMap {
            if (it.isSupportSupplementLight)
                request.getSupplementLight(channelIndex, devIndex).map { param ->
                    device.currentLightMode =
                        SupplementLightMode.getMode(param.supplementLightMode?.currentLightMode ?: "")
                    device.imageCapability.run {
                        // Each brightness keeps its cached value when the device omits that field,
                        // e.g. a reply carrying only irLightBrightness changes currentIrBrightness
                        // and leaves the other three untouched.
                        currentWhiteBrightness =
                            param.whiteLightBrightness?.currentLightBrightness ?: currentWhiteBrightness
                        currentCfgWhiteBrightness =
                            param.eventIntelligenceModeCfg?.whiteLightBrightness?.currentLightBrightness ?: currentCfgWhiteBrightness
                        currentIrBrightness = param.irLightBrightness?.currentLightBrightness ?: currentIrBrightness
                        currentCfgIrBrightness =
                            param.eventIntelligenceModeCfg?.irLightBrightness?.currentLightBrightness ?: currentCfgIrBrightness
                    }

                    true
                }
            else
                Observable.just(true)
        }

    fun setSupplementLightMode(
        mode: SupplementLightMode,
        channelIndex: Int = 1,
        devIndex: String = ""
    ): Observable<Boolean> {
        // The cached mode changes only when the device reports success, so a false result leaves
        // the previous mode in place.
        return request.setSupplementLight(SupplementLightParam(mode), channelIndex, devIndex)
            .doOnNext { isSuccess ->
                if (isSuccess) device.currentLightMode = mode
            }
    }

    fun setWhiteLightBrightness(
        brightness: Int,
        mode: SupplementLightMode,
        channelIndex: Int,
        devIndex: String
    ): Observable<Boolean> {
        val param = SupplementLightParam()

        param.let {
            it.whiteLightBrightness = brightness
            it.lightMode = mode
        }

        return request.setSupplementLight(param, channelIndex, devIndex)
            .doOnNext {
                // EVENT_INTELLIGENCE stores the value as the configured brightness, and every
                // other mode stores it as the live one; this branch runs for each emitted value,
                // whether it is true or false.
                if (mode == SupplementLightMode.EVENT_INTELLIGENCE) {
                    device.imageCapability.currentCfgWhiteBrightness = brightness
                } else {
                    device.imageCapability.currentWhiteBrightness = brightness
                }
            }
    }

    fun setIrLightBrightness(
        brightness: Int,
        mode: SupplementLightMode,
        channelIndex: Int,
        devIndex: String
    ): Observable<Boolean> {
        val param = SupplementLightParam()

        param.let {
            it.whiteLightBrightness = brightness
            it.lightMode = mode
        }

        // Goes through the IR-specific request; the cache write below mirrors the white-light
        // case, choosing currentCfgIrBrightness for EVENT_INTELLIGENCE and currentIrBrightness
        // otherwise.
        return request.setIrLightBrightness(param, channelIndex, devIndex)
            .doOnNext {
                if (mode == SupplementLightMode.EVENT_INTELLIGENCE) {
                    device.imageCapability.currentCfgIrBrightness = brightness
                } else {
                    device.imageCapability.currentIrBrightness = brightness
                }
            }
    }

    /**
     * Suspends for the channel settings, then refreshes only the features that the cached
     * capability marks as supported; unsupported features keep their cached values.
     */
    suspend fun getImageChannel(channelIndex: Int, devIndex: String) {
        val imageChannel = request.getImageChannel(channelIndex, devIndex)

        device.imageCapability.let {
            if (it.isSupportWdr) {
                // WDR counts as on only when the reported mode is exactly "open"; a missing block
                // or any other string stores false.
                device.imageWdr = imageChannel.wdr?.wdrMode?.wdrMode == "open"
            }

            if (it.isSupportCorridor) {
                device.imageCorridor = imageChannel.corridor?.enabled ?: false
            }

            if (it.isSupportFlip) {
                val enabled = imageChannel.imageFlip?.enabled?.flipEnable ?: false
                // The style stays CLOSE unless flipping is enabled and a style is reported, e.g.
                // enabled with no style still maps to CLOSE.
                var style = ImageFlipStyle.CLOSE.style
                if (enabled) {
                    style = imageChannel.imageFlip?.style?.flipStyle
                        ?: ImageFlipStyle.CLOSE.style
                }
                device.imageFlip = ImageFlipStyle.getStyle(style)
            }
        }
    }

    /**
     * 获取抓拍图片
     * @param channelIndex Int
     * @return String
     */
    suspend fun getEzvizCode(channelIndex: Int) = ezvizRequest.captureImage(channelIndex)

    /**
     * 设置宽动态阴影位置
     * @param channelIndex Int
     * @param devIndex String
     * @return Boolean
     */
    suspend fun setWdrShutter(channelIndex: Int, devIndex: String) =
        request.setWdrShutter(channelIndex, devIndex).isResponseOk()

    /**
     * @param isOpen Boolean
     * @param channelIndex Int
     * @param devIndex String
     * @return Boolean
     */
    suspend fun setWdr(isOpen: Boolean, channelIndex: Int, devIndex: String): Boolean {
        val isSuccess = request.setWdr(isOpen, channelIndex, devIndex)

        // The cached flag is written only on an OK response, and the same check supplies the
        // return value; setCorridor and setFlip follow this pattern.
        if (isSuccess.isResponseOk()) device.imageWdr = isOpen
        return isSuccess.isResponseOk()
    }

    /**
     * 走廊模式
     * @param isOpen Boolean
     * @param channelIndex Int
     * @param devIndex String
     * @return Boolean
     */
    suspend fun setCorridor(isOpen: Boolean, channelIndex: Int, devIndex: String): Boolean {
        val isSuccess = request.setCorridor(isOpen, channelIndex, devIndex)

        if (isSuccess.isResponseOk()) device.imageCorridor = isOpen
        return isSuccess.isResponseOk()
    }

    suspend fun setFlip(flipStyle: ImageFlipStyle, channelIndex: Int, devIndex: String): Boolean {
        val isSuccess = request.setFlip(flipStyle, channelIndex, devIndex)

        if (isSuccess.isResponseOk()) device.imageFlip = flipStyle
        return isSuccess.isResponseOk()
    }

    companion object
}
