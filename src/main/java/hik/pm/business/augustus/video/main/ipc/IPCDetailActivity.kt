/*
 * Hosts one camera's page, switching a single play area between live view and playback. onCreate
 * reads the camera from PlayCameraManager and options from the intent. It builds the view model
 * and the live, playback and bottom handlers. It then starts in live view, or in playback after
 * the first layout when directPlay is 1. startLive and hasRecordOn are the two switches: each
 * stops and hides the other handler, sets mode and gives the tool bars to the shown handler. mode
 * decides which handler the lifecycle, orientation changes and controller calls reach.
 */
package hik.pm.business.augustus.video.main.ipc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import hik.pm.business.augustus.video.R
import hik.pm.business.augustus.video.api.AugustusParamManager
import hik.pm.business.augustus.video.handler.BaseHandler
import hik.pm.business.augustus.video.handler.IActivityCompact
import hik.pm.business.augustus.video.handler.IIPCBottomCompact
import hik.pm.business.augustus.video.handler.IIPCDetailPageCompact
import hik.pm.business.augustus.video.handler.IPCBottomHandler
import hik.pm.business.augustus.video.handler.LiveViewHandler
import hik.pm.business.augustus.video.handler.PlaybackHandler
import hik.pm.business.augustus.video.main.MainViewModel
import hik.pm.business.augustus.video.main.ViewModelFactory
import hik.pm.business.augustus.video.manager.PlayCameraManager
import hik.pm.business.augustus.video.util.HikToast
import hik.pm.business.augustus.video.util.ImmersionBarUtils
import hik.pm.business.frontback.api.IFrontBackApi
import hik.pm.frame.gaia.core.Gaia
import hik.pm.widget.augustus.toolbar.AugustusToolBarView
import java.util.Calendar
import java.util.Date

/**
 * 单个摄像头的详情页：上方播放窗口（预览或回放），下方云台、回放控制、报警消息三个二级页。
 * 播放的摄像头是 PlayCameraManager 的当前摄像头（由 IAugustusVideoApi.setPlayCameras 设置）。
 * 关闭时以 RESULT_OK 返回设备序列号（device_serial）。
 */
