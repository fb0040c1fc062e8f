/*
 * Lets the user choose a keypad lock time and saves it through KeypadLockSettingViewModel.
 * onCreate reads the key id and the current selection from the intent, builds the view model for
 * that key id, asks it to load the lock capability, then fills the list and starts observing the
 * save result. Tapping one of the ten presets sets delayTime and saves at once. Tapping the
 * eleventh row opens the shared InputDelayTimeDialog, limited by the view model's lockedTimeMin
 * and lockedTimeMax, and the save starts only when the dialog returns a value. After a successful
 * save a toast is shown, and when it closes the chosen seconds are returned as the activity
 * result.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.common.BaseActivity
import hik.pm.business.isapialarmhost.view.area.InputDelayTimeDialog
import hik.pm.business.isapialarmhost.view.area.TimeSelectAdapter
import hik.pm.business.isapialarmhost.viewmodel.Status
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.KeypadLockSettingViewModel
import hik.pm.tool.utils.LogUtil
import hik.pm.widget.titlebar.TitleBar
import hik.pm.widget.sweettoast.preset.SuccessSweetToast

class KeypadLockSettingActivity : BaseActivity() {

    /**
     * Stays -1 when the intent carries no "key_ID" extra, and is passed unchanged to
     * ViewModelFactory.
     */
    private var keyId = -1
    private lateinit var viewModel: KeypadLockSettingViewModel
    private lateinit var listView: ListView
    private lateinit var titleBar: TitleBar
    private var selectTime: String = "90s"
    /**
     * Seconds sent by submitDelayTime and returned in the result; it is overwritten before every
     * save.
     */
    private var delayTime = 90

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_isah_activity_timeselect)
        keyId = intent.getIntExtra("key_ID", -1)
        selectTime = intent.getStringExtra("Select_Time")
        viewModel =
            ViewModelProviders.of(this, ViewModelFactory(keyId)).get(KeypadLockSettingViewModel::class.java)
        // The custom-time dialog later reads lockedTimeMin and lockedTimeMax from this view model.
        viewModel.loadLockCap() // load the Capability
        initViews()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog comes from getInstance() and was shown with this activity as its argument, so
        // it is released when the activity is destroyed.
        InputDelayTimeDialog.getInstance().release()
    }

    private fun initViews() {
        titleBar = findViewById(R.id.title_bar)
        titleBar.setTitleRes(R.string.business_isah_kLockTime)
        titleBar.setRightVisible(false)
        titleBar.setLeftClickListener { finish() }

        listView = findViewById(R.id.timelistView)
        val dataInfo = arrayListOf<String>()
        // add the default keyPad lock options
        dataInfo.add("90s")
        dataInfo.add("120s")
        dataInfo.add("180s")
        dataInfo.add("240s")
        dataInfo.add("300s")
        dataInfo.add("360s")
        dataInfo.add("420s")
        dataInfo.add("480s")
        dataInfo.add("540s")
        dataInfo.add("600s")

        val index = getTimeIndex(selectTime) //get the selected Index
        // getTimeIndex gives 10 for any value that is not a preset. For "75s" the last row reads
        // "75s(" + custom label + ")". For "120s" the index is 1 and the last row shows the plain
        // custom label.
        if (index != 10) {
            dataInfo.add(resources.getString(R.string.business_isah_kCustom))
        } else {
            dataInfo.add(selectTime + "(" + resources.getString(R.string.business_isah_kCustom) + ")")
        }
        // The eleven labels and the index are passed together to TimeSelectAdapter, so the label
        // order must match getTimeIndex and the click mapping.
        setupTimeList(index, dataInfo)
    }

    private fun setupTimeList(index: Int, dataInfo: java.util.ArrayList<String>) {
        val adapter = TimeSelectAdapter(
            index,
            dataInfo,
            this
        )
        listView.adapter = adapter

        listView.setOnItemClickListener { parent, view, position, id ->
            when (position) {
                // Positions follow the dataInfo order, so position 2 gives 180 seconds. Any other
                // position, which means the custom row at 10, opens the dialog instead.
                0 -> delayTime = 90
                1 -> delayTime = 120
                2 -> delayTime = 180
                3 -> delayTime = 240
                4 -> delayTime = 300
                5 -> delayTime = 360
                6 -> delayTime = 420
                7 -> delayTime = 480
                8 -> delayTime = 540
                9 -> delayTime = 600
                else -> showDelayDialog()
            }
            // if select the default options , then save it
            if (position < 10) {
                submitDelayTime()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.saveResult.observe(this, Observer {
            // The block runs only when contentIfNotHandled returns non-null content.
            it?.contentIfNotHandled?.let {
                when (it.status) {
                    Status.LOADING -> {
                        showLoading(R.string.business_isah_kModifying)
                    }
                    Status.SUCCESS -> {
                        dismissLoading4()
                        showSuccessAndExit()
                    }
                    Status.ERROR -> {
                        dismissLoading4()
                        showErrorToast(titleBar, it.errorMessage!!)
                    }
                    else -> {
                        // Any status other than LOADING, SUCCESS or ERROR is only logged.
                        LogUtil.e("不应该会走到这里")
                    }
                }
            }
        })
    }

    private fun submitDelayTime() {
        viewModel.saveLockTime(delayTime)
    }

    private fun showDelayDialog() {
        prepareDelayDialog()
        InputDelayTimeDialog.getInstance().show(this)
        // The listener is set again each time the dialog opens. The entered value replaces
        // delayTime and is saved right away.
        InputDelayTimeDialog.getInstance().setOnInputDelayTimeFinishedListener { data ->
            delayTime = data
            submitDelayTime()
        }
    }

    private fun prepareDelayDialog() {
        InputDelayTimeDialog.getInstance().setLimitEnabled(false)
        // The range comes from the capability the view model loaded in onCreate.
        InputDelayTimeDialog.getInstance().setRange(viewModel.lockedTimeMin, viewModel.lockedTimeMax)
    }

    private fun getTimeIndex(time: String): Int {
        when (time) {
            "90s" -> return 0
            "120s" -> return 1
            "180s" -> return 2
            "240s" -> return 3
            "300s" -> return 4
            "360s" -> return 5
            "420s" -> return 6
            "480s" -> return 7
            "540s" -> return 8
            "600s" -> return 9
        }
        // 10 is the index of the custom row that initViews appends.
        return 10
    }

    private fun showSuccessAndExit() {
        val toast =
            SuccessSweetToast(this).setTitleRes(R.string.business_isah_kModifySucceed).enableDefaultTimeout()
        // The result is set only after the toast is dismissed. The seconds go back as an int under
        // "Select_Time", so picking row 3 returns 240.
        toast.setOnDismissListener {
            val date = Intent()
            date.putExtra("Select_Time", delayTime)
            setResult(Activity.RESULT_OK, date)
            finish()
        }
        toast.show()
    }

}
