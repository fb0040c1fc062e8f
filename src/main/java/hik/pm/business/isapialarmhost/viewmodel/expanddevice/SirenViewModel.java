/*
 * Backs a screen that shows one siren of the current alarm host and changes its volume, enabled
 * flag and subsystems. The host is read from AlarmHostModelStore when the view model is built, and
 * a HubExpandDeviceBusiness bound to the host's serial sends each request. loadSiren must run
 * first: it picks the siren by index, stores it in the siren field that every other method reads,
 * and fills the observable fields that views bind to. setVolume, setEnable and queryStatus each
 * report LOADING, then SUCCESS or ERROR with a message, through their own LiveData. Each of them
 * keeps its subscription in the inherited compositeDisposable.
 */
package hik.pm.business.isapialarmhost.viewmodel.expanddevice;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.view.manager.OutputDataManager;
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.MultiSubSystemViewModel;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.service.corebusiness.alarmhost.expanddevice.HubExpandDeviceBusiness;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.Siren;
import hik.pm.service.coredata.alarmhost.entity.SirenCap;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.isapi.error.ErrorManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Set;

/**
 * SirenViewModel class
 *
 * @description 警号ViewModel类
 */
public class SirenViewModel extends MultiSubSystemViewModel {

    /**
     * Bound display state; these initial values only show until loadSiren overwrites them.
     */
    public ObservableBoolean wireless = new ObservableBoolean(false);
    public ObservableField<String> sirenId = new ObservableField<>("");
    public ObservableField<String> sirenName = new ObservableField<>("");
    public ObservableField<String> checkTime = new ObservableField<>("");

    /**
     * Filled by updateLinkage, either with a name passed in or with one derived from the siren's
     * linkage setting.
     */
    public ObservableField<String> linkageText = new ObservableField<>("");

    /**
     * Apart from volume, which is the raw level, these hold resource ids (R.mipmap or R.string)
     * that the view resolves, not text.
     */
    public ObservableInt volume = new ObservableInt(0);
    public ObservableInt voiceIcon = new ObservableInt(R.mipmap.business_isah_list_voice_close_bg);
    public ObservableInt statusText = new ObservableInt(R.string.business_isah_kOnline);
    public ObservableInt chargeIcon = new ObservableInt(R.mipmap.business_isah_list_electricity_undervoltage_bg);
    public ObservableInt chargeText = new ObservableInt(R.string.business_isah_kInvalid);
    public ObservableInt tamperText = new ObservableInt(R.string.business_isah_kNormal);
    /**
     * Set from isEnable in loadSiren, but a status of on or off overrides it there.
     */
    public ObservableBoolean enabled = new ObservableBoolean(false);
    /**
     * Only changed when the host reports a SirenCap; without one it keeps its previous value,
     * false at first.
     */
    public ObservableBoolean supportRelateSys = new ObservableBoolean(false);

    /**
     * One LiveData per request, so each screen action can observe its own LOADING, SUCCESS and
     * ERROR sequence.
     */
    public MutableLiveData<Event<Resource<Boolean>>> loadResult = new MutableLiveData<>();
    public MutableLiveData<Event<Resource<Boolean>>> volumeResult = new MutableLiveData<>();
    public MutableLiveData<Event<Resource<Boolean>>> enableResult = new MutableLiveData<>();

    /**
     * Null until loadSiren runs; every other method dereferences it, so calling them earlier
     * throws NullPointerException.
     */
    private Siren siren;
    private AlarmHostDevice alarmHostDevice;
    private HubExpandDeviceBusiness business;

    public SirenViewModel(Application application) {
        super(application);

        // AlarmHostModelStore must already hold a device; a null device fails here at
        // getDeviceSerial.
        alarmHostDevice = AlarmHostModelStore.getInstance().getDevice();
        business = new HubExpandDeviceBusiness(alarmHostDevice.getDeviceSerial());
    }

    /**
     * @description 刷新设备名称
     */
    public void refreshName() {
        sirenName.set(siren.getName());
    }

    /**
     * @description 刷新自检时间间隔
     */
    public void refreshCheckTime() {
        // Appends an hour suffix, so a check time of 24 is shown as "24h".
        checkTime.set(siren.getCheckTime() + "h");
    }

