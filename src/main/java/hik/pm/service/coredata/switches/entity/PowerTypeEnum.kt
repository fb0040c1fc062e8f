/*
 * Links each transmit power level to its lowercase text form and maps that text back to the enum.
 */
package hik.pm.service.coredata.switches.entity

enum class PowerTypeEnum(val txPower:String){
    HIGH("high"),
    MEDIUM("medium"),
    LOW("low");

    companion object {
        fun  getPowerType(txPower:String): PowerTypeEnum?{
            for(pte in PowerTypeEnum.values()){
                if(pte.txPower.equals(txPower)){
                    return pte
                }
            }
            // The match is case-sensitive, so unknown text such as "High" gives null.
            return null
        }
    }
}
