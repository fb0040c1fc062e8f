package hik.pm.business.augustus.video.main;

/**
 * 回放代理
 */
public interface IPlaybackPageDelegate extends IIPCDetailPageLifeListener {
}
