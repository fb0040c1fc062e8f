/*
 * Backs a supplement-light settings screen for one device, looked up by serial in the shared
 * FrontBackStore. The init block seeds the bindable fields from the device's image capability and
 * current light mode. switchLight and setLightMode send a mode through ImageChannelBusiness and
 * report loading, success or failure through one-shot events that the view observes as LiveData.
 * On success the bindings are refreshed from device.currentLightMode, not from the mode that was
 * requested, so they show whatever the stored device object holds after the call.
 */
package hik.pm.business.frontback.device.viewmodel

import android.content.Context

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData

import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.corebusiness.frontback.ImageChannelBusiness
import hik.pm.service.coredata.frontback.entity.FrontBackDevice
import hik.pm.service.coredata.frontback.entity.SupplementLightMode
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.corerequest.base.RequestException

import io.reactivex.android.schedulers.AndroidSchedulers

internal class SupplementLightViewModel(param: Map<*, *>) : BaseViewModel() {
  private val context: Context
  private val imageChannelBusiness: ImageChannelBusiness
  private val deviceSerial: String
  private val device: FrontBackDevice

  private val switchEvent = SingleLiveEvent<Resource<Boolean>>()
  private val modeEvent = SingleLiveEvent<Resource<Boolean>>()
  private val lightEvent = SingleLiveEvent<Resource<Boolean>>()

  val irLightSupported: ObservableField<Boolean>
  val fullColorMode: ObservableField<SupplementLightMode>

  var currentLightMode: ObservableField<SupplementLightMode>
  var closeLightVisible: ObservableField<Boolean>
  val irLightVisible: ObservableField<Boolean>
  var lightOnVisible: ObservableField<Boolean>

  var whiteLightEnabled: ObservableField<Boolean>
  val whiteLightMin: ObservableInt
  val whiteLightMax: ObservableInt

  init {
    // The caller must put a Context under KEY_APPLICATION and a String under KEY_DEVICE_SERIAL, or
    // these casts throw.
    this.context = param["KEY_APPLICATION"] as Context
    deviceSerial = param["KEY_DEVICE_SERIAL"] as String

    imageChannelBusiness = ImageChannelBusiness(deviceSerial)

    // The store must already hold a device for this serial, or construction throws.
    device = FrontBackStore.instance.getDevice(deviceSerial)!!

    irLightSupported = ObservableField(device.imageCapability.isSupportIrLight)
    fullColorMode = ObservableField(device.imageCapability.currentFullColorMode)

    currentLightMode = ObservableField(device.currentLightMode)
    // This is shown only for a device without IR support whose mode is CLOSE; with IR support it
    // stays false whatever the mode.
    closeLightVisible =
      ObservableField(
        !device.imageCapability.isSupportIrLight && device.currentLightMode == SupplementLightMode.CLOSE
      )
    // This is true only when the device supports IR and the light is in some mode other than
    // CLOSE.
    irLightVisible =
      ObservableField(device.imageCapability.isSupportIrLight && device.currentLightMode != SupplementLightMode.CLOSE)
    lightOnVisible = ObservableField(device.currentLightMode != SupplementLightMode.CLOSE)

    // White-light controls are enabled for both WHITE_LIGHT and COLOR_WHITE_LIGHT.
    whiteLightEnabled =
      ObservableField(device.currentLightMode == SupplementLightMode.WHITE_LIGHT || device.currentLightMode == SupplementLightMode.COLOR_WHITE_LIGHT)
    whiteLightMin = ObservableInt(device.imageCapability.whiteLightMin)
    whiteLightMax = ObservableInt(device.imageCapability.whiteLightMax)
  }

  fun getSwitchEvent(): LiveData<Resource<Boolean>> {
    return switchEvent
  }

  fun getModeEvent(): LiveData<Resource<Boolean>> {
    return modeEvent
  }

  fun getLightEvent(): LiveData<Resource<Boolean>> {
    return lightEvent
  }

  fun switchLight(isChecked: Boolean) {
    // Checked sends the capability's full-colour mode and unchecked sends CLOSE, so fullColorMode
    // must be non-null when turning the light on.
    disposables.add(imageChannelBusiness.setSupplementLightMode(if (isChecked) fullColorMode.get()!! else SupplementLightMode.CLOSE)
      .doOnSubscribe {
        // Loading is posted when the request is subscribed, before any result arrives.
        switchEvent.value = Resource.loading()
      }
      .subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        {
          switchEvent.value = Resource(Status.SUCCESS, true, null)
          currentLightMode.set(device.currentLightMode)
          whiteLightEnabled.set(device.currentLightMode == SupplementLightMode.WHITE_LIGHT || device.currentLightMode == SupplementLightMode.COLOR_WHITE_LIGHT)
          // After a switch, close-light visibility depends only on the mode, unlike at
          // construction, where IR support is also checked.
          closeLightVisible.set(device.currentLightMode == SupplementLightMode.CLOSE)
          irLightVisible.set(device.currentLightMode != SupplementLightMode.CLOSE)
        },
        {
          it.printStackTrace()
          // lightOnVisible changes only here, on failure: on for any mode except CLOSE.
          lightOnVisible.set(device.currentLightMode != SupplementLightMode.CLOSE)
          it as RequestException
          // The failure event carries no data, only the request's errorPair.
          switchEvent.value = Resource(Status.FAILED, null, it.errorPair)
        }
      ))
  }


  fun onIndexSelected(index: Int) {

  }

  fun setLightMode(mode: SupplementLightMode) {
    disposables.add(
      imageChannelBusiness.setSupplementLightMode(mode)
        .doOnSubscribe {
          modeEvent.value = Resource.loading()
        }
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          // Only the mode and white-light state are refreshed here; the visibility flags keep
          // their values.
          currentLightMode.set(device.currentLightMode)
          whiteLightEnabled.set(device.currentLightMode == SupplementLightMode.WHITE_LIGHT || device.currentLightMode == SupplementLightMode.COLOR_WHITE_LIGHT)
          modeEvent.value = Resource(Status.SUCCESS, true, null)
        }, {
          it.printStackTrace()
          it as RequestException
          modeEvent.value = Resource(Status.FAILED, null, it.errorPair)
        })
    )
  }
}
