package hik.pm.service.player.ezviz.params;

/**
 * 取流事件上报参数基类
 */
public class EZLogStreamBaseParams extends BaseParams {
    /** 结果码 */
    public int resultCode = -1;
}
