/*
 * Feeds a ViewPager2 from a list of ready-made fragment instances, with the page count and
 * positions taken directly from pageList.
 */
package hik.pm.business.augustus.video.main.ipc

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class IPCDetailBottomPageAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    private var pageListDelegate: Lazy<ArrayList<Fragment>> = lazy { ArrayList<Fragment>() }
    private val pageList by pageListDelegate

    override fun getItemCount() = pageList.size

    /**
     * Returns the stored instance rather than a new one; a position outside pageList throws
     * IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment {
        return pageList[position]
    }
}
