package hik.pm.service.ezviz.message.common.constant;

/**
 * Finer category within MessageType. LeaveMessage sets LEAVE; other messages keep UNKNOWN unless
 * set.
 */
public enum MessageSubType {
    UNKNOWN,                // 未知
    DETECTION,              // 异常
    ALARM,                  // 告警
    FAULT,                  // 故障
    STATUS,                 // 状态
    OPERATION,              // 操作
    LEAVE,                  // 留言
    DEVICE_PAY,         // 支付成功
    LOW_BATTERY             // 低电压
}
