/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package hik.pm.service.ezviz.message.business.play;

public class LeaveMsgFileDeleteBusiness {
}
