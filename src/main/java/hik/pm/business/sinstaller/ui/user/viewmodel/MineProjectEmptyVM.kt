/*
 * Requests the user's project info from MineProjectRequest and publishes loading, then success
 * with the ProjectMineInfo or an error with its code and message, through a single-event stream
 * that the UI reads as LiveData.
 */
package hik.pm.business.sinstaller.ui.user.viewmodel

import androidx.lifecycle.LiveData
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.sentinelsinstaller.base.BaseViewModel
import hik.pm.service.sentinelsinstaller.base.Resource
import hik.pm.service.sentinelsinstaller.base.SingleLiveEvent
import hik.pm.service.sentinelsinstaller.data.user.ProjectMineInfo
import hik.pm.service.sentinelsinstaller.request.code
import hik.pm.service.sentinelsinstaller.request.errorMessage
import hik.pm.service.sentinelsinstaller.request.mineproject.MineProjectRequest

class MineProjectEmptyVM : BaseViewModel() {
    private val projectInfoEvent = SingleLiveEvent<Resource<ProjectMineInfo>>()

    fun getProjectInfoResult() : LiveData<Resource<ProjectMineInfo>> = projectInfoEvent

    /**
     * Each call starts a new request and keeps its subscription in disposables. Errors that are
     * not a RequestException post nothing after loading.
     */
    fun loadMineInfo(){
        val disposable = MineProjectRequest.getProjectMineInfo()
                .doOnSubscribe { projectInfoEvent.value = Resource.loading() }
                .subscribe({
                    projectInfoEvent.value = Resource.success(it)
                }, {
                    if (it is RequestException){
                        projectInfoEvent.value = Resource.error(it.code, it.errorMessage)
                    }
                })
        disposable.addTo(disposables)
    }
}
