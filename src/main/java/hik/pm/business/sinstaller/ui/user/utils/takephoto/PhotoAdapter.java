/*
 * Binds a list of Photo items to grid rows. Each row loads its picture by path through GlideUtils,
 * shows the check mark only when selectMode is 1, and mirrors the item's selected flag on it. A
 * tap on the row or on the check mark goes to the single OnItemClickListener with the tapped view
 * and the row's current adapter position. The adapter never changes a Photo's selected flag
 * itself, so a new state only shows once the rows are bound again.
 */
package hik.pm.business.sinstaller.ui.user.utils.takephoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import hik.pm.business.sinstaller.R;
import hik.pm.business.sinstaller.ui.user.utils.GlideUtils;
import hik.pm.business.sinstaller.ui.user.utils.takephoto.view.OnItemClickListener;

/**
 * The picker's grid: each picture with, in multi-select mode (1), a check box; taps on the picture
 * ({@code fl_layout}) and on the check box ({@code img_check}) go to the listener.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {
    private final Context context;
    private final int selectMode;
    private List<Photo> photos = new ArrayList<>();
    private OnItemClickListener listener;

    public PhotoAdapter(Context context, int selectMode) {
        this.context = context;
        this.selectMode = selectMode;
    }

    /**
     * Keeps the caller's list rather than a copy; it must not be null, because getItemCount calls
     * size on it.
     */
    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.business_installer_takephoto_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PhotoHolder holder, int position) {
        Photo photo = photos.get(position);
        GlideUtils.INSTANCE.loadImage(context, photo.path, holder.image);
        // Any mode other than 1 hides the check mark with GONE, so it also takes no space in the
        // row.
        holder.check.setVisibility(selectMode == 1 ? View.VISIBLE : View.GONE);
        holder.check.setSelected(photo.selected);
        // One click listener serves both views, and passing v lets the receiver tell a check-mark
        // tap from a tap on the picture by the view's id.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at tap time rather than captured at bind time, so
                    // the index stays right after rows move; it can be RecyclerView.NO_POSITION
                    // while a row is being removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.check.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * Finds the picture and check-mark views once per inflated row, so binding does not search the
     * layout each time.
     */
    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView check;

        PhotoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_photo);
            check = itemView.findViewById(R.id.img_check);
        }
    }
}
