/*
 * Supplies one page of images to a grid of square thumbnails. The adapter keeps its own copy of
 * the given list, and setImages replaces that copy whole and refreshes the grid. Each cell shows a
 * default picture first and then the bitmap from ImageLoader once it arrives. A selection overlay
 * and a video marker follow each image's state.
 */
package hik.pm.service.imagemanager.view.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalsabex.pm.service.imagemanager.R;

import hik.pm.service.imagemanager.entity.Image;
import hik.pm.tool.utils.ScreenUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImagesGridViewAdapter extends BaseAdapter {
    /**
     * addAll puts the caller's elements into this list, so later changes to the caller's list,
     * such as the group list behind a subList, show up only after setImages.
     */
    private List<Image> images = new CopyOnWriteArrayList<Image>();
    private LayoutInflater inflater;

    private Context context;

    public ImagesGridViewAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images.clear();
        this.images.addAll(images);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clears the list, refills it from the given one, and calls notifyDataSetChanged so the grid
     * redraws; an empty list leaves the grid with no cells.
     */
    public void setImages(List<Image> images) {
        this.images.clear();
        this.images.addAll(images);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.service_im_images_listview_thumbnail_item_layout, null);
            // Each cell is a square a quarter of the screen wide, e.g. 270 by 270 on a 1080-wide
            // screen, which matches the four per row the list adapter assumes when it sizes a
            // page.
            int width = ScreenUtil.getScreenWidth(this.context) / 4;
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.images_thumbnail_item_layout);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
            lp.width = width;
            lp.height = width;
            holder.layout.setLayoutParams(lp);

            holder.imageView = (ImageView) convertView.findViewById(R.id.images_thumbnail_item_imageview);
            holder.selectedBg = (RelativeLayout) convertView.findViewById(R.id.images_thumbnail_item_selected_bg);
            holder.videoBgImageView = (ImageView) convertView.findViewById(R.id.images_thumbnail_item_video_bg_imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Image image = images.get(position);
        // Resets a recycled view to the default picture so it does not keep showing its previous
        // image while the new one loads; the tag marks which image the view now belongs to.
        holder.imageView.setImageResource(R.drawable.service_im_image_default_bg);
        holder.imageView.setTag(image);
        ImageLoader.getInstance().loadImage(image.getPath(), holder.imageView, true, new ImageLoader.ImgCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap, ImageView imageView) {
                // 防止没来得及回调时，view已经被刷新成其他图片
                if (imageView != null && imageView.getTag() != null && imageView.getTag() == image) {
                    imageView.setImageDrawable(new BitmapDrawable(bitmap));
                }
            }
        });

        // Both branches set visibility because a recycled cell keeps the overlay and video marker
        // of the image it showed before.
        if (image.isSelected()) {
            holder.selectedBg.setVisibility(View.VISIBLE);
        } else {
            holder.selectedBg.setVisibility(View.GONE);
        }

        if (image.getType() == Image.ImageType.VIDEO) {
            holder.videoBgImageView.setVisibility(View.VISIBLE);
        } else {
            holder.videoBgImageView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public static class ViewHolder {
        public RelativeLayout layout;
        public ImageView imageView;
        public RelativeLayout selectedBg;
        public ImageView videoBgImageView;
    }
}
