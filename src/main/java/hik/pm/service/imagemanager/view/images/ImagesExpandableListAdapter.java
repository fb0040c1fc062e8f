/*
 * Shows image groups in an expandable list: each group header shows the group's name and image
 * count, and each child row is one page of that group's images laid out in a grid. The constructor
 * sizes a page from the screen. getChildrenCount splits each group into that many pages, and
 * getChildView hands each page's slice to its own ImagesGridViewAdapter. A tap on a grid cell
 * stores an index into the whole group in selectedIndex, which getImage and getChildId read later,
 * and is passed to the image listener. A tap on a header's select text goes to the group listener,
 * and setSelectMode hides or shows that text and redraws the list.
 */
package hik.pm.service.imagemanager.view.images;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsabex.pm.service.imagemanager.R;

import hik.pm.service.imagemanager.entity.Image;
import hik.pm.service.imagemanager.entity.ImagesGroup;
import hik.pm.service.imagemanager.utils.NoDoubleItemClickListener;
import hik.pm.tool.utils.ScreenUtil;

import java.util.List;

public class ImagesExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Receives the group index, the tapped image's index within the whole group (page offset
     * added), and the tapped cell's selection overlay and thumbnail view.
     */
    public interface OnImageItemClickedListener {
        void onImageItemClicked(int groupIndex, int imageIndex, View layout, ImageView imageView);
    }

    public interface OnGroupSelectClickedListener {
        void onGroupSelectClicked(int groupIndex);
    }

    private Context context;
    private List<ImagesGroup> groups = null;
    private LayoutInflater inflater;
    private boolean selectMode;

    /**
     * Set to the screen height divided by one cell's side; the value 10 stays only when a quarter
     * of the screen width is zero.
     */
    private int columnCount = 10;
    private OnImageItemClickedListener imageItemClickedListener;
    private OnGroupSelectClickedListener groupSelectClickedListener;

    // four images per row, rows that fit on screen plus five
    private int pageSize = (columnCount + 5) * 4;

    /**
     * Scratch values for the slice built by the latest getChildView call; each row copies
     * startIndex into its holder so its click handler keeps its own offset.
     */
    private int startIndex = 0;
    private int endIndex = 0;

    /**
     * Index within a group of the last tapped image; it is not tied to a group, so getImage
     * applies it to whichever group it is asked about.
     */
    private int selectedIndex = 0;

    public ImagesExpandableListAdapter(Context context, List<ImagesGroup> groups) {
        this.context = context;
        this.groups = groups;
        this.inflater = LayoutInflater.from(context);
        // Guards the division below: on a 1080x1920 screen a cell is 270 wide, columnCount becomes
        // 1920/270 = 7 and pageSize becomes (7+5)*4 = 48.
        if (ScreenUtil.getScreenWidth(this.context) / 4 != 0) {
            this.columnCount = ScreenUtil.getScreenHeight(this.context) / (ScreenUtil.getScreenWidth(this.context) / 4);
            this.pageSize = (this.columnCount + 5) * 4;
        }
        this.selectMode = false;
    }

    public void setOnImageItemClickedListener(OnImageItemClickedListener listener) {
        imageItemClickedListener = listener;
    }

    public void setOnGroupSelectClickedListener(OnGroupSelectClickedListener listener) {
        groupSelectClickedListener = listener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getImage(groupPosition, childPosition);
    }

    /**
     * Ignores childPosition and returns the image at selectedIndex in the group, or the group's
     * first image when selectedIndex is past the group's end, e.g. after tapping image 60 and then
     * asking about a 20-image group.
     */
    public Image getImage(int groupPosition, int childPosition) {
        if (selectedIndex < groups.get(groupPosition).getImages().size()) {
            return groups.get(groupPosition).getImages().get(selectedIndex);
        }
        return groups.get(groupPosition).getImages().get(0);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Follows getImage: the id is selectedIndex when it fits the group, else 0.
        if (selectedIndex < groups.get(groupPosition).getImages().size()) {
            return selectedIndex;
        }
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder viewHolder;
        // A new row builds its own grid adapter over the page's slice, while a recycled row keeps
        // its adapter and only swaps the images.
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.service_im_images_listview_thumbnail_layout, null);

            viewHolder.gridView = (ImagesGridView) convertView.findViewById(R.id.images_listview_image_gridview);

            // image index
            startIndex = childPosition * pageSize;
            // Page n covers images n*pageSize up to (n+1)*pageSize, cut at the group's size: with
            // 100 images and pageSize 48, child 2 gets start 96 and end 144 clamped to 100, so 4
            // images.
            endIndex = startIndex + pageSize;
            if (groups.get(groupPosition).getImages().size() < endIndex) {
                endIndex = groups.get(groupPosition).getImages().size();
            }
            viewHolder.adapter= new ImagesGridViewAdapter(context, groups.get(groupPosition).getImages().subList(startIndex, endIndex));
            viewHolder.gridView.setAdapter(viewHolder.adapter);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
            // A group smaller than one page has a single child, so its slice starts at 0.
            if (groups.get(groupPosition).getImages().size() < pageSize) {
                startIndex = 0;
            } else {
                startIndex = childPosition * pageSize;
            }

            endIndex = startIndex + pageSize;
            if (groups.get(groupPosition).getImages().size() < endIndex) {
                endIndex = groups.get(groupPosition).getImages().size();
            }
            viewHolder.adapter.setImages(groups.get(groupPosition).getImages().subList(startIndex, endIndex));
            // Makes the reused grid measure again, since ImagesGridView takes the full height of
            // however many images it now holds.
            viewHolder.gridView.requestLayout();
        }

        // Written on every bind, so a recycled row's click handler reports the group and page the
        // row shows now, not the ones it was created for.
        viewHolder.groupId = groupPosition;
        viewHolder.startIndex = startIndex;

        viewHolder.gridView.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recorded before the listener check, so the tap is stored even when no listener
                // is registered.
                selectedIndex = viewHolder.startIndex + position;
                if (imageItemClickedListener != null) {

                    RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.images_thumbnail_item_selected_bg);
                    ImageView imageView = (ImageView) view.findViewById(R.id.images_thumbnail_item_imageview);
                    imageItemClickedListener.onImageItemClicked(viewHolder.groupId, viewHolder.startIndex + position, layout, imageView);
                }
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Pages rounded up: 100 images at 48 per page give 3 children, and an empty group
        // still gets one.
        return Math.max(1, (groups.get(groupPosition).getImages().size() + pageSize - 1) / pageSize);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.service_im_images_listview_date_info_layout, null);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.images_date_textview);
            viewHolder.selectText = (TextView) convertView.findViewById(R.id.images_date_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        // set name and count of group(date)
        String title = groups.get(groupPosition).getName() + "(" + groups.get(groupPosition).getImageCount() + ")";
        // The header reads, for example, "name(12)" from the group's name and getImageCount.
        viewHolder.dateText.setText(title);

        // set visible
        if (!selectMode) {
            viewHolder.selectText.setVisibility(View.GONE);
        } else {
            viewHolder.selectText.setVisibility(View.VISIBLE);
            // The label offers to cancel when any image in the group is selected, and offers to
            // select only when none is.
            if (isGroupSelected(groupPosition)) {
                viewHolder.selectText.setText(R.string.service_im_kCancelSelect);
            } else {
                viewHolder.selectText.setText(R.string.service_im_kSelect);
            }
        }

        // listener
        viewHolder.selectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener is attached even while the select text is hidden, and it
                // passes on only the group position.
                if (groupSelectClickedListener != null) {
                    groupSelectClickedListener.onGroupSelectClicked(groupPosition);
                }
            }
        });

        return convertView;
    }

    /**
     * Stops at the first selected image; an empty group counts as not selected.
     */
    private boolean isGroupSelected(int groupPosition) {
        ImagesGroup group = (ImagesGroup) getGroup(groupPosition);
        for (Image image : group.getImages()) {
            if (image.isSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasStableIds() {
        // Child ids come from selectedIndex and group ids from positions, so they are reported as
        // unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds a page row's grid, the grid's adapter, and the group and page start the row shows now.
     */
    public static class ChildViewHolder {
        public ImagesGridView gridView;
        public ImagesGridViewAdapter adapter;
        public int groupId;
        public int startIndex;
    }

    public static class GroupViewHolder {
        public TextView dateText;
        public TextView selectText;
    }
}
