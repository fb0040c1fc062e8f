/*
 * Shows a lamp-status screen where the user picks the device's indicator pattern, either
 * fast-blinking red or slow-blinking blue, and then either opens a tone-check dialog or hands off
 * to the add-device flow in the activity-scoped AddDeviceViewModel. The fragment observes two
 * LiveData streams from that view model. One delivers a unique id that opens a rename dialog, and
 * the other reports the rename result back into that dialog. Dialogs and the loading toast sit in
 * nullable fields and are built lazily. All view lookups go through requireView, so listeners only
 * work while the view exists, and the view model has to be fetched before click binding and
 * observation start.
 */
package hik.pm.service.network.setting.ui.networkmode.solar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.network.setting.R
import hik.pm.service.network.setting.external.NetworkConfigRoute
import hik.pm.service.network.setting.ui.networkmode.SelectNetworkModeActivity
import hik.pm.widget.modify.dialog.ModifyNameDialog
import hik.pm.widget.modify.dialog.OnShowingListener
import hik.pm.widget.sweetdialog.SweetDialog
import hik.pm.widget.sweettoast.SweetToast
import hik.pm.widget.sweettoast.preset.ErrorSweetToast
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast

internal class SolarIpcFragment : Fragment() {
    companion object {
        fun newInstance() = SolarIpcFragment()
    }

