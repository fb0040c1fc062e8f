/*
 * Declares an empty singleton object that has no members.
 */
package hik.pm.business.sinstaller.ui.project.constant

object UserConstant
