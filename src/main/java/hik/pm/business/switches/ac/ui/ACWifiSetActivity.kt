/*
 * Lists a device's Wi-Fi configurations and lets the user add, edit or delete them. Each load
 * result is split into enabled and disabled lists, and the adapter shows only the enabled one.
 * Adding reuses a disabled configuration and editing passes an enabled one to ACAddWifiActivity;
 * both reload on a successful result. Deleting switches a configuration's SSIDs off and saves it,
 * and the save observer reloads whatever the outcome.
 */
package hik.pm.business.switches.ac.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.switches.R
import hik.pm.business.switches.ac.adapter.WifiAdapter
import hik.pm.business.switches.ac.viewmodel.ACWifiSetViewModel
import hik.pm.business.switches.databinding.BusinessAcActivityWifiBinding
import hik.pm.business.switches.view.BaseActivity
import hik.pm.business.switches.viewmodel.Status
import hik.pm.business.switches.viewmodel.ViewModelFactory
import hik.pm.service.coredata.switches.ac.WifiParaCfg
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil
import hik.pm.widget.sweetdialog.dialog.CommonDialog
import hik.pm.widget.sweetdialog.dialog.DialogListener
import hik.pm.widget.titlebar.TitleBar
import java.io.Serializable

class ACWifiSetActivity : BaseActivity() {
    /**
     * Read from the KEY_DEVICE_SERIAL extra; used both to build the view model and as the extra
     * forwarded to ACAddWifiActivity.
     */
    private lateinit var deviceSerial: String

    private lateinit var mBinding: BusinessAcActivityWifiBinding
    private lateinit var viewModel: ACWifiSetViewModel

