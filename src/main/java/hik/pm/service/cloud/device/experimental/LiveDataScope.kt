package hik.pm.service.cloud.device.experimental

/**
 * 异步地向[LiveData]发送一个新的请求，重复调用此方法，后一次
 * 的请求的结果会覆盖前一次。
 */
interface LiveDataScope<T> {

    /**
     * @param value 异步数据
     */
    suspend fun emit(value: T)
}
