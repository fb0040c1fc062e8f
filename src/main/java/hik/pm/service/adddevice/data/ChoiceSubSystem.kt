/*
 * Immutable value pairing a partition number with its name. Equality compares both fields.
 */
package hik.pm.service.adddevice.data

data class ChoiceSubSystem (
   val subSystemNo:Int,//分区号
   val des: String//分区名称
)
