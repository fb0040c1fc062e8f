/*
 * Drives a device network-setup flow in which device search, activation, login and Wi-Fi
 * configuration each lead into the next step through LiveData events. onCreate gets the view
 * models, builds the NetworkConnectDialog, passes the dialog's timers into the Wi-Fi view model
 * and registers every observer; onActivityCreated then attaches the dialog's button listener. Each
 * observer unwraps a one-shot Event and either starts the next view-model call or shows a failure
 * screen. param.needVerify picks between the connect dialog's countdown screens and a
 * RequestDialog. Subclasses supply connectType and may override onNetworkReady and
 * onNetworkFailed, which the dialog's retry and next buttons call.
 */
package hik.pm.service.network.setting.ui.networkmode.fragment

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.cb.network.business.external.NetworkConfigManager
import hik.pm.service.cb.network.business.external.NetworkConfigParam
import hik.pm.service.cd.network.entity.APLoginInfo
import hik.pm.service.cd.network.entity.APWifi
import hik.pm.service.network.setting.R
import hik.pm.service.network.setting.external.NetworkConfigRoute
import hik.pm.service.network.setting.statistics.StatisticsValue
import hik.pm.service.network.setting.ui.Event
import hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkViewModel
import hik.pm.service.network.setting.ui.networkmode.OnNetworkStatusListener
import hik.pm.service.network.setting.ui.networkmode.SelectNetworkModeActivity
import hik.pm.service.network.setting.ui.networkmode.networktype.NetworkType
import hik.pm.service.network.setting.ui.networkmode.solar.AddDeviceViewModel
import hik.pm.service.network.setting.ui.networkmode.viewmodel.APWifiConfigViewModel
import hik.pm.service.network.setting.ui.networkmode.viewmodel.ActiveDeviceViewModel
import hik.pm.service.network.setting.ui.networkmode.viewmodel.SADPSearchViewModel
import hik.pm.service.network.setting.ui.networkmode.viewmodel.WifiConfigViewModel
import hik.pm.service.network.setting.ui.widget.NetworkConnectDialog
import hik.pm.service.network.setting.ui.widget.RequestDialog
import hik.pm.tool.utils.NetworkUtil
import hik.pm.widget.modify.dialog.ModifyNameDialog
import hik.pm.widget.modify.dialog.OnShowingListener
import hik.pm.widget.sweettoast.SweetToast
import hik.pm.widget.sweettoast.preset.ErrorSweetToast

/**
 * Base for the network-mode fragments; the subclass only chooses connectType and reacts to the two
 * network hooks.
 */
abstract class BaseFragment : Fragment() {
    /**
     * Read inside onCreate to build the dialog and set up the Wi-Fi view model, so the subclass
     * must be able to return it by then; the listener compares it with 2 to pick the AP branch.
     */
    abstract val connectType: Int
    /**
     * Scoped to the activity, so it is shared with anything else in the same activity that asks
     * for it, unlike the fragment-scoped view models below.
     */
    lateinit var deviceConnectNetworkViewModel: DeviceConnectNetworkViewModel
    lateinit var activeDeviceViewModel: ActiveDeviceViewModel
    lateinit var wifiConfigViewModel: WifiConfigViewModel
    lateinit var sadpSearchViewModel: SADPSearchViewModel
    lateinit var connectDialog: NetworkConnectDialog
    /**
     * Taken from the NetworkConfigManager singleton in onCreate; its needVerify flag decides, in
     * almost every observer, whether progress shows in connectDialog or in the RequestDialog.
     */
    lateinit var param: NetworkConfigParam
    lateinit var apWifiConfigViewModel: APWifiConfigViewModel

    /**
     * Built lazily by showModifyNameDialog and set back to null by dismissModifyNameDialog, so the
     * next show builds a fresh dialog.
     */
    private var modifyNameDialog: ModifyNameDialog? = null
    private lateinit var addDeviceViewModel: AddDeviceViewModel
    private var sweetToast: SweetToast? = null
    /**
     * Created once by showRequestDialog and then reused; it stays null until that method runs.
     */
    private var requestDialog: RequestDialog? = null

