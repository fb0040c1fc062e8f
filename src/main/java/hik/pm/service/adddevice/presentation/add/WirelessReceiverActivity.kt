/*
 * Lets the user pick one extension module of a device and returns it to the starting activity.
 * initViews binds the layout and WirelessReceiverViewModel; initData reads the device serial from
 * the intent, starts fetchExtensionModules and observes resultLiveData. On success the adapter is
 * filled from viewModel.modules, and tapping a row sends that module's name and address back
 * through setResult before finishing.
 */
package hik.pm.service.adddevice.presentation.add

import android.app.Activity
import android.content.Intent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.service.adddevice.R
import hik.pm.service.adddevice.databinding.ServiceAdActivityWirelessReceiverBinding
import hik.pm.service.adddevice.presentation.BaseActivity
import hik.pm.service.adddevice.presentation.Event
import hik.pm.service.adddevice.presentation.Resource
import hik.pm.service.adddevice.presentation.Status
import hik.pm.service.adddevice.presentation.WirelessReceiverViewModel
import hik.pm.tool.utils.LogUtil
import hik.pm.widget.titlebar.TitleBar

class WirelessReceiverActivity : BaseActivity() {
    /**
     * binding, viewModel and adapter are lateinit, so initViews must run before getTitleBar or
     * initData touch them.
     */
    private lateinit var binding: ServiceAdActivityWirelessReceiverBinding
    private lateinit var viewModel: WirelessReceiverViewModel
    private lateinit var adapter: WirelessReceiverAdapter

    override fun initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.service_ad_activity_wireless_receiver)
        viewModel = ViewModelProviders.of(this).get(WirelessReceiverViewModel::class.java)
        // 使LiveData有自动感知的功能。会自动管理它的生命周期的变化。
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
    }

    override fun getTitleBar(): TitleBar {
        return binding.titleBar
    }

    override fun initData() {
        // getStringExtra returns null when the extra is absent, and that null is passed straight
        // on to fetchExtensionModules.
        val deviceSerialNo = intent.getStringExtra("device_serial_no")
        adapter = WirelessReceiverAdapter(this)
        binding.listView.adapter = adapter
        viewModel.fetchExtensionModules(deviceSerialNo)
        setListeners()
        observeViewModel()
    }

    private fun setListeners() {
        binding.listView.setOnItemClickListener { parent, view, position, id ->
            selectModule(position)
        }
    }

    /**
     * position indexes viewModel.modules directly; this matches the rows only because the adapter
     * was filled from that same list on SUCCESS.
     */
    private fun selectModule(position: Int) {
        val name = viewModel.modules[position].name
        val linkageAddress = viewModel.modules[position].address
        val intent = Intent()
        intent.putExtra("linkedName", name)
        intent.putExtra("linkedAddress", linkageAddress)
        // finish delivers RESULT_OK with both extras to the activity that started this one for a
        // result.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun observeViewModel() {
        viewModel.resultLiveData.observe(this, Observer<Event<Resource<Boolean>>> { event ->
            event?.getContentIfNotHandled()?.let {
                when (it.status) {
                    Status.LOADING -> {
                        showLoading()
                    }
                    Status.SUCCESS -> {
                        hideLoading()
                        // The Boolean payload is not read; the rows come from viewModel.modules.
                        adapter.setItems(viewModel.modules)
                    }
                    Status.ERROR -> {
                        hideLoading()
                        showErrorToastWithView(binding.titleBar, R.mipmap.service_ad_abnormal_bg, it.errorMessage)
                    }
                    else -> {
                        LogUtil.e("不应该走到这里")
                    }
                }
            }
        })
    }
}
