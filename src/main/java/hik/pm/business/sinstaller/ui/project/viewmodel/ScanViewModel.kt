/*
 * Drives a scanned-project flow through SentinelsInstallerBusiness: it looks up project details,
 * saves a project and loads share data. Each call publishes to its own Resource event. scanProject
 * and checkScanResult set loading when subscribed and then success or failed, while loadShareData
 * sets only the outcome. Every subscription is added to the inherited disposables.
 */
package hik.pm.business.sinstaller.ui.project.viewmodel

import androidx.lifecycle.LiveData
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.sentinelsinstaller.base.BaseViewModel
import hik.pm.service.sentinelsinstaller.base.SingleLiveEvent
import hik.pm.service.sentinelsinstaller.business.project.SentinelsInstallerBusiness
import hik.pm.service.sentinelsinstaller.data.project.ProjectData
import hik.pm.service.sentinelsinstaller.data.project.ShareData
import io.reactivex.functions.Consumer

class ScanViewModel : BaseViewModel() {

    private val business = SentinelsInstallerBusiness()
    // 扫码结果
    private val projectDataResult = SingleLiveEvent<Resource<ProjectData>>()
    // 创建工程返回结果
    private val booleanResult = SingleLiveEvent<Resource<Boolean>>()
    // 加载分享数据结果
    private val shareDataResult = SingleLiveEvent<Resource<ShareData>>()

    private val flagResult = SingleLiveEvent<Resource<Boolean>>()

    fun getProjectData() = projectDataResult
    fun getBoolean() = booleanResult
    /**
     * Only this getter narrows its event to read-only LiveData, and the other two return the
     * mutable event itself.
     */
    fun getShareData(): LiveData<Resource<ShareData>> = shareDataResult

    fun scanProject(params: Map<String, String>, value: String) {
        // params are passed straight to queryProjectDetail as the request parameters.
        val disposable = business.queryProjectDetail(params)
            .doOnSubscribe {
                projectDataResult.value = Resource.loading()
            }
            .subscribe(Consumer {
                projectDataResult.value = Resource.success(it)
            }, Consumer {
                if (it is RequestException) {
                    projectDataResult.value = Resource.failed(it.error)
                }
            })
        disposables.add(disposable)
    }

    fun checkScanResult(params: Map<String, String>) {
        // Saves the project described by params, and the Boolean from saveProject is passed
        // through as the success value.
        val disposable = business.saveProject(params)
            .doOnSubscribe {
                // postValue queues each value for the main thread, unlike the direct assignments
                // elsewhere. If several values are posted before the main thread runs, only the
                // last one is delivered.
                booleanResult.postValue(Resource.loading())
            }
            .subscribe(Consumer {
                booleanResult.postValue(Resource.success(it))
            }, Consumer {
                if (it is RequestException) {
                    booleanResult.postValue(Resource.failed(it.error))
                }
            })
        disposables.add(disposable)
    }

    fun loadShareData(params: Map<String, String>) {
        val disposable = business.queryShareData(params)
            .subscribe(
                Consumer {
                    // Only the final outcome is published here, with no preceding loading state.
                    shareDataResult.value = Resource.success(it)
                }, Consumer {
                    if (it is RequestException) {
                        shareDataResult.value = Resource.failed(it.error)
                    }
                }
            )
        disposables.add(disposable)
    }

}
