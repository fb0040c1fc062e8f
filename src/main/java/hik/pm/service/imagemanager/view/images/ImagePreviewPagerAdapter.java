/*
 * Builds each preview page on demand: a frame with the page background holding a DragPhotoView,
 * decoded from the picture, or from a recording's thumbnail with a centred play button added.
 * Taps, play presses and drags go to the adapter's listeners, which are read when the event
 * happens, so they may be set after pages exist. The photo views of draggable pictures are kept by
 * position so the screen can reach the current one. Returning POSITION_NONE makes the pager
 * rebuild every page on notifyDataSetChanged.
 */
package hik.pm.service.imagemanager.view.images;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dalsabex.pm.service.imagemanager.R;

import hik.pm.service.imagemanager.entity.Image;
import hik.pm.service.imagemanager.view.common.picture.DragPhotoView;

import java.util.List;

/**
 * The pages of the full-screen preview, one per image of the list it is given (the list is shared
 * with the screen, so a deletion shows after notifyDataSetChanged): a picture is a DragPhotoView;
 * a recording is its thumbnail with a play button.
 */
public class ImagePreviewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<Image> images;
    private final int backgroundColor;
    /**
     * Applies to pictures only; a recording's page never gets a drag listener.
     */
    private final boolean draggable;
    /**
     * Passed to setMaxWidth of every photo view.
     */
    private final int width;
    /**
     * Holds one entry per built draggable picture page, from its instantiateItem until destroyItem
     * of the same position.
     */
    private final SparseArray<DragPhotoView> photoViews = new SparseArray<>();
    private OnDragListener dragListener;
    private OnVideoPlayButtonClickedListener videoPlayListener;
    private OnClickListener photoClickListener;

    public interface OnDragListener {
        void onDragStart();

        void onDragEnd();
    }

    public interface OnVideoPlayButtonClickedListener {
        void onVideoPlayButtonClicked(String videoPath, int currentPager);
    }

    public interface OnClickListener {
        void onClick();
    }

    public ImagePreviewPagerAdapter(Context context, List<Image> images, int backgroundColor,
                                    boolean draggable, int width) {
        this.context = context;
        this.images = images;
        this.backgroundColor = backgroundColor;
        this.draggable = draggable;
        this.width = width;
    }

    public void setOnDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setOnVideoPlayButtonClickedListener(OnVideoPlayButtonClickedListener listener) {
        this.videoPlayListener = listener;
    }

    public void setOnPhotoClickListener(OnClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    /**
     * Returns null when the page at that position is not built, is a recording, or draggable is
     * false.
     */
    public DragPhotoView getPhotoView(int position) {
        return photoViews.get(position);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page is its own key object, so a view matches only the object that instantiateItem
        // returned for it.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all of them,
        // so after a deletion no page keeps showing an image from its old position.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final Image image = images.get(position);
        FrameLayout page = new FrameLayout(context);
        page.setBackgroundColor(backgroundColor);
        DragPhotoView photoView = new DragPhotoView(context);
        photoView.setMaxWidth(width);
        boolean video = image.getType() == Image.ImageType.VIDEO;
        // Decodes the whole file on the calling thread each time the page is built; a file that
        // fails to decode leaves the view empty.
        photoView.setImageBitmap(BitmapFactory.decodeFile(video ? image.getThumbnailPath() : image.getPath()));
        // Set on every page, recordings included, so tapping a recording's thumbnail also counts
        // as a photo click.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoClickListener != null) {
                    photoClickListener.onClick();
                }
            }
        });
        page.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (video) {
            ImageView playButton = new ImageView(context);
            playButton.setImageResource(R.mipmap.service_im_video_play);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoPlayListener != null) {
                        // Reports the recording's own path rather than its thumbnail, together
                        // with the position the page was built for.
                        videoPlayListener.onVideoPlayButtonClicked(image.getPath(), position);
                    }
                }
            });
            page.addView(playButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else if (draggable) {
            photoView.setOnDragListener(new DragPhotoView.OnDragListener() {
                @Override
                public void onDragStart() {
                    if (dragListener != null) {
                        dragListener.onDragStart();
                    }
                }

                @Override
                public void onDragEnd() {
                    if (dragListener != null) {
                        dragListener.onDragEnd();
                    }
                }
            });
            // Only draggable picture views are recorded here.
            photoViews.put(position, photoView);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Drops the photo view together with its page, so getPhotoView does not return a view that
        // is no longer shown.
        photoViews.remove(position);
        container.removeView((View) object);
    }
}
