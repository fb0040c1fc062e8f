/*
 * Loads the available project types and a service-availability flag through
 * SentinelsInstallerBusiness, wrapping each outcome in a Resource on its own event.
 */
package hik.pm.business.sinstaller.ui.project.viewmodel

import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.sentinelsinstaller.base.BaseViewModel
import hik.pm.service.sentinelsinstaller.base.SingleLiveEvent
import hik.pm.service.sentinelsinstaller.business.project.SentinelsInstallerBusiness
import hik.pm.service.sentinelsinstaller.data.project.ProjectType
import io.reactivex.functions.Consumer

class ProjectTypeViewModel : BaseViewModel() {

    private val business = SentinelsInstallerBusiness()
    // 项目类型结果
    private val projectTypesResult = SingleLiveEvent<Resource<List<ProjectType>>>()
    // 加载服务可用标识的结果
    private val flagResult = SingleLiveEvent<Resource<Boolean>>()

    /**
     * Only the project-type event has a getter, and neither load here sets a loading state before
     * its result arrives.
     */
    fun getProjectTypes() = projectTypesResult

    fun loadProjectTypes() {
        val disposable = business.queryProjectTypes()
            .subscribe(Consumer {
                    // On success the event holds the list exactly as queryProjectTypes returned
                    // it.
                    projectTypesResult.value = Resource.success(it)
                }, Consumer {
                    if (it is RequestException) {
                        projectTypesResult.value = Resource.failed(it.error)
                    }
                })
        disposables.add(disposable)
    }

    fun loadFlag() {
        // Sets success with the Boolean from isServiceAvailable, or failed with the error of a
        // RequestException.
        val disposable = business.isServiceAvailable()
            .subscribe(Consumer {
                flagResult.value = Resource.success(it)
            }, Consumer {
                if (it is RequestException) {
                    flagResult.value = Resource.failed(it.error)
                }
            })
        disposables.add(disposable)
    }
}
