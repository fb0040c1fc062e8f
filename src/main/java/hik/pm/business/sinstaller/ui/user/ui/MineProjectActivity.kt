/*
 * Shows one project's details (picture, company, position, address, contact name and phone) and
 * lets the user change the picture or edit the contact fields. The project arrives as a parcelable
 * extra and is bound to the views once, in onCreate. A new picture comes either from the camera,
 * whose result returns through onActivityResult, or from the photo picker, whose chosen path
 * returns through an EventBus event. Both paths end in uploadImage, and the ViewModel's image
 * result LiveData then updates the loading state, imageUrl and the displayed picture. Name and
 * phone edits are done in MineProjectSetActivity, and only its returned text is written back into
 * the views.
 */
package hik.pm.business.sinstaller.ui.user.ui

import android.Manifest
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityMineProjectBinding
import hik.pm.business.sinstaller.ui.user.base.BaseActivity
import hik.pm.business.sinstaller.ui.user.utils.AppUtils
import hik.pm.business.sinstaller.ui.user.utils.FileConstant
import hik.pm.business.sinstaller.ui.user.utils.GlideListener
import hik.pm.business.sinstaller.ui.user.utils.GlideUtils
import hik.pm.business.sinstaller.ui.user.utils.dialog.PhotoDialog
import hik.pm.tool.utils.image.ImageUtils
import hik.pm.business.sinstaller.ui.user.utils.takephoto.PhotoPickerActivity
import hik.pm.business.sinstaller.ui.user.utils.takephoto.event.ImagePathEvent
import hik.pm.business.sinstaller.ui.user.viewmodel.MineProjectVM
import hik.pm.service.sentinelsinstaller.base.Resource
import hik.pm.service.sentinelsinstaller.base.Status
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.service.sentinelsinstaller.data.user.ProjectInformation
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File

class MineProjectActivity : BaseActivity() {

