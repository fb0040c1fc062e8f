/*
 * Shows one ListView row per LinkedCameraInfo, with the device name and, for entries whose camera
 * number is not -1, a preview image fetched through ImageCapturer. The constructor copies the
 * caller's list into channelList, which the count, item and row lookups all read, so later changes
 * to the caller's list do not appear until a new adapter is built. Rows are recycled by storing a
 * ViewHolder as each row view's tag.
 */
package hik.pm.business.smartlock.ui.associateipc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;

import hik.pm.business.smartlock.R;
import hik.pm.service.coredata.smartlock.entity.LinkedCameraInfo;
import hik.pm.service.ezviz.image.capturer.ImageCapturer;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索关联ipc
 *
 */
public class AssociatedChannelAdapter extends BaseAdapter {
    /*萤石Ipc list*/
    private List<LinkedCameraInfo> channelList;
    /*萤石IPC list备份*/
    private List<LinkedCameraInfo> originalList;
    private List<LinkedCameraInfo> tempList;

    /**
     * Holds the three child views found once per inflated row, so a recycled row is bound without
     * another findViewById.
     */
    class ViewHolder {
        TextView channelNameTv;
        TextView deviceNameTv;
        ImageView cameraImage;
    }

    /**
     * Both channelList and originalList receive element copies of the argument, and tempList
     * starts empty; a null argument makes addAll throw NullPointerException.
     */
    public AssociatedChannelAdapter(List<LinkedCameraInfo> channelList) {
        this.channelList = new ArrayList<>();
        this.originalList = new ArrayList<>();
        this.tempList = new ArrayList<>();
        this.channelList.clear();
        this.originalList.clear();
        this.tempList.clear();
        this.channelList.addAll(channelList);
        this.originalList.addAll(channelList);
    }

    @Override
    public int getCount() {
        return channelList.size();
    }

    @Override
    public Object getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no row is available for reuse. The layout is inflated with
        // attachToRoot false because the ListView adds the row itself.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_sl_config_channel_list_item, parent, false);
            holder.cameraImage = findView(convertView, R.id.camera_imageview);
            holder.channelNameTv = findView(convertView, R.id.channelname_tv);
            holder.deviceNameTv = findView(convertView, R.id.devicename_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindHolder(holder, position);

        return convertView;
    }


    private void bindHolder(ViewHolder holder, final int position) {
        final LinkedCameraInfo channelInfo = channelList.get(position);
        holder.channelNameTv.setText(channelInfo.getDeviceName());
        holder.deviceNameTv.setText(channelInfo.getDeviceName());

        //加载预览图
        if (channelInfo.getCameraNo() != -1) {
            // A camera number of -1 skips the preview request, so the image view is cleared.
            loadCameraImage(holder.cameraImage, channelInfo);
        } else {
            holder.cameraImage.setImageDrawable(null);
        }
    }

    /**
     * The unchecked generic cast lets callers assign the result to any View subtype; a mismatch
     * between id and field type shows up as a ClassCastException at the assignment.
     */
    private <T extends View> T findView(View convertView, @IdRes int viewId) {
        return (T) convertView.findViewById(viewId);
    }

    private void loadCameraImage(final ImageView imageView, final LinkedCameraInfo cameraInfo) {
        // The request is posted to the view's queue, so it runs on the main thread after getView
        // returns, using the serial and camera number captured from this row's entry.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                ImageCapturer imageCapturer = ImageCapturer.getInstance();
                imageCapturer.loadImage(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo(), false, imageView);
            }
        });
    }

}
