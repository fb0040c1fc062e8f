package hik.pm.service.player.ezviz.params;

/**
 * 主事件: 上报取流客户端数据
 */
public class EZLogStreamClientParams extends BaseParams {
    /** 事件名 */
    public String eventName = "open_netstream_play_main";
    /** 流类型 */
    public int streamType = 0;
    /** 流方式 */
    public int streamMode = 0;
    /** 来源 */
    public int linkMode = -2;
    /** 网络状态(连接状态) */
    public int connectStatus = -1;
    /** 播放状态 */
    public int playStatus = -1;
}
