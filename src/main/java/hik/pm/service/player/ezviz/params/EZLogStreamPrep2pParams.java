package hik.pm.service.player.ezviz.params;

/**
 * 取流启动：p2p预连接-开始取流-成功或失败
 */
public class EZLogStreamPrep2pParams extends EZLogStreamBaseParams {
    /** 事件名 */
    public String eventName = "open_netstream_play_prep2p";
}
