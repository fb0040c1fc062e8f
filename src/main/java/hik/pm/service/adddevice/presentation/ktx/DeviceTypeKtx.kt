/*
 * Classifies a device model string by its prefix, and for one check also by a substring, so
 * callers can branch on model families; the checks overlap, so a model starting "DS-2XS-IGLE"
 * passes both isGleDevice and isWifiDevice, and every isIpcKDevice string also passes
 * isSpecialDevice.
 */
package hik.pm.service.adddevice.presentation.ktx

/**
 * Because && binds tighter than ||, "DS-2XS3T26-IGLE" returns true while "DS-2XS3T26-IW" returns
 * false; all matching is case sensitive.
 */
fun String.isGleDevice(): Boolean = (this.startsWith("DS-2XS3T26") && this.contains("GLE")
            || this.startsWith("DS-2XS2T26") && this.contains("GLE") || this.startsWith("DS-2XS-IGLE"))

fun String.isWifiDevice(): Boolean = this.startsWith("DS-2XS3T26-IW") || this.startsWith("DS-2XS2T26-IW") || this.startsWith("DS-2XS-IGLE");

fun String.isIpcKDevice(): Boolean = this.startsWith("DS-IPC-K")

fun String.isDcOrScDevice():Boolean= this.startsWith("DS-2DC") || this.startsWith("DS-2SC")|| this.startsWith("iDS-2DC")  || this.startsWith("iDS-2SC")

fun String.isScDevice():Boolean= this.startsWith("DS-2SC") || this.startsWith("iDS-2SC")

fun String.isPeaDevice() = (this.startsWith("DS-PEA1S"))

fun String.isSpecialDevice():Boolean= (this.startsWith("DS-IPC-K") || this.startsWith("DS-IPC-E")|| this.startsWith("DS-IPC-A")|| this.startsWith("DS-IPC-S") || this.startsWith("DS-2XS2T26-IW") || this.startsWith("DS-2XS3T26-IW")|| this.startsWith("DS-2XS2T26")|| this.startsWith("DS-2XS3T26")|| this.startsWith("DS-2CD3T46WD-L"))
