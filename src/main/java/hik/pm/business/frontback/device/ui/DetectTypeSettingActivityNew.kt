/*
 * Lets the user choose detection types using three switches (all, human, vehicle), starting from
 * the type string passed in by the caller. After each accepted change it reports the choice back
 * through the activity result. A caller launches the screen with start() and a request code.
 * initViews then reads the extras, decides which rows to show, seeds the switches and the three
 * flags, and only afterwards attaches listeners. The checkedAll/checkedHuman/checkedVehicle flags
 * mirror the switches, and the listeners read them to decide whether a change is allowed.
 */
package hik.pm.business.frontback.device.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import hik.pm.business.frontback.R
import hik.pm.business.frontback.common.BaseActivity
import hik.pm.business.frontback.entity.DeviceFieldDetectionAbilityBean
import hik.pm.business.frontback.entity.DeviceMotionDetectAbilityBean
import hik.pm.widget.titlebar.TitleBar

class DetectTypeSettingActivityNew : BaseActivity() {

    /**
     * Read from the launching intent and defaults to 0; only the value 1 makes the human and
     * vehicle rows depend on the motion ability.
     */
    private var policeType: Int = 0
    private var detectType: String? = null
    /**
     * These three flags mirror the switch states, and sendResult turns them into the result
     * string.
     */
    private var checkedAll: Boolean = false
    private var checkedHuman: Boolean = false
    private var checkedVehicle: Boolean = false
    private var motionDetectAbility: DeviceMotionDetectAbilityBean? = null
    private var fieldDetectAbility: DeviceFieldDetectionAbilityBean? = null
    /**
     * A single Intent is reused, so each sendResult call overwrites the same "detect_type" extra
     * instead of stacking results.
     */
    private val resultIntent by lazy { Intent() }

    companion object {
        @JvmStatic
        fun start(
            activity: Activity?,
            policeTypeNumber: Int,
            detectType: String?,
            motionDetectAbility: DeviceMotionDetectAbilityBean?,
            fieldDetectAbility: DeviceFieldDetectionAbilityBean?,
            requestCode: Int
        ) {
            // A null activity means nothing is launched, and no result will ever arrive for
            // requestCode.
            if (activity == null) {
                return
            }
            val intent = Intent(activity, DetectTypeSettingActivityNew::class.java)
            // These extra keys must match the ones read in initViews character for character,
            // including the "FILED" spelling.
            intent.putExtra("POLICE_TYPE_NUMBER", policeTypeNumber)
            intent.putExtra("detectType", detectType)
            intent.putExtra("MOTION_DETECT_TYPE_ABILITY", motionDetectAbility)
            intent.putExtra("FILED_DETECT_TYPE_ABILITY", fieldDetectAbility)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_fb_activity_detect_type_setting_new)
        initViews()
    }

