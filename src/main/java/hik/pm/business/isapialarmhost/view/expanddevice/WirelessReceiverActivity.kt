/*
 * Shows a single wireless receiver, identified by the "key_ID" intent extra. The screen is built
 * with data binding, and a view model created through ViewModelFactory with that id loads the
 * module info. Tapping the first setting item opens the rename screen with request code 33. On its
 * OK result, the new name is written into the view model and OK is passed back to this screen's
 * caller.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.databinding.BusinessIsahActivityWirelessReceiverBinding
import hik.pm.business.isapialarmhost.view.base.BaseActivity
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.WirelessReceiverViewModel
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.settingview.LSettingItem
import hik.pm.widget.titlebar.TitleBar

/**
 * <p><b>描述: </b>无线接收机界面
</p> */
class WirelessReceiverActivity : BaseActivity() {
    private lateinit var binding: BusinessIsahActivityWirelessReceiverBinding
    /**
     * This is internal so that DeleteDialogClickListener can reach the view model.
     */
    internal lateinit var viewModel: WirelessReceiverViewModel
    /**
     * It stays -1 when the intent carries no "key_ID" extra.
     */
    private var deviceId = -1

    override fun initView() {
        StatusBarUtil.initStatusBar(this)
        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_activity_wireless_receiver)
        //绑定当前的lifeCycleOwner
        binding!!.setLifecycleOwner(this)
    }

    override fun getTitleBar(): TitleBar? = binding.titleBar

    override fun initData() {
        // The id must be read before initViewModel, because the factory is built from deviceId.
        loadIntentData()
        initListener()
        //初始化VM
        initViewModel()
    }

    /**
     * 读取intent中的扩展模块id
     */
    private fun loadIntentData() {
        val intent = intent
        deviceId = intent.getIntExtra("key_ID", -1)
    }

    private fun initListener() {
        binding!!.firstSettingItem.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(isLongClick: Boolean) {
                //跳转修改名称
                val nameIntent = Intent(
                    this@WirelessReceiverActivity,
                    ExDeviceModifyNameActivity::class.java
                )
                val bundle = Bundle()
                // The rename screen gets type 6 and this module's id. Request code 33 is the value
                // that onActivityResult matches.
                bundle.putInt(
                    "MODIFY_DEVICE_TYPE",
                    6
                )
                bundle.putInt("exDeviceId", deviceId)
                nameIntent.putExtras(bundle)
                startActivityForResult(
                    nameIntent,
                    33
                )
            }

        })

        binding!!.deleteButton.setOnClickListener {
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, ViewModelFactory(deviceId)).get<WirelessReceiverViewModel>(WirelessReceiverViewModel::class.java!!)
        binding!!.setViewModel(viewModel)
        // Binding happens first, so the loaded info reaches the layout through the bound view
        // model.
        viewModel!!.loadModuleInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only OK results are handled. For code 33, the "name" extra updates the observable name
        // directly instead of reloading.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                33 -> {
                    val newName: String? = data!!.getStringExtra("name")
                    viewModel!!.name.set(newName)
                    setResult(RESULT_OK)
                }
            }
        }
    }

}
