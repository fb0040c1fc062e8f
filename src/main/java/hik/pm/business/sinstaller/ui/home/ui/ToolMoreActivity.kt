/*
 * Shows the details of one tool group in a three-column grid. onCreate inflates the data-bound
 * layout, reads a ContentT from the "toolData" intent extra, then builds the views from it.
 * Without that extra, the title falls back to fixed text and no adapter is attached.
 */
package hik.pm.business.sinstaller.ui.home.ui

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityToolMoreBinding
import hik.pm.business.sinstaller.ui.home.ui.adapter.ToolsMoreAdapter
import hik.pm.business.sinstaller.ui.user.base.BaseActivity
import hik.pm.service.sentinelsinstaller.data.home.ContentT

internal class ToolMoreActivity : BaseActivity() {
    private lateinit var binding : BusinessInstallerActivityToolMoreBinding
    private var toolData: ContentT? = null

    /**
     * Assigned only when toolData is present; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolAdapter: ToolsMoreAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil
                .setContentView(this, R.layout.business_installer_activity_tool_more)
        // Must run before setupViews, which decides everything from toolData.
        readToolData()
        setupViews()
    }

    private fun setupViews() {
        if (toolData != null) {
            binding.title.titleText.text = toolData!!.toolName
            toolAdapter = ToolsMoreAdapter(this)
            binding.rclTools.adapter = toolAdapter
            binding.rclTools.layoutManager = GridLayoutManager(this, 3)
            toolAdapter.setDetails(toolData!!.details)
        } else {
            binding.title.titleText.text = "工具包"
        }

        binding.title.titleBack.setOnClickListener { finish() }
    }

    private fun readToolData() {
        toolData = intent.getParcelableExtra<ContentT>("toolData")
    }
}
