package hik.pm.service.coredata.switches.ac

/**
 * wifi密码类型
 */
enum class PasswordType(val state: String) {
    /**
     * state text differs from the constant names and mixes case, e.g. "none".
     */
    NONE("none"),//无密码
    WEP("WEP"),//WEP
    WPA_PSK("WPA-PSK"),//WPA个人
    WPA_PSK2("WPA2-PSK"),//WPA2个人
    WPA_PSK3("WPA/WPA2-PSK"),//WPA/WPA2个人
    WPA_RADIUS("WPA-RADIUS"),//WPA企业
    WPA_RADIUS2("WPA2-RADIUS")//WPA2企业
}
