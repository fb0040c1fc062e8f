package hik.pm.service.sentinelsinstaller.base

/**
 * Status of a resource that is provided to the UI.
 * <p>
 * These are usually created by the Repository classes where they return
 * {@code LiveData<Resource<T>>} to pass back the latest data to the UI with its fetch status.
 */
enum class Status {
    /**
     * 成功加载并返回数据
     */
    SUCCESS,
    /**
     * 加载并返回错误码
     */
    ERROR,
    /**
     * 正在加载
     */
    LOADING
}
