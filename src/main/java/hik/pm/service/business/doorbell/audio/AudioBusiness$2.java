/*
 * Consumer that copies each received microphone volume onto the doorbell held by its
 * AudioBusiness.
 */
package hik.pm.service.business.doorbell.audio;

import io.reactivex.functions.Consumer;

class AudioBusiness$2 implements Consumer<Integer> {
        /**
         * Must be set before accept runs, since the volume is written through it.
         */
        AudioBusiness audioBusiness;
        @Override
        public void accept(Integer microphoneVolume) throws Exception{
            setMicrophoneVolume(microphoneVolume);
        }

        public void setMicrophoneVolume(Integer microphoneVolume) {
            audioBusiness.doorbell.setMicrophoneVolume(microphoneVolume);
        }
    }
