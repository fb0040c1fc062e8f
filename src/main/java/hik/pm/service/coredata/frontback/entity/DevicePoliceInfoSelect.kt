package hik.pm.service.coredata.frontback.entity

/**
 * @see [type] 監測類型
 * @see [typeDesc] 監測種類
 * @see [select] 是否被選中
 */
data class DevicePoliceInfoSelect(val type : String, val typeDesc : String, var select : Boolean)
