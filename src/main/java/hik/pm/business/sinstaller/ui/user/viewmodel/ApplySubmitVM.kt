/*
 * Backs an application and submission screen by exposing request states as LiveData of Resource
 * values, each fed by a private SingleLiveEvent. Each public method subscribes to a request, posts
 * loading, then success or error, and adds its Disposable to the inherited disposables.
 * newApplySubmit compresses three images into fixed file paths, uploads them, writes the returned
 * URLs into the caller's maps, and then sends a second request with those maps. The private nested
 * classes are RxJava callbacks that hold the view model and write to its events, or build a
 * multipart form for registerB2b. Errors that are not RequestException are not posted to any
 * event.
 */
package hik.pm.business.sinstaller.ui.user.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import hik.pm.business.sinstaller.statistics.StatisticsValue
import hik.pm.business.sinstaller.ui.user.utils.FileConstant
import hik.pm.business.sinstaller.ui.user.utils.image.ImageCompress
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.sentinelsinstaller.base.BaseViewModel
import hik.pm.service.sentinelsinstaller.base.Resource
import hik.pm.service.sentinelsinstaller.base.SingleLiveEvent
import hik.pm.service.sentinelsinstaller.data.user.ApplyPositionData
import hik.pm.service.sentinelsinstaller.data.user.ProjectApplyData
import hik.pm.service.sentinelsinstaller.data.user.ProjectSortData
import hik.pm.service.sentinelsinstaller.data.user.newuser.LocationList
import hik.pm.service.sentinelsinstaller.request.code
import hik.pm.service.sentinelsinstaller.request.errorMessage
import hik.pm.service.sentinelsinstaller.request.mall.MallRequest
import hik.pm.service.sentinelsinstaller.request.mineproject.new_.NewProjectRequest
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ApplySubmitVM : BaseViewModel() {

    /**
     * Exposed read-only through submitResult; written by newApplySubmit and by
     * SubmitErrorConsumer.
     */
    private val submitEvent = SingleLiveEvent<Resource<Boolean>>()
    private val sortEvent = SingleLiveEvent<Resource<ArrayList<ProjectSortData>>>()
    /**
     * No public LiveData here reads this event; only the Province consumer classes write to it.
     */
    private val provinceEvent = SingleLiveEvent<Resource<ArrayList<ApplyPositionData>>>()
    private val locationEvent = SingleLiveEvent<Resource<ArrayList<LocationList>>>()
    private val projectApplyEvent = SingleLiveEvent<Resource<ProjectApplyData>>()

    /**
     * Read-only views, so callers outside the class cannot push states into the events.
     */
    val submitResult: LiveData<Resource<Boolean>>
        get() = submitEvent
    val sortData: LiveData<Resource<ArrayList<ProjectSortData>>>
        get() = sortEvent
    val locationList: LiveData<Resource<ArrayList<LocationList>>>
        get() = locationEvent
    val projectApply: LiveData<Resource<ProjectApplyData>>
        get() = projectApplyEvent

    // Compresses and uploads both ID card photos and the license, then submits
    // the returned image URLs together with the identity and enterprise info.
    @SuppressLint("CheckResult")
    fun newApplySubmit(
        idCard1: String,
        idCard2: String,
        license: String,
        shopInfo: HashMap<String, String>,
        idInfo: HashMap<String, String>,
        map: HashMap<String, Any>
    ) {
        submitEvent.value = Resource.loading()
        StatisticsValue.resetInstaller()
        val disposable =
            Observable.create<List<MultipartBody.Part>> {
                val builder = MultipartBody.Builder()
                builder.setType(MultipartBody.FORM)
                // Only the target paths are taken here; with OkHttp the file body is read when the
                // request is written, so compressing after this point still sends the compressed
                // output.
                val fileCard1 = File(FileConstant.ID_CARD_FRONT_PATH)
                val fileCard2 = File(FileConstant.ID_CARD_BACK_PATH)
                // Each call overwrites a fixed output path, so a later submission replaces the
                // files of an earlier one.
                ImageCompress.compress(idCard1, FileConstant.ID_CARD_FRONT_PATH)
                ImageCompress.compress(idCard2, FileConstant.ID_CARD_BACK_PATH)
                ImageCompress.compress(license, FileConstant.LICENSE_PATH)
                val body1 =
                    RequestBody.create(MediaType.parse("multipart/form-data"), fileCard1)
                val body2 =
                    RequestBody.create(MediaType.parse("multipart/form-data"), fileCard2)
                builder.addFormDataPart("file", fileCard1.name, body1)
                builder.addFormDataPart("file", fileCard2.name, body2)
                val fileShop = File(FileConstant.LICENSE_PATH)
                val body3 =
                    RequestBody.create(MediaType.parse("multipart/form-data"), fileShop)
                builder.addFormDataPart("file", fileShop.name, body3)
                it.onNext(builder.build().parts())
            }.subscribeOn(Schedulers.io()).flatMap {
                // The uploaded parts become a list of URL strings, which are consumed positionally
                // below.
                NewProjectRequest.uploadFiles(it)
            }.subscribe({
                // Only exactly three URLs are mapped, by position; any other count, such as two,
                // sets all three image fields to empty strings, and the submission still goes
                // ahead.
                if (it.isNotEmpty() && it.size == 3) {
                    idInfo["frontImageUrl"] = it[0]
                    idInfo["backImageUrl"] = it[1]
                    shopInfo["imageUrl"] = it[2]
                } else {
                    idInfo["frontImageUrl"] = ""
                    idInfo["backImageUrl"] = ""
                    shopInfo["imageUrl"] = ""
                }
                // The caller's maps are changed in place and nested into map before it is sent.
                map["identityInfo"] = idInfo
                map["enterpriseInfo"] = shopInfo
                // The second request is started from inside the first one's success callback; its
                // Disposable joins the same disposables, so clearing them also cancels it.
                NewProjectRequest.updateEnterprise(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The event gets success only after the enterprise update answers, not
                        // after the upload.
                        StatisticsValue.endInstaller()
                        submitEvent.value = Resource.success(it)
                    }, {
                        // Any other Throwable type leaves the event showing loading.
                        if (it is RequestException) {
                            submitEvent.value = Resource.error(it.code, it.errorMessage)
                        }
                    }).addTo(disposables)
            }, {
                // An upload failure (or a failure in compression) stops the chain before the
                // update request, so updateEnterprise is never called.
                if (it is RequestException) {
                    submitEvent.value = Resource.error(it.code, it.errorMessage)
                }
            })
        disposable.addTo(disposables)
    }

    fun fetchLocationList() {
        // No scheduler is set here, so the threads of doOnSubscribe and of the callbacks depend on
        // the Observable that getLocationList returns.
        val disposable = NewProjectRequest.getLocationList()
            .doOnSubscribe {
                // Runs when the subscription is made, so loading is posted before any result can
                // arrive.
                locationEvent.value = Resource.loading()
            }.subscribe({
                locationEvent.value = Resource.success(it)
            }, {
                if (it is RequestException) {
                    locationEvent.value = Resource.error(it.code, it.errorMessage)
                }
            })
        disposable.addTo(disposables)
    }

    fun fetchProjectApply() {
        // Same loading, success and error flow as fetchLocationList, but for the company audit
        // result, posted to projectApplyEvent.
        val disposable = MallRequest.getLastCompanyAudit()
            .doOnSubscribe {
                projectApplyEvent.value = Resource.loading()
            }.subscribe({
                projectApplyEvent.value = Resource.success(it)
            }, {
                if (it is RequestException) {
                    projectApplyEvent.value = Resource.error(it.code, it.errorMessage)
                }
            })
        disposable.addTo(disposables)
    }

    /**
     * Bundles the plain text fields with the file parts so a single emission carries everything
     * registerB2b needs.
     */
    data class Result(
        val map: HashMap<String, RequestBody>,
        val parts: List<MultipartBody.Part>
    )

    /**
     * Turns the form fields into text RequestBodies with no media type, and optional images into
     * compressed file parts, then emits one Result.
     */
    private class ImageObservable(
        private val name: String,
        private val customerType: String,
        private val customName: String,
        private val customDesc: String,
        private val companyName: String,
        private val province: String,
        private val city: String,
        private val district: String,
        private val address: String,
        private val email: String,
        private val dealerSid: String,
        private val provinceName: String,
        private val cityName: String,
        private val districtName: String,
        private val license: String,
        private val shopPhotos: ArrayList<String>
    ) : ObservableOnSubscribe<Result> {

        override fun subscribe(it: ObservableEmitter<Result>) {
            val richTextMap = HashMap<String, RequestBody>()
            richTextMap["name"] = RequestBody.create(null, name)
            richTextMap["customerType"] = RequestBody.create(null, customerType)
            richTextMap["customName"] = RequestBody.create(null, customName)
            richTextMap["customDesc"] = RequestBody.create(null, customDesc)
            richTextMap["companyName"] = RequestBody.create(null, companyName)
            richTextMap["province"] = RequestBody.create(null, province)
            richTextMap["city"] = RequestBody.create(null, city)
            richTextMap["district"] = RequestBody.create(null, district)
            richTextMap["address"] = RequestBody.create(null, address)
            richTextMap["email"] = RequestBody.create(null, email)
            richTextMap["dealerSid"] = RequestBody.create(null, dealerSid)
            richTextMap["provinceName"] = RequestBody.create(null, provinceName)
            richTextMap["cityName"] = RequestBody.create(null, cityName)
            richTextMap["districtName"] = RequestBody.create(null, districtName)

            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            val file1 = File(FileConstant.ID_CARD_FRONT_PATH)
            val file2 = File(FileConstant.ID_CARD_BACK_PATH)
            // An empty license path skips both compression and the "license" part.
            if (license.isNotEmpty()) {
                ImageCompress.compress(license, FileConstant.LICENSE_PATH)
                val file = File(FileConstant.LICENSE_PATH)
                val fileRequest = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                builder.addFormDataPart("license", file.name, fileRequest)
            }
            // Each non-empty photo uses the output path at the same index, so shopPhotos must not
            // be longer than SHOP_PHOTO_PATHS. Field names are 1-based and keep their positions:
            // ["", "a.jpg"] yields only shopPhoto2.
            for ((index, value) in shopPhotos.withIndex()) {
                if (value.isNotEmpty()) {
                    ImageCompress.compress(value, FileConstant.SHOP_PHOTO_PATHS[index])
                    val file = File(FileConstant.SHOP_PHOTO_PATHS[index])
                    val fileRequest = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                    builder.addFormDataPart("shopPhoto${index + 1}", file.name, fileRequest)
                }
            }
            val parts = builder.build().parts()
            // Emits once without onComplete, the same as the upload Observable in newApplySubmit.
            it.onNext(Result(richTextMap, parts))
        }
    }

    /**
     * Meant for flatMap: it replaces the built Result with the registerB2b request, passing the
     * text map and parts unchanged.
     */
    private class SubmitFunction : Function<Result, Observable<ProjectApplyData>> {
        override fun apply(it: Result): Observable<ProjectApplyData> {
            return MallRequest.registerB2b(it.map, it.parts)
        }
    }

    /**
     * Only ends the installer statistic; it posts nothing to submitEvent, so an observer would
     * need another way to see success.
     */
    private class SubmitSuccessConsumer : Consumer<ProjectApplyData> {
        override fun accept(it: ProjectApplyData) {
            StatisticsValue.endInstaller()
        }
    }

    /**
     * Keeps a reference to the view model so it can post RequestException failures to submitEvent,
     * which is private to the outer class.
     */
    private class SubmitErrorConsumer(private val vm: ApplySubmitVM) : Consumer<Throwable> {

        override fun accept(it: Throwable) {
            if (it is RequestException) {
                vm.submitEvent.value = Resource.error(it.code, it.errorMessage)
            }
        }
    }

    /**
     * Takes a Disposable, so it fits doOnSubscribe and posts loading at subscription time.
     */
    private class SortDataLoading(private val vm: ApplySubmitVM) : Consumer<Disposable> {
        override fun accept(it: Disposable) {
            vm.sortEvent.value = Resource.loading()
        }
    }

    private class SortDataSuccess(private val vm: ApplySubmitVM) : Consumer<ArrayList<ProjectSortData>> {

        override fun accept(it: ArrayList<ProjectSortData>) {
            vm.sortEvent.value = Resource.success(it)
        }
    }

    private class SortDataError(private val vm: ApplySubmitVM) : Consumer<Throwable> {
        /**
         * The parameter type is nullable; the is check also filters out null, so nothing is
         * posted.
         */
        override fun accept(it: Throwable?) {
            if (it is RequestException) {
                vm.sortEvent.value = Resource.error(it.code, it.errorMessage)
            }
        }
    }

    /**
     * The Province classes follow the same loading, success and error pattern as the SortData
     * classes, but post to provinceEvent.
     */
    private class ProvinceLoading(private val vm: ApplySubmitVM) : Consumer<Disposable> {
        override fun accept(it: Disposable) {
            vm.provinceEvent.value = Resource.loading()
        }
    }

    private class ProvinceSuccess(private val vm: ApplySubmitVM) : Consumer<ArrayList<ApplyPositionData>> {
        override fun accept(it: ArrayList<ApplyPositionData>) {
            vm.provinceEvent.value = Resource.success(it)
        }
    }

    private class ProvinceError(private val vm: ApplySubmitVM) : Consumer<Throwable> {
        override fun accept(it: Throwable?) {
            if (it is RequestException) {
                vm.provinceEvent.value = Resource.error(it.code, it.errorMessage)
            }
        }
    }

}
