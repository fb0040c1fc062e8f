/*
 * Shows a list of ready-made AlarmHostItemView instances as ViewPager pages, with one title per
 * position. setItemViews replaces the pages and notifies the pager. setTitles replaces the titles
 * without notifying, so a title change on its own does not refresh the pager. Each page's key
 * object is the view itself.
 */
package hik.pm.business.isapialarmhost.view.alarmhost

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class ViewPagerAdapter() : PagerAdapter() {
    private val viewLists = ArrayList<AlarmHostItemView>()
    private val titles = ArrayList<String>()
    fun setItemViews(viewList : List<AlarmHostItemView>?) {
        if(viewList != null) {
            viewLists.clear()
            viewLists.addAll(viewList)
            notifyDataSetChanged()
        }
    }
    fun setTitles(titles : List<String>?) {
        if(titles != null) {
            this.titles.clear()
            this.titles.addAll(titles)
        }
    }

    override fun getCount() : Int {
        return viewLists.size
    }

    /**
     * The removeView call first ensures that a page view still attached to this container is not
     * added a second time.
     */
    override fun instantiateItem(container : ViewGroup, position : Int) : Any {
        container.removeView(viewLists[position])
        container.addView(viewLists[position])
        return viewLists[position]
    }

    override fun destroyItem(container : ViewGroup, position : Int, `object` : Any) {
        container.removeView(viewLists[position])
    }

    /**
     * titles must have at least getCount entries, or this throws IndexOutOfBoundsException.
     */
    override fun getPageTitle(position : Int) : CharSequence {
        return titles[position]
    }

    /**
     * Matches by identity because instantiateItem returns the page view itself as the key.
     */
    override fun isViewFromObject(view : View, obj : Any) : Boolean {
        return view === obj
    }
}
