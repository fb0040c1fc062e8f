/*
 * Shows and edits one card or remote control of an alarm host, chosen by the "type" extra, and
 * loads it by the device id from the intent. initView binds the layout and builds the view model,
 * and initData then loads details, sets up the widgets and subscribes to results, so initView has
 * to run first. The enable switch, subsystem pick, card type pick and delete each call a view
 * model method. A matching observer shows loading, then on success commits the new selection and
 * sets RESULT_OK, or on error restores the widget's earlier state and shows a warning. Renaming
 * goes through a separate activity started with request code 33, and the name it returns is
 * written into the view model.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.databinding.BusinessIsahCardorremotecontrolSettingActivityBinding
import hik.pm.business.isapialarmhost.view.base.BaseActivity
import hik.pm.business.isapialarmhost.view.expanddevice.card.CardTypeSelectView
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.business.isapialarmhost.viewmodel.Resource
import hik.pm.business.isapialarmhost.viewmodel.Status
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.CardOrRemoteControlSettingViewModel
import hik.pm.tool.utils.LogUtil
import hik.pm.widget.settingview.LSettingItem
import hik.pm.widget.sweetdialog.SweetDialog
import hik.pm.widget.sweettoast.preset.SuccessSweetToast
import hik.pm.widget.titlebar.TitleBar

class CardOrRemoteControlSettingActivity : BaseActivity() {

    private lateinit var binding: BusinessIsahCardorremotecontrolSettingActivityBinding
    private lateinit var viewModel: CardOrRemoteControlSettingViewModel

    /**
     * Both pickers are created in initViews and used by the observers, so observeViewModel must
     * run after initViews, and initData keeps that order.
     */
    private lateinit var systemSelectView: SubSystemSelectView
    private lateinit var cardTypeSelectView: CardTypeSelectView

    // 当前操作的设备id
    private var deviceId = -1
    // 卡片或遥控器类型
    private var type: String = "card"

    override fun initView() {

        // 绑定页面
        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_cardorremotecontrol_setting_activity)
        // Needed so LiveData expressions in the layout update while this activity is active.
        binding.setLifecycleOwner(this)

        // 读取传参
        readIntentExtras()
        // 初始化ViewModel
        val extras = mutableMapOf<String, Any>("ID" to this.deviceId,
            "APPLICATION" to this.application)
        // The factory gets the device id under "ID", so readIntentExtras must run before this
        // line; otherwise the default -1 would be passed.
        viewModel = ViewModelProviders.of(this, ViewModelFactory(extras))
            .get(CardOrRemoteControlSettingViewModel::class.java)
        binding.setViewModel(this.viewModel)
    }

    private fun readIntentExtras() {
        // -1 is left when the caller sends no "key_ID" extra.
        deviceId = intent.getIntExtra("key_ID", -1)
        // Later branches compare this to "card" and treat any other value as a remote control.
        type = intent.getStringExtra("type")
    }

    override fun initData() {
        // Called before initViews, which reads subSystems, switchState and getCardTypeIndex from
        // the view model.
        viewModel.loadDetail(type)
        initViews()
        observeViewModel()
    }

    private fun initViews() {
        binding.titleBar.setRightVisible(false)

        val subSystemNames = viewModel.subSystems

        val onSelectListener = object : SubSystemSelectView.OnSelectListener {
            override fun onSubSystemSelected(position: Int, subSystemName: String,
                                             notSelectedPositions: IntArray) {
                // The picker reports the chosen index, its name and the indices left unselected,
                // and all of them go to the view model with the current type.
                viewModel.setSubSystem(type, position, notSelectedPositions, subSystemName)
            }

            // Cancelling the picker sends nothing to the view model.
            override fun onCancel() {
            }
        }
        systemSelectView = SubSystemSelectView(this, subSystemNames, onSelectListener)

        val cardTypeListener = object : CardTypeSelectView.OnSelectListener {
            override fun onSelect(position: Int, cardName: String) {
                viewModel.setCardType(position, cardName)
            }
        }
        cardTypeSelectView = CardTypeSelectView(this, cardTypeListener)
        // Preselects the type the view model currently holds, so the picker opens on the stored
        // value.
        cardTypeSelectView.setSelectedPosition(viewModel.getCardTypeIndex())

        binding.deleteButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showDeleteConfirm()
            }
        })

        // The switch starts from the view model's state; the !! throws if switchState holds null.
        binding.enableItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).isChecked = viewModel.switchState.get()!!
        binding.enableItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Only a user touch passes this check. Setting isChecked in code, as
                // toggleEnableSwitch does on rollback, leaves isPressed false and so does not send
                // a second request.
                if (buttonView.isPressed)
                    viewModel.setEnable(type, isChecked)
            }
        })

        binding.remoteControlItem.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(checked: Boolean) {
                val intent = Intent(this@CardOrRemoteControlSettingActivity,
                    ExDeviceModifyNameActivity::class.java)
                intent.putExtras(Bundle().apply {
                    // For example, type "card" sends 2 and any other type sends 1.
                    putInt("MODIFY_DEVICE_TYPE",
                        if (type == "card")
                            2
                        else
                            1)
                    putInt("exDeviceId", deviceId)
                })
                // Request code 33 is matched in onActivityResult to read back the new name.
                startActivityForResult(intent, 33)
            }
        })

        binding.switchItem.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(checked: Boolean) {
                systemSelectView.show()
            }
        })

        binding.cardItem.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(checked: Boolean) {
                cardTypeSelectView.show()
            }
        })
    }

    private fun showDeleteConfirm() {
        SweetDialog(this)
            .setTitleTextRes(R.string.business_isah_kConfirmDelete)
            .setDetailsTextRes(if (type == "card")
                R.string.business_isah_kConfirmDeleteCard
            else
                R.string.business_isah_kConfirmDeleteRemoteControl)
            .setLeftButtonTextRes(R.string.business_isah_kCancel)
            .setRightButtonRes(R.string.business_isah_kConfirm, true,
                object : SweetDialog.OnSweetClickListener {
                    override fun onClick(sweetDialog: SweetDialog) {
                        // The dialog is closed before the delete starts, so the loading indicator
                        // from the observer is not hidden behind it.
                        sweetDialog.dismissWithAnimation()
                        viewModel.deleteItem(type)
                    }
                })
            .show()
    }

    private fun observeViewModel() {

        // 观察删除结果
        viewModel.operationResult.observe(this, object : Observer<Event<Resource<Boolean>>> {
            override fun onChanged(event: Event<Resource<Boolean>>?) {
                // Each observer stops here on a null event, and on the next line when
                // contentIfNotHandled gives null, so a result is acted on at most once.
                if (event == null)
                    return
                val result = event.contentIfNotHandled ?: return
                when (result.status) {
                    Status.LOADING -> showLoading(R.string.business_isah_kDeleting)
                    Status.SUCCESS -> {
                        dismissLoading()
                        // The success toast's dismiss listener sets RESULT_OK and closes the
                        // screen, because the deleted item no longer exists.
                        showSuccessToast(R.string.business_isah_kDeleteSucceed)
                    }
                    Status.ERROR -> {
                        dismissLoading()
                        showWarnToast(binding.titleBar, result.errorMessage!!)
                    }
                    else -> LogUtil.e("不应该会走到这里")
                }
            }
        })

        // 观察开关修改结果
        viewModel.switchResult.observe(this, object : Observer<Event<Resource<Boolean>>> {
            override fun onChanged(event: Event<Resource<Boolean>>?) {
                if (event == null)
                    return
                val result = event.contentIfNotHandled ?: return
                when (result.status) {
                    Status.LOADING -> showLoading(R.string.business_isah_kModifying)
                    Status.SUCCESS -> {
                        // Unlike delete, a successful change keeps the screen open and only marks
                        // the result so the caller knows to refresh.
                        setResult(RESULT_OK)
                        dismissLoading()
                    }
                    Status.ERROR -> {
                        // 回退开关
                        toggleEnableSwitch()
                        dismissLoading()
                        showWarnToast(binding.titleBar, result.errorMessage!!)
                    }
                    else -> LogUtil.e("不应该会走到这里")
                }
            }
        })

        // 观察分区修改结果
        viewModel.subSystemResult.observe(this, object : Observer<Event<Resource<Int>>> {
            override fun onChanged(event: Event<Resource<Int>>?) {
                if (event == null)
                    return
                val result = event.contentIfNotHandled ?: return
                when(result.status) {
                    Status.LOADING -> showLoading(R.string.business_isah_kModifying)
                    Status.SUCCESS -> {
                        // data is the confirmed subsystem index; the picker commits it and only
                        // then closes.
                        systemSelectView.updateSelection(result.data!!)
                        setResult(RESULT_OK)
                        dismissLoading()
                        systemSelectView.dismiss()
                    }
                    Status.ERROR -> {
                        // The picker goes back to its last confirmed selection and stays open, so
                        // the user can try again.
                        systemSelectView.refreshSelection()
                        dismissLoading()
                        showWarnToast(binding.titleBar, result.errorMessage!!)
                    }
                    else -> LogUtil.e("不应该会走到这里")
                }
            }
        })

        // 观察卡类型修改结果
        viewModel.cardTypeResult.observe(this, object : Observer<Event<Resource<Int>>> {
            override fun onChanged(event: Event<Resource<Int>>?) {
                if (event == null)
                    return
                val result = event.contentIfNotHandled ?: return
                when(result.status) {
                    Status.LOADING -> showLoading(R.string.business_isah_kModifying)
                    Status.SUCCESS -> {
                        // data is the confirmed card type index, stored in the picker before it is
                        // dismissed.
                        cardTypeSelectView.setSelectedPosition(result.data!!)
                        setResult(RESULT_OK)
                        dismissLoading()
                        cardTypeSelectView.dismiss()
                    }
                    Status.ERROR -> {
                        // Puts the picker back on its earlier choice after a failed change.
                        cardTypeSelectView.updateSelection()
                        dismissLoading()
                        showWarnToast(binding.titleBar, result.errorMessage!!)
                    }
                    else -> LogUtil.e("不应该会走到这里")
                }
            }
        })
    }

    private fun toggleEnableSwitch() {
        // Reads the current state and writes its opposite. Since the button is not pressed, the
        // change listener does not call setEnable again.
        binding.enableItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).isChecked = !binding.enableItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).isChecked
    }

    fun showSuccessToast(messageRes: Int) {
        val toast = SuccessSweetToast(this).setTitle(getString(messageRes))
            .enableDefaultTimeout()
        // The result is set and the screen closed only once the toast has timed out, so the user
        // sees the success message first.
        toast.setOnDismissListener { _ ->
            setResult(RESULT_OK)
            finish()
        }
        toast.show()
    }

    /**
     * Gives the base class this page's title bar; warning toasts here are also anchored to it.
     */
    override fun getTitleBar(): TitleBar? {
        return binding.titleBar
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both RESULT_OK and request code 33 are required; the !! assumes the rename screen always
        // returns data on success.
        if (resultCode == RESULT_OK) {
            if (requestCode == 33) {
                val name = data!!.getStringExtra("name")
                // The same name fills both the page title and the name field.
                viewModel.title.set(name)
                viewModel.name.set(name)

                // Marks this screen's own result so the caller also refreshes after a rename.
                setResult(RESULT_OK)
            }
        }
    }
}
