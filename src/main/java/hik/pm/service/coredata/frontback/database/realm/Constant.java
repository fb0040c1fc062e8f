package hik.pm.service.coredata.frontback.database.realm;

/**
 * Description  常量
 */
class Constant {
    /**
     * 数据库加密密钥随机数的存储键
     */
    static final String ALARMHOST_AESKEY_RANDOM = "ALARMHOST_AESKEY_RANDOM";
}
