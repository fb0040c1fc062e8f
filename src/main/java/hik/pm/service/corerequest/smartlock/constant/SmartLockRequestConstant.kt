/*
 * Declares an empty singleton object with no constants or members.
 */
package hik.pm.service.corerequest.smartlock.constant

object SmartLockRequestConstant
