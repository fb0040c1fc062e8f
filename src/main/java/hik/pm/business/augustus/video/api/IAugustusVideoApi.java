/*
 * Entry contract for the video module. It has calls that load camera data into the module and
 * calls that open its preview, list, NVR and virtual live pages.
 */
package hik.pm.business.augustus.video.api;

import android.content.Context;

import java.util.List;

/**
 * In AugustusCompactApi, the serial-taking startVideoPage and startVirtualLivePlay load play
 * cameras themselves. startVideoPage(Context) opens the preview with whatever earlier calls
 * loaded.
 */
public interface IAugustusVideoApi {

    String MOBILE_NETWORK_NOTIFIED = "MOBILE_NETWORK_NOTIFIED";
    /**
     * 设置全部摄像头列表（内部数据）
     *
     * @param cameras 摄像头信息
     */
    void setAllCameras(AugustusInfo cameras);

    /**
     * 设置选中播放的设备（内部数据）
     */
    void setPlayCameras(AugustusInfo cameras);

    /**
     * 启动视频预览
     */
    void startVideoPage(Context context);

    /**
     * 设置显示的摄像头
     */
    void setShowCameras(List<String> serialList);

    /**
     * 启动视频列表页面
     */
    void startVideosPage(Context context);

    /**
     * 启动指定设备的视频预览
     */
    void startVideoPage(Context context,String deviceSerial);

    /**
     * 启动NVR视频页面
     */
    void startNVRVideoPage(Context context, String deviceSerial);

    /**
     * 启动虚拟项目实况预览
     * 使用花园摄像头，直接跳转实况
     */
    void startVirtualLivePlay(Context context,String projectName);
}
