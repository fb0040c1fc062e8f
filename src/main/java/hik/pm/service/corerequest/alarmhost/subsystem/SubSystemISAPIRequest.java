/*
 * Sends subsystem requests to the alarm host over ISAPI through Retrofit, addressing the device
 * with the inherited serialNo. Every operation builds a SubSystemApiService call, has
 * ObservableHelper parse the string reply as JSON through ISAPISubStatusHandler, and subscribes on
 * the RxJava io scheduler. Most calls hand back the parsed Map as it is; getSubSystemTimes also
 * turns the reply into SystemTime objects.
 */
package hik.pm.service.corerequest.alarmhost.subsystem;

import com.fasterxml.jackson.databind.ObjectMapper;

import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.coredata.alarmhost.entity.SystemTime;
import hik.pm.service.corerequest.alarmhost.common.JacksonUtil;
import hik.pm.service.corerequest.alarmhost.error.ISAPISubStatusHandler;
import hik.pm.service.corerequest.base.SCRISAPIRequest;
import hik.pm.service.isapi.api.ObservableHelper;
import hik.pm.service.isapi.api.RetrofitHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class SubSystemISAPIRequest extends SCRISAPIRequest implements ISubSystemISAPIRequest {

    public SubSystemISAPIRequest(EntityDevice device) {
        super(device);
    }

    /**
     * A service is requested from RetrofitHelper on each call; this object stores none.
     */
    private SubSystemApiService getApiService() {
        return RetrofitHelper.getInstance().createService(SubSystemApiService.class);
    }

    @Override
    public Observable<List<SystemTime>> getSubSystemTimes() {
        // The function passed to map receives the Map that parseJsonWithHandler emits after
        // ISAPISubStatusHandler has seen the reply.
        return ObservableHelper.parseJsonWithHandler(getApiService().getSubSysTime(serialNo),
                Map.class,
                ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, List<SystemTime>>() {
                    @Override
                    public List<SystemTime> apply(Map result) throws Exception {
                        List<SystemTime> timeList = new ArrayList<>();
                        try {
                            // Expects a reply shaped as {"List":[{"SubSysTime":{...}}, ...]}; a
                            // missing List makes list.size() throw a NullPointerException, which
                            // the catch below does not take but RxJava map still delivers to
                            // subscribers as an error.
                            List list = (List) result.get("List");
                            for (int i = 0; i < list.size(); i++) {
                                Map<String,Object> systemTimeMap = (Map<String, Object>)((Map)list.get(i)).get("SubSysTime");
                                ObjectMapper mapper = new ObjectMapper();
                                // Each map is written back to JSON text and read as SystemTime, so
                                // SystemTime's own field names or Jackson annotations decide the
                                // mapping; a fresh ObjectMapper is built for every element.
                                timeList.add(mapper.readValue(mapper.writeValueAsString(systemTimeMap), SystemTime.class));
                            }
                        } catch (IOException e) {
                            // A Jackson failure ends the loop and reaches subscribers as an
                            // error.
                            e.printStackTrace();
                            throw e;
                        }
                        return timeList;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Shared path for the Map-returning calls, so they all get the same parsing, status handler
     * and io-thread subscription.
     */
    private Observable<Map> requestMap(Observable<Response<String>> observable) {
        return ObservableHelper
                .parseJsonWithHandler(observable, Map.class, ISAPISubStatusHandler.getInstance())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Map> setSubSystemTime(int subSystemNo, SystemTime systemTime) {
        // JacksonUtil serialises the time when this method is called, on the caller's thread,
        // before anything is subscribed on io.
        String timeJson = JacksonUtil.toJson(systemTime);
        return requestMap(getApiService().setSubSysTime(serialNo,subSystemNo,timeJson));
    }

    @Override
    public Observable<Map> armWithWays(int subSystemNo, String ways) {
        return requestMap(getApiService().arm(serialNo, subSystemNo, ways));
    }

    @Override
    public Observable<Map> armWithBody(String armBody) {
        // The body string goes to the service as given; nothing here checks its contents.
        return requestMap(getApiService().armWithBody(serialNo, armBody));
    }

    @Override
    public Observable<Map> disarm(int subSystemNo) {
        return requestMap(getApiService().disarm(serialNo,subSystemNo));
    }

    @Override
    public Observable<Map> disarmWithBody(String disarmBody) {
        return requestMap(getApiService().disarmWithBody(serialNo,disarmBody));
    }

    @Override
    public Observable<Map> clearAlarm(int subSystemNo) {
        return requestMap(getApiService().clearAlarm(serialNo,subSystemNo));
    }
}
