/*
 * Lets the user enter a Wi-Fi name and password for an IPC device and start network setup, on one
 * of two paths chosen by the activity-scoped IpcNetworkViewModel's networkType. In
 * WIFI_NETWORK_MODEL the name field is locked and Confirm starts smart configuration through the
 * fragment-scoped IpcChoiceNetworkViewModel. Its result_ LiveData then closes the loading toast
 * and either opens the connect dialog or shows an error. Otherwise Confirm stores the password
 * under the network name in key-store encrypted preferences and signals the shared view model.
 * Text watchers copy trimmed input into the shared summary (name) and tip (password) fields, and
 * updateButtonState re-decides after each edit whether Confirm is enabled.
 */
package hik.pm.service.network.setting.ui.networkmode.ipc

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import hik.pm.service.cb.network.business.external.NetworkConfigManager
import hik.pm.service.cd.network.entity.APLoginInfo
import hik.pm.service.network.setting.R
import hik.pm.service.network.setting.databinding.ServiceNcIpcChoiceFragmentBinding
import hik.pm.service.network.setting.ui.networkmode.OnNetworkStatusListener
import hik.pm.service.network.setting.ui.networkmode.networktype.NetworkType
import hik.pm.service.network.setting.ui.widget.NetworkConnectDialog
import hik.pm.tool.utils.KeyboardUtil
import hik.pm.tool.utils.persisitence.EncryptionType
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2
import hik.pm.widget.sweettoast.SweetToast
import hik.pm.widget.sweettoast.preset.ErrorSweetToast
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast


class IpcChoiceNetworkFragment : Fragment() {
    companion object {
    }

    /**
     * Scoped to this fragment, while viewModel below is scoped to the activity, so its state is
     * shared with anything else in that activity that asks for IpcNetworkViewModel.
     */
    private lateinit var choiceViewModel: IpcChoiceNetworkViewModel
    private lateinit var viewModel: IpcNetworkViewModel
    private lateinit var binding: ServiceNcIpcChoiceFragmentBinding

    /**
     * Built on demand by showLoadingToast and set back to null by dismissLoadingToast, so each
     * show after a dismiss builds a new toast.
     */
    private var loadingToast: SweetToast? = null

    /**
     * Runs the delayed saved-password lookups posted by InputTextWatcher; onDestroyView clears it.
     */
    private val handler = Handler()

