package hik.pm.service.player.ezviz.params;

/**
 * 取流启动：局域网UPnP直连取流-开始取流-成功或失败
 */
public class EZLogStreamUpnpdirectParams extends EZLogStreamBaseParams {
    /** 事件名 */
    public String eventName = "open_netstream_play_upnpdirect";
}
