/*
 * Builds its IApiService through HttpHelper when the object is constructed.
 */
package hik.pm.service.ezviz.device.task.camera

class CameraRequest {
    private val apiService: IApiService = HttpHelper.getApiService()
}
