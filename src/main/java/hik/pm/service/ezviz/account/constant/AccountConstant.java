/*
 * Empty class with no constants or behaviour yet.
 */
package hik.pm.service.ezviz.account.constant;

public class AccountConstant {
}