    private fun initViews() {
        policeType = intent.getIntExtra("POLICE_TYPE_NUMBER", 0)
        // A missing type becomes an empty string, which the when below handles through its default
        // branch.
        detectType = intent.getStringExtra("detectType") ?: ""
        // The nullable cast gives null when the extra is absent; an extra of another type would
        // throw ClassCastException.
        motionDetectAbility =
            intent.getSerializableExtra("MOTION_DETECT_TYPE_ABILITY") as DeviceMotionDetectAbilityBean?
        fieldDetectAbility =
            intent.getSerializableExtra("FILED_DETECT_TYPE_ABILITY") as DeviceFieldDetectionAbilityBean?
        if (policeType != 1) {
            findViewById<ConstraintLayout>(R.id.clCheckAll)?.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clCheckHuman)?.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clCheckVehicle)?.visibility = View.VISIBLE
        } else {
            // When the motion ability is null, both the human and vehicle rows are hidden.
            if (motionDetectAbility != null && motionDetectAbility!!.supportHuman) {
                findViewById<ConstraintLayout>(R.id.clCheckHuman)?.visibility = View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.clCheckHuman)?.visibility = View.GONE
            }
            if (motionDetectAbility != null && motionDetectAbility!!.supportVehicle) {
                findViewById<ConstraintLayout>(R.id.clCheckVehicle)?.visibility = View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.clCheckVehicle)?.visibility = View.GONE
            }
        }

        // Each literal case sets only the flags it names, and the others keep their false
        // defaults. For example, the first case gives human=1, vehicle=0, all=0.
        when (detectType) {
            "人体检测" -> {
                checkedHuman = true
                checkedAll = false
                findViewById<SwitchCompat>(R.id.sWDetectHunam)?.isChecked = true
                findViewById<SwitchCompat>(R.id.sWDetectAll)?.isChecked = false
            }
            "车辆检测" -> {
                checkedVehicle = true
                checkedAll = false
                findViewById<SwitchCompat>(R.id.sWDetectVehicle)?.isChecked = true
                findViewById<SwitchCompat>(R.id.sWDetectAll)?.isChecked = false
            }
            "全部检测" -> {
                checkedAll = true
                checkedHuman = false
                checkedVehicle = false
                findViewById<SwitchCompat>(R.id.sWDetectAll)?.isChecked = true
                findViewById<SwitchCompat>(R.id.sWDetectHunam)?.isChecked = false
                findViewById<SwitchCompat>(R.id.sWDetectVehicle)?.isChecked = false
            }
            else -> {
                // Any other string, including the empty default, turns human and vehicle on and
                // leaves all off.
                checkedHuman = true
                checkedVehicle = true
                findViewById<SwitchCompat>(R.id.sWDetectVehicle)?.isChecked = true
                findViewById<SwitchCompat>(R.id.sWDetectHunam)?.isChecked = true
                findViewById<SwitchCompat>(R.id.sWDetectAll)?.isChecked = false
            }
        }

        // Listeners are attached after seeding, so seeding sends no result. If the user changes
        // nothing, this class never calls setResult.
        findViewById<SwitchCompat>(R.id.sWDetectAll)?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                checkedAll = true
                // Setting isChecked in code fires the other switches' listeners when their state
                // changes. Starting from human+vehicle, turning all on runs the human and vehicle
                // listeners, which clear their flags because checkedAll is already true. The
                // result ends as "1,0,0".
                findViewById<SwitchCompat>(R.id.sWDetectHunam)?.isChecked = false
                findViewById<SwitchCompat>(R.id.sWDetectVehicle)?.isChecked = false
            } else {
                // Turning all off with nothing else on re-checks human. The human listener sends
                // "1,1,0" because checkedAll is still true at that point, then the line below
                // clears it and the final send gives "0,1,0".
                if (!checkedHuman && !checkedVehicle) {
                    findViewById<SwitchCompat>(R.id.sWDetectHunam)?.isChecked = true
                }
                checkedAll = false
            }

            sendResult()
        }

        findViewById<SwitchCompat>(R.id.sWDetectHunam)?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                checkedHuman = true
                findViewById<SwitchCompat>(R.id.sWDetectAll)?.isChecked = false
            } else {
                // Turning human off is refused when it is the only type left on.
                if (!checkedAll && !checkedVehicle) {
                    showErrorToast("至少设置一个类型哦")
                    // Re-checking here fires this listener again with true, so that pass sets the
                    // flag and sends the result.
                    findViewById<SwitchCompat>(R.id.sWDetectHunam)?.isChecked = true
                    return@setOnCheckedChangeListener
                }
                checkedHuman = false
            }

            sendResult()

        }

        findViewById<SwitchCompat>(R.id.sWDetectVehicle)?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                checkedVehicle = true
                findViewById<SwitchCompat>(R.id.sWDetectAll)?.isChecked = false
            } else {
                if (!checkedAll && !checkedHuman) {
                    showErrorToast("至少设置一个类型哦")
                    findViewById<SwitchCompat>(R.id.sWDetectVehicle)?.isChecked = true
                    return@setOnCheckedChangeListener
                }
                checkedVehicle = false
            }

            sendResult()
        }
    }

    // Result is "all,human,vehicle" with 1/0 flags
    private fun sendResult() {
        // The result is recomputed from the flags on every call, and the latest call wins. Human
        // and vehicle both on with all off gives "0,1,1".
        resultIntent.putExtra(
            "detect_type",
            "${if (checkedAll) 1 else 0},${if (checkedHuman) 1 else 0},${if (checkedVehicle) 1 else 0}"
        )
        setResult(Activity.RESULT_OK, resultIntent)
    }

    /**
     * Sets up the title bar. Its back button only finishes the activity, so the result is whatever
     * sendResult last set.
     */
    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar)
            ?.setTitleBarBackground(android.R.color.white)
            ?.setTitle("侦测类型")
            ?.setRightVisible(false)
            ?.setLeftIcon(R.mipmap.business_fb_back_icon_dark)
            ?.setLeftClickListener {
                finish()
            }
            ?.setTitleTextColor(R.color.editTextViewTextColor)
    }

}
