/*
 * Declares AlarmId as a singleton object that holds no members.
 */
package hik.pm.service.ezviz.message.common.constant

object AlarmId
