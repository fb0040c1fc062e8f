/*
 * Declares an empty singleton object with no members.
 */
package hik.pm.service.sinstaller.account.ui

object Constant
