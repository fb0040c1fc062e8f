/*
 * Pager adapter that shows a fixed list of already-built page views. It adds a page's view when
 * the pager asks for it and removes it again when the page is destroyed. The view itself is the
 * page key, so isViewFromObject compares by identity.
 */
package hik.pm.business.visualintercom.ui.defenceArea;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class DefenceAreaSceneViewPagerAdapter extends PagerAdapter {

    /**
     * Indexed directly by position, so changes to it need notifyDataSetChanged before the pager
     * sees them.
     */
    public List<View> pages;
    private List<String> titles;

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
