/*
 * Opens native screens for requests that carry their arguments in an untyped map. Each entry point
 * reads keys and casts them, so every key it reads must be present with the expected type, or the
 * cast throws. Before opening a device detail page, the code aligns the active token with the
 * device's kind. It then chooses between the multi-camera video page and a detail view picked per
 * subcategory. Topology, web, feedback, scan and network-config entry points each hand off to a
 * module API or start an activity. Both scan paths start their activity inside a permission-check
 * callback.
 */
package com.hikvision.cloudlink.fluttet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.hikvision.cloudlink.R
import hik.pm.business.augustus.video.api.IAugustusVideoApi
import hik.pm.business.sinstaller.api.ISentinelsInstallerApi
import hik.pm.business.sinstaller.ui.home.ui.WebActivity
import hik.pm.business.sinstaller.statistics.StatisticsValue
import hik.pm.business.switches.api.ISwitchApi
import hik.pm.frame.gaia.core.Gaia
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.adddevice.presentation.scanner.NetworkConfigUtils
import hik.pm.service.adddevice.presentation.scanner.NewScanActivity
import hik.pm.service.adddevice.presentation.scanner.ScanPermissionUtils
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.cloud.device.model.getDeviceInfo
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.hikcloud.account.flutter.FlutterTokenAccount
import hik.pm.service.sentinelsinstaller.data.cloudlink.AddProjectIdStore
import hik.pm.third.feedback.AliFeedbackApi
import hik.pm.third.feedback.FeedbackCallback
import hik.pm.tool.utils.DensityUtil
import hik.pm.tool.utils.StatusBarUtil
import hik.pm.widget.sweetdialog.SweetDialog

/**
 * description 原生页面跳转
 */
object StartNativeActivity {
    /**
     * 打开设备详情页
     */
    fun openDeviceDetail(
        context: Context, parameter: Map<String?, Any?>
    ) {

        // The serial is used both for the repository lookup and as the identifier passed to
        // whichever page opens.
        val serialNo = parameter["deviceSerial"] as String
        val cloudDevice = HikCloudDeviceRepository.getDevice(serialNo)
        // An unknown serial does nothing at all: no token switch and no page.
        if (cloudDevice != null) {
            // The token is switched before either page is started, so the matching account is
            // already in place when the page opens.
            handleTokenAccount(cloudDevice)

            // The video route needs both conditions. For example, two cameras with FRONT_BACK_NVR
            // go here, while two cameras of another subcategory, or one FRONT_BACK_IPC camera,
            // fall through to the detail view.
            if (cloudDevice.cameraList.size > 1 && (cloudDevice.subCategory == DeviceSubCategory.FRONT_BACK_IPC || cloudDevice.subCategory == DeviceSubCategory.FRONT_BACK_NVR)) {
                val augustusVideo = Gaia.getApi(IAugustusVideoApi::class.java)
                val mShowCameras: MutableList<String> = ArrayList()
                // Only the device's own serial is put in the list of cameras to show.
                mShowCameras.add(serialNo)

                // If the video API is not available, the safe calls skip both steps and nothing
                // opens.
                augustusVideo?.setShowCameras(mShowCameras) //设置要显示的通道
                augustusVideo?.startNVRVideoPage(context, serialNo)
            } else {
                // The context must be an Activity here; any other Context makes the cast throw.
                cloudDevice.subCategory.getDeviceInfo(cloudDevice.type, serialNo).showDetail(context as Activity, serialNo)
            }
        }

    }

    /**
     * An isEzvizDevice value of 1 selects the Ezviz token, and any other value selects the project
     * token. Each switch happens only when the current token differs, so repeated calls are
     * harmless.
     */
    private fun handleTokenAccount(cloudDevice: CloudDevice) {
        if (cloudDevice.isEzvizDevice == 1) {
            val tokenAccount = FlutterTokenAccount.instance
            if (tokenAccount.isCurrentDifferentFromEzviz()) {
                tokenAccount.switchToEzvizToken()
            }
        } else {
            val tokenAccount = FlutterTokenAccount.instance
            if (tokenAccount.isCurrentDifferentFromProject()) {
                tokenAccount.switchToProjectToken()
            }
        }

    }


    /**
     *   打开拓扑页面
     */
    fun startTopologyPage(context: Context, map: Map<String?, Any?>?) {
        // A null map or a missing key throws at the Int cast. Only the value 1 opens the switch
        // topology; any other integer, such as 0, shows the dialog.
        val isHaveSwitch = map?.get("isHaveSwitch") as Int
        if (isHaveSwitch == 1) { //有交换机
            StatisticsValue.showTopology()
            val switchApi = Gaia.getApi(ISwitchApi::class.java)
            switchApi.startTopologyActivity(context)
        } else { //没有交换机
            //显示提示框
            initTopologyDialog(context)
        }
    }


    fun startWebPage(context: Context, map: Map<String?, Any?>?) {
        val intent = Intent(context, WebActivity::class.java)
        // Both url and title must be present as Strings; a null map throws at the first cast.
        val url = map?.get("url") as String
        val title = map?.get("title") as String
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        context.startActivity(intent)
    }

