/*
 * Holds a device's subsystems for a multi-select picker: display names, selected zero-based
 * indices and a summary text bound through selectedText. loadSubSystems must run first, because
 * the index lookups read subSystemList, which starts empty. subscribeSelection runs a
 * caller-supplied request. On success it commits the chosen indices and text. Every stage is
 * posted to resultLiveData as a one-shot Event.
 */
package hik.pm.business.isapialarmhost.viewmodel

import android.app.Application

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import hik.pm.business.isapialarmhost.R
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice
import hik.pm.service.coredata.alarmhost.entity.SubSystem
import hik.pm.service.isapi.error.ErrorManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

open class MultiSubSystemViewModel(application: Application) : BaseViewModel(application) {

    val resultLiveData = MutableLiveData<Event<Resource<IntArray>>>()
    val selectedText = ObservableField<String>()
    private var subSystemList = ArrayList<SubSystem>()
    val subSystemNames = ArrayList<String>()
    val selectedSubSystems = ArrayList<Int>()

    /**
     * subSystems holds one-based numbers, stored as zero-based indices; [1,3] becomes [0,2]. Names
     * and selections are appended to the lists, not replaced.
     */
    fun loadSubSystems(device: AlarmHostDevice, subSystems: IntArray) {
        subSystemList = device.subSystemListWithClone
        subSystemList.forEach {
            subSystemNames.add(application.resources.getString(R.string.business_isah_kSubSystem) + it.subSystemNo)
        }

        subSystems.forEach {
            selectedSubSystems.add(it - 1)
        }

        val s = buildSubSystemText(subSystems)
        selectedText.set(s)
    }

    /**
     * Both schedulers are the main thread, so LiveData.value is set on the thread it requires. The
     * emitted Boolean is ignored. Success carries the zero-based indices. Error carries the mapped
     * HTTP error message with null data.
     */
    fun subscribeSelection(observable: Observable<Boolean>, selects: Set<Int>) {
        compositeDisposable.add(observable.doOnSubscribe {
            resultLiveData.value = Event(Resource.loading(null))
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    selectedText.set(buildSelectionText(selects))
                    selectedSubSystems.clear()
                    selectedSubSystems.addAll(selects)
                    resultLiveData.value = Event(Resource.success(selects.toIntArray()))
                }, {
                    it.printStackTrace()
                    var resource: Resource<IntArray> = Resource.error(ErrorManager.getInstance().toBaseHttpError(it).errorMessage, null)
                    resultLiveData.value = Event(resource)
                }))
    }

    /**
     * Maps zero-based indices to subsystem numbers. With numbers [1,2,4] and selects {0,2}, it
     * returns [1,4], in set iteration order.
     */
    public fun getSubSystemNos(selects: Set<Int>): IntArray {
        val arrays = ArrayList<Int>()
        selects.forEach {
            arrays.add(subSystemList[it].subSystemNo)
        }
        return arrays.toIntArray()
    }

    /**
     * Only counts are compared against subSystemList. With 4 subsystems, [2,5] yields the label
     * followed by 2, a comma, then the label followed by 5. The final deleteCharAt drops the
     * trailing comma.
     */
    private fun buildSubSystemText(subSystems: IntArray): String {
        val builder = StringBuilder()
        when {
            subSystems.isEmpty() -> builder.append(application.resources.getString(R.string.business_isah_kNoAssociateSubSystem))
            subSystems.size >= subSystemList.size -> builder.append(application.resources.getString(R.string.business_isah_kAllSubSystem))
            else -> {
                subSystems.forEach {
                    builder.append(application.resources.getString(R.string.business_isah_kSubSystem) + it)
                    builder.append(",")
                }
                builder.deleteCharAt(builder.length - 1)
            }
        }
        return builder.toString()

    }

    /**
     * Same rules as buildSubSystemText, but it looks up each zero-based index in subSystemNames
     * instead of printing a number.
     */
    private fun buildSelectionText(set: Set<Int>): String {
        val builder = StringBuilder()

        when {
            set.isEmpty() -> builder.append(application.resources.getString(R.string.business_isah_kNoAssociateSubSystem))
            set.size >= subSystemList.size -> builder.append(application.resources.getString(R.string.business_isah_kAllSubSystem))
            else -> {
                set.forEach {
                    builder.append(subSystemNames[it])
                    builder.append(",")
                }
                builder.deleteCharAt(builder.length - 1)
            }
        }

        return builder.toString()
    }

    /**
     * Returns the stored zero-based indices, not subsystem numbers.
     */
    fun getSelectedSubSystemNos():IntArray=selectedSubSystems.toIntArray()

}
