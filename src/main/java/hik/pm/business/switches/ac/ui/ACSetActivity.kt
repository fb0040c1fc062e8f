/*
 * Sets up the AC settings screen: onCreate inflates the layout through data binding, gets an
 * ACSettingViewModel, then initView attaches click listeners to the delete text and the device
 * name item.
 */
package hik.pm.business.switches.ac.ui

import android.os.Bundle
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import hik.pm.business.switches.R
import hik.pm.business.switches.ac.viewmodel.ACSettingViewModel
import hik.pm.business.switches.databinding.BusinessAcActivitySettingBinding
import hik.pm.business.switches.view.BaseActivity
import hik.pm.widget.settingview.LSettingItem

class ACSetActivity : BaseActivity() {
    private lateinit var binding: BusinessAcActivitySettingBinding

    private lateinit var viewModel: ACSettingViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.business_ac_activity_setting)
        // ViewModelProviders.of(this) scopes the view model to this activity, so the same instance
        // is returned again after a configuration change such as rotation.
        viewModel = ViewModelProviders.of(this).get(ACSettingViewModel::class.java)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvDelete)
            .setOnClickListener() {

            }

        findViewById<LSettingItem>(R.id.deviceNameItem)
            .setOnClickListener {
                onDeviceNameClick()
            }

    }

    private fun onDeviceNameClick() {

    }
}
