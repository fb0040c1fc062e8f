/*
 * Lists a recorder's channels as a two-column grid of play windows and controls playing them all
 * at once. onCreate reads the device serial and restores a per-serial preference that chooses
 * between all channels and only proxy-bound channels, then asks the view model for channel data.
 * The cameraInfo observer builds the windows, copies each channel's online state and applies the
 * chosen mode. playWindowControllers holds one controller per selected camera, and playList is the
 * subset handed to the adapter; that same list object is cleared and refilled, never reassigned,
 * and a notify call follows. Play-all passes mobile-network and verification-code checks, and the
 * scroll range decides which windows play.
 */
package hik.pm.business.augustus.video.main.nvr

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import hik.pm.business.augustus.video.R
import hik.pm.business.augustus.video.constant.NvrErrorState
import hik.pm.business.augustus.video.databinding.BusinessAvActivityNvrDetailBinding
import hik.pm.business.augustus.video.dialog.InputVerifyCodeDialog
import hik.pm.business.augustus.video.entity.CameraInfo
import hik.pm.business.augustus.video.entity.CameraInfoEx
import hik.pm.business.augustus.video.main.ViewModelFactory
import hik.pm.business.augustus.video.main.ipc.IPCDetailActivity
import hik.pm.business.augustus.video.main.list.PlayState
import hik.pm.business.augustus.video.main.list.PlayWindow
import hik.pm.business.augustus.video.main.list.PlayWindowController
import hik.pm.business.augustus.video.main.list.VideoListAdapter
import hik.pm.business.augustus.video.manager.PlayCameraManager
import hik.pm.business.augustus.video.util.MobileNetworkNotifier
import hik.pm.business.frontback.api.IFrontBackApi
import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.cloud.device.model.safeSupportIndex
import hik.pm.service.coredata.frontback.entity.NVRDeviceInfo
import hik.pm.service.coredata.frontback.nvr.DeviceState
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.corerequest.frontback.EzvizApi
import hik.pm.service.ezviz.sdkextensions.http.RetrofitEzvizHelper
import hik.pm.service.hikcloud.account.AccountType
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.service.sentinelsinstaller.data.device.DeliverStatus
import hik.pm.service.statistics.DeviceMainStatistics
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.tool.utils.SharedPreferenceUtil
import hik.pm.tool.utils.persisitence.EncryptionType
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class NVRDetailActivity : BaseActivity() {
    private lateinit var viewModel: NVRDetailViewModel
    private lateinit var binding: BusinessAvActivityNvrDetailBinding
    /**
     * Recorder serial from the launching intent; it keys the cloud lookup, the view model, the
     * mode preference and both settings pages.
     */
    private var deviceSerial = ""
    /**
     * True while play-all is active; onPause, onResume and scroll idling act on windows only then,
     * and item clicks keep their position only when it is false.
     */
    private var allPlaying: Boolean = false

    /**
     * One controller per camera in PlayCameraManager's selected list, rebuilt by loadPlayWindows;
     * playList is always drawn from it.
     */
    private var playWindowControllers: ArrayList<PlayWindowController> = ArrayList()
    /**
     * Windows shown by the adapter: either every controller, or only those whose streamType
     * matches a proxy channel id.
     */
    private var playList = ArrayList<PlayWindowController>()
    private lateinit var videoListAdapter: VideoListAdapter
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Upper bound for the loops over windows; it is set to the selected camera count, then to
     * playList.size whenever a mode is applied.
     */
    private var windowCount = 64
    /**
     * Whether all channels are listed rather than only proxy-bound ones; persisted under the
     * serial plus "_NVR", with true as the default.
     */
    private var allPlayEnabled: Boolean = true
    private val invalidPosition = -1
    /**
     * Position of the window opened for detail or settings, kept so onActivityResult can redraw
     * that one item; it stays invalidPosition while play-all is on.
     */
    private var currentOperatePosition = invalidPosition
    private val sharePlayWindowTag = "sharePlayWindow"

    /**
     * Visible range taken from the grid layout manager on scrolls; before any scroll both are 0,
     * so only position 0 counts as visible to the play methods.
     */
    private var firstVisiblePosition = 0
    private var lastVisiblePosition = 0
    private var visibleCount = 0

    /**
     * Cloud record for the serial, looked up once here; when null the three support flags and the
     * no-permission check fall back to false and the share button stays visible.
     */
    private var cloudDevice: CloudDevice? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarTranslucent(this)
        binding = DataBindingUtil.setContentView(this, R.layout.business_av_activity_nvr_detail)
        deviceSerial = intent.getStringExtra("KEY_NVR_DEVICE_NO")
        cloudDevice = HikCloudDeviceRepository.instance.getDevice(deviceSerial)
        val params = mapOf("DEVICE_SERIAL" to deviceSerial)
        viewModel = ViewModelProvider(this, ViewModelFactory(params))[NVRDetailViewModel::class.java]
        allPlayEnabled = SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION).getValue("${deviceSerial}_NVR", true)
        // Windows are built exactly once at startup: here when all-play is on, otherwise in the
        // cameraInfo observer, which in turn only refreshes the header in this case.
        if (allPlayEnabled) {
            loadPlayWindows()
        } else {
            updateDeviceHeader()
        }
        initObserver()
        // The no-network page is shown up front, but the channel requests below are still sent.
        if (!isNetworkAvailable(this)) {
            showErrorState(true, NvrErrorState.NO_NETWORK)
        }
        updateVersionFeatures()

        // Creates videoListAdapter and gridLayoutManager, which bindListeners and the observer
        // callbacks both use, so it must come before bindListeners.
        initRecyclerView()
        bindListeners()
    }

    // 检查是否有网络连接
    fun isNetworkAvailable(context: Context): Boolean {
        // Get the ConnectivityManager system service
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Get the active network information
        val networkInfo = cm.activeNetworkInfo
        // Return true if the active network is available
        return networkInfo != null && networkInfo.isAvailable
    }


    /**
     * Subscribes to the two view-model results. deviceInfo errors are ignored; a cameraInfo error
     * hides the channel switch, rebuilds the full window list and stops the refresh spinner.
     */
    private fun initObserver() {
        viewModel.deviceInfo.handleEvent(onSuccess = {
            it?.let { updateDeviceInfo(it) }
        }, onError = { _, _ ->

        }
        )
        viewModel.cameraInfo.handleEvent(onSuccess = {
            it?.let {
                binding.chanelSwitch.visibility = View.VISIBLE
                binding.chanelHint.visibility = View.VISIBLE
                if (allPlayEnabled) {
                    updateDeviceHeader()
                } else {
                    loadPlayWindows()
                }
                // applyAllPlayMode is called explicitly because setting isChecked to the value it
                // already has does not fire the change listener.
                binding.chanelSwitch.isChecked = allPlayEnabled
                applyAllPlayMode(allPlayEnabled)
                // Matches each window to a channel by comparing cameraInfo.streamType with the
                // channel id; a window with no matching channel is marked online by default.
                // Example: a window with streamType 3 and a channel with id 3 reported offline
                // gets DeviceState(false, that channel's detect result).
                for (controller in playWindowControllers) {
                    var bFind = false
                    for (cameraInfo in it.cameraList) {
                        if (controller.cameraInfo.streamType == cameraInfo.id) {
                            bFind = true
                            break
                        }
                    }
                    if (bFind) {
                        // If several channels share the id, the last one's state wins.
                        for (info in it.cameraList.filter { channel -> controller.cameraInfo.streamType == channel.id }) {
                            controller.deviceState = DeviceState(info.online, info.chanDetectResult)
                        }
                    } else {

                        controller.deviceState = DeviceState(true)
                    }
                }

                // Names, serials and online status come from the same response; updateDeviceInfo
                // also stops the refresh spinner.
                updateDeviceInfo(it.deviceInfo)

            }
        }, onError = { _, _ ->
            binding.chanelSwitch.visibility = View.INVISIBLE
            binding.chanelHint.visibility = View.INVISIBLE
            loadPlayWindows()
            videoListAdapter.notifyDataSetChanged()
            if (binding.refreshLayout.isRefreshing) {
                binding.refreshLayout.isRefreshing = false
            }
        }
        )
    }

    /**
     * Status 1 counts as online. Each channel's ipcSerial and webCameraName are copied onto the
     * window whose streamType equals its channelNo (webCameraName goes into serialNumber). They
     * are also copied onto the camera with the same cameraNo in viewModel.frontBackDevice, so the
     * list and the stored device show the same names.
     */
    private fun updateDeviceInfo(deviceInfo: NVRDeviceInfo?) {
        if (deviceInfo == null) return
        updateOnlineState(deviceInfo.status == 1)
        // 根据CanelNo更新名称和序列号
        for (cameraChannel in playWindowControllers) {
            val cameraList = deviceInfo.cameraList
                    ?.filter { cameraChannel.cameraInfo.streamType == it.channelNo }
            cameraList?.forEach {
                cameraChannel.cameraInfo.setExtraInfo(it.ipcSerial)
                cameraChannel.cameraInfo.serialNumber = it.webCameraName
            }
        }
        viewModel.frontBackDevice?.let {
            it.cameras?.forEach { camera ->
                deviceInfo.cameraList?.filter {
                    camera.cameraNo == it.channelNo

                }?.forEach {
                    // Null fields keep the stored camera's old values, while the window update
                    // above assigns them without a null check.
                    it.ipcSerial?.let { ipcSerial ->
                        camera.ipcSerialNo = ipcSerial
                    }
                    it.webCameraName?.let { cameraName ->
                        camera.cameraName = cameraName
                    }

                }
            }
        }
        videoListAdapter.notifyDataSetChanged()
        if (binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.isRefreshing = false
        }
    }

    /**
     * Fills the header from locally stored device data, so it can show before any response; with
     * no stored device it reads as offline, which also opens the offline page.
     */
    private fun updateDeviceHeader() {
        binding.deviceName.text = viewModel.getDeviceName()
        binding.deviceType.text = viewModel.frontBackDevice?.deviceType
        updateOnlineState(viewModel.frontBackDevice?.isOnline ?: false)
    }

    /**
     * Rebuilds the controllers from PlayCameraManager's selected cameras, using the application
     * context, and resets playList to all of them.
     */
    private fun loadPlayWindows() {
        updateDeviceHeader()
        val selectedCameras = PlayCameraManager.getInstance().selectedCameras
        // Follows the selected count here; applyAllPlayMode narrows it to playList.size
        // afterwards.
        windowCount = selectedCameras.size

        playWindowControllers = ArrayList()
        var checkTitle = true
        var checkPoint = true
        var title = getString(R.string.business_av_video_list)
        for (info in selectedCameras) {
            playWindowControllers.add(PlayWindowController(this.applicationContext, info))
            if (checkTitle) {
                val name = info.name
                if (checkPoint) {
                    title = name
                    checkPoint = false
                } else if (name != title) {
                    title = getString(R.string.business_av_video_list)
                    checkTitle = false
                }
            }
        }
        playList.clear()
        playList.addAll(playWindowControllers)
    }

    /**
     * Windows are paused only while play-all is active; onResume restarts just the ones in the
     * last visible range.
     */
    override fun onPause() {
        super.onPause()
        if (allPlaying) {
            pausePlayWindows()
        }
    }

    override fun onResume() {
        super.onResume()
        if (allPlaying) {
            resumePlayWindows()
        }
    }

    override fun initViews() {
    }

    /**
     * Stopping takes effect at once, while starting goes through checkNetworkAndPlay, which may
     * end in a prompt instead of playback.
     */
    private fun togglePlayAll() {
        // 停止播放所有window
        if (allPlaying) {
            binding.playAllBtn.setText(R.string.business_av_play_all)
            allPlaying = false
            pausePlayWindows()
        } else {
            // 如果是运营商网络，需要弹框提示
            checkNetworkAndPlay()
        }
    }

    /**
     * There are three outcomes. On an unacknowledged mobile connection the tip layout is shown and
     * nothing plays until playButton is tapped. Otherwise, if the view model needs an encryption
     * password, the code dialog opens. Otherwise playback starts. The acknowledgement lives on the
     * shared notifier instance, so later calls skip the tip.
     */
    private fun checkNetworkAndPlay() {
        val isMobile = isMobileNetworkConnected()
        val mobileNetworkNotifier = MobileNetworkNotifier.getInstance()
        val isNotified = mobileNetworkNotifier.isNotified
        if (isMobile && !isNotified) {
            binding.mobileNetTipLayout.visibility = View.VISIBLE
        } else {
            binding.mobileNetTipLayout.visibility = View.GONE
            if (viewModel.isEncryptPasswordNeeded) {
                showEzvizVerifyDialog()
            } else {
                startPlayAll()
            }
        }
    }

    /**
     * Reports the network type, switches the button text and allPlaying, and sets RESULT_OK for
     * the caller before starting the visible windows.
     */
    private fun startPlayAll() {
        DeviceMainStatistics.reportNetType(if (isMobileNetworkConnected()) "蜂窝移动网络" else "Wi-Fi")
        // 开启播放所有window
        binding.playAllBtn.setText(R.string.business_av_stop_play_all)
        allPlaying = true
        setResult(Activity.RESULT_OK)
        refreshVisiblePlayWindows()
    }

    /**
     * 是否是运营商网络连接
     */
    private fun isMobileNetworkConnected(): Boolean {
        // Only a connected active network of TYPE_MOBILE counts; with no network or a disconnected
        // one the result is false, so startPlayAll reports Wi-Fi in that case too.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (null != networkInfo) {
            if (networkInfo.isConnected) {
                return networkInfo.type == ConnectivityManager.TYPE_MOBILE
            }
        }
        return false
    }

    /**
     * Wires the header buttons, the channel switch, scroll tracking and the adapter callbacks; it
     * relies on videoListAdapter and gridLayoutManager already existing.
     */
    private fun bindListeners() {
        binding.ivSet.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Request code 104; a RESULT_OK reply makes onActivityResult finish this screen.
                Gaia.getApi(IFrontBackApi::class.java).startNVRSettingPage(
                        this@NVRDetailActivity, deviceSerial, 104)
            }
        })
        binding.ivShare.setOnClickListener {
            // Sharing is handed off as a local broadcast; the icon, name and serial come from the
            // view model's cloud device and may be null.
            val shareIntent = Intent("app.cloudLink.local.broadcast")
            shareIntent.putExtra("operateAction", "shareDevice")

            shareIntent.putExtra("deviceIcon", viewModel.cloudDevice?.deviceIcon)
            shareIntent.putExtra("deviceName", viewModel.cloudDevice?.name)
            shareIntent.putExtra("deviceSerial", viewModel.cloudDevice?.serialNo)
            LocalBroadcastManager.getInstance(this@NVRDetailActivity)
                    .sendBroadcast(shareIntent)
        }

        binding.chanelSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                applyAllPlayMode(isChecked)
            }
        })
        binding.ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        binding.playAllBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clicks are ignored while the button is selected, which showErrorState and an
                // empty proxy list use to mark it unusable, and when no window is listed.
                if (!binding.playAllBtn.isSelected && playList.isNotEmpty()) {
                    togglePlayAll()
                }
            }
        })
        binding.videoListRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Windows are started or stopped only once scrolling settles; onScrolled just
                // keeps the visible range current.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition()
                    lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition()
                    visibleCount = lastVisiblePosition - firstVisiblePosition
                    if (allPlaying) {
                        refreshVisiblePlayWindows()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition()
                lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition()
                visibleCount = lastVisiblePosition - firstVisiblePosition
            }
        })

        videoListAdapter.setOnItemClickListener(object : VideoListAdapter.OnItemClickListener {

            override fun onItemClick(view: View, position: Int) {
                if (checkWindowDisabled(position)) return
                val cameras = ArrayList<CameraInfo>()

                // The clicked camera gets supportTalking, supportPTZ and supportFishWide from the
                // cloud device's support indexes, each false when there is no cloud device, and
                // becomes the only cached and current camera for the detail screen.
                if (playList.isNotEmpty()) {
                    val playWindowController = playList[position]
                    val cameraInfoEx = playWindowController.cameraInfo as CameraInfoEx
                    cameraInfoEx.authorizationInfo.supportTalking = cloudDevice?.let { it.safeSupportIndex(1) } ?: false
                    cameraInfoEx.authorizationInfo.supportPTZ = cloudDevice?.let { it.safeSupportIndex(30) } ?: false
                    cameraInfoEx.authorizationInfo.supportFishWide = cloudDevice?.let { it.safeSupportIndex(95) } ?: false
                    cameras.add(playWindowController.cameraInfo)
                }
                PlayCameraManager.getInstance().clearCachedCameras()
                PlayCameraManager.getInstance().addCachedCameras(cameras)
                PlayCameraManager.getInstance().setCurrentCamera(cameras[0])
                // The position is kept only with play-all off, so that a 101 result redraws that
                // one item.
                currentOperatePosition = if (allPlaying) invalidPosition else position
                val intent = Intent(this@NVRDetailActivity, IPCDetailActivity::class.java)
                intent.putExtra("KEY_NVR_DETAIL", true)
                // The detail screen receives the channel's streamType under the device-number key.
                intent.putExtra("KEY_NVR_DEVICE_NO", playList[position].cameraInfo.streamType)
                if (allPlaying) {
                    DeviceMainStatistics.reportSourcePath("全部播放界面")
                } else {
                    DeviceMainStatistics.reportSourcePath("全部视频监控点页面")
                }
                startActivityForResult(intent, 101)
            }

            // Prompts for the verification code of the window's camera, keyed by its address and
            // titled with the manager's device name for that key when it has one; on input the
            // listener resumes that window.
            override fun onPlayWindowClick(playWindow: PlayWindow, position: Int) {
                if (playList.isEmpty()) return

                val playWindowController = playList[position]
                val ipc = playWindowController.cameraInfo
                val verifyCode = ipc.address
                var name = ipc.name
                val deviceNameForVerifyCode = PlayCameraManager.getInstance().getDeviceName(verifyCode)
                if (!TextUtils.isEmpty(deviceNameForVerifyCode)) {
                    name = deviceNameForVerifyCode
                }
                InputVerifyCodeDialog.getInstance().setKeyInfo(name, verifyCode)
                InputVerifyCodeDialog.getInstance().setVerifyListener(object : InputVerifyCodeDialog.OnVerifyListener {
                    override fun onVerifyCodeInput(verifyCode: String) {
                        playWindowController.resumePlay(playWindow)
                    }
                })
                InputVerifyCodeDialog.getInstance().show(this@NVRDetailActivity)
            }

            // Opens channel settings with request code 105; on return, onActivityResult reloads
            // that window's name and video level from FrontBackStore.
            override fun onItemLongClick(view: View?, position: Int) {
                if (checkWindowDisabled(position)) return
                currentOperatePosition = if (allPlaying) invalidPosition else position
                val camera = playList[position].cameraInfo
                val cameraNo = camera.streamType
                Gaia.getApi(IFrontBackApi::class.java).startNVRIPCSettingPage(
                        this@NVRDetailActivity, deviceSerial, cameraNo, 105)
            }
        })

        // Records the acknowledgement on the shared notifier so later checks skip the tip, then
        // calls startPlayAll directly instead of going back through checkNetworkAndPlay.
        binding.playButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val mobileNetworkNotifier = MobileNetworkNotifier.getInstance()
                mobileNetworkNotifier.isNotified = true
                binding.mobileNetTipLayout.visibility = View.GONE
                startPlayAll()
            }
        })
        // Tapping the tip itself only hides it; nothing starts playing.
        binding.mobileNetTipLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.mobileNetTipLayout.visibility = View.INVISIBLE
            }

        })
    }

    /**
     * Auto-dismiss is off, so the dialog stays open after a wrong code. The entered code is sent
     * with the serial in an encryption-disable request on the IO scheduler, and the result is
     * handled on the main thread. Success stores the code in preferences under the serial, clears
     * the password flag and re-runs checkNetworkAndPlay, then closes the dialog; failure only
     * shows a toast.
     */
    private fun showEzvizVerifyDialog() {
        InputVerifyCodeDialog.getInstance().setKeyInfo(viewModel.getDeviceName(), deviceSerial)
        InputVerifyCodeDialog.getInstance().setAutoDismiss(false)
        InputVerifyCodeDialog.getInstance().setVerifyListener(object : InputVerifyCodeDialog.OnVerifyListener {
            override fun onVerifyCodeInput(verifyCode: String) {
                RetrofitEzvizHelper.getRetrofit().create(EzvizApi::class.java)
                        .disableEncryption(hashMapOf("deviceSerial" to deviceSerial, "validateCode" to verifyCode))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            SharedPreferenceUtil.put(deviceSerial, verifyCode)
                            viewModel.isEncryptPasswordNeeded = false
                            checkNetworkAndPlay()
                            InputVerifyCodeDialog.getInstance().dismiss()

                        }, Consumer {
                            showToast("验证码错误")
                        })

            }
        })

        InputVerifyCodeDialog.getInstance().show(this)
    }

    /**
     * Returns true when a click should be ignored. That happens when the index has no window in
     * playList, or when the window has an error message and either no device state or an
     * empty-channel state; the empty-channel case also shows a toast. A window with an error but a
     * non-empty channel state still opens.
     */
    private fun checkWindowDisabled(position: Int): Boolean {
        val maxWindow = playList.size
        if (position < 0 || position > maxWindow) {
            return true
        }
        val playWindowController = playList.getOrNull(position) ?: return true
        if (playWindowController.errorMessage.isNotEmpty()) {
            if (playWindowController.deviceState == null) {
                return true
            }
            playWindowController.deviceState?.let {
                if (it.isEmptyChannel) {
                    showToast("该通道暂未添加IPC")
                    return true
                }
            }
        }
        return false
    }

    /**
     * Sets playList for the chosen mode and persists the choice. With all channels on, every
     * controller is listed. In proxy mode only controllers whose streamType matches an id in
     * viewModel.inputProxyChannels are kept; for example, streamTypes 1 to 4 with proxy ids {2, 4}
     * give two windows and windowCount 2. With no proxy channels at all, the list and preference
     * stay as they were and the empty-device page is shown.
     */
    private fun applyAllPlayMode(isChecked: Boolean) {
        allPlayEnabled = isChecked
        if (isChecked) {//全部通道
            binding.playAllBtn.isSelected = false
            showErrorState(false, NvrErrorState.NO_NETWORK)
            playList.clear()
            playList.addAll(playWindowControllers)
            videoListAdapter.notifyDataSetChanged()
            windowCount = playList.size
            SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION).putValue("${deviceSerial}_NVR", true)
        } else {
            showErrorState(false, NvrErrorState.NO_NETWORK)
            if (viewModel.inputProxyChannels.isNotEmpty()) {
                val inputProxyChannels = playWindowControllers.filter {
                    var bFind = false
                    for (channel in viewModel.inputProxyChannels) {
                        if (it.cameraInfo.streamType == channel.id) {
                            bFind = true
                            break
                        }
                    }
                    bFind
                }
                playList.clear()
                playList.addAll(inputProxyChannels)
                // No window matched, so the play button is marked selected and its clicks are
                // ignored.
                if (playList.isEmpty()) {//空通道
                    binding.playAllBtn.isSelected = true
                }
                videoListAdapter.notifyDataSetChanged()
                windowCount = playList.size
                SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION).putValue("${deviceSerial}_NVR", false)
            } else {
                showErrorState(true, NvrErrorState.EMPTY_DEVICE)
            }
        }
    }

    /**
     * Opening a page makes the play-all button unclickable and selected, and closing it reverses
     * both. All states share one page view, so a later call replaces an earlier one's image and
     * hint; an offline page followed by no permission ends on the permission page.
     */
    private fun showErrorState(isOpen: Boolean, errorState: NvrErrorState) {
        if (isOpen) {
            binding.frameLayoutErrorPage.visibility = View.VISIBLE
            when (errorState) {
                NvrErrorState.EMPTY_DEVICE -> {
                    binding.errorPageImage.setImageResource(R.mipmap.business_av_nvr_no_empty)
                    binding.errorPageHint.text = "暂无可观看的通道视频"
                }
                NvrErrorState.NO_NETWORK -> {
                    binding.errorPageImage.setImageResource(R.mipmap.business_av_nvr_nonetwork)
                    binding.errorPageHint.text = "网络连接故障啦"
                }
                NvrErrorState.NO_PERMISSION -> {
                    binding.errorPageImage.setImageResource(R.mipmap.business_av_nvr_no_open)
                    binding.errorPageHint.text = "暂无操作权限，无法操作"
                }
                NvrErrorState.OUTLINE -> {
                    binding.errorPageImage.setImageResource(R.mipmap.business_av_nvr_outline)
                    binding.errorPageHint.text = "设备不在线，请刷新重试"
                }
                else -> {
                }
            }
            binding.playAllBtn.isClickable = false
            binding.playAllBtn.isSelected = true

        } else {
            if (binding.frameLayoutErrorPage.visibility == View.VISIBLE) {
                binding.frameLayoutErrorPage.visibility = View.GONE
            }
            binding.playAllBtn.isClickable = true
            binding.playAllBtn.isSelected = false
        }
    }

    /**
     * The two-column grid shows playList. Pull-to-refresh is enabled only while the app bar offset
     * is 0, that is fully expanded, and a refresh re-runs updateVersionFeatures.
     */
    private fun initRecyclerView() {
        videoListAdapter = VideoListAdapter(this, playList, true)
        binding.videoListRecyclerView.adapter = videoListAdapter
        gridLayoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        binding.videoListRecyclerView.layoutManager = gridLayoutManager
        binding.videoListRecyclerView.itemAnimator = DefaultItemAnimator()


        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            binding.refreshLayout.isEnabled = i >= 0
        })

        binding.refreshLayout.setOnRefreshListener { updateVersionFeatures() }
    }

    /**
     * Picks the view-model requests from the stored version string. With no version, both the
     * channel and binding requests run. Otherwise the character at index 1 is read as a digit:
     * above 3 takes the same two requests, anything else calls getChildInfo. For example, a second
     * character of '4' takes the first branch, and '2' calls getChildInfo.
     */
    private fun updateVersionFeatures() {
        if (viewModel.frontBackDevice?.version.isNullOrEmpty()) {//本地无version字段
            viewModel.getChildChannelInfo()
            viewModel.getBindingChannel()
        } else {
            val version = viewModel.frontBackDevice?.version
            val versionSecond = version?.get(1)
            if (versionSecond != null) {
                if (versionSecond.toString().toInt() > 3) {// X.4.X
                    viewModel.getChildChannelInfo()
                    viewModel.getBindingChannel()
                } else {
                    viewModel.getChildInfo()
                }
            }
        }
    }

    /**
     * Leaves play-all mode for each window below windowCount. Windows still INITIAL or SECURITY
     * are skipped. An off-screen window has all playback stopped, and an on-screen one is handed
     * its PlayWindow through retryPlay. The whole list is then redrawn.
     */
    private fun pausePlayWindows() {
        videoListAdapter.setPlayAllMode(false)
        for (i in 0 until windowCount) {
            val playWindowController = videoListAdapter.getController(i) ?: continue
            when (playWindowController.playState) {
                PlayState.INITIAL, PlayState.SECURITY -> continue
                else -> {}
            }
            val view = gridLayoutManager.findViewByPosition(i)
            if (view == null) {
                playWindowController.stopAllWindows()
            } else {
                val playWindow = view
                        .findViewById<PlayWindow>(R.id.play_window)
                playWindow?.let {
                    playWindowController.retryPlay(it)
                }
            }
        }
        videoListAdapter.notifyDataSetChanged()
    }

    /**
     * Restarts only the windows in the last recorded visible range that have a laid-out view; the
     * others wait until a scroll settles and refreshVisiblePlayWindows runs.
     */
    private fun resumePlayWindows() {
        videoListAdapter.setPlayAllMode(true)
        for (i in firstVisiblePosition..lastVisiblePosition) {
            val playWindowController = videoListAdapter.getController(i) ?: continue
            val view = gridLayoutManager.findViewByPosition(i)
                    ?: continue
            val playWindow = view.findViewById<PlayWindow>(R.id.play_window)
                    ?: continue
            playWindowController.startPlay(playWindow)
        }
    }

    /**
     * Starts each window in firstVisiblePosition..lastVisiblePosition that has a laid-out view and
     * treats the rest as pausePlayWindows does. Example: with six windows and range 2..5,
     * positions 2 to 5 start, while 0 and 1 are stopped or retried unless they are INITIAL or
     * SECURITY. Controllers are read from playList, which relies on windowCount matching its size.
     */
    private fun refreshVisiblePlayWindows() {
        videoListAdapter.setPlayAllMode(true)
        for (i in 0 until windowCount) {
            val playWindowController = playList[i]
            val playState = playWindowController.playState
            if (i in firstVisiblePosition..lastVisiblePosition) {
                val view = gridLayoutManager.findViewByPosition(i)
                        ?: continue
                val playWindow = view.findViewById<PlayWindow>(R.id.play_window)
                        ?: continue
                playWindowController.startPlay(playWindow)
            } else {
                when (playState) {
                    PlayState.INITIAL, PlayState.SECURITY -> continue
                    else -> {}
                }
                val view = gridLayoutManager.findViewByPosition(i)
                if (view == null) {
                    playWindowController.stopAllWindows()
                } else {
                    val playWindow = view
                            .findViewById<PlayWindow>(R.id.play_window)
                    playWindow?.let {
                        playWindowController.retryPlay(it)
                    }
                }
            }
        }
    }

    /**
     * Offline opens the offline page and locks the channel switch. For installer accounts share is
     * hidden, and a cloud device that is not Undelivered and lacks canVideoPic gets the
     * no-permission page and a locked switch. Other accounts see share unless shareStatus is 1.
     */
    private fun updateOnlineState(onlineState: Boolean) {
        if (onlineState) {
            binding.onlineStatus.setBackgroundResource(R.drawable.business_av_video_list_item_status_green)
            binding.deviceOnline.text = getString(R.string.business_av_online_green)
            binding.chanelSwitch.isClickable = true
        } else {
            binding.onlineStatus.setBackgroundResource(R.drawable.business_av_video_list_item_status_red)
            binding.deviceOnline.text = getString(R.string.business_av_outline_red)
            showErrorState(true, NvrErrorState.OUTLINE)
            binding.chanelSwitch.isClickable = false
        }

        if (HikCloudAccount.getAccountType() == AccountType.INSTALLER_ACCOUNT_TYPE) {
            binding.ivShare.visibility = View.GONE
            val noPower = cloudDevice?.let {
                it.deliverStatus != DeliverStatus.Undelivered && !it.canVideoPic
            } ?: false

            if (noPower) {
                // 无权限
                showErrorState(true, NvrErrorState.NO_PERMISSION)
                binding.chanelSwitch.isClickable = false
            }
        } else {
            if (cloudDevice != null && cloudDevice!!.shareStatus == 1) {
                binding.ivShare.visibility = View.GONE
            } else {
                binding.ivShare.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Handles three request codes: 101 from the channel detail screen, 105 from channel settings
     * and 104 from device settings. The header name and the password flag are refreshed after
     * every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            val deviceSerial = data?.getStringExtra("device_serial")
            setResult(Activity.RESULT_OK)
            if (currentOperatePosition != invalidPosition) {
                // A window left in SECURITY is reset. Its pictureCount and serialNumber are then
                // copied from the manager's camera with the same address and streamType, and only
                // that item is redrawn.
                val playWindowController = playList[currentOperatePosition]
                if (playWindowController != null && playWindowController.playState === PlayState.SECURITY) {
                    playWindowController.resetState()
                }
                val cameraInfo = playWindowController.cameraInfo
                val vt = cameraInfo

                val camera = PlayCameraManager.getInstance().findCamera(vt.address, vt.streamType)
                if (camera != null) {
                    vt.pictureCount = camera.pictureCount
                    vt.serialNumber = camera.serialNumber
                }

                videoListAdapter.notifyItemChanged(currentOperatePosition)
            }
            currentOperatePosition = invalidPosition
        } else if (requestCode == 105) {
            if (currentOperatePosition != invalidPosition) {
                val info = playList[currentOperatePosition].cameraInfo
                val device = FrontBackStore.instance.getDevice(deviceSerial)
                if (device?.cameras != null) {
                    for (camera in device.cameras!!) {
                        if (camera.cameraNo == info.streamType) {
                            info.pictureCount = camera.videoLevel
                            info.serialNumber = camera.cameraName
                        }
                    }
                }
                videoListAdapter.notifyItemChanged(currentOperatePosition)
            }
        } else if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            // A successful return from device settings closes this screen as well.
            finish()
        }
        binding.deviceName.text = viewModel.getDeviceName()
        viewModel.updateEncryptPasswordNeeded()
    }

}
