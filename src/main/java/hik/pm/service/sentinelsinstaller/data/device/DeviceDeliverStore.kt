/*
 * Keeps a process-wide singleton list of device delivery results, replaced wholesale by
 * addDeviceDeliverList and guarded by one lock object. Callers read a cloned copy, pick a current
 * entry by serial, or ask for entries whose result code is not 200. The current entry is looked up
 * once when set and is not refreshed when the list later changes.
 */
package hik.pm.service.sentinelsinstaller.data.device

import android.text.TextUtils

import java.util.ArrayList

class DeviceDeliverStore private constructor() {

    private val mDeviceDeliverList= ArrayList<DeviceDeliver>()
    private val mDeliverDeviceDeliverList= ArrayList<DeviceDeliver>()//待交付设备列表
    private val mDeviceDeliverLock = Any() //同步锁
    /**
     * Copies under the lock so callers can iterate without racing later replacements.
     */
    val allDeviceDeliverWithClone:ArrayList<DeviceDeliver>
        get() = synchronized(mDeviceDeliverLock){ -> ArrayList(mDeviceDeliverList) }

    var currentDeviceDeliver: DeviceDeliver? = null//当前交付设备
        private set

    /**
     * Becomes null when the serial is empty or matches no entry.
     */
    fun setCurrentDeviceDeliver(deviceSerial:String){
        currentDeviceDeliver =  getDeviceDeliverWithDeviceSerial(deviceSerial)
    }
    /**
     * Replaces rather than appends, so any earlier entries are discarded.
     */
    fun addDeviceDeliverList(deviceDeliverList: List<DeviceDeliver>) {
        synchronized(mDeviceDeliverLock) {
            mDeviceDeliverList.clear()
            mDeviceDeliverList.addAll(deviceDeliverList)
        }
    }
    /**
     * remove uses data-class equality, so it drops the first entry equal in all three fields, not
     * necessarily the same object.
     */
    fun deleteDeviceDeliver(deviceDeliver: DeviceDeliver){
        synchronized(mDeviceDeliverLock) {
            mDeviceDeliverList.remove(deviceDeliver)
        }
    }

    /**
     * 清除设备列表
     */
    fun clearAllDeviceDeliver() {
        synchronized(mDeviceDeliverLock) {
            mDeviceDeliverList.clear()
        }
    }
    val getDeviceDeliverFailList: ArrayList<DeviceDeliver>
        get() {
            synchronized(mDeviceDeliverLock) {
                // The same backing list is cleared and refilled on each read and returned itself
                // rather than a copy, so a list obtained earlier changes on the next call.
                this.mDeliverDeviceDeliverList.clear()
                for (device in mDeviceDeliverList) {
                    // 收集交付结果码不是 200 的设备
                    if (device.resultCode != 200) {
                        this.mDeliverDeviceDeliverList.add(device)
                    }
                }
                return mDeliverDeviceDeliverList
            }
        }

    private fun getDeviceDeliverWithDeviceSerial(deviceSerial: String): DeviceDeliver? {
        synchronized(mDeviceDeliverLock) {
            if (!TextUtils.isEmpty(deviceSerial)) {
                val deviceZeyeList = this.mDeviceDeliverList
                for (currentDevice in deviceZeyeList) {
                    if (deviceSerial == currentDevice.deviceSerial) {
                        return currentDevice
                    }
                }
            }
            return null
        }
    }

    /**
     * 删除当前交付设备回调
     */
    interface OnDeleteCurrentDeviceDeliverListener {
        fun deleteCurrentDeviceDeliver()
    }

    private var mOnDeleteCurrentDeviceDeliverListener: OnDeleteCurrentDeviceDeliverListener? = null

    fun setDeleteCurrentDeviceDeliverListener(onDeleteCurrentDeviceDeliverListener: OnDeleteCurrentDeviceDeliverListener){
        mOnDeleteCurrentDeviceDeliverListener = onDeleteCurrentDeviceDeliverListener
    }

    companion object{
        /**
         * Created once, on first access, under a lock.
         */
        val instance: DeviceDeliverStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED){ DeviceDeliverStore() }
    }
}
