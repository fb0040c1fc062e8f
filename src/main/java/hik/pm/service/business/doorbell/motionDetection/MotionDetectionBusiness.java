/*
 * Reads and changes a doorbell's motion-detection settings through a request object built from
 * that doorbell, on the inherited channel, and keeps the doorbell's cached MotionDetectionInfo in
 * step. Each method returns an Observable set to subscribe on the IO scheduler. The cache update
 * sits in doOnNext, so it runs only once subscribed and only for an emitted result, and an error
 * leaves the cache as it was. The two update methods write into the MotionDetectionInfo the
 * doorbell already holds, which loadMotionDetectionInfo stores, so a load comes before any update.
 */
package hik.pm.service.business.doorbell.motionDetection;

import hik.pm.service.business.doorbell.common.base.BaseDoorbellBusiness;
import hik.pm.service.data.doorbell.entity.Doorbell;
import hik.pm.service.data.doorbell.entity.MotionDetectionInfo;
import hik.pm.service.request.doorbell.montionDetection.IMotionDetectionRequest;
import hik.pm.service.request.doorbell.montionDetection.MotionDetectionRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MotionDetectionBusiness extends BaseDoorbellBusiness implements IMotionDetectionBusiness {
    /**
     * Package-private; SetMotionDetectionInfoConsumer reads it directly.
     */
    Doorbell doorbell;
    private IMotionDetectionRequest motionDetectionRequest;

    public MotionDetectionBusiness(Doorbell doorbell) {
        this.doorbell = doorbell;
        motionDetectionRequest = new MotionDetectionRequest(doorbell);
    }


    public Observable<MotionDetectionInfo> loadMotionDetectionInfo() {
        return motionDetectionRequest
                .getMotionDetection(channel)
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // The raw Consumer receives Object, so the item is cast; any other type
                        // throws ClassCastException and errors the stream.
                        saveMotionDetectionInfo((MotionDetectionInfo) result);
                    }

                    public void saveMotionDetectionInfo(MotionDetectionInfo motionDetectionInfo) {
                        doorbell.setMotionDetectionInfo(motionDetectionInfo);
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    public Observable updateDetectionAreas(final List<Integer> areas) {
        return motionDetectionRequest
                .setDetectionAreas(channel, areas)
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object result) {
                        doorbell.getMotionDetectionInfo().setDetectionAreas(areas);
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    public Observable updateDetectionSensitivity(final int sensitivity) {
        return motionDetectionRequest
                .setSensitivity(channel, sensitivity)
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object result) {
                        doorbell.getMotionDetectionInfo().setDetectionSensitivity(sensitivity);
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
