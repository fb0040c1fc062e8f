/*
 * Shows each UICameraInfo as a row with its name, subtitle and a preview image loaded by
 * ImageCapturer. Rows reuse recycled views through a ViewHolder kept in the view's tag. The
 * adapter stores the list it is given, so it reads the same list that ActivityHandler fills.
 */
package hik.pm.business.augustus.video.channellist.handler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;

import hik.pm.business.augustus.video.R;
import hik.pm.service.ezviz.image.capturer.ImageCapturer;

import java.util.List;

public class ListAdapter extends BaseAdapter {
    private Context context;
    private List<UICameraInfo> cameraInfos;

    public ListAdapter(Context context, List<UICameraInfo> list) {
        this.context = context;
        this.cameraInfos = list;
    }

    @Override
    public int getCount() {
        return cameraInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return cameraInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; ActivityHandler's click handling uses the position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Only a fresh view is inflated and has its children looked up; a recycled view brings its
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.business_av_channel_list_item, parent, false);
            holder.container = findView(view, R.id.camera_layout);
            holder.cameraImage = findView(view, R.id.camera_imageview);
            holder.nameText = findView(view, R.id.text1);
            holder.subText = findView(view, R.id.text2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        bindHolder(holder, position);
        return view;
    }

    private void bindHolder(ViewHolder holder, int position) {
        UICameraInfo cameraInfo = cameraInfos.get(position);
        holder.nameText.setText(cameraInfo.name);
        holder.subText.setText(cameraInfo.subtitle);
        loadImage(holder.cameraImage, cameraInfo);
    }

    private <T extends View> T findView(View view, @IdRes int viewId) {
        return (T) view.findViewById(viewId);
    }

    private void loadImage(final ImageView imageView, final UICameraInfo cameraInfo) {
        // The preload is posted to the view's queue, so it runs after getView returns rather than
        // during binding. The device id and channel number identify the image.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                ImageCapturer.getInstance().preloadImage(cameraInfo.deviceId, cameraInfo.channelNo, false, imageView);
            }
        });
    }

    /**
     * Caches a row's child views so that later binds skip the lookups; container is filled but not
     * read here.
     */
    class ViewHolder {
        ImageView cameraImage;
        TextView nameText;
        TextView subText;
        View container;
    }
}
