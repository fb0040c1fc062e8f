/*
 * Loads a hub's extension modules for a device serial and reports progress through resultLiveData.
 * A loading event is posted first. The request runs on the IO scheduler and its result is
 * delivered on the main thread. On success the modules list is replaced and a success event is
 * posted; on failure the throwable becomes an error-message event. Subscriptions are cleared with
 * the view model.
 */
package hik.pm.service.adddevice.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import hik.pm.service.corebusiness.alarmhost.host.AxiomHubBusiness
import hik.pm.service.coredata.alarmhost.entity.ExtensionModule
import hik.pm.service.isapi.error.ErrorManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class WirelessReceiverViewModel : ViewModel() {

    val modules = ArrayList<ExtensionModule>()

    val resultLiveData = MutableLiveData<Event<Resource<Boolean>>>()

    private val disposables = CompositeDisposable()

    fun fetchExtensionModules(deviceSerial: String) {
        val axiomBusiness = AxiomHubBusiness(deviceSerial)
        // The value is set synchronously, so this method must be called on the main thread,
        // because MutableLiveData.setValue rejects other threads.
        resultLiveData.value = Event(Resource.loading())
        disposables.add(axiomBusiness.getExtensionModules()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onModulesLoaded, ::onLoadError)
        )
    }

    private fun onModulesLoaded(modules: List<ExtensionModule>) {
        this.modules.clear()
        this.modules.addAll(modules)
        resultLiveData.value = Event(Resource.success(true))
    }

    private fun onLoadError(throwable: Throwable) {
        val error = ErrorManager.getInstance().toBaseHttpError(throwable)
        resultLiveData.value = Event(Resource.error(error.errorMessage))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

}
