/*
 * Selects which cached helper RetrofitFactory.createHelper returns.
 */
package hik.pm.service.isapi.api

enum class RetrofitType{
    CloudManger,
    CloudMall,
    CloudLink
}
