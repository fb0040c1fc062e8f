/*
 * Screen shown after a project is created, with two actions. "Binding" opens
 * ProjectBindingActivity for the same projectId and closes this screen. "Complete" sets RESULT_OK
 * and closes. onCreate reads the projectId extra and then sets up the title bar and both click
 * handlers.
 */
package hik.pm.business.sinstaller.ui.project.ui

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityProjectCompleteBinding
import hik.pm.business.sinstaller.ui.user.base.BaseActivity
import hik.pm.widget.titlebar.TitleBar

class ProjectCompleteActivity : BaseActivity() {
    lateinit var projectId:String
    lateinit var  binding: BusinessInstallerActivityProjectCompleteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding object inflates the layout, but the views below are looked up with
        // findViewById.
        binding =
            DataBindingUtil.setContentView(this, R.layout.business_installer_activity_project_complete)
        projectId = intent.getStringExtra("projectId")
        initTitleBar()
        bindClickListeners()
    }
    private fun bindClickListeners() {
        findViewById<TextView>(R.id.new_project_binding).setOnClickListener{
            val intent = Intent(this, ProjectBindingActivity::class.java)
            intent.putExtra("projectId", projectId)
            startActivity(intent)
            // This path finishes without setting a result, so the caller gets no RESULT_OK from
            // here.
            finish()
        }

        findViewById<TextView>(R.id.new_project_complete).setOnClickListener{
            // Only this path reports RESULT_OK to the caller.
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun initTitleBar() {
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar.setTitle(getString(R.string.business_installer_kProjectNew))
        titleBar.setLeftIcon(R.mipmap.business_installer_back_icon_dark)
        titleBar.setRightVisible(false)
        // Black title text on a white bar, with the right-hand item hidden.
        titleBar.setTitleTextColor(android.R.color.black)
        titleBar.setTitleBarBackground(android.R.color.white)
    }

}
