/*
 * Looks up one expansion device of the stored alarm host by a type code (1 to 6) and an id, and
 * exposes its current name and the allowed name length range. It then renames that device on the
 * host. The host comes from AlarmHostModelStore at construction. loadDeviceInfo must run before
 * modifyName with the same type code, because modifyName reads the entity field that
 * loadDeviceInfo filled. Rename progress reaches the view through result, and the subscription is
 * held in the inherited compositeDisposable.
 */
package hik.pm.business.isapialarmhost.viewmodel.expanddevice;

import androidx.lifecycle.MutableLiveData;

import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.business.isapialarmhost.viewmodel.BaseViewModel;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.service.corebusiness.alarmhost.expanddevice.HubExpandDeviceBusiness;
import hik.pm.service.corebusiness.alarmhost.host.AxiomHubBusiness;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.Card;
import hik.pm.service.coredata.alarmhost.entity.CardReader;
import hik.pm.service.coredata.alarmhost.entity.CardReaderCap;
import hik.pm.service.coredata.alarmhost.entity.ExtensionModule;
import hik.pm.service.coredata.alarmhost.entity.ExtensionModuleCap;
import hik.pm.service.coredata.alarmhost.entity.Keypad;
import hik.pm.service.coredata.alarmhost.entity.KeypadCap;
import hik.pm.service.coredata.alarmhost.entity.RemoteControl;
import hik.pm.service.coredata.alarmhost.entity.RemoteCtrlCap;
import hik.pm.service.coredata.alarmhost.entity.Siren;
import hik.pm.service.isapi.error.ErrorManager;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ExDeviceModifyNameViewModel extends BaseViewModel {
    private String name;
    private AlarmHostDevice device;
    private HubExpandDeviceBusiness business;
    private RemoteControl remoteControl;
    private Card card;
    private CardReader cardReader;
    private Keypad keypad;
    private Siren siren;
    private ExtensionModule extensionModule;
    /**
     * Holds the name read by loadDeviceInfo; it stays null until that method has matched a type
     * code.
     */
    public String getName() {
        return name;
    }
    /**
     * Rename progress: LOADING when the request is subscribed, then SUCCESS, or ERROR with a
     * message.
     */
    public MutableLiveData<Event<Resource<Boolean>>> result;
    /**
     * Both limits stay 0 until loadDeviceInfo runs, and they also stay 0 if it gets a type code
     * outside 1 to 6.
     */
    private int nameMinLength;
    private int nameMaxLength;

    public ExDeviceModifyNameViewModel() {
        super();
        result = new MutableLiveData<>();
        // The store must already hold a device, because its serial is read on the next line.
        device = AlarmHostModelStore.getInstance().getDevice();
        business = new HubExpandDeviceBusiness(device.getDeviceSerial());
    }

    public int getNameMaxLength() {
        return nameMaxLength;
    }

    public int getNameMinLength() {
        return nameMinLength;
    }

    /**
     * Sets the entity, its name and the name length limits for the given type code. Remote
     * controls, card readers, keypads and extension modules take their limits from the host's
     * capability objects. Cards and sirens use a fixed range of 1 to 32. For example, type 2 with
     * id 5 stores card 5, that card's name, min 1 and max 32. An unknown code changes nothing.
     */
    public void loadDeviceInfo(int type,int id) {
        switch(type){
            case 1://遥控器
                remoteControl = device.getRemoteControl(id);
                // Stops here if the host has no remote control with this id, before its name or
                // the limits are touched.
                CheckUtil.checkNotNull(remoteControl);
                name=remoteControl.getName();
                RemoteCtrlCap cap=device.getRemoteCtrlCap();
                nameMinLength = cap.getNameMinLen();
                nameMaxLength = cap.getNameMaxLen();
                break;
            case 2://卡片
                card = device.getCard(id);
                CheckUtil.checkNotNull(card);
                name=card.getName();
                nameMinLength = 1;
                nameMaxLength = 32;
                break;
            case 3://读卡器
                cardReader = device.getCardReader(id);
                CheckUtil.checkNotNull(cardReader);
                name=cardReader.getName();
                CardReaderCap cardReaderCap=device.getCardReaderCap();
                nameMinLength = cardReaderCap.getNameMinLen();
                nameMaxLength = cardReaderCap.getNameMaxLen();
                break;
            case 4://键盘
                keypad = device.getKeypad(id);
                CheckUtil.checkNotNull(keypad);
                name=keypad.getName();
                KeypadCap keypadCap=device.getKeypadCap();
                nameMinLength = keypadCap.getNameMinLen();
                nameMaxLength = keypadCap.getNameMaxLen();
                break;
            case 5://报警喇叭
                siren = device.getWirelessSiren(id);
                CheckUtil.checkNotNull(siren);
                name=siren.getName();
                nameMinLength = 1;
                nameMaxLength = 32;
                break;
            case 6: //扩展模块
                extensionModule = device.getExtensionModule(id);
                CheckUtil.checkNotNull(extensionModule);
                name = extensionModule.getName();
                ExtensionModuleCap spec = device.getExtensionModuleCap();
                nameMinLength = spec.getNameLengthMin();
                nameMaxLength = spec.getNameLengthMax();
                break;
        }
    }

    /**
     * Picks the rename request for the type code. It uses the entity that loadDeviceInfo stored
     * for the same code, so calling it with a different code would pass a null entity.
     */
    public void modifyName(int type,String name){
        Observable<Boolean> observable=null;
        if(type==3)//读卡器
            observable=business.updateCardReaderName(cardReader,name);
        else if(type==1)//遥控
            observable=business.updateRemoteControlName(remoteControl,name);
        else if(type==4)//键盘
            observable=business.updateKeypadName(keypad,name);
        else if(type==2){//卡片
            // Cards and extension modules are renamed through a new AxiomHubBusiness for the same
            // serial, not through the shared HubExpandDeviceBusiness.
            AxiomHubBusiness axiomHubBusiness=new AxiomHubBusiness(device.getDeviceSerial());
            observable=axiomHubBusiness.renameCard(card,name);
        } else if (type==5)//报警喇叭
            observable=business.updateSirenName(siren,name);
        else if (type == 6) { //扩展模块
            AxiomHubBusiness axiomHubBusiness=new AxiomHubBusiness(device.getDeviceSerial());
            observable = axiomHubBusiness.renameExtensionModule(extensionModule, name);
        }
        // A type code outside 1 to 6 leaves no request, so nothing is posted to result.
        if(observable == null){
            return;
        }

        // LOADING is posted as soon as the request is subscribed, before any response arrives.
        compositeDisposable.add(observable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showLoading(disposable);
            }
            protected void showLoading(Disposable disposable){
                result.setValue(new Event<>(new Resource<>(Status.LOADING,true,null)));
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        showSuccess(aBoolean);
                    }

                    protected void showSuccess(Boolean remoteControls){
                        // The emitted Boolean is not inspected; any emission is reported as
                        // success.
                        result.setValue(new Event<>(new Resource<>(Status.SUCCESS,true,null)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        showError(throwable);
                    }

                    protected void showError(final Throwable throwable){
                        throwable.printStackTrace();
                        // ErrorManager converts the throwable into an HTTP-style error, and its
                        // message goes into the ERROR resource for the view to show.
                        String message= ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                        result.setValue(new Event<>(new Resource<>(Status.ERROR,true,message)));
                    }
                }));
    }
}
