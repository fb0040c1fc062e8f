/*
 * Handles a failed system-time request: it prints the trace, copies the framework's current error
 * description into the view model's message, then posts a finish event.
 */
package hik.pm.business.alarmhost.viewmodel

import hik.pm.frame.gaia.extensions.error.GaiaError
import io.reactivex.functions.Consumer

class AlarmHostViewModelSystemTimeErrorConsumer(var viewModel: AlarmHostViewModel) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
        val pair = GaiaError.getCurrentError()
        viewModel.message = pair.description
        viewModel.getFinishLiveData().setValue(Event(true))
    }
}
