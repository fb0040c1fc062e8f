/*
 * Text-only toast: init inflates a container, hands it to the base toast as its custom view and
 * keeps its text view for setText; the setters return the toast so calls can be chained.
 */
package hik.pm.widget.sweettoast

import android.content.Context
import android.view.View
import android.widget.TextView

class SweetTextToast(context: Context?) : SweetToast(context) {

    private lateinit var textView: TextView

    init {
        View.inflate(context, R.layout.widget_st_texttoast_container, null).also {
            setCustomView(it)
            textView = it.findViewById(R.id.text)
        }
    }
    //文字设置
    fun setText(text: String): SweetToast {
        textView.text = text
        return this
    }

    override fun enableDefaultTimeout(): SweetToast {
        return setTimeout(500)
    }

    override fun setTimeout(timeout: Long): SweetToast {
        timeoutEnabled = true
        timeoutPending = true
        // Zero or negative values fall back to 2000 ms, e.g. setTimeout(0) waits 2000 ms, while
        // enableDefaultTimeout asks for 500 ms.
        timeoutMillis = if(timeout > 0) timeout else 2000
        timeOutListener = defaultTimeOutListener

        return this
    }
}
