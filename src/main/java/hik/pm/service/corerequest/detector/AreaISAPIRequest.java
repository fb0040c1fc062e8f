/*
 * Reads and changes alarm-host zones over ISAPI through AreaApiService calls, each sent with
 * serialNo as the device serial. Each response passes through
 * ObservableHelper.parseJsonWithHandler with ISAPISubStatusHandler to become a Map. Write calls
 * return that Map as it is; read calls turn it into zone objects with DetectorMapParser. List and
 * capability reads subscribe on the computation scheduler, while single-zone reads and all writes
 * subscribe on the io scheduler.
 */
package hik.pm.service.corerequest.detector;

import android.text.TextUtils;

import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.coredata.detector.ZoneStatus;
import hik.pm.service.coredata.detector.ZonesCap;
import hik.pm.service.corerequest.base.SCRISAPIRequest;
import hik.pm.service.corerequest.detector.common.JacksonUtil;
import hik.pm.service.corerequest.detector.error.ISAPISubStatusHandler;
import hik.pm.service.isapi.api.ObservableHelper;
import hik.pm.service.isapi.api.RetrofitHelper;
import hik.pm.tool.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AreaISAPIRequest extends SCRISAPIRequest implements IAreaISAPIRequest {


    public AreaISAPIRequest(EntityDevice device) {
        super(device);
    }

    /**
     * Builds the service through the shared RetrofitHelper; several methods below call
     * createService directly instead, which runs the same code.
     */
    private AreaApiService getApiService() {
        RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
        return retrofitHelper.createService(AreaApiService.class);
    }

    @Override
    public Observable<ZonesCap> getZonesCap() {
        AreaApiService apiService = RetrofitHelper.getInstance().createService(AreaApiService.class);
        Observable<Map> request = ObservableHelper.parseJsonWithHandler(apiService.getZoneCapabilities(serialNo), Map.class, ISAPISubStatusHandler.getInstance());
        Observable<ZonesCap> result = request.map(new Function<Map, ZonesCap>() {
            @Override
            public ZonesCap apply(Map map) throws Exception {
                return DetectorMapParser.parseZonesCap(map);
            }
        }).subscribeOn(Schedulers.computation());
        return result;
    }

    @Override
    public Observable<List<Zone>> getZoneList(final boolean requestRelatedZone) {


        Observable<Map> request = ObservableHelper.parseJsonWithHandler(getApiService().getZones(serialNo), Map.class, ISAPISubStatusHandler.getInstance());
        Observable<List<Zone>> result = request.map(new Function<Map, List<Zone>>() {
            @Override
            public List<Zone> apply(Map resultMap) throws Exception {

                LogUtil.debug("防区的列表+解析前" + resultMap.toString());
                // The parsed map is expected to hold the zone array under the "List" key.
                List<Map> zoneList = (List<Map>) resultMap.get("List");

                LogUtil.debug("防区的列表" + zoneList.toString());
                List<Zone> zones = new ArrayList<>();
                for (int i = 0; i < zoneList.size(); i++) {
                    Map zoneMap = zoneList.get(i);
                    Zone zone = DetectorMapParser.parseZone(zoneMap);
                    // Entries that the parser returns as null are skipped.
                    if (zone != null) {
                        String zoneAttribString = zone.getZoneAttrib();
                        // A zone is wired only if zoneAttrib is exactly "wired"; null, empty or
                        // any other value, such as "wireless", makes it wireless.
                        boolean wired = !TextUtils.isEmpty(zoneAttribString) && zoneAttribString.equals("wired");
                        zone.setWired(wired);
                        // When requestRelatedZone is true, only zones linked to a detector and
                        // wired zones are kept. For example, a wireless zone with no detector is
                        // dropped.
                        if (requestRelatedZone) {
                            if (zone.isRelateDetector() || zone.isWired()) {
                                zones.add(zone);
                            }
                        } else {
                            /* 获取所有的防区,包括未关联的 */
                            zones.add(zone);
                        }
                    }
                }
                return zones;
            }
        }).subscribeOn(Schedulers.computation());
        return result;
    }

    @Override
    public Observable<Zone> getZone(int zoneNo) {
        Observable<Map> request = ObservableHelper.parseJsonWithHandler(getApiService().getZone(serialNo, zoneNo), Map.class, ISAPISubStatusHandler.getInstance());
        return request.map(new Function<Map, Zone>() {
            @Override
            public Zone apply(Map resultMap) throws Exception {
                Zone zone = DetectorMapParser.parseZone(resultMap);
                if (zone == null) {
                    return null;
                }
                String zoneAttribString = zone.getZoneAttrib();
                boolean wired = !TextUtils.isEmpty(zoneAttribString) && zoneAttribString.equals("wired");
                zone.setWired(wired);
                return zone;
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<ZoneStatus>> getZoneStatusList() {
        Observable<Map> request = ObservableHelper.parseJsonWithHandler(getApiService().getZoneStatuses(serialNo), Map.class, ISAPISubStatusHandler.getInstance());
        return request.map(new Function<Map, List<ZoneStatus>>() {
            @Override
            public List<ZoneStatus> apply(Map map) throws Exception {
                return DetectorMapParser.parseZoneStatusList(map);
            }
        }).subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<Map> setZone(int zoneNo, Zone zone) {
        // A null zoneAttrib is set to "wireless" on the caller's own Zone object before
        // serialization, so the caller sees the change.
        if (zone.getZoneAttrib() == null) {
            zone.setZoneAttrib("wireless");
        }
        String body = JacksonUtil.toJson(zone);
        AreaApiService apiService = RetrofitHelper.getInstance().createService(AreaApiService.class);
        Observable<Map> request = ObservableHelper.parseJsonWithHandler(apiService.putZone(serialNo, zoneNo, body), Map.class, ISAPISubStatusHandler.getInstance());
        return  request.subscribeOn(Schedulers.io());
    }


    @Override
    public Observable<Map> updateZoneName(int zoneNo, String zoneName) {
        AreaApiService apiService = RetrofitHelper.getInstance().createService(AreaApiService.class);
        // zoneName is sent as the entire PUT body, with no wrapping or escaping.
        Observable<Map> request = ObservableHelper.parseJsonWithHandler(apiService.putZone(serialNo, zoneNo, zoneName), Map.class, ISAPISubStatusHandler.getInstance());
        return  request.subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Map> removeZone(int zoneNo) {
        AreaApiService apiService = RetrofitHelper.getInstance().createService(AreaApiService.class);
        // Sends the bypass control request for zoneNo.
        Observable<Map> request = ObservableHelper.parseJsonWithHandler(apiService.bypassZone(serialNo, zoneNo), Map.class, ISAPISubStatusHandler.getInstance());
        return  request.subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Map> resetZone(int zoneNo) {
        AreaApiService apiService = RetrofitHelper.getInstance().createService(AreaApiService.class);
        // Sends the bypassRecover request for the same zone number that removeZone bypasses.
        Observable<Map> request = ObservableHelper.parseJsonWithHandler(apiService.recoverZoneBypass(serialNo, zoneNo), Map.class, ISAPISubStatusHandler.getInstance());
        return request.subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Map> editZone(int zoneNo, Zone zone) {
        // The JSON is built by string concatenation. linkageAddress goes in without quotes and
        // detectorSeq inside quotes, so a detectorSeq of ABC123 gives "detectorSeq": "ABC123";
        // only these two fields of zone are used.
        String body = "{\n" +
                "\t\"Zone\": {\n" +
                "\t\t\"relateDetector\": true,\n" +
                "\t\t\"id\": " + zoneNo + ",\n" +
                "\t\t\"linkageAddress\": " + zone.getLinkageAddress() + ",\n" +
                "\t\t\"detectorSeq\": \"" + zone.getDetectorSeq() + "\"\n" +
                "\t}\n" +
                "}";
        AreaApiService apiService = RetrofitHelper.getInstance().createService(AreaApiService.class);
        Observable<Map> request = ObservableHelper.parseJsonWithHandler(apiService.putZone(serialNo, zoneNo, body), Map.class, ISAPISubStatusHandler.getInstance());
        return request.subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Map> addZone(int zoneNo, Zone zone) {
        // The body carries only the id, with relateDetector set to false.
        String body = "{\n" +
                "\t\"Zone\": {\n" +
                "\t\t\"id\": " + zoneNo + ",\n" +
                "\t\t\"relateDetector\": false\n" +
                "\t}\n" +
                "}";
        AreaApiService apiService = RetrofitHelper.getInstance().createService(AreaApiService.class);
        Observable<Map> request = ObservableHelper.parseJsonWithHandler(apiService.putZone(serialNo, zoneNo, body), Map.class, ISAPISubStatusHandler.getInstance());
        return request.subscribeOn(Schedulers.io());
    }
}
