package hik.pm.service.request.doorbell.common;

import hik.pm.service.corerequest.base.SCRResponse;

/**
 * 可视对讲设备公共配置请求接口
 */

public interface IDoorbellConfigRequest {

    /**
     * 设置远程控制码
     *
     * @param remoteCotrolsString 远程控制码
     * @return 返回状态信息
     */
    SCRResponse getRemoteControls(String remoteCotrolsString);
}
