/*
 * Reads and sets a doorbell's microphone and speaker volumes on the inherited channel, and mirrors
 * the values onto the Doorbell object. Reads pair the two volume requests with zip; writes update
 * the cache from doOnNext or zip once the requests emit. Every returned stream subscribes on the
 * IO scheduler.
 */
package hik.pm.service.business.doorbell.audio;

import hik.pm.service.business.doorbell.common.base.BaseDoorbellBusiness;
import hik.pm.service.data.doorbell.entity.Doorbell;
import hik.pm.service.request.doorbell.audio.AudioRequest;
import hik.pm.service.request.doorbell.audio.IAudioRequest;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AudioBusiness extends BaseDoorbellBusiness implements IAudioBusiness{

    /**
     * Package-visible so the AudioBusiness$2 and $3 consumers can write volumes into it.
     */
    Doorbell doorbell;
    private IAudioRequest request;

    public AudioBusiness(Doorbell doorbell) {
        this.doorbell = doorbell;
        request = new AudioRequest(doorbell);
    }

    /**
     * zip waits for one value from each request, stores both volumes, and emits the same Doorbell
     * instance; if either request errors, the combined stream errors.
     */
    public Observable<Doorbell> loadVolumes() {
        Observable<Integer> integerObservable1 = request.getAudioInVolume(channel);
        Observable<Integer> integerObservable2 = request.getAudioOutVolume(channel);
        Observable<Doorbell> map =
                Observable.zip(integerObservable1, integerObservable2, new BiFunction<Integer, Integer, Doorbell>() {
                    @Override
                    public Doorbell apply(Integer microphoneVolume,
                                      Integer speakerVolume) {
                        doorbell.setMicrophoneVolume(microphoneVolume);
                        doorbell.setSpeakerVolume(speakerVolume);
                        return doorbell;
                    }
                });
        return map.subscribeOn(Schedulers.io());
    }


    public Observable<Boolean> setMicrophoneVolume(final int volume) {
        final Observable<Boolean> booleanObservable = request.setAudioInVolume(channel, volume);
        // The requested volume is cached on each emission, whatever Boolean the request emits.
        return booleanObservable.doOnNext(new Consumer() {
            @Override
            public void accept(Object o) {
                doorbell.setMicrophoneVolume(volume);
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> setSpeakerVolume(final int volume) {
        final Observable<Boolean> booleanObservable = request.setAudioOutVolume(channel, volume);
        return booleanObservable.doOnNext(new Consumer() {
            @Override
            public void accept(Object o) {
                doorbell.setSpeakerVolume(volume);
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable setVolumes(final int microphoneVolume,final int speakerVolume) {
        Observable<Boolean> integerObservable1 = request.setAudioInVolume(channel, microphoneVolume);
        Observable<Boolean> integerObservable2 = request.setAudioOutVolume(channel, speakerVolume);
        // Both requests must emit before the cache takes the two requested volumes; the two
        // Booleans are not checked, and the emitted value is the doorbell.
        Observable<Doorbell> map =
                Observable.zip(integerObservable1, integerObservable2, new BiFunction<Boolean, Boolean, Doorbell>() {
                    @Override
                    public Doorbell apply(Boolean isSuccess1,
                                      Boolean isSuccess2) {
                        doorbell.setMicrophoneVolume(microphoneVolume);
                        doorbell.setSpeakerVolume(speakerVolume);
                        return doorbell;
                    }
                });
        return map.subscribeOn(Schedulers.io());
    }

}