    /**
     * The order matters: view models and the dialog must exist before observeViewModels registers
     * observers that use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceConnectNetworkViewModel =
            ViewModelProviders.of(requireActivity()).get(DeviceConnectNetworkViewModel::class.java)
        // Fragment-scoped, so a new fragment instance gets its own add-device state.
        addDeviceViewModel = ViewModelProviders.of(this).get(AddDeviceViewModel::class.java)
        activeDeviceViewModel = ViewModelProviders.of(this).get(
            ActiveDeviceViewModel::class.java
        )
        wifiConfigViewModel = ViewModelProviders.of(this).get(WifiConfigViewModel::class.java)
        // A local copy, so the abstract property is read once for the dialog and the setup call.
        val connectType = connectType
        connectDialog =
            NetworkConnectDialog(
                requireContext(),
                connectType,
                false
            )
        // The dialog's handlers are passed into setup, which is why the dialog has to be built
        // before the Wi-Fi view model is set up.
        val timeHandler = connectDialog.timeHandler
        wifiConfigViewModel.setup(
            false,
            connectType,
            timeHandler,
            connectDialog.verificationTimeHandler
        )
        // The SADP and AP Wi-Fi view models are created for every connectType, because the
        // observers registered below read them. The listener methods check connectType 2 for the AP flow.
        sadpSearchViewModel = ViewModelProviders.of(this).get(SADPSearchViewModel::class.java)
        apWifiConfigViewModel = ViewModelProviders.of(this).get(APWifiConfigViewModel::class.java)
        // Later code reads needVerify from this field; isConnectedToAp instead fetches the
        // parameter again on each call.
        param = NetworkConfigManager.getInstance().networkConfigParam
        // Observers are registered before the name observers below; all use this fragment as
        // lifecycle owner.
        observeViewModels()

        // The connect dialog is dismissed for every name result, including states other than
        // SUCCESS and FAILED, which do nothing else.
        addDeviceViewModel.getNameLiveData().observe(this, Observer<Resource<String>> { resource ->
            val status = resource.state
            connectDialog.dismiss()
            if (status == Status.SUCCESS) {
                // On success the fetched name becomes the initial text of the rename dialog.
                showModifyNameDialog(resource.data!!)
            } else if (status == Status.FAILED) {
                val error = resource.error

                // this error code is handed over to NetworkConfigRoute instead of being shown as a toast
                if (error!!.errorCode == 120010) {
                    NetworkConfigRoute.getInstance()
                        .notifyError(error.description)
                } else {
                    showErrorToast(error.description)
                }
            }
        })

        // Results of the rename request are shown inside the rename dialog that
        // showModifyNameDialog created.
        addDeviceViewModel.getModifyNameLiveData().observe(this, Observer<Resource<Boolean>> { resource ->
            val status = resource.state
            if (status == Status.SUCCESS) {
                modifyNameDialog!!.showSuccess()
            } else if (status == Status.FAILED) {
                val error = resource.error

                modifyNameDialog!!.showError(error!!.description)
            }
        })
    }

    /**
     * The listener is attached here, after onCreate has built connectDialog and every view model
     * it calls.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initConnectDialogListener()
    }

    /**
     * Maps the dialog's user actions onto view-model calls and the subclass hooks.
     */
    private fun initConnectDialogListener() {
        connectDialog.setNetworkStatusListener(object : OnNetworkStatusListener {
            override fun onDismissed() {}

            // When the dialog reports the search as done, it switches to its countdown and
            // search-done screens and stops the Wi-Fi connect attempt.
            override fun onSearchDone() {
                connectDialog.showCountDownDialog()
                connectDialog.showSearchDone()
                wifiConfigViewModel.stopConnect()
            }

            override fun onSearchCancel() {
                sadpSearchViewModel.cancelSearchTask()
            }

            // For connectType 2 a retry only goes ahead if the phone has joined the configured AP;
            // posting true to the SADP connection result re-enters the connectionLiveData
            // observer. Other types restart the countdown and call onNetworkFailed.
            override fun onRetryConnect() {
                if (connectType == 2) {
                    if (isConnectedToAp()) {
                        sadpSearchViewModel.postConnectionResult(true)
                    } else {
                        deviceConnectNetworkViewModel.showToast(connectType)
                    }
                } else {
                    connectDialog.showCountDownDialog()
                    this@BaseFragment.onNetworkFailed()
                }
            }

            // Login details entered in the dialog go to the AP view model; its answer comes back
            // through loginResult.
            override fun onLoginInfo(apLoginInfo: APLoginInfo) {
                apWifiConfigViewModel.loginDevice(apLoginInfo)
            }

            // Activation goes through the active-device view model; the result arrives on its
            // activateResultLiveData.
            override fun onActivate(password: String, deviceSerial: String) {
                activeDeviceViewModel.activate(password, deviceSerial)
            }

            // Like retry, but for connectType 2 with the AP joined it calls onNetworkReady; other
            // types call onNetworkFailed.
            override fun onConnectNext() {
                if (connectType == 2) {
                    if (isConnectedToAp()) {
                        this@BaseFragment.onNetworkReady()
                    } else {
                        deviceConnectNetworkViewModel.showToast(2)
                    }
                } else {
                    this@BaseFragment.onNetworkFailed()
                }
            }

            override fun onWifiConfigCancel() {
                wifiConfigViewModel.cancel()
            }

            // The three selection callbacks only forward a mode code to the shared view model's
            // showToast.
            override fun onSelectHttp() {
                deviceConnectNetworkViewModel.showToast(1)
            }

            override fun onSelectIsapi() {
                deviceConnectNetworkViewModel.showToast(2)
            }

            override fun onSelectAp() {
                deviceConnectNetworkViewModel.showToast(0)
            }

            override fun onAddSmartNetBox() {
                addDeviceViewModel.addSmartNetBox()
            }
        })
    }

