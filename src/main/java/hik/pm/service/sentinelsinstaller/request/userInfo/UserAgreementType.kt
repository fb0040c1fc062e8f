/*
 * Numbers the agreement kinds. Requests send the code values, not the names, in their "types"
 * list.
 */
package hik.pm.service.sentinelsinstaller.request.userInfo

enum class UserAgreementType(val code:Int) {

    CON_PRIVACY_AGREEMENT(1), //普通用户隐私协议
    CON_LICENSE_AGREEMENT(2), //普通用户服务条款

    INSTALLER_PRIVACY_AGREEMENT(3), //安装工隐私协议
    INSTALLER_LICENSE_AGREEMENT(4), //安装工服务条款

    ENDUSER_PRIVACY_AGREEMENT(5), //终端用户隐私协议
    ENDUSER_LICENSE_AGREEMENT(6), //终端用户服务条款

    INSTALLER_LICENSE_SHOP_AGREEMENT(7), //安装工新人必读

}
