/*
 * Global slot for a callback taking a method name and optional params.
 */
package hik.pm.business.sinstaller.external

object FlutterExternalApi {
    var callback: ((method: String, params: String?) -> Unit)? = null
}
