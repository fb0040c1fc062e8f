/*
 * Backs a ViewPager with a list of fragments and an optional matching array of titles, both given
 * through setData, which also tells the pager to refresh.
 */
package hik.pm.business.augustus.video.handler.widget;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 视图控制器的ViewPager数据适配器
 */
public class CommonPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    /**
     * 设置数据源并刷新
     *
     * @param fragments 视图控制器
     * @param titles    标题
     */
    public void setData(List<Fragment> fragments, String[] titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    public CommonPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Relies on setData having supplied a list that covers position. Before that, getCount
        // reports zero, so the pager asks for no items.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * 显示标题
     *
     * @param position 位置
     * @return 显示的标题
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // When there are fewer titles than fragments, the extra pages get an empty title, and a
        // null array gives every page an empty title.
        return titles != null && titles.length > position ? titles[position] : "";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
