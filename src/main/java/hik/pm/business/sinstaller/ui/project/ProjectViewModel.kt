/*
 * Holds and loads the project screen's state: a one-time B-token fetch that initialises the SDKs,
 * the project list, the project token stored in videoUrl, and the user's mine-project info.
 * Results reach the UI through single-shot events. A failure is posted as Resource.failed only
 * when the error is a RequestException; other errors post nothing. Rx subscriptions go into
 * disposables, while requestBToken runs in viewModelScope. hasProjects and canAddProject read the
 * list cached by a successful loadProjects, so that call must have succeeded before either is
 * used.
 */
package hik.pm.business.sinstaller.ui.project

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import hik.pm.business.sinstaller.api.ISentinelsInstallerApi
import hik.pm.frame.gaia.core.Gaia
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cloud.device.domain.GetBTokenInteractor
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.service.sentinelsinstaller.base.BaseViewModel
import hik.pm.service.sentinelsinstaller.base.SingleLiveEvent
import hik.pm.service.sentinelsinstaller.business.project.SentinelsInstallerBusiness
import hik.pm.service.sentinelsinstaller.data.project.ProjectInfo
import hik.pm.service.sentinelsinstaller.data.project.ProjectInfoStore
import hik.pm.service.sentinelsinstaller.data.token.TokenStore
import hik.pm.service.sentinelsinstaller.data.user.ProjectMineInfo
import hik.pm.service.sentinelsinstaller.request.mineproject.MineProjectRequest
import kotlinx.coroutines.launch

class ProjectViewModel : BaseViewModel() {
    val projectListEvent = SingleLiveEvent<List<ProjectInfo>>()
    val projectListResultEvent = SingleLiveEvent<Resource<List<ProjectInfo>>>()

    val statusEvent = SingleLiveEvent<String>()

    /**
     * Exposes mineProjectEvent as read-only LiveData so observers cannot post values.
     */
    val mineProjectInfo: LiveData<Resource<ProjectMineInfo>>
        get() = mineProjectEvent
    private val mineProjectEvent = SingleLiveEvent<Resource<ProjectMineInfo>>()

    private val business = SentinelsInstallerBusiness()
    private lateinit var mData: List<ProjectInfo>//mData==null，也可以进行相关操作，会抛出UninitializedPropertyAccessException异常
    private var appKey: String? = null
    private val bTokenInteractor = GetBTokenInteractor()
    var videoUrl = ""



    fun requestBToken() {
        // appKey is set only after a successful fetch, so later calls return early. A pending or
        // failed fetch leaves it null, so a call made during that time launches another fetch.
        if (appKey != null) return
        viewModelScope.launch {
            // When data is null the block below is skipped and nothing is posted or stored.
            val bToken = bTokenInteractor.execute(Unit).data
            if (bToken != null) {
                TokenStore.bToken = bToken.token
                Gaia.getApi(ISentinelsInstallerApi::class.java).openSDKInit?.initSdk(bToken.appKey)
                //初始化并设置了bToken
                EZSDK.getInstance().setAccessToken2(bToken.token)
                appKey = bToken.appKey
                GaiaLog.debug("HomeViewModel", "getBToken token = [${bToken.token}] appKey = [${bToken.appKey}]")
            }
        }
    }

    fun loadProjects() {
        disposables.add(
                business.queryProjectList()
                        .subscribe({
                            // Caches the list for hasProjects and canAddProject before notifying
                            // observers, then adds it to ProjectInfoStore and posts the success
                            // Resource.
                            mData = it
                            projectListEvent.value = it
                            ProjectInfoStore.instance.addProjectInfoList(it)
                            projectListResultEvent.value = Resource.success(it)
                        }, {
                            if (it is RequestException) {
                                projectListResultEvent.value = Resource.failed(it.error)
                            }
                        })
        )
    }

    fun loadVideoUrl() {
        disposables.add(
                business.getProjectToken()
                        .subscribe({
                            videoUrl = it
                        }, {
                            if (it is RequestException) {

                            }
                        })
        )
    }

    fun requestMineProject() {
        disposables.add(MineProjectRequest.getProjectMineInfo().subscribe({
                    mineProjectEvent.value = Resource.success(it)
                    // statusEvent receives the status even when it is null, while
                    // setInstallerState below runs only for a non-null status.
                    statusEvent.value = it.status
                    it.status?.run {
                        HikCloudAccount.setInstallerState(this)
                    }

                }) {
                    if (it is RequestException) {
                        mineProjectEvent.value = Resource.failed(it.error)
                    }
                })
    }

    fun postAccountStatus() {
        // Posts the stored account name on the same statusEvent channel that requestMineProject
        // uses.
        statusEvent.value = HikCloudAccount.installerAccountName
    }

    fun isPrivilegedAccount(): Boolean {
        return HikCloudAccount.installerAccountName == "1"
                || HikCloudAccount.installerAccountName == "4"
    }

    fun hasProjects(): Boolean {
        return mData.isNotEmpty()
    }

    fun canAddProject(): Boolean {
        // installerStatus acts as the upper limit. For example, 3 projects with installerStatus 5
        // gives true, and 5 projects with installerStatus 5 gives false.
        return mData.size < HikCloudAccount.installerStatus
    }

    companion object {

    }
}
