/*
 * Shows a serial-number and password form for a device passed in through the fragment arguments.
 * The device's serialNo and verifyCode prefill the DeviceInputViewModel. Text watchers copy every
 * accepted edit back into the view model, and the confirm button is enabled only for a 9-character
 * serial and a non-empty password. On confirm, the view-model values are written into the device
 * item and handed to configNetwork. The config listener is unregistered when the view is
 * destroyed.
 */
package hik.pm.service.scanner.device.network

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.service.scanner.device.R
import hik.pm.service.scanner.device.databinding.ServiceSdDeviceInputFragmentBinding
import hik.pm.service.scanner.device.dialog.SelectDeviceViewModel

class DeviceInputFragment : Fragment() {

    private lateinit var binding: ServiceSdDeviceInputFragmentBinding
    private lateinit var viewModel: DeviceInputViewModel
    private var selectItem: SelectDeviceViewModel? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.service_sd_device_input_fragment, container, false)
        // The item is read under the same key that newInstance writes.
        selectItem = arguments?.getSerializable("selectItemData") as SelectDeviceViewModel

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so binding is already set when the view model and listeners are
        // attached.
        viewModel = ViewModelProviders.of(this).get(DeviceInputViewModel::class.java)
        selectItem?.also {
            binding.setSelectDeviceViewModel(it)
            viewModel.ssid = it.serialNo
            viewModel.password = it.verifyCode
        }

        binding.setDeviceInputViewModel(viewModel)
        bindListeners()
        observeViewModel()
    }

    private fun bindListeners() {
        binding.serialInput.addTextChangedListener(InputTextWatcher(binding.serialInput))
        binding.passwordInput.addTextChangedListener(InputTextWatcher(binding.passwordInput))

        binding.confirmBtn.setOnClickListener {
            // Nothing happens if no device item was passed in.
            selectItem?.apply {
                serialNo = viewModel.ssid
                verifyCode = viewModel.password
                viewModel.configNetwork(it.context, this)
            }
        }
        binding.clearBtn.setOnClickListener {
            viewModel.ssid = ""
            // Setting empty text also fires the watcher, which stores "" again and disables
            // confirm.
            binding.serialInput.setText("")
        }

        binding.searchIcon.setOnClickListener {
            viewModel.password = ""
            binding.passwordInput.setText("")
        }
    }

    private fun observeViewModel() {
        viewModel.configEventLD.observe(this, Observer {
            val isSelect = it.getContentIfNotHandled() ?: return@Observer
        })
    }

    private fun updateConfirmButton() {
        val serialString = binding.serialInput.text.toString().trim()
        val passwordString = binding.passwordInput.text.toString().trim()

        // Both values are trimmed first, so a serial padded with spaces to 9 characters is not
        // accepted.
        binding.confirmBtn.isEnabled =
            serialString.isNotEmpty() && serialString.length == 9 && passwordString.isNotEmpty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.unregisterConfigListener()
    }


    inner class InputTextWatcher(private val text: EditText) : TextWatcher {

        /**
         * When false, the next afterTextChanged is skipped once and the flag returns to true;
         * restoreLastText sets it before changing the text itself.
         */
        private var skipNextChange = true
        private var lastText = ""

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Keeps the text from before this edit so that restoreLastText can put it back.
            lastText = s.toString()
            if (lastText.isEmpty()) {
                binding.confirmBtn.isEnabled = false
            }
        }

        override fun afterTextChanged(s: Editable) {
            if (!skipNextChange) {
                skipNextChange = true
                return
            }

            if (text == binding.serialInput) {
                // A tenth character reverts to the 9-character text saved before the edit, and the
                // view model keeps its earlier serial.
                if (s.toString().length > 9) {
                    restoreLastText()
                } else {
                    viewModel.ssid = s.toString().trim()
                }
            } else {
                viewModel.password = s.toString().trim()
            }
            // Also runs after a revert, so the button state matches the restored text.
            updateConfirmButton()
        }

        // Reverts input that exceeds the serial length limit
        private fun restoreLastText() {
            // setText fires this watcher again at once; clearing the flag first stops that nested
            // call from handling the restored text as a new edit.
            skipNextChange = false
            text.setText(lastText)
            text.setSelection(text.length())
        }

    }

    companion object {
        fun newInstance(viewModel: SelectDeviceViewModel): DeviceInputFragment {
            val jumpBundle = Bundle()
            jumpBundle.putSerializable("selectItemData", viewModel)
            val newInstance = DeviceInputFragment()
            newInstance.arguments = jumpBundle
            return newInstance
        }
    }
}
