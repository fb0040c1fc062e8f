/*
 * Loads the project's information and the user's own info, and publishes each result as a Resource
 * on its own one-shot event, which observers read through a LiveData getter. Each load subscribes
 * to a MineProjectRequest call and keeps the subscription in the inherited disposables container.
 * It then sets success with the response, or error with the RequestException's code and message.
 */
package hik.pm.business.sinstaller.ui.user.viewmodel

import androidx.lifecycle.LiveData
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.sentinelsinstaller.base.BaseViewModel
import hik.pm.service.sentinelsinstaller.base.Resource
import hik.pm.service.sentinelsinstaller.base.SingleLiveEvent
import hik.pm.service.sentinelsinstaller.data.user.ProjectInformation
import hik.pm.service.sentinelsinstaller.data.user.ProjectMineInfo
import hik.pm.service.sentinelsinstaller.request.code
import hik.pm.service.sentinelsinstaller.request.errorMessage
import hik.pm.service.sentinelsinstaller.request.mineproject.MineProjectRequest

class UserViewModel : BaseViewModel() {
    /**
     * 请求结果缓存对象
     */
    private val projectInfoEvent: SingleLiveEvent<Resource<ProjectInformation>> = SingleLiveEvent()
    private val mineInfoEvent: SingleLiveEvent<Resource<ProjectMineInfo>> = SingleLiveEvent()
    /**
     * Receives the results of the same getProjectMineInfo call as mineInfoEvent, but only when
     * loadMineDetail triggers it.
     */
    private val mineDetailEvent: SingleLiveEvent<Resource<ProjectMineInfo>> = SingleLiveEvent()

    fun getProjectInfoResult(): LiveData<Resource<ProjectInformation>> {
        return projectInfoEvent
    }
    fun getMineInfoResult(): LiveData<Resource<ProjectMineInfo>> {
        return mineInfoEvent
    }

    fun getMineDetailResult(): LiveData<Resource<ProjectMineInfo>> {
        return mineDetailEvent
    }

    fun loadProjectInfo() {

        val disposable = MineProjectRequest.getProjectInformation()
            .doOnSubscribe {
                // Only this load emits a loading state, while the two mine-info loads go straight
                // to success or error.
                projectInfoEvent.setValue(Resource.loading())
            }
            .subscribe({
                projectInfoEvent.setValue(Resource.success(it))
            }, {
                // Throwables other than RequestException set no value, so observers see no error
                // state for them.
                if (it is RequestException) {
                    projectInfoEvent.setValue(Resource.error(it.code, it.errorMessage))
                }
            })
        disposable.addTo(disposables)
    }


    fun loadMineInfo() {

        val disposable = MineProjectRequest.getProjectMineInfo()
            .subscribe({
                mineInfoEvent.setValue(Resource.success(it))
            }, {
                if (it is RequestException) {
                    mineInfoEvent.setValue(Resource.error(it.code, it.errorMessage))
                }
            })
        disposable.addTo(disposables)
    }

    fun loadMineDetail() {

        // Issues a fresh request instead of reusing a loadMineInfo result, so the two events are
        // filled independently.
        val disposable = MineProjectRequest.getProjectMineInfo()
            .subscribe({
                mineDetailEvent.setValue(Resource.success(it))
            }, {
                if (it is RequestException) {
                    mineDetailEvent.setValue(Resource.error(it.code, it.errorMessage))
                }
            })
        disposable.addTo(disposables)
    }

}
