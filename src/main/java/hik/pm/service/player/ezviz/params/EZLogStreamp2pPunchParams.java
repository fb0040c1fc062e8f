package hik.pm.service.player.ezviz.params;

/**
 * 取流启动：p2p打洞-成功或失败
 */
public class EZLogStreamp2pPunchParams extends EZLogStreamBaseParams {
    /** 事件名 */
    public String eventName = "open_netstream_punch";
}
