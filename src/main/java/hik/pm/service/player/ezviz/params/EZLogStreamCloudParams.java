package hik.pm.service.player.ezviz.params;

/**
 * 取流启动：云端取流-成功或失败
 */
public class EZLogStreamCloudParams extends EZLogStreamBaseParams {
    /** 事件名 */
    public String eventName = "open_netstream_cloud";
}
