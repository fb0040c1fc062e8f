package hik.pm.business.sinstaller.ui.user.utils.takephoto.view;

import android.view.View;

import androidx.annotation.NonNull;

/** Told which view of which list row was tapped. */
public interface OnItemClickListener {
    void onItemClick(@NonNull View view, int position);
}
