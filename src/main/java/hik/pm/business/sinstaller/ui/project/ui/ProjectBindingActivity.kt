/*
 * Screen built on RnProjectActivity that binds to the project named by the projectId extra, driven
 * by string messages passed to exitToInstaller. The messages open a camera QR scanner, open a
 * six-digit random-code keyboard, request WeChat share data, or end the flow. Requests go to
 * ScanViewModel, and the results come back through two LiveData observers attached in onCreate.
 * Each successful path (a true result, an OK scanner result, or the "sinstaller.binding.share"
 * local broadcast) ends in onCreateFinished. That method either finishes or, for a newly created
 * project, registers it in ProjectInfoStore and opens ProjectDetailActivity.
 */
package hik.pm.business.sinstaller.ui.project.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.statistics.StatisticsValue
import hik.pm.business.sinstaller.ui.project.viewmodel.ScanViewModel
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.reactnative.project.RnProjectActivity
import hik.pm.service.sentinelsinstaller.data.project.ProjectInfo
import hik.pm.service.sentinelsinstaller.data.project.ProjectInfoStore
import hik.pm.service.sentinelsinstaller.data.project.ShareData
import hik.pm.service.share.ShareTools
import hik.pm.service.share.ShareUtils
import hik.pm.tool.permission.CustomPermissions
import hik.pm.tool.permission.OnPermission
import hik.pm.tool.permission.Permission
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil
import hik.pm.widget.keyboardview.KeyboardDialog
import hik.pm.widget.keyboardview.KeyboardType

