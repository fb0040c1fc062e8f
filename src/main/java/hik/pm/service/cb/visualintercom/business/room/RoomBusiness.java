/*
 * One method reads the rooms of an indoor device through the room request object and emits them
 * once, on the io scheduler. The device is looked up by serial when the Observable is subscribed,
 * not when the method is called. A device added to the store between the call and the subscription
 * is therefore found.
 */
package hik.pm.service.cb.visualintercom.business.room;

import java.util.List;

import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.Room;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.corerequest.base.RequestException;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.cr.visualintercom.request.room.ManagerRoomRequest;
import hik.pm.tool.utils.CheckUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

/**
 * Rooms of an indoor device's smart home.
 */
public class RoomBusiness {

    /** The device's rooms as it lists them; an empty reply gives an empty list. */
    public Observable<List<Room>> getRooms(final String deviceSerial) {
        return Observable.create(new ObservableOnSubscribe<List<Room>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Room>> emitter) {
                IndoorDevice device = IndoorDeviceStore.getInstance().getDeviceBySerial(deviceSerial);
                CheckUtil.checkNotNull(device);
                SCRResponse<List<Room>> response = new ManagerRoomRequest(device).getSignalMap();
                // A failed reply errors the stream with a RequestException carrying the current
                // GaiaError, and no list is emitted.
                if (!response.isSuccess()) {
                    emitter.onError(new RequestException(GaiaError.getCurrentError()));
                    return;
                }
                List<Room> rooms = response.getData();
                // A null list in a successful reply becomes an empty list, so subscribers never
                // receive null, which RxJava's onNext does not accept.
                emitter.onNext(rooms != null ? rooms : new java.util.ArrayList<Room>());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
}
