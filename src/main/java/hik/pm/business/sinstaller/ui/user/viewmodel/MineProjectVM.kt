/*
 * Lets a screen change the project contact and upload a picture, publishing each request's
 * progress as a Resource on a one-shot event that observers read through a LiveData getter. Each
 * action sets loading when subscribed, then success with the response, or error with the code and
 * message of a RequestException. The picture is compressed and sent as a multipart form with a
 * type field, off the main thread, with results delivered on the main thread. Every subscription
 * is kept in the inherited disposables container.
 */
package hik.pm.business.sinstaller.ui.user.viewmodel

import androidx.lifecycle.LiveData
import hik.pm.business.sinstaller.ui.user.utils.FileConstant
import hik.pm.business.sinstaller.ui.user.utils.image.ImageCompress
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.sentinelsinstaller.base.BaseViewModel
import hik.pm.service.sentinelsinstaller.base.Resource
import hik.pm.service.sentinelsinstaller.base.SingleLiveEvent
import hik.pm.service.sentinelsinstaller.request.code
import hik.pm.service.sentinelsinstaller.request.errorMessage
import hik.pm.service.sentinelsinstaller.request.mineproject.MineProjectRequest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MineProjectVM : BaseViewModel() {
    /**
     * 请求结果缓存对象
     */
    private val changeEvent: SingleLiveEvent<Resource<Any>> = SingleLiveEvent()
    /**
     * Carries the picture upload state, and its success payload is the String the upload returns.
     */
    private val imageEvent: SingleLiveEvent<Resource<String>> = SingleLiveEvent()

    fun getChangeResult(): LiveData<Resource<Any>> {
        return changeEvent
    }
    fun getImageResult(): LiveData<Resource<String>> {
        return imageEvent
    }

    /**
     * 更换联系人
     */
    fun changeContact(name: String, phone: String) {


        /**
         * 配置更换联系人参数
         */
        val paramsMap = HashMap<String, String>()
        // Empty fields are left out of the map, so only non-empty values are sent, and if both are
        // empty the request gets an empty map.
        if (name.isNotEmpty())  paramsMap["contactName"] = name
        if (phone.isNotEmpty())  paramsMap["contactPhone"] = phone


        /**
         * 请求服务
         */
        val disposable = MineProjectRequest.updateUserInfo(paramsMap)
            .doOnSubscribe {
                changeEvent.setValue(Resource.loading())
            }
            .subscribe({
                changeEvent.setValue(Resource.success(it))
            }, {
                // Only a RequestException produces an error Resource, and any other throwable sets
                // no value.
                if (it is RequestException) {
                    changeEvent.setValue(Resource.error(it.code, it.errorMessage))
                }
            })
        disposable.addTo(disposables)
    }

    /**
     * 修改图片
     */
    fun changeImage(imageFile: String, type: String) {

        /**
         * 压缩图片并转换为上传格式后上传
         */

        val disposable = Observable.create<List<MultipartBody.Part>>{
            val builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
            // The part is built from the file at COMPRESSED_IMAGE_PATH, the same path passed to
            // compress as its second argument, so compress must have returned before that file is
            // read.
            ImageCompress.compress(imageFile, FileConstant.COMPRESSED_IMAGE_PATH)
            val file = File(FileConstant.COMPRESSED_IMAGE_PATH)

            builder.addFormDataPart("type", type)

            builder.addFormDataPart("pic", file.name,
                RequestBody.create(MediaType.parse("image/jpg"), file))
            builder.build().parts().let { parts ->
                it.onNext(parts)
            }

        }
            .subscribeOn(Schedulers.io())
            .flatMap {
                // Runs on the io thread where the parts were emitted and turns them into the
                // upload request.
                MineProjectRequest.uploadPictures(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe{
                imageEvent.setValue(Resource.loading())
            }
            .subscribe({
                imageEvent.setValue(Resource.success(it))
            }, {
                if (it is RequestException) {
                    imageEvent.setValue(Resource.error(it.code, it.errorMessage))
                }
            })
        disposable.addTo(disposables)


    }

    companion object {
        /**
         * These are private vars with no setter here, so the getters always return "1" and "2".
         */
        private var typeOne = "1"
        private var typeTwo = "2"

        fun getTypeOne(): String {
            return typeOne
        }
        fun getTypeTwo(): String {
            return typeTwo
        }
    }

}
