/*
 * Shows a swipe-to-refresh list of output modules, outputs, sirens, repeaters and remote controls,
 * and opens a detail screen for the row that is tapped. The activity owns one list, `data`, which
 * the adapter renders and which the view model fills through loadData and fillItems. Because of
 * this, a success event from resultLiveData only has to redraw the adapter. A detail screen that
 * finishes with RESULT_OK refills the same list through fillItems instead of loadData.
 */
package hik.pm.business.alarmhost.view.expanddevice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import hik.pm.business.alarmhost.R
import hik.pm.business.alarmhost.expanddevice.ExpandDeviceBinding
import hik.pm.business.alarmhost.viewmodel.Event
import hik.pm.business.alarmhost.viewmodel.Resource
import hik.pm.business.alarmhost.viewmodel.Status
import hik.pm.business.alarmhost.viewmodel.ViewModelFactory
import hik.pm.business.alarmhost.viewmodel.expanddevice.ExpandDeviceViewModel
import hik.pm.service.coredata.alarmhost.entity.Output
import hik.pm.service.coredata.alarmhost.entity.OutputModule
import hik.pm.service.coredata.alarmhost.entity.RemoteControl
import hik.pm.service.coredata.alarmhost.entity.Repeater
import hik.pm.service.coredata.alarmhost.entity.Siren
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.sweettoast.preset.ErrorSweetToast

class ExpandDeviceListActivity : AppCompatActivity() {

    companion object {

    }

    private lateinit var viewModel: ExpandDeviceViewModel
    private lateinit var binding: ExpandDeviceBinding
    private lateinit var refreshView: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ExpandDeviceAdapter
    /**
     * The adapter and the view model share this one instance, so it is only ever changed in place;
     * a new list would not reach the adapter.
     */
    private val data: ArrayList<Any> = arrayListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.business_ah_activity_expand_device_list)
        viewModel = ViewModelProviders.of(this, ViewModelFactory(application)).get(ExpandDeviceViewModel::class.java)
        binding.setViewModel(viewModel)
        StatusBarUtil.applyStatusBar(this)
        // initViews must run before observeViewModel, because the observer uses the lateinit
        // adapter and refreshView. Setting isRefreshing in code does not call the refresh
        // listener, so the first fetch is shown and started by hand.
        initViews()
        observeViewModel()
        refreshView.isRefreshing = true
        fetchDevices()
    }

    private fun initViews() {
        binding.titleBar.setLeftClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        refreshView = binding.refreshLayout
        // A swipe gesture shows the spinner by itself, so this listener only fetches.
        refreshView.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                fetchDevices()
            }

        })
        recyclerView = binding.deviceList
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        adapter = ExpandDeviceAdapter(this, data)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : ExpandDeviceAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                openDeviceDetail(position)
            }

        })
        // Tapping the status text acts as a retry. It turns the spinner on first because, unlike a
        // swipe, this path does not show it.
        binding.statusTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                refreshView.isRefreshing = true
                fetchDevices()
            }

        })
    }

    private fun observeViewModel() {
        viewModel.resultLiveData.observe(this, object : Observer<Event<Resource<Boolean>>> {
            override fun onChanged(event: Event<Resource<Boolean>>?) {
                // A null event, or a null from getContentIfNotHandled, returns here and leaves
                // both the list and the spinner untouched.
                val result = event?.getContentIfNotHandled() ?: return
                // Only SUCCESS redraws the rows from `data`. Any other status shows errorMessage
                // in a toast, and every handled result ends by stopping the spinner.
                if (result.status == Status.SUCCESS) {
                    adapter.notifyDataSetChanged()
                } else {
                    showErrorToast(binding.titleBar, result.errorMessage)
                }
                refreshView.isRefreshing = false
            }

        })
    }

    private fun fetchDevices() {
        viewModel.loadData(data)
    }

    /**
     * The position indexes `data` directly, so adapter positions must match this list. Rows that
     * are not an ExpandDeviceItem, or whose payload is none of the five handled types, do nothing.
     */
    private fun openDeviceDetail(position: Int) {
        val item = data[position]
        if (item !is ExpandDeviceItem<*>) {
            return
        }
        val _data = item.data
        when (_data) {
            is OutputModule -> {
                openOutputModuleDetail(_data)
            }
            is Output -> {
                openOutputDetail(_data)
            }
            is Siren -> {
                openSirenDetail(_data)
            }
            is Repeater -> {
                openRepeaterDetail(_data)
            }
            is RemoteControl -> {
                openRemoteControlDetail(_data)
            }
            else -> {

            }
        }
    }

    private fun openOutputModuleDetail(item: OutputModule) {
        val intent = Intent(this, WirelessOutputModuleDetailActivity::class.java)
        intent.putExtra("ID", item.id)
        startActivityForResult(intent, 1)
    }

    /**
     * Outputs pass both their own id and their output module number in a Bundle, under different
     * keys from the plain "ID" extra the other detail screens get.
     */
    private fun openOutputDetail(item: Output) {
        val intent = Intent(this, TriggerDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("TriggerID", item.id)
        bundle.putInt("outputModuleId", item.outputModuleNo)
        intent.putExtras(bundle)
        startActivityForResult(intent, 2)
    }

    private fun openSirenDetail(item: Siren) {
        val intent = Intent(this, WirelessSirenModuleDetailActivity::class.java)
        intent.putExtra("ID", item.id)
        startActivityForResult(intent, 3)
    }

    private fun openRepeaterDetail(item: Repeater) {
        val intent = Intent(this, WirelessRepeaterDetailActivity::class.java)
        intent.putExtra("ID", item.id)
        startActivityForResult(intent, 4)
    }

    private fun openRemoteControlDetail(item: RemoteControl) {
        val intent = Intent(this, RemoteControlDetailActvity::class.java)
        intent.putExtra("ID", item.id)
        startActivityForResult(intent, 5)
    }

    /**
     * Uses fillItems on the existing list rather than loadData, and does not touch the spinner.
     */
    private fun reloadAfterResult() {
        viewModel.fillItems(data)
        adapter.notifyDataSetChanged()
    }


    private fun showErrorToast(view: View, message: String?) {
        ErrorSweetToast(this)
                .setTitle(message)
                .enableDefaultTimeout()
                .show()
    }

    /**
     * The request codes 1 to 5 are not checked, so any detail screen that returns RESULT_OK
     * reloads the list. Inside this method, `data` is the Intent parameter; reloadAfterResult
     * still works on the list field.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        reloadAfterResult()
    }
}
