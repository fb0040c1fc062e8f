/*
 * Loads and toggles the access cards of the alarm host device held in AlarmHostModelStore.
 * loadCardList first fetches the card capability, records whether async add is supported and posts
 * a capability result, then chains into the card list request. The list result also drives the
 * emptyState and errorState flags. modifyCard enables or disables one card and reports loading,
 * success or error through its own LiveData.
 */
package hik.pm.business.isapialarmhost.viewmodel.card

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.business.isapialarmhost.viewmodel.Resource
import hik.pm.service.corebusiness.alarmhost.host.AxiomHubBusiness
import hik.pm.service.coredata.alarmhost.entity.Card
import hik.pm.service.isapi.error.ErrorManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CardManagerViewModel : ViewModel() {

    private val disposables = CompositeDisposable()
    private val currentDevice = AlarmHostModelStore.getInstance().getDevice()

    /**
     * Set true as soon as capabilities arrive, even if the card list request that follows fails.
     */
    var cardsLoaded = false
    var addAsyncSupported = false

    val emptyState = ObservableBoolean(false)
    val errorState = ObservableBoolean(false)

    val cardListResult = MutableLiveData<Event<Resource<MutableList<Card>>>>()
    val cardModifyResult = MutableLiveData<Event<Resource<Boolean>>>()
    private val _cardCapResult = MutableLiveData<Event<Resource<Boolean>>>()
    /**
     * Read-only view of the capability result for observers.
     */
    val cardCapResult: LiveData<Event<Resource<Boolean>>>
        get() = _cardCapResult

    fun loadCardList() {
        val deviceSerial = currentDevice.deviceSerial
        val business = AxiomHubBusiness(deviceSerial)
        disposables.add(business.getCardCap()
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // Read from the capability before the card list is requested, so it is set by
                    // the time the list result arrives.
                    addAsyncSupported = it.isSupportAddAsyn
                    cardsLoaded = true
                    // runs on the io thread, so the value is posted
                    _cardCapResult.postValue(Event(Resource.success(true)))
                    // The list request runs only after the capability succeeds. A capability
                    // failure skips it and goes straight to the error handler.
                    business.getCards()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On success errorState is cleared, and on error emptyState is cleared, so the
                    // two flags are never both true.
                    emptyState.set(it.isEmpty())
                    errorState.set(false)
                    cardListResult.value = Event(Resource.success(it))
                }, {
                    emptyState.set(false)
                    errorState.set(true)
                    val error = ErrorManager.getInstance().toBaseHttpError(it)
                    cardListResult.value = Event(Resource.error(error.errorMessage))
                }))
    }

    fun modifyCard(card: Card, enable: Boolean) {
        val deviceSerial = currentDevice.deviceSerial
        val business = AxiomHubBusiness(deviceSerial)
        disposables.add(business.enableCard(card, enable)
                .doOnSubscribe {
                    // Emitted on the main thread, because the downstream subscribeOn(main) is
                    // where doOnSubscribe runs.
                    cardModifyResult.value = Event(Resource.loading(true))
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cardModifyResult.value = Event(Resource.success(true))
                }, {
                    val error = ErrorManager.getInstance().toBaseHttpError(it)
                    cardModifyResult.value = Event(Resource.error(error.errorMessage))
                }))
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes any requests still running. Clearing leaves the composite usable, unlike
        // dispose.
        disposables.clear()
    }
}
