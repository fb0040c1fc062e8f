/*
 * Lets a screen read one device's radio capability lists and save its radio info and radio
 * parameters. Each fetch or save method starts an Rx call on SwitchDeviceBusiness, moves results
 * to the Android main thread, and reports loading, success or error through its own
 * SingleLiveEvent. Every subscription goes into the disposables from getDisposables(). Results are
 * kept apart, so a save never overwrites a fetch's state.
 */
package hik.pm.business.switches.ap.viewmodel

import androidx.lifecycle.LiveData
import hik.pm.business.switches.viewmodel.BaseViewModel
import hik.pm.business.switches.viewmodel.Resource
import hik.pm.business.switches.viewmodel.SingleLiveEvent
import hik.pm.service.corebusiness.switches.switch_.SwitchDeviceBusiness
import hik.pm.service.coredata.switches.ac.RfParaCapList
import hik.pm.service.coredata.switches.entity.ACRfParaCap
import hik.pm.service.coredata.switches.entity.RfParaCfg
import hik.pm.service.coredata.switches.entity.RfParaInfoList
import hik.pm.service.corerequest.base.RequestException
import io.reactivex.android.schedulers.AndroidSchedulers

class APWifiSettingViewModel(param: Map<*, *>) : BaseViewModel() {

    /**
     * The map must hold this key with a String value, or the cast throws while the view model is
     * being built.
     */
    private val deviceSerial: String = param["KEY_DEVICE_SERIAL"] as String
    private val business = SwitchDeviceBusiness(deviceSerial)
    private val acRfParaCaps = SingleLiveEvent<Resource<List<ACRfParaCap>>>()
    private val rfInfoResult = SingleLiveEvent<Resource<Boolean>>()
    private val rfParaResult = SingleLiveEvent<Resource<Boolean>>()
    private val rfParaCapResult = SingleLiveEvent<Resource<RfParaCapList>>()

    /**
     * These are read-only views over the private events, so only this class sets their values.
     */
    val rfInfo: LiveData<Resource<Boolean>>
        get() = rfInfoResult

    val rfPara: LiveData<Resource<Boolean>>
        get() = rfParaResult

    val rfParaCap: LiveData<Resource<RfParaCapList>>
        get() = rfParaCapResult

    fun getAcRfParaCaps(): LiveData<Resource<List<ACRfParaCap>>> {
        return acRfParaCaps
    }

    /**
     * Loading is set as soon as the chain is subscribed, before any result. On success, only the
     * response's ACRfParaCap list is published, not the wrapper object.
     */
    fun fetchAcRfParaCaps() {
        getDisposables().add(business.getAcRfParaCaps()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { acRfParaCaps.value = Resource.loading<List<ACRfParaCap>>(null) }
                .subscribe({ list -> acRfParaCaps.value = Resource.success(list.ACRfParaCap) },
                        { e -> acRfParaCaps.setValue(Resource.error<List<ACRfParaCap>>(toErrorMessage(e as RequestException))) })
        )
    }

    /**
     * Unlike fetchAcRfParaCaps, this publishes the whole RfParaCapList as it was returned.
     */
    fun fetchRfParaCap() {
        getDisposables().add(business.getRfParaCaps()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { rfParaCapResult.value = Resource.loading<RfParaCapList>(null) }
                .subscribe({ list -> rfParaCapResult.value = Resource.success(list) },
                        { e -> rfParaCapResult.setValue(Resource.error<RfParaCapList>(toErrorMessage(e as RequestException))) })
        )
    }

    fun saveRfInfo(acRfInfo: RfParaInfoList) {
        getDisposables().add(business.setAcRfInfo(acRfInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { rfInfoResult.value = Resource.loading<Boolean>(null) }
                .subscribe({ b -> rfInfoResult.value = Resource.success(b) },
                        { e -> rfInfoResult.setValue(Resource.error<Boolean>(toErrorMessage(e as RequestException))) })
        )
    }

    /**
     * The outcome reaches only rfPara, separate from saveRfInfo's stream, and the Boolean from the
     * business call is passed on unchanged.
     */
    fun saveRfPara(rfPara: ArrayList<RfParaCfg>) {
        getDisposables().add(business.setRfParaCfg(rfPara)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { rfParaResult.value = Resource.loading<Boolean>(null) }
                .subscribe({ b -> rfParaResult.value = Resource.success(b) },
                        { e -> rfParaResult.setValue(Resource.error<Boolean>(toErrorMessage(e as RequestException))) })
        )
    }

}
