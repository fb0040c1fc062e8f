/*
 * Runs the settings screen for one keypad expansion device, identified by the "key_ID" intent
 * extra. initView binds the layout and builds a KeypadSettingViewModel through ViewModelFactory.
 * initData loads data, wires the widgets and starts observing, and it relies on viewModel already
 * being set. Switch listeners react only to user touches and forward to view model calls. Each
 * call reports back through a LiveData of one-shot events: LOADING shows a dialog, SUCCESS
 * dismisses it, and ERROR puts the switch back to the view model's field and shows a warning.
 * Child screens opened for a result write their values back into view model fields in
 * onActivityResult.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.expanddevice.KeypadSettingBinding
import hik.pm.business.isapialarmhost.view.base.BaseActivity
import hik.pm.business.isapialarmhost.viewmodel.Status
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.KeypadSettingViewModel
import hik.pm.tool.utils.LogUtil
import hik.pm.widget.settingview.LSettingItem
import hik.pm.widget.sweetdialog.SweetDialog
import hik.pm.widget.sweettoast.SweetToast
import hik.pm.widget.sweettoast.preset.SuccessSweetToast
import hik.pm.widget.titlebar.TitleBar

/**
 * 键盘设置
 */
class KeypadSettingActivity: BaseActivity(){
    /**
     * onActivityResult tells the child screens apart by these codes. SELECT_LED and SELECT_LED_ON
     * open the same LED screen, but only SELECT_LED_ON also changes the enable switch.
     */
    companion object{
        private const val REQUEST_CODE_MODIFY_NAME=33
        private const val REQUEST_CODE_SELECT_LED=0x01
        private const val REQUEST_CODE_SELECT_LED_ON=0x02
        private const val REQUEST_CODE_SELECT_LOCKED_TIME=0x03
    }

    /**
     * Both lateinit fields are assigned in initView, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: KeypadSettingBinding
    private lateinit var viewModel: KeypadSettingViewModel

    /**
     * Stays -1 when the intent has no "key_ID", and that value is still passed on to the factory
     * and to every child screen.
     */
    private var deviceId = -1
    /**
     * Built in setListeners from viewModel.keypad.subSystem, so it exists only after initData has
     * run.
     */
    private lateinit var systemSelectView: SubSystemSelectView

