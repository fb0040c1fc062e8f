/*
 * Hosts a ViewPager that fills the frame. setViewUrls installs a new adapter whose pages are plain
 * image views created on demand. Each page reads the padding, loader and click listener at the
 * moment it is created, so later calls to those setters reach only pages built afterwards.
 */
package hik.pm.business.sinstaller.ui.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * The home page's banner: one picture per URL, swiped sideways, each loaded by the image loader
 * and telling the click listener its position.
 */
class BannerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun interface ImageLoader {
        fun displayImage(context: Context, url: String, imageView: ImageView)
    }

    interface OnBannerItemClickListener {
        fun onItemClick(position: Int)
    }

    private val pager = ViewPager(context)
    private var urls: List<String> = emptyList()
    private var imageLoader: ImageLoader? = null
    private var clickListener: OnBannerItemClickListener? = null
    /**
     * Applied as left and right padding, in pixels, to each page's image.
     */
    private var imagePadding = 0

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setImageLeftRightPadding(padding: Int) {
        imagePadding = padding
    }

    fun setImageLoader(loader: ImageLoader) {
        imageLoader = loader
    }

    fun setOnBannerItemClickListener(listener: OnBannerItemClickListener) {
        clickListener = listener
    }

    fun setViewUrls(urls: List<String?>) {
        // Null URLs are dropped, so positions count only the rest: [a, null, b] gives two pages,
        // with b at position 1.
        this.urls = urls.filterNotNull()
        // A fresh adapter on each call makes the pager rebuild its pages from the new list.
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = this@BannerLayout.urls.size

            // Each page's key object is its own image view, so the pager matches views to pages by
            // identity.
            override fun isViewFromObject(view: View, obj: Any) = view == obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(context)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                image.setPadding(imagePadding, 0, imagePadding, 0)
                // The listener is read at tap time, but the position is the one fixed when the
                // page was built.
                image.setOnClickListener { clickListener?.onItemClick(position) }
                // With no loader set, the page stays an empty image view.
                imageLoader?.displayImage(context, this@BannerLayout.urls[position], image)
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                // The object is the image view that instantiateItem returned, so removing it drops
                // the page from the pager.
                container.removeView(obj as View)
            }
        }
    }
}
