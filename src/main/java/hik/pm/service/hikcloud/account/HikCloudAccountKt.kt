/*
 * Declares an empty class with no members, state or behaviour.
 */
package hik.pm.service.hikcloud.account

class HikCloudAccountKt {
}
