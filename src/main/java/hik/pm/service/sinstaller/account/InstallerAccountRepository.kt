/*
 * Declares the empty InstallerAccountRepository object, which has no members.
 */
package hik.pm.service.sinstaller.account

object InstallerAccountRepository
