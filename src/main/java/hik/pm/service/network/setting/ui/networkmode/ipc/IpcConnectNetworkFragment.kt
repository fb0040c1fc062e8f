/*
 * Drives the setup of an IPC camera through the camera's own Wi-Fi hotspot. A connection starts
 * from the mobile entry click, the reconnect button of NetworkConnectDialog or the shared
 * connectSuccessLiveData event, and all three call connectNetwork. connectNetwork checks whether
 * the phone is already on the configured device SSID; if so it runs portal authentication or
 * activation directly, otherwise it first joins the hotspot through WiFiConnecter. Results come
 * back through LiveData observers that call configureWifi and advance RequestDialog step by step:
 * step 1 is the configure result, step 2 is the rejoin of the network and step 3 is the SADP
 * search finding the device. The view models must exist before the listeners and observers that
 * read them are set, and pending Handler runnables and dialogs are cleared in onDestroyView.
 */
package hik.pm.service.network.setting.ui.networkmode.ipc

import android.net.wifi.WifiInfo
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.service.cb.network.business.external.NetworkConfigManager
import hik.pm.service.cb.network.business.external.NetworkConfigParam
import hik.pm.service.cd.network.entity.APLoginInfo
import hik.pm.service.network.setting.R
import hik.pm.service.network.setting.databinding.ServiceNcIpcConnectNetworkFragmentBinding
import hik.pm.service.network.setting.ui.Event
import hik.pm.service.network.setting.ui.networkmode.OnNetworkStatusListener
import hik.pm.service.network.setting.ui.networkmode.viewmodel.ActiveDeviceViewModel
import hik.pm.service.network.setting.ui.networkmode.viewmodel.SADPSearchViewModel
import hik.pm.service.network.setting.ui.widget.NetworkConnectDialog
import hik.pm.service.network.setting.ui.widget.RequestDialog
import hik.pm.service.network.setting.util.WiFiConnecter
import hik.pm.tool.utils.NetworkUtil
import hik.pm.widget.sweettoast.SweetToast
import hik.pm.widget.sweettoast.preset.ErrorSweetToast
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast

class IpcConnectNetworkFragment : Fragment() {
    private lateinit var viewModel: IpcConnectNetworkViewModel
    private lateinit var sadpViewModel: SADPSearchViewModel
    /**
     * Fragment-scoped, so activation state lasts only as long as this fragment.
     */
    private lateinit var activateViewModel: ActiveDeviceViewModel
    /**
     * Activity-scoped, so it is shared with other fragments of the same activity through its
     * LiveData fields and SSID values.
     */
    private lateinit var networkViewModel: IpcNetworkViewModel

    private lateinit var binding: ServiceNcIpcConnectNetworkFragmentBinding

    /**
     * Created on the first hotspot connection and reused for every later one, retries included.
     */
    private var wifiConnecter: WiFiConnecter? = null

