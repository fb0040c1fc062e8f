/*
 * Loads an image from a URL or path with Glide and shows it as a View's background rather than in
 * an ImageView. Both public methods bind the request to the view's context. Each passes the
 * request to a ViewTarget that assigns the loaded drawable to view.background and ignores the
 * animation argument. Only loadUserSpaceBackground attaches a RequestListener, which tells the
 * optional GlideListener that loading has ended on success and on failure alike.
 */
package hik.pm.service.ezviz.image.glide

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget

object GlideUtils {

    /**
     * 加载用户空间背景图片
     *
     * @param view 要加载图片的View
     * @param url 父账号背景图片url或子账号背景图片完整路径
     * @param listener 加载过程的事件监听
     */
    fun loadUserSpaceBackground(view: View, url: String, listener: GlideListener?) {
        // Glide ties the request to the lifecycle of view.context.
        Glide.with(view.context)
            .load(url)
            .listener(UserSpaceBackgroundListener(listener))
            .into(UserSpaceBackgroundTarget(view))
    }

    /**
     * 加载当前用户空间背景图片
     *
     * @param view 要加载图片的View
     * @param res 子账号背景图片资源
     */
    fun loadCurrentUserSpaceBackground(view: View, res: String) {
        Glide.with(view.context)
            .load(res)
            .into(CurrentUserSpaceBackgroundTarget(view))
    }

    private class UserSpaceBackgroundTarget(view: View) : ViewTarget<View, GlideDrawable>(view) {
        override fun onResourceReady(resource: GlideDrawable, glideAnimation: GlideAnimation<in GlideDrawable>) {
            // Sets the drawable's current state (Drawable.getCurrent) as the background, so no
            // transition is played.
            this.view.background = resource.current
        }
    }

    private class CurrentUserSpaceBackgroundTarget(view: View) : ViewTarget<View, GlideDrawable>(view) {
        override fun onResourceReady(resource: GlideDrawable, glideAnimation: GlideAnimation<in GlideDrawable>) {
            this.view.background = resource.current
        }
    }

    private class UserSpaceBackgroundListener(private val mListener: GlideListener?) : RequestListener<String, GlideDrawable> {
        override fun onException(e: Exception, model: String, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
            mListener?.onLoadFinish()
            // Returning false lets Glide go on to its normal failure handling on the target.
            return false
        }

        override fun onResourceReady(resource: GlideDrawable, model: String, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            mListener?.onLoadFinish()
            // Returning false lets Glide still deliver the drawable to the target, so the
            // background is set after this callback.
            return false
        }

    }
}
