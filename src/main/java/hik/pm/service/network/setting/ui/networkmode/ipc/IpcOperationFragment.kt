/*
 * Runs the operation step: the user confirms that the device's light prompt was seen, or goes
 * through a reset flow. State is shared through the activity-scoped IpcNetworkViewModel. The
 * checkbox gates the confirm button and is mirrored into gpsEnabledLiveData, and both confirm and
 * the reset dialog's final tap set pointLightLiveData to true. The reset link shows a dialog, and
 * tapping its item swaps in a second view with a spinning image that is stopped when that view's
 * item is tapped or the fragment view is destroyed.
 */
package hik.pm.service.network.setting.ui.networkmode.ipc

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import hik.pm.service.network.setting.R
import hik.pm.service.network.setting.ui.widget.SmoothCheckBox
import hik.pm.widget.sweetdialog.SweetDialog

class IpcOperationFragment : Fragment() {

    private lateinit var viewModel: IpcNetworkViewModel
    private var dialog: SweetDialog?= null
    private var rotateAnimator: ObjectAnimator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.service_nc_ipc_operation_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so this is the same instance the host and the sibling fragments
        // use; requireView calls in bindListeners work here because the view already exists.
        viewModel = ViewModelProviders.of(requireActivity()).get(IpcNetworkViewModel::class.java)
        bindListeners()
    }

    private fun bindListeners() {
        requireView().findViewById<TextView>(R.id.reset).setOnClickListener {
            showPointToneDialog()
        }

        // The confirm button is enabled exactly while the box is checked, and each change is
        // pushed to gpsEnabledLiveData.
        requireView().findViewById<SmoothCheckBox>(R.id.checkbox).setOnCheckedChangeListener { checkBox, isChecked ->
            requireView().findViewById<Button>(R.id.confirmBtn).isEnabled = isChecked
            viewModel.gpsEnabledLiveData.value = isChecked
        }

        requireView().findViewById<TextView>(R.id.pointLight).setOnClickListener {
            val isChecked = requireView().findViewById<SmoothCheckBox>(R.id.checkbox).isChecked
            // Toggling with animation fires the checked-change listener, which then updates the
            // button and the LiveData.
            requireView().findViewById<SmoothCheckBox>(R.id.checkbox).setChecked(!isChecked,true)
        }

        requireView().findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            viewModel.pointLightLiveData.value = true
        }
    }
    private fun showPointToneDialog() {
        // The dialog is built once as non-cancelable and reused, but its custom view is inflated
        // fresh on every tap.
        if(dialog == null) {
            dialog = SweetDialog(requireContext())
            dialog?.withCancelable(false)
        }
        val view = View.inflate(requireContext(), R.layout.service_nc_point_tone_dialog, null)
        dialog?.setCustomView(view)

        val txtResetComplete = view.findViewById<TextView>(R.id.resetComplete)
         txtResetComplete.setOnClickListener {
             showResetDialog()
        }
        dialog?.show()
    }

    private fun showResetDialog() {
        val view = View.inflate(requireContext(), R.layout.service_nc_reset_dialog, null)
        val txtResetComplete = view.findViewById<TextView>(R.id.blueFastLamp)
        val imageView  = view.findViewById<ImageView>(R.id.scanner_iv)
        // The spinner starts before the view is placed in the dialog, so it is already turning
        // when shown.
        startRotateAnimation(imageView)

        txtResetComplete.setOnClickListener {
            // Checking the box fires its listener, which enables confirm and sets
            // gpsEnabledLiveData to true before pointLightLiveData is set.
            requireView().findViewById<SmoothCheckBox>(R.id.checkbox).setChecked(true,true)
            rotateAnimator?.cancel()
            rotateAnimator = null
            dialog?.dismiss()
            // Nulled so the next reset tap builds a new dialog instead of reusing the dismissed
            // one.
            dialog = null
            viewModel.pointLightLiveData.value = true
        }
        // dialog is non-null here because this method runs only from a click on the view set into
        // that dialog.
        if (dialog!!.isShowing) {
            dialog!!.reset().setCustomView(view).dismissQuietly()
        }
    }

    private fun startRotateAnimation(view: View) {
        // Any earlier animator is cancelled so that only one infinite rotation runs at a time.
        rotateAnimator?.cancel()
        val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        // 0 to 360 degrees over 1000 ms with a linear interpolator gives one full turn per second
        // at constant speed, repeating without end.
        animator.duration = 1000
        animator.start()
        rotateAnimator = animator
    }

    override fun onDestroyView() {
        // The animator repeats forever, so it must be cancelled with the view or it would keep
        // running on the discarded image.
        rotateAnimator?.cancel()
        rotateAnimator = null
        super.onDestroyView()
    }

    companion object
}
