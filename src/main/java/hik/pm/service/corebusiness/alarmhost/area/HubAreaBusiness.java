/*
 * Reads and edits the zones of one alarm hub, with the cached AlarmHostDevice from AlarmHostStore
 * as local state and an AreaISAPIRequest bound to that device as transport. refreshZones zips the
 * status list with the zone list and stores both the full list and the bound or wired subset on
 * the device. Most setters clone the cached zone, change the clone, send it, and only copy the
 * changed field back into the cached zone when the response map is non-null, so a failed call
 * emits false and leaves the cache as it was. Adding a detector writes into the first free zone on
 * the hub. Enabling or disabling a double zone flips the flag, links or unlinks the extension zone
 * in the cache, and then refreshes everything.
 */
package hik.pm.service.corebusiness.alarmhost.area;

import hik.pm.service.corebusiness.alarmhost.error.AxiomHubHttpException;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.coredata.alarmhost.store.ChannelStore;
import hik.pm.service.coredata.detector.Channel;
import hik.pm.service.coredata.detector.DetectorType;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.coredata.detector.ZoneStatus;
import hik.pm.service.coredata.detector.ZoneTimeoutType;
import hik.pm.service.coredata.detector.ZoneType;
import hik.pm.service.corerequest.detector.AreaISAPIRequest;
import hik.pm.service.corerequest.detector.IAreaISAPIRequest;
import hik.pm.tool.utils.CheckUtil;
import hik.pm.tool.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HubAreaBusiness implements IAreaBusiness {

  /**
   * Built in the constructor around the cached device; every call in this class goes through it.
   */
  private IAreaISAPIRequest request;
  private String deviceSerial;
  /**
   * The same cached object the store holds, so success handlers that change it change what other
   * readers of the store see.
   */
  private AlarmHostDevice device;

  public HubAreaBusiness(String deviceSerial) {
    this.deviceSerial = deviceSerial;
    this.device = AlarmHostStore.getInstance().getDevice(deviceSerial);
    // Checks the store lookup before the request is built around the device.
    CheckUtil.checkNotNull(device);
    this.request = new AreaISAPIRequest(device);
  }

  /**
   * 刷新防区列表
   */
  public Observable<List<Zone>> refreshZones() {
    // zip pairs the n-th status list with the n-th zone list, so a result is emitted only after
    // both requests have emitted. subscribeOn moves both requests and the merge onto the io
    // scheduler.
    return Observable.zip(request.getZoneStatusList(), request.getZoneList(false),
        new BiFunction<List<ZoneStatus>, List<Zone>, List<Zone>>() {
          @Override
          public List<Zone> apply(List<ZoneStatus> zoneStatusList, List<Zone> zoneList)
              throws Exception {
            LogUtil.debug("防区数据1" + zoneStatusList.toString());
            LogUtil.debug("防区数据2" + zoneList.toString());
            //存储一路的防区数据
            device.setAllZoneList(zoneList);
            //存储有绑定探测器的防区数据到store
            List<Zone> areaList = new ArrayList<Zone>();
            // Only zones bound to a detector or wired get status merged and go into addZoneList.
            for (Zone zone : zoneList) {
              if (zone.isRelateDetector() || zone.isWired()) {
                areaList.add(zone);
              }
            }
            // Merges each status into the bound zone with the same id and then stops searching.
            // For example, with zones 1, 2 and 3 where only 2 is bound and statuses exist for 1
            // and 2, only zone 2 is updated. The returned list holds the same objects, so zone 2
            // shows the new status there too.
            for (ZoneStatus zoneStatus : zoneStatusList) {
              for (Zone zone : areaList) {
                if (zoneStatus.getId() == zone.getId()) {
                  zone.setStatus(zoneStatus.getStatus());
                  zone.setBypassed(zoneStatus.isBypassed());
                  zone.setArmed(zoneStatus.isArmed());
                  zone.setAlarm(zoneStatus.isAlarm());
                  zone.setCharge(zoneStatus.getCharge());
                  zone.setDetectorSignal(zoneStatus.getSignal());
                  zone.setVoltage(zoneStatus.getVoltage());
                  zone.setTamperEvident(zoneStatus.isTamperEvident());
                  zone.setShielded(zoneStatus.isShielded());
                  zone.setStatusEnum(zoneStatus.getStatusEnum());
                  zone.setChargeState(zoneStatus.getChargeState());
                  LogUtil.debug("防区数据" + zone.getId() + "---"+zone.getStatus()+"--"+zone.getCharge());
                  break;
                }
              }
            }
            //只存了有绑定的防区
            device.addZoneList(areaList);
            return zoneList;
          }
        }).subscribeOn(Schedulers.io());
  }

  /**
   * Fetches a fresh zone list instead of reading the cache and picks the first zone that is
   * neither bound nor wired. For zones [1 bound, 2 wired, 3 free, 4 free] it returns zone 3. When
   * every zone is taken it returns a new Zone with id -1.
   */
  private Observable<Zone> getIdleZone(String deviceSerial) {
    return request.getZoneList(false).map(new Function<List<Zone>, Zone>() {
      @Override
      public Zone apply(List<Zone> zoneList) throws Exception {
        List<Zone> idleZoneList = new ArrayList<Zone>();
        for (Zone zone : zoneList) {
          if (!zone.isRelateDetector() && !zone.isWired()) {
            idleZoneList.add(zone);
          }
        }
        if (idleZoneList.size() > 0) {
          return idleZoneList.get(0);
        }
        Zone zone = new Zone();
        //错误的Zone
        zone.setId(-1);
        return zone;
      }
    });
  }

  /**
   * Inside apply, deviceSerial is the parameter and is written into the zone as the detector
   * serial, while getIdleZone receives the hub's own serial field. The cached device is not
   * updated here.
   */
  public Observable<Boolean> addDetector(final int index, final String deviceSerial) {
    return getIdleZone(this.deviceSerial).flatMap(new Function<Zone, ObservableSource<Boolean>>() {
      @Override
      public ObservableSource<Boolean> apply(final Zone zone) throws Exception {
        // The -1 zone from getIdleZone turns into an error with code 12 instead of false, so
        // subscribers see it in onError.
        if (zone.getId() == -1) {
          return Observable
              .error(new AxiomHubHttpException(12,
                  "已添加探测器数达到上限"));
        }
        zone.setRelateDetector(true);
        zone.setDetectorSeq(deviceSerial);
        // Clears channel links carried over from the zone's previous state before the zone is
        // sent.
        zone.clearRelatedChannel();
        return request.setZone(zone.getId(), zone).map(new Function<Map, Boolean>() {
          @Override
          public Boolean apply(Map map) throws Exception {
            if (map != null) {
              return true;
            } else {
              return false;
            }
          }
        });
      }
    });
  }

  /**
   * Same flow as addDetector, but it also stores the linkage address and sends with editZone
   * instead of setZone.
   */
  public Observable<Boolean> addDetectorWithLinkage(final int index, final String deviceSerial,
      final int linkageAddress) {
    return getIdleZone(this.deviceSerial).flatMap(new Function<Zone, ObservableSource<Boolean>>() {
      @Override
      public ObservableSource<Boolean> apply(final Zone zone) throws Exception {
        if (zone.getId() == -1) {
          return Observable
              .error(new AxiomHubHttpException(12,
                  "已添加探测器数达到上限"));
        }
        zone.setRelateDetector(true);
        zone.setDetectorSeq(deviceSerial);
        zone.setLinkageAddress(linkageAddress);
        zone.clearRelatedChannel();
        return request.editZone(zone.getId(), zone).map(new Function<Map, Boolean>() {
          @Override
          public Boolean apply(Map map) throws Exception {
            return map != null;
          }
        });
      }
    });
  }


  public Observable<Boolean> removeDetector(final int index, final String deviceSerial) {
    // The cache is changed only after success; on success the zone at index is deleted from the
    // device, and on failure it stays untouched.
    final Zone zone = device.getZone(index).clone();
    zone.setRelateDetector(false);
    return request.addZone(index, zone).map(new Function<Map, Boolean>() {
      @Override
      public Boolean apply(Map map) throws Exception {
        if (map != null) {
          device.deleteZone(index);
          return true;
        } else {
          return false;
        }
      }
    });
  }

  /**
   * zoneNo selects both the cached zone and the zone sent; the clone keeps oldZone unchanged until
   * the hub accepts the change.
   */
  public Observable<Boolean> setZoneName(final int index, final int zoneNo,
      final String zoneName) {
    final Zone oldZone = device.getZone(zoneNo);
    Zone newZone = oldZone.clone();
    newZone.setZoneName(zoneName);
    return request.setZone(zoneNo, newZone).map(new Function<Map, Boolean>() {
      @Override
      public Boolean apply(Map map) throws Exception {
        if (map != null) {
          oldZone.setZoneName(zoneName);
          return true;
        } else {
          return false;
        }
      }
    });
  }

  public Observable<Boolean> setZoneType(final int index, final int zoneNo,
      final ZoneType zoneType) {
    final Zone oldZone = device.getZone(zoneNo);
    Zone newZone = oldZone.clone();
    newZone.setZoneType(zoneType.getTypeString());
    // A delay of 0 is sent as 1, but only in the clone, so the cached zone keeps 0 because the
    // success handler copies back only the type.
    if (newZone.getDelayTime() == 0) {
      newZone.setDelayTime(1);
    }
    return request.setZone(zoneNo, newZone).map(new Function<Map, Boolean>() {
      @Override
      public Boolean apply(Map map) throws Exception {
        if (map != null) {
          oldZone.setZoneType(zoneType.getTypeString());
          // The shielded flag is true exactly when the new type is NON_ALARM, so switching away
          // from NON_ALARM clears it.
          oldZone.setShielded(zoneType == ZoneType.NON_ALARM);
          return true;
        } else {
          return false;
        }
      }
    });
  }

  public Observable<Boolean> setDetectorType(final int index, final int zoneNo,
      final DetectorType detectorType) {
    final Zone oldZone = device.getZone(zoneNo);
    Zone newZone = oldZone.clone();
    newZone.setDetectorType(detectorType.getTypeString());
    // Same delay rule as setZoneType: 0 is sent as 1 and the cached delay keeps its old value.
    if (newZone.getDelayTime() == 0) {
      newZone.setDelayTime(1);
    }
    return request.setZone(zoneNo, newZone).map(new Function<Map, Boolean>() {
      @Override
      public Boolean apply(Map map) throws Exception {
        if (map != null) {
          oldZone.setDetectorType(detectorType.getTypeString());
          return true;
        } else {
          return false;
        }
      }
    });
  }

  public Observable<Boolean> setDelayTime(final int index, final int zoneNo, final int delayTimeSec) {
    final Zone oldZone = device.getZone(zoneNo);
    Zone newZone = oldZone.clone();
    // No range check is made here; the value goes to the hub as given.
    newZone.setDelayTime(delayTimeSec);
    return request.setZone(zoneNo, newZone).map(new Function<Map, Boolean>() {
      @Override
      public Boolean apply(Map map) throws Exception {
        if (map != null) {
          oldZone.setDelayTime(delayTimeSec);
          return true;
        } else {
          return false;
        }
      }
    });
  }

  public Observable<Boolean> setTimeout(final int index, final int zoneNo,
      final int timeoutSec) {
    // isLimit is true when the timeout fits the limit. With limitMax 0, a timeout of 600 gives 600
    // <= 599, so false; with limitMax 300, a timeout of 120 gives true.
    final int limitMax = device.getAlarmHostAbility().getZoneCapability().getLimitTimeoutMax();
    // 设备未返回上限时默认 599 秒
    boolean isLimit =
        timeoutSec <= (limitMax == 0 ? 599 : limitMax);
    final Zone oldZone = device.getZone(zoneNo);
    Zone newZone = oldZone.clone();
    newZone.setTimeout(timeoutSec);
    newZone.setTimeoutLimit(isLimit);
    return request.setZone(zoneNo, newZone).map(new Function<Map, Boolean>() {
      @Override
      public Boolean apply(Map map) throws Exception {
        if (map != null) {
          // Only the timeout is copied back; the cached zone's timeoutLimit flag is not touched.
          oldZone.setTimeout(timeoutSec);
          return true;
        } else {
          return false;
        }
      }
    });
  }

  /**
   * Sends the type's getType value and on success copies that same value into the cached zone.
   */
  public Observable<Boolean> setTimeoutType(final int index, final int zoneNo, final ZoneTimeoutType timeoutType) {
    final Zone oldZone = device.getZone(zoneNo);
    Zone newZone = oldZone.clone();
    newZone.setTimeoutType(timeoutType.getType());
    return request.setZone(zoneNo, newZone).map(new Function<Map, Boolean>() {
      @Override
      public Boolean apply(Map map) throws Exception {
        if (map != null) {
          oldZone.setTimeoutType(timeoutType.getType());
          return true;
        } else {
          return false;
        }
      }
    });
  }

  /**
   * Bypassing goes through removeZone; on success both the zone and its area's bypass state are
   * marked in the cache.
   */
  public Observable<Boolean> bypassZone(final int zoneNo) {
    return request.removeZone(zoneNo).map(new Function<Map, Boolean>() {
      @Override
      public Boolean apply(Map map) throws Exception {
        if (map != null) {
          device.getZone(zoneNo).setBypassed(true);
          device.updateAreaBypassStatus(zoneNo, true);
          return true;
        } else {
          return false;
        }
      }
    });
  }

  /**
   * The reverse of bypassZone through resetZone, clearing the bypass flag in the zone and its
   * area.
   */
  public Observable<Boolean> unbypassZone(final int zoneNo) {
    return request.resetZone(zoneNo).map(new Function<Map, Boolean>() {
      @Override
      public Boolean apply(Map map) throws Exception {
        if (map != null) {
          device.getZone(zoneNo).setBypassed(false);
          device.updateAreaBypassStatus(zoneNo, false);
          return true;
        } else {
          return false;
        }
      }
    });
  }

  /**
   * Same clone, send and copy-back pattern, for the silent flag.
   */
  public Observable<Boolean> setSilentEnabled(final int index, final int zoneNo,
      final boolean isSilent) {
    final Zone oldZone = device.getZone(zoneNo);
    Zone newZone = oldZone.clone();
    newZone.setSilentEnabled(isSilent);
    return request.setZone(zoneNo, newZone).map(new Function<Map, Boolean>() {
      @Override
      public Boolean apply(Map map) throws Exception {
        if (map != null) {
          oldZone.setSilentEnabled(isSilent);
          return true;
        } else {
          return false;
        }
      }
    });
  }

  /**
   * Same pattern, for the chime flag.
   */
  public Observable<Boolean> setChimeEnabled(final int index, final int zoneNo,
      final boolean isChime) {
    final Zone oldZone = device.getZone(zoneNo);
    Zone newZone = oldZone.clone();
    newZone.setChimeEnabled(isChime);
    return request.setZone(zoneNo, newZone).map(new Function<Map, Boolean>() {
      @Override
      public Boolean apply(Map map) throws Exception {
        if (map != null) {
          oldZone.setChimeEnabled(isChime);
          return true;
        } else {
          return false;
        }
      }
    });
  }

  /**
   * Same pattern, for the stay-away flag.
   */
  public Observable<Boolean> setStayAwayEnabled(final int index, final int zoneNo,
      final boolean isStayAway) {
    final Zone oldZone = device.getZone(zoneNo);
    Zone newZone = oldZone.clone();
    newZone.setStayAwayEnabled(isStayAway);
    return request.setZone(zoneNo, newZone).map(new Function<Map, Boolean>() {
      @Override
      public Boolean apply(Map map) throws Exception {
        if (map != null) {
          oldZone.setStayAwayEnabled(isStayAway);
          return true;
        } else {
          return false;
        }
      }
    });
  }

  /**
   * A false from linking ends the chain with false and skips the refresh. Otherwise the result is
   * true once refreshZones emits, whatever list it returns. Errors from either step reach the
   * subscriber.
   */
  public Observable<Boolean> enableDoubleZone(int zoneNo) {
    return linkExtendZone(zoneNo)
        .concatMap(new Function<Boolean, ObservableSource<Boolean>>() {
          @Override
          public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
            if (!aBoolean) {
              return Observable.just(false);
            }
            return refreshZones().map(new Function<List<Zone>, Boolean>() {
              @Override
              public Boolean apply(List<Zone> zoneList) throws Exception {
                return true;
              }
            });
          }
        }).subscribeOn(Schedulers.io());
  }

  /**
   * The hub assigns the extension zone number, so it is read back with getZone after the flag is
   * set. It is stored on the cached main zone, and the extension zone, when present in the cache,
   * is pointed back at the main zone.
   */
  private Observable<Boolean> linkExtendZone(final int zoneNo) {
    return setDoubleZoneCfgEnable2(zoneNo, true)
        .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
          @Override
          public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
            if (!aBoolean) {
              return Observable.just(false);
            }
            return request.getZone(zoneNo).map(new Function<Zone, Boolean>() {
              @Override
              public Boolean apply(Zone zone) throws Exception {
                Zone mainZone = device.getZone(zoneNo);

                int extendZoneNo = zone.getExtendZoneNo();
                mainZone.setExtendZoneNo(extendZoneNo);

                Zone extendZone = device.getZoneById(extendZoneNo);
                if (extendZone != null) {
                  extendZone.setRelatedZoneNo(zoneNo);
                }
                return true;
              }
            });
          }
        }).subscribeOn(Schedulers.io());
  }

  /**
   * Mirror of enableDoubleZone: unlinking, then a full refresh; false skips the refresh.
   */
  public Observable<Boolean> disableDoubleZone(int zoneNo) {
    return unlinkExtendZone(zoneNo)
        .concatMap(new Function<Boolean, ObservableSource<Boolean>>() {
          @Override
          public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
            if (!aBoolean) {
              return Observable.just(false);
            }
            return refreshZones().map(new Function<List<Zone>, Boolean>() {
              @Override
              public Boolean apply(List<Zone> zoneList) throws Exception {
                return true;
              }
            });
          }
        }).subscribeOn(Schedulers.io());
  }

  private Observable<Boolean> unlinkExtendZone(final int zoneNo) {
    return setDoubleZoneCfgEnable2(zoneNo, false)
        .map(new Function<Boolean, Boolean>() {
          @Override
          public Boolean apply(Boolean aBoolean) throws Exception {
            if (!aBoolean) {
              return false;
            }
            // The extension number is read from the cache before it is reset to -1; if the order
            // were reversed, the lookup would use -1 and the extension zone would keep its back
            // link.
            Zone mainZone = device.getZone(zoneNo);
            int extendZoneNo = mainZone.getExtendZoneNo();
            Zone extendZone = device.getZoneById(extendZoneNo);

            mainZone.setExtendZoneNo(-1);
            if (extendZone != null) {
              extendZone.setRelatedZoneNo(-1);
            }
            return true;
          }
        }).subscribeOn(Schedulers.io());
  }

  private Observable<Boolean> setDoubleZoneCfgEnable2(final int zoneNo,
      final boolean isEnableDoubleZone) {
    // For zone 5 and true, the body is {"Zone":{"id":5,"doubleZoneCfgEnable":true}}. Only this
    // flag is sent, not the full zone.
    final String xmlRequest =
        "{\"Zone\":{\"id\":" + zoneNo + ",\"doubleZoneCfgEnable\":" + isEnableDoubleZone + "}}";
    return request.updateZoneName(zoneNo, xmlRequest).map(new Function<Map, Boolean>() {
      @Override
      public Boolean apply(Map map) throws Exception {
        if (map != null) {
          device.getZone(zoneNo).setDoubleZoneCfgEnable(isEnableDoubleZone);
          return true;
        } else {
          return false;
        }
      }
    });
  }

  public Observable<Boolean> bindChannel(final String cameraSeq, final int channelNo, final int zone) {
    // Builds a body with a single RelatedChan entry. For camera ABC, channel 2 and zone 3 it reads
    // {"Zone":{"id":3,"RelatedChanList":[{"RelatedChan":{"relatedChan":2,"cameraSeq":"ABC","relator":"app"}}]}}.
    final String xml = "{\"Zone\":{\"id\":" + zone + ",\"RelatedChanList\":[{\"RelatedChan\":{\"relatedChan\":" +
        channelNo + ",\"cameraSeq\":\"" + cameraSeq + "\",\"relator\":\"app\"}}]}}";
    return request.updateZoneName(zone, xml).map(new Function<Map, Boolean>() {
      @Override
      public Boolean apply(Map map) throws Exception {
        if (map != null) {
          // The channel is looked up in ChannelStore only after the hub accepts the binding, and
          // is then attached to the zone's area in the cache.
          Channel channel = ChannelStore.getInstance().getChannel(cameraSeq, channelNo);
          device.updateAreaAssociatedChannelData(channel, zone);
          return true;
        }
        return false;
      }
    });
  }

}
