/*
 * Pages a ViewPager through room views that are built beforehand, and the view itself is returned
 * as each page's key object. titles matches roomViews by position and supplies both the page
 * titles and the tab labels. createTabView builds a tab showing the room title and its device
 * count.
 */
package hik.pm.business.visualintercom.ui.scene.addAction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import hik.pm.business.visualintercom.R;

import java.util.List;

/**
 * 联动添加 选择房间 PageAdapter
 */
public class SceneAddActionViewPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * 房间页面数据
     */
    private List<SceneAddActionRoomItemView> roomViews;
    private List<String> titles; //选择页标题 → viewpager indicator

    public SceneAddActionViewPagerAdapter(Context context, List<SceneAddActionRoomItemView> roomViews, List<String> titles) {
        this.context = context;
        this.roomViews = roomViews;
        this.titles = titles;
    }


    @Override
    public int getCount() {
        // The page count comes only from roomViews; titles must have at least as many entries for
        // getPageTitle and createTabView.
        return roomViews != null ? roomViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can have only one parent, so it is detached before being added. Otherwise addView
        // throws IllegalStateException when a view that is still attached is shown again.
        ViewGroup parent = (ViewGroup) roomViews.get(position).getParent();
        if (parent != null) {
            parent.removeView(roomViews.get(position));
        }
        container.addView(roomViews.get(position));
        return roomViews.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(roomViews.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public View createTabView(int position) {

        //viewpager 驱动的tabview
        final View view = LayoutInflater.from(context).inflate(R.layout.business_visual_intercom_main_tab_item, null);

        TextView iconText = view.findViewById(R.id.tab_item_title_tv);
        TextView numText = view.findViewById(R.id.tab_item_num_tv);

        final SceneAddActionRoomItemView roomView = roomViews.get(position);

        iconText.setText(titles.get(position));
        // The badge shows the room view model's device count, not the size of the room view's
        // list.
        numText.setText(String.valueOf(roomView.getRoomViewModel().getDeviceCount()));
        return view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, instead of
        // keeping the existing ones.
        return POSITION_NONE;
    }
}
