/*
 * Screen that shows the alarm host's communication status. initView binds the layout to an
 * AlarmHostStateViewModel and styles the status bar; initData then asks the view model to refresh
 * the status.
 */
package hik.pm.business.isapialarmhost.view.alarmhost

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAlarmHostStateActivityBinding
import hik.pm.business.isapialarmhost.view.base.BaseActivity
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory
import hik.pm.business.isapialarmhost.viewmodel.alarmhost.AlarmHostStateViewModel
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.titlebar.TitleBar

class AlarmHostStateActivity : BaseActivity() {
    private lateinit var viewModel: AlarmHostStateViewModel
    private lateinit var binding: BusinessIsahAlarmHostStateActivityBinding

    override fun initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_alarm_host_state_activity)
        // The factory gets the application context, so the view model keeps no reference to this
        // activity.
        viewModel = ViewModelProviders.of(this, ViewModelFactory(this.applicationContext)).get(AlarmHostStateViewModel::class.java)
        binding.setViewModel(viewModel)

        StatusBarUtil.setStatusBar(this)
    }

    override fun initData() {
        // Depends on initView having run first, because viewModel is lateinit and would throw if
        // it were read earlier.
        viewModel.updateStatus()
    }

    /**
     * Only valid after initView has set binding.
     */
    override fun getTitleBar(): TitleBar? {
        return binding.titleBar
    }

}
