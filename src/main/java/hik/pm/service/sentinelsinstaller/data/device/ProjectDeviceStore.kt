/*
 * Keeps one shared, lock-guarded list of ProjectDevice records and a selected current device,
 * reached through the lazily built instance. Callers replace the whole list with
 * addProjectDeviceList, then select a device by serial. Removing the selected device, singly or by
 * clearing, resets it to null and then calls the registered listener. Readers get copies, so later
 * changes to the store leave returned lists unchanged.
 */
package hik.pm.service.sentinelsinstaller.data.device

import android.text.TextUtils

import kotlin.LazyThreadSafetyMode

class ProjectDeviceStore private constructor() {
    /**
     * 当前选中的ProjectDevice
     */
    var currentProjectDevice: ProjectDevice? = null
        private set
    /**
     * 删除当前选中ProjectDevice的回调监听
     */
    private var mOnDeleteCurrentProjectDeviceListener: OnDeleteCurrentProjectDeviceListener? =
        null
    /**
     * 全部ProjectDevice列表
     */
    private val mProjectDeviceList =
        ArrayList<ProjectDevice>()

    /**
     * 待交付的ProjectDevice列表
     */
    private val mDeliverProjectDeviceList =
        ArrayList<ProjectDevice>()

    /**
     * ProjectDeviceList线程锁
     */
    private val mProjectDeviceLock = Object()

    interface OnDeleteCurrentProjectDeviceListener {
        /**
         * 删除当前选中ProjectDevice的回调函数
         */
        fun deleteCurrentProjectDevice()
    }

    /**
     * 获取全部项目设备列表的副本
     */
    fun getAllProjectDeviceWithClone(): ArrayList<ProjectDevice> {
        synchronized(mProjectDeviceLock) { return ArrayList(
            mProjectDeviceList
        ) }
    }

    /**
     * 设置当前维护的ProjectDevice
     * @param deviceSerial 设备序列号
     */
    fun setCurrentProjectDevice(deviceSerial: String) {
        // An empty serial, or one not in the list, sets the current device to null instead of
        // keeping the old one.
        currentProjectDevice = getProjectDeviceWithDeviceSerial(deviceSerial)
    }

    /**
     * 刷新项目设备列表
     */
    fun addProjectDeviceList(ProjectDevice: List<ProjectDevice>) {
        synchronized(mProjectDeviceLock) {
            // Clearing first makes this a replace, not an append; the current device is kept even
            // if the new list lacks it.
            mProjectDeviceList.clear()
            mProjectDeviceList.addAll(ProjectDevice)
        }
    }

    /**
     * 删除项目设备
     */
    fun deleteProjectDevice(ProjectDevice: ProjectDevice) {
        var deletedCurrent = false
        synchronized(mProjectDeviceLock) {
            // remove uses data-class equality, so an equal copy also matches, and the selection is
            // cleared only when something was removed and it equals the argument.
            if (mProjectDeviceList.remove(ProjectDevice) && currentProjectDevice == ProjectDevice) {
                currentProjectDevice = null
                deletedCurrent = true
            }
        }
        // The listener is called after the lock is released.
        if (deletedCurrent) {
            mOnDeleteCurrentProjectDeviceListener?.deleteCurrentProjectDevice()
        }
    }

    /**
     * 清空项目设备列表
     */
    fun clearAllProjectDevice() {
        var deletedCurrent = false
        synchronized(mProjectDeviceLock) {
            mProjectDeviceList.clear()
            // The listener fires only if a device was selected, so clearing with no selection
            // stays silent.
            if (currentProjectDevice != null) {
                currentProjectDevice = null
                deletedCurrent = true
            }
        }
        if (deletedCurrent) {
            mOnDeleteCurrentProjectDeviceListener?.deleteCurrentProjectDevice()
        }
    }

    /**
     * 获取所有待交付项目设备列表
     */
    val getDeliverProjectDeviceList: ArrayList<ProjectDevice>
        get() {
            synchronized(mProjectDeviceLock) {
                // The list is rebuilt on every read and a copy of it is returned. It keeps
                // every device whose deliverStatus is not "1".
                mDeliverProjectDeviceList.clear()
                for (device in mProjectDeviceList) {
                    // Example: devices with deliverStatus "0", "1" and "" yield a list of the
                    // first and third.
                    if (device.deliverStatus != "1") {
                        mDeliverProjectDeviceList.add(device)
                    }
                }
                return ArrayList(mDeliverProjectDeviceList)
            }
        }

    /**
     * 从项目设备列表中获取指定序列号的ProjectDevice
     */
    private fun getProjectDeviceWithDeviceSerial(deviceSerial: String): ProjectDevice? {
        synchronized(mProjectDeviceLock) {
            // An empty serial returns null without scanning, and with duplicate serials the first
            // match in list order wins.
            if (!TextUtils.isEmpty(deviceSerial)) {
                for (device in mProjectDeviceList) {
                    if (deviceSerial == device.deviceSerial) {
                        return device
                    }
                }
            }
            return null
        }
    }

    /**
     * 设置删除当前选中的ProjectDevice的回调
     */
    fun setDeleteCurrentProjectDeviceListener(
        listener: OnDeleteCurrentProjectDeviceListener
    ) {
        mOnDeleteCurrentProjectDeviceListener = listener
    }

    companion object {
        /**
         * SYNCHRONIZED lazy builds exactly one store, even when threads race on first access.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ProjectDeviceStore()
        }
    }
}
