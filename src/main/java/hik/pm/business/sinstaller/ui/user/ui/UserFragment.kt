/*
 * Shows the installer's profile screen. It has a name, a head image and a project card whose text
 * and selection follow a status code, plus entries to project, statistics, settings, Wi-Fi QR,
 * scanner and externally supplied pages. onCreateView inflates the binding and gets the
 * UserViewModel, then initView starts the profile load and observes three LiveData results. Each
 * result shows a loading dialog, updates views on success and shows a warning toast on error.
 * Every code passed to updateProjectCard is first stored in HikCloudAccount, while the project
 * entry and onHiddenChanged read HikCloudAccount.installerAccountName to choose what to do. The
 * head-image and project screens report back through onActivityResult, which reloads profile or
 * detail data.
 */
package hik.pm.business.sinstaller.ui.user.ui

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.api.ISentinelsInstallerApi
import hik.pm.business.sinstaller.databinding.BusinessInstallerFragmentNotificationsBinding
import hik.pm.business.sinstaller.ui.user.base.BaseFragment
import hik.pm.business.sinstaller.ui.user.utils.AppUtils
import hik.pm.business.sinstaller.ui.user.utils.GlideListener
import hik.pm.business.sinstaller.ui.user.utils.GlideUtils
import hik.pm.business.sinstaller.ui.user.viewmodel.UserViewModel
import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.service.scanner.device.scanner.ScannerActivity
import hik.pm.service.scanner.device.util.OnConfigWirelessNetworkListener
import hik.pm.service.scanner.device.util.SelectDeviceManager
import hik.pm.service.sentinelsinstaller.base.Status
import hik.pm.service.sentinelsinstaller.data.user.ProjectMineInfo
import hik.pm.tool.permission.CustomPermissions
import hik.pm.tool.permission.OnPermission
import hik.pm.tool.permission.Permission
import hik.pm.tool.wifiqrcodeutil.ui.WiFiQRGenrateActivity
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil

