/*
 * Holds one device's fields, including its cameras, and caches two derived values: the category
 * pair resolved from type, categoryRaw and channelNum, and the split form of supportExtShort. Each
 * setter of an input clears its cache, so the next read recomputes it. The deprecated capability
 * flags forward to the one DeviceModelPropertyDelegate stored in the companion, which must be
 * installed before any flag is read. copyFromOther copies the shown fields from another model
 * through these setters, so the caches stay consistent.
 */
package hik.pm.service.ezviz.device.model

import com.videogo.openapi.bean.EZCameraInfo
import hik.pm.service.ezviz.device.utils.CategoryUtil

/**
 * 包含设备、通道属性
 * @see DeviceModelPropertyDelegate
 */
open class DeviceModel {
    /**
     * Setting type, channelNum or categoryRaw clears typePair, so category and subCategory are
     * resolved again on their next read.
     */
    var type: String = ""
        set(value) {
            field = value
            typePair = null
        }

    var channelNum: Int = 0
        set(value) {
            field = value
            typePair = null
        }

    var categoryRaw: String = ""
        set(value) {
            field = value
            typePair = null
        }

    /**
     * Null means not resolved yet. Whichever of category or subCategory is read first calls
     * CategoryUtil.resolveCategoryPair once, and both getters then reuse the pair until one of the
     * three inputs is set again.
     */
    private var typePair: Pair<DeviceCategory, DeviceSubCategory>? = null
    val category: DeviceCategory
        get() {
            if (typePair == null) typePair =
                CategoryUtil.resolveCategoryPair(type, categoryRaw, channelNum)
            return typePair!!.first
        }

    val subCategory: DeviceSubCategory
        get() {
            if (typePair == null) typePair =
                CategoryUtil.resolveCategoryPair(type, categoryRaw, channelNum)
            return typePair!!.second
        }

    var status: Int = 2

    var name: String = ""
    var version: String = ""

    var serialNo: String = ""
    /**
     * The model owns this list; cameraList only replaces its contents and never swaps in the
     * caller's list.
     */
    private val _cameraList = mutableListOf<EZCameraInfo>()
    var isEncrypt: Boolean = false

    /**
     * Setting the raw string drops the parsed list, so supportExtShortList splits the new value on
     * its next read.
     */
    var supportExtShort: String = ""
        set(value) {
            field = value
            _supportExtShortList = null
        }
    private var _supportExtShortList: List<String>? = null
    val supportExtShortList: List<String>
        get() {
            if (_supportExtShortList == null) {
                // Splits on "|", so "a|b|c" gives three entries; an empty string gives one empty
                // entry, not an empty list.
                _supportExtShortList = supportExtShort.split("|")
            }
            return _supportExtShortList!!
        }

    /**
     * The setter copies the given elements into _cameraList, so later changes to the caller's list
     * don't reach the model. The getter returns that same backing list, so a value read earlier
     * reflects later assignments.
     */
    var cameraList: List<EZCameraInfo>
        set(value) {
            _cameraList.clear()
            _cameraList.addAll(value)
        }
        get() {
            return _cameraList
        }

    /**
     * @see DeviceModelPropertyDelegate.isOnline
     */
    @Deprecated("已弃用")
    val isOnline: Boolean get() = requireDelegate().isOnline(this)

    /**
     * @see DeviceModelPropertyDelegate.isSupportAssociated
     */
    @Deprecated("已弃用")
    val isSupportAssociated: Boolean get() = requireDelegate().isSupportAssociated(this)

    /**
     * @see DeviceModelPropertyDelegate.isSupportDefence
     */
    @Deprecated("已弃用")
    val isSupportDefence: Boolean get() = requireDelegate().isSupportDefence(this)

    /**
     * @see DeviceModelPropertyDelegate.isSupportDefencePlan
     */
    @Deprecated("已弃用")
    val isSupportDefencePlan: Boolean get() = requireDelegate().isSupportDefencePlan(this)

    /**
     * @see DeviceModelPropertyDelegate.isSupportPTZ
     */
    @Deprecated("已弃用")
    val isSupportPTZ: Boolean get() = requireDelegate().isSupportPTZ(this)

    /**
     * @see DeviceModelPropertyDelegate.isSupportZoom
     */
    @Deprecated("已弃用")
    val isSupportZoom: Boolean get() = requireDelegate().isSupportZoom(this)

    /**
     * @see DeviceModelPropertyDelegate.isSupportUpgrade
     */
    @Deprecated("已弃用")
    val isSupportUpgrade: Boolean get() = requireDelegate().isSupportUpgrade(this)

    /**
     * @see DeviceModelPropertyDelegate.isSupportAP
     */
    @Deprecated("已弃用")
    val isSupportAP: Boolean get() = requireDelegate().isSupportAP(this)

    /**
     * @see DeviceModelPropertyDelegate.isSupportWiFi
     */
    @Deprecated("已弃用")
    val isSupportWiFi: Boolean get() = requireDelegate().isSupportWiFi(this)

    /**
     * @see DeviceModelPropertyDelegate.isSupportLAN
     */
    @Deprecated("已弃用")
    val isSupportLAN: Boolean get() = requireDelegate().isSupportLAN(this)

    /**
     * @see DeviceModelPropertyDelegate.isSupportIsapi
     */
    @Deprecated("已弃用")
    val isSupportIsapi: Boolean get() = requireDelegate().isSupportIsapi(this)

    /**
     * @see DeviceModelPropertyDelegate.isSupportTalk
     */
    @Deprecated("已弃用")
    val isSupportTalk: Boolean get() = requireDelegate().isSupportTalk(this)

    /**
     * @see DeviceModelPropertyDelegate.isSupportSmartProduct
     */
    @Deprecated("已弃用")
    val isSupportSmartProduct: Boolean get() = requireDelegate().isSupportSmartProduct(this)

    companion object {
        // Shared by every instance: all deprecated flags call it. Reading a flag while it is null
        // throws IllegalStateException through requireDelegate.
        var propertyDelegate: DeviceModelPropertyDelegate? = null

        // Throws IllegalStateException when no delegate has been installed
        private fun requireDelegate(): DeviceModelPropertyDelegate = checkNotNull(propertyDelegate)
    }

    @Deprecated("已弃用")
    fun isSameDevice(model: DeviceModel?): Boolean {
        if (model == null) return false
        return serialNo == model.serialNo
    }

    /**
     * Type, categoryRaw, supportExtShort and channelNum go through their setters, so this model's
     * cached values are cleared and later recomputed from the copied inputs.
     */
    fun copyFromOther(other: DeviceModel) {
        serialNo = other.serialNo
        name = other.name
        // Copies the other model's elements into this model's own list, so the two models keep
        // separate lists.
        cameraList = other._cameraList
        type = other.type
        categoryRaw = other.categoryRaw
        version = other.version
        status = other.status
        isEncrypt = other.isEncrypt
        supportExtShort = other.supportExtShort
        channelNum = other.channelNum
    }

}
