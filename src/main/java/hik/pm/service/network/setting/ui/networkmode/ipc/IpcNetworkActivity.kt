/*
 * Runs a paged network-setup flow in a ViewPager whose pages come from the view model, with page
 * changes driven by view model LiveData events. onCreate builds the binding and view model first,
 * because every init step after that reads them. Each selected page sets a step title like "(2/3)"
 * and may check Wi-Fi and GPS, show a Wi-Fi dialog, or copy SSID text into the view model. A
 * connectivity receiver is registered in onCreate and unregistered in onDestroy; while alive it
 * re-runs checks or signals navigation depending on the current page.
 */
package hik.pm.service.network.setting.ui.networkmode.ipc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.network.setting.R
import hik.pm.service.network.setting.databinding.ServiceNcActivityIpcNetworkBinding
import hik.pm.service.network.setting.ui.Event
import hik.pm.service.network.setting.ui.networkmode.BaseFragmentPagerAdapter
import hik.pm.service.network.setting.util.WifiConnectionUtil
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.CardPageTransformer
import hik.pm.widget.sweetdialog.SweetDialog
import hik.pm.widget.titlebar.TitleBar
import hik.pm.widget.transformer.conf.OnPageTransformerListener

class IpcNetworkActivity : AppCompatActivity() {
    private lateinit var binding: ServiceNcActivityIpcNetworkBinding
    private lateinit var viewModel: IpcNetworkViewModel
    /**
     * Nullable so onDestroy unregisters only a receiver that was actually registered, then clears
     * the reference.
     */
    private var networkChangeReceiver: NetworkChangeReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.service_nc_activity_ipc_network)
        // Scoped to this activity, so the same view model instance is kept across configuration
        // changes.
        viewModel = ViewModelProviders.of(this)[IpcNetworkViewModel::class.java]
        binding.setViewModel(viewModel)
        StatusBarUtil.initStatusBar(this)
        initViews()
    }

    /**
     * Order matters: the receiver can fire as soon as it is registered, and its handler reads
     * binding.viewPager, which is already bound at this point; observers are attached last, after
     * the adapter exists.
     */
    private fun initViews() {
        initTitleBar()
        registerNetworkReceiver()
        initPager()
        observeViewModel()
    }

    /**
     * 初始化TitleBar
     */
    private fun initTitleBar() {
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setTitleBarBackground(R.color.service_nc_white)
        titleBar.setTitleRes(R.string.service_nc_kDeviceNetwork)
        titleBar.setTitleTextColor(R.color.service_nc_black)
        titleBar.setRightVisible(false)
        titleBar.setLeftIcon(R.mipmap.service_nc_back_icon)
        titleBar.setLeftClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@IpcNetworkActivity.finish()
            }
        })
    }


    /**
     * 注册系统广播
     */
    private fun registerNetworkReceiver() {
        // 注册广播
        val intentFilter = IntentFilter()
        // This string is the system connectivity-change broadcast action, delivered whenever the
        // active network changes.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        networkChangeReceiver = NetworkChangeReceiver()
        registerReceiver(networkChangeReceiver, intentFilter)
    }


    /**
     * 初始化page
     */
    private fun initPager() {
        val fragments = viewModel.createFragments(applicationContext)
        // 设置缓存的Fragment个数
        binding.viewPager.setOffscreenPageLimit(3)
        binding.viewPager.setPageTransformer(
            true,
            CardPageTransformer.newBuilder()
                .setAnimationTypes(98, 97)
                .setRotation(-45)
                .setViewType(3)
                .setPageTransformerListener(object : OnPageTransformerListener {
                    override fun onPageTransform(page: View, position: Float) {}

                })
                .setTranslationDistance(40)
                .setScaleDistance(80)
                .build(binding.viewPager)
        )
        val adapter = BaseFragmentPagerAdapter(supportFragmentManager, fragments, null)
        binding.viewPager.setAdapter(adapter)
        // Page changes come from setCurrentItem calls in the observers below rather than from user
        // swipes.
        binding.viewPager.setScrollble(false)
        // The initial title is for page 0; for example, with three fragments it ends in "(1/3)".
        viewModel.title.set(
            getString(R.string.service_nc_kDeviceOpenNetworkModel) + "(1/" + fragments.size + ")"
        )
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // onPageScrolled fires repeatedly during and after a scroll, so this sets true
                // many times while page index 1 is the leftmost visible page; each setValue
                // notifies observers again.
                if (position == 1) {
                    //当第二个页面显示时打开wifi按钮
                    viewModel.wifiEnabledLiveData.setValue(
                        true
                    )
                }
            }

            // Each title is the step label plus position + 1 over the fragment count; for example,
            // position 2 of 3 gives "(3/3)".
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> viewModel.title.set(
                        getString(R.string.service_nc_kDeviceOpenNetworkModel) + "(" + (position + 1) + "/" + fragments.size + ")"
                    )
                    1 -> {
                        viewModel.title.set(
                            getString(R.string.service_nc_kChoiceDeviceWork) + "(" + (position + 1) + "/" + fragments.size + ")"
                        )
                        val wifiConnectionUtil = WifiConnectionUtil.getInstance(this@IpcNetworkActivity)
                        // With Wi-Fi on, the view model checks GPS and Wi-Fi; otherwise the user
                        // is offered the Wi-Fi settings screen instead.
                        if (wifiConnectionUtil.isWifiEnabled()) {
                            viewModel.checkGpsAndWifi(this@IpcNetworkActivity)
                        } else {
                            showOpenWifiDialog()
                        }
                    }
                    2 -> {
                        viewModel.title.set(
                            getString(R.string.service_nc_kMobileHotspot) + "(" + (position + 1) + "/" + fragments.size + ")"
                        )
                        // Both `!!` throw if summary or tip hold null when page 2 is selected;
                        // their values are copied into fields before connectSuccessLiveData is
                        // signalled.
                        viewModel.currentSsid = viewModel.summary.get()!!
                        viewModel.pendingSsid = viewModel.tip.get()!!
                        viewModel.connectSuccessLiveData.setValue(true)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * 监听viewModel变化
     */
    private fun observeViewModel() {
        // Any GPS-state emission re-applies the non-scrollable pager setting; the emitted value is
        // ignored.
        viewModel.gpsEnabledLiveData.observe(this, Observer { binding.viewPager.setScrollble(false) })
        viewModel.pointLightLiveData.observe(this, object : Observer<Boolean> {
            override fun onChanged(aBoolean: Boolean?) {
                // Each emission advances one page; ViewPager clamps an index past the last page to
                // the last page.
                val currentItem = binding.viewPager.currentItem
                binding.viewPager.setCurrentItem(currentItem + 1)
            }
        })
        viewModel.resetConfirmedLiveData.observe(this, object : Observer<Boolean> {
            override fun onChanged(aBoolean: Boolean?) {
                val currentItem = binding.viewPager.currentItem
                // The guard keeps the pager from moving below page 0.
                if (currentItem >= 1) {
                    binding.viewPager.setCurrentItem(currentItem - 1)
                }
            }
        })

        viewModel.toastEventLiveData.observe(this, object : Observer<Event<Boolean>> {
            override fun onChanged(event: Event<Boolean>?) {
                // Any non-null event restarts the flow: this instance finishes and a fresh one
                // starts on page 0 with its own view model.
                if (event != null) {
                    finish()
                    val intent = Intent(this@IpcNetworkActivity, IpcNetworkActivity::class.java)
                    startActivity(intent)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 1 trigger a new Wi-Fi connection check; other results are
        // ignored here.
        if (requestCode == 1) {
            GaiaLog.debug("定位权限打开", "定位缺陷打开")
            viewModel.checkWifiConnection(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver)
        }
        networkChangeReceiver = null
    }

    /**
     * 打开wifi对话框
     */
    private fun showOpenWifiDialog() {
        // Builds a custom dialog with two buttons: cancel just dismisses it, and connect opens
        // system Wi-Fi settings, then dismisses.
        val dialog = SweetDialog(this)
        val contentView = View.inflate(this, R.layout.service_nc_open_wifi_dialog, null)
        val cancelView = contentView.findViewById<TextView>(R.id.cancelTv)
        val connectView = contentView.findViewById<TextView>(R.id.connectTv)
        cancelView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }
        })
        connectView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                dialog.dismiss()
            }
        })
        dialog.setCustomView(contentView)
        dialog.show()
    }

    /**
     * Inner, so onReceive can reach the activity's binding and viewModel directly.
     */
    inner class NetworkChangeReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // 网络变化
            val mConnectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = mConnectivityManager
                .activeNetworkInfo
            // With an available network, pages other than 2 re-run the GPS and Wi-Fi check and
            // return, while page 2 signals navigation instead; with no network or an unavailable
            // one, nothing happens.
            if (info != null && info.isAvailable && binding.viewPager.getCurrentItem() != 2) {
                viewModel.checkGpsAndWifi(this@IpcNetworkActivity)
                return
            }
            if (info != null && info.isAvailable && binding.viewPager.getCurrentItem() == 2) {
                viewModel.navigateLiveData.setValue(true)
            }
        }
    }

    companion object
}