    private lateinit var adapter: WifiAdapter
    /**
     * Full list from the last successful load; each reload clears and refills it before splitting
     * it into the two lists below.
     */
    private val wifiList = ArrayList<WifiParaCfg>()
    /**
     * Same list instance the adapter holds, so it is only cleared and refilled in place; assigning
     * a new list would leave the adapter showing stale rows.
     */
    private val enabledWifis = ArrayList<WifiParaCfg>()  // with ssid switch, enabled
    private val disabledWifis = ArrayList<WifiParaCfg>() // without ssid switch, disabled
    /**
     * Shared by the add and edit launches, so onActivityResult cannot tell them apart and reloads
     * for either.
     */
    private val requestCode = 1003


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparent(this)
        mBinding = DataBindingUtil.setContentView(this, R.layout.business_ac_activity_wifi)
        deviceSerial = intent.getStringExtra("KEY_DEVICE_SERIAL")
        val initParams = mapOf("KEY_DEVICE_SERIAL" to deviceSerial)
        viewModel = ViewModelProviders
                .of(this, ViewModelFactory(initParams))
                .get(ACWifiSetViewModel::class.java)
        initTitleBar()
        refreshData()
        // LiveData delivers to an observer only once the activity is started, after onCreate
        // returns, so adapter is already set by initRecyclerView when SUCCESS calls
        // notifyDataSetChanged, even though the load starts first.
        observeViewModel()
        initRecyclerView()

    }

    private fun observeViewModel() {
        viewModel.getWifiData().observe(this, Observer {
            when (it.status) {
                Status.LOADING -> {
                    showLoading("请稍后")
                }
                Status.SUCCESS -> {
                    dismissLoading()
                    val wifiParaCfgArrayList = it.data!!
                    mBinding.refreshLayout.isRefreshing = false
                    wifiList.clear()
                    wifiList.addAll(wifiParaCfgArrayList)
                    enabledWifis.clear()
                    disabledWifis.clear()
                    for (wifiCfg in wifiList) {
                        // A configuration counts as enabled if at least one of its BSS entries has
                        // ssidSwitch on; for example switches false, true make it enabled, while
                        // all false or an empty BssParaCfg list make it disabled.
                        if (wifiCfg.BssParaCfg.any { wifi -> wifi.ssidSwitch }) {
                            enabledWifis.add(wifiCfg)
                        } else {
                            disabledWifis.add(wifiCfg)
                        }
                    }
                    adapter.notifyDataSetChanged()

                    // The empty view depends only on enabled entries, so it shows even when
                    // disabled slots exist.
                    mBinding.empty.visibility = if (enabledWifis.isEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                Status.ERROR -> {
                    dismissLoading()
                    val errorMessage = it.errorMessage ?: getString(R.string.business_network_error_hint)
                    mBinding.refreshLayout.isRefreshing = false
                    ToastUtil(this, CommonToastType.WARN).show(errorMessage)
                }
            }
        })

        viewModel.getSaveData().observe(this, Observer {
            when (it.status) {
                Status.LOADING -> {
                    showLoading("请稍后")
                }
                Status.SUCCESS -> {
                    dismissLoading()
                    it.data!!
                    // Reloading after the save rebuilds both lists; in this activity saveBssList
                    // is called only by deletion, which the success text reflects.
                    refreshData()
                    ToastUtil(this, CommonToastType.SUCCESS).show("删除成功")

                }
                Status.ERROR -> {
                    dismissLoading()
                    val errorMessage = it.errorMessage ?: getString(R.string.business_network_error_hint)
                    showError(errorMessage)
                    // Reloads even on failure, since onConfirm already cleared the ssidSwitch
                    // flags on the shown objects before saving.
                    refreshData()
                }
            }
        })
    }

    /**
     * init title bar
     */
    private fun initTitleBar() {
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setRightIcon(R.drawable.business_ac_icon_add_wifi)
        titleBar.setLeftClickListener {
            finish()
        }

        titleBar.setRightClickListener {
            // At most three configurations may be enabled: with three in enabledWifis the add
            // button only warns.
            if (enabledWifis.size >= 3) {    // limited to 3
                ToastUtil(this, CommonToastType.WARN).show(getString(R.string.business_ac_wifi_no_add))
                return@setRightClickListener
            }
            if (disabledWifis.size <= 0) {     // no disabled entry left to use
                ToastUtil(this, CommonToastType.WARN).show(getString(R.string.business_ac_wifi_error_add))
            } else {
                // Adding reuses the first disabled configuration rather than creating one, sending
                // its BSS list with sign 1; editing through the adapter sends sign 2.
                val disabledWifi = disabledWifis.first()
                val intent = Intent(this, ACAddWifiActivity::class.java)
                intent.putExtra("KEY_DEVICE_SERIAL", deviceSerial)
                intent.putExtra("sign", 1)
                intent.putExtra("data", disabledWifi.BssParaCfg as Serializable)
                startActivityForResult(intent, requestCode)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the request launched here reloads; a cancelled add or edit leaves
        // the lists as they were.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            refreshData()
        }
    }

    private fun refreshData() {
        // Shows the spinner for loads not started by a pull gesture; both the SUCCESS and ERROR
        // branches turn it off.
        mBinding.refreshLayout.isRefreshing = true
        viewModel.loadWifiConfig()
    }

    private fun initRecyclerView() {
        mBinding.refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white)
        mBinding.refreshLayout.setProgressViewOffset(true, 0, 100)
        mBinding.refreshLayout.setOnRefreshListener {
            refreshData()
        }
        // The adapter gets enabledWifis by reference plus two callbacks: the first opens an edit
        // of the tapped configuration, the second asks to delete it.
        adapter = WifiAdapter(this, enabledWifis, {
            val intent = Intent(this@ACWifiSetActivity, ACAddWifiActivity::class.java)
            intent.putExtra("KEY_DEVICE_SERIAL", deviceSerial)
            intent.putParcelableArrayListExtra("data", it.BssParaCfg)
            intent.putExtra("sign", 2)
            startActivityForResult(intent, requestCode)
        }, {
            showDeleteDialog(it)
        })
        val recyclerView = findViewById<RecyclerView>(R.id.rcl_wifi)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    private fun showDeleteDialog(wifiCfg: WifiParaCfg) {
        CommonDialog(this,
                -1,
                getString(R.string.business_ac_wifi_delete_title),
                getString(R.string.business_ac_wifi_delete_content), getString(R.string.business_ac_wifi_delete_left), getString(R.string.business_ac_wifi_delete_right),
                object : DialogListener {
                    override fun onCancel(view: View) {
                    }

                    override fun onConfirm(view: View) {
                        // Refuses when only one enabled configuration remains, so at least one
                        // Wi-Fi stays on; with two enabled, deleting one leaves one.
                        if (enabledWifis.size == 1) {
                            ToastUtil(this@ACWifiSetActivity, CommonToastType.WARN).show("不允许删除所有wifi")
                        } else {
                            // Deletion means switching every SSID of the configuration off and
                            // saving its BSS list; after the reload it lands in disabledWifis,
                            // where add can reuse it.
                            for (wifi in wifiCfg.BssParaCfg) {
                                wifi.ssidSwitch = false
                            }
                            viewModel.saveBssList(wifiCfg.BssParaCfg)
                        }
                    }
                }).show()
    }


}
