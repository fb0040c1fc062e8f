package hik.pm.service.player.ezviz.params;

/**
 * 上报参数
 */
public class BaseParams {
    /** 会话ID */
    public String sessionId;
    /** 设备序列号 */
    public String deviceSerial;
    /** 通道号 */
    public String channelNo;
    /** Ezviz 用户名 */
    public String userName;
    /** 客户端类型 */
    public String clientType;
    /** 错误码（默认是0）*/
    public int errorCode;
}