    /**
     * Registers every flow observer; in each one, a null event or a null from consume ends
     * handling without any UI change.
     */
    private fun observeViewModels() {
        // Connection result: on true the countdown starts unless needVerify is set, then HTTP mode
        // marks the search done and activates fixed-IP devices while other modes stop the search;
        // on false the search task is cancelled.
        sadpSearchViewModel.connectionLiveData.observe(this,
            Observer<Event<Boolean>?> { event ->
                if (event != null) {
                    val b = event.consume()
                    if (b != null) {
                        if (b) {
                            if (!param.needVerify) {
                                connectDialog.showCountDownDialog()
                            }
                            if (deviceConnectNetworkViewModel.isHttpMode) {
                                connectDialog.showSearchDone()
                                activeDeviceViewModel.activateFixedIpDevices()
                            } else {
                                sadpSearchViewModel.stopSearch()
                            }
                        } else {
                            sadpSearchViewModel.cancelSearchTask()
                        }
                    }
                }
            })
        // SADP activation result: success marks the search done only without needVerify; failure
        // only dismisses the toast, and only when needVerify is set.
        sadpSearchViewModel.activateResultLiveData.observe(this,
            Observer<Event<Boolean>?> { event ->
                if (event != null) {
                    val b = event.consume()
                    if (b != null) {
                        if (b) {
                            if (!param.needVerify) {
                                connectDialog.showSearchDone()
                            }
                        } else if (param.needVerify) {
                            dismissToast()
                        }
                    }
                }
            })
        // Active-device result: if the device is already activated, Wi-Fi is configured over ISAPI
        // at deviceUrl; if not, the activation dialog opens for the found address; a failed
        // request shows the error and, without needVerify, the back-to-network failure screen.
        activeDeviceViewModel.activeDeviceLiveData.observe(this,
            Observer<Event<Boolean>?> { event ->
                if (event != null) {
                    val b = event.consume()
                    if (b != null) {
                        if (b) {
                            if (activeDeviceViewModel.isActivated) {
                                if (!param.needVerify) {
                                    connectDialog.showBindDone()
                                } else {
                                    showRequestDialog()
                                }
                                val deviceUrl = activeDeviceViewModel.deviceUrl
                                val apWifiName = deviceConnectNetworkViewModel.apWifiName
                                val apPassword = deviceConnectNetworkViewModel.apPassword
                                apWifiConfigViewModel.configWifiByIsapi(
                                    deviceUrl,
                                    apWifiName,
                                    apPassword
                                )
                            } else {
                                if (param.needVerify) {
                                    dismissToast()
                                } else {
                                    connectDialog.stopCountDown()
                                    connectDialog.stopRotateAnimation()
                                }
                                connectDialog.showActiveDeviceDialog(
                                    sadpSearchViewModel.deviceAddress
                                )
                            }
                        } else {
                            showErrorToast("请求失败")
                            if (!param.needVerify) {
                                connectDialog.stopRotateAnimation()
                                connectDialog.stopCountDown()
                                connectDialog.showBackNetworkFailDialog()
                            } else {
                                dismissToast()
                            }
                        }
                    }
                }
            })
        // Activation result: on success the dialog marks the device active and apMode chooses
        // ISAPI or fixed-IP configuration; a null or any other mode falls through to the login
        // dialog.
        activeDeviceViewModel.activateResultLiveData.observe(this,
            Observer<Event<Boolean>?> { event ->
                if (event != null) {
                    val b = event.consume()
                    if (b != null) {
                        if (b) {
                            connectDialog.updateActiveState(true)
                            val apMode = deviceConnectNetworkViewModel.apMode
                            if (apMode != null) {
                                when (apMode) {
                                    NetworkConfigParam.APMode.AP_MODE_ISAPI -> {
                                        val device = sadpSearchViewModel.sadpDevice
                                        val ip = device.getIPV4Address()
                                        var port = device.httpPort
                                        port = if (port == 0) 80 else port
                                        // Without an address the device's hotspot address is used (setting device.ap.url).
                                        val url = if (TextUtils.isEmpty(ip)) System.getProperty("device.ap.url", "http://192.168.1.1/") else "http://$ip:$port/"
                                        if (!param.needVerify) {
                                            connectDialog.showCountDownDialog()
                                            connectDialog.showSearchDone()
                                        } else {
                                            showRequestDialog()
                                        }
                                        val apWifiName = deviceConnectNetworkViewModel.apWifiName
                                        val apPassword = deviceConnectNetworkViewModel.apPassword
                                        apWifiConfigViewModel.configWifiByIsapi(
                                            url,
                                            apWifiName,
                                            apPassword
                                        )
                                        // Returning here keeps the ISAPI case from also reaching
                                        // the login dialog below.
                                        return@Observer
                                    }
                                    NetworkConfigParam.APMode.AP_MODE_HTTP -> {
                                        if (!param.needVerify) {
                                            connectDialog.showCountDownDialog()
                                            connectDialog.showSearchDone()
                                        } else {
                                            showRequestDialog()
                                        }
                                        val apWifiName = deviceConnectNetworkViewModel.apWifiName
                                        val apPassword = deviceConnectNetworkViewModel.apPassword
                                        apWifiConfigViewModel.configWifiOnFixedIps(
                                            apWifiName,
                                            apPassword
                                        )
                                        // Returning here keeps the fixed-IP case from also
                                        // reaching the login dialog below.
                                        return@Observer
                                    }
                                    else -> {
                                    }
                                }
                            }
                            connectDialog.showLoginDialog(
                                sadpSearchViewModel.sadpDevice.ipV4Address,
                                sadpSearchViewModel.sadpDevice.port
                            )
                        } else {
                            // A failed activation is marked in the dialog and reported to
                            // statistics as a failed AP-mode configuration.
                            connectDialog.updateActiveState(false)
                            StatisticsValue.reportConfigResult(
                                NetworkType.AP_NETWORK_MODEL,
                                false
                            )
                        }
                    }
                }
            })
        // Result of modifying the SADP device: success configures over ISAPI in ISAPI mode or
        // opens the login dialog otherwise; failure opens the activation dialog.
        sadpSearchViewModel.modifyResultLiveData.observe(this,
            Observer<Event<Boolean>?> { event ->
                if (event != null) {
                    val b = event.consume()
                    if (b != null) {
                        if (b) {
                            // With no SADP device stored, the event is consumed and nothing else
                            // happens.
                            val device = sadpSearchViewModel.sadpDevice ?: return@Observer
                            val ip = device.getIPV4Address()
                            var port = device.httpPort
                            // Same port rule as above: 0 becomes 80 before the URL is built.
                            port = if (port == 0) 80 else port
                            // Without an address the device's hotspot address is used (setting device.ap.url).
                            val url = if (TextUtils.isEmpty(ip)) System.getProperty("device.ap.url", "http://192.168.1.1/") else "http://$ip:$port/"
                            if (deviceConnectNetworkViewModel.isIsapiMode) {
                                if (!param.needVerify) {
                                    connectDialog.showBindDone()
                                } else {
                                    showRequestDialog()
                                }
                                val apWifiName = deviceConnectNetworkViewModel.apWifiName
                                val apPassword = deviceConnectNetworkViewModel.apPassword
                                apWifiConfigViewModel.configWifiByIsapi(
                                    url,
                                    apWifiName,
                                    apPassword
                                )
                            } else {
                                if (param.needVerify) {
                                    dismissToast()
                                } else {
                                    connectDialog.stopCountDown()
                                    connectDialog.stopRotateAnimation()
                                }
                                connectDialog.showLoginDialog(
                                    device.getIPV4Address(),
                                    device.port
                                )
                            }
                        } else {
                            if (param.needVerify) {
                                dismissToast()
                            } else {
                                connectDialog.stopCountDown()
                                connectDialog.stopRotateAnimation()
                            }
                            connectDialog.showActiveDeviceDialog(
                                sadpSearchViewModel.deviceAddress
                            )
                        }
                    }
                }
            })
        // Login result: on success an APWifi is built from the AP name with fixed mode, security
        // and signal values and sent to configWifi with the AP password; on failure it reports
        // statistics and shows a login error.
        apWifiConfigViewModel.loginResult.observe(this,
            Observer<Event<Boolean>?> { event ->
                if (event != null) {
                    val b = event.consume()
                    if (b != null) {
                        if (b) {
                            connectDialog.updateLoginState(true)
                            val wifi = APWifi()
                            wifi.ssid = deviceConnectNetworkViewModel.apWifiName
                            wifi.mode = 0
                            wifi.security = 4
                            wifi.signalStrength = 100
                            if (!param.needVerify) {
                                connectDialog.showCountDownDialog()
                                connectDialog.showSearchDone()
                            } else {
                                showRequestDialog()
                            }
                            apWifiConfigViewModel.configWifi(
                                wifi,
                                deviceConnectNetworkViewModel.apPassword
                            )
                        } else {
                            connectDialog.updateLoginState(false)
                            StatisticsValue.reportConfigResult(
                                NetworkType.AP_NETWORK_MODEL,
                                false
                            )
                            showErrorToast("登录失败")
                        }
                    }
                }
            })
        // Wi-Fi connect result: success is reported to statistics and shows the configure screen;
        // failure shows the back-to-network failure screen.
        wifiConfigViewModel.connectLiveData.observe(this,
            Observer<Event<Boolean>?> { booleanEvent ->
                if (booleanEvent != null) {
                    val isSuccessObj = booleanEvent.consume()
                    if (isSuccessObj != null) {
                        if (isSuccessObj) {
                            StatisticsValue.reportConfigResult(
                                NetworkType.AP_NETWORK_MODEL,
                                true
                            )
                            connectDialog.showConfigureDialog()
                        } else {
                            connectDialog.showBackNetworkFailDialog()
                        }
                    }
                }
            })
        // The add-device page is opened for both true and false; only true reports the start
        // duration first.
        wifiConfigViewModel.enterAddDeviceLiveData.observe(this,
            Observer<Event<Boolean>?> { booleanEvent ->
                if (booleanEvent != null) {
                    val isSuccessObj = booleanEvent.consume()
                    if (isSuccessObj != null) {
                        if (isSuccessObj) {
                            StatisticsValue.reportStartDuration()
                        }
                        addDeviceViewModel.enterAddDevicePage(activity)
                    }
                }
            })
        // Only a true result acts; false and null leave the dialog as it is.
        wifiConfigViewModel.resultLiveData.observe(this,
            Observer<Event<Boolean>?> { event ->
                if (event != null) {
                    val aBoolean = event.consume()
                    if (aBoolean != null && aBoolean) {
                        connectDialog.showConfigurePointDialog()
                    }
                }
            })
        // When an IPC is found, the search task is cancelled and step 3 is marked done in the
        // request dialog.
        sadpSearchViewModel.ipcLiveData.observe(this,
            Observer<Event<Boolean>?> { event ->
                if (event != null) {
                    val aBoolean = event.consume()
                    if (aBoolean != null) {
                        if (aBoolean) {
                            sadpSearchViewModel.cancelSearchTask()

                            requestDialog!!.setStepResult(3,true)
                            // Handler() binds to the current thread's looper, here the main thread
                            // that delivers LiveData; after 1000 ms the request dialog closes and
                            // the IPC-found screen opens.
                            Handler().postDelayed({
                                requestDialog!!.dismiss()
                                connectDialog.showIpcFoundDialog()
                            }, 1000)

                        }
                    }
                }
            })
    }

