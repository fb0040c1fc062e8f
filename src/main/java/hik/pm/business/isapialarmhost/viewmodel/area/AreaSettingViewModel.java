/*
 * Backs a screen that shows and edits one alarm-host zone. The constructor resolves the device and
 * zone from a parameter map. loadSettings and loadSupportProperties read the device's capabilities
 * into option lists and a map from zone type to options, and refreshZone then fills the bindable
 * fields from the zone. Because refreshZone indexes into the lists and timing models that
 * loadSettings fills, and changes row visibility only when loadSupportProperties found options,
 * the working order is loadSettings, loadSupportProperties, then refreshZone. Each toggle setter
 * sends one request through HubAreaBusiness and reports LOADING, SUCCESS or ERROR as LiveData
 * events, while onActivityResult copies picker choices back into the display fields and indexes.
 */
package hik.pm.business.isapialarmhost.viewmodel.area;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.common.JacksonUtil;
import hik.pm.business.isapialarmhost.view.manager.AreaDataManager;
import hik.pm.business.isapialarmhost.view.manager.DetectorTypeEnum;
import hik.pm.business.isapialarmhost.viewmodel.BaseViewModel;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.service.corebusiness.alarmhost.area.HubAreaBusiness;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SystemTime;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.coredata.alarmhost.store.ChannelStore;
import hik.pm.service.coredata.detector.Channel;
import hik.pm.service.coredata.detector.RelatedChannel;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.coredata.detector.ZoneCapability;
import hik.pm.service.isapi.error.ErrorManager;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>防区设置ViewModel</p>
 *
 */
public class AreaSettingViewModel extends BaseViewModel {

    /**
     * Expects the keys "APPLICATION", "deviceSerial", "subSystemNo" and "areaNo"; the two int
     * casts unbox Integer values, so a missing number key throws NullPointerException before the
     * device is looked up.
     */
    public AreaSettingViewModel(Map params) {
        super((Application) params.get("APPLICATION"));
        deviceSerial = (String) params.get("deviceSerial");
        subSystemNo = (int) params.get("subSystemNo");
        int zoneNo = (int) params.get("areaNo");
        // The device and zone are fetched once here and held for the view model's lifetime; later
        // methods read both without null checks, which is why each is checked right after lookup.
        alarmHostDevice = AlarmHostStore.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(alarmHostDevice);
        zone = alarmHostDevice.getZone(zoneNo);
        CheckUtil.checkNotNull(zone);
        hubAreaBusiness = new HubAreaBusiness(deviceSerial);

        // isWirelessZone is the negation of isWired, fixed at construction and not updated by any
        // method shown.
        if (zone.isWired()) {
            isWirelessZone.set(false);
        } else {
            isWirelessZone.set(true);
        }
    }

    private String deviceSerial;
    /**
     * Sent with the zone id in the stay-away, chime and silent requests, and used to pick the
     * SystemTime that supplies the entry delays.
     */
    private int subSystemNo;
    private HubAreaBusiness hubAreaBusiness;
    private AlarmHostDevice alarmHostDevice;
    private Zone zone;
    /**
     * Position in timingModels of the zone's timeout type; refreshZoneOptions sets it from the
     * zone and request 19 sets it from the picker, and either way it must stay below
     * timingModels.length.
     */
    private int timeoutIndex;
    public int getTimeoutIndex() {
        return timeoutIndex;
    }

    public String[] getTimingModels() {
        return timingModels;
    }
    /**
     * Display strings from the business_isah_timing_models resource array; null until loadSettings
     * runs.
     */
    private String[] timingModels = null;
    /**
     * Maps a zone type key to a comma-separated list of option names; it stays empty until
     * loadSupportProperties parses the capability JSON, and while it is empty refreshZoneOptions
     * changes nothing.
     */
    private Map<String,String> supportProperties = new HashMap<>();

    public String[] getZoneTypeKeys() {
        return zoneTypeKeys;
    }
    /**
     * Device keys matching zoneTypeNames index for index, but only when the names were built from
     * the capability string; with the resource fallback this stays null.
     */
    private String[] zoneTypeKeys = null;

