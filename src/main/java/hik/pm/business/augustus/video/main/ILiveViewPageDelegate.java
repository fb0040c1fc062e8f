package hik.pm.business.augustus.video.main;

/**
 * 实时预览代理
 */
public interface ILiveViewPageDelegate extends IIPCDetailPageLifeListener {
}
