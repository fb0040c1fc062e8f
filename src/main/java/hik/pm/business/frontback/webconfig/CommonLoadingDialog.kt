package hik.pm.business.frontback.webconfig

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A small modal dialog with a spinner and a text, shown while the web page waits for the device.
 */
class CommonLoadingDialog(context: Context) : Dialog(context) {
    private val textView = TextView(context)

    init {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.addView(ProgressBar(context))
        layout.addView(textView)
        setContentView(layout)
    }

    fun setLoadingText(text: String) {
        textView.text = text
    }
}