    public String[] getDetectorTypeKeys() {
        return detectorTypeKeys;
    }
    /**
     * Same pairing rule as zoneTypeKeys, for detector types.
     */
    private String[] detectorTypeKeys = null;

    public int getZoneTypeIndex() {
        return zoneTypeIndex;
    }
    /**
     * Index into zoneTypeNames of the type shown; 0 when the zone's name is not in the list.
     */
    private int zoneTypeIndex;

    public int getDetectorTypeIndex() {
        return detectorTypeIndex;
    }
    private int detectorTypeIndex;

    public String[] getZoneTypeNames() {
        return zoneTypeNames;
    }
    /**
     * Names offered for zone type selection; indexOfZoneType and request 0 both read this array,
     * so loadSettings must run first.
     */
    private String[] zoneTypeNames = null;

    public String[] getDetectorTypeNames() {
        return detectorTypeNames;
    }
    private String[] detectorTypeNames = null;

    /*
     * 通过能力集，获取支持的防区类型列表
     */
    private String[] buildZoneTypeNames(String supportZoneType) {
        // split does not trim, so a token such as " Delay" with a leading space matches no branch;
        // only the thirteen exact keys below are kept, in input order, and a repeated key is kept
        // twice.
        String[] typeArray = supportZoneType.split(",");
        List<String> keyList = new ArrayList<>();
        List<String> itemList = new ArrayList<>();

        // Example: "Instant,Delay,Foo" gives keys [Instant, Delay] and their two localized names;
        // Foo is dropped from both lists, so they stay the same length.
        for(String type : typeArray){
            if("Instant".equals(type)){ //瞬时防区
                keyList.add(type);
                itemList.add(getApplication().getResources().getString(R.string.business_isah_kInstantRegion));
            }else if("Delay".equals(type)){ //延时防区
                keyList.add(type);
                itemList.add(getApplication().getResources().getString(R.string.business_isah_kDelayRegion));
            }else if("Follow".equals(type)){ //跟随防区
                keyList.add(type);
                itemList.add(getApplication().getResources().getString(R.string.business_isah_kFollowZone));
            }else if("Perimeter".equals(type)){ //周界防区
                keyList.add(type);
                itemList.add(getApplication().getResources().getString(R.string.business_isah_kStayRegion));
            }else if("24hr".equals(type)){ //24小时防区
                keyList.add(type);
                itemList.add(getApplication().getResources().getString(R.string.business_isah_k24HourRegion));
            }else if("24hNoSound".equals(type)){ //24小时无声防区
                keyList.add(type);
                itemList.add(getApplication().getResources().getString(R.string.business_isah_k24HourNonVoicedRegion));
            }else if("Emergency".equals(type)){ //紧急防区
                keyList.add(type);
                itemList.add(getApplication().getResources().getString(R.string.business_isah_kEmergencyZone));
            }else if("Fire".equals(type)){ //火警防区
                keyList.add(type);
                itemList.add(getApplication().getResources().getString(R.string.business_isah_kFireAlarmArmingRegion));
            }else if("Gas".equals(type)){ //可燃气体防区
                keyList.add(type);
                itemList.add(getApplication().getResources().getString(R.string.business_isah_kGasZone));
            }else if("Medical".equals(type)){ //医疗急救防区
                keyList.add(type);
                itemList.add(getApplication().getResources().getString(R.string.business_isah_kMedicalZone));
            }else if("Timeout".equals(type)){ //超时防区
                keyList.add(type);
                itemList.add(getApplication().getResources().getString(R.string.business_isah_kTimeOutZone));
            }else if("Non-Alarm".equals(type)) { //屏蔽防区
                keyList.add(type);
                itemList.add(getApplication().getResources().getString(R.string.business_isah_kShieldRegion));
            }else if("Key".equals(type)){ //钥匙防区
                keyList.add(type);
                itemList.add(getApplication().getResources().getString(R.string.business_isah_kKeyZone));
            }
        }
        // Copying both lists in one loop keeps zoneTypeKeys[i] as the device key for the name at
        // ret[i]; the method replaces zoneTypeKeys as a side effect and returns only the names.
        String[] ret = new String[itemList.size()];
        zoneTypeKeys = new String[itemList.size()];
        for( int i=0; i<itemList.size(); i++) {
            ret[i] = itemList.get(i);
            zoneTypeKeys[i] = keyList.get(i);
        }
        return ret;
    }

