/*
 * Declares an empty class with no fields or methods of its own.
 */
package hik.pm.business.visualintercom.presenter.room;

public class MoreRoomViewModel {
}
