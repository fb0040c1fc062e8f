/*
 * Declares a singleton object that has no members.
 */
package hik.pm.service.corerequest.switches.parser

object SwitchDeviceStateParser
