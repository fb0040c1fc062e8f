package hik.pm.business.augustus.video.main;

/**
 * VideoFragment生命周期回调
 *
 */
public interface IVideoFragmentLifeListener {

    /**
     * fragment中的控件已经就绪
     * */
    void onViewReady();

    /**
     * 设置播放状态
     * @param active : 当前fragment播放状态
     * */
    void setActive(boolean active);
    /**
     * 隐藏状态变化
     * */
    void onHiddenStateChanged(boolean isHidden);
    /**
     * 屏幕方向变化
     * */
    void onOrientationChanged(boolean isLandscape);
    /**
     * fragment被activity暂停了
     * */
    void onPaused();
    /**
     * destroyed
     * */
    void onDestroyed();
}
