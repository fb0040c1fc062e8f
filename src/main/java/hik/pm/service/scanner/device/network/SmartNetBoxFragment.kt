/*
 * Shows an explanation page with a confirm button and a help line, sharing the activity-scoped
 * NetworkViewModel with its host. The confirm button sets pageSwitchEvent to true so that whoever
 * observes it can change pages. The help text is turned into a blue link that opens
 * AssociateHelpManualActivity. Both are wired in onActivityCreated because they need the inflated
 * view and the activity.
 */
package hik.pm.service.scanner.device.network

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import hik.pm.service.scanner.device.R

/**
 * 智能网络宝盒关联说明fragment
 * */
class SmartNetBoxFragment : Fragment() {
    /**
     * Set in onActivityCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: NetworkViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.service_sd_smart_net_box_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoping to requireActivity() gives this fragment the same instance as the host activity
        // and its other fragments, so they see pageSwitchEvent.
        viewModel = ViewModelProviders.of(requireActivity()).get(NetworkViewModel::class.java)

        requireView().findViewById<Button>(R.id.confirm_btn).setOnClickListener {
            viewModel.pageSwitchEvent.value = true
        }

        // 设置点击事件并改变部分字体颜色
        val sourceStr = getString(R.string.service_sd_kAssociateHelpManual)
        // Searching the string for itself gives startPos 0 and endPos equal to its length, so both
        // spans cover the whole text.
        val startPos = sourceStr.indexOf(getString(R.string.service_sd_kAssociateHelpManual))
        val endPos = startPos + getString(R.string.service_sd_kAssociateHelpManual).length
        val sb = SpannableStringBuilder(sourceStr)
        sb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(context, AssociateHelpManualActivity::class.java)
                startActivity(intent)
            }
        }, startPos, endPos, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(ForegroundColorSpan(resources.getColor(R.color.service_sd_blue)), startPos, endPos, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        requireView().findViewById<TextView>(R.id.associateTv).let {
            it.text = sb
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and
            // the link would not open.
            it.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        fun newInstance() = SmartNetBoxFragment()
    }
}
