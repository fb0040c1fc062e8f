/*
 * Turns each Storage update into view-model state. It first publishes the disk status as a
 * successful Resource. It then sets the status text, and in most cases the format text, from
 * localized strings. A disk that is formatting also triggers a progress request.
 */
package hik.pm.business.frontback.device.viewmodel

import hik.pm.business.frontback.R
import hik.pm.frame.gaia.core.Gaia
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.coredata.universal.HddStatus
import hik.pm.service.coredata.universal.Storage
import io.reactivex.functions.Consumer

internal class StorageStatusConsumer(private val model: DeviceStorageViewModel) : Consumer<Storage> {

    override fun accept(storage: Storage) {
        // Runs for every emission, whichever branch follows, wrapping the raw status with no
        // error.
        model._hddStatusLiveData.value = Resource(Status.SUCCESS, storage.hddStatus, null)
        when (storage.hddStatus) {
            // While formatting, formatText is left untouched and getStorageProgress is called with
            // 1.
            HddStatus.FORMATING -> {
                model.statusText = Gaia.applicationContext.getString(R.string.business_fb_kStorageFormatting)
                model.getStorageProgress(1)
            }
            HddStatus.UNFORMATTED -> {
                model.statusText = Gaia.applicationContext.getString(R.string.business_fb_kPleaseFormat)
                model.formatText = Gaia.applicationContext.getString(R.string.business_fb_kFormat)
            }
            HddStatus.NOT_EXIST -> {
                model.statusText = Gaia.applicationContext.getString(R.string.business_fb_kSdNoExist)
                model.formatText = Gaia.applicationContext.getString(R.string.business_fb_kFormat)
            }
            else -> {
                model.statusText = Gaia.applicationContext.getString(R.string.business_fb_kNormalUse)
                model.formatText = Gaia.applicationContext.getString(R.string.business_fb_kFormat)
            }
        }
    }
}
