/*
 * Hosts a screen that sets up a register mode in two steps: pick an expansion type, then pick a
 * receiver for it, then confirm. RegisterModeViewModel holds the selections and does the save. The
 * activity builds one type picker up front and creates the receiver picker only when it is first
 * needed. The two setting rows and the confirm button are enabled or disabled from view-model
 * queries. Save results come back as one-shot events on viewModel.result and decide whether the
 * screen stays open or finishes with RESULT_OK.
 */
package hik.pm.business.isapialarmhost.view.alarmhost

import android.app.Activity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.databinding.BusinessIsahActivityRegisterModeBinding
import hik.pm.business.isapialarmhost.view.base.BaseActivity
import hik.pm.business.isapialarmhost.viewmodel.Status
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory
import hik.pm.business.isapialarmhost.viewmodel.alarmhost.RegisterModeViewModel
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.tool.utils.LogUtil
import hik.pm.widget.titlebar.TitleBar

class RegisterModeActivity : BaseActivity() {
    private lateinit var binding: BusinessIsahActivityRegisterModeBinding
    private lateinit var viewModel: RegisterModeViewModel
    private var wirelessReceiverSelectView: WirelessReceiverSelectView? = null
    private lateinit var wirelessExpandSelectView: WirelessExpandTypeSelectView

    override fun initView() {
        StatusBarUtil.setStatusBar(this)
        binding =
            DataBindingUtil.setContentView(this, R.layout.business_isah_activity_register_mode)
        // Makes the layout's bound LiveData values refresh with this activity's lifecycle.
        binding.lifecycleOwner = this
    }

    override fun getTitleBar(): TitleBar? = binding.titleBar
    override fun initData() {
        // Order matters: the view model must exist and be initialised before the type picker reads
        // its type names and existing-mode state.
        initViewModel()
        initExpandTypeSelectView()
        initListeners()
        observeViewModel()
    }

    private fun initViewModel() {
        viewModel =
            ViewModelProviders.of(this, ViewModelFactory(application))[RegisterModeViewModel::class.java]
        binding.setViewModel(viewModel)
        // Runs before typeNames() and isRegisterModeExisting() are read in
        // initExpandTypeSelectView, so both calls see the loaded mode.
        viewModel.initRegisterMode()
    }

    private fun initExpandTypeSelectView() {
        val expandTypes = viewModel.typeNames()
        wirelessExpandSelectView =
            WirelessExpandTypeSelectView(this, expandTypes, object : WirelessExpandTypeSelectView.OnSelectListener {
                override fun onSelect(index: Int, value: String) {
                    viewModel.selectType(value)
                    wirelessExpandSelectView.setSelectedIndex(index)
                    wirelessExpandSelectView.dismiss()
                    // Dropping the receiver picker makes the next tap on the second row build a
                    // new one whose listener and items belong to the newly chosen type.
                    wirelessReceiverSelectView = null
                    updateConfirmButton()
                }
            })
        // When a register mode already exists, both rows stay locked until a save succeeds and the
        // SUCCESS branch unlocks them.
        binding.firstSettingItem.getmRootLayout().isEnabled = !viewModel.isRegisterModeExisting()
        binding.secondSettingItem.getmRootLayout().isEnabled = !viewModel.isRegisterModeExisting()
    }

    private fun initListeners() {
        binding.firstSettingItem.setmOnLSettingItemClick {
            // Closes the receiver picker first so only one picker is on screen at a time.
            wirelessReceiverSelectView?.dismiss()
            wirelessExpandSelectView.show()
        }
        binding.secondSettingItem.setmOnLSettingItemClick {
            // Receivers depend on the chosen type, so this row only opens after a type is picked;
            // otherwise it shows a hint toast.
            if (viewModel.isTypeSelected()) {
                wirelessExpandSelectView.dismiss()
                if (wirelessReceiverSelectView == null)
                    wirelessReceiverSelectView = WirelessReceiverSelectView(this, viewModel.receiverNames(),
                        object : WirelessReceiverSelectView.OnSelectListener {
                            override fun onSelect(index: Int, value: String?) {
                                viewModel.receiverText.set(value)
                                wirelessReceiverSelectView?.setSelectedIndex(index)
                                wirelessReceiverSelectView?.dismiss()
                                updateConfirmButton()
                            }
                        })
                // Reloads the receiver names even when the picker is reused, so the list matches
                // the current type.
                wirelessReceiverSelectView?.setItems(viewModel.receiverNames())
                // Clears the previous highlight so every opening starts with nothing selected.
                wirelessReceiverSelectView?.setSelectedIndex(-1)
                wirelessReceiverSelectView?.show()
            } else
                showErrorToast(getString(R.string.business_isah_kChoiceExpandType))

        }
        binding.actionButton.setOnClickListener {
            viewModel.saveRegisterMode()
        }
    }

    private fun observeViewModel() {
        viewModel.result.observe(this, Observer { event ->
            event?.contentIfNotHandled?.let {
                when (it.status) {
                    Status.LOADING -> showLoadingText("")
                    Status.SUCCESS -> {
                        dismissLoading()
                        // With an existing mode, the screen stays open and unlocks the rows for
                        // more edits. Otherwise a successful save closes the screen.
                        if (viewModel.isRegisterModeExisting()) {
                            setResult(Activity.RESULT_OK)
                            showSuccessToast(getString(R.string.business_isah_kEnableRegisterMode))
                            binding.firstSettingItem.getmRootLayout().isEnabled = true
                            binding.secondSettingItem.getmRootLayout().isEnabled = true
                        } else
                            setResultAndFinish()
                    }
                    Status.ERROR -> {
                        dismissLoading()
                        showWarnToast(
                            binding.titleBar,
                            it.errorMessage!!
                        )
                    }
                    else -> LogUtil.e("不应该走到这里")
                }
            }
        })
    }

    private fun setResultAndFinish() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun updateConfirmButton() {
        // The confirm button follows the view model's check that every required choice has been
        // made.
        binding.actionButton.isEnabled = viewModel.isSelectionComplete()
    }

}
