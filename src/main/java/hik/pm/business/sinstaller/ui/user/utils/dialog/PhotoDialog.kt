/*
 * Shows a bottom-anchored, full-width dialog with camera, photo and cancel choices, and reports
 * the choice through the two constructor callbacks. onCreate inflates the layout, sizes the
 * window, then wires the three text views. Each choice closes the dialog after its callback
 * returns.
 */
package hik.pm.business.sinstaller.ui.user.utils.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import hik.pm.business.sinstaller.R

/**
 * A tap on camera or photo runs only that callback, then dismisses. Cancel, the back key or a
 * touch outside closes the dialog without running either callback.
 */
class PhotoDialog(private val mContext: Context,
                  private val mCameraListener: ()->Unit,
                  private val mPhotoListener:()->Unit): Dialog(mContext,R.style.MyDialog){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_installer_dialog_photo)
        initWindow()
        initViews()
    }

    private fun initViews(){
        val tvCamera = findViewById<TextView>(R.id.tv_camera)
        val tvPhoto = findViewById<TextView>(R.id.tv_photo)
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)

        tvCamera.setOnClickListener {
            mCameraListener()
            dismiss()
        }

        tvPhoto.setOnClickListener {
            mPhotoListener()
            dismiss()
        }

        tvCancel.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Pins the window to the bottom edge at full screen width, with its height set by the content.
     */
    private fun initWindow(){
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }

}
