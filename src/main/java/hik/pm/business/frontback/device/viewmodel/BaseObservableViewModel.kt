/*
 * Makes a ViewModel a data-binding Observable: bound views register callbacks in the registry, and
 * subclasses fire them with notifyPropertyChanged and a BR id from setters, or with notifyChange
 * to refresh every property.
 */
package hik.pm.business.frontback.device.viewmodel

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.service.isapi.error.HttpError

open class BaseObservableViewModel : ViewModel(), Observable {
    private val propertyChangeRegistry = PropertyChangeRegistry()

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
        propertyChangeRegistry.remove(callback)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
        propertyChangeRegistry.add(callback)
    }

    fun notifyChange() {
        // Field id 0 is data binding's id for all properties, so bound views re-read every getter.
        propertyChangeRegistry.notifyCallbacks(this, 0, null)
    }

    fun notifyPropertyChanged(fieldId: Int) {
        propertyChangeRegistry.notifyCallbacks(this, fieldId, null)
    }

    fun getErrorPair(): ErrorPair {
        return HttpError.getInstance().getErrorPair(1)
    }
}