    /**
     * @param linkageName
     * @description 更新关联设备名称
     */
    public void updateLinkage(String linkageName) {
        // A null or empty name makes the label come from the siren's own linkage setting instead.
        if (TextUtils.isEmpty(linkageName)) {
            String linkage = siren.getLinkage();

            // A "zone" linkage shows a zone name, and only the first zoneEvent entry counts: [3,
            // 5] shows zone 3.
            if (!TextUtils.isEmpty(linkage) && linkage.equals("zone")) {
                int[] zoneEvent = siren.getZoneEvent();
                if (zoneEvent != null && zoneEvent.length != 0) {
                    int zoneId = zoneEvent[0];
                    Zone zone = alarmHostDevice.getZone(zoneId);

                    // The host may not know that zone id, in which case the null text is shown.
                    if (zone == null) {
                        this.linkageText.set(application.getString(R.string.business_isah_kNull));
                    } else {
                        this.linkageText.set(zone.getZoneName());
                    }
                } else {
                    this.linkageText.set(application.getString(R.string.business_isah_kNull));
                }
            } else {
                // Any other linkage, including an empty one, is looked up by name in
                // OutputDataManager.
                this.linkageText.set(OutputDataManager.getInstance().getLinkageName(siren.getLinkage()));
            }
        } else {
            this.linkageText.set(linkageName);
        }
    }

    /**
     * @param index
     * @description 加载当前位置的siren
     */
    public void loadSiren(int index) {
        // 获取对应的siren
        siren = alarmHostDevice.getWirelessSiren(index);

        // 判断是 有线siren or 无线siren
        boolean bWireless = TextUtils.isEmpty(siren.getSirenAttrib())
                || !siren.getSirenAttrib().equals("wired");
        // A missing attribute or any value other than "wired" counts as wireless: null gives true,
        // "wired" gives false.
        wireless.set(bWireless);

        // 根据有线/无线显示设备id
        if (bWireless) {
            // Wireless sirens show their seq string; wired ones show their numeric id.
            this.sirenId.set(siren.getSeq());
        } else {
            this.sirenId.set(String.valueOf(siren.getId()));
        }

        // 加载设备名称
        this.refreshName();

        // 加载自检时间间隔
        this.refreshCheckTime();

        // 加载关联设备
        this.updateLinkage("");

        // 加载音量
        int volume = siren.getVolume();
        this.volume.set(volume);
        // The icon follows the level: 0 gives the closed icon, any positive value gives the open
        // one.
        this.voiceIcon.set(volume > 0 ? R.mipmap.business_isah_list_voice_open_bg
                : R.mipmap.business_isah_list_voice_close_bg);

        // 加载启用状态
        this.enabled.set(siren.isEnable());

        // 加载工作状态
        String status = siren.getStatus();
        // The order sets precedence: a missing status or notRelated comes first, then offline,
        // then tamper, then heartbeatAbnormal, on and off. For example, status "on" with tamper
        // evident shows the tamper text and leaves enabled as isEnable set it.
        if (TextUtils.isEmpty(status) || status.equals("notRelated")) {
            this.statusText.set(R.string.business_isah_kNotRelated);
        } else {
            if (status.equals("offline")) {
                this.statusText.set(R.string.business_isah_kOffline);
            } else {
                if (siren.isTamperEvident()) {
                    this.statusText.set(R.string.business_isah_kTamperEvident);
                } else if (status.equals("heartbeatAbnormal")) {
                    this.statusText.set(R.string.business_isah_kHeartbeatAbnormal);
                } else if (status.equals("on")) {
                    this.statusText.set(R.string.business_isah_kOpen);
                    // On and off override the enabled flag read from isEnable above.
                    this.enabled.set(true);
                } else if (status.equals("off")) {
                    this.statusText.set(R.string.business_isah_kClose);
                    this.enabled.set(false);
                } else {
                    // Any other status, for example "online", shows the online text.
                    this.statusText.set(R.string.business_isah_kOnline);
                }
            }
        }

        // 加载电量
        String charge = siren.getCharge();
        // A siren without a status entry has no charge. That and values other than lowPower and
        // normal fall through to the invalid text.
        switch (charge == null ? "" : charge) {
            case "lowPower":
                this.chargeIcon.set(R.mipmap.business_isah_list_electricity_undervoltage_bg);
                this.chargeText.set(R.string.business_isah_kChargeLowPower);
                break;
            case "normal":
                this.chargeIcon.set(R.mipmap.business_isah_list_electricity_strong_bg);
                this.chargeText.set(R.string.business_isah_kChargeNormalPower);
                break;
            default:
                this.chargeIcon.set(R.mipmap.business_isah_list_electricity_undervoltage_bg);
                this.chargeText.set(R.string.business_isah_kInvalid);
                break;
        }

        // 加载防拆状态
        if (siren.isTamperEvident()) {
            this.tamperText.set(R.string.business_isah_kTamperAlarm);
        } else {
            this.tamperText.set(R.string.business_isah_kNormal);
        }

        SirenCap sirenCap = alarmHostDevice.getSirenCap();
        if (sirenCap != null) {
            boolean supportRelateSys = sirenCap.isSupportRelateSys();
            this.supportRelateSys.set(supportRelateSys);
        }

        // Hands the host and the siren's subsystem to the inherited subsystem loader, which fills
        // the subsystem display.
        this.loadSubSystems(alarmHostDevice, siren.getSubSystem());
    }