class UserFragment : BaseFragment() {
    private lateinit var userViewModel: UserViewModel
    private lateinit var binding: BusinessInstallerFragmentNotificationsBinding
    /**
     * Last successful mine-info result; it stays null until that load succeeds, so an early
     * head-image tap passes a null url extra.
     */
    private var projectMineInfo: ProjectMineInfo? = null
    private var headImageUrl = ""
    /**
     * Request codes that let onActivityResult tell the head-image screen from the project screen;
     * they must stay distinct.
     */
    private val headImageRequestCode = 1003
    private val mineProjectRequestCode = 1004
    /**
     * Listener with no overridden members, registered in initView and removed in onDestroyView;
     * keeping the one instance in a field makes the removal match the registration.
     */
    private val listener = object : OnConfigWirelessNetworkListener {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.business_installer_fragment_notifications, container, false
        )
        // Scoped to this fragment, so the view model and its LiveData survive a view recreation
        // while the fragment remains.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        // Must run after binding and userViewModel are assigned, since it uses both.
        initView()
        initClick()
        return binding.root
    }


    private fun initView() {
        // The observers below call requireView(), which works because LiveData delivers only once
        // viewLifecycleOwner is started, after onCreateView has returned the view.
        userViewModel.loadMineInfo()
        SelectDeviceManager.instance.setListener(listener)
        userViewModel.getProjectInfoResult().observe(viewLifecycleOwner, Observer { result ->
            when (result.status) {
                Status.LOADING -> {
                    showLoading("请稍后")
                }
                Status.SUCCESS -> {
                    dismissLoading()
                    // Data is assumed non-null on SUCCESS; a null would throw here.
                    result.data!!.run {
                        updateProjectCard(this.userStatus.toString())
                        // Codes 1 and 4 open MineProjectActivity for a result, so closing it
                        // reloads the detail through onActivityResult. Codes 0, 2 and 3 open the
                        // empty screen with the code as the sign extra, and any other value stops
                        // here.
                        when (this.userStatus.toString()) {
                            "1", "4" -> {
                                val intent = Intent(hostContext, MineProjectActivity::class.java)
                                // The cast throws ClassCastException if the result type is not
                                // Parcelable.
                                intent.putExtra("info", this as Parcelable)
                                startActivityForResult(intent, mineProjectRequestCode)
                            }
                            "0", "2", "3" -> {
                                val intent =
                                    Intent(hostContext, MineProjectEmptyActivity::class.java)
                                intent.putExtra("sign", this.userStatus.toString())
                                startActivity(intent)
                            }
                            else -> return@Observer
                        }
                    }
                }
                Status.ERROR -> {
                    dismissLoading()
                    result.run {
                        ToastUtil(hostContext, CommonToastType.WARN).show(this.errorMessage!!)
                    }
                }
                else -> {
                }
            }
        })
        // Profile result. It caches the data in projectMineInfo for the head-image tap, sets the
        // name and card, and loads installerPic into the head view.
        userViewModel.getMineInfoResult().observe(viewLifecycleOwner, Observer { result ->
            when (result.status) {
                Status.LOADING -> {
                    showLoading("请稍后")
                }
                Status.SUCCESS -> {
                    dismissLoading()
                    result.data!!.run {
                        projectMineInfo = this
                        requireView().findViewById<TextView>(R.id.user_name).text =
                            this.installerName
                        // A null status matches no case in updateProjectCard, so the card is left
                        // unchanged, though the value is still stored in HikCloudAccount.
                        updateProjectCard(this.status ?: "")
                        GlideUtils.loadImage(
                            hostContext,
                            this.installerPic,
                            binding.headImage,
                            R.mipmap.business_installer_my_hand,
                            object : GlideListener {
                                override fun onLoadSuccess() {}
                                // On failure the default drawable, the same one given as the
                                // placeholder, is loaded explicitly so the head view ends with the
                                // default image.
                                override fun onLoadFailed() {
                                    GlideUtils.loadResource(
                                        hostContext,
                                        R.mipmap.business_installer_my_hand, binding.headImage
                                    )
                                }
                            }
                        )
                    }
                }
                Status.ERROR -> {
                    dismissLoading()
                    result.run {
                        ToastUtil(hostContext, CommonToastType.WARN).show(this.errorMessage!!)
                        // A failed profile load hides the card and resets the head image to the
                        // default.
                        requireView().findViewById<TextView>(R.id.project_card).visibility =
                            View.GONE
                        GlideUtils.loadResource(hostContext, R.mipmap.business_installer_my_hand, binding.headImage)
                    }
                }
                else -> {
                }
            }
        })
        // Detail result, requested after the project screen closes or when the fragment is shown
        // again; it refreshes only the name and card, not projectMineInfo or the image.
        userViewModel.getMineDetailResult().observe(viewLifecycleOwner, Observer { result ->
            when (result.status) {
                Status.LOADING -> {
                    showLoading("请稍后")
                }
                Status.SUCCESS -> {
                    dismissLoading()
                    result.data!!.run {
                        requireView().findViewById<TextView>(R.id.user_name).text =
                            this.installerName
                        updateProjectCard(this.status ?: "")
                    }
                }
                Status.ERROR -> {
                    dismissLoading()
                    result.run {
                        ToastUtil(hostContext, CommonToastType.WARN).show(this.errorMessage!!)
                    }
                }
                else -> {
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters from the SelectDeviceManager singleton so it no longer holds this fragment's
        // listener after the view is gone.
        SelectDeviceManager.instance.removeListener(listener)
    }

    // Stores the installer status and shows its approval state on the project card
    private fun updateProjectCard(status: String) {
        HikCloudAccount.setInstallerState(status)
        // Example: "2" makes the card visible and unselected with the approve_on string. Only 1
        // and 4 set isSelected to true, and unknown codes return without touching the card.
        when (status) {
            "1", "4" -> {
                val tv = requireView().findViewById<TextView>(R.id.project_card)
                tv.visibility = View.VISIBLE
                tv.isSelected = true
                tv.text = getString(R.string.business_installer_approve_succeed)
            }
            "0" -> {
                val tv = requireView().findViewById<TextView>(R.id.project_card)
                tv.visibility = View.VISIBLE
                tv.isSelected = false
                tv.text = getString(R.string.business_installer_no_approve)
            }
            "2" -> {
                val tv = requireView().findViewById<TextView>(R.id.project_card)
                tv.visibility = View.VISIBLE
                tv.isSelected = false
                tv.text = getString(R.string.business_installer_approve_on)
            }
            "3" -> {
                val tv = requireView().findViewById<TextView>(R.id.project_card)
                tv.visibility = View.VISIBLE
                tv.isSelected = false
                tv.text = getString(R.string.business_installer_approve_error)
            }
            else -> return
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from the head-image screen reloads the profile, while the project screen
        // triggers a detail reload whatever its result code.
        if (requestCode == headImageRequestCode) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    userViewModel.loadMineInfo()
                }
                else -> {
                }
            }
        } else if (requestCode == mineProjectRequestCode) {
            userViewModel.loadMineDetail()
        }
    }

    private fun initClick() {
        binding.headImage.setOnClickListener {
            // From Lollipop on, the screen starts with a shared-element transition from the head
            // view under the name "headimg", which the target screen has to reuse for the
            // animation to connect. Older versions start it plainly with the same extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val intent = Intent(hostContext, MIneHeadImageActivity::class.java)
                intent.putExtra("url", projectMineInfo?.installerPic)
                intent.putExtra("sign", 1)
                startActivityForResult(
                    intent,
                    headImageRequestCode,
                    ActivityOptions.makeSceneTransitionAnimation(
                        activity,
                        binding.headImage, "headimg"
                    ).toBundle()
                )
            } else {
                val intent2 = Intent(hostContext, MIneHeadImageActivity::class.java)
                intent2.putExtra("url", projectMineInfo?.installerPic)
                intent2.putExtra("sign", 1)
                startActivityForResult(intent2, headImageRequestCode)
            }
        }
        binding.userInfoLayout.setOnClickListener {
        }
        binding.projectEntry.setOnClickListener {
            // Taps act only when AppUtils.isNotFastClick returns true.
            if (AppUtils.isNotFastClick()) {
                val status = HikCloudAccount.installerAccountName
                // With a stored code, 1 and 4 fetch project info, whose observer then opens the
                // project screen, and 0, 2 and 3 open the empty screen directly. Other non-empty
                // values do nothing. With no stored code the info is always fetched.
                if (status.isNotEmpty()) {
                    when (status) {
                        "1", "4" -> userViewModel.loadProjectInfo()
                        "0", "2", "3" -> {
                            val intent = Intent(hostContext, MineProjectEmptyActivity::class.java)
                            intent.putExtra("sign", status)
                            startActivity(intent)
                        }
                    }
                } else {
                    userViewModel.loadProjectInfo()
                }
            }
        }
        binding.statisticsEntry.setOnClickListener {
            val intent = Intent(hostContext, StatisticsActivity::class.java)
            startActivity(intent)
        }
        binding.settingsEntry.setOnClickListener {
            if (AppUtils.isNotFastClick()) {
                val intent = Intent(hostContext, MineSetActivity::class.java)
                startActivity(intent)
            }
        }
        binding.placeholderEntry.setOnClickListener {
        }
        binding.wifiQrEntry.setOnClickListener {
            // Started through the nullable context, so a tap while detached does nothing.
            val intent = Intent(context, WiFiQRGenrateActivity::class.java)
            context?.startActivity(intent)
        }
        binding.scanEntry.setOnClickListener {
            checkPermissionAndScan()
        }
        binding.extraPageEntry.setOnClickListener {
            // The open-page listener comes from the Gaia API registry and may be null, in which
            // case the tap does nothing; hostContext is asserted non-null.
            val openPageListener = Gaia.getApi(ISentinelsInstallerApi::class.java).openPageListener
            openPageListener?.run {
                this.openHelp(hostContext!!)
            }
        }
        binding.pageEntry.setOnClickListener {
            val openPageListener = Gaia.getApi(ISentinelsInstallerApi::class.java).openPageListener
            openPageListener?.run {
                this.openPictureVideo(hostContext!!)
            }
        }
    }

    private fun checkPermissionAndScan() {
        // Starts the scanner at once when the camera group is already granted. Otherwise it
        // requests the group, starts the scanner only from onGranted, and shows a warning toast on
        // denial.
        if (CustomPermissions.isGranted(requireContext(), Permission.Group.CAMERA)) {
            startScanner()
        } else {
            // The cast throws if hostContext is not an Activity.
            CustomPermissions.with((hostContext as Activity))
                .permission(Permission.Group.CAMERA).request(object : OnPermission {
                    override fun onGranted(
                        granted: MutableList<String>,
                        always: Boolean
                    ) {
                        startScanner()
                    }

                    override fun onDenied(denied: MutableList<String>, never: Boolean) {
                        showToast("请去设置授权")
                    }
                })
        }
    }
    private fun startScanner() {
        startActivity(Intent(context, ScannerActivity::class.java))
    }

    fun showToast(tipMsg: String) {
        ToastUtil(context, CommonToastType.WARN).show(tipMsg)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When shown again with a stored code other than 1 or 4, the detail is reloaded.
        // Otherwise, including every time the fragment is hidden, the card is redrawn from the
        // stored code.
        if (!hidden && HikCloudAccount.installerAccountName != "1" && HikCloudAccount.installerAccountName != "4") {
            userViewModel.loadMineDetail()
        } else {
            updateProjectCard(HikCloudAccount.installerAccountName)
        }
    }
}
