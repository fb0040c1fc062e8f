/*
 * Shows the settings screen for one card reader and connects its switches, items and dialogs to
 * CardReaderSettingViewModel. initView reads the device id from the intent and builds the view
 * model with it. initData then calls updateFields, sets the starting switch states, attaches
 * listeners and observes three LiveData event streams. User actions call the view model's update
 * methods, and each result stream shows and hides a loading dialog, shows a warning toast on error
 * and, for the switches, puts the switch back. Successful subsystem changes, name changes and
 * deletion set RESULT_OK for the calling screen.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.expanddevice.CardReaderSettingBinding
import hik.pm.business.isapialarmhost.view.base.BaseActivity
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.business.isapialarmhost.viewmodel.Resource
import hik.pm.business.isapialarmhost.viewmodel.Status
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.CardReaderSettingViewModel
import hik.pm.tool.utils.LogUtil
import hik.pm.widget.settingview.LSettingItem
import hik.pm.widget.sweetdialog.SweetDialog
import hik.pm.widget.sweettoast.preset.SuccessSweetToast
import hik.pm.widget.titlebar.TitleBar

class CardReaderSettingActivity : BaseActivity() {

    /**
     * Device id from the "key_ID" extra; stays -1 when the extra is absent, and is passed to the
     * view model factory and to the rename screen.
     */
    private var deviceId = -1

    private lateinit var binding: CardReaderSettingBinding
    private lateinit var viewModel: CardReaderSettingViewModel
    /**
     * Subsystem picker built in setupListeners; it is opened from both the subsystem switch and
     * the card number item, and the subSystemResult observer updates or resets it.
     */
    private lateinit var systemSelectView: SubSystemSelectView

    override fun initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_activity_cardreader_setting)
        binding.setLifecycleOwner(this)
        // Must run before the view model is created, since deviceId goes into the factory map
        // under "ID".
        readIntentExtras()
        viewModel = ViewModelProviders
                .of(this, ViewModelFactory(mapOf(Pair("ID", deviceId), Pair("APPLICATION", application))))
                .get(CardReaderSettingViewModel::class.java)
        binding.setViewModel(viewModel)
    }

    private fun readIntentExtras() {
        deviceId = intent.getIntExtra("key_ID", -1)
    }

    override fun initData() {
        // Called before setupListeners, which reads cardReader.subSystem, hasSubSystem and
        // buzzerEnabled to set up the picker and the two switches.
        viewModel.updateFields()
        setupListeners()
        observeViewModel()
    }

    private fun setupListeners() {
        val subSystemId = viewModel.cardReader.subSystem
        // The picker starts from the reader's current subsystem id; a confirmed choice is
        // forwarded as old id, selected name and selected values to updateSubSystem.
        systemSelectView = SubSystemSelectView(this, subSystemId, object : SubSystemSelectView.OnSelectListener {
            override fun onSubSystemSelected(oldSubSystemId: Int, selectName: String, selectValue: IntArray) {
                viewModel.updateSubSystem(oldSubSystemId, selectValue, selectName)
            }

            override fun onCancel() {
                // Cancelling the picker clears hasSubSystem and unchecks the switch; this
                // setChecked is not a press, so the switch listener below sends no update.
                viewModel.hasSubSystem.set(false)
                val subSystemEnableItem = binding.subSystemEnableItem
                val rightIcon_switch = subSystemEnableItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch)
                rightIcon_switch.setChecked(false)

            }
        })
        binding.titleBar.setRightVisible(false)
        binding.deleteButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showDeleteDialog()
            }
        })

        //隶属子系统开关状态。
        val subSystemSwitch = binding.subSystemEnableItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch)
        // The !! requires hasSubSystem to be non-null by the time listeners are set up.
        subSystemSwitch.setChecked(viewModel.hasSubSystem.get()!!)

        //启用开关状态。
        val enableItem = binding.enableItem
        val enableSwitch = enableItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch)
        enableSwitch.setChecked(viewModel.buzzerEnabled.get()!!)

        //修改名称。
        binding.cardInfoItem.setmOnLSettingItemClick(object: LSettingItem.OnLSettingItemClick {
            override fun click(view: Boolean) {
                val intent = Intent(this@CardReaderSettingActivity, ExDeviceModifyNameActivity::class.java)
                val bundle = Bundle()
                // Type 3 and the device id are passed to the rename screen; request code 33 is
                // matched again in onActivityResult.
                bundle.putInt("MODIFY_DEVICE_TYPE", 3)
                bundle.putInt("exDeviceId", deviceId)
                intent.putExtras(bundle)
                startActivityForResult(intent, 33)
            }
        })

        //启用开关。
        enableSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Only real touches send an update; setChecked calls from code, such as the revert
                // in toggleEnableSwitch, change isChecked without the button being pressed and are
                // ignored here.
                if (buttonView.isPressed()) {
                    viewModel.updateBuzzer(isChecked)
                }
            }
        })

        //隶属子系统开关。
        val subSystemCheckSwitch = binding.subSystemEnableItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch)
        subSystemCheckSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Same press filter as the enable switch, so restoring the switch after a failed
                // subsystem change does not reopen the picker.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        systemSelectView.show()
                    } else {
                        // Unchecking removes the association: old id -1, an empty subsystem list
                        // and the localized "no associated subsystem" name.
                        val subSystems = IntArray(0)
                        val subSystemName = application.getString(R.string.business_isah_kNoAssociateSubSystem)
                        viewModel.updateSubSystem(-1, subSystems, subSystemName)
                    }
                }
            }
        })

        //配置子系统
        binding.cardNoItem.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(view: Boolean) {
                systemSelectView.show()
            }
        })
    }

    private fun showDeleteDialog() {
        SweetDialog(this)
                .setTitleTextRes(R.string.business_isah_kConfirmDelete)
                .setDetailsTextRes(R.string.business_isah_kConfirmDeleteCardReader)
                .setLeftButtonTextRes(R.string.business_isah_kCancel)
                .setRightButtonRes(R.string.business_isah_kConfirm, true,
                        object : SweetDialog.OnSweetClickListener {
                            override fun onClick(sweetDialog: SweetDialog) {
                                sweetDialog.dismissWithAnimation()
                                // The dialog is dismissed first; progress is then shown through
                                // the loading dialog and toasts driven by sendResult.
                                viewModel.saveCardReader()
                            }
                        })
                .show()
    }

    private fun observeViewModel() {
        //删除读卡器观察。
        viewModel.sendResult.observe(this, Observer<Event<Resource<Boolean>>> { event ->
            if (event != null) {
                // A resource is acted on only when contentIfNotHandled returns non-null.
                val resource = event.contentIfNotHandled
                if (resource != null) {
                    val status = resource.status
                    when (status) {
                        Status.LOADING -> showLoading(R.string.business_isah_kDeleting)
                        Status.SUCCESS -> {
                            dismissLoading()
                            // The success toast finishes the screen with RESULT_OK once it is
                            // dismissed, so nothing else is needed here.
                            showSuccessToast(R.string.business_isah_kDeleteSucceed)
                        }
                        Status.ERROR -> {
                            dismissLoading()
                            showWarnToast(binding.titleBar, resource.errorMessage!!)
                        }
                        else -> LogUtil.e("\u4e0d\u5e94\u8be5\u4f1a\u8d70\u5230\u8fd9\u91cc")
                    }
                }
            }
        })

        //启用开关修改观察，失败时恢复开关。
        viewModel.toggleResult.observe(this, Observer<Event<Resource<Boolean>>> { event ->
            if (event != null) {
                val resource = event.contentIfNotHandled
                if (resource != null) {
                    val status = resource.status
                    when (status) {
                        Status.LOADING -> showLoading(R.string.business_isah_kModifying)
                        Status.SUCCESS -> {
                            dismissLoading()
                        }
                        Status.ERROR -> {
                            // The switch was already flipped by the user's touch, so on failure it
                            // is flipped back to match the device; this is not a press, so no new
                            // request is sent.
                            toggleEnableSwitch()
                            dismissLoading()
                            showWarnToast(binding.titleBar, resource.errorMessage!!)
                        }
                        else -> LogUtil.e("\u4e0d\u5e94\u8be5\u4f1a\u8d70\u5230\u8fd9\u91cc")
                    }
                }
            }
        })

        //修改成功，返回subsystemId
        viewModel.subSystemResult.observe(this, Observer<Event<Resource<Int>>> { event ->
            if (event != null) {
                val resource = event.contentIfNotHandled
                if (resource != null) {
                    when (resource.status) {
                        Status.LOADING -> showLoading(R.string.business_isah_kModifying)
                        Status.SUCCESS -> {
                            // RESULT_OK is set so the caller knows the subsystem changed, even if
                            // the user later leaves with back.
                            setResult(Activity.RESULT_OK)
                            val integer = resource.data
                            // The returned data is the new subsystem id and must be non-null on
                            // success; the picker adopts it before closing.
                            systemSelectView.updateSelection(integer!!)
                            dismissLoading()
                            systemSelectView.dismiss()
                        }
                        Status.ERROR -> {
                            // On failure the picker selection is reset and the switch is restored
                            // from hasSubSystem, undoing the switch change the user made.
                            systemSelectView.refreshSelection()
                            val subSystemEnableItem = binding.subSystemEnableItem
                            val rightIconCheck = subSystemEnableItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch)
                            rightIconCheck.setChecked(viewModel.hasSubSystem.get()!!)
                            dismissLoading()
                            showWarnToast(binding.titleBar, resource.errorMessage!!)
                        }
                        else -> LogUtil.e("\u4e0d\u5e94\u8be5\u4f1a\u8d70\u5230\u8fd9\u91cc")
                    }
                }
            }
        })
    }

    private fun toggleEnableSwitch() {
        val enableItem = binding.enableItem
        val enableSwitch = enableItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch)
        // Inverts the current state rather than setting a fixed value, so it assumes exactly one
        // user toggle happened since the last confirmed state.
        enableSwitch.setChecked(!enableSwitch.isChecked)
    }

    fun showSuccessToast(resId: Int) {
        val sweetToast = SuccessSweetToast(this)
                .setDetails(getString(resId))
        // Finishing waits for the toast to close, so the success message stays visible before the
        // screen returns RESULT_OK.
        sweetToast.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialogInterface: DialogInterface) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
        sweetToast.show()
    }

    override fun getTitleBar(): TitleBar? {
        return binding.titleBar
    }

    //接收修改名称返回的名字。
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        val result = RESULT_OK
        if (resultCode == result) {
            // Only the rename screen's result, request code 33, is handled; other codes and non-OK
            // results are ignored.
            if (requestCode == 33) {
                val cardReaderName = intent!!.getStringExtra("name")
                // Both displayName and name take the new value, so the shown label and the stored
                // name agree; RESULT_OK then tells the caller the name changed.
                viewModel.displayName.set(cardReaderName)
                viewModel.name.set(cardReaderName)
                setResult(Activity.RESULT_OK)
            }
        }
    }
}
