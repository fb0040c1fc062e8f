/*
 * Declares an empty public class in the account package, with no members.
 */
package hik.pm.service.hikcloud.account;

public class BR {
}