    /**
     * The binding is created first so that lifecycleOwner is set before the view model is
     * attached, which lets bound LiveData follow this activity.
     */
    override fun initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_activity_keypad_setting)
        binding.lifecycleOwner = this

        // Must come before the map below, which copies the current Int value of deviceId; a later
        // read would leave -1 in the factory params.
        readIntentData()
        val params = mapOf(
            "ID" to deviceId,
            "APPLICATION" to application)
        // The provider is scoped to this activity, so an existing instance is reused and the
        // factory params only matter the first time.
        viewModel  = ViewModelProviders.of(this, ViewModelFactory(params))[KeypadSettingViewModel::class.java]
        binding.setViewModel(viewModel)
    }

    private fun readIntentData(){
        this.deviceId = intent.getIntExtra("key_ID", -1)
    }

    /**
     * refresh comes before setListeners because that method builds the picker from
     * viewModel.keypad.subSystem and copies the current field values into the switches.
     */
    override fun initData(){
        viewModel.refresh()

        setListeners()
        observeViewModel()
    }

    private fun setListeners() {
        // Sent with index -1 as the selection when the user turns the subsystem switch off.
        val emptyArray = IntArray(0)
        val listener = object : SubSystemSelectView.OnSelectListener {
            override fun onSubSystemSelected(currSelect: Int, selectName: String, selectArray: IntArray) {
                viewModel.setSubSystem(currSelect, selectArray, selectName)
            }
            // The switch may already have been turned on by the touch that opened the picker, so
            // leaving the picker without a choice sets the widget back to the view model's state.
            override fun onCancel() {
                // 切换键盘所属子系统后取消选择设备所属子系统则重置switch状态
                setSwitchState(binding.subSystemEnableItem, viewModel.hasSubSystem.get()!!)
            }
        }
        // The picker starts from the keypad's current subsystem, and its listener above reports
        // either a choice or a cancel.
        systemSelectView = SubSystemSelectView(this, viewModel.keypad.subSystem, listener)

        binding.titleBar.setRightVisible(false)
        binding.deleteButton.setOnClickListener { showDeleteDialog() }

        // Each `get()!!` in refreshSwitches throws if that observable field holds null at this
        // point.
        refreshSwitches()

        // The new name comes back under REQUEST_CODE_MODIFY_NAME and is handled in
        // onActivityResult.
        binding.deviceNameItem.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(isChecked: Boolean) {
                val intent = Intent(this@KeypadSettingActivity, ExDeviceModifyNameActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("MODIFY_DEVICE_TYPE", 4)
                bundle.putInt("exDeviceId", deviceId)
                intent.putExtras(bundle)
                startActivityForResult(intent, REQUEST_CODE_MODIFY_NAME)
            }
        })

        // The isPressed check ignores changes made in code, such as setSwitchState or the direct
        // isChecked write after a subsystem change, so only real taps reach the view model.
        // Turning the switch on only opens the picker, and the change is sent once a subsystem is
        // picked. Turning it off sends -1, an empty array and the "no associated subsystem" label.
        binding.subSystemEnableItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if(buttonView.isPressed){
                if(isChecked) {
                    systemSelectView.show()
                }else{
                    val subSystemName: String = application.getString(R.string.business_isah_kNoAssociateSubSystem)
                    viewModel.setSubSystem(-1, emptyArray, subSystemName)
                }
            }
        }
        binding.subSystemItem.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(isChecked: Boolean) {
                systemSelectView.show()
            }
        })

        // The buzzer switch is forwarded to setSwitch; if that fails, the switchLiveData observer
        // puts the switch back.
        binding.buzzerEnableItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if(buttonView.isPressed){
                viewModel.setSwitch(isChecked)
            }
        }

        binding.cardEnableItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed){
                viewModel.setSwipingCard(isChecked)
            }
        }

        binding.armdisarmEnableItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed){
                viewModel.setArmByKey(isChecked)
            }
        }

        binding.ledSettingItem.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(isChecked: Boolean) {
                val  keypadLedSettingIntent= Intent(this@KeypadSettingActivity, KeypadLedSettingActivity::class.java)
                keypadLedSettingIntent.putExtra("key_ID", deviceId)
                startActivityForResult(keypadLedSettingIntent, REQUEST_CODE_SELECT_LED)
            }
        })

        // Turning the switch on does not call the view model. It opens the LED screen, and the
        // switch and keypadEnabled are only settled in onActivityResult. Turning it off calls
        // disableKeypad directly.
        binding.ledEnableItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed){
                if(isChecked){
                    val  keypadLedSettingIntent = Intent(this@KeypadSettingActivity, KeypadLedSettingActivity::class.java)
                    keypadLedSettingIntent.putExtra("key_ID", deviceId)
                    startActivityForResult(keypadLedSettingIntent, REQUEST_CODE_SELECT_LED_ON)
                }else{
                    viewModel.disableKeypad()
                }
            }
        }

        binding.lockSettingItem.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(isChecked: Boolean) {
                openLockSettingActivity()
            }
        })

        // This switch works the other way round from the others: checking it calls
        // clearModuleLock, and unchecking it opens the lock-time screen.
        binding.lockEnableItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if(buttonView.isPressed){
                if(isChecked){
                    viewModel.clearModuleLock()
                }else{
                    openLockSettingActivity()
                }
            }
        }
    }

    /**
     * Passes the current locked time as text with an "s" suffix, so 90 becomes "90s". The chosen
     * value comes back as an Int under REQUEST_CODE_SELECT_LOCKED_TIME.
     */
    private fun openLockSettingActivity(){
        val intent = Intent(this@KeypadSettingActivity, KeypadLockSettingActivity::class.java)
        intent.putExtra("key_ID", deviceId)
        intent.putExtra("Select_Time", viewModel.lockedTime.get().toString()+"s")
        startActivityForResult(intent, REQUEST_CODE_SELECT_LOCKED_TIME)
    }

    private fun refreshSwitches(){
        setSwitchState(binding.subSystemEnableItem, viewModel.hasSubSystem.get()!!)
        setSwitchState(binding.buzzerEnableItem, viewModel.buzzerEnabled.get()!!)
        setSwitchState(binding.cardEnableItem, viewModel.swipingCardEnabled.get()!!)
        setSwitchState(binding.armdisarmEnableItem, viewModel.armByKeyEnabled.get()!!)
        setSwitchState(binding.ledEnableItem, viewModel.keypadEnabled.get()!!)
        setSwitchState(binding.lockEnableItem, viewModel.moduleLocked.get()!!)
    }

    private fun setSwitchState(item: LSettingItem, z: Boolean){
        item.setSwitchChecked(z)
    }

    /**
     * On confirm, the dialog closes first and then viewModel.loadKeypadName runs. Its progress and
     * outcome arrive through nameLiveData, whose success path closes this screen.
     */
    private fun showDeleteDialog(){
        val dialog = SweetDialog(this)
        dialog.setTitleTextRes(R.string.business_isah_kConfirmDelete)
            .setDetailsTextRes(R.string.business_isah_kConfirmDeleteKeypad)
            .setLeftButtonTextRes(R.string.business_isah_kCancel)
            .setRightButtonRes(R.string.business_isah_kConfirm, true){
                dialog -> dialog.dismissWithAnimation()
                viewModel.loadKeypadName()
            }
            .show()
    }

    /**
     * Every observer reads contentIfNotHandled, so each event is handled once. An event delivered
     * again, for example to a recreated activity, yields null and is skipped.
     */
    private fun observeViewModel(){
        viewModel.nameLiveData.observe(this, Observer { event ->
            event?.contentIfNotHandled?.let { resource->
                when(resource.status){
                    Status.LOADING-> showLoading(R.string.business_isah_kDeleting)
                    Status.SUCCESS->{
                        dismissLoading()
                        // The toast's dismiss listener finishes this screen with RESULT_OK once
                        // the delete has succeeded.
                        showSuccessToast(R.string.business_isah_kDeleteSucceed)
                    }
                    Status.ERROR->{
                        dismissLoading()
                        // Every ERROR resource is expected to carry an errorMessage; a null one
                        // throws here.
                        showWarnToast(binding.titleBar, resource.errorMessage!!)
                    }
                    else -> LogUtil.e("不应该会走到这里")
                }
            }
        })

        viewModel.switchLiveData.observe(this, Observer { event ->
            event?.contentIfNotHandled?.let { resource ->
                when(resource.status){
                    Status.LOADING->showLoading(R.string.business_isah_kModifying)
                    Status.SUCCESS->dismissLoading()
                    Status.ERROR->{
                        // The switch shows the user's tap but the request failed, so it is reset
                        // to whatever buzzerEnabled holds.
                        setSwitchState(binding.buzzerEnableItem, viewModel.buzzerEnabled.get()!!)
                        dismissLoading()
                        showWarnToast(binding.titleBar, resource.errorMessage!!)
                    }
                    else->LogUtil.e("不应该会走到这里")
                }
            }
        })

        viewModel.swipingCardLiveData.observe(this, Observer { event->
            event?.contentIfNotHandled?.let { resource ->
                when (resource.status) {
                    Status.LOADING -> showLoading(R.string.business_isah_kModifying)
                    Status.SUCCESS -> dismissLoading()
                    Status.ERROR -> {
                        setSwitchState(binding.cardEnableItem, viewModel.swipingCardEnabled.get()!!)
                        dismissLoading()
                        showWarnToast(binding.titleBar, resource.errorMessage!!)
                    }
                    else -> LogUtil.e("不应该会走到这里")
                }
            }
        })

        viewModel.armByKeyLiveData.observe(this, Observer { event->
            event?.contentIfNotHandled?.let { resource ->
                when (resource.status) {
                    Status.LOADING -> showLoading(R.string.business_isah_kModifying)
                    Status.SUCCESS -> dismissLoading()
                    Status.ERROR -> {
                        setSwitchState(binding.armdisarmEnableItem, viewModel.armByKeyEnabled.get()!!)
                        dismissLoading()
                        showWarnToast(binding.titleBar, resource.errorMessage!!)
                    }
                    else -> LogUtil.e("不应该会走到这里")
                }
            }
        })

        viewModel.subSystemLiveData.observe(this, Observer { event->
            event?.contentIfNotHandled?.let { resource ->
                when (resource.status) {
                    Status.LOADING -> showLoading(R.string.business_isah_kModifying)
                    Status.SUCCESS -> {
                        // RESULT_OK tells the calling screen that the keypad changed.
                        setResult(Activity.RESULT_OK)
                        // A SUCCESS resource on this LiveData must carry the selection in data, or
                        // `!!` throws.
                        val selection = resource.data!!
                        systemSelectView.updateSelection(selection)
                        // This is written straight to the widget. Because it is not pressed, the
                        // subsystem switch listener ignores it, so no request is sent again.
                        binding.subSystemEnableItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).isChecked = viewModel.hasSubSystem.get()!!
                        dismissLoading()
                        systemSelectView.dismiss()
                    }
                    Status.ERROR -> {
                        // After a failure the picker is told to refresh its selection and the
                        // switch is reset from hasSubSystem, so both match the view model again.
                        systemSelectView.refreshSelection()
                        setSwitchState(binding.subSystemEnableItem, viewModel.hasSubSystem.get()!!)
                        dismissLoading()
                        showWarnToast(binding.titleBar, resource.errorMessage!!)
                    }
                    else -> LogUtil.e("不应该会走到这里")
                }
            }
        })

        viewModel.keypadEnabledLiveData.observe(this, Observer { event->
            event?.contentIfNotHandled?.let { resource ->
                when (resource.status) {
                    Status.LOADING -> showLoading(R.string.business_isah_kModifying)
                    Status.SUCCESS -> dismissLoading()
                    Status.ERROR -> {
                        // This also undoes a failed disableKeypad call started from the LED
                        // switch.
                        setSwitchState(binding.ledEnableItem, viewModel.keypadEnabled.get()!!)
                        dismissLoading()
                        showWarnToast(binding.titleBar, resource.errorMessage!!)
                    }
                    else -> LogUtil.e("不应该会走到这里")
                }
            }
        })

        viewModel.moduleLockLiveData.observe(this, Observer { event->
            event?.contentIfNotHandled?.let { resource ->
                when(resource.status){
                    Status.LOADING->showLoading(R.string.business_isah_kModifying)
                    Status.SUCCESS->dismissLoading()
                    Status.ERROR->{
                        // This resets the lock switch after a failed clearModuleLock call.
                        setSwitchState(binding.lockEnableItem, viewModel.moduleLocked.get()!!)
                        dismissLoading()
                        showWarnToast(binding.titleBar, resource.errorMessage!!)
                    }
                    else -> LogUtil.e("不应该会走到这里")
                }
            }
        })
    }

    /**
     * Finishing in the dismiss listener keeps the screen open until the toast's default timeout
     * has run, then returns RESULT_OK.
     */
    fun showSuccessToast(@StringRes msg: Int){
        val toast: SweetToast = SuccessSweetToast(this)
            .setTitle(getString(msg))
            .enableDefaultTimeout()
        toast.setOnDismissListener(DialogInterface.OnDismissListener {
            setResult(Activity.RESULT_OK)
            finish()
        })
        toast.show()
    }

    override fun getTitleBar(): TitleBar? {
        return binding.titleBar
    }

    /**
     * Only RESULT_OK results read the extras, and `data!!` expects each child screen to return an
     * intent. Any other result code is ignored, except for SELECT_LED_ON.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(resultCode==Activity.RESULT_OK){
            when(requestCode){
                REQUEST_CODE_MODIFY_NAME->{
                    val name = data!!.getStringExtra("name")
                    // Both the title and the name field get the new name, and setResult tells the
                    // caller that the name changed.
                    viewModel.keypadTitle.set(name)
                    viewModel.keypadName.set(name)
                    setResult(Activity.RESULT_OK)
                }
                REQUEST_CODE_SELECT_LED->{
                    val startTimeStr = data!!.getStringExtra("START_TIME")
                    val endTimeStr = data.getStringExtra("END_TIME")
                    viewModel.beginTime.set(startTimeStr)
                    viewModel.endTime.set(endTimeStr)
                }
                REQUEST_CODE_SELECT_LED_ON -> {
                    // The LED screen was confirmed, so the switch the user turned on is kept on
                    // and keypadEnabled is set to match, along with the returned times.
                    binding.ledEnableItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).isChecked =true
                    viewModel.keypadEnabled.set(true)
                    val startTimeStr = data!!.getStringExtra("START_TIME")
                    val endTimeStr = data.getStringExtra("END_TIME")
                    viewModel.beginTime.set(startTimeStr)
                    viewModel.endTime.set(endTimeStr)
                }
                REQUEST_CODE_SELECT_LOCKED_TIME ->{
                    // Falls back to 90 when the lock screen returns no "Select_Time" extra.
                    val time = data!!.getIntExtra("Select_Time", 90)
                    viewModel.lockedTime.set(time)
                }
            }
        }else if(requestCode==REQUEST_CODE_SELECT_LED_ON){
            // The LED screen was left without confirming, so the tap that opened it is undone: the
            // switch goes off and keypadEnabled goes false.
            binding.ledEnableItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).isChecked =false
            viewModel.keypadEnabled.set(false)
        }
    }

    override fun onDestroy() {
        // The view model is disposed before super.onDestroy, while the activity is still being
        // torn down.
        viewModel.dispose()
        super.onDestroy()
    }
}
