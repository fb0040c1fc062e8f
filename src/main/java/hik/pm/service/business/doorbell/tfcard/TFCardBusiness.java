/*
 * Reads the TF card status, starts a format and polls format progress on the doorbell's channel
 * through a storage request bound to the doorbell. The status read turns the device's status text
 * into a TFCARD_STATUS and caches it on the doorbell. The poll resubscribes one format-status
 * query on each tick of an interval timer that fires at once, and runs until disposed or until a
 * failed query errors it.
 */
package hik.pm.service.business.doorbell.tfcard;

import hik.pm.service.business.doorbell.common.base.BaseDoorbellBusiness;
import hik.pm.service.coredata.universal.Storage;
import hik.pm.service.corerequest.universal.storage.FormatQueryResult;
import hik.pm.service.corerequest.universal.storage.FormatStatus;
import hik.pm.service.corerequest.universal.storage.IStorageRequest;
import hik.pm.service.corerequest.universal.storage.StorageRequest;
import hik.pm.service.data.doorbell.constant.DoorbellConstant.TFCARD_STATUS;
import hik.pm.service.data.doorbell.entity.Doorbell;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class TFCardBusiness extends BaseDoorbellBusiness implements ITFCardBusiness {
    /**
     * Seconds between format-status queries; with the interval starting at 0, queries fire at 0,
     * 5, 10 seconds and so on.
     */
    private int pollIntervalSeconds = 5;
    private Doorbell doorbell;
    private IStorageRequest storageRequest;

    public TFCardBusiness(Doorbell doorbell) {
        this.doorbell = doorbell;
        this.storageRequest = new StorageRequest(doorbell);
    }


    /**
     * Matches the reported storage status to an enum constant by its toString name; a status that
     * matches none gives UNKNOWN.
     */
    public Observable<TFCARD_STATUS> loadTFCardStatus() {
        return storageRequest.getStorage(channel)
                .map(new Function<Storage, TFCARD_STATUS>() {
                    @Override
                    public TFCARD_STATUS apply(Storage storage) {
                        TFCARD_STATUS[] statuses = TFCARD_STATUS.values();
                        for (TFCARD_STATUS status : statuses) {
                            if (status.toString().equals(storage.getStatus())) {
                                doorbell.setTFCardStatus(status);
                                return status;
                            }
                        }
                        // A null status also ends here, since equals(null) is false for every
                        // constant name.
                        doorbell.setTFCardStatus(TFCARD_STATUS.UNKNOWN);
                        return TFCARD_STATUS.UNKNOWN;
                    }
                });
    }


    public Observable formatTFCard() {
        // Passes the request's Observable through unchanged; nothing is cached on the doorbell,
        // and progress is read with pollFormatStatus.
        return this.storageRequest.formatStorage2(channel);
    }


    public Flowable<FormatStatus> pollFormatStatus() {
        // A failed query arrives as a result holding its exception; it ends the poll as an error.
        final Flowable<FormatStatus> formatStatusFlowable = this.storageRequest.getFormatStatus(channel)
                .map(new Function<FormatQueryResult, FormatStatus>() {
                    @Override
                    public FormatStatus apply(FormatQueryResult result) throws Exception {
                        if (!result.getResult()) {
                            throw result.getException();
                        }
                        return result.getFormatStatus();
                    }
                })
                .toFlowable(BackpressureStrategy.LATEST);
        return Flowable
                .interval(0L, pollIntervalSeconds, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .flatMap(new Function<Long, Publisher<FormatStatus>>() {
                    @Override
                    public Publisher<FormatStatus> apply(Long aLong) {
                        return formatStatusFlowable;
                    }
                });

    }
}
