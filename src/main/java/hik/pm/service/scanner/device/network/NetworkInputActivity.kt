/*
 * Hosts the device network input screen using a binding layout shared with NetworkViewModel.
 * onCreate must bind the layout and view model before setting up the title bar, fragments, pager
 * listener and page-switch observer. For a SMART_LOCK_BOX sub-category it shows a two-page pager,
 * SmartNetBoxFragment then DeviceInputFragment, with title and progress following the page. Any
 * other device gets a single DeviceInputFragment in a frame layout, with the pager hidden. When a
 * successful configuration relaunches this activity, onNewIntent sets result code 100 and finishes
 * it.
 */
package hik.pm.service.scanner.device.network

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.scanner.device.BaseActivity
import hik.pm.service.scanner.device.R
import hik.pm.service.scanner.device.databinding.ServiceSdActivityAddDeviceBinding
import hik.pm.service.scanner.device.dialog.SelectDeviceViewModel
import hik.pm.service.adddevice.presentation.BaseFragmentPagerAdapter
import hik.pm.tool.statusbar.StatusBarUtil

class NetworkInputActivity : BaseActivity() {
    private lateinit var networkViewModel: NetworkViewModel
    private lateinit var layoutAddDeviceBinding: ServiceSdActivityAddDeviceBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarStyle(this)
        // Every later init step reads views from this binding, so it has to exist before them.
        layoutAddDeviceBinding = DataBindingUtil.setContentView(this, R.layout.service_sd_activity_add_device)
        networkViewModel = ViewModelProviders.of(this)
            .get(NetworkViewModel::class.java)
        // Binding the view model lets the layout show titleText and progress as the pager code
        // updates them.
        layoutAddDeviceBinding.setNetworkViewModel(networkViewModel)
        initTitleBar()
        initFragments()
        initViewPager()
        observeViewPagerScroll()
    }

    private fun initTitleBar() {
        layoutAddDeviceBinding.titleBar.apply {
            setTitleBarBackground(R.color.service_sd_white)
            setTitleRes(R.string.service_sd_kDeviceNetwork)
            setTitleTextColor(R.color.service_sd_black)
            setRightVisible(false)
            setLeftIcon(R.drawable.service_sd_back_icon)
            setLeftClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    finish()
                }
            })
        }
    }

    private fun initFragments() {
        // The launcher must pass a SelectDeviceViewModel under "selectItemData". If the extra is
        // missing, the cast to a non-null type throws.
        val selectItem = intent.getSerializableExtra("selectItemData") as SelectDeviceViewModel
        if (selectItem.subCategory === DeviceSubCategory.SMART_LOCK_BOX) {
            val list = ArrayList<Fragment>()
            // Page 0's title and progress are set here, with the same values onPageSelected uses
            // for position 0, because the page listener is attached only later in initViewPager.
            networkViewModel.titleText.set(getString(R.string.service_sd_kDeviceOpenNetWorkModel))
            networkViewModel.progress.set(50)
            layoutAddDeviceBinding.progressBar.visibility = View.VISIBLE
            list.add(SmartNetBoxFragment.newInstance())
            list.add(DeviceInputFragment.newInstance(selectItem))
            setupAdapter(list)
        } else {
            networkViewModel.titleText.set(getString(R.string.service_sd_kDeviceInputInfo))
            layoutAddDeviceBinding.progressBar.visibility = View.GONE
            // In this path the pager stays hidden, so the page listener and pageSwitchEvent have
            // no visible effect.
            showFragment(DeviceInputFragment.newInstance(selectItem))
        }
    }
    private fun initViewPager() {
        layoutAddDeviceBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Position 0 shows 50% progress and position 1 shows 90%; any other position leaves
            // the title and progress unchanged.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        networkViewModel.titleText.set(getString(R.string.service_sd_kDeviceOpenNetWorkModel))
                        networkViewModel.progress.set(50)
                    }
                    1 -> {
                        networkViewModel.titleText.set(getString(R.string.service_sd_kInputDeviceInfo))
                        networkViewModel.progress.set(90)
                    }
                }
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Result code 100 tells the caller that configuration succeeded before this activity
        // closes.
        setResult(100)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun observeViewPagerScroll() {
        // Each posted value, true or false, moves the pager one page forward from getRealItem().
        networkViewModel.pageSwitchEvent.observe(this, Observer { aBoolean ->
            layoutAddDeviceBinding.viewPager.setCurrentItem(layoutAddDeviceBinding.viewPager.getRealItem() + 1)
        })
    }

    private fun setupAdapter(list: List<Fragment>) {
        val adapter = BaseFragmentPagerAdapter(supportFragmentManager, list, null)
        layoutAddDeviceBinding.viewPager.setAdapter(adapter)
        layoutAddDeviceBinding.viewPager.setNoScroll(false)
    }

    /**
     * Hides the pager, shows the frame layout and replaces whatever is in the R.id.fl container
     * with the given fragment.
     */
    private fun showFragment(fragment: Fragment) {
        layoutAddDeviceBinding.viewPager.visibility = View.GONE
        layoutAddDeviceBinding.frameLayout.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl, fragment)
            .commit()
    }
}
