/*
 * Serves a fixed set of prebuilt SubSystemSettingView pages, with matching titles, to a ViewPager.
 * Pages are never inflated here: each position maps to the same view object. That view is both
 * added to the container and returned as the page key.
 */
package hik.pm.business.isapialarmhost.view.alarmhost

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class SubSystemSettingAdapter : PagerAdapter() {
    private var titles = ArrayList<String>()
    private val viewLists = ArrayList<SubSystemSettingView>()
    /*
     * 判断传过来的参数view与参数object是否来自同一个Page
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Works as identity because instantiateItem returns the page view itself as its key.
        return view == `object`
    }

    fun setViewLists(list: List<SubSystemSettingView>) {
        this.viewLists.clear()
        this.viewLists.addAll(list)
    }

    fun setTitles(titleList: List<String>) {
        this.titles.clear()
        this.titles.addAll(titleList)
    }

    /*
     * 返回总共的页面数量
     */
    override fun getCount(): Int {
        return viewLists.size
    }

    /*
     *实例化条目
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Detaches the view before adding it, since a reused page view may still be attached and a
        // view can have only one parent.
        container.removeView(viewLists[position])
        container.setTag(position)
        container.addView(viewLists[position])
        return viewLists[position]

    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(viewLists[position])
    }

    /**
     * 返回对应页面的标题
     */
    override fun getPageTitle(position: Int): CharSequence =
        titles[position]
}
