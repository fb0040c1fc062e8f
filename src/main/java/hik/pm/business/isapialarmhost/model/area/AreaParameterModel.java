/*
 * Links a detector to a free zone on an alarm host. relateDetector asks AlarmHostModel for the
 * zone list and takes the first zone with no related detector. It marks that zone as related with
 * the given detector sequence and sends it back with uploadZone. uploadZone serializes the zone to
 * JSON and PUTs it to the zone's configuration path with the device serial header. When no zone is
 * free, the chain ends with an error and no request is sent.
 */
package hik.pm.business.isapialarmhost.model.area;

import hik.pm.business.isapialarmhost.common.JacksonUtil;
import hik.pm.business.isapialarmhost.error.AxiomHubHttpException;
import hik.pm.business.isapialarmhost.model.alarmhost.AlarmHostModel;
import hik.pm.business.isapialarmhost.model.entity.Zone;
import hik.pm.service.isapi.api.RetrofitHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class AreaParameterModel {
    private static volatile AreaParameterModel instance;

    //private constructor to avoid instantiation
    private AreaParameterModel() {}

    public static AreaParameterModel getInstance() {
        if (instance == null) {
            synchronized (AreaParameterModel.class) {
                if (instance == null) {
                    instance = new AreaParameterModel();
                }
            }
        }

        return instance;
    }

    //获取Retrofit
    private AreaApiService getApiService(){
        return RetrofitHelper.getInstance().createService(AreaApiService.class);
    }

    public Observable<Response<String>> uploadZone(String deviceSerial, int zoneId, Zone zone){
        String body = JacksonUtil.toJson(zone);
        return getApiService().updateZone(deviceSerial, zoneId, body);
    }

    /**
     * Picks the first zone whose isRelateDetector is false, in list order. For example, zones 1, 2
     * and 3 with only zone 1 related yield zone 2. An empty list, or one where every zone is
     * related, yields a new Zone with id -1 that serves as the no-free-zone marker.
     */
    private Observable<Zone> findUnrelatedZone(String deviceSerial){
        return AlarmHostModel.getInstance().getZones(deviceSerial,false).map(new Function<List<Zone>, Zone>() {
            @Override
            public Zone apply(List<Zone> zones) throws Exception {
                List<Zone> list = new ArrayList<Zone>();
                for(Zone zone :zones){
                    if(!zone.isRelateDetector())
                        list.add(zone);
                }
                if(list.size()>0)
                    return list.get(0);
                else {
                    Zone zone = new Zone();
                    zone.setId(-1);
                    return zone;
                }
            }
        });
    }

    //关联防区
    public Observable<Response<String>> relateDetector(final String deviceSerial, final String detectorSeq){
        // observeOn moves the flatMap step, and the upload it returns, onto the io scheduler.
        return findUnrelatedZone(deviceSerial).observeOn(Schedulers.io()).flatMap(new Function<Zone, ObservableSource<Response<String>>>() {
            @Override
            public ObservableSource<Response<String>> apply(Zone zone) throws Exception {
                if(zone.getId()==-1){
                    // Error code 12, with a message saying the detector limit has been reached, is
                    // emitted instead of an upload.
                    return Observable.error(new AxiomHubHttpException(12,"已添加探测器数达到上限"));
                }
                else{
                    zone.setRelateDetector(true);
                    zone.setDetectorSeq(detectorSeq);
                    // Any related channel on the zone is cleared before the updated zone is sent.
                    zone.clearRelatedChannel();
                    return uploadZone(deviceSerial,zone.getId(),zone);
                }

            }
        });
    }
}
