/*
 * Loads a project's operation logs and publishes them to the UI. loadOperationLogs subscribes to
 * OperationLogBusiness on the io scheduler. It ignores the emitted value and rebuilds row view
 * models from MessageRecordStore.instance.operationLogs, then, on the main thread, posts the list
 * to logsLiveData and a result to resultEvent. hasMoreLogs reads the same store, so it reflects
 * whatever the last load left there. Subscriptions are held in a CompositeDisposable that is
 * cleared in onCleared.
 */
package hik.pm.business.sinstaller.message

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.message.util.SingleLiveEvent
import hik.pm.frame.gaia.core.Gaia
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.sentinelsinstaller.data.message.MessageRecordStore
import hik.pm.service.sinstaller.message.business.OperationLogBusiness
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MessageViewModel : ViewModel() {

    private val operationLogBusiness = OperationLogBusiness()
    private val disposables = CompositeDisposable()
    private val logsLiveData = MutableLiveData<MutableList<MessageListItemViewModel>>()

    internal val resultEvent = SingleLiveEvent<Resource<Boolean?>>()

    fun getOperationLogs(): LiveData<MutableList<MessageListItemViewModel>> {
        return logsLiveData
    }

    /**
     * 请求获取操作日志列表
     */
    @SuppressLint("CheckResult")
    fun loadOperationLogs(projectId: String,isNotifyChange: Boolean = true) {
        val disposable = operationLogBusiness.getOperationLogList(isRefresh = isNotifyChange,
                projectId = projectId)
                .map {
                    val list = mutableListOf<MessageListItemViewModel>()
                    // Reads the whole store rather than the emitted value, so each success
                    // replaces the LiveData list with every log the store currently holds.
                    MessageRecordStore.instance.operationLogs.forEach {
                        list.add(MessageListItemViewModel(it))
                    }
                    list
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The list is posted before the success event, so an observer reacting to the
                    // event already sees the new list.
                    logsLiveData.value = it
                    resultEvent.value = Resource.success(true)
                }) {
                    // A RequestException carries its own error pair. Any other throwable becomes a
                    // fixed "operationLogError" pair with code 1 and a localized failure message.
                    if (it is RequestException) {
                        resultEvent.value = Resource.failed(it.error)
                    } else {
                        resultEvent.value = Resource.failed(ErrorPair("operationLogError", 1,
                                        Gaia.applicationContext
                                                .getString(R.string.business_installer_kOperationLogFail)))
                    }
                }
        disposables.add(disposable)
    }

    fun hasMoreLogs(): Boolean = MessageRecordStore.instance.logHasMore

    override fun onCleared() {
        // Disposes pending requests so their callbacks cannot write to the LiveData after the
        // ViewModel is cleared.
        disposables.clear()
        super.onCleared()
    }

    companion object
}
