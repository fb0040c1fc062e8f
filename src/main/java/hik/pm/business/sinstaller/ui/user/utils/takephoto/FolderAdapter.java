/*
 * setFolders swaps in the whole list and tells the list view to redraw. getView reuses a recycled
 * row when given one and fills it from the folder at that position. Selection lives in each
 * folder's selected flag, so rows show a changed flag only after setFolders or
 * notifyDataSetChanged.
 */
package hik.pm.business.sinstaller.ui.user.utils.takephoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import hik.pm.business.sinstaller.R;

/**
 * The picker's folder list: each folder's name and picture count, the chosen one marked.
 */
public class FolderAdapter extends BaseAdapter {
    private final Context context;
    private List<PhotoFolder> folders = new ArrayList<>();

    public FolderAdapter(Context context) {
        this.context = context;
    }

    public void setFolders(List<PhotoFolder> folders) {
        // The list is kept as passed, not copied, so later changes to it show after the next
        // notifyDataSetChanged.
        this.folders = folders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public PhotoFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.business_installer_takephoto_item_folder, parent, false);
        PhotoFolder folder = folders.get(position);
        TextView name = view.findViewById(R.id.tv_folder_name);
        // For example, a folder "Camera" with 12 pictures shows "Camera (12)".
        name.setText(folder.name + " (" + folder.photos.size() + ")");
        // Set on every bind, so a recycled row drops the selection of the folder it showed before.
        view.setSelected(folder.selected);
        return view;
    }
}
