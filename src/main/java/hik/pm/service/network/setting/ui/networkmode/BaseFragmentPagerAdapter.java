/*
 * Supplies a fixed list of fragments and optional titles to a FragmentPagerAdapter, returning the
 * fragment at each page index straight from the list.
 */
package hik.pm.service.network.setting.ui.networkmode;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager shows nothing instead of failing.
        return fragments == null ? 0: fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be null or shorter than the fragment list: position 3 with two titles gives
        // an empty title, not an index error.
        return titles == null || titles.length <= position ? "" : titles[position];
    }
}
