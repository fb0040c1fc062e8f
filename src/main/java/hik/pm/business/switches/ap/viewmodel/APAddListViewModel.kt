/*
 * Turns the AC controller's list of not-yet-added APs into display entries and adds them to the
 * cloud one at a time, reporting progress per index. startAddingDevices runs the adds in a
 * viewModelScope coroutine and publishes loading, success or error events through
 * resourceLiveData. It also publishes the growing list of finished indexes. cancelAddingDevices
 * stops the job and marks every remaining index as an error. retainFailedDevices then trims both
 * the controller's list and apDeviceList down to the entries that did not succeed, ready for a
 * retry.
 */
package hik.pm.business.switches.ap.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import hik.pm.service.adddevice.presentation.Event
import hik.pm.service.adddevice.presentation.Resource
import hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel
import hik.pm.service.cloud.device.domain.AddDeviceInteractor
import hik.pm.service.cloud.device.domain.AddDeviceParam
import hik.pm.service.coredata.switches.ac.ACDeviceInfo
import hik.pm.service.coredata.switches.ac.APDeviceData
import hik.pm.service.coredata.switches.ac.ApInfo
import hik.pm.service.coredata.switches.ac.Status
import hik.pm.service.coredata.switches.store.SwitchStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class APAddListViewModel(deviceSerial: String) : ViewModel() {

    private var addDeviceJob: Job? = null

    /**
     * The serial must map to an ACDeviceInfo in SwitchStore, or construction throws.
     */
    private val acDeviceInfo: ACDeviceInfo = SwitchStore.instance.getDevice(deviceSerial) as ACDeviceInfo
    private val apNoAddedList = acDeviceInfo.apNoAddedList

    // 已选设备（包括失败的设备）
    var apDeviceList: ArrayList<APDeviceData> = buildApDeviceList()

    // 业务层设备列表
    private lateinit var deviceList: List<DeviceAddViewModel>

    private var currentIndex = 0

    val addDeviceInteractor = AddDeviceInteractor()

    val resourceLiveData = MutableLiveData<Event<Resource<Int>>>()

    private val finishedIndexes = ArrayList<Int>()
    val finishedIndexesLiveData = MutableLiveData<ArrayList<Int>>()

    // 添加设备
    fun startAddingDevices() {
        // Reported indexes are positions in this freshly built list, which follows the order of
        // apNoAddedList.
        deviceList = buildApDeviceList()
            .map { device ->
                DeviceAddViewModel().apply {
                    deviceType = device.deviceType
                    serialNo = device.deviceSerial
                    verifyCode = device.verifyCode
                }
            }

        // Cleared so indexes finished in an earlier run are not reported again.
        finishedIndexes.clear()

        // Each execute call is awaited before the next device starts, so devices are added
        // strictly in order. The job is cancelled with the ViewModel.
        addDeviceJob = viewModelScope.launch {
            deviceList.forEachIndexed { index, addViewModel ->
                currentIndex = index

                resourceLiveData.value = Event(Resource.loading(index))

                val param = AddDeviceParam(addViewModel.serialNo, addViewModel.verifyCode)
                val result = addDeviceInteractor.execute(param)


                // A result with data counts as success; its store entry gets the chosen type.
                result.data?.let {
                    SwitchStore.instance.getDevice(addViewModel.serialNo)?.let { device ->
                        device.cloudDevice?.let { cloudDevice ->
                            cloudDevice.type = addViewModel.deviceType
                            // Example: type "X" and serial "123" give the name "X(123)".
                            if (cloudDevice.name.isEmpty()) cloudDevice.name = addViewModel.deviceType + "(" + addViewModel.serialNo + ")"
                        }
                    }
                    resourceLiveData.value = Event(Resource.success(index))

                    finishedIndexes.add(index)
                    // The same list instance is posted after each device.
                    finishedIndexesLiveData.value = finishedIndexes
                }

                // Errors are checked separately from data and also count the index as finished.
                result.error?.let {
                    resourceLiveData.value = Event(Resource.error(it.description, index))

                    finishedIndexes.add(index)
                    finishedIndexesLiveData.value = finishedIndexes
                }
            }
        }
    }

    fun buildApDeviceList(): ArrayList<APDeviceData> {
        val deviceList = ArrayList<APDeviceData>()
        apNoAddedList.forEach {
            APDeviceData(it.apName, it.apStatus == "online", it.apModel, it.apSeqNum, it.apOpCode)
                .let { apData ->
                    deviceList.add(apData)
                }
        }

        return deviceList
    }

    /**
     * Returns true when no job has been started yet.
     */
    fun isAddJobFinished(): Boolean = addDeviceJob?.isCompleted ?: true

    fun cancelAddingDevices() {
        if (isAddJobFinished()) return

        addDeviceJob?.cancel()

        // Example: with 5 devices and cancellation during index 2, indexes 2, 3 and 4 each get an
        // error event with the fixed pending label.
        if (currentIndex < deviceList.size) {
            (currentIndex until deviceList.size).forEach {
                resourceLiveData.value = Event(Resource.error("待添加", it))

                finishedIndexes.add(it)
                finishedIndexesLiveData.value = finishedIndexes
            }
        }
    }


    /**
     * Keeps only entries whose status is not SUCCESS. It matches apDeviceList to the controller's
     * ApInfo entries by serial number, and returns true when no failed entries remain.
     */
    fun retainFailedDevices(): Boolean {
        val failedList = ArrayList<ApInfo>()
        apDeviceList.forEach {
            apNoAddedList.forEach { it1 ->
                if ((it.deviceSerial == it1.apSeqNum) && it.status != Status.SUCCESS) {
                    failedList.add(it1)
                }
            }
        }

        // Writing back to the controller means the next buildApDeviceList or startAddingDevices
        // sees only the failed APs.
        acDeviceInfo.apNoAddedList.clear()
        acDeviceInfo.apNoAddedList.addAll(failedList)

        val temp = apDeviceList.filter { it.status != Status.SUCCESS }
        apDeviceList.clear()
        apDeviceList.addAll(temp)

        // Statuses are reset so the retained entries start the next attempt blank.
        apDeviceList.forEach { it.status = Status.EMPTY }

        return failedList.isEmpty()
    }
}