    /**
     * The initial text is used only when the dialog is built, so a call made while a cached dialog
     * exists shows that dialog again with its old text.
     */
    fun showModifyNameDialog(data: String) {
        if (modifyNameDialog == null) {
            modifyNameDialog = ModifyNameDialog.Builder(requireContext())
                .setCancelColor(R.color.service_nc_modify_dialog)
                .setInitialText(data)
                .build()
            modifyNameDialog!!.setOnShowingListener(object : OnShowingListener {
                override fun onConfirm(newName: String) {
                    addDeviceViewModel.modifyDeviceName(newName)
                }

                // Cancel and finish both close the dialog and the activities; they differ only in
                // which NetworkConfigRoute notification follows.
                override fun onCancel() {
                    dismissModifyNameDialog()
                    finishActivity()
                    NetworkConfigRoute.getInstance()
                        .notifyStart()
                }

                override fun onFinish() {
                    dismissModifyNameDialog()
                    finishActivity()
                    NetworkConfigRoute.getInstance().notifyFinish()
                }
            })
        }
        modifyNameDialog!!.show()
    }

    /**
     * Setting the field to null makes the next showModifyNameDialog build a new dialog with the
     * current name.
     */
    fun dismissModifyNameDialog() {
        if (modifyNameDialog != null) {
            modifyNameDialog!!.dismiss()
            modifyNameDialog = null
        }
    }

