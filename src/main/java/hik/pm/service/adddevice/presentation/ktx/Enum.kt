/*
 * Decides which AddDeviceSubCategory values belong to the set that isEzviz reports as true: the
 * listed access-control, alarm-host, detector, camera, doorbell, front-back and
 * switch/AC/AP/bridge values plus UNKNOWN; any other value returns false.
 */
package hik.pm.service.adddevice.presentation.ktx

import hik.pm.service.adddevice.presentation.scanner.type.AddDeviceSubCategory

/**
 * UNKNOWN is in the set, so a category that findAddSubCategory could not match, and therefore
 * returned as UNKNOWN, still yields true here.
 */
fun AddDeviceSubCategory.isEzviz(): Boolean = (this == AddDeviceSubCategory.ACCESS_CONTROL_ECO
        || this == AddDeviceSubCategory.ACCESS_CONTROL_VIDEO
        || this == AddDeviceSubCategory.SMART_LOCK_BOX
        //aixom
        || this == AddDeviceSubCategory.ALARM_HOST_VIDEO
        || this == AddDeviceSubCategory.ALARM_HOST_WIRELESS
        || this == AddDeviceSubCategory.ALARM_HOST_NET

        || this == AddDeviceSubCategory.URGENT_ALARM_BOX
        || this == AddDeviceSubCategory.VIDEO_INTERCOM_INDOOR
        || this == AddDeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB
        || this == AddDeviceSubCategory.AXIOM_HYBRID_ALARM_HOST_SUB
        || this == AddDeviceSubCategory.COMBUSTIBLE_GAS_DETECTOR
        || this == AddDeviceSubCategory.ANXIAO_INTELLIGENT_CAMERA
        || this == AddDeviceSubCategory.ANXIAO_LINKAGE_CAMERA
        || this == AddDeviceSubCategory.VIDEO_SMOKE_DETECTOR
        || this == AddDeviceSubCategory.DOORBELL_SUB
    || this == AddDeviceSubCategory.FRONT_BACK_IPC
    || this == AddDeviceSubCategory.FRONT_BACK_DVR
    || this == AddDeviceSubCategory.FRONT_BACK_NVR
        //switch
        || this == AddDeviceSubCategory.SWITCH_SUB
        || this == AddDeviceSubCategory.AC
        || this == AddDeviceSubCategory.AP
        || this== AddDeviceSubCategory.WIRELESSBRIGE_SUB
        || this== AddDeviceSubCategory.UNKNOWN
    )
