/*
 * Every URL load starts from request, which uses the given context or, when that is null, the
 * image view's own context. The overloads then add a placeholder, an error picture or a listener
 * before into starts the load. Listener adapts Glide's request callbacks to GlideListener.
 * loadRoundedImage does not use Glide; it decodes the resource on the calling thread.
 */
package hik.pm.business.sinstaller.ui.user.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import hik.pm.business.sinstaller.R

/**
 * The module's image loads (Glide 3): web images, local files and resources into image views.
 */
object GlideUtils {

    /**
     * Plain load: no placeholder, no error picture, no callback.
     */
    fun loadImage(context: Context?, url: String?, imageView: ImageView) {
        request(context, url, imageView).into(imageView)
    }

    /** [errorRes] shows while loading and when the load fails. */
    fun loadImage(context: Context?, url: String?, imageView: ImageView, errorRes: Int) {
        // The same resource serves as both placeholder and error picture.
        request(context, url, imageView).placeholder(errorRes).error(errorRes).into(imageView)
    }

    fun loadImage(context: Context?, url: String?, imageView: ImageView, listener: GlideListener) {
        // Listener only reports the outcome; Glide still puts the result into the view itself.
        request(context, url, imageView).listener(Listener(listener)).into(imageView)
    }

    fun loadImage(context: Context?, url: String?, imageView: ImageView, placeholder: Int, listener: GlideListener) {
        request(context, url, imageView).placeholder(placeholder).listener(Listener(listener)).into(imageView)
    }

    /**
     * Same as the listener overload of loadImage.
     */
    fun loadImageWithListener(context: Context?, url: String?, imageView: ImageView, listener: GlideListener) {
        loadImage(context, url, imageView, listener)
    }

    fun loadImageWithPlaceholder(context: Context?, url: String?, imageView: ImageView, placeholder: Int) {
        request(context, url, imageView).placeholder(placeholder).into(imageView)
    }

    fun loadResource(context: Context?, resId: Int, imageView: ImageView) {
        // Goes straight to Glide with the resource id, because request takes only strings.
        Glide.with(context ?: imageView.context).load(resId).into(imageView)
    }

    /** The resource with its corners rounded by [radiusDp]. */
    fun loadRoundedImage(context: Context?, resId: Int, radiusDp: Int, imageView: ImageView) {
        val res = (context ?: imageView.context).resources
        val drawable = RoundedBitmapDrawableFactory.create(res, BitmapFactory.decodeResource(res, resId))
        // Converts dp to pixels through display density, so 8 dp on a density 3.0 screen gives a
        // 24-pixel radius.
        drawable.cornerRadius = radiusDp * res.displayMetrics.density
        imageView.setImageDrawable(drawable)
    }

    /** A video's cover: its first frame where the loader can read one, else the default video picture. */
    fun loadVideoFrame(context: Context?, url: String?, imageView: ImageView) {
        // Goes through the errorRes overload, so the default video picture also shows while
        // loading.
        loadImage(context, url, imageView, R.mipmap.business_installer_app_home_video_default)
    }

    /**
     * A null url is passed on to Glide as is.
     */
    private fun request(context: Context?, url: String?, imageView: ImageView): DrawableRequestBuilder<String> =
        Glide.with(context ?: imageView.context).load(url)

    private class Listener(private val listener: GlideListener) : RequestListener<String, GlideDrawable> {
        override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {
            listener.onLoadFailed()
            // Returning false lets Glide go on to show the error drawable, if one was set.
            return false
        }

        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?,
                                     isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            listener.onLoadSuccess()
            // Returning false lets Glide set the drawable on the target as usual.
            return false
        }
    }
}
