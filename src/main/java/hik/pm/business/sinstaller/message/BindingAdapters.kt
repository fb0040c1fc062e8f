package hik.pm.business.sinstaller.message

import android.widget.ImageView
import androidx.databinding.BindingAdapter

/**
 * Lets layouts set an ImageView's drawable by resource id through the "imageResource" attribute.
 */
@BindingAdapter("imageResource")
fun bindImageResource(view: ImageView, resId: Int) {
    view.setImageResource(resId)
}