    /**
     * @param volume
     * @description 设置siren音量
     */
    public void setVolume(final int volume) {
        // Captured before the request so that the error path can put the level back.
        final int nowVolume = siren.getVolume();
        // subscribeOn the main thread makes the doOnSubscribe callback run there, because
        // LiveData.setValue must be called on the main thread. observeOn does the same for the
        // result callbacks.
        Disposable disposable = business.updateSirenVolume(siren, volume).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // LOADING is posted at subscription, before any result arrives.
                volumeResult.setValue(new Event<Resource<Boolean>>(new Resource<>(Status.LOADING, true, null)));
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        // The bound level and icon change only after the request succeeds.
                        SirenViewModel.this.volume.set(volume);
                        SirenViewModel.this.voiceIcon.set(volume > 0 ?
                                R.mipmap.business_isah_list_voice_open_bg
                                : R.mipmap.business_isah_list_voice_close_bg);

                        volumeResult.setValue(new Event<Resource<Boolean>>(new Resource<>(Status.SUCCESS, true, null)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Puts back the level read before the request.
                        SirenViewModel.this.volume.set(nowVolume);

                        // ErrorManager turns the throwable into an HTTP error whose message goes
                        // into the ERROR resource.
                        String error = ErrorManager.getInstance().toBaseHttpError(e).getErrorMessage();
                        volumeResult.setValue(new Event<Resource<Boolean>>(new Resource<>(Status.ERROR, true, error)));
                    }
                });
        // Kept in the inherited compositeDisposable together with the other subscriptions.
        compositeDisposable.add(disposable);
    }

    /**
     * @param enable:将要变成的状态
     * @description 改变sirenのenable状态
     */
    public void setEnable(final boolean enable) {
        // Reports through enableResult in the same LOADING, then SUCCESS or ERROR order as
        // setVolume.
        Disposable disposable = business.updateSirenEnableStatus(siren, enable).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                enableResult.setValue(new Event<Resource<Boolean>>(new Resource<>(Status.LOADING, true, null)));
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        enableResult.setValue(new Event<Resource<Boolean>>(new Resource<>(Status.SUCCESS, true, null)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                        // The error message comes from the same ErrorManager conversion as in
                        // setVolume.
                        String error = ErrorManager.getInstance().toBaseHttpError(e).getErrorMessage();
                        enableResult.setValue(new Event<Resource<Boolean>>(new Resource<>(Status.ERROR, true, error)));
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * @description 执行siren请求，结果通过loadResult通知
     */
    public void queryStatus() {
        // Subscribes to the request that business.deleteWirelessSiren builds for the current
        // siren, reporting each stage through loadResult.
        Disposable disposable = business.deleteWirelessSiren(siren).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                loadResult.setValue(new Event<Resource<Boolean>>(new Resource<>(Status.LOADING, true, null)));
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        loadResult.setValue(new Event<Resource<Boolean>>(new Resource<>(Status.SUCCESS, true, null)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        String error = ErrorManager.getInstance().toBaseHttpError(e).getErrorMessage();
                        // On failure loadResult carries the converted error message with ERROR.
                        loadResult.setValue(new Event<Resource<Boolean>>(new Resource<>(Status.ERROR, true, error)));
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * @description 更新siren所属子系统
     */
    public void buildSelectionText(Set<Integer> selectedSubSystem){
        // Converts the chosen subsystem set to numbers with getSubSystemNos, then passes the
        // resulting request and the set to the inherited subscribeSelection.
        this.subscribeSelection(business.updateSirenSubSystem(siren,
                this.getSubSystemNos(selectedSubSystem)), selectedSubSystem);
    }
}
