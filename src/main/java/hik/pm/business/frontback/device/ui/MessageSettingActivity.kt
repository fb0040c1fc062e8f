/*
 * Shows a device's message-notification switch and its list of defence plans, driven by a
 * DefencePlanViewModel built from the launching intent's extras. onCreate binds the layout and
 * creates the view model. It then sets up views, observers, the first plan load and, for virtual
 * devices, a replacement switch listener, in that order. Switch taps go to setMessageStatus, and
 * the messageStatus and defenceSwitchResult events feed results back into the switch and the plan
 * list. Adding or editing a plan opens DefencePlanSettingActivity with request code 5, and
 * deleting goes through the list's context menu.
 */
package hik.pm.business.frontback.device.ui

import android.content.Intent
import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import hik.pm.business.frontback.R
import hik.pm.business.frontback.common.BaseActivity
import hik.pm.business.frontback.databinding.BusinessFbActivityMessageSettingBinding
import hik.pm.business.frontback.device.ui.config.DefencePlanAdapter
import hik.pm.business.frontback.device.ui.config.DefencePlanSettingActivity
import hik.pm.business.frontback.device.viewmodel.DefencePlanViewModel
import hik.pm.business.frontback.device.viewmodel.ViewModelFactory
import hik.pm.service.statistics.DeviceDetailStatistics
import hik.pm.tool.statusbar.StatusBarUtil
import androidx.recyclerview.widget.RecyclerView
import hik.pm.widget.settingview.LSettingItem
import hik.pm.widget.titlebar.TitleBar

class MessageSettingActivity : BaseActivity() {
    private val device_message by lazy { findViewById<LSettingItem>(R.id.device_message) }
    private val addPlanButton by lazy { findViewById<View>(R.id.addPlanButton) }
    private val addPlanBtn by lazy { findViewById<View>(R.id.addPlanBtn) }
    private val addPlanLayout by lazy { findViewById<View>(R.id.addPlanLayout) }
    private val defencePlanRecycler by lazy { findViewById<RecyclerView>(R.id.defencePlanRecycler) }
    private val titleBar by lazy { findViewById<TitleBar>(R.id.titleBar) }

