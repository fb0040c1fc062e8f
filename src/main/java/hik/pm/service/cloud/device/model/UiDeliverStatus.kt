/*
 * Three-valued status with ordinals 0 Undelivered, 1 Untrusted, 2 Trusted.
 */
package hik.pm.service.cloud.device.model

enum class UiDeliverStatus {
    Undelivered,
    Untrusted,
    Trusted
}
