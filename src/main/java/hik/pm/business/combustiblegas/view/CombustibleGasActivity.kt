/*
 * Screen that shows the state of one combustible-gas device through a CombustibleGasViewModel
 * built from the launching intent's "deviceSerial" extra. BaseActivity calls initLayout to create
 * the binding, then initData, which must build the view model before the listeners and observers
 * that use it, and then starts a refresh. Refresh results arrive on loadResult, which stops the
 * spinner and sets the gas status label, while firstResult, secondResult and thirdResult report
 * the valve, fan and alarm-sound actions as toasts. The settings screen is opened with request
 * code 1001, and its reply either closes this screen or reloads the device name.
 */
package hik.pm.business.combustiblegas.view

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.appbar.AppBarLayout
import hik.pm.business.combustiblegas.R
import hik.pm.business.combustiblegas.databinding.BusinessCgdCombustibleGasActivityBinding
import hik.pm.business.combustiblegas.util.Status
import hik.pm.business.combustiblegas.viewmodel.CombustibleGasViewModel
import hik.pm.business.combustiblegas.viewmodel.ViewModelFactory
import hik.pm.service.hikcloud.account.AccountType
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.tool.utils.LogUtil
import hik.pm.widget.titlebar.TitleBar
import android.widget.TextView

class CombustibleGasActivity : BaseActivity() {
    private lateinit var viewModel: CombustibleGasViewModel
    private lateinit var binding: BusinessCgdCombustibleGasActivityBinding
    /**
     * Looked up again on every access instead of being cached, and the !! throws if the layout has
     * no gasTv view.
     */
    private val gasTv: TextView
        get() = findViewById<TextView>(R.id.gasTv)!!

    override fun initLayout() {
        StatusBarUtil.initStatusBar(this)
        // The binding is created here because initData, which runs next, reads it everywhere.
        binding = DataBindingUtil.setContentView(this, R.layout.business_cgd_combustible_gas_activity)
    }

    override fun initData() {
        initViewModel()
        initViews()
        observeViewModel()
        startRefresh()
    }

    private fun initViewModel() {
        // Null if the extra is missing; it is passed on to the factory unchanged.
        val deviceSerial = intent.getStringExtra("deviceSerial")
        val map = mapOf(
            "APPLICATION" to application,
            "DEVICE_SERIAL" to deviceSerial
        )
        // The factory receives its inputs only through these string keys.
        val factory = ViewModelFactory(map)
        // ViewModelProviders returns the same instance across configuration changes of this
        // activity.
        viewModel = ViewModelProviders.of(this, factory)
            .get(CombustibleGasViewModel::class.java)
        binding.setViewModel(viewModel)
    }

    private fun initViews() {
        setupRefreshColors()
        setupListeners()
    }

    private fun setupRefreshColors() {
        binding.swipeRefresh.apply {
            setProgressBackgroundColorSchemeResource(android.R.color.white)
            setColorSchemeResources(
                R.color.business_cbd_colorAccent,
                R.color.business_cbd_colorPrimary,
                R.color.business_cbd_colorPrimaryDark
            )
            // The spinner scales in while moving from a 20 px to a 150 px offset.
            setProgressViewOffset(true, 20, 150)
        }
    }