    private lateinit var binding: BusinessInstallerActivityMineProjectBinding
    private var photoDialog: PhotoDialog? = null
    /**
     * Target file for the camera capture. It is set in launchCamera and restored from saved state,
     * and onActivityResult reads it with !!, so the capture branch depends on it being non-null.
     */
    private var imageFile: File? = null
    private val captureRequestCode: Int = 1001
    private val nameRequestCode: Int = 1002
    private val phoneRequestCode: Int = 1003
    /**
     * URL handed to the full-size image viewer. It starts as the project's pic, with null turned
     * into an empty string, and is replaced by each successful upload result.
     */
    private var imageUrl: String = ""
    private var projectInfo: ProjectInformation? = null
    private lateinit var viewModel: MineProjectVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.business_installer_activity_mine_project)
        StatusBarUtil.initStatusBar(this)
        // The registration is paired with the unregister in onDestroy. It must happen before the
        // picker can post an ImagePathEvent, or the upload path would never receive the event.
        EventBus.getDefault().register(this)
        viewModel = ViewModelProviders.of(this).get(MineProjectVM::class.java)
        // Restores the capture target saved by onSaveInstanceState. If the activity is recreated
        // while the camera is open, the RESULT_OK branch for captureRequestCode would otherwise
        // dereference a null imageFile.
        savedInstanceState?.getString("image_file")?.let { imageFile = File(it) }
        //拿到传递过来的项目
        projectInfo = intent.getParcelableExtra("info")
        // The observer is attached before any upload can be started, so no LOADING, SUCCESS or
        // ERROR emission is missed.
        observeViewModel()
        //绑定数据
        bindProjectInfo()
        setClickListeners()
    }

    private fun observeViewModel() {
        viewModel.getImageResult().observe(this, Observer<Resource<String>> { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    dismissLoading()
                    //更新头像
                    imageUrl = resource.data!!
                    val imageUrl = resource.data!!
                    // The add/change controls follow the actual load outcome, so an uploaded URL
                    // that fails to load still shows the empty state.
                    GlideUtils.loadImage(hostContext, imageUrl, findViewById(R.id.project_image), object : GlideListener {
                        override fun onLoadSuccess() {
                            setImageViewState(true)
                        }

                        override fun onLoadFailed() {
                            setImageViewState(false)
                        }

                    })
                }
                Status.LOADING -> {
                    showLoading("请稍后")
                }
                Status.ERROR -> {
                    dismissLoading()
                    ToastUtil(hostContext, CommonToastType.WARN).show(resource.errorMessage!!)
                }

            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        imageFile?.let { outState.putString("image_file", it.absolutePath) }
    }

    //注销EventBus注册
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Nothing is bound when the "info" extra is missing, so the views keep their layout defaults.
     */
    private fun bindProjectInfo() {
        if (projectInfo != null) {
            imageUrl = projectInfo!!.pic.orEmpty()
            val avatarPath = projectInfo?.pic
            // An empty or null pic skips Glide entirely and goes straight to the empty-picture
            // state.
            if (avatarPath.isNullOrEmpty()) {
                setImageViewState(false)
            } else {
                GlideUtils.loadImage(hostContext, imageUrl, findViewById(R.id.project_image), object : GlideListener {
                    override fun onLoadSuccess() {
                        setImageViewState(true)
                    }

                    override fun onLoadFailed() {
                        setImageViewState(false)
                    }
                })
            }
            var companyName = findViewById<TextView>(R.id.title_company)
            companyName.text = projectInfo?.companyName
            var projectName = findViewById<TextView>(R.id.tv_project_name)
            projectName.text = projectInfo?.companyName
            var projectPosition = findViewById<TextView>(R.id.tv_project_position)
            projectPosition.text = projectInfo?.companyPosition
            var projectAddress = findViewById<TextView>(R.id.tv_project_address)
            projectAddress.text = projectInfo?.address
            val linkMan = projectInfo?.linkman
            // When there is no linkman, a placeholder string is shown and the view is deselected.
            // The selected flag marks whether the text is a real value or the placeholder.
            if (linkMan.isNullOrEmpty()) {
                findViewById<TextView>(R.id.project_mine_name).text = getString(R.string.business_installer_text_on)
                findViewById<TextView>(R.id.project_mine_name).isSelected = false
            } else {
                findViewById<TextView>(R.id.project_mine_name).text = linkMan
                findViewById<TextView>(R.id.project_mine_name).isSelected = true
            }
            val phone = projectInfo?.phone
            if (phone.isNullOrEmpty()) {
                findViewById<TextView>(R.id.project_mine_phone).text = getString(R.string.business_installer_text_on)
                findViewById<TextView>(R.id.project_mine_phone).isSelected = false
            } else {
                findViewById<TextView>(R.id.project_mine_phone).text = phone
                findViewById<TextView>(R.id.project_mine_phone).isSelected = true
            }
        }
    }

    private fun setClickListeners() {
        //添加图片
        findViewById<TextView>(R.id.add_Image).setOnClickListener {
            // The fast-click check keeps rapid repeated taps from acting more than once.
            if (AppUtils.isNotFastClick()) {
                showImageSelectWindow()
            }
        }
        //更改图片
        findViewById<TextView>(R.id.tv_change_image).setOnClickListener {
            if (AppUtils.isNotFastClick()) {
                showImageSelectWindow()
            }
        }
        //返回
        findViewById<ImageView>(R.id.head_back).setOnClickListener {
            if (AppUtils.isNotFastClick()) {
                finish()
            }
        }
        //修改名字
        findViewById<RelativeLayout>(R.id.rl_project_name).setOnClickListener {
            val intent = Intent(hostContext, MineProjectSetActivity::class.java)
            // Sign 1 marks a name edit and sign 2 a phone edit. The current text is passed along,
            // which may be the placeholder string when no value is set.
            intent.putExtra("sign", 1)
            intent.putExtra("data", findViewById<TextView>(R.id.project_mine_name).text)
            startActivityForResult(intent, nameRequestCode)
        }
        //修改手机号
        findViewById<RelativeLayout>(R.id.rl_project_phone).setOnClickListener {
            val intent = Intent(hostContext, MineProjectSetActivity::class.java)
            intent.putExtra("sign", 2)
            intent.putExtra("data", findViewById<TextView>(R.id.project_mine_phone).text)
            startActivityForResult(intent, phoneRequestCode)
        }

        findViewById<ImageView>(R.id.project_image).setOnClickListener { view ->
            //跳转到大图查看
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val intent = Intent(hostContext, MIneHeadImageActivity::class.java)
                intent.putExtra("url", imageUrl)
                intent.putExtra("sign", 2)
                hostContext?.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(hostContext as Activity, view, "headimg").toBundle())
            } else {
                val intent = Intent(hostContext, MIneHeadImageActivity::class.java)
                intent.putExtra("url", imageUrl)
                intent.putExtra("sign", 2)
                hostContext?.startActivity(intent)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so the views and the picture stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                captureRequestCode -> {
                    runOnUiThread() {
                        showLoading(getString(R.string.business_installer_mine_updata))
                    }
                    // The camera wrote into the file whose URI was passed as EXTRA_OUTPUT in
                    // launchCamera, so that path is what gets uploaded.
                    val path = imageFile!!.absolutePath
                    uploadImage(path)
                }
                nameRequestCode -> {
                    val text = data?.getStringExtra("data")
                    // The view is marked selected even when the returned "data" extra is null, in
                    // which case the text becomes empty.
                    findViewById<TextView>(R.id.project_mine_name).isSelected = true
                    findViewById<TextView>(R.id.project_mine_name).text = text
                }
                phoneRequestCode -> {
                    val text = data?.getStringExtra("data")
                    findViewById<TextView>(R.id.project_mine_phone).isSelected = true
                    findViewById<TextView>(R.id.project_mine_phone).text = text
                }
            }
        }
    }

    /**
     * show=true hides the add button and the empty placeholder and exposes the change button.
     * show=false does the reverse.
     */
    private fun setImageViewState(show: Boolean) {
        if (show) {
            findViewById<TextView>(R.id.add_Image).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.image_empty).visibility = View.GONE
            findViewById<TextView>(R.id.tv_change_image).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.add_Image).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.image_empty).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_change_image).visibility = View.GONE
        }
    }

    private fun showImageSelectWindow() {
        // The dialog is built once and reused on later taps. The isShowing check below keeps it
        // from being shown twice.
        if (photoDialog == null) {
            photoDialog = PhotoDialog(hostContext!!, {
                // This callback asks for camera plus storage permissions under secondRequestCode,
                // which onPermissionGranted routes to launchCamera. The other callback asks only
                // for storage under firstRequestCode and leads to the picker.
                checkAndRequestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA), secondRequestCode)
            }, {
                checkAndRequestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE), firstRequestCode)
            })
        }
        if (!photoDialog!!.isShowing) {
            photoDialog!!.show()
        }
    }

    override fun onPermissionGranted(requestCode: Int) {
        super.onPermissionGranted(requestCode)
        if (requestCode == firstRequestCode) {
            openImagePicker()
        }
        if (requestCode == secondRequestCode) {
            launchCamera()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    private fun launchCamera() {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // A name based on the current time in milliseconds, for example 1700000000000.jpg, gives
        // each capture its own file in the image directory.
        imageFile = File(ImageUtils.getImageDir(this), "${System.currentTimeMillis()}.jpg")
        if (Build.VERSION.SDK_INT >= 24) {
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            val uri = FileProvider.getUriForFile(this, FileConstant.getAuthority(hostContext), imageFile!!)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        } else {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile!!))
        }
        startActivityForResult(captureIntent, captureRequestCode)
    }

    @Subscribe
    fun onEvent(event: ImagePathEvent) {
        val listPathString = event.paths
        //上传图片
        showLoading(getString(R.string.business_installer_mine_updata))
        uploadImage(listPathString[0])

    }

    private fun uploadImage(string: String) {
        // Upload progress and the resulting URL come back only through the getImageResult observer
        // set up in observeViewModel.
        viewModel.changeImage(string, MineProjectVM.getTypeOne())
    }

    private fun openImagePicker() {
        val intent = Intent(hostContext, PhotoPickerActivity::class.java)
        // Mode 1 with a maximum of 1 limits the picker to one image, so onEvent reads index 0.
        intent.putExtra("select_mode", 1)
        intent.putExtra("select_max_num", 1)
        startActivity(intent)
    }
}