internal class IPCDetailActivity : AppCompatActivity(), IIPCDetailPageCompact, IActivityCompact,
        IIPCPreviewVideoController, IIPCPlaybackController {

    /**
     * Values for mode and for switchMode's argument. switchMode treats any value other than
     * MODE_PREVIEW as playback.
     */
    companion object {
        const val MODE_PREVIEW = 0
        const val MODE_PLAYBACK = 1
    }

    private lateinit var deviceSerial: String
    private var cameraNo = 1
    private var nvrDetail = false
    private var nvrDeviceNo = 0
    private var virtualProject = false

    private lateinit var mainViewModel: MainViewModel
    private lateinit var liveViewHandler: LiveViewHandler
    private lateinit var playbackHandler: PlaybackHandler
    private lateinit var bottomHandler: IPCBottomHandler
    /**
     * Which handler owns the play area. Only onCreate (before either switch runs), startLive and
     * hasRecordOn change it.
     */
    private var mode = MODE_PREVIEW
    /**
     * Set by enterFullScreen and exitFullScreen, and overwritten on every orientation change.
     */
    private var fullScreen = false

    override val viewModel: MainViewModel
        get() = mainViewModel
    override val previewController: IIPCPreviewVideoController
        get() = this
    override val playbackController: IIPCPlaybackController
        get() = this
    override val currentMode: Int
        get() = mode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a current camera there is nothing to play. The page closes before any handler
        // exists, which is why the lifecycle methods check liveViewHandler.isInitialized.
        val camera = PlayCameraManager.getInstance().currentCamera
        if (camera == null) {
            finish()
            return
        }
        deviceSerial = camera.address
        cameraNo = camera.streamType
        nvrDetail = intent.getBooleanExtra("KEY_NVR_DETAIL", false)
        // With no KEY_NVR_DEVICE_NO extra, the device number falls back to cameraNo: streamType 2
        // gives 2.
        nvrDeviceNo = intent.getIntExtra("KEY_NVR_DEVICE_NO", cameraNo)
        virtualProject = intent.getBooleanExtra("KEY_VIRTUAL_PROJECT", false)
        // the handlers read the virtual project (no device behind the camera) as isCameraPlaying()
        PlayCameraManager.getInstance().isPlaying = virtualProject

        setContentView(R.layout.business_av_activity_ipc_detail)
        ImmersionBarUtils.showStatusBar(this)
        // The factory gets the serial under DEVICE_SERIAL, tying the view model to this device for
        // the activity's life.
        mainViewModel = ViewModelProvider(this, ViewModelFactory(mapOf("DEVICE_SERIAL" to deviceSerial)))
                .get(MainViewModel::class.java)

        // Both handlers are built up front on the same page. Only the one named by mode is made
        // visible later.
        liveViewHandler = LiveViewHandler(this, deviceSerial)
        liveViewHandler.setDetailPage(this)
        playbackHandler = PlaybackHandler(this, deviceSerial)
        playbackHandler.setDetailPage(this)
        // 直接开启回放（报警消息等入口）：页面从回放开始，回放页创建时读到报警时间
        if (AugustusParamManager.getInstance().directPlay == 1) mode = MODE_PLAYBACK
        // The bottom pages get the stored playback time, the same date that getSelectedDate
        // returns later.
        bottomHandler = IPCBottomHandler(this, this, deviceSerial, cameraNo,
                AugustusParamManager.getInstance().playbackTime)

        // On an NVR detail page the camera's serial number is the title when it has one; otherwise
        // the camera's name is used. For a virtual project, KEY_DEVICE_NAME overrides both when
        // present.
        title = if (nvrDetail && !camera.serialNumber.isNullOrEmpty()) camera.serialNumber else camera.name
        if (virtualProject) {
            findViewById<View>(R.id.virtual_device_layout)?.visibility = View.VISIBLE
            intent.getStringExtra("KEY_DEVICE_NAME")?.let { title = it }
        }
        findViewById<TextView>(R.id.tvTitle)?.text = title
        // 设置（报警、存储等）：虚拟项目打开示例设置页，否则以103打开摄像头设置页
        findViewById<View>(R.id.iv_set)?.setOnClickListener {
            // With no front-back API registered, the tap does nothing.
            val api = Gaia.getApi(IFrontBackApi::class.java) ?: return@setOnClickListener
            if (virtualProject) {
                api.startVirtualSettingPage(this, intent.getStringExtra("KEY_DEVICE_NAME") ?: "")
            } else {
                api.startSettingPage(this, deviceSerial, 103)
            }
        }
        mainViewModel.getStorageStatus()
        // 直接开启回放（报警消息等入口），否则先开预览
        if (mode == MODE_PLAYBACK) {
            // Cleared here, so later openings start in live view unless it is set to 1 again.
            AugustusParamManager.getInstance().directPlay = 0
            // the playback tab's fragment is attached at the first layout: playback starts once it can take it
            window.decorView.post { bottomHandler.setCurrentIndex(1) }
        } else {
            startLive()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes only the handler of the shown mode; the hidden one is not resumed.
        if (this::liveViewHandler.isInitialized) {
            if (mode == MODE_PREVIEW) liveViewHandler.onPageResume() else playbackHandler.onPageResume()
        }
    }

    override fun onStop() {
        super.onStop()
        // Handlers are stopped here only when the page is finishing. A stop from going to the
        // background leaves them for onResume to resume.
        if (this::liveViewHandler.isInitialized && isFinishing) {
            stopLive()
            playbackHandler.onPageStop()
        }
    }

    override fun onDestroy() {
        if (this::liveViewHandler.isInitialized) {
            // All three calls run whatever the mode, since onCreate built both handlers together.
            liveViewHandler.onDetach()
            liveViewHandler.onPageDestroy()
            playbackHandler.onPageDestroy()
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 103 is the camera's settings page. An OK result from it closes this screen.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onBackPressed() {
        // In landscape, back only requests portrait and keeps the page open. The next back, in
        // portrait, sets the result and closes it.
        if (isPreviewing()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return
        }
        // The caller receives the shown device's serial under device_serial.
        setResult(Activity.RESULT_OK, Intent().putExtra("device_serial", deviceSerial))
        super.onBackPressed()
    }

    // region IIPCPreviewVideoController
    override fun startLive() {
        // When switching from playback, playback is made invisible and stopped first, so only one
        // mode plays.
        if (mode == MODE_PLAYBACK) {
            playbackHandler.onPageVisibilityChanged(false)
            playbackHandler.onPageStop()
        }
        mode = MODE_PREVIEW
        // The playback window is hidden every time, including the first start from onCreate.
        playbackHandler.windowView.visibility = View.GONE
        liveViewHandler.onPageVisible(true)
        liveViewHandler.onPageVisibilityChanged(true)
        liveViewHandler.startPlay()
        // From here on the live handler answers the tool bars; see giveToolBars.
        giveToolBars(liveViewHandler, playbackHandler)
    }

    override fun getLiveViewHandler(): LiveViewHandler = liveViewHandler

    override fun stopLive() {
        liveViewHandler.onPageVisibilityChanged(false)
        liveViewHandler.onPageStop()
    }
    // endregion

    // region IIPCPlaybackController
    /**
     * 从给定时间开始回放（先停预览）；时间为空时从回放页选中日期开始
     */
    override fun hasRecordOn(calendar: Calendar?): Boolean {
        if (mode == MODE_PREVIEW) {
            stopLive()
            liveViewHandler.windowView.visibility = View.GONE
        }
        // Live view is stopped and hidden above only if it was shown. Calling this again in
        // playback just restarts playback.
        mode = MODE_PLAYBACK
        playbackHandler.onPageVisible(true)
        playbackHandler.onPageVisibilityChanged(true)
        giveToolBars(playbackHandler, liveViewHandler)
        // A null calendar means the date picked on the playback page, or now when none is picked.
        // switchMode(MODE_PLAYBACK) takes this path.
        val start = calendar ?: Calendar.getInstance().apply { time = getSelectedDate() ?: Date() }
        playbackHandler.startPlayback(start)
        return true
    }

    /** The page's tool bars are the shown mode's: its items, and its handler alone answers their taps. */
    private fun giveToolBars(shown: BaseHandler<*, *>, hidden: BaseHandler<*, *>) {
        // Both the portrait and the landscape tool bar are rewired, so turning the phone keeps the
        // same handler in charge.
        for (id in intArrayOf(R.id.toolbar, R.id.landscapeToolbar)) {
            findViewById<AugustusToolBarView>(id)?.toolBarController?.run {
                removeItemClickListener(hidden)
                // Removing shown before adding it keeps it from being registered twice when the
                // same mode is set again.
                removeItemClickListener(shown)
                addItemClickListener(shown)
            }
        }
        // The shown handler then sets its own items on the bars.
        shown.applyToolBarItems()
    }

    override fun getSelectedDate(): Date? = AugustusParamManager.getInstance().playbackTime

    override fun getPlaybackHandler(): PlaybackHandler = playbackHandler
    // endregion

    // region IIPCDetailPageCompact
    override fun getContext(): Context = this

    override fun isFullScreen(): Boolean = fullScreen

    /**
     * Full screen hides the system bars; the orientation is the full button's and the sensor's.
     */
    override fun enterFullScreen() {
        fullScreen = true
        ImmersionBarUtils.hideBarOnImmersion(this)
    }

    override fun exitFullScreen() {
        fullScreen = false
        ImmersionBarUtils.showStatusBar(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Landscape sets full screen before the overlay is shown. The value is set again below
        // once the handlers have been told.
        if (landscape) fullScreen = true
        showOverlayLayout(true) // the overlay of the new orientation, with its controls
        // If onCreate closed the page early, the handlers don't exist, so only the overlay
        // changes.
        if (!this::liveViewHandler.isInitialized) return
        // Read before setLandscape changes the layout. It decides below whether play starts again
        // after the turn.
        val playing = if (mode == MODE_PREVIEW) liveViewHandler.currentWindow.livePlayController.isPlaying2
                else playbackHandler.currentWindow.playBackController.isPlaying2
        liveViewHandler.setLandscape(landscape)
        playbackHandler.setLandscape(landscape)
        // turned back, the handlers show the portrait bar as on leaving full screen, which ends here
        fullScreen = landscape
        // the handler of the shown mode stops its window on turning: live view or playback plays on in the new layout
        if (playing) (if (mode == MODE_PREVIEW) liveViewHandler else playbackHandler).startPlay()
    }

    override fun hasPermission(permisson: Int): Boolean {
        // Code 0 checks the microphone; any other code, such as 1, checks storage write.
        val permission = when (permisson) {
            0 -> android.Manifest.permission.RECORD_AUDIO
            else -> android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    override fun showToast(msg: String?) {
        // Null or empty messages show no toast, so showError(null) is silent.
        if (!msg.isNullOrEmpty()) HikToast.show(this, msg)
    }

    override fun hideOverlayLayout(hide: Boolean) {
        // With hide false, landscape shows only the landscape overlay and portrait only the
        // portrait one. With hide true, both are hidden.
        findViewById<View>(R.id.clLandscapeOverlay)?.visibility = if (hide || !isPreviewing()) View.GONE else View.VISIBLE
        findViewById<View>(R.id.clPortraitOverlay)?.visibility = if (hide || isPreviewing()) View.GONE else View.VISIBLE
    }

    override fun showOverlayLayout(show: Boolean) {
        // showOverlayLayout(true) equals hideOverlayLayout(false): only the current orientation's
        // overlay shows.
        hideOverlayLayout(!show)
    }

    /**
     * The handlers read this as the landscape layout being shown.
     */
    override fun isPreviewing(): Boolean =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * True exactly while playback is shown, so it is always the opposite of isOnline.
     */
    override fun isPlaybackActive(): Boolean = mode == MODE_PLAYBACK

    override fun showError(errorInfo: String?) {
        showToast(errorInfo)
    }

    /**
     * The handlers and tabs read this as the page showing live (not playing back): "回到直播" and the
     * playback layout when false.
     */
    override fun isOnline(): Boolean = mode == MODE_PREVIEW

    override fun switchMode(mode: Int) {
        // Either branch switches fully, stopping the other mode first. Playback starts from the
        // selected date, since no calendar is passed.
        if (mode == MODE_PREVIEW) startLive() else hasRecordOn(null)
    }

    override fun getPageHandler(): IIPCBottomCompact = bottomHandler
    // endregion

    // region IActivityCompact
    override fun getActivity(): FragmentActivity = this

    override fun getContext3(): Context = this
    // endregion

    fun isNvrDetail() = nvrDetail

    fun getNvrDeviceNo() = nvrDeviceNo
}
