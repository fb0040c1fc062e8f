package hik.pm.service.player.ezviz.params;

/**
 * 事件: 上报NETSTREAM取流本地信息
 */
public class EZLogLocalInfoParams extends BaseParams {
    /** 事件名 */
    public String eventName = "open_netstream_localinfo";
}
