/*
 * Binds a drawable resource to an ImageView from data-binding layouts through the "loadImage"
 * attribute, loaded with Glide.
 */
package hik.pm.service.scanner.device.ktx

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

@BindingAdapter("loadImage")
fun ImageView.loadImage(@DrawableRes resId: Int) {
    Glide.with(context).load(resId).into(this)
}
