/*
 * Shows the lines collected by StatisticsLogcat in a list and lets the user wipe them. onCreate
 * binds the layout, attaches the clean-button handler, then sets up the title bar and loads a
 * snapshot of the log lines into the adapter. The list holds its own copy, so lines logged later
 * are not shown until this setup runs again.
 */
package hik.pm.business.sinstaller.ui.user.ui

import android.os.Bundle
import android.widget.ArrayAdapter

import androidx.databinding.DataBindingUtil

import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.databinding.BusinessInstallerStatisticsActivityBinding
import hik.pm.business.sinstaller.ui.user.base.BaseActivity
import hik.pm.service.statistics.StatisticsLogcat
import hik.pm.widget.titlebar.TitleBar

class StatisticsActivity : BaseActivity() {
    private lateinit var binding: BusinessInstallerStatisticsActivityBinding
    private lateinit var adapter: ArrayAdapter<String>
    private val logs = ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.business_installer_statistics_activity)
        // The adapter is only assigned in initTitleBar, but the click handler reads it only when
        // tapped, which cannot happen before onCreate returns.
        initClearButton()
        initTitleBar()
    }

    // initialize the title bar and fill the log list
    fun initTitleBar() {
        val title = findViewById<TitleBar>(R.id.title_bar)
        title.setTitleRes(R.string.business_installer_kProjectStatic)
        title.setLeftIcon(R.mipmap.business_installer_back_icon_dark)
        title.setRightVisible(false)
        title.setTitleTextColor(android.R.color.black)
        title.setTitleBarBackground(android.R.color.white)
        title.setLeftClickListener { finish() }
        logs.clear()
        logs.addAll(StatisticsLogcat.instance.logLines.toList())
        adapter = ArrayAdapter(this, R.layout.business_installer_log_list_item, logs)
        binding.listView.adapter = adapter
    }

    // clear all the logs action as clean button clicked
    private fun initClearButton() {
        binding.cleanButton.setOnClickListener {
            // Both the local copy and the shared log store are cleared, then the adapter is told
            // to redraw the now-empty list.
            logs.clear()
            StatisticsLogcat.instance.clearLogs()
            adapter.notifyDataSetChanged()
        }
    }
}
