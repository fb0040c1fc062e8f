package hik.pm.service.cloud.device.model

/**
 * @property deviceSerial 所属设备序列号
 * @property cameraNo 通道号
 * @property cameraName 通道名
 */
data class CloudCamera(var deviceSerial: String = "",
                       var cameraNo : Int = 0,
                       var cameraName:String = "")
