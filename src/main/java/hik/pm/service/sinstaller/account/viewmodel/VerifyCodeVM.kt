/*
 * Requests an SMS code and checks one through MallRequest, publishing results as Resource events
 * through the read-only code and validateCode properties. requestCode emits success with CodeData,
 * or an error built from a RequestException, and has no loading step. validateCode first emits
 * loading when subscribed, then success with the untyped payload, or an error from a
 * RequestException. Both subscriptions are collected in the inherited disposables.
 */
package hik.pm.service.sinstaller.account.viewmodel

import androidx.lifecycle.LiveData
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.sentinelsinstaller.data.user.CodeData
import hik.pm.service.sentinelsinstaller.request.code
import hik.pm.service.sentinelsinstaller.request.errorMessage
import hik.pm.service.sentinelsinstaller.request.mall.MallRequest
import hik.pm.service.sinstaller.account.viewmodel.base.BaseViewModel
import hik.pm.service.sinstaller.account.viewmodel.base.Resource
import hik.pm.service.sinstaller.account.viewmodel.base.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers

class VerifyCodeVM : BaseViewModel() {

    private val codeResult = SingleLiveEvent<Resource<CodeData>>()
    /**
     * This is typed Any because the validation payload is forwarded as is, without being read.
     */
    private val validateCodeResult = SingleLiveEvent<Resource<Any>>()

    val code: LiveData<Resource<CodeData>>
        get() = codeResult

    val validateCode: LiveData<Resource<Any>>
        get() = validateCodeResult

    fun requestCode(mobile: String) {
        val disposable = MallRequest.sendSmsCode(mobile)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({codeValue ->
                codeResult.value = Resource.success(codeValue)
            }) { throwable ->
                if (throwable is RequestException) {
                    // Only RequestException is mapped here; the error carries that exception's
                    // code and errorMessage.
                    codeResult.value = Resource.error(throwable.code,
                        throwable.errorMessage)
                }
            }
        disposable.addTo(disposables)
    }

    fun validateCode(uuid: String, code: String) {
        // Unlike requestCode, this flow emits loading first, so observers can show progress before
        // the result arrives.
        val disposable = MallRequest.validateSmsCode(uuid, code)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { validateCodeResult.setValue(Resource.loading()) }
                .subscribe({ o -> validateCodeResult.setValue(Resource.success(o)) }) { e ->
                    if(e is RequestException) {
                        validateCodeResult.setValue(Resource.error(e.code,
                            e.errorMessage))
                    }
                }
        disposable.addTo(disposables)
    }
}
