package hik.pm.service.request.doorbell.montionDetection;

import hik.pm.service.data.doorbell.entity.MotionDetectionInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * 可视对讲设备移动侦测配置请求接口
 */

public interface IMotionDetectionRequest {

    /**
     * 获取移动侦测配置信息
     *
     * @param channelNo 通道号
     * @return Observable 对象
     */
    Observable<MotionDetectionInfo> getMotionDetection(int channelNo);

    /**
     * 设置移动侦测灵敏度
     *
     * @param channelNo              通道号
     * @param motionDetectionSensitivity 灵敏度
     * @return Observeble 对象
     */
    Observable setSensitivity(int channelNo, int motionDetectionSensitivity);

    /**
     * 设置移动侦测区域
     *
     * @param channelNo      通道号
     * @param detectionAreas 检测区域
     * @return Observable 对象
     */
    Observable setDetectionAreas(int channelNo, List<Integer> detectionAreas);
}