    private lateinit var connectDialog: NetworkConnectDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.service_nc_ipc_choice_fragment, container, false);
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity()).get(IpcNetworkViewModel::class.java)
        // The view models and dialog are assigned here, before setupListeners and
        // observeViewModels run, because both read these lateinit fields.
        choiceViewModel = ViewModelProviders.of(this).get(IpcChoiceNetworkViewModel::class.java)
        connectDialog = NetworkConnectDialog(requireContext(), 1, false)
        binding.setViewModel(viewModel)
        if (viewModel.networkType == NetworkType.WIFI_NETWORK_MODEL) {
            // In Wi-Fi mode the name field is read-only: a null key listener blocks typing and
            // disabling the view blocks interaction.
            requireView().findViewById<EditText>(R.id.wifiNameEt).keyListener = null
            requireView().findViewById<EditText>(R.id.wifiNameEt).setEnabled(false)
        }

        setupListeners()
        observeViewModels()
    }

    private fun setupListeners() {

        // Each field gets its own watcher instance, so afterTextChanged can tell which field
        // changed by comparing its EditText reference.
        requireView().findViewById<EditText>(R.id.wifiNameEt).addTextChangedListener(InputTextWatcher(requireView().findViewById<EditText>(R.id.wifiNameEt)))
        requireView().findViewById<EditText>(R.id.wifiPasswordEt).addTextChangedListener(InputTextWatcher(requireView().findViewById<EditText>(R.id.wifiPasswordEt)))

        // 密码明文
        requireView().findViewById<ImageView>(R.id.switchPassworkIv).setOnClickListener {
            // The icon's selected state records whether the password is shown as plain text; each
            // click flips both the state and the transformation.
            if (it.isSelected) {
                it.isSelected = false
                requireView().findViewById<EditText>(R.id.wifiPasswordEt).transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                it.isSelected = true
                requireView().findViewById<EditText>(R.id.wifiPasswordEt).transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            // Puts the cursor back at the end of the password after the transformation is swapped;
            // the ?: 0 covers a null text.
            requireView().findViewById<EditText>(R.id.wifiPasswordEt).setSelection(requireView().findViewById<EditText>(R.id.wifiPasswordEt).text?.length ?: 0)
        }

        requireView().findViewById<TextView>(R.id.switchNetworkTv).setOnClickListener {
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            startActivity(intent)
        }

        requireView().findViewById<View>(R.id.confirmBtn).setOnClickListener {
            // Wi-Fi mode sends summary as the name and tip as the password; !! throws if either
            // field holds null. The loading toast stays up until result_ emits.
            if (viewModel.networkType == NetworkType.WIFI_NETWORK_MODEL) {
                showLoadingToast(R.string.service_nc_kNetworking)
                choiceViewModel.startSmartConfigWifi(requireContext(), viewModel.summary.get()!!, viewModel.tip.get()!!)
            } else {
                // The password is stored only when both raw fields are non-empty, keyed by the
                // untrimmed name text, which is the same key the delayed lookup in
                // afterTextChanged reads back.
                if (requireView().findViewById<EditText>(R.id.wifiNameEt).text.toString().isNotEmpty()) {
                    if (requireView().findViewById<EditText>(R.id.wifiPasswordEt).text.toString().isNotEmpty()) {
                        SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE)
                                .putValue(requireView().findViewById<EditText>(R.id.wifiNameEt).text.toString(),
                                        requireView().findViewById<EditText>(R.id.wifiPasswordEt).text.toString())
                    }
                }
                // These updates run whether or not a password was stored.
                viewModel.pointLightLiveData.value = true

                viewModel.pendingSsid = viewModel.tip.get()!!
                viewModel.currentSsid = viewModel.summary.get()!!
            }
        }

        requireView().findViewById<View>(R.id.preConfirm).setOnClickListener {
            viewModel.resetConfirmedLiveData.value = true
        }


        // Only cancelConfig, which stops a running smart configuration, and onConfigureKnownClick
        // do anything; every other callback is a no-op.
        connectDialog.setNetworkStatusListener(object : OnNetworkStatusListener {
            override fun cancelConfig() {
                choiceViewModel.disposeSmartConfig()
            }

            override fun releaseConfig() {}

            override fun onActiveDeviceClick() {}

            override fun onConfigureKnownClick() {
                NetworkConfigManager.getInstance().notifyConfigNetworkListeners()
            }

            override fun onReissueClick() {}

            override fun onReconnectClick() {}

            override fun onWifiConnectClick() {}

            override fun onApConnectClick() {}

            override fun onWiredConnectClick() {}

            override fun activeDevice(password: String, deviceSerial: String) {}

            override fun login(apLoginInfo: APLoginInfo) {}

            override fun onVerificationTick() {}
        })
    }

    private fun observeViewModels() {

        // Each result first closes the loading toast that Confirm opened, then picks the dialog or
        // the error toast.
        choiceViewModel.result_.observe(this, Observer {
            dismissLoadingToast()
            if (it) {
                connectDialog.showConfigureDialog()
            } else {
                showErrorToast("配置失败")
            }
        })

        // Whatever value is emitted, the soft keyboard is hidden for both fields.
        viewModel.wifiEnabledLiveData.observe(this, Observer {
            KeyboardUtil.hideKeyboard(requireView().findViewById<EditText>(R.id.wifiNameEt))

            KeyboardUtil.hideKeyboard(requireView().findViewById<EditText>(R.id.wifiPasswordEt))
        })

        viewModel.wifiChangedLiveData.observe(this, Observer {
            focusPasswordField()
        })
    }

    /**
     * Mirrors one field into the shared view model and keeps the Confirm button state current.
     */
    private inner class InputTextWatcher constructor(private val editText: EditText) : TextWatcher {
        private var skipNextChange: Boolean = false
        private var previousText: String = ""

        init {
            skipNextChange = true
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            previousText = s.toString()
            // Disables Confirm when the field was empty before this edit; updateButtonState at the
            // end of afterTextChanged then sets the final state.
            if (previousText.isEmpty()) {
                requireView().findViewById<View>(R.id.confirmBtn).isEnabled = false
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            if (!skipNextChange) {
                skipNextChange = true
                return
            }

            val text = editable.toString()
            // A blank edit goes to the else branch. For example, typing " Home " into the name
            // field sets summary to "Home".
            if (!TextUtils.isEmpty(text.trim())) {
                if (editText === requireView().findViewById<EditText>(R.id.wifiPasswordEt)) {
                    viewModel.tip.set(text.trim { it <= ' ' })
                } else if (editText === requireView().findViewById<EditText>(R.id.wifiNameEt)) {
                    viewModel.summary.set(text.trim { it <= ' ' })
                    // Fill in the password saved for this network name, if any
                    handler.postDelayed({
                        // The lookup reads the field's text when it runs, one second later, not
                        // when it was posted. Each change posts its own callback and none is
                        // removed before onDestroyView, so typing "Home" quickly queues four
                        // lookups, each using the text at that moment.
                        val password = SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE)
                                .getValue(requireView().findViewById<EditText>(R.id.wifiNameEt).text.toString(), "")
                        // The empty default means no saved entry, and in that case tip keeps its
                        // current value.
                        if (password.isNotEmpty()) {
                            viewModel.tip.set(password)
                        }
                    }, 1000)
                }
                updateButtonState()
            } else {
                if (editText === requireView().findViewById<EditText>(R.id.wifiPasswordEt)) {
                    // Clearing the password also clears tip, but clearing the name leaves summary
                    // at its last non-blank value.
                    viewModel.tip.set("")
                }
                requireView().findViewById<View>(R.id.confirmBtn).isEnabled = false
            }
            // Runs after both branches, so Confirm always ends in the state updateButtonState
            // computes, even after the disable just above.
            updateButtonState()
        }
    }

    /**
     * Enables Confirm and confirmTv only when the trimmed name is non-blank and the trimmed
     * password is either empty or at least 8 characters long.
     */
    private fun updateButtonState() {
        requireView().findViewById<EditText>(R.id.wifiNameEt).text ?: throw NullPointerException()
        var text = requireView().findViewById<EditText>(R.id.wifiNameEt).text.toString()
        text = text.trim { it <= ' ' }
        // password holds true when the trimmed name is blank, which forces the buttons off.
        var password = TextUtils.isEmpty(text)

        binding.wifiPasswordEt.text ?: throw NullPointerException()
        val invalidPassword: Boolean
        val ciphertext = binding.wifiPasswordEt.text.toString().trim()
        // Examples: "" gives true (enabled), "abc" gives false (disabled), "abcdefgh" gives true;
        // a name of "  " disables the buttons whatever the password is.
        if (ciphertext.isNotEmpty() && ciphertext.length < 8) {
            invalidPassword = false
        } else {
            invalidPassword = true
        }

        requireView().findViewById<View>(R.id.confirmBtn).isEnabled = !password && invalidPassword
        requireView().findViewById<TextView>(R.id.confirmTv).isEnabled = !password && invalidPassword
    }

    private fun showLoadingToast(@StringRes idRes: Int) {
        // Reuses a live toast and only swaps its message; setCancelable(false) keeps the user from
        // dismissing it while configuration runs.
        if (loadingToast == null) {
            loadingToast = MaterialLoadingSweetToast(requireContext()).apply {
                setCancelable(false)
            }
        }
        val toast = loadingToast ?: throw NullPointerException()
        toast.setDetailsRes(idRes)
        toast.show()
    }

    private fun dismissLoadingToast() {
        // Does nothing if no toast is showing; nulling the field makes the next showLoadingToast
        // build a new one.
        loadingToast.let {
            it?.dismiss()
            loadingToast = null
        }
    }

    private fun showErrorToast(text: String) {
        ErrorSweetToast(context)
                .setTitle(text)
                .enableDefaultTimeout()
                .setCancelableOnTouchOutside(true)
                .show()
    }

    /**
     * Only acts when the name field has text: focus moves from the name to the password, and the
     * cursor goes to the end of the password.
     */
    private fun focusPasswordField() {
        val text = requireView().findViewById<EditText>(R.id.wifiNameEt).text.toString()
        val length = text.length
        if (length > 0) {
            requireView().findViewById<EditText>(R.id.wifiNameEt).clearFocus()
            requireView().findViewById<EditText>(R.id.wifiPasswordEt).requestFocus()
            requireView().findViewById<EditText>(R.id.wifiPasswordEt).showSoftInputOnFocus
            requireView().findViewById<EditText>(R.id.wifiPasswordEt).setSelection(requireView().findViewById<EditText>(R.id.wifiPasswordEt).text?.length ?: 0)
        }
    }

    override fun onDestroyView() {
        // Drops any pending password lookups, because they call requireView, which throws once the
        // view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