    private val planAdapter = DefencePlanAdapter()
    private lateinit var mBinding: BusinessFbActivityMessageSettingBinding
    /**
     * Set true when a message-status request is sent and back to false when its success or error
     * event arrives.
     */
    private var settingStatus: Boolean = false
    private lateinit var planViewModel: DefencePlanViewModel
    // Requested message status: 1 = on, 0 = off
    private var planIndex: Int = 0
    private var isVirtual = false
    /**
     * Starts at 1, but onCreate overwrites it with the intent extra, which gives -1 when absent;
     * it is forwarded only when adding a plan.
     */
    private var mChannelNum: Int = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.initStatusBar((this))
        this.mBinding = DataBindingUtil.setContentView(this, R.layout.business_fb_activity_message_setting)
        val deviceSerial = intent.getStringExtra("KEY_DEVICE_SERIAL")
        isVirtual = intent.getBooleanExtra("KEY_VIRTUAL_DEVICE", false)
        // Gives -1 when the extra is missing; the value is passed unchanged to the view model
        // factory.
        val defencePlanIndex = intent.getIntExtra("KEY_DEFENCE_PLAN_INDEX", -1)
        mChannelNum = intent.getIntExtra("KEY_DEVICE_CHANNEL", -1)
        val params = mapOf(
            "KEY_APPLICATION" to application,
            "KEY_DEVICE_SERIAL" to deviceSerial,
            "KEY_DEFENCE_PLAN_INDEX" to defencePlanIndex,
            "KEY_VIRTUAL_DEVICE" to isVirtual,
            "KEY_DEVICE_CHANNEL" to mChannelNum
        )
        // ViewModelProvider reuses an existing DefencePlanViewModel for this activity if one is
        // held, so the factory params only matter when a new instance is created.
        planViewModel = ViewModelProvider(this, ViewModelFactory(params))
            .get(DefencePlanViewModel::class.java)
        this.mBinding.setViewModel(planViewModel)
        // initViews must run after planViewModel is assigned because it reads isDefenceEnabled,
        // and before initVirtualDeviceSwitch, which replaces the switch listener initViews
        // installs.
        this.initViews()
        this.initObservers()
        // Calls switchDefence(true); its defenceSwitchResult event is what first fills the plan
        // list.
        this.loadPlanList()
        this.initVirtualDeviceSwitch()
    }

    private fun initObservers() {
        this.planViewModel.messageStatus.handleEvent({
            showSuccessToast(getString(R.string.business_fb_setSuccess))
            settingStatus = false
            // Stores the requested value as the defence state, so planIndex 1 becomes enabled and
            // 0 disabled.
            planViewModel.setDefenceState(planIndex == 1)
        }, { _, msg ->
            showErrorToast(msg)
            // Restores the switch to its state before the tap: a failed attempt to turn on
            // (planIndex 1) leaves it unchecked. The change is not pressed, so the switch listener
            // returns early.
            device_message.getRightIcon_switch().isChecked = planIndex != 1
            settingStatus = false
        })
        this.planViewModel.defenceSwitchResult.handleEvent({
            device_message.getRightIcon_switch().isChecked = this.planViewModel.isDefenceEnabled
            refreshPlanListView()
        }, { _, msg ->
            showErrorToast(msg)
        })
    }

    private fun initViews() {
        device_message.getRightIcon_switch().isChecked = this.planViewModel.isDefenceEnabled
        // Only taps are acted on; the isPressed check makes programmatic isChecked changes, like
        // the reverts in initObservers, return without sending a request.
        device_message.getRightIcon_switch().setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                return@setOnCheckedChangeListener
            }
            DeviceDetailStatistics.reportAlarmModeSwitch()
            DeviceDetailStatistics.reportMessageModeToggle(isChecked)
            settingStatus = true
            // Maps checked to 1 and unchecked to 0 and keeps it in planIndex, so the result
            // handlers know what was requested.
            val i = if (isChecked) 1 else 0
            planIndex = i
            planViewModel.setMessageStatus(i)
        }
        // Add Plan buttons
        addPlanButton.setOnClickListener { startAddPlanActivity() }
        addPlanBtn.setOnClickListener { startAddPlanActivity() }
        planAdapter.onItemClickListener = (object : DefencePlanAdapter.OnItemClickListener {
            override fun onItemClick(index: Int) {
                // Editing passes the tapped plan's index; unlike startAddPlanActivity, no channel
                // extra is sent.
                val intent = Intent(this@MessageSettingActivity, DefencePlanSettingActivity::class.java)
                intent.putExtra("KEY_DEVICE_SERIAL", planViewModel.deviceSerial)
                intent.putExtra("KEY_DEFENCE_PLAN_INDEX", index)
                intent.putExtra("KEY_VIRTUAL_DEVICE", isVirtual)
                // Request code 5 is shared with adding a plan, so onActivityResult treats both the
                // same.
                startActivityForResult(intent, 5)
            }
        })
        defencePlanRecycler.adapter = planAdapter
        // Lets a long press on the list open the menu built in onCreateContextMenu.
        registerForContextMenu(defencePlanRecycler)
    }

    private fun initVirtualDeviceSwitch() {
        // Non-virtual devices keep the listener set in initViews.
        if (!isVirtual)
            return
        // Virtual devices can't change the setting: show a tip and revert the switch
        device_message.getRightIcon_switch().setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                return@setOnCheckedChangeListener
            }
            showVirtualProjectTip()
            // Flips the switch back; this change is not pressed, so it returns early from this
            // listener instead of looping.
            device_message.getRightIcon_switch().isChecked = !isChecked
        }
    }

    private fun startAddPlanActivity() {
        val intent = Intent(this, DefencePlanSettingActivity::class.java)
        intent.putExtra("KEY_DEVICE_SERIAL", planViewModel.deviceSerial)
        // Sends -1 instead of a list index, the same value onCreate uses when this extra is
        // missing.
        intent.putExtra("KEY_DEFENCE_PLAN_INDEX", -1)
        intent.putExtra("KEY_DEVICE_CHANNEL", mChannelNum)
        startActivityForResult(intent, 5)
    }


    private fun loadPlanList() {
        planViewModel.switchDefence(true)
    }

    private fun refreshPlanListView() {
        val planList = planViewModel.defencePlanItems
        planAdapter.setItems(planList)
        val isEmpty = planList.isEmpty()
        // For an empty list this hides addPlanLayout yet makes it clickable and enables
        // addPlanBtn. A non-empty list shows the layout and disables addPlanBtn.
        addPlanLayout.visibility = if (isEmpty) View.GONE else View.VISIBLE
        addPlanLayout.isClickable = isEmpty
        addPlanBtn.isEnabled = isEmpty
    }

    /**
     * Sets up the title bar; the back icon just finishes the activity.
     */
    override fun initView() {
        titleBar
            .setTitleBarBackground(android.R.color.white)
            .setTitleRes(R.string.business_fb_message_title)
            .setRightVisible(false)
            .setLeftIcon(R.mipmap.business_fb_back_icon_dark)
            .setLeftClickListener(View.OnClickListener {
                finish()
            }).setTitleTextColor(R.color.editTextViewTextColor)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 5 && resultCode == RESULT_OK) {
            // Re-reads the view model's flags before redrawing so the list reflects the changed
            // plans. Cancelled or other results leave the list untouched.
            planViewModel.refreshDefenceFlags()
            refreshPlanListView()
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        // Every view registered for a context menu gets this same menu, and only
        // defencePlanRecycler is registered.
        menuInflater.inflate(R.menu.menu_item, menu)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.delete) {
            if (isVirtual) {
                showVirtualProjectTip()
            } else {
                // The row comes from the adapter's selectedPosition, not from menuInfo.
                val index = planAdapter.selectedPosition
                planViewModel.deleteDefencePlan(index)
            }
            // Returns true for the delete item even when a virtual device only shows the tip; any
            // other item returns false.
            return true
        }
        return false
    }

}
