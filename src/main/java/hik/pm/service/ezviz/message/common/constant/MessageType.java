package hik.pm.service.ezviz.message.common.constant;

/**
 * Top-level kind; each BaseMessage subclass sets its own in its constructor.
 */
public enum MessageType {
    UNKNOWN,        // 未知
    ALARM,          // 报警
    LEAVE,          // 留言
    TALK,           // 对话
    DEVICE_PAY  // 支付成功
}