    private fun setupListeners() {
        // The view named settingIcon acts as the back button.
        binding.settingIcon.setOnClickListener {
            onBackPressed()
        }
        // Pull-to-refresh is only allowed while the app bar is fully expanded
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            binding.swipeRefresh.isEnabled = verticalOffset >= 0
        })
        binding.closeIcon.setOnClickListener {
            startSettingActivity()
        }
        binding.swipeRefresh.setOnRefreshListener {
            loadData()
        }
        // Installer accounts on a cloud-trusted device get a no-permission warning, and every
        // other case opens the video page.
        binding.loadingLayout.setOnClickListener {
            if (HikCloudAccount.getAccountType() == AccountType.INSTALLER_ACCOUNT_TYPE
                && viewModel.isCloudTrusted()
            ) {
                showWarnToast(getString(R.string.business_cbd_kNoPermission))
            } else {
                viewModel.openVideoPage(this@CombustibleGasActivity)
            }
        }
    }

    private fun startSettingActivity() {
        val intent = Intent(this, SettingActivity::class.java)
        intent.putExtra("deviceSerial", viewModel.deviceSerial)
        // The request code 1001 is matched again in onActivityResult.
        startActivityForResult(intent, 1001)
    }

    private fun observeViewModel() {
        viewModel.loadResult.observe(this, Observer { resource ->
            resource?.let {
                // Every non-null result stops the pull spinner, whether it succeeded or failed.
                hideRefreshing()
                when (it.status) {
                    Status.SUCCESS->{
                        // The label appears only for gas detectors, and a fault wins over an
                        // alarm: abnormal=true with alarm=true still shows the fault text. Both !!
                        // calls need the observable fields to hold values on success.
                        if (viewModel.isGasDetector) {
                            gasTv.visibility = View.VISIBLE
                            if (viewModel.abnormal.get()!!) {
                                gasTv.text = getString(R.string.business_cbd_kFault)
                                gasTv.setTextColor(resources.getColor(R.color.business_cbd_exceeding_color))
                            } else if (viewModel.alarm.get()!!) {
                                gasTv.text = getString(R.string.business_cbd_kExceedingStandard)
                                gasTv.setTextColor(resources.getColor(R.color.business_cbd_exceeding_color))
                            } else {
                                gasTv.text = getString(R.string.business_cbd_kNormal)
                                gasTv.setTextColor(resources.getColor(R.color.business_cbd_white))
                            }
                        } else {
                            gasTv.visibility = View.GONE
                        }
                    }
                    Status.ERROR->{
                        gasTv.visibility = View.GONE
                        // The label is hidden on error, and the message is expected to be
                        // non-null.
                        showErrorToast(it.errorMessage!!)
                    }
                    else->{
                        // Any other status only writes a verbose log.
                        LogUtil.verbose("不应该走到这里")
                    }
                }
            }
        })
        // Each action result shows a success toast or the error message.
        viewModel.firstResult.observe(this, Observer { resource ->
            resource?.let {
                when (it.status) {
                    Status.SUCCESS->{
                        showSuccessToast(getString(R.string.business_cbd_kCloseGasValveSuccessPoint))
                    }
                    Status.ERROR->{
                        showErrorToast(it.errorMessage!!)
                    }
                    else->{
                        LogUtil.verbose("不应该走到这里")
                    }
                }
            }
        })
        viewModel.secondResult.observe(this, Observer { resource ->
            resource?.let {
                when (it.status) {
                    Status.SUCCESS->{
                        showSuccessToast(getString(R.string.business_cbd_kCloseFanSuccess))
                    }
                    Status.ERROR->{
                        showErrorToast(it.errorMessage!!)
                    }
                    else->{
                        LogUtil.verbose("不应该走到这里")
                    }
                }
            }
        })
        viewModel.thirdResult.observe(this, Observer { resource ->
            resource?.let {
                when (it.status) {
                    Status.SUCCESS->{
                        showSuccessToast(getString(R.string.business_cbd_kStopAlarmSoundSuccessPoint))
                    }
                    Status.ERROR->{
                        showErrorToast(it.errorMessage!!)
                    }
                    else->{
                        LogUtil.verbose("不应该走到这里")
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            // Settings returns 1000 to close this screen too, RESULT_OK means the name may have
            // changed, and any other code such as cancel is ignored.
            if (resultCode == 1000) {
                finish()
            } else if (resultCode == Activity.RESULT_OK) {
                viewModel.refreshDeviceName()
            }
        }
    }

    private fun startRefresh() {
        // setRefreshing(true) does not call the OnRefreshListener, so the load is started directly
        // below.
        binding.swipeRefresh.setRefreshing(true)
        // Capabilities are requested only here, on creation, while pull-to-refresh calls just
        // loadData.
        fetchStatus()
        loadData()
    }

    private fun fetchStatus() {
        viewModel.getDetectorCap()
    }

    private fun loadData() {
        viewModel.refreshDevice()
    }

    private fun hideRefreshing() {
        // The check keeps an idle spinner from being set again.
        if (binding.swipeRefresh.isRefreshing) {
            binding.swipeRefresh.isRefreshing = false
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs every time the screen stops, not only when it is destroyed.
        viewModel.dispose()
    }

    override fun getTitleBar(): TitleBar? {
        // Returning null leaves BaseActivity without a title-bar back listener, so settingIcon
        // handles going back.
        return null
    }
}
