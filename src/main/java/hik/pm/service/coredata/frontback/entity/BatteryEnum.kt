/*
 * Names three battery levels plus an OTHER constant.
 */
package hik.pm.service.coredata.frontback.entity

enum class BatteryEnum {
    LOW, MIDDLE, HIGH, OTHER
}
