package hik.pm.service.cd.visualintercom.entity

import androidx.annotation.Keep

/**
 * IPC通道信息
 *
 * @property deviceSerial 设备序列号
 * @property deviceName   设备昵称
 * @property channelNo    设备通道号
 */
@Keep
data class IPC(var deviceSerial: String = "", var deviceName: String = "", var channelNo: Int = 0)