    /**
     * Obtained from the host activity's provider, so this fragment shares the same
     * AddDeviceViewModel instance with anything else in that activity; reading it before
     * onActivityCreated throws because it is lateinit.
     */
    private lateinit var viewModel: AddDeviceViewModel
    private var pointToneDialog: SweetDialog? = null
    private var offlineDialog: SweetDialog? = null
    private var nameDialog: ModifyNameDialog? = null
    private var loadingToast: SweetToast? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.service_nc_ipc_lamp_status_fragment, container, false)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProviders.of(requireActivity()).get(AddDeviceViewModel::class.java)

        bindClickListeners()
        observeViewModel()
    }

    private fun bindClickListeners() {
        // The two layout listeners keep the check marks exclusive: the tapped layout's icon
        // becomes visible and the other becomes invisible. The confirm button is enabled once any
        // choice has been made.
        requireView().findViewById<LinearLayout>(R.id.redLampLayout).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.redLamp).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.blueSlowLamp).visibility =
                View.INVISIBLE
            requireView().findViewById<Button>(R.id.confirmBtn).isEnabled = true
        }

        requireView().findViewById<LinearLayout>(R.id.blueSlowLampLayout).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.redLamp).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.blueSlowLamp).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.confirmBtn).isEnabled = true
        }

        // With REVERSE repeat mode each duration covers one half-cycle. The red lamp therefore
        // fades out and back in 600 ms, while the blue lamp takes 4000 ms, giving a fast and a
        // slow pulse.
        requireView().findViewById<View>(R.id.redLampView).startBlinkAnimation(
            duration = 300
        )

        requireView().findViewById<View>(R.id.blueSlowLampView).startBlinkAnimation(
            duration = 2000
        )

        requireView().findViewById<TextView>(R.id.reset).setOnClickListener {
            showOfflineDialog()
        }

        requireView().findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            val redLamp: ImageView =
                requireView().findViewById(R.id.redLamp)

            // Confirm branches only on the red check mark. If red is chosen, the tone dialog
            // opens, and its ready action switches the selection to blue. Otherwise the activity,
            // which may be null here, is handed to enterAddDevicePage.
            if (redLamp.visibility == View.VISIBLE) {
                showPointToneDialog()
            } else {
                viewModel.enterAddDevicePage(activity)
            }
        }
    }

    private fun observeViewModel() {
        viewModel.getNameLiveData().observe(this, Observer { resource ->
            when (resource.state) {
                // LOADING and SUCCESS use the shared loading toast. SUCCESS requires non-null
                // data, because the !! throws otherwise, and that data becomes the rename dialog's
                // initial text.
                Status.LOADING -> {
                    showLoadingToast()
                }

                Status.SUCCESS -> {
                    dismissLoadingToast()

                    showModifyNameDialog(resource.data!!)
                }

                Status.FAILED -> {
                    dismissLoadingToast()

                    val error = resource.error!!
                    // Special error code: report it through the route and close the page
                    if (error.errorCode == 120010) {
                        // A null description is reported as an empty string, and the route is
                        // notified before the activity is finished.
                        NetworkConfigRoute.getInstance().notifyError(error.description ?: "")

                        requireActivity().finish()
                    } else
                        showErrorToast(error.description)
                }

                else -> {
                }
            }
        })

        // Rename results are forwarded to whatever nameDialog is currently held. If the dialog has
        // already been dismissed and nulled, the result is dropped. LOADING is ignored here.
        viewModel.getModifyNameLiveData().observe(this, Observer { resource ->
            when (resource.state) {
                Status.SUCCESS -> {
                    nameDialog?.showSuccess()
                }

                Status.FAILED -> {
                    nameDialog?.showError(resource.error!!.description)
                }

                else -> {
                }
            }
        })
    }

    private fun showErrorToast(msg: String?) {
        ErrorSweetToast(context)
            .setTitle(msg)
            .enableDefaultTimeout()
            .setCancelableOnTouchOutside(true)
            .show()
    }

    /**
     * Alpha moves linearly between 1 and 0.4, repeats forever and reverses each time, so the view
     * dims and brightens smoothly instead of snapping back to full opacity.
     */
    private fun View.startBlinkAnimation(duration: Long) {
        val blinkAnimation = AlphaAnimation(1f, 0.4f).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }

        startAnimation(blinkAnimation)
    }

    private fun showPointToneDialog() {
        // An undismissed dialog instance is reused, but a fresh custom view is inflated and set on
        // every call, which replaces any earlier content and listener.
        if (pointToneDialog == null) {
            pointToneDialog = SweetDialog(requireContext())
            pointToneDialog?.withCancelable(false)
        }

        val customView =
            View.inflate(requireContext(), R.layout.service_nc_point_tone_dialog, null)

        val networkConfigTv = customView.findViewById<TextView>(R.id.networkConfigTv)
        val resetCompleteTv = customView.findViewById<TextView>(R.id.resetComplete)
        networkConfigTv.setText(R.string.service_nc_kSolarPointTone)
        resetCompleteTv.setText(R.string.service_nc_kBlueLightReady)
        pointToneDialog?.setCustomView(customView)

        // Ready moves the selection to blue and nulls the field so that the next call builds a new
        // dialog. The confirm button stays enabled, so pressing it again now goes to the
        // add-device page.
        resetCompleteTv.setOnClickListener {
            requireView().findViewById<ImageView>(R.id.redLamp).visibility =
                View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.blueSlowLamp).visibility =
                View.VISIBLE
            pointToneDialog?.dismiss()
            pointToneDialog = null
        }

        pointToneDialog?.show()
    }

    private fun showOfflineDialog() {
        if (offlineDialog == null) {
            offlineDialog = SweetDialog(requireContext())
            offlineDialog?.withCancelable(false)
        }

        val customView =
            View.inflate(requireContext(), R.layout.service_nc_offline_dialog, null)

        val netConfigTv = customView.findViewById<TextView>(R.id.known)
        offlineDialog?.setCustomView(customView)

        netConfigTv.setOnClickListener {
            offlineDialog?.dismiss()
            offlineDialog = null
        }

        offlineDialog?.show()
    }

    private fun showModifyNameDialog(uniqueId: String) {
        // The builder only runs when no dialog is held. If a later SUCCESS arrives while the
        // dialog still exists, the old dialog is shown again with its original initial text.
        if (nameDialog == null) {
            nameDialog = ModifyNameDialog.Builder(requireContext())
                .setCancelColor(R.color.service_nc_modify_dialog)
                .setInitialText(uniqueId)
                .build()
                .apply {
                    setOnShowingListener(object : OnShowingListener {
                        // Cancel and the end of the success tick both close the activities, but cancel reports finish
                        // to the route while the success reports start.
                        override fun onCancel() {
                            dismissNameDialog()
                            finishActivities()
                            NetworkConfigRoute.getInstance().notifyFinish()
                        }

                        override fun onConfirm(newName: String) {
                            // Confirm only requests the rename and leaves the dialog open. The
                            // modify LiveData observer then calls showSuccess or showError, and
                            // onSucceedShown closes everything after success.
                            viewModel.modifyDeviceName(newName)
                        }

                        override fun onSucceedShown() {
                            dismissNameDialog()
                            finishActivities()
                            NetworkConfigRoute.getInstance().notifyStart()
                        }
                    })
                }
        }

        nameDialog!!.show()
    }

    private fun dismissNameDialog() {
        nameDialog?.also {
            it.dismiss()
            nameDialog = null
        }
    }

    private fun showLoadingToast() {
        // The toast is created once and kept. dismissLoadingToast does not null the field, so
        // later LOADING states show the same instance again.
        if (loadingToast == null)
            loadingToast = MaterialLoadingSweetToast(requireContext()).apply {
                setCancelable(false)
                setDetailsRes(R.string.service_nc_kLoading)
            }
        loadingToast!!.show()
    }

    private fun dismissLoadingToast() {
        loadingToast?.dismiss()
    }

    /**
     * Finishes the host activity and also the SelectNetworkModeActivity held in its static
     * instance, if one is set, so both screens of the flow close together.
     */
    private fun finishActivities() {
        requireActivity().finish()
        SelectNetworkModeActivity.instance?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
