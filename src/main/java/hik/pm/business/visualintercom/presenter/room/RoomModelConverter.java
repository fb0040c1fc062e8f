/*
 * Binds the base model converter to Room entities and RoomViewModel, adding no members.
 */
package hik.pm.business.visualintercom.presenter.room;

import hik.pm.frame.mvp.base.MvpBaseModelConverter;
import hik.pm.service.cd.visualintercom.entity.Room;

public class RoomModelConverter extends MvpBaseModelConverter<Room, RoomViewModel> {
}
