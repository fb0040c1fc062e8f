/*
 * Shows a dialog that cannot be cancelled by the back key or an outside touch, and whose text is a
 * localized string with a few characters drawn in a fixed highlight colour.
 */
package hik.pm.business.isapialarmhost.view.expanddevice.card

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import hik.pm.business.isapialarmhost.R

/**
 * No view in this dialog is wired to dismiss it, so the owner has to call dismiss().
 */
class AddCardDialog(context: Context) : Dialog(context, R.style.UpdateDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setupView()
    }

    private fun setupView() {
        val view = View.inflate(context, R.layout.business_isah_card_dialog, null)
        setContentView(view)
        val tv = view.findViewById<TextView>(R.id.tv)
        val builder = SpannableString(context.getString(R.string.business_isah_kAsynAddCardPoint))
        val span = ForegroundColorSpan(Color.parseColor("#FA3239"))
        // The span covers indices 2 to 4 because the end index 5 is exclusive, so the string needs
        // at least 5 characters or setSpan throws; EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge uncoloured.
        builder.setSpan(span, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = builder
    }
}