    /*
     * 通过能力集，获取支持的探测器类型列表
     */
    private String[] buildDetectorTypeNames(String sopportDetectorType){
        // Unlike zone types, every token is kept and named through DetectorTypeEnum; e.g. "a,b"
        // yields two keys and two names in that order.
        String[] typeArray = sopportDetectorType.split(",");
        List<String> keyList = new ArrayList<>();
        List<String> itemList = new ArrayList<>();

        for(String type : typeArray){
            keyList.add(type);
            itemList.add(getApplication().getResources().getString(DetectorTypeEnum.getNameResIdByType(type)));
        }

        // Same paired copy as for zone types, so detectorTypeKeys[i] is the key for the returned
        // name at i.
        String[] ret = new String[itemList.size()];
        detectorTypeKeys = new String[itemList.size()];
        for( int i=0; i<itemList.size(); i++) {
            ret[i] = itemList.get(i);
            detectorTypeKeys[i] = keyList.get(i);
        }
        return ret;
    }

    public void loadSettings() {
        // refreshZone later asks AreaDataManager for report names, so it relies on this init
        // having run.
        AreaDataManager.getInstance().init(getApplication());

        timingModels = getApplication().getResources().getStringArray(R.array.business_isah_timing_models);

        // getAlarmHostAbility() is dereferenced directly here, so this method needs the device to
        // hold ability data; only a missing zone capability or empty type string falls back to the
        // full resource list.
        ZoneCapability zoneCapability = alarmHostDevice.getAlarmHostAbility().getZoneCapability();
        String supportZoneType = zoneCapability == null ? "" : zoneCapability.getZoneType();
        if( TextUtils.isEmpty(supportZoneType))
            zoneTypeNames = getApplication().getResources().getStringArray(R.array.business_isah_zone_types);
        else
            zoneTypeNames = buildZoneTypeNames(supportZoneType);

        // Detector types come from the wired zone capability, not the general one; an absent
        // capability or empty string falls back to the resource list.
        String supportDetectorType = "";
        ZoneCapability wiredZoneCapability = alarmHostDevice.getAlarmHostAbility().getWiredZoneCapability();
        if( wiredZoneCapability != null ) {
            supportDetectorType = wiredZoneCapability.getDetectorType();
        }
        if( TextUtils.isEmpty(supportDetectorType))
            detectorTypeNames = getApplication().getResources().getStringArray(R.array.business_isah_detector_types);
        else
            detectorTypeNames = buildDetectorTypeNames(supportDetectorType);

        // stay away
        boolean enable = zone.isStayAwayEnabled();
        // The three toggles are posted as SUCCESS events carrying the zone's current flags, so the
        // observers that handle request results also receive the starting values; setValue must be
        // called on the main thread.
        stayAwayState.setValue(new Event<>(new Resource<>(Status.SUCCESS, enable, null)));
        // chime
        enable = zone.isChimeEnabled();
        chimeState.setValue(new Event<>(new Resource<>(Status.SUCCESS, enable, null)));
        // silent
        enable = zone.isSilentEnabled();
        silentState.setValue(new Event<>(new Resource<>(Status.SUCCESS, enable, null)));

        // Only the first related channel is shown; an empty list shows the kNull string.
        ArrayList<RelatedChannel> relatedChannels = zone.getRelatedChannelList();
        if (relatedChannels.isEmpty()) {
            relatedChannelName.set(getApplication().getResources().getString(R.string.business_isah_kNull));
        } else {
            RelatedChannel rc = relatedChannels.get(0);

            Channel channel = rc.getChannel();
            // A null channel ends the method; this is its last step, so nothing else is skipped
            // and relatedChannelName keeps its previous value.
            if( channel == null ) return ;

            // The name is read from ChannelStore by serial and channel number, not from the
            // embedded channel; if the store has no entry the field is left as it was.
            channel = ChannelStore.getInstance().getChannel(channel.getDeviceSerial(), channel.getChannelNo() );
            if( channel != null ) {
                relatedChannelName.set(channel.getChannelName());
            }
        }
    }

