/*
 * Unchecked exception HikCloudAccount throws when login runs before init.
 */
package hik.pm.service.hikcloud.account

class AccountNotInitializedException(message: String) : RuntimeException(message)