    private fun dismissToast() {
        if (sweetToast != null) {
            sweetToast!!.dismiss()
            sweetToast = null
        }
    }

    /**
     * The toast is dismissed first; the cancel listener, added only when the dialog is first
     * built, cancels Wi-Fi configuration, shows the cancelled screen and closes this dialog.
     */
    private fun showRequestDialog() {
        dismissToast()
        if (requestDialog == null) {
            requestDialog = RequestDialog(requireActivity(), 60)
            requestDialog!!.setCancelListener {
                wifiConfigViewModel.cancel()
                connectDialog.showRequestCancelledDialog()
                requestDialog!!.dismiss()
            }
        }
        requestDialog!!.show()
    }

    /**
     * Hook for subclasses, called from the dialog's next action when connectType is 2 and the AP
     * is joined; empty by default.
     */
    open fun onNetworkReady() {}

    /**
     * Hook for subclasses, called from retry and next when connectType is not 2; empty by default.
     */
    open fun onNetworkFailed() {}

    /**
     * Error toasts close after the default timeout or on a touch outside them.
     */
    private fun showErrorToast(title: String) {
        ErrorSweetToast(context)
            .setTitle(title)
            .enableDefaultTimeout()
            .setCancelableOnTouchOutside(true)
            .show()
    }

    /**
     * True only when Wi-Fi is connected, the SSID is non-empty and it equals the configured ssid;
     * for example, a phone on another network, or no configuration parameter at all, gives false.
     */
    fun isConnectedToAp(): Boolean {
        if (!NetworkUtil.isWifiConnected(requireContext())) {
            return false
        }
        val ssid = NetworkUtil.getWifiSsid(requireContext())
        if (TextUtils.isEmpty(ssid)) {
            return false
        }
        val param = NetworkConfigManager.getInstance().networkConfigParam

        return if (param != null) {
            ssid == param.ssid
        } else false
    }

    /**
     * Closes the host activity and, if its static instance is set, the mode-selection activity as
     * well.
     */
    private fun finishActivity() {
        requireActivity().finish()
        if (SelectNetworkModeActivity.instance != null) {
            SelectNetworkModeActivity.instance!!.finish()
        }
    }
}
