/*
 * Adapts a list of camera channels for a ListView and marks the single channel that the zone is
 * already linked to. The constructor reads that link once, from the zone's first related channel.
 * Each row shows the channel and device names converted to half-width characters and a preview
 * image loaded by ImageCapturer.
 */
package hik.pm.business.alarmhost.view.area;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;

import hik.pm.business.alarmhost.R;
import hik.pm.service.coredata.detector.Channel;
import hik.pm.service.coredata.detector.RelatedChannel;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.ezviz.image.capturer.ImageCapturer;

import java.util.ArrayList;
import java.util.List;

public class AssociatedChannelAdapter extends BaseAdapter {
    private List<Channel> channels;
    private String selectedDeviceSerial;
    /**
     * Together with selectedDeviceSerial, this identifies the marked channel. Both stay at their
     * defaults when the zone has no related channel.
     */
    private int selectedChannelNo;
    private Zone zone;

    public AssociatedChannelAdapter(Zone zone) {
        channels = new ArrayList<>();

        this.zone = zone;

        loadSelection();
    }

    /**
     * A null list is ignored and keeps the previous channels. This method does not notify the
     * view, so callers must call notifyDataSetChanged afterwards.
     */
    public void setChannels(List<Channel> channels) {
        if (channels == null) {
            return;
        }

        this.channels.clear();
        this.channels.addAll(channels);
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssociatedChannelAdapter.ViewHolder holder;
        // Inflates and caches the row views only for a new row. Recycled rows reuse their holder
        // from the tag.
        if (convertView == null) {
            holder = new AssociatedChannelAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.business_ah_channel_select_list_item, parent, false);
            holder.cameraView = findView(convertView, R.id.camera_imageview);
            holder.channelNameView = findView(convertView, R.id.channelname_tv);
            holder.deviceNameView = findView(convertView, R.id.devciename_tv);
            holder.selectedView = findView(convertView, R.id.selected_iv);
            convertView.setTag(holder);
        } else {
            holder = (AssociatedChannelAdapter.ViewHolder) convertView.getTag();
        }

        bindViewHolder(holder, position);
        return convertView;
    }

    class ViewHolder {
        ImageView cameraView;
        TextView channelNameView;
        TextView deviceNameView;
        ImageView selectedView;
    }

    private void bindViewHolder(AssociatedChannelAdapter.ViewHolder holder, int position) {
        Channel channel = channels.get(position);
        // A row is marked only when both the device serial and the channel number match. With no
        // saved selection, the serial is null and no row is marked.
        if (channel.getDeviceSerial().equals(selectedDeviceSerial) && channel.getChannelNo() == selectedChannelNo) {
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            // The else branch matters because a recycled row may still show the mark from an
            // earlier position. INVISIBLE also keeps the icon's space in the layout.
            holder.selectedView.setVisibility(View.INVISIBLE);
        }
        String channelName = channel.getChannelName();
        String szCamName = toHalfWidth(channelName);

        holder.channelNameView.setText(szCamName);

        String device_name = channel.getDeviceName();
        String szDevName = toHalfWidth(device_name);

        holder.deviceNameView.setText(szDevName);

        loadChannelImage(holder.cameraView, channel);
    }

    /**
     * 全角转换为半角
     */
    private String toHalfWidth(String input) {
        // The ideographic space U+3000 becomes an ASCII space, and characters strictly between
        // U+FF00 and U+FF5F are shifted down by 65248. For example, U+FF21 (full-width A) becomes
        // U+0041 'A'. U+FF00 and U+FF5F themselves are left unchanged.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);

            }
        }
        return new String(c);
    }

    private void loadSelection() {
        ArrayList<RelatedChannel> relatedChannels = zone.getRelatedChannelList();
        if (relatedChannels == null || relatedChannels.size() <= 0) {
            return;
        }

        // Only the first related channel is used as the selection, even when the zone lists more.
        Channel channel = relatedChannels.get(0).getChannel();
        selectedDeviceSerial = channel.getDeviceSerial();
        selectedChannelNo = channel.getChannelNo();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findView(View parent, @IdRes int resId) {
        // The cast is unchecked, so the declared type of the receiving variable decides the cast.
        // A mismatch fails with ClassCastException at that assignment.
        return (T) parent.findViewById(resId);
    }

    private void loadChannelImage(ImageView imageView, Channel channel) {
        ImageCapturer.getInstance().loadImage(channel.getDeviceSerial(), channel.getChannelNo(), false, imageView);
    }
}
