/*
 * Feeds a ListView with one row per camera Channel, showing its name, a snapshot and an online or
 * offline state. setChannels replaces the adapter's own copy of the list. getView inflates or
 * reuses a row and binds it through bindViewHolder, and ImageCapturer loads the picture by device
 * serial and channel number. A row click hands the Channel at that position to the
 * ItemOnClickListener, if one is set.
 */
package hik.pm.business.alarmhost.view.alarmhost;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.pm.business.alarmhost.R;
import hik.pm.service.coredata.detector.Channel;
import hik.pm.service.ezviz.image.capturer.ImageCapturer;

import java.util.ArrayList;
import java.util.List;

public class CameraListAdapter extends BaseAdapter {

    /**
     * Adapter-owned copy, so later changes to the caller's list do not reach the rows until
     * setChannels runs again.
     */
    private final List<Channel> channels = new ArrayList<>();
    private LayoutInflater inflater;
    private ItemOnClickListener itemClickListener;

    /**
     * A null list is ignored and the current rows stay; an empty list clears them. No
     * notifyDataSetChanged is called here, so the caller triggers the redraw.
     */
    public void setChannels(List<Channel> channels) {
        if (null == channels) {
            return;
        }
        this.channels.clear();
        this.channels.addAll(channels);
    }

    public void setOnItemClickListener(ItemOnClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Created lazily from the first parent's context, since the adapter is built without a
        // context.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(parent.getContext());
        }

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.business_ah_camera_list_item, null);
            holder.offlineMask = convertView.findViewById(R.id.offline_maskview);
            holder.cameraImage = convertView.findViewById(R.id.camera_image);
            holder.nameView = convertView.findViewById(R.id.camera_name);
            holder.statusIcon = convertView.findViewById(R.id.camera_status_icon);
            holder.statusTextView = convertView.findViewById(R.id.camera_status_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set again on every bind, new or recycled, so the click uses this position rather than
        // the one the recycled row showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    Channel channel = channels.get(position);
                    itemClickListener.onItemClick(channel);
                }
            }
        });

        bindViewHolder(holder, position);
        return convertView;
    }

    private void bindViewHolder(ViewHolder holder, int position) {
        Channel channel = channels.get(position);

        // Only the value 1 counts as online; any other value shows the offline mask, failure icon
        // and offline text. Both branches set all three views, which a recycled row needs to drop
        // its previous state.
        if (channel.getIsOnline() == 1) {
            holder.offlineMask.setVisibility(View.INVISIBLE);
            holder.statusIcon.setImageResource(R.mipmap.business_ah_list_okl_bg);
            holder.statusTextView.setText(R.string.business_ah_kOnline);
        } else {
            holder.offlineMask.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.mipmap.business_ah_list_failure_bg);
            holder.statusTextView.setText(R.string.business_ah_kOffline);
        }

        holder.nameView.setText(channel.getChannelName());
        loadCameraImage(holder.cameraImage, channel);
    }

    private void loadCameraImage(ImageView imageView, Channel channel) {
        // The image is requested again on every bind of the row.
        ImageCapturer.getInstance().loadImage(channel.getDeviceSerial(), channel.getChannelNo(), false, imageView);
    }

    public interface ItemOnClickListener {
        void onItemClick(Channel channel);
    }

    private static final class ViewHolder {
        RelativeLayout offlineMask;
        ImageView cameraImage;
        TextView nameView;
        ImageView statusIcon;
        TextView statusTextView;
    }
}