class ProjectBindingActivity : RnProjectActivity(){
    private lateinit var projectId: String
    private lateinit var viewModel: ScanViewModel
    private lateinit var receiver: BindingProjectBroadcast
    private lateinit var localBroadcastManager: LocalBroadcastManager
    private lateinit var intentFilter: IntentFilter
    private lateinit var shareUtils: ShareUtils
    /**
     * Compared against the new-project label in onCreateFinished to choose between opening the
     * detail page and just closing.
     */
    private lateinit var initialName: String
    /**
     * A new dialog is built each time the random-code option is chosen.
     */
    private lateinit var keyboardDialog: KeyboardDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this activity, so view-model state survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(ScanViewModel::class.java)
        projectId = intent.getStringExtra("projectId")
        initialName = intent.getStringExtra("initialName")
        // Registered with this activity before any shareWebpage call is made from the share-data
        // observer.
        shareUtils = ShareUtils().apply {
            register(this@ProjectBindingActivity)
        }
        // The observers must be attached before any message can trigger a view-model request, or
        // the results would have no listener.
        observeViewModel()
        registerShareReceiver()
        setupNoop()
    }

    /**
     * Handles string messages from the hosted page. A message not listed here is ignored.
     */
    override fun exitToInstaller(massage: String) {
        when (massage) {
            "gotoQRBind" -> requestScanPermission()
            "showRandom" -> {
                StatisticsValue.addBindingValue("点击随机码")
                showRandomCodeKeyboard()
            }
            "gotoWeChat" -> {
                StatisticsValue.addBindingValue("点击微信链接邀请")
                // The share request carries only the projectId. Its result arrives in the
                // getShareData observer.
                val params = HashMap<String, String>().apply { this["projectId"] = projectId }
                viewModel.loadShareData(params)
            }
            "createFinish" -> onCreateFinished()
            "notifyClickBind" -> StatisticsValue.setBindingValue("创建项目成功")
        }
    }


    private fun observeViewModel() {
        viewModel.getBoolean().observe(this, Observer<Resource<Boolean>> {
            when(it.state) {
                Status.SUCCESS -> {
                    // Notifies local receivers listening for "sinstaller.project.list" before this
                    // screen closes.
                    val intent = Intent("sinstaller.project.list")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                    ToastUtil(this, CommonToastType.SUCCESS).show(getString(R.string.business_installer_kBindingProjectSuccess))
                    // The result is set before onCreateFinished so the caller receives RESULT_OK
                    // when this activity finishes.
                    setResult(Activity.RESULT_OK)
                    onCreateFinished()
                }
                Status.FAILED -> {
                    // Shows the error description. States other than success and failure are
                    // ignored.
                    ToastUtil(this, CommonToastType.ERROR).show(it.error!!.description)
                }
                else -> {

                }
            }
        })
        viewModel.getShareData().observe(this, Observer<Resource<ShareData>>{
            when(it.state) {
                Status.SUCCESS -> {
                    val data = it.data
                    // A success that carries no data does nothing.
                    if (data != null) {
                        // Shares only when WeChat is installed. Otherwise a warning toast is
                        // shown.
                        if (ShareTools.isWeChatInstalled(this)) {
                            shareUtils.shareWebpage(BitmapFactory.decodeResource(resources, R.mipmap.business_installer_logo_app), data.url, data.title, data.content)
                        } else {
                            ToastUtil(this, CommonToastType.WARN).show("您未安装微信，无法分享")
                        }
                    }
                }
                Status.FAILED -> {
                    ToastUtil(this, CommonToastType.ERROR).show(it.error!!.description)
                }
                else -> {

                }
            }
        })
    }


    private fun showRandomCodeKeyboard() {
        keyboardDialog = KeyboardDialog(this).setKeyboardType(KeyboardType.INPUTTYPE_NUM_POINT)
        // After six digits are entered, the code and the projectId are passed to checkScanResult.
        keyboardDialog.setPasswordLength(6)
        keyboardDialog.setInputFinishListener(KeyboardDialog.IInputFinishListener { password ->
            val params = HashMap<String, String>().apply {
                this["randomCode"] = password
                this["projectId"] = projectId
            }
            viewModel.checkScanResult(params)
        })
        keyboardDialog.show()
    }

    private fun registerShareReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        receiver = BindingProjectBroadcast()
        // Any broadcast with this action ends the flow through onCreateFinished.
        intentFilter = IntentFilter().apply { addAction("sinstaller.binding.share")}
        localBroadcastManager.registerReceiver(receiver, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration made in onCreate, so the receiver does not outlive the
        // activity.
        localBroadcastManager.unregisterReceiver(receiver)
    }

    inner class BindingProjectBroadcast :BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            onCreateFinished()
        }
    }

    private fun requestScanPermission() {
        // Opens the scanner at once if camera permission is held. Otherwise it asks for
        // permission, and a denial shows a warning toast.
        if (CustomPermissions.isGranted(this,Permission.Group.CAMERA)) {
            openScanner()
        } else {
            CustomPermissions.with(this).permission(Permission.Group.CAMERA)
                    .request(object : OnPermission{
                        override fun onGranted(permission: MutableList<String>, isAll: Boolean) {
                            openScanner()
                        }

                        override fun onDenied(permission: MutableList<String>, isNever: Boolean) {
                            ToastUtil(this@ProjectBindingActivity, CommonToastType.WARN).show("请去设置授权")
                        }
                    })
        }
    }

    private fun openScanner() {
        StatisticsValue.addBindingValue("点击扫描二维码")
        val scanIntent = Intent(this, ProjectScanActivity::class.java)
        scanIntent.putExtra("projectId", projectId)
        // Request code 10000 is matched in onActivityResult.
        startActivityForResult(scanIntent, 10000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the scanner request ends the flow. A cancelled scan leaves this
        // screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 10000) {
            setResult(Activity.RESULT_OK)
            onCreateFinished()
        }
    }

    private fun onCreateFinished() {
        // A newly created project continues to its detail page
        if(initialName == "新建项目") {
            val intent = Intent(this, ProjectDetailActivity::class.java)
            intent.putExtra("projectId", projectId)
            // The project is stored and made current before the detail page starts.
            ProjectInfoStore.instance.addProject(ProjectInfo(projectId))
            ProjectInfoStore.instance.setCurrentProjectInfo(projectId)
            startActivity(intent)
            finish()
        } else {
            finish()
        }
    }


    private fun setupNoop(){

    }
}
