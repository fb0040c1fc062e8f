/*
 * Declares TokenManager as a singleton object with no members.
 */
package hik.pm.business.frontback.common

object TokenManager
