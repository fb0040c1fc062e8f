/*
 * Consumer that copies each received speaker volume onto its AudioBusiness's doorbell.
 */
package hik.pm.service.business.doorbell.audio;

import io.reactivex.functions.Consumer;

class AudioBusiness$3 implements Consumer<Integer>{
        /**
         * Must be assigned before accept is called, because it is dereferenced there.
         */
        AudioBusiness audioBusiness;
        @Override
        public void accept(Integer speakerVolume) throws Exception {
            setSpeakerVolume(speakerVolume);
        }

        public void setSpeakerVolume(Integer speakerVolume) {
            audioBusiness.doorbell.setSpeakerVolume(speakerVolume);
        }
    }
