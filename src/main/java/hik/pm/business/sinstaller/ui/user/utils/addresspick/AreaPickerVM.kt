/*
 * Loads the location list for a chosen province or city through NewProjectRequest and reports back
 * through three callbacks. loading runs when the request is subscribed, success receives the
 * fetched list, and error receives a numeric code. Every subscription is added to one
 * CompositeDisposable owned by the instance.
 */
package hik.pm.business.sinstaller.ui.user.utils.addresspick

import hik.pm.service.sentinelsinstaller.request.errorMessage
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.sentinelsinstaller.data.user.newuser.LocationList
import hik.pm.service.sentinelsinstaller.request.code
import hik.pm.service.sentinelsinstaller.request.mineproject.new_.NewProjectRequest
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class AreaPickerVM {

    private var disposables = CompositeDisposable()

    fun getCity(
        provinceCode: String, success: (ArrayList<LocationList>) -> Unit,
        error: (Int) -> Unit, loading: () -> Unit = {}
    ) {
        // The province code is the argument to getLocationListByCity. Only a RequestException
        // reaches the error callback. Any other failure calls nothing, so a caller that showed a
        // loading state after loading() never hears an outcome.
        disposables.addAll(NewProjectRequest.getLocationListByCity(provinceCode)
            .doOnSubscribe {
                loading()
            }
            .subscribe(Consumer {
                success(it)
            }, Consumer {
                if (it is RequestException){
                    error(it.code)
                }
            })
        )
    }

    fun getDistrict(
        cityCode: String, success: (ArrayList<LocationList>) -> Unit,
        error: (Int) -> Unit, loading: () -> Unit = {}
    ) {
        // This sends the same by-city request as getCity, with a city code as the argument, and
        // handles errors the same way.
        disposables.addAll(NewProjectRequest.getLocationListByCity(cityCode)
            .doOnSubscribe {
                loading()
            }
            .subscribe(Consumer {
                success(it)
            }, Consumer {
                if (it is RequestException){
                    error(it.code)
                }
            })
        )
    }
}
