/*
 * Feeds a ready-made list of views to a ViewPager: each page is added to the container when needed
 * and removed when dropped, and the view itself is the key the pager matches back to it.
 */
package com.hikvision.cloudlink.guide

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * 引导页的pagerAdapter
 */
class GuideAdapter(private val views:ArrayList<View>):PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun getCount(): Int  = views.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(views[position])
    }

}