    private lateinit var connectDialog: NetworkConnectDialog
    /**
     * Null whenever no loading toast is showing, because dismissLoadingToast clears the reference.
     */
    private var loadingToast: SweetToast? = null
    /**
     * Built once in showRequestDialog and reused; onDestroyView clears it so the next view gets a
     * fresh one.
     */
    private var requestDialog: RequestDialog? = null
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; it
     * only runs the one-second dialog swaps.
     */
    private val handler = Handler()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.service_nc_ipc_connect_network_fragment,
            container, false
        )

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // All four view models are obtained before initConnectDialog, since the listeners and
        // observers set there use every one of them.
        viewModel = ViewModelProviders.of(this).get(IpcConnectNetworkViewModel::class.java)
        activateViewModel = ViewModelProviders.of(this).get(ActiveDeviceViewModel::class.java)
        // Scoped to the activity rather than to this fragment, so it can share events with sibling
        // screens.
        networkViewModel = ViewModelProviders.of(requireActivity()).get(IpcNetworkViewModel::class.java)
        sadpViewModel = ViewModelProviders.of(this).get(SADPSearchViewModel::class.java)
        binding.setViewModel(viewModel)
        // Within this class, only WiFiConnecter's onFinish and showErrorMessage enable the entry
        // again, so the first attempt usually comes from connectSuccessLiveData rather than a
        // click.
        disableMobileEntry()
        initConnectDialog()
    }

    private fun disableMobileEntry() {
        binding.mobileLayout.isEnabled = false
        binding.mobileTv.isEnabled = false
    }

    private fun initConnectDialog() {
        viewModel.loadNetworkConfig(requireContext())
        // The dialog must exist before setClickListeners, because that method registers its status
        // listener on it.
        connectDialog = NetworkConnectDialog(requireContext(), 2, false)

        // 设置监听事件
        setClickListeners()

        observeViewModels()
    }

    private fun setClickListeners() {
        // requireView works here because onActivityCreated runs after onCreateView has returned
        // the root.
        requireView().findViewById<TextView>(R.id.copyPasswordTv).setOnClickListener {
            viewModel.copyToClipboard(requireContext(), viewModel.getApPassword())
        }

        requireView().findViewById<FrameLayout>(R.id.mobileLayout).setOnClickListener {
            // If the phone is already on the device hotspot, it goes straight to portal
            // authentication or activation; otherwise the dialog asks the user to join the hotspot
            // first.
            if (isConnectedToDevice()) {
                // do connect
                connectNetwork(false, viewModel.getApSsid(), viewModel.getApPassword())
            } else {
                // 手机未连接到设备热点，显示连接弹框
                connectDialog.showConnectWifiDialog()
            }
        }

        requireView().findViewById<LinearLayout>(R.id.confirmBtn).setOnClickListener {
            // Only sets the shared flag; acting on it is left to observers of the activity-scoped
            // view model.
            networkViewModel.resetConfirmedLiveData.setValue(true)
        }

        connectDialog.setNetworkStatusListener(object : OnNetworkStatusListener {
            override fun cancelConfig() {
                // Cancelling the configuration notifies NetworkConfigManager's listeners; nothing
                // is torn down locally.
                NetworkConfigManager.getInstance().notifyConfigNetworkListeners()
            }

            override fun releaseConfig() {}

            override fun onActiveDeviceClick() {}

            override fun onConfigureKnownClick() {}

            override fun onReissueClick() {}

            override fun onReconnectClick() {
                // 用户点击了连接重试，重新连接热点
                if (isConnectedToDevice()) {
                    // do connect
                    connectNetwork(false, viewModel.getApSsid(), viewModel.getApPassword())
                } else {
                    // Unlike the mobile entry, a failed check here posts a toast event to the
                    // shared view model instead of reopening the connect dialog.
                    networkViewModel.toastEventLiveData.setValue(Event(true))
                }
            }

            override fun onWifiConnectClick() {}

            override fun onApConnectClick() {}

            override fun onWiredConnectClick() {}

            override fun activeDevice(password: String, deviceSerial: String) {
                // Activation with the password the user entered; its outcome arrives through
                // getActivateResultLiveData.
                activateViewModel.activate(password, deviceSerial)
            }

            override fun login(apLoginInfo: APLoginInfo) {}

            override fun onVerificationTick() {}
        })
    }

    private fun observeViewModels() {
        // Fires for the result of configureWifi or portalAuth; success marks step 1 and starts the
        // retry connection.
        viewModel.getResult().observe(this, Observer { isSuccess ->
            // 隐藏加载提示
            dismissLoadingToast()
            if (isSuccess) {
                // retryConnect below runs with isRetry true, so onConnected marks step 2 and
                // starts the SADP search.
                requestDialog?.setStepStatus(1, true)
                // 发起重试连接
                retryConnect()
            } else {
                requestDialog?.setStepStatus(1, false)
                // 显示连接失败提示弹框
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        requestDialog?.dismiss()
                        connectDialog.showConfigureFailDialog()
                    }
                }, 1000)
            }
        })

        sadpViewModel.ipcLiveData.observe(this, Observer<Event<Boolean>> { event ->
            val isSuccess = event.consume()
            // Only true reacts; false or null leaves the search running and the dialog as it is.
            if (isSuccess == true) {
                // 停止当前的搜索任务
                sadpViewModel.cancelSearchTask()
                requestDialog?.setStepStatus(3, true)
                // 显示连接成功提示弹框
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        requestDialog?.dismiss()
                        connectDialog.showConfigureDialog()
                    }
                }, 1000)
            }
        })

        // 监听激活操作的状态
        activateViewModel.getActiveDeviceLiveData().observe(this, Observer {
            // Result of activateFixedIpDevices; null means the event gave no value, and the
            // observer then does nothing.
            val isSuccess = it.consume()
            if (isSuccess != null) {
                if (isSuccess) {
                    // An already activated device goes straight to Wi-Fi configuration; otherwise
                    // the activation dialog asks for a password and its activeDevice callback
                    // calls activate.
                    if (activateViewModel.isActivated()) {
                        // 显示加载弹框
                        showRequestDialog()

                        viewModel.configureWifi(
                                networkViewModel.currentSsid,
                                networkViewModel.pendingSsid)

                    } else {
                        dismissLoadingToast()
                        connectDialog.showActiveDeviceDialog(viewModel.getDeviceSerial())
                    }
                } else {
                    dismissLoadingToast()
                    // do show error
                    showErrorToast("配置失败")
                }
            }
        })

        // 监听SDK激活结果
        activateViewModel.getActivateResultLiveData().observe(this, Observer {
            // Result of the password activation started from the dialog; success continues with
            // the same configureWifi call as the already activated path.
            val isSuccess = it.consume()
            if (isSuccess != null) {
                if (isSuccess) {
                    connectDialog.updateActiveState(true)
                    // 显示加载弹框
                    showRequestDialog()

                    viewModel.configureWifi(
                            networkViewModel.currentSsid,
                            networkViewModel.pendingSsid)
                } else {
                    showErrorToast("激活失败")
                    connectDialog.updateActiveState(false)
                }
            }
        })

        // 接收连接成功事件
        networkViewModel.connectSuccessLiveData.observe(this, Observer<Boolean> {
            if (it) {
                connectNetwork(false, viewModel.getApSsid(), viewModel.getApPassword())
            }
        })

        // 接收切换网络事件
        networkViewModel.navigateLiveData.observe(this, Observer<Boolean> {
            // 该页面在回到当前界面时判断是否已经连接至当前设备，
            // 如果已经连接至当前设备，设置按钮文字为-【配置】
            if (isConnectedToDevice()) {
                binding.mobileTv.text = getString(R.string.service_nc_kConfigNetwork)
            }
        })
    }

    private fun showLoadingToast(@StringRes textId: Int) {
        // Built lazily and not cancelable, so the user cannot dismiss it while a connection is in
        // progress.
        if (loadingToast == null) {
            loadingToast = MaterialLoadingSweetToast(requireContext())
            loadingToast!!.setCancelable(false)
        }

        loadingToast!!.setDetailsRes(textId)
        loadingToast!!.show()
    }

    private fun dismissLoadingToast() {
        if (loadingToast != null) {
            loadingToast!!.dismiss()
            // Clearing the reference makes the next showLoadingToast build a fresh toast instead
            // of reusing a dismissed one.
            loadingToast = null
        }
    }

    private fun showErrorToast(errorMessage: String) {
        val sweetToast = ErrorSweetToast(context)
                .setTitle(errorMessage)
                .enableDefaultTimeout()
                .setCancelableOnTouchOutside(true)

        sweetToast.show()
    }

    /**
     * The direct branch runs only for a first attempt while the phone is already on the device
     * hotspot. For example, isConnectedToDevice true with isRetry true still takes the
     * WiFiConnecter branch, because a retry must always rejoin the network it is given.
     */
    private fun connectNetwork(isRetry: Boolean, apSsid: String, apPassword: String) {
        if (isConnectedToDevice() && !isRetry) {
            if (viewModel.getApMode() == NetworkConfigParam.APMode.AP_MODE_NO_ACTIVATE) {
                // open portal
                showRequestDialog()
                viewModel.portalAuth(networkViewModel.currentSsid, networkViewModel.pendingSsid)
            } else {
                // do activate
                activateViewModel.activateFixedIpDevices()
            }
        } else {
            if (wifiConnecter == null)
                wifiConnecter = WiFiConnecter(requireContext())

            wifiConnecter?.connect(apSsid, apPassword, object : WiFiConnecter.ActionListener {
                override fun onStart(ssid: String) {
                    // A retry runs under the open RequestDialog, so no loading toast is stacked on
                    // it.
                    if (!isRetry) {
                        showLoadingToast(R.string.service_nc_kNetworking)
                    }

                    // The mobile entry stays disabled until onFinish, which blocks a second
                    // concurrent connection from a click.
                    binding.mobileLayout.isEnabled = false
                    binding.mobileTv.isEnabled = false
                }

                override fun onConnected(connectionInfo: WifiInfo) {
                    // The first attempt opens the step dialog; a retry marks step 2 and starts
                    // searching for the device through SADP.
                    if (!isRetry) {
                        // 显示加载弹框
                        showRequestDialog()
                    } else {
                        // 显示第二步配置结果
                        requestDialog?.setStepStatus(2, true)
                        // 开始搜索目标设备
                        sadpViewModel.activateDevice()
                    }
                }

                override fun onFinish() {
                    dismissLoadingToast()
                    // The view can be destroyed before the connection finishes; in that case the
                    // controls are left untouched.
                    val root = view ?: return
                    root.findViewById<FrameLayout>(R.id.mobileLayout).isEnabled = true
                    root.findViewById<TextView>(R.id.mobileTv).isEnabled = true

                    // 关闭所有连接弹框
                    if (isRetry) {
                        // After a retry finishes, the request dialog closes, the SADP search is
                        // cancelled and the configure-point dialog is shown.
                        dismissAllDialogs()
                    }
                }

                override fun onResult(isSupport: Boolean, step: Int) {
                    // Only first attempts map result steps; a retry's outcome is reported through
                    // onConnected and the SADP observer.
                    if (isRetry) return

                    when (step) {
                        // Step 0 continues exactly as the direct branch of connectNetwork; steps 1
                        // to 4 map to the string resources named below, and any other step does
                        // nothing.
                        0 -> {
                            if (viewModel.getApMode() == NetworkConfigParam.APMode.AP_MODE_NO_ACTIVATE) {
                                // open portal
                                viewModel.portalAuth(networkViewModel.currentSsid, networkViewModel.pendingSsid)
                            } else {
                                // do activate
                                activateViewModel.activateFixedIpDevices()
                            }
                        }
                        1 -> showErrorMessage(R.string.service_nc_kPasswordError)
                        2, 3 -> showErrorMessage(R.string.service_nc_kSearchHotspotFail)
                        4 -> showErrorMessage(R.string.service_nc_kConnectHostPot)
                    }
                }
            })
        }
    }

    private fun showErrorMessage(@StringRes id: Int) {
        // If the phone did reach the device SSID anyway, the error is suppressed; otherwise the
        // toast shows and the mobile entry is enabled for another try.
        if (!isConnectedToDevice()) {
            val errorMessage = requireContext().getString(id)
            showErrorToast(errorMessage)

            binding.mobileLayout.isEnabled = true
            binding.mobileTv.isEnabled = true
        }
    }

    private fun retryConnect() {
        // Passes the shared currentSsid and pendingSsid as the SSID and password arguments, with
        // isRetry true.
        connectNetwork(true, networkViewModel.currentSsid, networkViewModel.pendingSsid)
    }


    /**
     * True only when Wi-Fi is connected, the SSID is non-empty and it equals configParam.ssid. For
     * example, SSID "A" against configured "A" gives true, while a null configParam gives false.
     */
    private fun isConnectedToDevice(): Boolean {
        if (!NetworkUtil.isWifiConnected(requireContext()))
            return false

        val wifiSsid = NetworkUtil.getWifiSsid(requireContext())
        if (TextUtils.isEmpty(wifiSsid)) return false

        val configParam = NetworkConfigManager.getInstance().configParam

        return configParam?.run {
            wifiSsid == this.ssid
        } ?: false
    }

    private fun showRequestDialog() {
        // The step dialog replaces any loading toast, so the two are never shown together.
        dismissLoadingToast()
        if (requestDialog == null) {
            requestDialog = RequestDialog(requireActivity(), 30)
            // 回调时关闭所有弹框
            requestDialog?.cancelListener = {
                dismissAllDialogs()
            }
        }
        requestDialog?.show()
    }

    private fun dismissAllDialogs() {
        requestDialog?.dismiss()
        // The search is cancelled along with the dialog, so no SADP result can arrive later and
        // update a closed dialog.
        sadpViewModel.cancelSearchTask()
        connectDialog.showConfigurePointDialog()
    }

    override fun onDestroyView() {
        // Passing null removes every pending runnable, so no delayed dialog swap runs after the
        // view is gone.
        handler.removeCallbacksAndMessages(null)
        dismissLoadingToast()
        requestDialog?.dismiss()
        // Clearing the reference makes the next view build a new RequestDialog with its cancel
        // listener set again.
        requestDialog = null
        super.onDestroyView()
    }

    companion object {

    }

}
