/*
 * Abstract detail screen that shows a shared layout in which a UniversalLoadingView sits alongside
 * a detail view supplied by the subclass. onCreate runs in a fixed order: status bar, then
 * initView, then the loading state, then the listeners. initView reads KEY_DEVICE_SERIAL, binds
 * the view model from createViewModel and attaches provideDetailLayout's view. The loading view's
 * callbacks go to finish, onSetPage, onReloadData and a camera-permission check that opens the
 * scanner. Subclasses report the outcome of loading through requestDataStatus.
 */
package hik.pm.service.universalloading

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import hik.pm.service.scanner.device.scanner.ScannerActivity
import hik.pm.service.universalloading.databinding.ServiceUlActivityUniversalDetailBinding
import hik.pm.tool.permission.CustomPermissions
import hik.pm.tool.permission.OnPermission
import hik.pm.tool.permission.Permission
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.universalloading.DefaultPageStatus
import hik.pm.widget.universalloading.UniversalLoadingView

abstract class UniversalDetailActivity<VM : UniversalViewModel> : BaseActivity() {

    /**
     * Assigned in initView, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel1: VM

    var detailLayout: View? = null

    /**
     * Stays null when the intent has no KEY_DEVICE_SERIAL extra.
     */
    var deviceSerial: String? = null
        private set

    private lateinit var binding: ServiceUlActivityUniversalDetailBinding

    private val delayedHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.initStatusBar(this)
        initView()
        initLoadingView()
        initLoadingListeners()
    }

    override fun onDestroy() {
        // Pending delayed status updates are removed first, so none runs after the activity is
        // destroyed.
        delayedHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun initView() {
        val intent = intent
        intent?.let {
            this.deviceSerial = it.getStringExtra("KEY_DEVICE_SERIAL")
        }
        val contentBinding: ViewDataBinding = DataBindingUtil.setContentView(this, R.layout.service_ul_activity_universal_detail)
        binding = contentBinding as ServiceUlActivityUniversalDetailBinding
        // createViewModel runs before provideDetailLayout, so the supplied layout can already use
        // viewModel1.
        viewModel1 = createViewModel()
        binding.setViewModel(viewModel1)
        val providedLayout = provideDetailLayout()
        // With a null layout, childLayout stays empty.
        if (providedLayout != null) {
            this.detailLayout = providedLayout
            binding.childLayout.addView(providedLayout)
        }
    }

    /**
     * This depends on the content view set in initView, so it must run after initView.
     */
    private fun initLoadingView() {
        (findCachedView(R.id.loadingView) as UniversalLoadingView).setLoadingState()
    }

    private fun initLoadingListeners() {
        (findCachedView(R.id.loadingView) as UniversalLoadingView).backPageListener = {
            finish()
        }
        (findCachedView(R.id.loadingView) as UniversalLoadingView).setPageListener = {
            onSetPage()
        }
        (findCachedView(R.id.loadingView) as UniversalLoadingView).reloadDataListener = {
            onReloadData()
        }
        (findCachedView(R.id.loadingView) as UniversalLoadingView).goNetworkListener = {
            checkPermissionsAndScan()
        }
    }

    /**
     * If the permission is already granted, the scanner opens directly; otherwise onGranted opens
     * it whatever isAll says, and a denial shows a toast instead.
     */
    private fun checkPermissionsAndScan() {
        if (CustomPermissions.isGranted(this, Permission.Group.CAMERA)) {
            startScanner()
        } else {
            CustomPermissions
                    .with(this)
                    .permission(Permission.Group.CAMERA)
                    .request(object : OnPermission {
                        override fun onGranted(list: List<String>, isAll: Boolean) {
                            startScanner()
                        }

                        override fun onDenied(list: List<String>, never: Boolean) {
                            showErrorToast("请去设置授权")
                        }
                    })
        }
    }

    private fun startScanner() {
        val intent = Intent(this@UniversalDetailActivity, ScannerActivity::class.java)
        startActivity(intent)
    }

    @JvmOverloads
    fun requestDataStatus(loadSuccess: Boolean = true, defaultPageStatus: DefaultPageStatus = DefaultPageStatus.deviceOffline) {
        if (loadSuccess) {
            (findCachedView(R.id.loadingView) as UniversalLoadingView).visibility = View.GONE
        } else {
            // delayedHandler is bound to the Looper of the thread that created the activity, the
            // main thread.
            delayedHandler.postDelayed({
                (findCachedView(R.id.loadingView) as UniversalLoadingView).setLoadingState(loadSuccess, defaultPageStatus)
            }, 1000)
        }
    }

    /**
     * Called once in initView, and the result is bound as the layout's viewModel.
     */
    abstract fun createViewModel(): VM

    abstract fun provideDetailLayout(): View?

    abstract fun onSetPage()
    abstract fun onReloadData()

    private var detailViewCache: HashMap<Int, View>? = null

    /**
     * Keeps its own cache separate from BaseActivity's, with the same retry on a null lookup.
     */
    override fun findCachedView(id: Int): View? {
        if (detailViewCache == null) {
            detailViewCache = hashMapOf()
        }
        var result = detailViewCache!![id]
        if (result == null) {
            result = findViewById(id)
            detailViewCache!![id] = result
        }
        return result
    }
}
