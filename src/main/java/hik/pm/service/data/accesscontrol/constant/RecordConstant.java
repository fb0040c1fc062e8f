/*
 * Groups the enums that classify access control records. Major types carry a numeric category
 * code, and minor types pair a major code with a minor code. The record kind carries a text label,
 * and the pass direction carries a string value. EventRecord stores a major type and a minor type,
 * and it compares the minor type to decide whether a card pass was legal.
 */
package hik.pm.service.data.accesscontrol.constant;

/**
 * <p> 门禁设备记录相关常量 </p>
 */
public class RecordConstant {
    /**
     * Major categories of a record; getValue returns the numeric code, so MAJOR_EVENT gives 5,
     * which matches the first argument of the event entries in RecordMinorType.
     */
    public enum RecordMajorType {
        MAJOR_ALARM(0x1),
        MAJOR_EXCEPTION(0x2),
        MAJOR_EVENT(0x5)
        ;
        private int value;

        RecordMajorType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Each constant takes its major code first and its minor code second. Minor codes repeat
     * across majors, so a minor code alone does not identify a constant: 0x407 is
     * MINOR_CARD_READER_DISMANTLE_RESUME under major 0x1 but MINOR_NET_RESUME under major 0x2, and
     * 0x27 is MINOR_NET_BROKEN under 0x2 but MINOR_FINGERPRINT_COMPARE_FAIL under 0x5. Any lookup
     * has to compare both codes.
     */
    public enum RecordMinorType {
        /**
         * Alarm entries use major code 0x1, matching MAJOR_ALARM.
         */
        MINOR_HOST_DISMANTLE_ALARM(0x1, 0x404),                 // 主机防拆报警
        MINOR_HOST_DISMANTLE_RESUME(0x1, 0x405),                // 主机防拆报警恢复
        MINOR_CARD_READER_DISMANTLE_ALARM(0x1, 0x406),          // 读卡器防拆报警
        MINOR_CARD_READER_DISMANTLE_RESUME(0x1, 0x407),         // 读卡器防拆报警恢复
        MINOR_CASE_SENSOR_ALARM(0x1, 0x408),                    // 事件触发报警
        MINOR_CASE_SENSOR_RESUME(0x1, 0x409),                   // 时间恢复报警
        MINOR_SECURITY_MODULE_DISMANTLE_ALARM(0x1, 0x40f),      // 安全模块防拆报警（面板防拆报警）
        MINOR_SECURITY_MODULE_DISMANTLE_RESUME(0x1, 0x410),     // 安全模块防拆报警恢复（面板防拆报警恢复）

        /**
         * Exception entries use major code 0x2, matching MAJOR_EXCEPTION.
         */
        MINOR_NET_BROKEN(0x2, 0x27),                            // 网络断开
        MINOR_DEV_POWER_ON(0x2, 0x400),                         // 设备正常开机
        MINOR_DEV_POWER_OFF(0x2, 0x401),                        // 设备异常关机
        MINOR_NET_RESUME(0x2, 0x407),                           // 网络恢复

