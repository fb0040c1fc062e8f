/*
 * Wraps one access-control device's door requests in RxJava types that run their blocking calls on
 * the IO scheduler and keep the device's cached door list in step. loadDoor and pollDoor fetch the
 * door with getSignalMap and make it the only entry in the device's list, and pollDoor repeats
 * that fetch on a timer. enableMagnetic asks for remote control before unlocking, and
 * disableMagnetic locks; each then records the magnetic status on the first cached door. Every
 * failure reaches subscribers as a SentinelsException built from GaiaError's current error.
 */
package hik.pm.service.business.accesscontrol.door;

import androidx.annotation.NonNull;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.data.accesscontrol.entity.device.AccessControlDevice;
import hik.pm.service.data.accesscontrol.entity.device.Door;
import hik.pm.service.request.accesscontrol.door.DoorRequest;
import hik.pm.service.request.accesscontrol.door.IDoorRequest;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class DoorBusiness implements IDoorBusiness {

    /**
     * The device whose door list is read and rewritten; the same object is handed to DoorRequest,
     * so requests and cached state refer to one device.
     */
    private AccessControlDevice device;
    private IDoorRequest request;
    /**
     * Seconds between polls in pollDoor: with 10, the first fetch runs at once and the later ones
     * at 10 s, 20 s and so on.
     */
    private int pollIntervalSeconds = 10;

    public DoorBusiness(AccessControlDevice device) {
        this.device = device;
        request = new DoorRequest(device);
    }

    //加载门，并用它替换设备的门列表
    public Observable<Door> loadDoor() {
        // The blocking getSignalMap call runs on each subscription, so every subscriber triggers
        // its own request; the fetched door replaces the whole list before it is emitted.
        return Observable.create(new ObservableOnSubscribe<Door>() {
            @Override
            public void subscribe(ObservableEmitter<Door> emitter) {
                SCRResponse<Door> response = request.getSignalMap();
                if (response.isSuccess()) {
                    Door door = response.getData();
                    device.clearDoorList();
                    device.addDoor(door);
                    emitter.onNext(door);
                    emitter.onComplete();
                } else {
                    // The response carries no cause, so it is taken from GaiaError's current error
                    // and wrapped so subscribers receive a SentinelsException.
                    ErrorPair pair = GaiaError.getCurrentError();
                    emitter.onError(new SentinelsException(pair));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    //循环请求，加载门
    public Flowable<Door> pollDoor() {
        // Same fetch as loadDoor, built once and resubscribed on every timer tick, so each tick
        // sends a fresh getSignalMap request.
        final Flowable<Door> doorFlowable = Flowable.create(new FlowableOnSubscribe<Door>() {
            @Override
            public void subscribe(FlowableEmitter<Door> emitter) throws Exception {
                SCRResponse<Door> response = request.getSignalMap();
                if (response.isSuccess()) {
                    Door door = response.getData();
                    device.clearDoorList();
                    device.addDoor(door);
                    emitter.onNext(door);
                    emitter.onComplete();
                } else {
                    ErrorPair pair = GaiaError.getCurrentError();
                    emitter.onError(new SentinelsException(pair));
                }
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io());
        // Each tick maps to one fetch; onBackpressureDrop discards ticks the downstream has not
        // requested, and an error from any fetch ends the whole polling stream because flatMap
        // forwards it.
        return Flowable.interval(0L, pollIntervalSeconds, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .flatMap(new Function<Long, Publisher<Door>>() {
                    @Override
                    public Publisher<Door> apply(Long aLong) {
                        return doorFlowable;
                    }
                });
    }

    //开启门磁
    public Completable enableMagnetic(@NonNull final String param) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                // 1.申请遥控权限
                SCRResponse<Void> loginResponse = request.getRemoteControls(param);
                SCRResponse<Void> response;
                // Unlock is sent only after the remote-control request with param succeeds; if
                // that request fails, no unlock is sent and its failure is reported.
                if (loginResponse.isSuccess()) {
                    // 2.开门
                    response = request.unlock();
                    if (response.isSuccess()) {
                        List<Door> doors = device.getAllDoorList();
                        // Only the first cached door gets status 1; with an empty list, for
                        // example before any load, nothing is recorded but the call still
                        // completes.
                        if (!doors.isEmpty()) {
                            Door door = doors.get(0);
                            door.setMagneticStatus(1);
                        }
                        emitter.onComplete();
                    } else {
                        ErrorPair pair = GaiaError.getCurrentError();
                        emitter.onError(new SentinelsException(pair));
                    }
                } else {
                    ErrorPair pair = GaiaError.getCurrentError();
                    emitter.onError(new SentinelsException(pair));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    //禁用门磁
    public Completable disableMagnetic() {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                // Locks and, on success, sets the first cached door's magnetic status to 0, like
                // enableMagnetic but without the remote-control step.
                SCRResponse<Void> response = request.lock();
                if (response.isSuccess()) {
                    List<Door> doors = device.getAllDoorList();
                    if (!doors.isEmpty()) {
                        Door door = doors.get(0);
                        door.setMagneticStatus(0);
                    }
                    emitter.onComplete();
                } else {
                    ErrorPair pair = GaiaError.getCurrentError();
                    emitter.onError(new SentinelsException(pair));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    //重置门状态，门状态暂未处理
    public Completable reset() {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                // Sends deadLock and reports only success or failure; no cached door field is
                // changed.
                SCRResponse<Void> defenselessResponse = request.deadLock();
                if (defenselessResponse.isSuccess()) {
                    emitter.onComplete();
                } else {
                    ErrorPair pair = GaiaError.getCurrentError();
                    emitter.onError(new SentinelsException(pair));
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