    public void loadSupportProperties() {
        // A missing ability, zone capability or property string returns with supportProperties
        // untouched, so a later refreshZone leaves the five option rows as they were.
        if(alarmHostDevice.getAlarmHostAbility() == null) return;
        if(alarmHostDevice.getAlarmHostAbility().getZoneCapability() == null) return;
        String jsonZoneConfigString = alarmHostDevice.getAlarmHostAbility().getZoneCapability().getSupportProperty();
        if(TextUtils.isEmpty(jsonZoneConfigString)) return;
        // The parsed map replaces the previous map as a whole.
        supportProperties = JacksonUtil.parseMap(jsonZoneConfigString);
    }

    /**
     * Linear search for the first equal display string; a miss returns 0, the same as a match at
     * the first entry, so an unknown type selects the first item. Requires zoneTypeNames to be
     * non-null.
     */
    private int indexOfZoneType(String zoneType) {
        int index = 0;
        for (String item : zoneTypeNames) {
            if (item.equals(zoneType)) return index;
            ++index;
        }
        return 0;
    }

    /**
     * Same first-match search over detector names, also returning 0 on a miss.
     */
    private int indexOfDetectorType(String detectorType) {
        int index = 0;
        for (String item : detectorTypeNames) {
            if (item.equals(detectorType)) return index;
            ++index;
        }
        return 0;
    }

    public void refreshZone() {
        zoneName.set(zone.getZoneName());
        // The index is found by comparing AreaDataManager's report name with the entries of
        // zoneTypeNames, so it matches only when both produce the identical string; otherwise it
        // is 0.
        String zoneTypeNameStr = AreaDataManager.getInstance().getReportName(zone.getZoneType());
        zoneTypeName.set(zoneTypeNameStr);
        zoneTypeIndex = indexOfZoneType(zoneTypeNameStr);
        // The detector name is resolved from the zone's detector type, then located in
        // detectorTypeNames by string comparison in the same way.
        String detectorTypeNameStr = application.getString(DetectorTypeEnum.getNameResIdByType(zone.getDetectorType()));
        detectorTypeName.set(detectorTypeNameStr);
        detectorTypeIndex = indexOfDetectorType(detectorTypeNameStr);

        // Both helpers read the zone as it is at this moment, so refreshZone has to be called
        // again for the screen to follow later changes to the zone.
        refreshZoneOptions();
        refreshRelatedZones();
    }

    private void refreshRelatedZones() {
        AlarmHostAbility alarmHostAbility = alarmHostDevice.getAlarmHostAbility();
        if( alarmHostAbility == null ) return ;
        // Double-zone support is the union of the zone numbers listed by the general and the wired
        // capability; the current zone qualifies when its id appears in either list.
        List<Integer> supportZones = new ArrayList<>();
        ZoneCapability capability = alarmHostAbility.getZoneCapability();
        if( capability != null ) {
            supportZones.addAll(capability.getSupportDoubleZoneNos());
        }
        capability = alarmHostAbility.getWiredZoneCapability();
        if( capability != null ) {
            supportZones.addAll(capability.getSupportDoubleZoneNos());
        }
        doubleZoneEnabled.set(supportZones.contains(zone.getId()));
        // Posted as a SUCCESS event carrying the zone's configured double-zone flag, like the
        // toggles in loadSettings.
        doubleZoneState.setValue(new Event<>(new Resource<>(Status.SUCCESS, zone.isDoubleZoneCfgEnable(), null)));
        refreshExtendZone();
        // A negative related zone number means none and clears the flag, yet getZone is still
        // called; relatedZoneName changes only when a zone is found, otherwise it keeps its
        // earlier text.
        int relatedZoneNo = zone.getRelatedZoneNo();
        relatedZoneVisibleFlag.set(relatedZoneNo >= 0);
        Zone relatedZone = alarmHostDevice.getZone(relatedZoneNo);
        if( relatedZone != null ) {
            String relatedZoneTypeName = relatedZone.getZoneName();
            relatedZoneName.set(relatedZoneTypeName);
        }
        // The row shows when the zone either supports double zone or has a related zone. Example:
        // id 3 listed as double-zone capable with related number -1 gives a false flag but a
        // visible row.
        relatedZoneVisible.set(doubleZoneEnabled.get()|| relatedZoneVisibleFlag.get());
    }

