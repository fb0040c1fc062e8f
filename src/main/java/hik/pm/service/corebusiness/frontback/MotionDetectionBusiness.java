/*
 * Wraps motion-detection reads and writes for one front/back device, looked up by serial number in
 * the shared FrontBackStore, and moves each request's subscription onto the io scheduler.
 */
package hik.pm.service.corebusiness.frontback;

import hik.pm.service.coredata.frontback.entity.FrontBackDevice;
import hik.pm.service.coredata.frontback.entity.MotionDetectionInfo;
import hik.pm.service.coredata.frontback.store.FrontBackStore;
import hik.pm.service.corerequest.frontback.detection.MotionDetectionRequest;
import hik.pm.service.isapi.entity.XmlResponseStatus;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MotionDetectionBusiness {
    private MotionDetectionRequest request;
    private FrontBackDevice device;
    /**
     * Fails fast with IllegalArgumentException when the store has no device for serialNo, so every
     * later call has a request bound to that device's cloud device.
     */
    public MotionDetectionBusiness(String serialNo){
        device= FrontBackStore.getInstance().getDevice(serialNo);
        if (device==null){
            throw new IllegalArgumentException("不能为空");
        }
        request=new MotionDetectionRequest(device.getCloudDevice());
    }
    public Observable<MotionDetectionInfo> getMotionDetection(int channel,String sessionId){
        // Only subscription is moved to Schedulers.io(); the caller picks the thread results are
        // observed on.
        return request.getMotionDetectionInfo(channel,sessionId)
                .subscribeOn(Schedulers.io());
    }
    public Observable<XmlResponseStatus> setMotionDetection(List<Integer> listCheckedStatus,int channel,MotionDetectionInfo motionDetectionInfo){
        // The request takes channel before the status list, the reverse of this method's parameter
        // order.
        return request.setMotionDetection(channel,listCheckedStatus,motionDetectionInfo)
                .subscribeOn(Schedulers.io());
    }
}
