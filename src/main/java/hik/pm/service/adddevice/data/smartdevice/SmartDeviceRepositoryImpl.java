/*
 * Supplies one shared repository whose two add operations each return a cold Observable built with
 * Observable.create. No work starts until something subscribes, and each subscription runs the
 * body again. subscribeOn moves that body onto the scheduler returned by Schedulers.b().
 */
package hik.pm.service.adddevice.data.smartdevice;

import android.os.SystemClock;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class SmartDeviceRepositoryImpl implements SmartDeviceRepository{
    /**
     * volatile, so a thread that skips the lock in getInstance still sees a fully constructed
     * object.
     */
    private static volatile SmartDeviceRepository sInstance;
    private SmartDeviceRepositoryImpl() {}
    public static SmartDeviceRepository getInstance(){
        // Double-checked locking: the outer test avoids the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if(sInstance == null){
            synchronized (SmartDeviceRepositoryImpl.class){
                if(sInstance == null){
                    sInstance = new SmartDeviceRepositoryImpl();
                }
            }
        }
        return sInstance;
    }

    @Override
    public Observable<Boolean> addSmartDevice(int roomID, AddSmartDevice smartDevice) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Blocks the subscribing thread for 15*1000 = 15000 ms before touching the
                // emitter, so a subscriber waits at least 15 seconds.
                SystemClock.sleep(15*1000);
                emitter.a((Throwable) null);
            }
        }).subscribeOn(Schedulers.b());
    }

    @Override
    public Observable<Boolean> addEzvizOrDetectorDevice(int roomID) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                emitter.a((Throwable) null);
            }
        }).subscribeOn(Schedulers.b());
    }
}
