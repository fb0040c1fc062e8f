/*
 * Turns a list of rooms into an ArrayList of RoomViewModel, one per room in the same order, as an
 * RxJava Function for a map step.
 */
package hik.pm.service.adddevice.presentation.add

import hik.pm.service.adddevice.presentation.room.RoomModelConverter
import hik.pm.service.adddevice.presentation.room.RoomViewModel
import hik.pm.service.cd.visualintercom.entity.Room
import io.reactivex.functions.Function

object RoomViewModelMapper : Function<List<Room>, ArrayList<RoomViewModel>> {
    override fun apply(rooms: List<Room>): ArrayList<RoomViewModel> {
        return rooms.toRoomViewModels()
    }

    private fun List<Room>.toRoomViewModels(): ArrayList<RoomViewModel> {
        // One converter serves every room in a call, and an empty list yields an empty ArrayList.
        val converter = RoomModelConverter()
        return arrayListOf<RoomViewModel>().apply {
            this@toRoomViewModels.forEach { this.add(converter.convert(it)) }
        }
    }
}
