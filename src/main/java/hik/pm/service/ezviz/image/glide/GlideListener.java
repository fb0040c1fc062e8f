package hik.pm.service.ezviz.image.glide;

/**
 * 图片加载监听器
 */
public interface GlideListener {
    /**
     * 开始下载图片
     */
    void onLoadStart();

    /**
     * 结束下载图片
     */
    void onLoadFinish();

}
