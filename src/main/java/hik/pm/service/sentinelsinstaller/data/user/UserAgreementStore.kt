/*
 * Keeps two agreement lists in one lazily created shared instance and answers questions about
 * them: whether signing is still needed, and which agreement of each type is present. The grant
 * checks read the first two entries by position, while the getters search by agreementType, so
 * both depend on the order and contents the caller stored. clear() resets only the terminal list.
 */
package hik.pm.service.sentinelsinstaller.data.user

/**
 * 终端用户协议
 */
class UserAgreementStore private constructor() {

    //终端用户协议
    var userAgreements: List<Agreement>? = null
    //C端用户协议
    var cUserAgreements: List<Agreement>? = null

    /**
     * 用户是否需要授权
     */
    fun isGrantUserAgreement(): Boolean {
        // A null list falls back to size 0, so with fewer than two entries this returns false and
        // no grant is requested.
        if (userAgreements?.size?:0 >= 2) {
            val privacyServiceSign = userAgreements!![0].isSign
            val licenseAgreementSign = userAgreements!![1].isSign
            //任一协议未签署时需要授权
            return !(privacyServiceSign && licenseAgreementSign)
        }
        return false
    }

    /**
     * C端用户是否需要授权
     */
    fun isGrantCUserAgreement(): Boolean {
        if (cUserAgreements?.size?:0 >= 2) {
            val privacyServiceSign = cUserAgreements!![0].isSign
            val licenseAgreementSign = cUserAgreements!![1].isSign
            //任一协议未签署时需要授权
            return !(privacyServiceSign && licenseAgreementSign)
        }
        return false
    }

    /**
     * 获取协议Id, 多个以逗号(,)隔开
     */
    fun getIds(): String {
        // A missing agreement puts the text null in its slot; for example, only a privacy
        // agreement with id 5 gives "5,null".
        return "${getPrivacyService()?.id},${getLicenseAgreement()?.id}"
    }

    /**
     * 获取隐私服务条款
     */
    fun getPrivacyService(): Agreement? {
        return userAgreements?.find { it.agreementType == AgreementType.PrivacyService }
    }

    /**
     * 获取授权服务条款
     */
    fun getLicenseAgreement(): Agreement? {
        return userAgreements?.find { it.agreementType == AgreementType.LicenseAgreement }
    }

    /**
     * 获取商城协议
     */
    fun getShopAgreement(): Agreement? {
        return userAgreements?.find { it.agreementType == AgreementType.ShopAgreement }
    }

    /**
     * 获取C端隐私服务条款
     */
    fun getCPrivacyService(): Agreement? {
        return cUserAgreements?.find { it.agreementType == AgreementType.CPrivacyService }
    }
    /**
     * 获取C端授权服务条款
     */
    fun getCLicenseAgreement(): Agreement? {
        return cUserAgreements?.find { it.agreementType == AgreementType.CLicenseAgreement }
    }

    /**
     * 清除数据
     */
    fun clear() {
        // cUserAgreements keeps its value, so the C-side checks still answer from the last list
        // stored.
        userAgreements = null
    }

    companion object {
        @JvmStatic
        val instance: UserAgreementStore by lazy { UserAgreementStore() }
    }
}