    private void refreshExtendZone() {
        int extendZoneNo = zone.getExtendZoneNo();
        // A negative extend zone number hides the row; the lookup uses getZoneById, whereas
        // related zones use getZone.
        extendZoneVisible.set(extendZoneNo >= 0);
        Zone extendZone = alarmHostDevice.getZoneById(extendZoneNo);
        // The name is updated only when a zone is found, so a missing zone leaves the previous
        // text in place.
        if( extendZone != null ) {
            String extendZoneTypeName = extendZone.getZoneName();
            extendZoneName.set(extendZoneTypeName);
        }
    }
    private void refreshZoneOptions() {
        // Returns before the hide step, so with no property map the rows keep their current
        // values, all false at start.
        if (supportProperties.isEmpty()) return;
        // Hiding all five first means only the options listed for the current type end up visible,
        // which matters when request 0 calls this after a type change.
        delayTimeVisible.set(false);
        timeoutVisible.set(false);
        awayBypassVisible.set(false);
        chimeVisible.set(false);
        silentVisible.set(false);
        String zoneTypename = zone.getZoneType();
        // A type the hub does not list leaves all five rows hidden. Each value lists option names
        // separated by commas, e.g. "delayTime,timeout,chime" shows the delay, timeout and chime
        // rows. Any other names are ignored.
        String cfgRelusts = supportProperties.get(zoneTypename);
        if (cfgRelusts == null) return;
        String[] cfgResult = cfgRelusts.split(",");
        for (String s : cfgResult) {
            if (s.equals("delayTime")) {
                delayTimeVisible.set(true);
                // Entry delay 2 is used when the zone's delay selector is 2, entry delay 1 for any
                // other value. Example: delays 30 and 60 with selector 2 show "60s". getSystemTime
                // must return non-null for subSystemNo.
                SystemTime st = alarmHostDevice.getSystemTime(subSystemNo);
                String delayTimeStr = st.getEnteyDelay1() + "s";
                if (zone.getDelayTime() == 2) {
                    delayTimeStr = st.getEnteyDelay2() + "s";
                }
                delayTimeText.set(delayTimeStr);
            } else if (s.equals("timeout")) {
                timeoutVisible.set(true);
                // A timeout of 0 shows the kNull string; any other value is shown in seconds, e.g.
                // 45 becomes "45s".
                if (zone.getTimeout() == 0) {
                    String strDisabled = getApplication().getResources().getString(R.string.business_isah_kNull);
                    timeoutText.set(strDisabled);
                } else {
                    String strTimeoutSec = zone.getTimeout() + "s";
                    timeoutText.set(strTimeoutSec);
                }
                // The type index is used directly as an array index, so timingModels must already
                // be loaded by loadSettings and the index must be in range.
                timeoutIndex = zone.getZoneTimeoutType().getTypeIndex();
                timingModelText.set(timingModels[timeoutIndex]);
            } else if (s.equals("awayBypass")) {
                awayBypassVisible.set(true);
            } else if (s.equals("chime")) {
                chimeVisible.set(true);
            } else if (s.equals("silent")) {
                silentVisible.set(true);
            }

        }
    }

    /**
     * Shows the first related channel's name, or the kNull string when there is none.
     */
    public ObservableField<String> relatedChannelName = new ObservableField<>("");

    public ObservableField<String> zoneName = new ObservableField<>("");

    public ObservableField<String> zoneTypeName = new ObservableField<>("");

    public ObservableField<String> detectorTypeName = new ObservableField<>("");

    public ObservableBoolean delayTimeVisible = new ObservableBoolean(false);
    public ObservableBoolean timeoutVisible = new ObservableBoolean(false);
    public ObservableBoolean awayBypassVisible = new ObservableBoolean(false);
    public ObservableBoolean chimeVisible = new ObservableBoolean(false);
    public ObservableBoolean silentVisible = new ObservableBoolean(false);

