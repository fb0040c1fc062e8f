/*
 * Shows a list of channel items. Each row is bound through data binding to its ChannelSelectItem
 * and given a camera snapshot, which ImageCapturer fetches from the item's device serial and
 * channel number. The constructor stores the caller's list itself, so its order is the row order.
 */
package hik.pm.business.isapialarmhost.view.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.area.AssociateChannelItemBinding;
import hik.pm.business.isapialarmhost.viewmodel.area.ChannelSelectItem;
import hik.pm.service.ezviz.image.capturer.ImageCapturer;

import java.util.List;

public class AssociatedChannelAdapter extends BaseAdapter {
	private Context context;
	private List<ChannelSelectItem> channels;

	public AssociatedChannelAdapter(Context context, List<ChannelSelectItem> channels) {
		this.context = context;
		this.channels = channels;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		AssociateChannelItemBinding binding;
		if (convertView == null) {
			binding = DataBindingUtil.inflate(LayoutInflater.from(context),
					R.layout.business_isah_channel_select_list_item, parent, false);
			convertView = binding.getRoot();
		}else {
			// A recycled row already carries its binding, which is fetched back instead of
			// inflating a new row.
			binding = DataBindingUtil.getBinding(convertView);
		}

		ChannelSelectItem item = channels.get(position);
		binding.setChannelItem(item);

		// 加载视频源图片
		loadChannelImage(binding.cameraImageView, item);

		return convertView;
	}

	/**
	 * The image is requested on every getView call, including for recycled rows, so each row loads
	 * the snapshot for the channel it now shows.
	 */
	private void loadChannelImage(ImageView imageView, ChannelSelectItem channel) {
		String deviceSerial = channel.getDeviceSerial();
		int channelNo = channel.getChannelNo();
		ImageCapturer.getInstance().loadImage(deviceSerial, channelNo, false, imageView);
	}
}
