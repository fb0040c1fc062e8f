/*
 * Wraps one OperationRecord as a row of the message list. It exposes the record's operator, time
 * and object text, and turns the record's log type into a title string id, an icon id and a body
 * text built from the record's detail items. It also holds per-row UI flags (header shown,
 * expanded, visible) that the list sets and reads back. Items sort newest first by parsing
 * operatorTime with the "yyyy-MM-dd HH:mm:ss" pattern. The log type is resolved once at
 * construction, so the title, icon and content methods all switch on the same value.
 */
package hik.pm.business.sinstaller.message

import android.annotation.SuppressLint
import hik.pm.business.sinstaller.R
import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.sentinelsinstaller.data.message.LogType
import hik.pm.service.sentinelsinstaller.data.message.LogType.*
import hik.pm.service.sentinelsinstaller.data.message.OperationRecord
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class MessageListItemViewModel(val operationRecord: OperationRecord) :
        SuspensionViewModel, Comparable<MessageListItemViewModel> {

    /**
     * Set only through setSuspensionVisible(isTitle), so it records whether this row shows the
     * floating section header, not whether the user picked it.
     */
    private var selected = false
    private var expanded = false

    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    private var visible = true

    val operatorDesc = operationRecord.operatorDesc // 操作人描述信息
    val operatorTime = operationRecord.operatorTime // 操作时间
    val operatedObjectDesc = operationRecord.operatedObjectDesc // 操作对象描述

    /**
     * Resolved once from the raw type code; any value outside the nine handled cases falls to the
     * else branches of the three methods below.
     */
    private val logType = LogType.getOperationLogType(operationRecord.type)
    /**
     * Most branches of getLogContent read details[0] and so expect at least one item; only
     * DEVICEUPGRADE checks for an empty list first.
     */
    private val details = operationRecord.details // 对应不同的logType有不同的详情项

    /**
     * Arguments are reversed so that newer times sort first: if this item parses to a later
     * instant than other, otherTime.compareTo(time) is negative and this item comes first. An
     * empty time, a null parse or a ParseException leaves sub at 0, so such items compare as equal
     * instead of failing the sort.
     */
    override fun compareTo(other: MessageListItemViewModel): Int {
        var sub = 0
        if (this.operatorTime.isNotEmpty() && other.operatorTime.isNotEmpty()) {
            try {
                val time = dateFormat.parse(this.operatorTime)?.time
                val otherTime = dateFormat.parse(other.operatorTime)?.time
                if (time != null && otherTime != null) {
                    // 时间较新的排在前面
                    sub = otherTime.compareTo(time)
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        }
        return sub
    }

    override fun isVisible(): Boolean {
        return visible
    }

    override fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    /**
     * Items whose times format to the same "MM-dd" text share a tag, which is the key the header
     * grouping works with.
     */
    override fun getSuspensionTag(): String {
        return formatTime("MM-dd", operationRecord.operatorTime)
    }

    /**
     * Called by the list to mark the row that carries the section header; isSelected reports the
     * same flag back.
     */
    override fun setSuspensionVisible(isTitle: Boolean) {
        selected = isTitle
    }

    override fun isSelected(): Boolean {
        return selected
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun getTimeLabel(): String {
        // Reads the same operatorTime as the tag, but keeps only the time of day for the row.
        return formatTime("HH:mm:ss", operatorTime)
    }

    /**
     * 根据日志类型获取标题对应的id
     */
    fun getTitleResId(): Int {
        // Unknown types get a generic "unknown" title.
        return when (logType) {
            NEWPROJECT ->
                R.string.business_installer_kNewProject
            MODIFYPROJECT ->
                R.string.business_installer_kModifyProject
            ADDDEVICE ->
                R.string.business_installer_kAddDevice
            EDITDEVICE ->
                R.string.business_installer_kEditDevice
            DELETEDEVICE ->
                R.string.business_installer_kDeleteDevice
            DEVICEPAY ->
                R.string.business_installer_kDevicePay
            DEVICEDEPOSIT ->
                R.string.business_installer_kDeviceDeposit
            RECEIVEDEPOSIT ->
                R.string.business_installer_kReceiveDeposit
            DEVICEUPGRADE ->
                R.string.business_installer_kDeviceUpgrade
            else ->
                R.string.business_installer_kUnknown
        }
    }

    /**
     * 根据日志类型获取图标对应的id
     */
    fun getIconResId(): Int {
        // Unknown types fall back to the add-project icon rather than a separate one.
        return when (logType) {
            NEWPROJECT ->
                R.drawable.business_sinstaller_record_add_project
            MODIFYPROJECT ->
                R.drawable.business_sinstaller_record_edit_project
            ADDDEVICE ->
                R.drawable.business_sinstaller_record_add_device
            EDITDEVICE ->
                R.drawable.business_sinstaller_record_edit_device
            DELETEDEVICE ->
                R.drawable.business_sinstaller_record_del_device
            DEVICEPAY ->
                R.drawable.business_sinstaller_record_deliver
            DEVICEDEPOSIT ->
                R.drawable.business_sinstaller_record_power
            RECEIVEDEPOSIT ->
                R.drawable.business_sinstaller_record_adopt
            DEVICEUPGRADE ->
                R.drawable.business_sinstaller_record_update
            else ->
                R.drawable.business_sinstaller_record_add_project
        }
    }

    /**
     * 根据不同的日志类型返回对应的日志文本内容
     */
    fun getLogContent(): String {
        // Stays empty for unhandled types, and for DEVICEUPGRADE when there are no details.
        var content = ""
        when (logType) {
            NEWPROJECT -> {
                val projectName = details[0].projectName
                content = Gaia.applicationContext.getString(
                        R.string.business_installer_kNewProjected, "\u201c$projectName\u201d")
            }
            MODIFYPROJECT -> {
                val detailItem = details[0]
                val oldProjectName = detailItem.oldProjectName // 修改前的工程名
                val newProjectName = detailItem.newProjectName // 修改后的工程名
                val oldAddr = detailItem.oldAddr // 修改前的地址
                val newAddr = detailItem.newAddr // 修改后的地址
                val oldOwner = detailItem.oldOwner // 修改前的负责人
                val newOwner = detailItem.newOwner // 修改后的负责人

                val stringBuilder = StringBuilder()
                // The name change is added whenever both names are non-empty, even if they are
                // equal. The later fields are added only when the old and new values differ. Parts
                // are joined with no separator here, so any spacing comes from the string
                // resources.
                if (oldProjectName.isNotEmpty() && newProjectName.isNotEmpty()) {
                    stringBuilder.append(Gaia.applicationContext.getString(
                            R.string.business_installer_kModifyPrjected,
                            "\u201c$oldProjectName\u201d", "\u201c$newProjectName\u201d")) // 修改工程名
                }
                if (detailItem.oldIndustryTypeStr != detailItem.newIndustryTypeStr) {
                    stringBuilder.append(
                            Gaia.applicationContext.getString(R.string.business_installer_kIndustryType,
                                    "\u201c${detailItem.oldIndustryTypeStr}\u201d",
                                    "\u201c${detailItem.newIndustryTypeStr}\u201d"))
                }
                if (oldAddr != newAddr) {
                    stringBuilder.append(Gaia.applicationContext.getString(
                            R.string.business_installer_kModifyAddressed, "\u201c$oldAddr\u201d",
                            "\u201c$newAddr\u201d")) // 修改地址
                }
                if (oldOwner != newOwner) {
                    stringBuilder.append(Gaia.applicationContext.getString(
                            R.string.business_installer_kModifyOwnered, "\u201c$oldOwner\u201d",
                            "\u201c$newOwner\u201d")) // 修改负责人
                }
                if (detailItem.oldRemark != detailItem.newRemark) {
                    stringBuilder.append(
                            Gaia.applicationContext.getString(R.string.business_installer_kRemark,
                                    "\u201c${detailItem.oldRemark}\u201d",
                                    "\u201c${detailItem.newRemark}\u201d"))
                }
                // If nothing qualifies, for example one of the names is empty and every other
                // field is unchanged, content ends up empty.
                content = stringBuilder.toString()
            }
            ADDDEVICE -> {
                val detailItem = details[0]
                content = Gaia.applicationContext
                        .getString(R.string.business_installer_kAddDeviced,
                                "\u201c${detailItem.deviceName}\u201d") // 添加设备
            }
            EDITDEVICE -> {
                val detailItem = details[0]
                val oldDeviceName = detailItem.oldDeviceName // 修改前的设备名称
                val newDeviceName = detailItem.newDeviceName // 修改后的设备名称

                content = Gaia.applicationContext.getString(R.string.business_installer_kModifyDeviced,
                        "\u201c$oldDeviceName\u201d",
                        "\u201c$newDeviceName\u201d")
            }
            DELETEDEVICE -> {
                val detailItem = details[0]
                content = Gaia.applicationContext
                        .getString(R.string.business_installer_kDeleteDeviced, "\u201c${detailItem.deviceName}\u201d")
            }
            DEVICEPAY -> {
                val stringBuilder = StringBuilder()
                // Prefix, then each device name quoted and followed by a comma. deleteCharAt drops
                // the final comma, so names A and B give the prefix followed by “A”,“B”.
                stringBuilder.append(Gaia.applicationContext.getString(R.string.business_installer_kDeviceDeliver))
                for (detailItem in details) {
                    stringBuilder.append("\u201c").append(detailItem.deviceName).append("\u201d")
                    stringBuilder.append(",")
                }
                stringBuilder.deleteCharAt(stringBuilder.length - 1)
                content = stringBuilder.toString()
            }
            DEVICEDEPOSIT -> {
                val stringBuilder = StringBuilder()
                stringBuilder.append(Gaia.applicationContext.getString(R.string.business_installer_kOperationOwner))
                // Same build-then-trim pattern as DEVICEPAY, but each owner name is followed by
                // the hosting-request text before its comma.
                for (detailItem in details) {
                    stringBuilder.append("\u201c").append(detailItem.ownerName).append("\u201d")
                    stringBuilder.append(Gaia.applicationContext.getString(R.string.busienss_installer_kDeviceHOstingRequest))
                    stringBuilder.append(",")
                }
                stringBuilder.deleteCharAt(stringBuilder.length - 1)
                content = stringBuilder.toString()
            }
            RECEIVEDEPOSIT -> {
                val stringBuilder = StringBuilder()
                stringBuilder.append(Gaia.applicationContext.getString(R.string.business_installer_kGetDevice))
                // Uses deviceSerial instead of deviceName and separates entries with "、". Serials
                // S1 and S2 give the prefix, then “S1”、“S2”, then the trust-application text.
                for (detailItem in details) {
                    stringBuilder.append("\u201c").append(detailItem.deviceSerial).append("\u201d")
                    stringBuilder.append("、")
                }
                // Drops the "、" after the last serial, then the trailing text follows it.
                stringBuilder.deleteCharAt(stringBuilder.length - 1)
                stringBuilder.append(Gaia.applicationContext.getString(R.string.business_installer_kTrustApplication))
                content = stringBuilder.toString()
            }
            DEVICEUPGRADE -> {
                // Of the branches that read details[0], this is the only one that checks for an
                // empty list first.
                if (details.isNotEmpty()) {
                    val detailItem = details[0]
                    content = Gaia.applicationContext.getString(
                            R.string.business_installer_kDeviceUpgraded,
                            "\u201c${detailItem.deviceName}\u201d") // 升级设备
                }
            }
            else -> {
            }
        }
        return content
    }
}
