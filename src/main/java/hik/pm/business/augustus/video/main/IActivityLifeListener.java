package hik.pm.business.augustus.video.main;

/**
 * activity发生生命周期变化时用到的接口
 */
public interface IActivityLifeListener {
}
