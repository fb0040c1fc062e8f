/*
 * Shows a user's head image full-screen and, when opened with sign 1, lets the user replace it
 * with a gallery pick or a camera photo. Tapping the change-head text opens a PhotoDialog, and its
 * callbacks request permissions through the base class. onPermissionGranted then starts the
 * gallery or camera activity, and onActivityResult passes the returned Uri to cropImage. The
 * cropped result is decoded, saved to FileConstant.HEAD_PATH and uploaded through MineProjectVM,
 * whose LiveData drives the loading overlay and the reloaded image. captureUri and cropUri carry
 * state from each external launch to its result.
 */
package hik.pm.business.sinstaller.ui.user.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityMineHeadimgBinding
import hik.pm.business.sinstaller.ui.user.base.BaseActivity
import hik.pm.business.sinstaller.ui.user.utils.AppUtils
import hik.pm.business.sinstaller.ui.user.utils.FileConstant
import hik.pm.business.sinstaller.ui.user.utils.GlideUtils
import hik.pm.business.sinstaller.ui.user.utils.dialog.PhotoDialog
import hik.pm.business.sinstaller.ui.user.viewmodel.MineProjectVM
import hik.pm.service.sentinelsinstaller.base.Resource
import hik.pm.service.sentinelsinstaller.base.Status
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class MIneHeadImageActivity : BaseActivity() {
    lateinit var binding: BusinessInstallerActivityMineHeadimgBinding
    private lateinit var mineProjectVm: MineProjectVM
    private var photoDialog: PhotoDialog? = null
    /**
     * Set just before the camera starts and read back on its result, because the camera writes to
     * EXTRA_OUTPUT instead of returning a Uri in the result Intent.
     */
    private var captureUri: Uri? = null
    /**
     * Points at cutHead.jpg once cropImage has run; while it is null, a crop result is ignored.
     */
    private var cropUri: Uri? = null
    /**
     * Becomes true after a successful upload; onBackPressed and finishPage turn it into RESULT_OK
     * for the caller.
     */
    private var resultSet = false
    /**
     * Taken from the "sign" extra; 1 enables the editable head-image mode, and any other value
     * shows the image read-only.
     */
    private var sign = -1

    private var imageUrl: String? = null
    /**
     * These three codes route external results through onActivityResult, so they must stay
     * distinct.
     */
    private val pickRequestCode = 0
    private val captureRequestCode = 1
    private val cropRequestCode = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.business_installer_activity_mine_headimg)
        StatusBarUtil.setStatusBar(this)
        mineProjectVm = ViewModelProviders.of(this).get(MineProjectVM::class.java)
        imageUrl = intent.extras?.getString("url")
        // getInt already falls back to -1, so the !! throws only when the Intent carries no extras
        // at all.
        sign = intent.extras?.getInt("sign", -1)!!

        // sign and imageUrl must be read first, because updateTitleAndImage depends on both.
        observeViewModel()
        updateTitleAndImage()
        bindClickListeners()
    }

    // -------------------- Handle finish and back --------------------
    override fun onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity; finishPage then
        // repeats the same check before finishing.
        if (resultSet) setResult(Activity.RESULT_OK)
        super.onBackPressed()
        finishPage()
    }

    private fun finishPage() {
        if (resultSet) setResult(Activity.RESULT_OK)
        // finishAfterTransition exists only from Lollipop on, so older versions fall back to
        // finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition()
        } else {
            finish()
        }
    }

    // -------------------- ViewModel observation --------------------
    private fun observeViewModel() {
        mineProjectVm.getImageResult().observe(this, object : Observer<Resource<String>> {
            override fun onChanged(response: Resource<String>) {
                when (response.status) {
                    Status.LOADING -> showLoading("请稍后")
                    // The uploaded image's URL is expected in response.data; it replaces the
                    // displayed image and marks the page as changed for the caller.
                    Status.SUCCESS -> {
                        dismissLoading()
                        val imageUrl = response.data!!
                        GlideUtils.loadImageWithPlaceholder(hostContext, imageUrl, binding.headImg, R.mipmap.business_installer_my_hand)
                        resultSet = true
                    }
                    Status.ERROR -> {
                        dismissLoading()
                        ToastUtil(hostContext, CommonToastType.WARN).show(response.errorMessage!!)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    // -------------------- Update UI texts/images depending on sign --------------------
    private fun updateTitleAndImage() {
        // Edit mode shows the head title and the change button and uses the default avatar as
        // placeholder; view mode hides the button.
        if (sign == 1) {
            findViewById<TextView>(R.id.title_text).text = getString(R.string.business_installer_head_title)
            findViewById<TextView>(R.id.tv_change_head).visibility = View.VISIBLE
            GlideUtils.loadImageWithPlaceholder(hostContext, imageUrl, binding.headImg, R.mipmap.business_installer_my_hand)
        } else {
            GlideUtils.loadImage(hostContext, imageUrl, binding.headImg)
            findViewById<TextView>(R.id.title_text).text = getString(R.string.business_installer_bigImage_title)
            findViewById<TextView>(R.id.tv_change_head).visibility = View.GONE
        }
    }

    // -------------------- Bind click listeners --------------------
    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.head_back).setOnClickListener {
            finishPage()
        }

        findViewById<TextView>(R.id.tv_change_head).setOnClickListener {
            // isNotFastClick returns false for rapid repeat taps, so those taps are dropped
            // instead of reopening the dialog.
            if (!AppUtils.isNotFastClick()) return@setOnClickListener
            showImageSelectWindow()
        }
    }

    // -------------------- Photo selection / permission handling --------------------
    private fun showImageSelectWindow() {
        // The dialog is built once and reused; its first callback handles the camera choice and
        // its second the album choice.
        if (null == photoDialog) {
            photoDialog = PhotoDialog(hostContext!!, {
                // camera permissions
                val cameraPermissions = arrayOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.CAMERA"
                )
                // Camera needs storage plus CAMERA; secondRequestCode is mapped to
                // startCameraCapture in onPermissionGranted.
                checkAndRequestPermissions(cameraPermissions, secondRequestCode)
            }) {
                // album permissions
                val albumPermissions = arrayOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"
                )
                checkAndRequestPermissions(albumPermissions, firstRequestCode)
            }
        }
        if (!photoDialog!!.isShowing) photoDialog!!.show()
    }

    override fun onPermissionGranted(requestCode: Int) {
        super.onPermissionGranted(requestCode)
        // These checks mirror the dialog callbacks: firstRequestCode opens the gallery and
        // secondRequestCode the camera.
        if (requestCode == firstRequestCode) startGalleryPick()
        if (requestCode == secondRequestCode) startCameraCapture()
    }

    private fun startCameraCapture() {
        val intentCapture = Intent("android.media.action.IMAGE_CAPTURE")
        // Every capture overwrites the same head.jpg in the app's external files directory.
        val captureFile = File(getExternalFilesDir(""), "head.jpg")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intentCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            captureUri = FileProvider.getUriForFile(this, FileConstant.getAuthority(hostContext), captureFile)
            intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
        } else {
            captureUri = Uri.fromFile(captureFile)
            intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
        }
        startActivityForResult(intentCapture, captureRequestCode)
    }

    private fun startGalleryPick() {
        val intent = Intent(Intent.ACTION_PICK, null)
        // The picked image comes back as data.data in onActivityResult.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, pickRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A cancelled pick or capture does nothing; a capture has no result data, so the
            // stored captureUri is cropped instead.
            pickRequestCode -> if (resultCode == Activity.RESULT_OK && data != null) cropImage(data.data)
            captureRequestCode -> if (resultCode == Activity.RESULT_OK) cropImage(captureUri)
            cropRequestCode -> {
                if (null == cropUri || resultCode != Activity.RESULT_OK) return
                try {
                    // The stream is closed by use after decoding the 200x200 crop output, which is
                    // then written to HEAD_PATH before uploading.
                    val head = contentResolver.openInputStream(cropUri!!).use { BitmapFactory.decodeStream(it) }
                    AppUtils.saveBitmap(head, FileConstant.HEAD_PATH)
                    runOnUiThread { showLoading(getString(R.string.business_installer_mine_updata)) }
                    // The upload outcome arrives asynchronously through the observer registered in
                    // observeViewModel.
                    mineProjectVm.changeImage(FileConstant.HEAD_PATH, MineProjectVM.getTypeTwo())
                } catch (e: FileNotFoundException) {
                    // ignore
                }
            }
        }
    }

    /**
     * Recreates an empty cutHead.jpg and asks a crop activity for a 1:1 selection scaled to
     * 200x200. For example, a 4000x3000 photo becomes a square region saved as a 200x200 JPEG. The
     * result is written to cropUri instead of being returned in the Intent ("return-data" false),
     * and onActivityResult reads it under cropRequestCode.
     */
    fun cropImage(selectImage: Uri?) {
        val cutFile = File(getExternalFilesDir(""), "cutHead.jpg")
        // Deleting first means a leftover crop from an earlier attempt is never uploaded by
        // mistake.
        if (cutFile.exists()) cutFile.delete()
        try {
            cutFile.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(selectImage, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("scale", true)
        intent.putExtra("scaleUpIfNeeded", true)
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 200)
        intent.putExtra("outputY", 200)
        // The read grant lets the crop activity open content Uris, such as the FileProvider Uri
        // from the camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        cropUri = Uri.fromFile(cutFile)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("return-data", false)
        intent.putExtra("noFaceDetection", true)
        startActivityForResult(intent, cropRequestCode)
    }
}