    public ObservableField<String> delayTimeText = new ObservableField<>("");
    public ObservableField<String> timeoutText = new ObservableField<>("");
    public ObservableField<String> timingModelText = new ObservableField<>("");
    public ObservableBoolean isWirelessZone = new ObservableBoolean(false);

    public MutableLiveData<Event<Resource<Boolean>>> stayAwayState = new MutableLiveData<>();
    public MutableLiveData<Event<Resource<Boolean>>> chimeState = new MutableLiveData<>();
    public MutableLiveData<Event<Resource<Boolean>>> silentState = new MutableLiveData<>();
    /**
     * Carries data true in every status; only the status and message distinguish the outcomes.
     */
    public MutableLiveData<Event<Resource<Boolean>>> detectorState = new MutableLiveData<>(); // refreshDetectorState

    /**
     * The data is a tag: empty while loading and on success (except for the double-zone request),
     * and a per-request string on error, which tells one observer which request failed.
     */
    public MutableLiveData<Event<Resource<String>>> operationState = new MutableLiveData<>(); // common warning

    /**
     * Calls removeDetector with the zone's id and detector sequence; LOADING is posted when
     * subscribed, then SUCCESS on emission with the emitted value ignored, or ERROR with the
     * message from ErrorManager.
     */
    public void refreshDetectorState() {
        Disposable disposable = hubAreaBusiness.removeDetector(zone.getId(), zone.getDetectorSeq())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        detectorState.setValue(new Event<>(new Resource<Boolean>(Status.LOADING,true, null)));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        detectorState.setValue(new Event<>(new Resource<Boolean>(Status.SUCCESS,true, null)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String msg = ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                        detectorState.setValue(new Event<>(new Resource<Boolean>(Status.ERROR,true, msg)));
                    }
                });
        // The subscription joins compositeDisposable from BaseViewModel along with the other
        // requests.
        compositeDisposable.add(disposable);
    }


    /**
     * Sends the stay-away flag for this subsystem and zone; neither the zone object nor
     * stayAwayState is updated here, only operationState.
     */
    public void setStayAwayEnabled(boolean enabled) {
        Disposable disposable = hubAreaBusiness.setStayAwayEnabled(subSystemNo,zone.getId(), enabled)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        operationState.setValue(new Event<>(new Resource<String>(Status.LOADING,"", null)));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        operationState.setValue(new Event<>(new Resource<String>(Status.SUCCESS,"", null)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String msg = ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                        operationState.setValue(new Event<>(new Resource<String>(Status.ERROR,"stayAwayenabled_type", msg)));
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Same request pattern as setStayAwayEnabled, with the error tag "chimeEnabled_type";
     * chimeState is not updated.
     */
    public void setChimeEnabled(boolean enabled) {
        Disposable disposable = hubAreaBusiness.setChimeEnabled(subSystemNo, zone.getId(), enabled)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        operationState.setValue(new Event<>(new Resource<String>(Status.LOADING,"", null)));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        operationState.setValue(new Event<>(new Resource<String>(Status.SUCCESS,"", null)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String msg = ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                        operationState.setValue(new Event<>(new Resource<String>(Status.ERROR,"chimeEnabled_type", msg)));
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Same request pattern again, with the error tag "silentenabled_type"; silentState is not
     * updated.
     */
    public void setSilentEnabled(boolean enabled) {
        Disposable disposable = hubAreaBusiness.setSilentEnabled(subSystemNo, zone.getId(), enabled)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        operationState.setValue(new Event<>(new Resource<String>(Status.LOADING,"", null)));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        operationState.setValue(new Event<>(new Resource<String>(Status.SUCCESS,"", null)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String msg = ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                        operationState.setValue(new Event<>(new Resource<String>(Status.ERROR,"silentenabled_type", msg)));
                    }
                });
        compositeDisposable.add(disposable);
    }

    public ObservableBoolean doubleZoneEnabled = new ObservableBoolean(false);
    public MutableLiveData<Event<Resource<Boolean>>> doubleZoneState = new MutableLiveData<>();
    public ObservableBoolean extendZoneVisible = new ObservableBoolean(false);
    public ObservableBoolean relatedZoneVisibleFlag = new ObservableBoolean(false); // set when the zone has a related zone
    public ObservableBoolean relatedZoneVisible = new ObservableBoolean(false);
    public ObservableField<String> extendZoneName = new ObservableField<>("");
    public ObservableField<String> relatedZoneName = new ObservableField<>("");
   
    /**
     * The flag picks the enable or disable request; unlike the other setters, success also carries
     * the "double_zone_type" tag and refreshes the extend zone, while doubleZoneState is not
     * changed here.
     */
    public void setDoubleZoneEnabled(boolean enabled) {
        Observable<Boolean> single;
        if( enabled ) {
            single = hubAreaBusiness.enableDoubleZone(zone.getId());
        } else {
            single = hubAreaBusiness.disableDoubleZone(zone.getId());
        }
        Disposable disposable = single
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        operationState.setValue(new Event<>(new Resource<String>(Status.LOADING,"", null)));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        operationState.setValue(new Event<>(new Resource<String>(Status.SUCCESS,"double_zone_type", null)));
                        // refreshExtendZone rereads zone.getExtendZoneNo(), so the row reflects
                        // whatever the zone holds once the request has succeeded.
                        refreshExtendZone();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String msg = ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                        operationState.setValue(new Event<>(new Resource<String>(Status.ERROR,"double_zone_type", msg)));
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * <p>Applies the result returned by a selection or edit screen.</p>
     */
    public void onActivityResult(int request, Intent data){
        // Codes: 0 zone type, 1 detector type, 2 delay, 4 name, 5 related channel, 15 timeout, 19
        // timing model; any other code is ignored. Only display fields and indexes change here;
        // the zone object is not written.
        switch(request){
            case 0: // zone type
                if(data != null){
                    // A missing extra gives index 0; the index must lie within zoneTypeNames.
                    // refreshZoneOptions reads zone.getZoneType(), so the visible rows follow the
                    // type stored on the zone.
                    zoneTypeIndex = data.getIntExtra("Select_Index", 0);
                    zoneTypeName.set(zoneTypeNames[zoneTypeIndex]);
                    refreshZoneOptions();
                }
                break;
            case 1: // detector type
                if(data != null){
                    // A missing extra gives 0; the index must lie within detectorTypeNames.
                    detectorTypeIndex = data.getIntExtra("Select_Index", 0);
                    detectorTypeName.set(detectorTypeNames[detectorTypeIndex]);
                }
                break;
            case 4: // zone name
                if(data != null){
                    // A missing "name" extra sets the field to null.
                    String editedZoneName = data.getStringExtra("name");
                    this.zoneName.set(editedZoneName);
                }
                break;
            case 2: // delay time
                if(data != null){
                    // A missing extra shows "0s".
                    int time = data.getIntExtra("Select_Time", 0);
                    String delayString = time+"s";
                    this.delayTimeText.set(delayString);
                }
                break;
            case 5: // related channel
                // This case does not read data; it rereads the zone's related channels and shows
                // the first channel's own name without the ChannelStore lookup used in
                // loadSettings, falling back to kNull when the list is empty or the channel is
                // null.
                ArrayList<RelatedChannel> relatedChannels = zone.getRelatedChannelList();
                if (relatedChannels.isEmpty()) {
                    relatedChannelName.set(getApplication().getResources().getString(R.string.business_isah_kNull));
                } else {
                    RelatedChannel rc = relatedChannels.get(0);

                    Channel channel = rc.getChannel();
                    if( channel == null ) {
                        relatedChannelName.set(getApplication().getResources().getString(R.string.business_isah_kNull));
                    } else {
                        String channelName = channel.getChannelName();

                        this.relatedChannelName.set(channelName);
                    }
                }
                break;
            case 15: // timeout
                if(data != null){
                    // A missing extra shows "0s", just as it does for the delay.
                    int time = data.getIntExtra("Select_Time", 0);
                    String timeoutString = time + "s";
                    this.timeoutText.set(timeoutString);
                }
                break;
            case 19: // timing model
                if(data != null){
                    // The picked index goes straight into timingModels, so it must lie within that
                    // array.
                    timeoutIndex = data.getIntExtra("Select_Index", 0);
                    timingModelText.set ( timingModels[timeoutIndex] );
                }
                break;
        }
    }
}
