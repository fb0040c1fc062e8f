/*
 * Maps each agreement kind to an integer code: Jackson writes a constant as its value through the
 * getter and reads an integer back through from.
 */
package hik.pm.service.sentinelsinstaller.data.user

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class AgreementType(@get:JsonValue val value: Int) {
    PrivacyService(3),   //用户隐私
    LicenseAgreement(4), //用户协议
    CPrivacyService(5),  //企业注册隐私
    CLicenseAgreement(6),
    ShopAgreement(7);    //经销商协议

    companion object {
        @JvmStatic
        @JsonCreator
        fun from(value: Int): AgreementType {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            // Any unmatched code, such as 99, falls back to PrivacyService instead of failing.
            return PrivacyService
        }
    }
}
