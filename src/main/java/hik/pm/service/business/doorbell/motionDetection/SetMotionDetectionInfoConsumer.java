/*
 * Consumer that ignores its item and stores its info field on the business's doorbell.
 */
package hik.pm.service.business.doorbell.motionDetection;

import hik.pm.service.data.doorbell.entity.MotionDetectionInfo;

import io.reactivex.functions.Consumer;

class SetMotionDetectionInfoConsumer implements Consumer {
    MotionDetectionInfo info;
    MotionDetectionBusiness business;

    @Override
    public void accept(Object o) {
        business.doorbell.setMotionDetectionInfo(info);
    }
}
