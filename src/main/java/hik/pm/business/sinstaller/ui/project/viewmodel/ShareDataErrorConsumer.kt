/*
 * Turns an RxJava error into a failed Resource on the view model's shareDataEventSource, but only
 * for a RequestException; any other Throwable is ignored and posts nothing.
 */
package hik.pm.business.sinstaller.ui.project.viewmodel

import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.corerequest.base.RequestException

import io.reactivex.functions.Consumer

private class ShareDataErrorConsumer(private val viewModel: ProjectDetailViewModel)
    : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        if (throwable is RequestException) {
            viewModel.shareDataEventSource.value = Resource.failed(throwable.error)
        }
    }
}
