package hik.pm.business.frontback.webconfig

/**
 * The capture API's reply: {"code": "200", "msg": "...", "data": {"picUrl": "..."}}.
 */
class RequestDeviceCaptureBean {
    var code: String = ""
    var msg: String = ""
    var data: Data? = null

    class Data {
        var picUrl: String = ""
    }
}
