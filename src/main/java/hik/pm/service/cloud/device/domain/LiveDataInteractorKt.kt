package hik.pm.service.cloud.device.domain

/**
 * This interactor as a [TransformLiveDataInteractor] whose data is mapped through [transform].
 */
fun <P, R, T> CoroutinesInteractor<P, R>.transformLiveData(transform: (R) -> T): TransformLiveDataInteractor<P, R, T> =
    TransformLiveDataInteractor<P, R, T>(transform).also { it.interactor = this }
