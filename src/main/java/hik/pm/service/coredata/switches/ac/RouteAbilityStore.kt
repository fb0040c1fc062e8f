/*
 * Keeps two shared capability lists, one for AP and one for AC, in a single instance created on
 * first use; the getters hand out the stored list itself rather than a copy.
 */
package hik.pm.service.coredata.switches.ac

import hik.pm.service.coredata.switches.entity.ACRfParaCap

/**
 * 存储路由器/AC的能力集
 */
class RouteAbilityStore {

    private val mApAbility = ArrayList<RfParaCap>()
    private val mAcAbility = ArrayList<ACRfParaCap>()


    val APAbility: ArrayList<RfParaCap>
        get() = mApAbility

    val ACAbility: ArrayList<ACRfParaCap>
        get() = mAcAbility

    /**
     * Clearing first makes each call replace the stored list rather than append to it.
     */
    fun setAPAbility(apList: List<RfParaCap>){
        mApAbility.clear()
        mApAbility.addAll(apList)
    }

    fun setACAbility(apList: List<ACRfParaCap>){
        mAcAbility.clear()
        mAcAbility.addAll(apList)
    }


    companion object {
        @JvmStatic
        val instance: RouteAbilityStore by lazy { RouteAbilityStore() }
    }
}
