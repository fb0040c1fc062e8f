/*
 * Feeds a ViewPager one PhotoView per picture path, loading each through GlideUtils and giving it
 * the zoom flag current when the page is built. setData swaps the list and the flag, then notifies
 * the pager. getCount follows the list. Each page object is the view itself, so isViewFromObject
 * compares identity and destroyItem removes that same view from the container.
 */
package hik.pm.business.sinstaller.ui.user.utils.takephoto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import hik.pm.business.sinstaller.ui.user.utils.GlideUtils;
import hik.pm.business.sinstaller.ui.user.utils.takephoto.view.PhotoView;

/**
 * Pages of pictures by path; with {@code zoomable} each page can be pinched.
 */
public class ImgPagerAdapter extends PagerAdapter {
    private final Context context;
    private boolean zoomable;
    private List<String> paths = new ArrayList<>();

    public ImgPagerAdapter(Context context, boolean zoomable) {
        this.context = context;
        this.zoomable = zoomable;
    }

    public void setData(List<String> paths, boolean zoomable) {
        // A null list becomes empty, so getCount and instantiateItem never dereference null; a
        // non-null list is kept by reference, not copied.
        this.paths = paths == null ? new ArrayList<String>() : paths;
        this.zoomable = zoomable;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView image = new PhotoView(context);
        // The flag is read only when a page is created, so pages built earlier keep the flag they
        // were built with.
        image.setZoomable(zoomable);
        GlideUtils.INSTANCE.loadImage(context, paths.get(position), image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
