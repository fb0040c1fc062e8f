/*
 * Shows a three-page swipeable introduction and, from its last page, records that the introduction
 * was seen and hands over to a Flutter page. initViews inflates the layout and builds the page
 * views into guideViews before it wires the pager, because the indicator count and the adapter
 * both read that list. A page-change listener keeps the indicator dot in step with the visible
 * page. The Parcelable members carry no state: writing stores nothing and reading returns a fresh
 * instance.
 */
package com.hikvision.cloudlink.guide

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.hikvision.cloudlink.R
import com.hikvision.cloudlink.databinding.SentinelsActivityGuideBinding
import com.hikvision.cloudlink.fluttet.openFlutterPage
import hik.pm.service.network.setting.ui.BaseDataBindingActivity
import hik.pm.tool.utils.persisitence.EncryptionType
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2
import hik.pm.widget.pageindicator.PageIndicatorsView
import hik.pm.widget.titlebar.TitleBar

/**
 * 引导页面
 */
class GuideActivity() : BaseDataBindingActivity(), Parcelable {

    private lateinit var binding:SentinelsActivityGuideBinding

    /**
     * Page views in display order, filled once by initGuidePages and handed to GuideAdapter, which
     * reads this same list.
     */
    private val guideViews = ArrayList<View>()

    constructor(parcel: Parcel) : this()

    override fun initViews() {
        binding = DataBindingUtil.setContentView(this,R.layout.sentinels_activity_guide)
        initGuidePages()
        setupPager()
    }

    private fun initGuidePages(){
        val guide1View = layoutInflater.inflate(R.layout.sentinels_layout_guide1,null)
        val guide2View = layoutInflater.inflate(R.layout.sentinels_layout_guide2,null)
        val guide4View = layoutInflater.inflate(R.layout.sentinels_layout_guide4,null)
        // Only the last page has an exit action: it stores true under "SP_KEY_GUIDE_20" without
        // encryption, opens "app_page" and finishes this screen.
        guide4View.findViewById<TextView>(R.id.tv_state).setOnClickListener {
            SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION).putValue("SP_KEY_GUIDE_20",true)
            openFlutterPage("app_page")
            finish()
        }
        guideViews.add(guide1View)
        guideViews.add(guide2View)
        guideViews.add(guide4View)
    }

    private fun setupPager(){
        // Three pages give three indicator dots, with the first selected to match the pager's
        // starting page.
        binding.pageIndicatorsView.setItemCount(guideViews.size)
        binding.pageIndicatorsView.setSelectIndex(0)
        val pagerAdapter = GuideAdapter(guideViews)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                binding.pageIndicatorsView.setSelectIndex(position)
            }

        })
    }

    /**
     * Null: this screen supplies no title bar.
     */
    override fun getTitleBar(): TitleBar? {
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<GuideActivity> {
        override fun createFromParcel(parcel: Parcel): GuideActivity {
            return GuideActivity(parcel)
        }

        override fun newArray(size: Int): Array<GuideActivity?> {
            return arrayOfNulls(size)
        }
    }
}
