/*
 * Posts each ShareData it receives to the view model's shareDataEventSource as a successful
 * Resource, so subscribers can pass it straight to an RxJava subscribe call.
 */
package hik.pm.business.sinstaller.ui.project.viewmodel

import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.sentinelsinstaller.data.project.ShareData

import io.reactivex.functions.Consumer

private class ShareDataConsumer(private val viewModel: ProjectDetailViewModel)
    : Consumer<ShareData> {
    override fun accept(shareData: ShareData) {
        viewModel.shareDataEventSource.value = Resource.success(shareData)
    }
}
