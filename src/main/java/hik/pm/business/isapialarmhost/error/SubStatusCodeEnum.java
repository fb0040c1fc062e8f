/*
 * Pairs each subStatus code string a device can return with a Chinese display message, and
 * resolves a code to its message by scanning all constants in declaration order.
 */
package hik.pm.business.isapialarmhost.error;

public enum SubStatusCodeEnum {

    ARMING_FAILED("armingFailed", "布防失败"),
    DISARMING_FAILED("disarmingFailed", "撤防失败"),
    CLEAR_ALARM_FAILED("clearAlarmFailed", "消警失败"),
    BYPASS_FAILED("bypassFailed", "旁路失败"),
    BYPASS_RECOVER_FAILED("bypassRecoverFailed", "旁路恢复失败"),
    OUTPUTS_OPEN_FAILED("outputsOpenFailed", "开启继电器失败"),
    OUTPUTS_CLOSE_FAILED("outputsCloseFailed", "关闭继电器失败"),
    REGISTER_TIMEOUT("registerTimeOut", "注册超时"),
    REGISTER_FAILED("registerFailed", "注册失败"),
    ADDED_BY_OTHER_HOST("addedByOtherHost", "已被其他主机添加"),
    ALREADY_ADDED("alreadyAdded", "已被当前主机添加"),
    ARMED_STATUS("armedStatus", "系统处于布防状态"),
    BYPASS_STATUS("bypassStatus", "旁路状态"),
    ZONE_NOT_SUPPORT("zoneNotSupport", "防区不支持该操作"),
    ZONE_FAULT("zoneFault", "防区处于故障状态"),
    ADD_CARD_MODE("addCardMode", "添卡模式"),
    SEARCH_MODE("searchMode", "查询模式"),
    ADD_REMOTER_MODE("addRemoterMode", "添加遥控器模式"),
    REGISTER_MODE("registerMode", "注册模式"),
    /**
     * The code string does not always follow the constant name: this one matches
     * detectorTypeMismatch, and the next one matches badParameters.
     */
    TYPE_MISMATCH("detectorTypeMismatch", "类型不匹配"),
    TRANSFER_DATA_ERROR("badParameters", "传送的数据有误"),
    EXDEV_NOT_EXIST("exDevNotExist", "数据不存在"),
    EXDEV_NUMBER_LIMITED("theNumberOfExDevLimited", "已添加数达到上限"),
    SIREN_CONFIG_FAILED("sirenConfigFailed", "警号设置失败"),
    CHANNEL_REPEAT_BINDED("chanCannotRepeatedBinded", "通道已被其他防区关联"),
    NAME_EXIST("nameExist", "名称已存在");

    private String code;
    private String message;

    SubStatusCodeEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public static String getMessageByCode(String code) {
        for (SubStatusCodeEnum ssce : values()) {
            // Matching is exact and case-sensitive; a null code equals no constant and ends up in
            // the fallback.
            if (ssce.getCode().equals(code)) {
                return ssce.getMessage();
            }
        }
        // Unknown codes come back with a prefix instead of null, e.g. "fooBar" becomes
        // "ISAPIAlarmHost:fooBar" and null becomes "ISAPIAlarmHost:null".
        return "ISAPIAlarmHost:" + code;
    }
}