        /**
         * Event entries use major code 0x5, matching MAJOR_EVENT. The minor codes are not
         * contiguous, since 0x0b and 0x11 to 0x1a are absent, so an ordinal position does not
         * equal a minor code.
         */
        MINOR_LEGAL_CARD_PASS(0x5, 0x01),                       // 合法卡认证通过
        MINOR_CARD_AND_PSW_PASS(0x5, 0x02),                     // 刷卡+密码认证通过
        MINOR_CARD_AND_PSW_FAIL(0x5, 0x03),                     // 刷卡+密码认证失败
        MINOR_CARD_AND_PSW_TIMEOUT(0x5, 0x04),                  // 刷卡+密码认证超时
        MINOR_CARD_AND_PSW_OVER_TIME(0x5, 0x05),                // 刷卡+密码错误次数超限
        MINOR_CARD_NO_RIGHT(0x5, 0x06),                         // 刷卡无权限
        MINOR_CARD_INVALID_PERIOD(0x5, 0x07),                   // 刷卡认证有效时段外
        MINOR_CARD_OUT_OF_DATE(0x5, 0x08),                      // 刷卡认证有效期外
        MINOR_INVALID_CARD(0x5, 0x09),                          // 无效卡
        MINOR_ANTI_SNEAK_FAIL(0x5, 0x0a),                       // 防反潜失败
        MINOR_NOT_BELONG_MULTI_GROUP(0x5, 0x0c),                // 不属于多重认证群组
        MINOR_INVALID_MULTI_VERIFY_PERIOD(0x5, 0x0d),           // 多重认证时间段外
        MINOR_MULTI_VERIFY_SUPER_RIGHT_FAIL(0x5, 0x0e),         // 多重认证超级权限验证失败
        MINOR_MULTI_VERIFY_REMOTE_RIGHT_FAIL(0x5, 0x0f),        // 多重认证远程验证失败
        MINOR_MULTI_VERIFY_SUCCESS(0x5, 0x10),                  // 多重认证成功
        MINOR_DOOR_OPEN_ABNORMAL(0x5, 0x1b),                    // 门打开异常（门磁被破坏）
        MINOR_DOOR_OPEN_TIMEOUT(0x5, 0x1c),                     // 门打开超时（门磁超时未关）
        MINOR_MULTI_VERIFY_NEED_REMOTE_OPEN(0x5, 0x21),         // 多重认证需要远程开门
        MINOR_MULTI_VERIFY_SUPER_PSW_VERIFY_SUCCESS(0x5, 0x22), // 多重认证成功（超级权限密码验证）
        MINOR_MULTI_VERIFY_REPEAT_VERIFY(0x5, 0x23),            // 多重认证重复验证
        MINOR_MULTI_VERIFY_TIMEOUT(0x5, 0x24),                  // 多重认证超时
        MINOR_FINGERPRINT_COMPARE_PASS(0x5, 0x26),              // 指纹比对通过
        MINOR_FINGERPRINT_COMPARE_FAIL(0x5, 0x27),              // 指纹比对失败
        MINOR_CARD_FINGERPRINT_VERIFY_PASS(0x5, 0x28),          // 刷卡加指纹认证通过
        MINOR_CARD_FINGERPRINT_VERIFY_FAIL(0x5, 0x29),          // 刷卡加指纹认证失败
        MINOR_CARD_FINGERPRINT_VERIFY_TIMEOUT(0x5, 0x2a),       // 刷卡加指纹认证超时
        MINOR_CARD_FINGERPRINT_PASSWD_VERIFY_PASS(0x5, 0x2b),   // 刷卡加指纹加密码认证通过
        MINOR_CARD_FINGERPRINT_PASSWD_VERIFY_FAIL(0x5, 0x2c),   // 刷卡加指纹加密码认证失败
        MINOR_CARD_FINGERPRINT_PASSWD_VERIFY_TIMEOUT(0x5, 0x2d),// 刷卡加指纹加密码认证超时
        MINOR_FINGERPRINT_PASSWD_VERIFY_PASS(0x5, 0x2e),        // 指纹加密码认证通过
        MINOR_FINGERPRINT_PASSWD_VERIFY_FAIL(0x5, 0x2f),        // 指纹加密码认证失败
        MINOR_FINGERPRINT_PASSWD_VERIFY_TIMEOUT(0x5, 0x30),     // 指纹加密码认证超时
        MINOR_FINGERPRINT_INEXISTENCE(0x5, 0x31),               // 指纹不存在

        /**
         * Work-number entries jump to minor codes 0x65 to 0x67, still under major 0x5.
         */
        MINOR_WORKID_PASSWD_VERIFY_PASS(0x5, 0x65),             // 工号加密码认证通过[0x65]
        MINOR_WORKID_PASSWD_VERIFY_FAIL(0x5, 0x66),             // 工号加密码认证失败[0x66]
        MINOR_WORKID_PASSWD_VERIFY_TIMEOUT(0x5, 0x67),          // 工号加密码认证超时[0x67]
        ;
        /**
         * Assigned only in the constructor and read through the two getters.
         */
        private int majorCode;
        private int minorCode;

        RecordMinorType(int majorCode, int minorCode) {
            this.majorCode = majorCode;
            this.minorCode = minorCode;
        }

        public int getMajorCode() {
            return majorCode;
        }

        public int getMinorCode() {
            return minorCode;
        }
    }

    public enum RecordType {
        EVENT_RECORD("event"),
        ATTENDANCE_RECORD("attendance");

        private String text;

        RecordType(String text) {
            this.text = text;
        }

        /**
         * Returns the lowercase label, so printing ATTENDANCE_RECORD gives "attendance". Since
         * toString no longer equals name(), valueOf("event") fails while valueOf("EVENT_RECORD")
         * works.
         */
        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Pass direction, where getValue gives the lowercase string; EventRecord starts with
     * DIRECTION_INVALID until a direction is set.
     */
    public enum RecordDirection {
        DIRECTION_INVALID("invalid"),
        DIRECTION_IN("in"),
        DIRECTION_OUT("out");

        String value;

        RecordDirection(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
