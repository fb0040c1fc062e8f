/*
 * Declares the empty AccountConstant object, which has no members.
 */
package hik.pm.service.sinstaller.account

object AccountConstant
