/*
 * Serves a fixed list of prebuilt AlarmHostItemView pages, and each page's key object is the view
 * itself.
 */
package hik.pm.business.alarmhost.view.alarmhost

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

class ViewPagerAdapter : PagerAdapter() {

    private val views: MutableList<AlarmHostItemView> = ArrayList()
    private var titles: List<String>? = null

    fun setTitles(titles: List<String>?) {
        this.titles = titles
    }

    /**
     * A null list leaves the current pages; nothing is notified here.
     */
    fun setViews(views: List<AlarmHostItemView>?) {
        if (views != null) {
            this.views.clear()
            this.views.addAll(views)
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount() = views.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Removing first avoids adding a view that still has this container as parent, which
        // addView rejects.
        container.removeView(views[position])
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(views[position])
    }

    /**
     * Throws if setTitles was never given a list.
     */
    override fun getPageTitle(position: Int): CharSequence = titles!![position]
}