    /*启动反馈意见页*/
    fun startFeedBack(context: Context) {
        // The 45 value is converted from dp to pixels for this device's density; the back and
        // close callbacks do nothing.
        AliFeedbackApi.openFeedback(
            R.mipmap.back_icon_dark,
            DensityUtil.dip2px(context, 45f),
            object : FeedbackCallback {
                override fun onBack() {}
                override fun onClose() {}
                // Runs for the feedback activity once it is created, giving it a white status bar
                // in light mode.
                override fun onActivityCreated(activity: Activity) {
                    StatusBarUtil.setStatusBarColor2(activity, android.R.color.white) //设置状态栏颜色
                    StatusBarUtil.setLightStatusBar(activity)
                }
            })
    }

    /**
     * 初始化弹框
     */
    private fun initTopologyDialog(context: Context) {
        // The inflated view has no parent and becomes the dialog's whole content over a
        // transparent background.
        val dialog = SweetDialog(context)
        dialog.setBackgroundColorRes(R.color.business_installer_transparent)
        val view = View.inflate(context, R.layout.business_installer_topology_dialog, null)
        val closeDialog = view.findViewById<TextView>(R.id.close_topology_tv)
        val goSentinelsTopology = view.findViewById<TextView>(R.id.go_sentinels_topology_tv)
        dialog.setCustomView(view)
        dialog.show()
        closeDialog.setOnClickListener {
            dialog.dismiss()
        }

        // If the installer API has no openPageListener, the dialog still closes without
        // navigating.
        goSentinelsTopology.setOnClickListener {
            //跳转哨兵拓扑首页
            val sentinelsInstall = Gaia.getApi(ISentinelsInstallerApi::class.java)
            val pageApi = sentinelsInstall.openPageListener
            pageApi?.openSentinelsTopology(context)
            dialog.dismiss()
        }
    }


    /**
     *    打开扫码界面
     */
    fun startScanWithProject(context: Context, map: Map<String?, Any?>?) {
        // The projectId arrives as an Int and is sent to the scan screen as a String with
        // scan_into_sign 1. The Activity cast throws for a non-Activity context.
        val projectId = map?.get("projectId") as Int
        ScanPermissionUtils.checkScanPermission(context as Activity) {
            val intent = Intent(context, NewScanActivity::class.java)
            intent.putExtra("projectId", projectId.toString())
            intent.putExtra("scan_into_sign", 1)
            context.startActivity(intent)
        }
    }

    fun startScanActivity(context: Context) {
        ScanPermissionUtils.checkScanPermission(context as Activity) {
            val intent = Intent(context, NewScanActivity::class.java)
            // Same permission-gated flow without a project, tagged with scan_into_sign 4.
            intent.putExtra("scan_into_sign", 4)
            context.startActivity(intent)
        }
    }


    fun startNetworkConfig(context: Context, parameter: Map<String?, Any?>) {
        val serialNo = parameter["serialNo"] as String
        val mDeviceCode = parameter["deviceCode"] as String
        val deviceType = parameter["deviceType"] as String
        // The cast checks only that the value is a List, not the type of its elements.
        val list = parameter["configNets"] as List<String>
        val mDetailPage = parameter["detailPage"] as String
        val mDeviceName = parameter["deviceName"] as String
        val mSupportEzviz = parameter["supportEzviz"] as Int
        // A supportEzviz value of 0 gives true; any other integer, such as 1, gives false.
        val noSupportEzviz = mSupportEzviz == 0
        val isExpandedDevice = parameter["isExpandedDevice"] as Boolean
        val mThirdCategoryName = parameter["thirdCategoryName"] as String
        GaiaLog.debug(
            "dev====配网=",
            "deviceSerial == $serialNo ; " +
                    "deviceCode == $mDeviceCode ; " +
                    "deviceType == $deviceType ; " +
                    "configNets == $list ; " +
                    "detailPage == $mDetailPage ; " +
                    "deviceName == $mDeviceName ; " +
                    "noSupportEzviz == $noSupportEzviz ; " +
                    "isExpandedDevice == $isExpandedDevice ; " +
                    "thirdCategoryName == $mThirdCategoryName ;"
        )
        // isExpandedDevice==扩展设备
        if (isExpandedDevice) {
            // Expanded devices go to the add-device page, and configNets is not consulted.
            NetworkConfigUtils.openAddDevicePage(
                context,
                serialNo,
                mDeviceCode,
                deviceType,
                mDetailPage,
                mDeviceName,
                mThirdCategoryName
            )
        } else {
            // An empty configNets list opens nothing; otherwise only the first entry is used as
            // the net mode.
            if (list.isNotEmpty()) {
                val deviceNetMode = list[0]
                // isSoftAp is true only when the store's addStart value is 0.
                val isSoftAp = AddProjectIdStore
                    .instance.addStart == 0
                NetworkConfigUtils.openAPConfig(
                    context,
                    serialNo,
                    mDeviceCode,
                    deviceNetMode,
                    mDetailPage,
                    noSupportEzviz,
                    isSoftAp
                )
            }
        }
    }


}
