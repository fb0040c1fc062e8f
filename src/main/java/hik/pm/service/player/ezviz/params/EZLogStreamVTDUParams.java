package hik.pm.service.player.ezviz.params;

/**
 * 取流启动：VTDU取流-成功或失败
 */
public class EZLogStreamVTDUParams extends EZLogStreamBaseParams {
    /** 事件名 */
    public String eventName = "open_netstream_play_vtdu";
}
