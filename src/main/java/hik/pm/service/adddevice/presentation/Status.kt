package hik.pm.service.adddevice.presentation

/**
 * A when used as an expression on Status must cover all six values.
 */
enum class Status {
    /**
     * 加载成功
     */
    SUCCESS,

    /**
     * 加载失败
     */
    ERROR,

    /**
     * 重新加载
     */
    RELOAD,

    /**
     * 正在加载
     */
    LOADING,

    /**
     * 加载数据为空
     */
    EMPTY,
    /**
     * 取消加载
     */
    DISMISS
}
