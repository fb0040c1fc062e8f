/*
 * Handles a successful system-time result: it ignores the value, marks the shared model store as
 * loaded, then posts a refresh event.
 */
package hik.pm.business.alarmhost.viewmodel

import io.reactivex.functions.Consumer

class AlarmHostViewModelSystemTimeConsumer(var viewModel: AlarmHostViewModel) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        val alarmHostModelStore: AlarmHostModelStore = AlarmHostModelStore.getInstance()
        alarmHostModelStore.setLoaded(true)
        viewModel.getRefreshLiveData().setValue(Event(true))
    }
}
