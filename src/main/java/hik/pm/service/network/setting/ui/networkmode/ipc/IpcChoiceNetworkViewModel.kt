/*
 * Drives a smart Wi‑Fi configuration of a device and exposes its outcome as a boolean LiveData.
 * startSmartConfigWifi starts the configuration through the business object and observes it on the
 * main thread, posting true for each emitted item and false on error. Alongside it, a separate
 * six-second timer also posts true, so observers can receive more than one value per call.
 * disposeSmartConfig stops the configuration through the same business object.
 */
package hik.pm.service.network.setting.ui.networkmode.ipc

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hikvision.wifi.configuration.DeviceInfo
import hik.pm.service.cb.network.business.wificonfig.WifiConfigBusiness
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class IpcChoiceNetworkViewModel : ViewModel() {

    /**
     * Holds the latest outcome; it is written with setValue, which is why both pipelines below
     * switch to the main thread first.
     */
    private val result = MutableLiveData<Boolean>()
    val result_: LiveData<Boolean>
        get() = result

    /**
     * Every callback override is empty, so outcomes reach this view model only through the
     * observable returned by startSmartConfig.
     */
    private val business: WifiConfigBusiness = object : WifiConfigBusiness() {
        override fun onDeviceDetected(success: Boolean) {
        }

        override fun onActivationStateChanged(success: Boolean) {
        }

        override fun onAddDeviceRequested(success: Boolean) {
        }

        override fun onConfigResult(success: Boolean) {
        }

        override fun onDeviceAddPrepared(success: Boolean) {
        }
    }

    fun startSmartConfigWifi(context: Context, ssid: String, password: String) {
        business.startSmartConfig(context, ssid, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // Each emission posts true, so several detected devices re-post true several
                    // times.
                    override fun onNext(t: Any) {
                        val deviceInfo = t as DeviceInfo
                        result.setValue(true)
                    }

                    // Any error from the smart config stream posts false, and that value can later
                    // be overwritten by the timer's true.
                    override fun onError(e: Throwable) {
                        result.setValue(false)
                    }

                })
        // Reports success after a fixed delay, regardless of the smart config outcome
        Observable.create(ObservableOnSubscribe<Boolean> {
            // Emits a single true and completes; the delay then holds it back six seconds before
            // it reaches the main thread.
            it.onNext(true)
            it.onComplete()
        })
                .delay(6, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    result.setValue(true)
                }, Consumer {
                    // Reached only if the timer stream itself fails, which posts false instead.
                    result.setValue(false)
                })
    }

    /**
     * Stops the configuration held by the business object started in startSmartConfigWifi.
     */
    fun disposeSmartConfig() {
        business.stopSmartConfig()
    }
}
