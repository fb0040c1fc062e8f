/*
 * Lets the user choose which detection types are enabled (all, human, vehicle) and hands the
 * choice back to the calling activity as a result. The incoming detectType extra sets the starting
 * flags and icons, each tap on a row updates the three flags and icons, and every tap rewrites the
 * result intent. When all is on, both single rows are shown as disabled and ignore taps. Otherwise
 * at least one of human and vehicle stays selected.
 */
package hik.pm.business.frontback.device.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import hik.pm.business.frontback.R
import hik.pm.widget.titlebar.TitleBar

class DetectTypeSettingActivity : hik.pm.business.frontback.common.BaseActivity() {

    /**
     * While true, humanChecked and vehicleChecked are also true and the two single rows are
     * locked.
     */
    private var checkAll = false
    private var humanChecked = false
    private var vehicleChecked = false

    /**
     * One Intent is kept for the whole screen, so each setResultData call overwrites the same
     * extra rather than building a new result.
     */
    private val resultIntent: Intent by lazy { Intent() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_fb_activity_detect_type_setting)
        initTitleBar()
        initViews()
    }

    private fun initViews() {
        val checkAllLayout = findViewById<ConstraintLayout>(R.id.clCheckAll)
        val humanLayout = findViewById<ConstraintLayout>(R.id.clCheckHuman)
        val vehicleLayout = findViewById<ConstraintLayout>(R.id.clCheckVehicle)
        val checkAllIcon = findViewById<ImageView>(R.id.ivCheckAll)
        val humanIcon = findViewById<ImageView>(R.id.ivCheckHuman)
        val vehicleIcon = findViewById<ImageView>(R.id.ivCheckVehicle)

        // Each of the three known labels selects its type. Any other value, including a missing
        // extra, starts with human and vehicle both on but all off.
        when (intent.getStringExtra("detectType")) {
            "人体检测" -> {
                humanChecked = true
                humanIcon.setImageResource(R.mipmap.business_fb_check)
            }
            "车辆检测" -> {
                vehicleChecked = true
                vehicleIcon.setImageResource(R.mipmap.business_fb_check)
            }
            "全部检测" -> {
                checkAll = true
                checkAllIcon.setImageResource(R.mipmap.business_fb_check)
                humanChecked = true
                humanIcon.setImageResource(R.mipmap.business_fb_check_unenable)
                vehicleChecked = true
                vehicleIcon.setImageResource(R.mipmap.business_fb_check_unenable)
            }
            else -> {
                humanChecked = true
                humanIcon.setImageResource(R.mipmap.business_fb_check)
                vehicleChecked = true
                vehicleIcon.setImageResource(R.mipmap.business_fb_check)
            }
        }

        // Turning all off keeps both single flags true and only re-enables their icons, so the
        // user leaves all mode with both types selected.
        checkAllLayout.setOnClickListener {
            checkAll = !checkAll
            if (checkAll) {
                checkAllIcon.setImageResource(R.mipmap.business_fb_check)
                humanIcon.setImageResource(R.mipmap.business_fb_check_unenable)
                vehicleIcon.setImageResource(R.mipmap.business_fb_check_unenable)
                humanChecked = true
                vehicleChecked = true
            } else {
                checkAllIcon.setImageResource(R.mipmap.business_fb_uncheck)
                humanIcon.setImageResource(R.mipmap.business_fb_check)
                vehicleIcon.setImageResource(R.mipmap.business_fb_check)
            }
            setResultData()
        }

        humanLayout.setOnClickListener {
            // Single rows are locked while all is on.
            if (checkAll) return@setOnClickListener
            if (!humanChecked) {
                humanChecked = true
                humanIcon.setImageResource(R.mipmap.business_fb_check)
            } else {
                // Refuses to clear human when vehicle is already off, so at least one type always
                // stays selected.
                if (vehicleChecked) {
                    humanChecked = false
                    humanIcon.setImageResource(R.mipmap.business_fb_uncheck)
                } else {
                    showErrorToast("至少设置一个类型哦")
                }
            }
            setResultData()
        }

        vehicleLayout.setOnClickListener {
            if (checkAll) return@setOnClickListener
            if (!vehicleChecked) {
                vehicleChecked = true
                vehicleIcon.setImageResource(R.mipmap.business_fb_check)
            } else {
                if (humanChecked) {
                    vehicleChecked = false
                    vehicleIcon.setImageResource(R.mipmap.business_fb_uncheck)
                } else {
                    showErrorToast("至少设置一个类型哦")
                }
            }
            setResultData()
        }
    }

    private fun setResultData() {
        // Flags are encoded as all,human,vehicle with 1 for on; for example, all mode gives
        // "1,1,1" and human only gives "0,1,0".
        resultIntent.putExtra(
            "detect_type",
            "${if (checkAll) 1 else 0},${if (humanChecked) 1 else 0},${if (vehicleChecked) 1 else 0}"
        )
        setResult(Activity.RESULT_OK, resultIntent)
    }

    private fun initTitleBar() {
        findViewById<TitleBar>(R.id.titleBar)
            .setTitleBarBackground(android.R.color.white)
            .setTitle("侦测类型")
            .setRightVisible(false)
            .setLeftIcon(R.mipmap.business_fb_back_icon_dark)
            .setLeftClickListener {
                finish()
            }
            .setTitleTextColor(R.color.editTextViewTextColor)
    }

    override fun initData() {}

}
