/*
 * Declares an empty class with no members or behaviour.
 */
package hik.pm.service.corebusiness.smartlock.business.user

class AddUserInfoBusiness
