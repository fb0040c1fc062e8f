package hik.pm.service.request.doorbell.audio;

import io.reactivex.Observable;

/**
 * 可视对讲设备音频请求接口
 */

public interface IAudioRequest {
    /**
     * 获取音频输入音量
     *
     * @param channelNo 通道号
     * @return Observable 对象
     */
    Observable<Integer> getAudioInVolume(int channelNo);

    /**
     * 设置音频输入音量
     *
     * @param channelNo         通道号
     * @param audioInVolumeInfo 音频音量信息
     * @return Observable 对象
     */
    Observable<Boolean> setAudioInVolume(int channelNo, int audioInVolumeInfo);

    /**
     * 获取音频输出音量
     *
     * @param channelNo 通道号
     * @return Observable 对象
     */
    Observable<Integer> getAudioOutVolume(int channelNo);

    /**
     * 设置音频输出音量
     *
     * @param channelNo          通道号
     * @param audioOutVolumeInfo 音频音量信息
     * @return Observable 对象
     */
    Observable<Boolean> setAudioOutVolume(int channelNo, int audioOutVolumeInfo);
}
